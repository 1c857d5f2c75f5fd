/*
 * Static helpers for the app's views: logging under one tag, conversions between dp, sp and pixels
 * from the display metrics, hiding the soft keyboard, launching the package installer, and saving
 * a bitmap into the public Pictures folder.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers: debug log, unit conversion, keyboard, install and gallery.
 */
public class Utils {
    private static final String TAG = "qzpay";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxTodp(Context context, float pxValue) {
        // The same rounding in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, truncated
        // to 10 dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as screen
        // density.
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
        // Needed for starting an activity from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Saves the bitmap as a JPEG in the album (a folder of Pictures) and has the media scanner add it to the gallery.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap, String album) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
        // The file is named by the current time in milliseconds, so each save creates a new file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        // Nothing is written if the album folder neither exists nor can be created; the failure
        // toast still shows.
        if (dir.isDirectory() || dir.mkdirs()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                Log.e(TAG, "saveBitmapToGallery", e);
            }
        }
        // Only a successful save is announced to the media scanner, which makes the gallery list
        // the new image.
        if (saved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        Toast.makeText(context, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
