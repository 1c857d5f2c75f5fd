/*
 * Connects BuyBackMoneyActivity's annotated fields and click handler to the views of its layout.
 * The constructor finds each view by id, casts it to the field's type and stores it, and routes
 * clicks on the back row and the buy-back button to onViewClicked through ButterKnife's debouncing
 * listener. The two clickable views are kept so unbind can detach their listeners and clear every
 * field.
 */
package com.dradafen.qzpay.activity.my_property;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.qzpay.qzpay.R;

public class BuyBackMoneyActivity_ViewBinding implements Unbinder {
  private BuyBackMoneyActivity target;

  private View lyBackView;
  private View btnBuyBackView;

  @UiThread
  public BuyBackMoneyActivity_ViewBinding(BuyBackMoneyActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set; in
    // the activity, ButterKnife.bind follows setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyBackMoneyActivity_ViewBinding(final BuyBackMoneyActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup throw, naming the quoted field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'mLyBack' and method 'onViewClicked'");
    target.mLyBack = Utils.castView(view, R.id.ly_back, "field 'mLyBack'", LinearLayout.class);
    lyBackView = view;
    // The debouncing listener filters rapid repeat clicks, so one quick double tap does not open
    // the buy-back screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAllBeans = Utils.findRequiredViewAsType(source, R.id.tv_all_beans, "field 'mTvAllBeans'", TextView.class);
    target.mTvCanBuyBackBeans = Utils.findRequiredViewAsType(source, R.id.tv_can_buy_back_beans, "field 'mTvCanBuyBackBeans'", TextView.class);
    target.mRvBalanceLog = Utils.findRequiredViewAsType(source, R.id.rv_balance_log, "field 'mRvBalanceLog'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_back, "field 'mBtnBuyBack' and method 'onViewClicked'");
    target.mBtnBuyBack = Utils.castView(view, R.id.btn_buy_back, "field 'mBtnBuyBack'", Button.class);
    btnBuyBackView = view;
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
    BuyBackMoneyActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyBack = null;
    target.mTvAllBeans = null;
    target.mTvCanBuyBackBeans = null;
    target.mRvBalanceLog = null;
    target.mBtnBuyBack = null;

    lyBackView.setOnClickListener(null);
    lyBackView = null;
    btnBuyBackView.setOnClickListener(null);
    btnBuyBackView = null;
  }
}
