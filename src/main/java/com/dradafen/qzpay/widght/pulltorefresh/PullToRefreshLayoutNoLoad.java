/*
 * Switches load-more off in its constructor, so upward pulls never start, and adapts its own
 * listener interface, whose methods receive this subclass type, onto the base listener.
 */
package com.dradafen.qzpay.widght.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshLayout with pull-down refresh only: pulling up at the bottom does nothing.
 */
public class PullToRefreshLayoutNoLoad extends PullToRefreshLayout {

    public PullToRefreshLayoutNoLoad(Context context) {
        this(context, null);
    }

    public PullToRefreshLayoutNoLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCanLoadMore(false);
    }

    /**
     * This is an overload rather than an override, since the parameter type differs; the base
     * listener it installs forwards each call with this instance.
     */
    public void setOnPullListener(final OnPullListener listener) {
        super.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                listener.onRefresh(PullToRefreshLayoutNoLoad.this);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                listener.onLoadMore(PullToRefreshLayoutNoLoad.this);
            }
        });
    }

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayoutNoLoad pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayoutNoLoad pullToRefreshLayout);
    }
}
