/*
 * ListView that adds its own pull-to-refresh header and load-more footer, both plain text views
 * built in the constructor. onTouchEvent tracks a pull that starts at the top of the list and
 * updates the header text with the pull distance. It calls OnRefreshListener when the finger lifts
 * past the threshold, and the list stays refreshing until refreshComplete. Loading more starts
 * from a footer tap or from scrolling to a stop with the last position visible, and stays in
 * progress until getMoreComplete. Every touch still reaches the normal ListView handling.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header (list position 0) and a load-more footer, which loads
 * when the list is scrolled to its end or the footer is tapped.
 */
public class StickSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnGetMoreListener {
        void onGetMore();
    }

    private OnRefreshListener refreshListener;
    private OnGetMoreListener getMoreListener;
    private final TextView headerText;
    private final TextView footerText;
    private final int threshold;
    /**
     * Y where the current pull began. -1 means no pull is being tracked for this gesture.
     */
    private float downY = -1;
    /**
     * Prevent a second refresh or load while one runs. Only refreshComplete and getMoreComplete
     * clear them.
     */
    private boolean refreshing, loading;

    public StickSwipeMenuListView(Context context) {
        this(context, null);
    }

    public StickSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull distance needed for a release to refresh: 60 dp, for example 180 px at density 3.
        threshold = Utils.dip2px(context, 60);
        headerText = newText(context, "下拉刷新");
        headerText.setVisibility(GONE);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so tapping the header does nothing. It takes list position 0.
        addHeaderView(header, null, false);
        footerText = newText(context, "点击加载更多");
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMore();
            }
        });
        // Also not selectable. Loading is started by the footer's own click listener, not by the
        // list's item click.
        addFooterView(footerText, null, false);
        setOnScrollListener(this);
    }

    private static TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = Utils.dip2px(context, 12);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnGetMoreListener(OnGetMoreListener listener) {
        getMoreListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    public void getMoreComplete() {
        loading = false;
        footerText.setText("点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only if the list is already at the top when the finger goes down.
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that begins mid-list starts being tracked from the point where the list
                // reaches the top.
                if (downY < 0 && atTop()) {
                    downY = ev.getY();
                }
                // Upward drags, with negative distance, leave the header untouched.
                if (downY >= 0 && !refreshing && refreshListener != null && ev.getY() - downY > 0) {
                    headerText.setVisibility(VISIBLE);
                    // With a 180 px threshold, a 200 px pull shows the past-threshold text and a
                    // 100 px pull keeps the pull text.
                    headerText.setText(ev.getY() - downY > threshold ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && !refreshing && refreshListener != null) {
                    // Only a real lift beyond the threshold refreshes. A cancel or a short pull
                    // hides the header again.
                    if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > threshold) {
                        refreshing = true;
                        headerText.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        headerText.setVisibility(GONE);
                    }
                }
                // Reset at every gesture end, even when no refresh listener is set.
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        // At top means position 0 is the first visible one and the first child's top is not above
        // the list padding. An empty list counts as at top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void getMore() {
        // Ignored while a load runs or when no listener is set, so repeated footer taps or scroll
        // stops do not start overlapping loads.
        if (!loading && getMoreListener != null) {
            loading = true;
            footerText.setText("正在加载...");
            getMoreListener.onGetMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so the last position is the footer. A scroll
        // that stops with the footer in view therefore loads more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            getMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
