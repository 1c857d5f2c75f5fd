/*
 * Each setter stores its value in a field and, once onCreate has built the views, also applies it
 * to the view. Before then the views are null, and onCreate applies all stored values after
 * creating the layout, so callers can configure the dialog before show(), which runs onCreate the
 * first time. Both buttons share one click handler that picks a listener by button, and a listener
 * that is set receives the dialog and must close it itself.
 */
package com.dradafen.qzpay.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt dialog with a title, a content text, an optional cancel button and a confirm button.
 * A button without a listener just closes the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    private TextView titleView, contentView;
    private Button cancelButton, confirmButton;
    /**
     * Button labels start with defaults; title and content start as null, which hides those views.
     */
    private String titleText, contentText, cancelText = "取消", confirmText = "确定";
    private boolean showCancel;
    private OnSweetClickListener cancelClickListener, confirmClickListener;

    public SweetAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView below, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        // 16 dp in pixels, used for the outer padding and the space around the content text.
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(c);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(c);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(c);
        cancelButton = new Button(c);
        confirmButton = new Button(c);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancelButton, lp);
        // The second button gets its own copy of the weight-1 params, so the two buttons split the
        // row equally.
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(lp));
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
        // Applies values set before show through the setters, so the same visibility rules hold.
        setTitleText(titleText);
        setContentText(contentText);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        showCancelButton(showCancel);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            // Only null hides the title; an empty string keeps a visible, empty line.
            titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (contentView != null) {
            contentView.setText(text);
            contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        if (cancelButton != null) {
            cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any view other than cancelButton counts as confirm; only these two buttons use this
        // handler.
        OnSweetClickListener listener = v == cancelButton ? cancelClickListener : confirmClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
