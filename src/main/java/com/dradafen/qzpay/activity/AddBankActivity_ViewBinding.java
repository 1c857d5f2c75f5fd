/*
 * Binds AddBankActivity's views and click handling. The constructor looks up each required view by
 * id in the given root and casts it into the activity's field. For the back row, the bank picker
 * and the add button it also installs a debouncing listener that forwards to onViewClicked. The
 * one-argument constructor uses the window's decor view as the root. unbind reverses all of this
 * by nulling the fields and detaching the three listeners.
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

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  /**
   * Kept only so that unbind can remove the listeners installed on these views.
   */
  private View lyBackView;
  private View tvBankSelectView;
  private View btnAddbankView;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'mLyBack' and method 'onViewClicked'");
    target.mLyBack = Utils.castView(view, R.id.ly_back, "field 'mLyBack'", LinearLayout.class);
    lyBackView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the previous one has
    // been handled, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_select, "field 'mTvBankSelect' and method 'onViewClicked'");
    target.mTvBankSelect = Utils.castView(view, R.id.tv_bank_select, "field 'mTvBankSelect'", TextView.class);
    tvBankSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four fields have no click handling, so they are only looked up and cast.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'mEtBankNumber'", EditText.class);
    target.mEtOpeningBrank = Utils.findRequiredViewAsType(source, R.id.et_opening_brank, "field 'mEtOpeningBrank'", EditText.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_addbank, "field 'mBtnAddbank' and method 'onViewClicked'");
    target.mBtnAddbank = Utils.castView(view, R.id.btn_addbank, "field 'mBtnAddbank'", Button.class);
    btnAddbankView = view;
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
    AddBankActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyBack = null;
    target.mTvBankSelect = null;
    target.mEtUsername = null;
    target.mEtBankNumber = null;
    target.mEtOpeningBrank = null;
    target.mEtUserPhone = null;
    target.mBtnAddbank = null;

    lyBackView.setOnClickListener(null);
    lyBackView = null;
    tvBankSelectView.setOnClickListener(null);
    tvBankSelectView = null;
    btnAddbankView.setOnClickListener(null);
    btnAddbankView = null;
  }
}
