/*
 * Shows shops in a ListView with a logo, name, star rating, review count, address and a distance
 * text. The adapter changes the caller's list in place: clearData empties it and setData appends a
 * page, and each refreshes only when it applies. Rows reuse the shoplist_item layout and a holder
 * kept in the view's tag.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradafen.qzpay.bean.ShopDetails;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

import org.xutils.image.ImageOptions;

public class ShopListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ShopDetails> shopDetailses;

    public ShopListAdapter(Context mContext, List<ShopDetails> shopDetailses) {
        this.mContext = mContext;
        this.shopDetailses = shopDetailses;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Does nothing on an already empty list, so no redraw happens.
     */
    public void clearData() {
        if (!shopDetailses.isEmpty()) {
            shopDetailses.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends, so a new query needs clearData first; 10 rows plus 5 gives 15.
     */
    public void setData(List<ShopDetails> shop) {
        shopDetailses.addAll(shop);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopDetailses.size();
    }

    @Override
    public Object getItem(int i) {
        return shopDetailses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold vh;
        if (view == null) {
            view = inflater.inflate(R.layout.shoplist_item, null);
            vh = new ViewHold();
            view.setTag(vh);
            vh.img = (ImageView) view.findViewById(R.id.image_st);
            vh.sn = (TextView) view.findViewById(R.id.store_name);
            vh.rb = (RatingBar) view.findViewById(R.id.r_store);
            vh.pj = (TextView) view.findViewById(R.id.parise_store);
            vh.desc = (TextView) view.findViewById(R.id.addre_store);
            vh.dc = (TextView) view.findViewById(R.id.dist);
        } else {
            vh = (ViewHold) view.getTag();
        }

        ShopDetails shopDetails = shopDetailses.get(i);
        // Glide uses the row view's own context for the asynchronous logo load.
        Glide.with(view.getContext()).load(shopDetails.getStore_logo()).into(vh.img);
        vh.sn.setText(shopDetails.getStore_name());
        // The store's star value drives the rating bar directly.
        vh.rb.setRating(shopDetails.getXing() );
        // The review count is followed by a fixed label, so 12 shows as 12 followed by that label.
        vh.pj.setText(shopDetails.getCountcomment()+"评价");
        vh.desc.setText(shopDetails.getStore_address());
        // The text from getMap fills the distance view as is.
        vh.dc.setText(shopDetails.getMap());
        return view;
    }

    private ImageOptions getOption() {
        return new ImageOptions.Builder().setLoadingDrawableId(R.drawable.ic_error).setFailureDrawableId(R.drawable.ic_error)
                .setUseMemCache(false).setCircular(false).setIgnoreGif(false).build();
    }

    class ViewHold {
        TextView sn;
        TextView pj;
        TextView desc, dc;
        ImageView img;
        RatingBar rb;
    }
}
