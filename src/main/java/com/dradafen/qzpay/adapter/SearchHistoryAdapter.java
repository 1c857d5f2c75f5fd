package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> keywords;

    public SearchHistoryAdapter(Context context, List<String> keywords) {
        inflater = LayoutInflater.from(context);
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int i) {
        return keywords.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_history, null);
        }
        ((TextView) view.findViewById(R.id.tv_search_history)).setText(keywords.get(i));
        return view;
    }
}
