// Replacement for FlycoDialog: a dialog listing strings under a coloured title.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;

public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private final String[] mItems;
    private String mTitle = "提示";
    private float mTitleTextSize = 16.5f;
    private int mTitleBgColor = Color.parseColor("#303030");
    private int mItemPressColor = Color.parseColor("#ffcccccc");
    private int mItemTextColor = Color.parseColor("#303030");
    private float mItemTextSize = 15;
    private float mCornerRadius = 5;
    private TextView mTvTitle;
    private ListView mLv;
    private LinearLayout mRoot;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        mItems = items;
    }

    @Override
    public View onCreateView() {
        mRoot = new LinearLayout(getContext());
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(getContext());
        int pad = dp(15);
        mTvTitle.setPadding(pad, dp(10), pad, dp(10));
        mTvTitle.setTextColor(Color.WHITE);
        mRoot.addView(mTvTitle);
        mLv = new ListView(getContext());
        mLv.setDivider(new ColorDrawable(Color.parseColor("#DDDDDD")));
        mLv.setDividerHeight(1);
        mRoot.addView(mLv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return mRoot;
    }

    @Override
    public void setUiBeforShow() {
        float radius = dp(mCornerRadius);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(radius);
        mRoot.setBackgroundDrawable(bg);
        GradientDrawable titleBg = new GradientDrawable();
        titleBg.setColor(mTitleBgColor);
        titleBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        mTvTitle.setBackgroundDrawable(titleBg);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(mTitleTextSize);
        // No item click listener is set on the list, so tapping a row does nothing, and this stub
        // has no setOnOperItemClickL. FlycoDialog's NormalListDialog forwards row taps to the
        // listener given through setOnOperItemClickL.
        mLv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.length;
            }

            @Override
            public Object getItem(int position) {
                return mItems[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                item.setPadding(dp(15), dp(10), dp(15), dp(10));
                item.setText(mItems[position]);
                item.setTextColor(mItemTextColor);
                item.setTextSize(mItemTextSize);
                StateListDrawable state = new StateListDrawable();
                state.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mItemPressColor));
                state.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
                item.setBackgroundDrawable(state);
                return item;
            }
        });
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public NormalListDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalListDialog titleTextSize_SP(float titleTextSize) {
        mTitleTextSize = titleTextSize;
        return this;
    }

    public NormalListDialog titleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
        return this;
    }

    public NormalListDialog itemPressColor(int itemPressColor) {
        mItemPressColor = itemPressColor;
        return this;
    }

    public NormalListDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        return this;
    }

    public NormalListDialog itemTextSize(float itemTextSize) {
        mItemTextSize = itemTextSize;
        return this;
    }

    /**
     * Corner radius in dp.
     */
    public NormalListDialog cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }
}
