/*
 * TextView that runs a marquee without end on one line. The marquee only moves while the view is
 * selected, so both the constructor and the String setText select it.
 */
package com.dradafen.qzpay.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that scrolls sideways without end (a marquee that needs no focus).
 */
public class AutoScrollTextView extends TextView {

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setSelected(true);
    }

    public void setText(String text) {
        super.setText(text);
        setSelected(true);
    }
}
