/*
 * Copies the asset stream into memory in 8 KB chunks and decodes the whole buffer as UTF-8 in one
 * step, so a multi-byte character split across two chunks still decodes correctly.
 */
package com.dradafen.qzpay.widght.citypicker;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files from the app's assets.
 */
public class AssetsUtils {

    /**
     * Returns the whole asset file as UTF-8 text.
     */
    public static String readText(Context context, String assetPath) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closed in finally so the stream is released even when a read throws; the IOException
            // still reaches the caller.
            in.close();
        }
    }
}
