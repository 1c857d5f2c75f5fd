/*
 * Shows the detail of one order as a single list row: getCount is 1 while an order is set and 0
 * after clearData or when built with null. The row uses the paying_item layout also used for order
 * lists, shows order_layout, and fills in the store name, a red status label from the numeric
 * state, the amount and the order number. The inner ItemAdapter draws the goods in a nested list.
 * Tapping a goods line opens GoodsDetails_Activity for that goods id, and tapping the store name
 * opens ShangJiaXiangQingActivity.
 */
package com.dradafen.qzpay.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.bean.OrderDetailsClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.MyListView;

import java.util.List;

import org.xutils.x;

public class OrderDetailAdapter extends BaseAdapter {

    private Context mContext ;
    private OrderDetailsClass.OrderInfo order ;
    private LayoutInflater inflater ;

    public OrderDetailAdapter(Context mContext, OrderDetailsClass.OrderInfo order){
        this.mContext = mContext ;
        this.order = order ;
        inflater = LayoutInflater.from(mContext) ;
    }
    /**
     * Replaces the single order instead of appending, then rebinds.
     */
    public void setData(OrderDetailsClass.OrderInfo s){
        order = s ;
        notifyDataSetChanged();
    }
    public void clearData(){
        order =null ;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // When order is null the list asks for no rows, so getView never reaches its uses of
        // order.
        return order == null ? 0 : 1;
    }

    @Override
    public Object getItem(int i) {
        // Every position returns the same order, since there is at most one row.
        return order;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh ;
        if(view == null){
            vh = new ViewHolder() ;
            view = inflater.inflate(R.layout.paying_item,null) ;
            view.setTag(vh);
            vh.sn = (TextView) view.findViewById(R.id.num_order1) ;
            vh.stats = (TextView) view.findViewById(R.id.stauts_order) ;
            vh.ml = (MyListView) view.findViewById(R.id.order_item) ;
            vh.num = (TextView) view.findViewById(R.id.total_desc) ;
            vh.number = (TextView) view.findViewById(R.id.order_number) ;
            vh.order_layout = (LinearLayout) view.findViewById(R.id.order_layout) ;

        }else {
            vh = (ViewHolder) view.getTag();
        }
        // Made visible on every bind so this section appears in the shared layout.
        vh.order_layout.setVisibility(View.VISIBLE);
        // A new nested adapter is built for each bind, so the goods always belong to the current
        // order.
        ItemAdapter  itemAdapter = new ItemAdapter(order.getGoods()) ;
        vh.ml.setAdapter(itemAdapter);
        String stats = null ;
        if(order.getOrder_state() == 10) stats = "等待买家付款" ;
        if(order.getOrder_state() == 20) stats = "已付款" ;
        if(order.getOrder_state() == 30) stats = "等待买家收货" ;
        if(order.getOrder_state() == 40) stats = "待评价" ;
        if(order.getOrder_state() == 50) stats = "交易完成" ;
        if(order.getOrder_state() == 60) stats = "已申请退款" ;
        if(order.getOrder_state() == 70) stats = "已退款" ;
        vh.stats.setText(Html.fromHtml("<font color='red'>"+stats+"</font>"));
        vh.sn.setText(order.getStore_name());
        // Unlike the order list, this line shows only the amount, with no item count.
        vh.num.setText("￥"+order.getMoney());
        // Joining with an empty string makes the argument a String, whatever type the order number
        // has.
        vh.number.setText(""+order.getOrder_sn());
        vh.ml.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes order.getGoods(), the same list the nested adapter
                // draws, so it picks the goods that was tapped.
                OrderDetailsClass.ItemInfo itemInfo = order.getGoods().get(i) ;
                Intent intent = new Intent(mContext, GoodsDetails_Activity.class);
                intent.putExtra("good_id",itemInfo.getGoods_id());
                mContext.startActivity(intent);
            }
        });
        vh.sn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShangJiaXiangQingActivity.class);
                intent.putExtra("store_id",order.getStore_id());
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
        TextView number ;
        LinearLayout order_layout ;
        Button btn ;

    }
    /**
     * Adds up goods_num over the given goods; an empty list gives 0.
     */
    private int getNum(List<OrderDetailsClass.ItemInfo> in) {
        int count = 0 ;
        for (OrderDetailsClass.ItemInfo i : in){
            count += i.getGoods_num() ;
        }
        return count ;
    }

    /**
     * Adapter for the order's goods. It uses the order's own goods list and the outer adapter's
     * inflater.
     */
    private class ItemAdapter extends BaseAdapter{
        private List<OrderDetailsClass.ItemInfo> infos ;
        public ItemAdapter(List<OrderDetailsClass.ItemInfo> info){
            infos = info ;
        }
        public void setData(List<OrderDetailsClass.ItemInfo> s){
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
            OrderDetailsClass.ItemInfo itemInfo = infos.get(i) ;
            itenHolder.g_sn.setText(itemInfo.getGoods_name());
            itenHolder.g_desc.setText(itemInfo.getGoods_spec());
            itenHolder.new_p.setText("￥"+itemInfo.getGoods_price());
            itenHolder.old_p.setText("￥"+itemInfo.getGoods_marketprice());
            // Strikes through the market price so it reads as the original price.
            itenHolder.old_p.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            itenHolder.g_num.setText("X"+itemInfo.getGoods_num());
            x.image().bind(itenHolder.pic,itemInfo.getGoods_image());
            return view;
        }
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
