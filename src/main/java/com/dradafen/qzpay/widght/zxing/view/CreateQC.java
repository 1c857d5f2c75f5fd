/*
 * Encodes the content with ZXing's QRCodeWriter at the requested size and copies the resulting bit
 * matrix into an ARGB bitmap, pixel by pixel.
 */
package com.dradafen.qzpay.widght.zxing.view;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws text as a black-on-white QR code bitmap.
 */
public class CreateQC {

	public static Bitmap createQRImage(String content, int width, int height) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// The UTF-8 character set means non-ASCII text is encoded as UTF-8.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Pixels are row-major, so (x, y) goes to y·width + x; for example x 3, y 2 in
					// a 100-wide image is index 203. Set modules become opaque black and the rest
					// opaque white.
					pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			// An encoding failure returns null, so callers must check before using the bitmap.
			return null;
		}
	}
}
