/*
 * Shows collected stores with an avatar, name, area text and a rating bar, and lets the caller
 * drop an entry by position. The data is the caller's list, changed in place by clearData,
 * removeItem and setData, and each of those calls refreshes the view. Each bind gives the rating
 * bar a fixed value, blanks the review text and hides the delete icon. Rows are recycled through a
 * holder kept in the tag.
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

import com.dradafen.qzpay.bean.StoreCollect;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShopCollectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<StoreCollect.Store> shopDetailses;

    public ShopCollectAdapter(Context mContext, List<StoreCollect.Store> shopDetailses) {
        this.mContext = mContext;
        this.shopDetailses = shopDetailses;
        inflater = LayoutInflater.from(mContext);
    }

    public void clearData() {
        if (!shopDetailses.isEmpty()) {
            shopDetailses.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * pos must lie between 0 and size-1, or List.remove throws IndexOutOfBoundsException; later
     * rows move up one place, and their position-based ids move with them.
     */
    public void removeItem(int pos){
        shopDetailses.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; call clearData first to show a fresh set.
     */
    public void setData(List<StoreCollect.Store> shop) {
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
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHold vh;
        if (v == null) {
            v = inflater.inflate(R.layout.shoplist_item, null);
            vh = new ViewHold();
            v.setTag(vh);
            vh.img = (ImageView) v.findViewById(R.id.image_st);
            vh.sn = (TextView) v.findViewById(R.id.store_name);
            vh.rb = (RatingBar) v.findViewById(R.id.r_store);
            vh.pj = (TextView) v.findViewById(R.id.parise_store);
            vh.desc = (TextView) v.findViewById(R.id.addre_store);
            vh.dc = (TextView) v.findViewById(R.id.dist);
            // The delete icon is looked up here but hidden on every bind.
            vh.det = (ImageView) v.findViewById(R.id.delete_img);
        } else {
            vh = (ViewHold) v.getTag();
        }
        StoreCollect.Store shopDetails = shopDetailses.get(i);
        // Loads with this class's options: the error drawable serves both as the placeholder and
        // on failure, and the memory cache is off.
        x.image().bind(vh.img, shopDetails.getStore_avatar(), getOption());
        vh.sn.setText(shopDetails.getStore_name());
        // Cleared on each bind so a recycled row does not keep text from another store.
        vh.pj.setText("");
        // The rating is a fixed value and does not come from the store data.
        vh.rb.setRating(4.8f );
        vh.desc.setText(shopDetails.getArea_info());
        vh.det.setVisibility(View.GONE);
        return v;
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
        ImageView det;
        RatingBar rb;
    }
}
