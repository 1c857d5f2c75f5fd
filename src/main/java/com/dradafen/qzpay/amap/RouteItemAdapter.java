/*
 * Base list adapter for route rows. It holds the items, and getView inflates item_car_routes once
 * per recycled row and fills its two texts from the subclass's getTitle and getDes. Subclasses
 * supply only those two texts, and a subclass may wrap getView to add more, as the bus result list
 * does.
 */
package com.dradafen.qzpay.amap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;

import java.util.List;

/**
 * Route list rows (item_car_routes): a title and a description per item.
 */
public abstract class RouteItemAdapter<T> extends BaseAdapter {
    /**
     * The caller's list is stored as is, and subclasses read it directly.
     */
    protected List<T> lists;

    public RouteItemAdapter(List<T> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public T getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but not attaching applies the row's layout params and
            // leaves adding the row to the ListView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_routes, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getTitle(getItem(position)));
        ((TextView) convertView.findViewById(R.id.bus_path_des)).setText(getDes(getItem(position)));
        return convertView;
    }

    protected abstract String getTitle(T item);

    protected abstract String getDes(T item);
}
