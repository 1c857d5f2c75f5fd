/*
 * Connects BalanceBuyBackActivity's annotated fields to views in its layout and routes clicks on
 * five of them to onViewClicked. The constructor looks up every id inside a source view, by
 * default the window's decor view, so it needs the layout already set. Clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears every target field, then those
 * listeners, and may be called only once.
 */
package com.dradafen.qzpay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.NiceSpinner;

public class BalanceBuyBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where null marks the bindings as released.
   */
  private BalanceBuyBackActivity target;

  /**
   * Views given click listeners, kept only so unbind can remove them.
   */
  private View lyBackView;
  private View lyBankView;
  private View btnHuigouView;
  private View lyNotSetBankView;
  private View tvTitleRightView;

  @UiThread
  public BalanceBuyBackActivity_ViewBinding(BalanceBuyBackActivity target) {
    // Uses the activity's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceBuyBackActivity_ViewBinding(final BalanceBuyBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string to name the
    // field and method; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'mLyBack' and method 'onViewClicked'");
    target.mLyBack = Utils.castView(view, R.id.ly_back, "field 'mLyBack'", LinearLayout.class);
    lyBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
    // confirm button yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without handlers are looked up and cast in one call.
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'mTvBankNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_bank, "field 'mLyBank' and method 'onViewClicked'");
    target.mLyBank = Utils.castView(view, R.id.ly_bank, "field 'mLyBank'", LinearLayout.class);
    lyBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtTradeIn = Utils.findRequiredViewAsType(source, R.id.et_trade_in, "field 'mEtTradeIn'", EditText.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    target.mTvBuyBack = Utils.findRequiredViewAsType(source, R.id.tv_buy_back, "field 'mTvBuyBack'", TextView.class);
    target.mTvTimeHuigou = Utils.findRequiredViewAsType(source, R.id.tv_time_huigou, "field 'mTvTimeHuigou'", TextView.class);
    target.mLyTishi1 = Utils.findRequiredViewAsType(source, R.id.ly_tishi1, "field 'mLyTishi1'", LinearLayout.class);
    target.mTvDepositCharge = Utils.findRequiredViewAsType(source, R.id.tv_deposit_charge, "field 'mTvDepositCharge'", TextView.class);
    target.mTvRealityTradeIn = Utils.findRequiredViewAsType(source, R.id.tv_reality_trade_in, "field 'mTvRealityTradeIn'", TextView.class);
    target.mLyTishi2 = Utils.findRequiredViewAsType(source, R.id.ly_tishi2, "field 'mLyTishi2'", LinearLayout.class);
    target.mLyTishi3 = Utils.findRequiredViewAsType(source, R.id.ly_tishi3, "field 'mLyTishi3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_huigou, "field 'mBtnHuigou' and method 'onViewClicked'");
    target.mBtnHuigou = Utils.castView(view, R.id.btn_huigou, "field 'mBtnHuigou'", Button.class);
    btnHuigouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_not_set_bank, "field 'mLyNotSetBank' and method 'onViewClicked'");
    target.mLyNotSetBank = Utils.castView(view, R.id.ly_not_set_bank, "field 'mLyNotSetBank'", LinearLayout.class);
    lyNotSetBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight' and method 'onViewClicked'");
    target.mTvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at this id must be a NiceSpinner, or the typed lookup fails.
    target.mNiceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'mNiceSpinner'", NiceSpinner.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceBuyBackActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound field so the activity no longer holds these views.
    target.mLyBack = null;
    target.mTvBankName = null;
    target.mTvBankNumber = null;
    target.mLyBank = null;
    target.mEtTradeIn = null;
    target.mTextView3 = null;
    target.mTvBuyBack = null;
    target.mTvTimeHuigou = null;
    target.mLyTishi1 = null;
    target.mTvDepositCharge = null;
    target.mTvRealityTradeIn = null;
    target.mLyTishi2 = null;
    target.mLyTishi3 = null;
    target.mBtnHuigou = null;
    target.mLyNotSetBank = null;
    target.mTvTitleRight = null;
    target.mNiceSpinner = null;
    target.mImgBack = null;
    target.mTextView4 = null;

    // Each listener holds the target activity, so it is detached before the view reference is
    // dropped.
    lyBackView.setOnClickListener(null);
    lyBackView = null;
    lyBankView.setOnClickListener(null);
    lyBankView = null;
    btnHuigouView.setOnClickListener(null);
    btnHuigouView = null;
    lyNotSetBankView.setOnClickListener(null);
    lyNotSetBankView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
