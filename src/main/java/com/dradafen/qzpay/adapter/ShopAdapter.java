/*
 * Shows goods in a ListView with a photo, name, promotion price, struck-through market price and
 * sales count. setShopDatas replaces the contents of the caller's list and refreshes, and
 * setMoreShopDatas appends a further page. clear empties the list without refreshing. getShopDatas
 * returns that same list object, so changes made through it appear after the next notify.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradafen.qzpay.bean.HotGood;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

import org.xutils.image.ImageOptions;

public class ShopAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflate;
    /**
     * Caller-owned list that the adapter mutates in place and must not be null.
     */
    private List<HotGood> shopDatas;

    public ShopAdapter(Context context, List<HotGood> shopDatas) {
        mContext = context;
        this.shopDatas = shopDatas;
        inflate = LayoutInflater.from(mContext);
    }

    /**
     * Clears and refills before a single refresh, so the view never shows the old and new rows
     * mixed together.
     */
    public void setShopDatas(List<HotGood> shopData) {
        shopDatas.clear();
        shopDatas.addAll(shopData);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers see and change exactly what the adapter displays.
     */
    public List<HotGood> getShopDatas() {
        return shopDatas;
    }

    /**
     * Does not notify, so the rows on screen stay until something calls notifyDataSetChanged.
     */
    public void clear() {
        shopDatas.clear();
    }

    /**
     * Used for paging: 20 rows plus a page of 10 gives getCount 30 after the refresh.
     */
    public void setMoreShopDatas(List<HotGood> shopData) {
        shopDatas.addAll(shopData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return shopDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold hold;
        if (view == null) {
            hold = new ViewHold();

            // Inflated with a null parent, so the row's root layout parameters from the XML are
            // not applied against the list.
            view = inflate.inflate(R.layout.list_good_item, null);
            view.setTag(hold);
            hold.good_img = (ImageView) view.findViewById(R.id.good_image);
            hold.tv_money = (TextView) view.findViewById(R.id.money);
            hold.old_money = (TextView) view.findViewById(R.id.oldmoney);
            hold.tv_scale = (TextView) view.findViewById(R.id.scale);
            hold.tv_sn = (TextView) view.findViewById(R.id.good_sn);
        } else {
            hold = (ViewHold) view.getTag();
        }

        HotGood shopDetails = shopDatas.get(i);
        // Glide loads the photo asynchronously and ties the request to the adapter's context.
        Glide.with(mContext).load(shopDetails.getGoods_photo()).into(hold.good_img);
        hold.tv_sn.setText(shopDetails.getGoods_name());
        // Strikes through the market price to mark it as the old price; this is applied on every
        // bind because rows are recycled.
        hold.old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both prices get a ￥ prefix, so a promotion price of 9.90 shows as ￥9.90.
        hold.tv_money.setText("￥"+shopDetails.getGoods_promotion_price());
        hold.old_money.setText("￥"+shopDetails.getGoods_marketprice());
        hold.tv_scale.setText("销量："+shopDetails.getGoods_salenum());
        return view;
    }

    private class ViewHold {
        TextView tv_sn;
        TextView tv_money;
        TextView old_money;
        TextView tv_scale;
        ImageView good_img;
    }

    private ImageOptions getOption() {
        return new ImageOptions.Builder().setLoadingDrawableId(R.drawable.ic_error).setFailureDrawableId(R.drawable.ic_error)
                .setUseMemCache(true).setCircular(false).setIgnoreGif(false).build();
    }
}
