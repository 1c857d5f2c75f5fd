/*
 * Shows the installed version name and lets the user ask a server whether a newer version exists.
 * Tapping checkversion sends a GET request carrying the current version. A status of 1 stores the
 * download link in path and opens a dialog. Tapping its update button requests the storage-write
 * permission through AndPermission. When the permission is granted, onSucceed downloads path to a
 * fixed file with this activity as the FileDownCallback. start creates the progress dialog,
 * progress updates it, and onFinish or fail dismiss it. onFinish then hands the same directory and
 * file name to Utils.update.
 */
package com.dradafen.qzpay.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.updata.FileDownCallback;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.io.File;

public class VersionInfo_Activity extends SwipeBackActivity implements OnClickListener, FileDownCallback,PermissionListener {
    private TextView version;
    /**
     * Set once in findViews and sent as the version query parameter on every check.
     */
    private String nowVersion;
    /**
     * Download link from the latest check with status 1. It stays null until then, and the update
     * button ignores a null or empty value.
     */
    private String path;
    /**
     * Created only in start(), so progress, onFinish and fail depend on the download having called
     * start first.
     */
    private ProgressDialog dialogPress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versioninfo_activity);
        findViews();
        initData();
        setEvents();
    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(this);
        version = ((TextView) findViewById(R.id.version));
        nowVersion = getPackageVersion();
        version.setText("版本：" + nowVersion);
    }

    private void initData() {


    }

    private String getPackageVersion() {
        // Returned as-is if the package lookup throws NameNotFoundException.
        String versionNo = "0";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionNo = pi.versionName;
            Utils.d("应用版本= " + versionNo);

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionNo;
    }

    private void setEvents() {
        findViewById(R.id.checkversion).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestNewVersion();
                    }
                });
    }

    private void showDialog(String newVersion) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title("版本检测")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(16)
                .titleTextColor(
                        getResources().getColor(R.color.text_color))
                .content("可更新版本(" + newVersion + ")").contentGravity(Gravity.CENTER)
                .contentTextSize(14f)
                .contentTextColor(
                        getResources().getColor( R.color.text_color1))
                .btnText("以后再说", "立即更新").btnTextSize(15f, 15f)
                .btnTextColor(getResources().getColor(R.color.text_color1), getResources().getColor(R.color.theme_color))
                .setOnBtnClickL(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();

                                    }
                                }, new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        // With an empty link, this button does nothing and the
                                        // dialog stays open.
                                        if (!TextUtils.isEmpty(path)) {
                                            dialog.dismiss();
                                            checkPermission();
                                        }
                                    }
                                }

                );
        dialog.show();
    }


    private void checkPermission() {
        // Uses request code 101. The system answer returns through onRequestPermissionsResult,
        // which routes it to onSucceed or onFailed.
        AndPermission.with(this).requestCode(101).permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // Forwards the system result to AndPermission, passing this activity as the
        // PermissionListener that receives the outcome.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    private void requestNewVersion() {
        showProgress(true);
        // showProgress(true) is paired with dismisHUD in onFinished, so the indicator is hidden
        // whether the request succeeds or fails.
        HttpRequest.Get(UrlConstacts.Check_Version + "&version=" + nowVersion, null, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Expects a JSON object with status, data (the version text shown in the dialog)
                // and links (the download URL).
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status") == 1) {
                    String data = jsonObject.getString("data");
                    path = jsonObject.getString("links");
                    showDialog(data);
                } else {
                    // Any status other than 1 is reported as already being the newest version.
                    ToastHelper.getInstance().displayToastShort("当前已是最新版本");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after onSuccess or onError, closing the indicator opened at the start of
                // requestNewVersion.
                dismisHUD();
            }
        });

    }

    private void creatProgress() {
        dialogPress = new ProgressDialog(this);
        dialogPress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogPress.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }


    @Override
    public void progress(long tatal, long size) {
        // The maximum is reset on every callback, so the bar follows whatever total the downloader
        // currently reports.
        dialogPress.setMax((int) tatal);
        dialogPress.setProgress((int) size);
    }

    @Override
    public void start() {
        creatProgress();
    }

    @Override
    public void success(File result) {

    }

    @Override
    public void onFinish() {
        dialogPress.dismiss();
        Utils.d("下载完成");
        // Points at the same directory and file name that onSucceed downloads to, so the two paths
        // must change together.
        Utils.update(this, "sdcard/sykj_qzpay/apk/", "qz.apk");
    }

    @Override
    public void fail() {
        dialogPress.dismiss();
        ToastHelper.getInstance().displayToastShort("下载失败");
    }

    @Override
    public void onSucceed(int requestCode) {
        // Starts the download only after storage permission is granted. The callbacks on this
        // activity then drive the progress dialog.
        HttpRequest.downFile(path, "sdcard/sykj_qzpay/apk/qz.apk", this);

    }

    @Override
    public void onFailed(int requestCode) {

    }
}
