/*
 * Connects BuyBackRecordFragment's two view fields to the views with ids swipe_target and stl in
 * the inflated layout, and clears them again on unbind. findRequiredViewAsType fails when a view
 * is missing or is of another type. unbind can run only once: a second call finds target null and
 * throws IllegalStateException.
 */
package com.dradafen.qzpay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dradafen.qzpay.qzpay.R;

public class BuyBackRecordFragment_ViewBinding implements Unbinder {
    private BuyBackRecordFragment target;

    @UiThread
    public BuyBackRecordFragment_ViewBinding(BuyBackRecordFragment target, View source) {
        this.target = target;

        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyBackRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeTarget = null;
        target.mStl = null;
    }
}
