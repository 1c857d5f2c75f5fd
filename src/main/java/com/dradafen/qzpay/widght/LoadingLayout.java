/*
 * FrameLayout that switches between its content children and an empty-state text. The text view is
 * added the first time showContent or showEmpty is called. Each call then sets every child's
 * visibility so that only one side shows.
 */
package com.dradafen.qzpay.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows either its own children (the content) or an empty-state text in their place.
 */
public class LoadingLayout extends FrameLayout {
    private TextView emptyView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(false);
    }

    public void showEmpty() {
        show(true);
    }

    private void show(boolean empty) {
        // Created on first use; it is added as the last child, on top of the content.
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setText("暂无数据");
            emptyView.setGravity(Gravity.CENTER);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child is visible when being the empty view matches the requested state: showEmpty
            // shows only the text, and showContent shows every other child.
            boolean visible = (child == emptyView) == empty;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
