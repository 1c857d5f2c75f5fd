/*
 * Horizontally scrolling tab strip that builds one inflated tab view per title inside a single
 * LinearLayout. setTabData must be called first: it stores the titles, rebuilds the tabs through
 * notifyDataSetChanged and selects tab 0. Each tab carries its index as a tag, and a tap scrolls
 * the strip, then either selects the tab (recolouring the titles and notifying onTabSelect) or
 * reports onTabReselect. Selection state lives in mCurrentTab, and the last scroll target lives in
 * mLastScrollX.
 */
package com.dradafen.qzpay.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class HronzitTabLayout extends HorizontalScrollView {

    private Context mContext;

    private List<String> mTitles;

    private int mTextSelectColor;

    private int mTextUnselectColor;

    private int mCurrentTab;

    private int mLastTab;

    /**
     * HorizontalScrollView accepts only one direct child, so every tab is added to this container.
     */
    private LinearLayout mTabsContainer;

    /**
     * Remembers the last scroll target so that repeated taps on the same tab skip scrollTo.
     */
    private int mLastScrollX;

    private OnTabSelectListener mListener;

    public void setOnTabSelectListener(OnTabSelectListener l) {
        mListener = l;
    }

    public HronzitTabLayout(Context context) {
        this(context, null, 0);
    }

    public HronzitTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HronzitTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mTabsContainer = new LinearLayout(context);
        // Both colours are resolved once here, so later resource changes are not picked up.
        this.mTextSelectColor = mContext.getResources().getColor(R.color.theme_color);
        this.mTextUnselectColor = mContext.getResources().getColor(R.color.text_color1);
        addView(mTabsContainer);
    }

    /**
     * 有数据主动调用
     */
    public void setTabData(List<String> tabEntitys) {
        // Empty or null lists are rejected, so the later loops always have at least one title.
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }

        this.mTitles = tabEntitys;
        // Rebuilds the views before selecting, because setCurrentTab recolours children by index
        // and needs them to exist; selecting tab 0 here does not call the listener.
        notifyDataSetChanged();
        setCurrentTab(0);
    }

    private void scrollToCurrentTab(int postion) {
        if (mTitles.size() <= 0) {
            return;
        }
        // Reads the measured width, which is 0 until layout has run.
        int offset = mTabsContainer.getChildAt(postion).getWidth();
        // Example: a tab with left 300 and width 100 in a 600-wide strip with no left padding
        // gives 400 - (300 - 0) = 100.
        int newScrollX = mTabsContainer.getChildAt(postion).getLeft() + offset;
        if (postion > 0 || offset > 0) {
            //HronzitTabLayout还有父布局的：paddingLeft+layout_marginLeft
            newScrollX -= getWidth() / 2 - getPaddingLeft();
        }
        // Scrolling happens only when the target differs from the previous one; mLastScrollX
        // starts at 0.
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            View tabView = View.inflate(mContext, R.layout.hronzitalayout, null);
            // The index tag lets the shared click logic recover the tab position from the clicked
            // view.
            tabView.setTag(i);
            addTab(i, tabView);
        }
    }


    private void addTab(final int position, View tabView) {
        TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tab_text);
        tv_tab_title.setText(mTitles.get(position));
        View right_line = tabView.findViewById(R.id.right_line);
        // INVISIBLE hides the divider after the last tab but still keeps its space in the layout.
        if (position == mTitles.size() -1) {
            right_line.setVisibility(INVISIBLE);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tag rather than the captured parameter, so the value always matches the
                // view that was clicked.
                int position = (Integer) v.getTag();
                scrollToCurrentTab(position);
                // A tap on the already selected tab only reports a reselect and leaves the colours
                // unchanged.
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            }
        });
        /** 每一个Tab的布局参数 */
        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tabView, position, lp_tab);
    }

    public void setCurrentTab(int currentTab) {
        this.mLastTab = mCurrentTab;
        this.mCurrentTab = currentTab;
        // Walks the children by title index, which assumes notifyDataSetChanged built exactly one
        // child per title.
        updateTabSelection(currentTab);
        invalidate();
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            View tabView = mTabsContainer.getChildAt(i);
            final boolean isSelect = i == position;
            TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tab_text);
            tv_tab_title.setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
        }
    }

    /**
     * dp2px
     */
    protected int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * sp2px
     */
    protected int sp2px(float sp) {
        // scaledDensity also includes the user's font scale, unlike density in dp2px.
        final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
