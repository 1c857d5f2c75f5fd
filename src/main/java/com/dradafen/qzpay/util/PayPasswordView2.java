/*
 * Same panel as PayPasswordView but built with an empty amount, so no amount line appears.
 * getInstance ignores its money argument.
 */
package com.dradafen.qzpay.util;

import android.content.Context;

/**
 * The pay-password panel without the amount line.
 */
public class PayPasswordView2 extends PayPasswordView {

    public static PayPasswordView2 getInstance(String money, Context context, OnPayListener listener) {
        return new PayPasswordView2(context, listener);
    }

    private PayPasswordView2(Context context, OnPayListener listener) {
        super("", context, listener);
    }
}
