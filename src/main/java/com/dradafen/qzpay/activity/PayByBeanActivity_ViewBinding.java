/*
 * Connects a PayByBeanActivity to its layout by filling its six view fields and sending taps on
 * the back area and the pay button to onViewClicked. The store text, price text, amount input and
 * its container are only looked up and typed. unbind reverses this once, clearing fields and
 * listeners.
 */
package com.dradafen.qzpay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.qzpay.qzpay.R;

public class PayByBeanActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is nulled by unbind so that a repeated call can be detected and
     * rejected.
     */
    private PayByBeanActivity target;

    private View view2131624130;
    private View view2131624158;

    @UiThread
    public PayByBeanActivity_ViewBinding(PayByBeanActivity target) {
        // Searches from the window's decor view, so setContentView must have run first, as
        // _onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayByBeanActivity_ViewBinding(final PayByBeanActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class ends binding with an error naming the affected
        // field.
        view = Utils.findRequiredView(source, R.id.ly_back, "field 'mLyBack' and method 'onViewClicked'");
        target.mLyBack = Utils.castView(view, R.id.ly_back, "field 'mLyBack'", LinearLayout.class);
        // Held so unbind can remove the listener without going through the activity's cleared
        // fields.
        view2131624130 = view;
        // The debouncing wrapper ignores taps that follow an earlier one too closely, so a quick
        // double tap on pay does not repeat attemptPay.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvPayBeanStore = Utils.findRequiredViewAsType(source, R.id.tv_pay_bean_store, "field 'mTvPayBeanStore'", TextView.class);
        target.mTvPayBeanPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_bean_price, "field 'mTvPayBeanPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay_bean, "field 'mBtnPayBean' and method 'onViewClicked'");
        target.mBtnPayBean = Utils.castView(view, R.id.btn_pay_bean, "field 'mBtnPayBean'", Button.class);
        view2131624158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The input and its container are bound because initView toggles their visibility and
        // attemptPay reads the typed amount.
        target.mEtInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'mEtInputMoney'", EditText.class);
        target.mLlInputMoney = Utils.findRequiredViewAsType(source, R.id.ll_input_money, "field 'mLlInputMoney'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayByBeanActivity target = this.target;
        // Calling unbind twice throws here rather than clearing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyBack = null;
        target.mTvPayBeanStore = null;
        target.mTvPayBeanPrice = null;
        target.mBtnPayBean = null;
        target.mEtInputMoney = null;
        target.mLlInputMoney = null;

        // Clearing the listeners releases their captured reference to the activity.
        view2131624130.setOnClickListener(null);
        view2131624130 = null;
        view2131624158.setOnClickListener(null);
        view2131624158 = null;
    }
}
