/*
 * Turns vertical drags on a scrollable child into refresh or load-more requests. onFinishInflate
 * puts a zero-height status text above and below the child. onInterceptTouchEvent claims a gesture
 * once the finger passes the touch slop while the child can't scroll further that way.
 * onTouchEvent then sizes the matching status view to half the drag and calls the listener when
 * the finger is released beyond the trigger height. While a request runs, no new pull starts until
 * refreshFinish or loadmoreFinish clears the flag and the view collapses after 500 ms.
 */
package com.dradafen.qzpay.widght.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one scrollable child (the pullable view). Pulling it down past a threshold at its top
 * refreshes, pulling it up at its bottom loads more; the listener reports back with
 * refreshFinish / loadmoreFinish (0 success, other values failure).
 */
public class PullToRefreshLayout extends LinearLayout {
    private final int triggerHeight, touchSlop;
    private TextView headView, loadView;
    private View pullableView;
    private OnPullListener onPullListener;
    private boolean canLoadMore = true, refreshing, loading;
    private float downY;
    /**
     * 1 is a downward pull at the top (refresh), -1 an upward pull at the bottom (load more), 0 no
     * pull; it is reset on each ACTION_DOWN and after release or cancel.
     */
    private int pullMode;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from XML becomes the pullable view and gets height 0 with weight 1, so
        // it takes whatever height the two status views leave; the layout needs at least one child
        // here.
        pullableView = getChildAt(0);
        pullableView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        headView = newStateView();
        loadView = newStateView();
        addView(headView, 0);
        addView(loadView);
    }

    private TextView newStateView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    public View getPullableView() {
        return pullableView;
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void refreshFinish(int refreshResult) {
        refreshing = false;
        // Any result other than 0 shows the failure text.
        finish(headView, refreshResult == 0 ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int loadResult) {
        loading = false;
        finish(loadView, loadResult == 0 ? "加载成功" : "加载失败");
    }

    private void finish(final TextView stateView, String text) {
        stateView.setText(text);
        // The result text stays visible for 500 ms before the status view collapses back to height
        // 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setStateHeight(stateView, 0);
            }
        }, 500);
    }

    private void setStateHeight(TextView stateView, int height) {
        LayoutParams lp = (LayoutParams) stateView.getLayoutParams();
        lp.height = Math.max(0, height);
        stateView.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullMode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            // canScrollVertically(-1) is false when the child is already at its top, so a downward
            // drag can't scroll it and becomes a refresh pull; the check with direction 1 does the
            // same for the bottom.
            if (dy > touchSlop && !pullableView.canScrollVertically(-1)) {
                pullMode = 1;
            } else if (dy < -touchSlop && canLoadMore && !pullableView.canScrollVertically(1)) {
                pullMode = -1;
            }
        }
        return pullMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no pull has started yet, the event goes through the intercept logic, so a drag that
        // starts on this layout itself can still begin a pull; the event is consumed either way.
        if (pullMode == 0 && !onInterceptTouchEvent(ev)) {
            return true;
        }
        // The status height is half the finger travel. At density 2 the trigger is 120 px, so a
        // 250 px drag gives 125 and releasing starts the action, while a 200 px drag gives 100 and
        // collapses.
        int distance = (int) Math.abs(ev.getY() - downY) / 2;
        TextView stateView = pullMode == 1 ? headView : loadView;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setStateHeight(stateView, distance);
            if (pullMode == 1) {
                stateView.setText(distance > triggerHeight ? "释放立即刷新" : "下拉刷新");
            } else {
                stateView.setText(distance > triggerHeight ? "释放立即加载" : "上拉加载更多");
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Without a listener, even a long pull just collapses.
            if (distance > triggerHeight && onPullListener != null) {
                setStateHeight(stateView, triggerHeight);
                if (pullMode == 1) {
                    refreshing = true;
                    stateView.setText("正在刷新...");
                    onPullListener.onRefresh(this);
                } else {
                    loading = true;
                    stateView.setText("正在加载...");
                    onPullListener.onLoadMore(this);
                }
            } else {
                setStateHeight(stateView, 0);
            }
            pullMode = 0;
        }
        return true;
    }

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
