/*
 * Lists category names as a single-choice menu and highlights each entry whose position maps to
 * true. initSelect rebuilds that map with only position 0 selected whenever the list is built or
 * extended. setSelectItem lets the caller swap in its own map to move the highlight. Neither
 * setData nor setSelectItem refreshes the view, so the caller calls notifyDataSetChanged
 * afterwards.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.bean.KindClass;
import com.dradafen.qzpay.qzpay.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SY_KindAdapter extends BaseAdapter {
    private List<KindClass.KindDetails> kinds;
    private Context context;
    /**
     * Selection flag per position; once the map is non-empty, getView reads it for every row, so
     * it needs an entry for each position in kinds.
     */
    private Map<Integer, Boolean> select;

    public SY_KindAdapter(Context context, List<KindClass.KindDetails> kinds) {
        this.kinds = kinds;
        this.context = context;
        initSelect();
    }

    /**
     * Appends to the caller's list and then resets the selection to the first item, dropping any
     * earlier choice.
     */
    public void setData(List<KindClass.KindDetails> kind) {
        kinds.addAll(kind);
        initSelect();
    }

    /**
     * For three kinds the map becomes {0:true, 1:false, 2:false}; an empty list leaves the map
     * empty.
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
     * Keeps the caller's map as given, so the caller keeps its entries in step with the list size.
     */
    public void setSelectItem(Map<Integer, Boolean> select) {
        this.select = select;
    }

    @Override
    public int getCount() {
        return kinds.size();
    }

    @Override
    public Object getItem(int i) {
        return kinds.get(i);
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
        KindClass.KindDetails kindDetails = kinds.get(i);
        vh.tv.setText(kindDetails.gc_name);
        // With an empty map the row keeps the style from its layout or from its previous bind.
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
