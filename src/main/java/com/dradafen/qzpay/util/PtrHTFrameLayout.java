/*
 * Pull-to-refresh container that lets a sideways swipe starting on a chosen pager reach that
 * pager. dispatchTouchEvent classifies each gesture. The down event records its screen position
 * and whether it landed inside the pager's visible area. Later moves mark the gesture horizontal
 * once it goes sideways past the touch slop. From then until the next down, events go through
 * dispatchTouchEventSupper instead of the normal dispatch.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh frame with the classic header; a horizontal drag that starts on the given pager
 * goes to the pager instead of pulling.
 */
public class PtrHTFrameLayout extends PtrClassicFrameLayout {
    private View viewPager;
    private float startX, startY;
    private boolean onPager, horizontal;
    private final int touchSlop;

    public PtrHTFrameLayout(Context context) {
        this(context, null);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewPager(View viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (viewPager != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                startX = e.getRawX();
                startY = e.getRawY();
                Rect rect = new Rect();
                // Raw screen coordinates are compared with the pager's global visible rectangle,
                // so the test holds wherever the pager sits in the layout.
                onPager = viewPager.getGlobalVisibleRect(rect) && rect.contains((int) startX, (int) startY);
                horizontal = false;
            } else if (e.getAction() == MotionEvent.ACTION_MOVE && onPager && !horizontal) {
                float dx = Math.abs(e.getRawX() - startX);
                // Sideways travel must exceed both the slop and the vertical travel. For example,
                // dx 30 and dy 10 with a slop of 16 qualify. Once set, the flag stays set for the
                // rest of the gesture.
                horizontal = dx > touchSlop && dx > Math.abs(e.getRawY() - startY);
            }
            if (horizontal) {
                return dispatchTouchEventSupper(e);
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
