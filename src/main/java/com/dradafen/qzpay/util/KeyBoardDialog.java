/*
 * Sets the dialog window up entirely in the constructor, so callers only need to show the dialog.
 */
package com.dradafen.qzpay.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Bottom dialog holding a pay-password panel (with its keypad).
 */
public class KeyBoardDialog extends Dialog {

    public KeyBoardDialog(Activity activity, View contentView) {
        super(activity);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        // A transparent background lets the panel's own look show. The layout then makes the
        // window full width and only as tall as its content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
