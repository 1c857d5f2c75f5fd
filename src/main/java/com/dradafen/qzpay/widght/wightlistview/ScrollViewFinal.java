/*
 * After every scroll change, checks whether the bottom of the first child has come into view and,
 * if so, calls loadMore once. The mLoadingMore flag blocks further calls until the caller reports
 * onLoadMoreComplete.
 */
package com.dradafen.qzpay.widght.wightlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that asks its OnLoadMoreListener for more when scrolled to the bottom, once until
 * onLoadMoreComplete, and only while load-more is on.
 */
public class ScrollViewFinal extends ScrollView implements OnScrollBottomListener {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mHasLoadMore = true;
    private boolean mLoadingMore;

    public ScrollViewFinal(Context context) {
        this(context, null);
    }

    public ScrollViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom counts as reached when scroll top plus visible height covers the child's
        // measured height. Example: a 2000 px child in an 800 px view at scroll 1200 gives 2000,
        // which triggers. Padding is not counted.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScorllBootom();
        }
    }

    @Override
    public void onScorllBootom() {
        if (mHasLoadMore && !mLoadingMore && mOnLoadMoreListener != null) {
            // Set before calling out, so scroll events raised during loadMore don't start a second
            // request.
            mLoadingMore = true;
            mOnLoadMoreListener.loadMore();
        }
    }
}
