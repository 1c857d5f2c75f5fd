/*
 * attachToActivity moves the decor's first child into this frame and puts the frame into the
 * decor, so every touch passes through it. onInterceptTouchEvent tracks only presses within 20 dp
 * of the left edge, and takes over the gesture once a rightward move passes the touch slop and
 * exceeds the vertical move. onTouchEvent then moves the content with translationX and decides
 * what to do on release.
 */
package com.dradafen.qzpay.widght.closeactivity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; dragging from the left edge slides the content to the right, and
 * letting go past a third of the width finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * edgeSize is 20 dp in pixels, the width of the strip where a press can start a swipe.
     */
    private final int edgeSize, touchSlop;
    private Activity activity;
    private View content;
    private boolean enable = true, tracking, dragging;
    private float downX, downY;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Moves the activity's decor content into this layout.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The content must already be the decor's first child when this runs, which is why the
        // activity calls it from onPostCreate.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void scrollToFinishActivity() {
        content.setTranslationX(getWidth());
        activity.finish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = enable && downX < edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example: a press at x 10 that moves to x 40 with y changed by 5 and a slop of 24
                // gives dx 30, which beats both limits, so dragging starts and the child stops
                // getting the gesture.
                dragging = tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events arrive here when no child consumed the press; passing them through
        // onInterceptTouchEvent keeps the tracking state current, and returning tracking claims
        // the rest of an edge press.
        if (!dragging && !onInterceptTouchEvent(ev)) {
            return tracking;
        }
        // Clamped at 0 so moving left of the press point never shifts the content left.
        float dx = Math.max(0, ev.getX() - downX);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            content.setTranslationX(dx);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Letting go past a third of the width finishes the activity; on a 1080 px wide layout
            // that means a drag of more than 360 px.
            if (dx > getWidth() / 3f) {
                scrollToFinishActivity();
            } else {
                content.setTranslationX(0);
            }
        }
        return true;
    }
}
