/*
 * Shows each element of the caller's array, kept by reference, as a centred single-line TextView
 * using String.valueOf, so a null element shows as "null". Blank rows reuse the same styling with
 * empty text, so item rows and padding rows look alike.
 */
package com.dradafen.qzpay.widght.city.wheel.widget.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over an array: each item is shown as its text.
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        // index must lie in 0..getItemsCount()-1; WheelView asks only for in-range indices here
        // and uses getEmptyItem for every other row.
        view.setText(String.valueOf(items[index]));
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        view.setText("");
        return view;
    }

    /**
     * Reuses the given view only when it is a TextView; otherwise it builds one with the shared
     * style.
     */
    private TextView getTextView(View cachedView) {
        if (cachedView instanceof TextView) {
            return (TextView) cachedView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(Color.DKGRAY);
        view.setSingleLine(true);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
