/*
 * Shows a list of orders, one row per OrderClass.OrderInfo, and each row holds a nested list of
 * its goods drawn by the inner ItemAdapter. getView fills in the store name, a red status label
 * mapped from the numeric order state, and a total line whose item count comes from getNum.
 * Tapping any goods line opens OrderDetails_Activity with the order id. Tapping the store name
 * opens ShangJiaXiangQingActivity with the store id. The constructor keeps the caller's list
 * itself, so setData and clearData change it.
 */
package com.dradafen.qzpay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.OrderDetails_Activity;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.bean.OrderClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.MyListView;
import com.dradafen.qzpay.util.Utils;

import java.util.List;

import org.xutils.x;

public class OrderAdapter extends BaseAdapter {

    private Context mContext ;
    private List<OrderClass.OrderInfo> lists ;
    private LayoutInflater inflater ;

    public OrderAdapter(Context mContext, List<OrderClass.OrderInfo> lists){
        this.mContext = mContext ;
        this.lists = lists ;
        inflater = LayoutInflater.from(mContext) ;
    }
    /**
     * Appends a page of orders to the kept list and asks the ListView to rebind.
     */
    public void setData(List<OrderClass.OrderInfo> s){
        lists.addAll(s) ;
        notifyDataSetChanged();
    }
    public void clearData(){
        lists.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh ;
        // With no recycled row, a new one is inflated and its child views are cached in the tag;
        // otherwise the cached holder is reused.
        if(view == null){
            vh = new ViewHolder() ;
            view = inflater.inflate(R.layout.paying_item,null) ;
            view.setTag(vh);
            vh.sn = (TextView) view.findViewById(R.id.num_order1) ;
            vh.stats = (TextView) view.findViewById(R.id.stauts_order) ;
            vh.ml = (MyListView) view.findViewById(R.id.order_item) ;
            vh.num = (TextView) view.findViewById(R.id.total_desc) ;
            vh.f = (TextView) view.findViewById(R.id.f) ;
        }else {
            vh = (ViewHolder) view.getTag();
        }
        // Set to INVISIBLE on every bind, recycled rows included, so the view keeps its layout
        // space but is not drawn.
        vh.f.setVisibility(View.INVISIBLE);
        final OrderClass.OrderInfo info = lists.get(i) ;
        // A new ItemAdapter is built on each bind, so a recycled row's nested list always shows
        // the current order's goods.
        ItemAdapter  itemAdapter = new ItemAdapter(info.getGoods()) ;
        vh.ml.setAdapter(itemAdapter);
        String stats = null ;
        // Each code from 10 to 70, in steps of 10, maps to one label; the codes differ, so at most
        // one of these checks matches.
        if(info.getOrder_state() == 10) stats = "等待买家付款" ;
        if(info.getOrder_state() == 20) stats = "已付款" ;
        if(info.getOrder_state() == 30) stats = "等待买家收货" ;
        if(info.getOrder_state() == 40) stats = "待评价" ;
        if(info.getOrder_state() == 50) stats = "交易完成" ;
        if(info.getOrder_state() == 60) stats = "已申请退款" ;
        if(info.getOrder_state() == 70) stats = "已退款" ;
        // Html.fromHtml renders the font tag, so the status shows in red.
        vh.stats.setText(Html.fromHtml("<font color='red'>"+stats+"</font>"));
        vh.sn.setText(info.getStore_name());
        // For example, goods with counts 2 and 3 and a money value of 99 give a total line of 5
        // items and ￥99.
        vh.num.setText("共计"+getNum(info.getGoods())+"件商品，合计：￥"+info.getMoney());
        vh.ml.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Utils.d(info.getOrder_sn());
                Intent intent = new Intent(mContext, OrderDetails_Activity.class);
                intent.putExtra("order_id",info.getOrder_id());
                mContext.startActivity(intent);
                // The cast requires mContext to be an Activity; that Activity is registered with
                // the application after the detail screen starts.
                QzPayApplication.getInstance().addActivity((Activity) mContext);

            }
        });
        vh.sn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShangJiaXiangQingActivity.class);
                intent.putExtra("store_id",info.getStore_id());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
    private class ViewHolder{
        TextView sn ;
        TextView stats ;
        MyListView ml ;
        TextView num ;
        TextView f ;
        Button btn ;

    }
    /**
     * Adds up goods_num over the order's goods; an empty list gives 0.
     */
    private int getNum(List<OrderClass.ItemInfo> in) {
        int count = 0 ;
        for (OrderClass.ItemInfo i : in){
            count += i.getGoods_num() ;
        }
        return count ;
    }

    /**
     * Adapter for one order's goods. It uses the OrderInfo's own goods list and the outer
     * adapter's inflater.
     */
    private class ItemAdapter extends BaseAdapter{
        private List<OrderClass.ItemInfo> infos ;
        public ItemAdapter(List<OrderClass.ItemInfo> info){
            infos = info ;
        }
        public void setData(List<OrderClass.ItemInfo> s){
            infos.addAll(s) ;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int i) {
            return infos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItenHolder itenHolder ;
            if(view == null){
                view = inflater.inflate(R.layout.paying_item_child,null) ;
                itenHolder = new ItenHolder() ;
                view.setTag(itenHolder);
                itenHolder.g_sn = (TextView) view.findViewById(R.id.order_sn) ;
                itenHolder.g_desc = (TextView) view.findViewById(R.id.order_price) ;
                itenHolder.new_p = (TextView) view.findViewById(R.id.newpraice) ;
                itenHolder.old_p = (TextView) view.findViewById(R.id.oldpraice) ;
                itenHolder.g_num = (TextView) view.findViewById(R.id.g_num) ;
                itenHolder.pic = (ImageView) view.findViewById(R.id.pic_good) ;
            }else{
                itenHolder = (ItenHolder) view.getTag();
            }
            OrderClass.ItemInfo itemInfo = infos.get(i) ;
            itenHolder.g_sn.setText(itemInfo.getGoods_name());
            itenHolder.g_desc.setText(itemInfo.getGoods_spec());
            itenHolder.new_p.setText("￥"+itemInfo.getGoods_price());
            itenHolder.old_p.setText("￥"+itemInfo.getGoods_marketprice());
            // Strikes through the market price so it reads as the original price next to the
            // current price.
            itenHolder.old_p.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            itenHolder.g_num.setText("X"+itemInfo.getGoods_num());
            x.image().bind(itenHolder.pic,itemInfo.getGoods_image());
            return view;
        }
        /**
         * Caches the child views of one goods row.
         */
        class ItenHolder{
            TextView g_sn ;
            TextView g_desc ;
            TextView new_p ;
            TextView old_p ;
            TextView g_num ;
            ImageView pic ;
        }
    }
}
