/*
 * ScrollView that keeps views tagged "sticky" at its top edge after they scroll past it. On every
 * scroll change it walks the tree under its single child, summing each view's top to find its
 * offset in the content. It then shifts each sticky view down by how far the scroll has passed
 * that offset. Views inside a sticky view are not visited.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose descendants tagged "sticky" stay pinned at the top once scrolled past.
 */
public class StickyScrollView extends ScrollView {

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() > 0) {
            pin(getChildAt(0), 0, t);
        }
    }

    private void pin(View view, int top, int scrollY) {
        top += view.getTop();
        if ("sticky".equals(view.getTag())) {
            // A sticky view at content offset 300 gets translation 0 at scroll 200 and 100 at
            // scroll 400, which keeps it at the viewport top.
            view.setTranslationY(Math.max(0, scrollY - top));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                pin(group.getChildAt(i), top, scrollY);
            }
        }
    }
}
