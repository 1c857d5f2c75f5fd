/*
 * Shows the stores under one category, each row with a store name and logo. setData replaces the
 * contents of the caller's list but does not refresh, so the caller calls notifyDataSetChanged
 * afterwards. Rows are recycled through a holder kept in the tag, and logos load through Glide.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradafen.qzpay.bean.StoreKindBean;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class StoreKindDetailAdapter extends BaseAdapter {
    private List<StoreKindBean.StoreKind.StoreKindDetail> kinds;
    private Context context;

    public StoreKindDetailAdapter(Context context, List<StoreKindBean.StoreKind.StoreKindDetail> kinds) {
        this.kinds = kinds;
        this.context = context;
    }

    /**
     * A null or empty argument leaves the list cleared, so the category then shows no stores.
     */
    public void setData(List<StoreKindBean.StoreKind.StoreKindDetail> kind) {
        kinds.clear();
        if(kind!=null && kind.size()>0)
            kinds.addAll(kind);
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
            view = LayoutInflater.from(context).inflate(R.layout.item_store_kind_detail, null);
            vh = new ViewHolderText();
            vh.tvStoreName = (TextView) view.findViewById(R.id.item_store_kine_detail_store_name);
            vh.ivStoreAvator = (ImageView) view.findViewById(R.id.item_store_kine_detail_img);
            view.setTag(vh);
        } else {
            vh = (ViewHolderText) view.getTag();
        }
        // The position indexes straight into the caller's list, so the list must not change
        // between getCount and this call.
        StoreKindBean.StoreKind.StoreKindDetail kindDetails = kinds.get(i);
        vh.tvStoreName.setText(kindDetails.getStore_name());
        // Glide loads the logo asynchronously against the adapter's context.
        Glide.with(context).load(kindDetails.getStore_logo()).into(vh.ivStoreAvator);
        return view;
    }

    class ViewHolderText {
        TextView tvStoreName;
        ImageView ivStoreAvator;
    }
}
