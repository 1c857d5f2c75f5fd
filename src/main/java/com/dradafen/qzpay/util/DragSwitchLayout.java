/*
 * Lays its children out at full size, one below another, and scrolls the layout itself to show
 * either the first or the second child. drag watches vertical moves both while intercepting and
 * while handling touches. Once the finger is past the threshold and the visible page cannot scroll
 * further that way, switchTo jumps the scroll offset and notifies the listener. showBottom is the
 * state that onLayout, drag and switchTo share, which keeps the scroll position in step with the
 * shown page.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two full-size pages, one above the other: dragging up at the end of the top page shows the
 * bottom page, dragging down at the start of the bottom page shows the top page again.
 */
public class DragSwitchLayout extends ViewGroup {

    /**
     * Called after each switch, from inside the touch handling.
     */
    public interface DragSwitchListener {
        void onDragToBottomView();

        void onDragToTopView();
    }

    private DragSwitchListener listener;
    /**
     * True while the second child is shown. onLayout reapplies it, so a relayout keeps the same
     * page.
     */
    private boolean showBottom;
    /**
     * Y of the last ACTION_DOWN. It is set to NaN after a switch, which makes every later dy NaN
     * and every comparison false, so the rest of that gesture cannot switch again.
     */
    private float downY;
    private final int threshold;

    public DragSwitchLayout(Context context) {
        this(context, null);
    }

    public DragSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drag distance needed before a switch, computed by Utils.dip2px from 60.
        threshold = Utils.dip2px(context, 60);
    }

    public void setDragSwitchListener(DragSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so the layout needs a bounded height. Each
        // child is forced to exactly that size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits i page heights down; with height 800, the second child spans 800 to
            // 1600. Children after the second are laid out but are never reached by switching.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        scrollTo(0, showBottom ? height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true only once a switch happens, which takes the rest of the gesture from the
        // child. Until then, children keep receiving the moves.
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        // Always consumes the event, so a gesture no child handles stays here and its later moves
        // still reach drag.
        return true;
    }

    private boolean drag(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 1) {
            float dy = ev.getY() - downY;
            View page = getChildAt(showBottom ? 1 : 0);
            // An upward drag gives a negative dy: down at 500 and moving to 400 gives -100, which
            // passes a 60 px threshold. The switch happens only if the first page cannot scroll
            // its content further down.
            if (!showBottom && dy < -threshold && !canScroll(page, 1)) {
                switchTo(true);
                return true;
            }
            if (showBottom && dy > threshold && !canScroll(page, -1)) {
                switchTo(false);
                return true;
            }
        }
        return false;
    }

    private void switchTo(boolean bottom) {
        showBottom = bottom;
        downY = Float.NaN;
        // Uses getHeight, the same page height onLayout used to place the second child.
        scrollTo(0, bottom ? getHeight() : 0);
        if (listener != null) {
            if (bottom) {
                listener.onDragToBottomView();
            } else {
                listener.onDragToTopView();
            }
        }
    }

    private static boolean canScroll(View view, int direction) {
        // Checks the view and then each visible descendant recursively, so a list nested inside
        // the page that can still scroll blocks a switch.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
