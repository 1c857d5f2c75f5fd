/*
 * Builds a centred horizontal row holding a small spinner and a text label, with no state or
 * methods beyond its constructors.
 */
package com.dradafen.qzpay.widght.wightlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading indicator: a spinner with the text "加载中...".
 */
public class LoadView extends LinearLayout {

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("加载中...");
        // setPadding takes pixels, so the gap between spinner and text varies with screen density.
        text.setPadding(16, 0, 0, 0);
        addView(text);
    }
}
