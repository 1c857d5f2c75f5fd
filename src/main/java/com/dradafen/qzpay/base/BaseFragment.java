/*
 * Gives fragments shared helpers: a network check, a default image option set, one reusable
 * dialog, one progress spinner and one toast. Each UI piece is held in a field, so a new call
 * replaces or reuses the previous one instead of stacking another on screen. onPause cancels the
 * toast and dismisses the spinner but leaves the dialog. The application context is captured in
 * onCreate, so the network check and the toasts depend on onCreate having run first.
 */
package com.dradafen.qzpay.base;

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

public class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    private SweetAlertDialog sDialog;
    private KProgressHUD hud;
    /**
     * This is the application-wide context set in onCreate. It is null before then, so
     * cheeckNetWork or showToast called earlier would fail on it.
     */
    private Context mContext;
    /**
     * Both showToast overloads share this one toast. A second call only swaps its text and shows
     * it again rather than creating another toast.
     */
    private Toast toast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = QzPayApplication.getInstance().getContext();
    }

    /**
     * Builds a new option set on each call. The same error drawable shows while loading and on
     * failure, memory caching is on, images are not made circular, and GIFs are kept.
     */
    public ImageOptions getOption() {
        return new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.ic_error)
                .setFailureDrawableId(R.drawable.ic_error)
                .setUseMemCache(true)//设置是否使用内存缓存
                .setCircular(false)//设置是否设置为圆角，圆角大小背景色等
                .setIgnoreGif(false)//是否忽略gif图片。默认为false。
                .build();
    }

    /**
     * 检查网络是否可用
     */
    public boolean cheeckNetWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false. Otherwise the answer is the active network's
        // isAvailable.
        return netInfo != null ? netInfo.isAvailable() : false;
    }

    /**
     * 公用对话框
     *
     * @param titile         提示标题
     * @param content        内容
     * @param cancle         取消按钮
     * @param confir         确定按钮
     * @param onCancel       点击取消监听
     * @param onConfir       点击确定监听
     */
    public void showDialog(String titile, String content, String cancle,
                           String confir, boolean isTouch,
                           SweetAlertDialog.OnSweetClickListener onCancel,
                           SweetAlertDialog.OnSweetClickListener onConfir) {
        // Only one dialog is tracked: any earlier one is dismissed before the new one replaces it
        // in sDialog.
        if (sDialog != null) {
            sDialog.dismiss();
        }
        sDialog = new SweetAlertDialog(getActivity());
        if (!TextUtils.isEmpty(titile)) {
            sDialog.setTitleText(titile);
        }
        if (!TextUtils.isEmpty(content)) {
            sDialog.setContentText(content);
        }
        // The cancel button, its text and onCancel are applied only when cancel text is given.
        // With empty or null text, onCancel is ignored.
        if (!TextUtils.isEmpty(cancle)) {
            sDialog.showCancelButton(true);
            sDialog.setCancelText(cancle);
            sDialog.setCancelClickListener(onCancel);
        }
        if (!TextUtils.isEmpty(confir)) {
            sDialog.setConfirmText(confir);
        }
        sDialog.setCanceledOnTouchOutside(isTouch);
        // The confirm listener is attached even when confir is empty, in which case the dialog
        // keeps its own default confirm text.
        sDialog.setConfirmClickListener(onConfir);
        sDialog.show();
    }

    public void dimssDialog() {
        if ( null != sDialog && sDialog.isShowing()) {
            sDialog.dismiss();
        }
    }

    public void showProgress(boolean canCancel) {
        if (hud != null) {
            hud.dismiss();
        }
        // The spinner is built on the host activity with a fixed "加载中..." label. Any earlier
        // spinner is dismissed first so only one is on screen. canCancel decides whether the user
        // may dismiss it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(canCancel)
                .setLabel("加载中...").show();
    }

    /**
     * Does nothing if no spinner was ever shown. Otherwise it dismisses the last one created.
     */
    public void dismisHUD() {
        if (null != hud) {
            hud.dismiss();
        }
    }

    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
    /**
     * Works the same way as the string overload, but msg is a string resource id. It is resolved
     * through getResources(), which needs the fragment to be attached.
     */
    public void showToast(int msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, getResources().getString(msg), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(getResources().getString(msg));
        }
        toast.show();
    }
    private void hideToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onPause() {
        Utils.d("BaseFragment__onpause");
        // Leaving the screen cancels this fragment's toast and spinner so they do not linger over
        // the next screen.
        super.onPause();
        hideToast();
        dismisHUD();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
