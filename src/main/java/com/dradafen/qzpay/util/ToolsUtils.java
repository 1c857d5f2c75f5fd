/*
 * Reversible encoding of text with a key. encrypt XORs the UTF-8 bytes with the key's bytes and
 * Base64-encodes the result. decrypt undoes both steps with the same key.
 */
package com.dradafen.qzpay.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Symmetric text encoding: the UTF-8 bytes XOR the key's bytes, as Base64 (NO_WRAP).
 */
public class ToolsUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String text, String key) {
        return Base64.encodeToString(xor(text.getBytes(UTF8), key), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) {
        return new String(xor(Base64.decode(text, Base64.NO_WRAP), key), UTF8);
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = key.getBytes(UTF8);
        for (int i = 0; i < data.length; i++) {
            // The key repeats cyclically: with a 3-byte key, data index 4 uses key index 1.
            data[i] ^= k[i % k.length];
        }
        return data;
    }
}
