/*
 * Binds BankListActivity's back row, bank list and add-bank row from a view tree into the
 * activity's fields, and sends taps on both rows to the activity's onViewClicked. The constructor
 * finds each view and wires its listener. unbind undoes this once, clearing the fields and
 * listeners so the views no longer reach the activity.
 */
package com.dradafen.qzpay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.qzpay.qzpay.R;

public class BankListActivity_ViewBinding implements Unbinder {
    private BankListActivity target;

    /**
     * Kept only so unbind can detach the listener from this view after the activity's field has
     * been cleared.
     */
    private View lyBackView;
    private View lyAddBankView;

    @UiThread
    public BankListActivity_ViewBinding(BankListActivity target) {
        // The window's decor view is the root, so the ids are searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankListActivity_ViewBinding(final BankListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the tree, and the quoted text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ly_back, "field 'mLyBack' and method 'onViewClicked'");
        target.mLyBack = Utils.castView(view, R.id.ly_back, "field 'mLyBack'", LinearLayout.class);
        lyBackView = view;
        // The debouncing listener ignores a tap that arrives right after another, so a quick
        // double tap runs onViewClicked once. The tapped view is passed on, so one handler serves
        // both rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'mRvBankList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ly_add_bank, "field 'mLyAddBank' and method 'onViewClicked'");
        target.mLyAddBank = Utils.castView(view, R.id.ly_add_bank, "field 'mLyAddBank'", LinearLayout.class);
        lyAddBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BankListActivity target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyBack = null;
        target.mRvBankList = null;
        target.mLyAddBank = null;

        // Dropping the listener keeps the view from holding the activity through the anonymous
        // listener.
        lyBackView.setOnClickListener(null);
        lyBackView = null;
        lyAddBankView.setOnClickListener(null);
        lyAddBankView = null;
    }
}
