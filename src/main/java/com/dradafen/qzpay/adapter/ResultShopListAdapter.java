/*
 * Shows shops in a ListView, one row each with a logo, name, sales count and review value. The
 * adapter works on the caller's own list, so clearData, clear and setData all change that same
 * list object. setData appends and then refreshes, so a new result set needs clearData first and
 * each later page goes through setData. Rows are recycled through a holder kept in each row view's
 * tag.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.qzpay.bean.ShopDetails;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.Bimp;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ResultShopListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Caller-owned list that the adapter mutates in place; every method dereferences it, so it
     * must not be null.
     */
    private List<ShopDetails> shopDetailses;

    public ResultShopListAdapter(Context mContext, List<ShopDetails> shopDetailses) {
        this.mContext = mContext;
        this.shopDetailses = shopDetailses;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Empties the list and refreshes the view; on an already empty list it does nothing and
     * triggers no redraw.
     */
    public void clearData() {
        if (!shopDetailses.isEmpty()) {
            shopDetailses.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying, so the rows already on screen stay until the next
     * notifyDataSetChanged, for example from setData.
     */
    public void clear() {
        if (!shopDetailses.isEmpty()) {
            shopDetailses.clear();
        }
    }

    /**
     * Appends instead of replacing: with 10 rows shown and a page of 10 passed in, getCount
     * becomes 20.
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
        // The position doubles as the id, so ids follow rows around when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold vh;
        // A fresh row is inflated and its child views are looked up once; a recycled row reuses
        // the holder from its tag and skips findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.list_module_item, null);
            vh = new ViewHold();
            view.setTag(vh);
            vh.good_img = (ImageView) view.findViewById(R.id.good_image);
            vh.tv_money = (TextView) view.findViewById(R.id.money);
            vh.tv_scale = (TextView) view.findViewById(R.id.scale);
            vh.tv_sn = (TextView) view.findViewById(R.id.good_sn);
        } else {
            vh = (ViewHold) view.getTag();
        }
        ShopDetails shopDetails = shopDetailses.get(i);
        // The logo loads asynchronously through xUtils with the shared image options from Bimp.
        x.image().bind(vh.good_img, shopDetails.getStore_logo(), Bimp.getOption());
        vh.tv_sn.setText(shopDetails.getStore_name());
        // The colour is set on every bind because a recycled row keeps whatever was applied
        // before.
        vh.tv_money.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
        vh.tv_money.setText("销量："+shopDetails.getStore_sales());
        vh.tv_scale.setText("评价："+shopDetails.getCommon());
        return view;
    }
    
    class ViewHold {
        TextView tv_sn;
        TextView tv_money;
        TextView tv_scale;
        ImageView good_img;
    }
    private ImageOptions getOption() {
        return new ImageOptions.Builder().setLoadingDrawableId(R.drawable.ic_error).setFailureDrawableId(R.drawable.ic_error)
                .setUseMemCache(false).setCircular(false).setIgnoreGif(false).build();
    }
}
