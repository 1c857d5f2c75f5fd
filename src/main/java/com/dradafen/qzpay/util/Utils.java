package com.dradafen.qzpay.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;

/**
 * Small helpers: debug log, unit conversion, keyboard, install and gallery.
 */
public class Utils {
    private static final String TAG = "qzpay";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxTodp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens the package installer for the apk dir/fileName.
     */
    public static void update(Context context, String dir, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(dir, fileName)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Saves the bitmap to the system gallery under the given title.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap, String title) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        Toast.makeText(context, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
