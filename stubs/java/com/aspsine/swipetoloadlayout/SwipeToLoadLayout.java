// Replacement for SwipeToLoadLayout: pulling the swipe_target down past its top refreshes, pulling it up past its bottom loads more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The children carry the ids swipe_refresh_header (optional), swipe_target and
 * swipe_load_more_footer (optional). Header and footer show only while refreshing or loading.
 */
public class SwipeToLoadLayout extends LinearLayout {
    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private int mDragDirection;
    private final int mTouchSlop;
    private final float mTriggerDistance;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull needed to trigger is fixed at 60 dp here, while the library takes it from its
        // trigger-offset setting or the header height.
        mTriggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findChild("swipe_refresh_header");
        mTargetView = findChild("swipe_target");
        mFooterView = findChild("swipe_load_more_footer");
        removeAllViews();
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
            addView(mHeaderView);
        }
        addView(mTargetView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
            addView(mFooterView);
        }
    }

    private View findChild(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private int dragDirection(float dy) {
        if (mRefreshing || mLoadingMore) return 0;
        if (dy > mTouchSlop && mRefreshListener != null && !mTargetView.canScrollVertically(-1)) return 1;
        if (dy < -mTouchSlop && mLoadMoreListener != null && !mTargetView.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mDragDirection = dragDirection(ev.getY() - mDownY);
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) mDragDirection = dragDirection(dy);
                // While dragging, only the target moves, by half the finger's distance, and the
                // header or footer stays hidden; the library slides them into view with the drag.
                mTargetView.setTranslationY(mDragDirection == 0 ? 0 : dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                mTargetView.setTranslationY(0);
                if (mDragDirection == 1 && dy > mTriggerDistance) setRefreshing(true);
                else if (mDragDirection == -1 && dy < -mTriggerDistance) setLoadingMore(true);
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTargetView.setTranslationY(0);
                mDragDirection = 0;
                break;
        }
        return true;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * true shows the header and calls onRefresh; false ends the refresh.
     */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !mRefreshing;
        mRefreshing = refreshing;
        if (mHeaderView != null) mHeaderView.setVisibility(refreshing ? VISIBLE : GONE);
        if (start && mRefreshListener != null) mRefreshListener.onRefresh();
    }

    /**
     * true shows the footer and calls onLoadMore; false ends the loading.
     */
    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !mLoadingMore;
        mLoadingMore = loadingMore;
        if (mFooterView != null) mFooterView.setVisibility(loadingMore ? VISIBLE : GONE);
        if (start && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }
}
