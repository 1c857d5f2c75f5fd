/*
 * Spinner filled from a list of strings: attachDataSource wraps the list in a platform
 * ArrayAdapter with the stock closed-item and drop-down layouts, then installs it in place of any
 * earlier adapter.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * Drop-down list of texts.
 */
public class NiceSpinner extends Spinner {

    public NiceSpinner(Context context) {
        super(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachDataSource(List<String> dataset) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, dataset);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
