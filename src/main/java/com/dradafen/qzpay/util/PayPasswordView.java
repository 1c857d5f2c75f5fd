/*
 * Builds, in code, a white vertical panel for entering a six-digit payment password and reports
 * the user's actions through OnPayListener. The constructor lays out a top row with cancel and
 * title, an optional amount line, six grey boxes, a forgot-password link and a four-by-three
 * keypad. Every keypad button shares this object's onClick. Typed digits collect in a
 * StringBuilder, and showDots mirrors its length as filled boxes. Callers take the panel from
 * getView and can reset the entry with clearUI.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay-password panel: title, amount, six boxes and a digit keypad. The sixth digit hands the
 * password to OnPayListener.onSurePay.
 */
public class PayPasswordView implements View.OnClickListener {

    public interface OnPayListener {
        void onSurePay(String password);

        void onForgetPS();

        void onCancelPay();
    }

    /**
     * Label of the backspace key. onClick tells deletion from digits by comparing the button text
     * with this constant, so the key label and the constant must stay equal.
     */
    private static final String DELETE = "删除";
    private final LinearLayout view;
    private final TextView title;
    /**
     * One box per digit. Its length, 6, is also the password length at which onSurePay fires.
     */
    private final TextView[] boxes = new TextView[6];
    /**
     * Digits typed so far, never more than boxes.length. The boxes show only dots, not these
     * digits.
     */
    private final StringBuilder password = new StringBuilder();
    private final OnPayListener listener;

    public static PayPasswordView getInstance(String money, Context context, OnPayListener listener) {
        return new PayPasswordView(money, context, listener);
    }

    /**
     * Protected so a subclass can build the same panel. The click handlers call the listener
     * without a null check, so it must not be null.
     */
    protected PayPasswordView(String money, Context context, OnPayListener listener) {
        this.listener = listener;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        int pad = Utils.dip2px(context, 10);

        LinearLayout top = new LinearLayout(context);
        TextView cancel = text(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPasswordView.this.listener.onCancelPay();
            }
        });
        top.addView(cancel);
        title = text(context, "请输入支付密码");
        top.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        view.addView(top);
        // A null or empty amount leaves the amount line out entirely; PayPasswordView2 relies on
        // this.
        if (!TextUtils.isEmpty(money)) {
            view.addView(text(context, "￥" + money));
        }

        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = text(context, "");
            boxes[i].setBackgroundColor(Color.LTGRAY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, Utils.dip2px(context, 40), 1);
            lp.setMargins(2, 0, 2, 0);
            row.addView(boxes[i], lp);
        }
        view.addView(row);

        TextView forget = text(context, "忘记密码?");
        forget.setGravity(Gravity.RIGHT);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPasswordView.this.listener.onForgetPS();
            }
        });
        view.addView(forget);

        // Twelve labels fill four rows of three through index r * 3 + c. For example, r = 3, c = 2
        // gives index 11, the delete key. The empty label at index 9 becomes a blank, disabled
        // cell at the bottom left.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (int r = 0; r < 4; r++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                Button key = new Button(context);
                key.setText(keys[r * 3 + c]);
                key.setEnabled(keys[r * 3 + c].length() > 0);
                key.setOnClickListener(this);
                keyRow.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            view.addView(keyRow);
        }
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        int pad = Utils.dip2px(context, 10);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // The pressed button's own label is the input, and a digit label is appended as is.
        String key = ((Button) v).getText().toString();
        if (DELETE.equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < boxes.length) {
            password.append(key);
        }
        showDots();
        // Fires on the digit that completes the sixth box. A delete never fires, even at length
        // six. A further digit press at length six fires again with the same password, because the
        // append was skipped.
        if (password.length() == boxes.length && !DELETE.equals(key)) {
            listener.onSurePay(password.toString());
        }
    }

    private void showDots() {
        for (int i = 0; i < boxes.length; i++) {
            // Shows a dot in the first password.length() boxes and blanks the rest. For example,
            // three digits give three dots followed by three empty boxes.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void clearUI() {
        // Empties both the entry and the boxes; any title set with setTitle stays.
        password.setLength(0);
        showDots();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public View getView() {
        return view;
    }
}
