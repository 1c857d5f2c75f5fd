/*
 * Takes all texts in the constructor and builds the layout in onCreate, which the dialog runs on
 * its first show, so the texts cannot change afterwards. The title view is added only for a
 * non-empty title, while the message and both buttons are always added. Each button forwards to
 * doLeft or doRight of the listener held at click time, so setClicklistener can be called before
 * or after show; with no listener a click does nothing and the dialog stays open.
 */
package com.dradafen.qzpay.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert with a title, a message and two buttons; the buttons report to the ClickListenerInterface
 * and leave closing the dialog to it.
 */
public class UIAlertView extends Dialog {
    /**
     * Final, so the dialog's texts are fixed once it is constructed.
     */
    private final String title, message, buttonLeftText, buttonRightText;
    private ClickListenerInterface clickListenerInterface;

    public UIAlertView(Context context, String title, String message, String buttonLeftText, String buttonRightText) {
        super(context);
        this.title = title;
        this.message = message;
        this.buttonLeftText = buttonLeftText;
        this.buttonRightText = buttonRightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView at the end of this method, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        // A null or empty title adds no view, so the message sits at the top.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(c);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView messageView = new TextView(c);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(c);
        Button left = new Button(c);
        Button right = new Button(c);
        left.setText(buttonLeftText);
        right.setText(buttonRightText);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(left, lp);
        // Separate copy of the same weight-1 params, so the two buttons share the width equally.
        buttons.addView(right, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so a listener set after show still
                // takes effect.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doLeft();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doRight();
                }
            }
        });
        setContentView(root);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }
}
