/*
 * Abstract base for pager pages that adds lazy loading plus shared helpers for a progress spinner,
 * an alert dialog, a reused toast, a network check and image-loading options. Visibility comes
 * from setUserVisibleHint: each change records isVisible and calls onVisible or onInvisible, and
 * onVisible calls the subclass's lazyLoad. The spinner, dialog and toast are each kept in one
 * field, so showing a new one first dismisses or reuses the old one, and onPause hides the toast
 * and spinner.
 */
package com.dradafen.qzpay.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.dialog.SweetAlertDialog;

import org.xutils.image.ImageOptions;

public abstract class ViewPagerFragment extends Fragment {

    protected boolean isVisible;
    private Context mContext;
    private KProgressHUD hud;
    private SweetAlertDialog sDialog;
    private Toast toast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored here, so the network check and the toasts need
        // onCreate to have run first.
        mContext = QzPayApplication.getInstance().getContext();
    }


    /**
     * 可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // lazyLoad runs on every switch to visible, not only the first, so subclasses must
            // cope with being called again.
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }

    }

    protected abstract void lazyLoad();

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {

    }

    /**
     * 获得加载图片的options
     *
     * @return
     */
    public ImageOptions getOption() {
        // The loading and the failure placeholder are both ic_error, and the memory cache is
        // turned off for these loads.
        return new ImageOptions.Builder().setLoadingDrawableId(R.drawable.ic_error).
                setFailureDrawableId(R.drawable.ic_error).setUseMemCache(false).setCircular(false).setIgnoreGif(false).build();
    }

    /**
     * 检查网络
     *
     * @return
     */
    public boolean cheeckNetWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is false; otherwise it is whether that network is
        // available.
        if (netInfo != null) {
            return netInfo.isAvailable();
        }
        return false;
    }

    public void showDialog(String title, String content, String cancelText, String confirmText,
                                    boolean isTouch, SweetAlertDialog.OnSweetClickListener onCancel, SweetAlertDialog.OnSweetClickListener onConfir) {
        // Any earlier dialog is dismissed before a new one replaces it, so at most one is tracked.
        if (sDialog != null) {
            sDialog.dismiss();
        }
        sDialog = new SweetAlertDialog(getActivity());
        if (!TextUtils.isEmpty(title))
            sDialog.setTitleText(title);
        if (!TextUtils.isEmpty(content))
            sDialog.setContentText(content);
        // The cancel button and its listener are set up only when cancelText is non-empty, while
        // the confirm listener is set whatever confirmText holds.
        if (!TextUtils.isEmpty(cancelText)) {
            sDialog.showCancelButton(true);
            sDialog.setCancelText(cancelText);
            sDialog.setCancelClickListener(onCancel);
        }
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


    /**
     * 数据加载提示框
     *
     * @param canCancel
     */
    public void showProgress(boolean canCancel) {
        // As with the dialog, any spinner still shown is dismissed first, so only the newest is
        // tracked.
        if (hud != null) {
            hud.dismiss();
        }
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(canCancel).show();
    }

    public void dismisHUD() {
        if (hud != null) {
            hud.dismiss();
        }
    }

    /**
     * Toast提示
     *
     * @param msg
     */
    public void showToast(String msg) {
        // One Toast is built on first use and afterwards only given new text, so a quick run of
        // messages reuses it rather than each building a new toast.
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showToast(int msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, getResources().getString(msg), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(getResources().getString(msg));
        }
        toast.show();
    }

    /**
     * 隐藏Toast
     */
    private void hideToast() {
        if (toast != null) {
            toast.cancel();
        }
    }


    @Override
    public void onPause() {
        Utils.d("BaseFragment__onpause");
        super.onPause();
        // The toast and spinner are dropped when the page pauses, so neither outlives the paused
        // page on screen.
        hideToast();
        dismisHUD();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
