/*
 * Creates the SwipeBackLayout in onCreate and attaches it in onPostCreate, after the subclass's
 * onCreate has set its content view, so the layout can take over the decor's child. The swipe
 * methods then delegate to that layout. The helpers keep one instance each: showDialog and
 * showProgress close the previous dialog or HUD before making a new one, and showToast reuses one
 * Toast so quick messages replace each other instead of queuing.
 */
package com.dradafen.qzpay.widght.closeactivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.dialog.SweetAlertDialog;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.xutils.image.ImageOptions;

/**
 * Base activity that closes on a swipe from the left edge, with the shared progress HUD, dialog
 * and toast helpers.
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {
    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    protected String TAG = getClass().getSimpleName();
    private SwipeBackLayout mSwipeBackLayout;
    private KProgressHUD hud;
    private SweetAlertDialog sDialog;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSwipeBackLayout stays null until here, so setSwipeBackEnable and scrollToFinishActivity
        // work only after onCreate.
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate, when the content view exists and can be moved into
        // the layout.
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }

    public ImageOptions getOption() {
        // Uses the same error drawable while loading and on failure, with memory caching on.
        return new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.ic_error)
                .setFailureDrawableId(R.drawable.ic_error)
                .setUseMemCache(true)
                .build();
    }

    /**
     * 检查网络是否可用
     */
    public boolean cheeckNetWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the call returns null, which counts as unavailable.
        return netInfo != null && netInfo.isAvailable();
    }

    public void showDialog(String title, String content, String cancelText, String confirmText, boolean isTouch,
                           SweetAlertDialog.OnSweetClickListener onCancel, SweetAlertDialog.OnSweetClickListener onConfir) {
        // Keeps one prompt at a time by closing the previous one if it is still showing.
        dimssDialog();
        sDialog = new SweetAlertDialog(this);
        if (!TextUtils.isEmpty(title)) {
            sDialog.setTitleText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            sDialog.setContentText(content);
        }
        // The cancel button is shown, labelled and given its listener only when cancelText is
        // non-empty.
        if (!TextUtils.isEmpty(cancelText)) {
            sDialog.showCancelButton(true);
            sDialog.setCancelText(cancelText);
            sDialog.setCancelClickListener(onCancel);
        }
        // An empty confirmText keeps the dialog's default label. The confirm listener is set in
        // every case, and a null listener makes the button simply close the dialog.
        if (!TextUtils.isEmpty(confirmText)) {
            sDialog.setConfirmText(confirmText);
        }
        sDialog.setCanceledOnTouchOutside(isTouch);
        sDialog.setConfirmClickListener(onConfir);
        sDialog.show();
    }

    public void dimssDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
    }

    public void showProgress(boolean canCancel) {
        // Closes the HUD from any earlier call so only the newest one spins.
        dismisHUD();
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(canCancel)
                .setLabel("加载中...").show();
    }

    public void dismisHUD() {
        if (hud != null) {
            hud.dismiss();
        }
    }

    public void showToast(String msg) {
        if (toast == null) {
            // The application context stops the single reused Toast from holding this activity; it
            // is centred once, when it is created.
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
