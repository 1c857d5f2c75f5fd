/*
 * Takes one camera picture when the screen opens, decodes a QR code from it with ZXing and acts on
 * the text. Text that starts with the store prefix is parsed as JSON and handed to
 * PayByBeanActivity together with the prefix. Any other text is shown as a toast, and the screen
 * closes in both cases. If nothing decodes, a tip is shown and the screen stays open.
 */
package com.dradafen.qzpay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import stub.camera.CameraFrames;

/**
 * 扫一扫：decodes the QR code in the camera frame. A store code ("YYYY->" followed by JSON with
 * store_id, store_name, store_safety_code and money) opens the bean payment; other text is shown.
 */
public class MipcaActivityCapture extends SwipeBackActivity {
    private static final String KEY_STORE = "YYYY->";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca_capture);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Decoding runs once, synchronously on the UI thread during onCreate, and there is no
        // second attempt.
        handleDecode(decode(CameraFrames.takePicture()));
    }

    /**
     * Returns null both for a missing picture and when ZXing finds no readable code, so
     * handleDecode treats the two cases alike. ReaderException covers not-found, checksum and
     * format failures.
     */
    private String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel. For example, a 640x480 frame needs 307200 entries, which getPixels
        // fills row by row with a stride equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white for QRCodeReader, which
            // reads a single code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handleDecode(String text) {
        // Null and empty text both count as no code found.
        if (TextUtils.isEmpty(text)) {
            ((TextView) findViewById(R.id.scan_tip)).setText("未发现二维码");
            return;
        }
        if (text.startsWith(KEY_STORE)) {
            // The JSON starts right after the 6-character prefix, so "YYYY->{...}" yields the
            // object. fastjson's getString returns null for a key that is absent, and that null is
            // passed on as is.
            JSONObject store = JSON.parseObject(text.substring(KEY_STORE.length()));
            PayByBeanActivity.startAct(this, KEY_STORE, store.getString("store_id"), store.getString("store_name"),
                    store.getString("store_safety_code"), store.getString("money"));
        } else {
            showToast(text);
        }
        // Reached after both the store branch and the toast branch.
        finish();
    }
}
