package com.dradafen.qzpay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that keeps horizontal drags while its (zoomed) page can still pan that way, so a
 * surrounding pager only turns at the page edge.
 */
public class CustomWebView extends WebView {
    private float lastX;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int direction = event.getX() < lastX ? 1 : -1;
            lastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(direction));
        }
        return super.onTouchEvent(event);
    }
}
