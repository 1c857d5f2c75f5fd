/*
 * EditText with a clear icon in its right compound-drawable slot that shows only while there is
 * text. afterTextChanged toggles the icon and tells OnEditextListener when the text becomes empty.
 * onTouchEvent treats a lift inside the icon's strip as a clear, and that clear runs
 * afterTextChanged in turn.
 */
package com.dradafen.qzpay.widght;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end while it has text; tapping the icon empties it.
 * The OnEditextListener hears when the text becomes empty.
 */
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable clearDrawable;
    private OnEditextListener onEditextListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable; one set in the layout is reused as the clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // Otherwise a platform clear icon is used.
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws at bounds already set, so the icon gets explicit bounds at
        // 1.2 times the text size. For example, 48 px text gives a 57 px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(length() > 0);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon occupies the x range between the total right padding, which includes the
        // drawable, and the plain right padding. A lift there clears the text only while the icon
        // is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables stay as they are.
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        setClearIconVisible(s.length() > 0);
        // Runs on every change that leaves the text empty, including the clear from the icon.
        if (s.length() == 0 && onEditextListener != null) {
            onEditextListener.isEmpty();
        }
    }

    public void setOnEditextListener(OnEditextListener onEditextListener) {
        this.onEditextListener = onEditextListener;
    }

    public interface OnEditextListener {
        void isEmpty();
    }
}
