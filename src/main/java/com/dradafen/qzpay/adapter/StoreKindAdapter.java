/*
 * Lists store categories as a single-choice menu, highlighting each position that maps to true.
 * Unlike an append-style adapter, setData replaces the caller's list contents and then rebuilds
 * the map so only position 0 is selected. setSelectItem swaps in the caller's map. Neither method
 * refreshes the view, so the caller calls notifyDataSetChanged afterwards.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.bean.StoreKindBean;
import com.dradafen.qzpay.qzpay.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreKindAdapter extends BaseAdapter {
    private List<StoreKindBean.StoreKind> kinds;
    private Context context;
    private Map<Integer, Boolean> select;

    public StoreKindAdapter(Context context, List<StoreKindBean.StoreKind> kinds) {
        this.kinds = kinds;
        this.context = context;
        initSelect();
    }

    /**
     * Clears and refills the same list object, so any other holder of that list sees the new
     * categories.
     */
    public void setData(List<StoreKindBean.StoreKind> kind) {
        kinds.clear();
        kinds.addAll(kind);
        initSelect();
    }

    /**
     * For two kinds the map becomes {0:true, 1:false}; for no kinds it is empty.
     */
    private void initSelect() {
        select = new HashMap<>();
        for (int i = 0; i < kinds.size(); i++) {
            if (i == 0) {
                select.put(i, true);
            } else {
                select.put(i, false);
            }
        }
    }

    /**
     * Stores the caller's map as given; it needs an entry for every position that getView will
     * draw.
     */
    public void setSelectItem(Map<Integer, Boolean> select) {
        this.select = select;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows here.
        return kinds==null?0:kinds.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null instead of an item when there is no list.
        return kinds==null?null:kinds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderText vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.kind_textview_item, null);
            vh = new ViewHolderText();
            vh.tv = (TextView) view.findViewById(R.id.kind_text);
            view.setTag(vh);
        } else {
            vh = (ViewHolderText) view.getTag();
        }
        StoreKindBean.StoreKind kind = kinds.get(i);
        vh.tv.setText(kind.getSc_name());
        // With an empty map, the row keeps its layout style or the style from its previous bind.
        if (!select.isEmpty()) {
            if (select.get(i)) {
                vh.tv.setBackgroundResource(R.drawable.expand_tab_parent_item_selected);
                vh.tv.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                vh.tv.setBackgroundResource(R.drawable.expand_tab_popview_item_selector);
                vh.tv.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
        return view;
    }

    class ViewHolderText {
        TextView tv;
    }
}
