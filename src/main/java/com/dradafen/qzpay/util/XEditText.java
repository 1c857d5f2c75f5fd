/*
 * EditText that reformats its own text after every change into groups joined by a separator, using
 * group lengths from setPattern. afterTextChanged strips existing separators and rebuilds the
 * string group by group. It writes the result back only when it differs, then moves the caret to
 * the end.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that groups what is typed by a pattern (e.g. 4,4,4,4) with a separator between groups.
 */
public class XEditText extends EditText implements TextWatcher {
    private int[] pattern;
    private String separator = " ";
    /**
     * Set while this class rewrites the text, so the nested afterTextChanged that the rewrite
     * triggers returns at once.
     */
    private boolean formatting;

    public XEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public void setPattern(int[] pattern) {
        this.pattern = pattern;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Without a pattern, or with an empty separator, the text is left as typed.
        if (formatting || pattern == null || separator.length() == 0) {
            return;
        }
        // For example, pattern {4,4,4,4} and raw 123456789 give 1234 5678 9.
        String raw = s.toString().replace(separator, "");
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < pattern.length && pos < raw.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            int end = Math.min(raw.length(), pos + pattern[i]);
            sb.append(raw, pos, end);
            pos = end;
        }
        // Characters beyond the pattern's total length are appended with no further separators.
        sb.append(raw.substring(pos));
        if (!sb.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), sb);
            setSelection(s.length());
            formatting = false;
        }
    }
}
