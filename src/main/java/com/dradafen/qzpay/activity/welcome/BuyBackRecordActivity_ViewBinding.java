/*
 * Wires BuyBackRecordActivity's annotated fields to views in its layout and connects the back
 * row's click to onViewClicked, then detaches them all again in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one performs every lookup, so
 * binding has to happen after the activity has set its content view. unbind can succeed only once
 * per binding.
 */
package com.dradafen.qzpay.activity.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dradafen.qzpay.qzpay.R;

public class BuyBackRecordActivity_ViewBinding implements Unbinder {
  private BuyBackRecordActivity target;

  private View lyBackView;

  @UiThread
  public BuyBackRecordActivity_ViewBinding(BuyBackRecordActivity target) {
    // The decor view is the search root, so the layout must already be set or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyBackRecordActivity_ViewBinding(final BuyBackRecordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife throw, and the message names the field and method that needed
    // the view.
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'mLyBack' and method 'onViewClicked'");
    target.mLyBack = Utils.castView(view, R.id.ly_back, "field 'mLyBack'", LinearLayout.class);
    // Kept so unbind can remove the click listener from this exact view.
    lyBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVpBuybackRecord = Utils.findRequiredViewAsType(source, R.id.vp_buyback_record, "field 'mVpBuybackRecord'", ViewPager.class);
    target.mTlBuybackRecord = Utils.findRequiredViewAsType(source, R.id.tl_buyback_record, "field 'mTlBuybackRecord'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBackRecordActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyBack = null;
    target.mTvTitle = null;
    target.mVpBuybackRecord = null;
    target.mTlBuybackRecord = null;

    lyBackView.setOnClickListener(null);
    lyBackView = null;
  }
}
