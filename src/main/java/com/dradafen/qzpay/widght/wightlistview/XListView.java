/*
 * Grows a header text view's height as the user drags down at the top of the list, and turns a
 * release past the threshold into a refresh. It adds up upward drags at the last row and turns a
 * long enough one, or a footer tap, into a load-more. Both report through IXListViewListener. The
 * caller ends them with stopRefresh and stopLoadMore, which clear the flags that block repeats.
 */
package com.dradafen.qzpay.widght.wightlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (a header row, always present, so list positions are one past
 * the adapter's) and load-more (a footer row: pull up at the end of the list or tap it).
 */
public class XListView extends ListView {
    /**
     * The damping divisor: the header grows by the drag distance divided by 1.8, so a 180 px drag
     * adds 100 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Serves as the refresh threshold, the resting header height while refreshing, and the pull-up
     * threshold: 60 dp, e.g. 120 px at density 2.
     */
    private final int mHeaderHeight;
    private LinearLayout mHeaderView, mFooterView;
    private TextView mHeaderText, mFooterText;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true, mEnablePullLoad = true;
    private boolean mPullRefreshing, mPullLoading, mIsFooterReady;
    private float mLastY = -1, mPullUp;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderView = new LinearLayout(context);
        // The header text starts at height 0, so the header takes no space until pulled; its
        // layout-param height is the pull state itself.
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so the header row can't be picked as an item.
        addHeaderView(mHeaderView, null, false);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        // The footer's vertical padding is a quarter of the header threshold each side, e.g. 30 px
        // at density 2.
        mFooterText.setPadding(0, mHeaderHeight / 4, 0, mHeaderHeight / 4);
        mFooterText.setText("查看更多");
        mFooterView = new LinearLayout(context);
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is only added before the first adapter, guarded by mIsFooterReady, so
        // repeated setAdapter calls don't stack footers.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling also collapses a partly pulled header.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clears any load in progress and hides only the footer text; the footer row itself stays
        // in the list.
        mPullLoading = false;
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        // Only acts while refreshing, so calling it when idle leaves a header the user is pulling
        // untouched.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText("查看更多");
        }
    }

    public boolean ismPullLoading() {
        return mPullLoading;
    }

    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private int getHeaderHeight() {
        return mHeaderText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        // Heights below zero are clamped, so dragging back up past the start just closes the
        // header.
        lp.height = Math.max(0, height);
        mHeaderText.setLayoutParams(lp);
        // While refreshing, the label keeps the refreshing text. Otherwise it switches to
        // release-to-refresh once the height passes the threshold.
        if (!mPullRefreshing) {
            mHeaderText.setText(lp.height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderText.setText("正在刷新...");
        // Parks the header at the threshold height while the listener works.
        setHeaderHeight(mHeaderHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Both the footer tap and the pull-up path come through here. mPullLoading blocks a second
        // request until stopLoadMore or setPullLoadEnable clears it.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 means no position is held, for example after a release or when the list never saw the
        // down. The first event then seeds mLastY, so its deltaY is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The pull is taken at the top of the list when moving down, or in either
                // direction while the header is open, so pushing back up shrinks it.
                // setSelection(0) pins the list to the top meanwhile.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    setSelection(0);
                } else if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
                    mPullUp -= deltaY;
                }
                break;
            default:
                // Any other action, up and cancel included, ends the gesture. A header past the
                // threshold starts a refresh and a shorter one snaps shut. More than mHeaderHeight
                // of accumulated pull-up, e.g. over 120 px at density 2, starts a load.
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (mPullUp > mHeaderHeight) {
                    startLoadMore();
                }
                mPullUp = 0;
                break;
        }
        // The base list still gets every event, so it scrolls and handles clicks as usual
        // alongside the pull.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
