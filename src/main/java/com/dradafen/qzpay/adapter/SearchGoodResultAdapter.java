package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.bean.SearchGood;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class SearchGoodResultAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchGood> results;

    public SearchGoodResultAdapter(Context context, List<SearchGood> results) {
        inflater = LayoutInflater.from(context);
        this.results = results;
    }

    public void clear() {
        results.clear();
        notifyDataSetChanged();
    }

    public void setData(List<SearchGood> data) {
        results.clear();
        results.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int i) {
        return results.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_result, null);
        }
        ((TextView) view.findViewById(R.id.tv_search_result)).setText(results.get(i).getGoods_name());
        return view;
    }
}
