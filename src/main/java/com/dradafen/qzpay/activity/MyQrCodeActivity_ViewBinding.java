/*
 * Connects MyQrCodeActivity's bound fields to views in its layout and sends long presses on the QR
 * image to clickSaveQrCode. The one-argument constructor binds against the activity's window decor
 * view. unbind clears the fields and the listener, and it may be called only once.
 */
package com.dradafen.qzpay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.qzpay.qzpay.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  private View ivMyQrCodeView;

  @UiThread
  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a layout missing the QR
    // image fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_my_qr_code, "field 'mIvMyQrCode' and method 'clickSaveQrCode'");
    target.mIvMyQrCode = Utils.castView(view, R.id.iv_my_qr_code, "field 'mIvMyQrCode'", ImageView.class);
    // Kept so unbind can remove the long-click listener from the same view.
    ivMyQrCodeView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's return value decides whether the long press is consumed.
        return target.clickSaveQrCode();
      }
    });
    target.mTvMyQrCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_my_qr_code_tip, "field 'mTvMyQrCodeTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMyQrCode = null;
    target.mTvMyQrCodeTip = null;

    ivMyQrCodeView.setOnLongClickListener(null);
    ivMyQrCodeView = null;
  }
}
