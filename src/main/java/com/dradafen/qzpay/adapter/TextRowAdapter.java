/*
 * Backs a ListView with items that each show as one text. getView inflates the given layout once
 * per recycled row and puts text(row) into the view with textId. Subclasses override text to pick
 * a field, and the default is String.valueOf.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list whose rows show one text each: the search history and the live search results.
 */
public class TextRowAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is stored, not copied, so clear and setData also change the caller's list.
     */
    private List<T> rows;
    private int layout;
    private int textId;

    public TextRowAdapter(Context context, List<T> rows, int layout, int textId) {
        inflater = LayoutInflater.from(context);
        this.rows = rows;
        this.layout = layout;
        this.textId = textId;
    }

    protected String text(T row) {
        // For a null row this yields the text "null".
        return String.valueOf(row);
    }

    public void clear() {
        rows.clear();
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        // Pass a list other than the one the adapter holds: clearing first would empty both.
        rows.clear();
        rows.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled rows skip inflation. The text below is always set again, because a recycled
            // row still shows its previous item.
            view = inflater.inflate(layout, null);
        }
        ((TextView) view.findViewById(textId)).setText(text(rows.get(i)));
        return view;
    }
}
