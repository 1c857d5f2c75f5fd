/*
 * Lists one row per store group of goods on an order confirmation screen. Each row shows the store
 * name taken from the group's first item, the summed item count and price, and the delivery and
 * install fees only when they are positive. It nests a second adapter that lists the group's
 * goods. A message box reports each edit to the OnShoppingCartChangeListener, keyed by the row
 * position. The goods list is owned by the caller and read on every bind, so a change to it shows
 * once the list is redrawn.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.bean.Goods;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.MyListView;
import com.dradafen.qzpay.widght.shopcar.DecimalUtil;
import com.dradafen.qzpay.widght.shopcar.OnShoppingCartChangeListener;

import java.util.List;

import org.xutils.x;

public class SureOrder_Adapter extends BaseAdapter {
    /**
     * Outer list has one entry per row; each inner list must hold at least one Goods, since
     * getView reads element 0 for the store name and both fees.
     */
    private List<List<Goods>> goodses;
    private Context mContent;
    private LayoutInflater inflater;
    /**
     * Returned by getTotalPrice and set back to "0" by clearToatal.
     */
    private String total = "0";
    /**
     * Public, so it can be set directly or through setOnShoppingCartChangeListener; it is read on
     * every message edit.
     */
    public OnShoppingCartChangeListener shoppingCartChangeListener;

    public SureOrder_Adapter(Context context, List<List<Goods>> gs) {
        mContent = context;
        goodses = gs;
        inflater = LayoutInflater.from(mContent);
    }

    /**
     * 总额清零
     */
    public void clearToatal() {
        total = "0";
    }

    @Override
    public int getCount() {
        // Row count is the number of store groups, not the number of goods.
        return goodses.size();
    }

    @Override
    public Object getItem(int i) {
        return goodses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final OrderHolder holder;
        if (view == null) {
            holder = new OrderHolder();
            // Inflating with a null parent means the root's layout_width and layout_height from
            // the XML are not applied.
            view = inflater.inflate(R.layout.sure_order_item, null);
            // Setting the tag before filling the holder is fine, because the tag points at the
            // same holder object that the next lines fill.
            view.setTag(holder);
            holder.padding_order = view.findViewById(R.id.padding_order);
            holder.sn = (TextView) view.findViewById(R.id.order_sn);
            holder.ml = (MyListView) view.findViewById(R.id.product_list);
            holder.ow = (EditText) view.findViewById(R.id.other_words);
            holder.num = (TextView) view.findViewById(R.id.producet_num);
            holder.tm = (TextView) view.findViewById(R.id.total_manny);
            holder.lytp = (LinearLayout) view.findViewById(R.id.ly_distribution);
            holder.lyta = (LinearLayout) view.findViewById(R.id.ly_Install);
            holder.tp = (TextView) view.findViewById(R.id.tv_distribution);
            holder.ta = (TextView) view.findViewById(R.id.tv_Install);
        } else {
            holder = (OrderHolder) view.getTag();
        }
        List<Goods> gs = goodses.get(i);
        // 添加值。
        holder.sn.setText(gs.get(0).getStore_name());
        // getProductNum adds up goods_num over the group, so quantities 2 and 3 show "共5件商品".
        holder.num.setText("共" + getProductNum(gs) + "件商品");
        holder.tm.setText("￥" + getPrice(gs));
        // The fee string must parse as a number, or Double.parseDouble throws; both branches set
        // visibility so a recycled row does not keep the previous row's fee line.
        if (Double.parseDouble(gs.get(0).getPeisong_money()) > 0) {
            holder.lytp.setVisibility(View.VISIBLE);
            holder.tp.setText("￥" + gs.get(0).getPeisong_money());
        }else{
            holder.lytp.setVisibility(View.GONE);
        }
        if (Double.parseDouble(gs.get(0).getAnzhuang_money()) > 0) {
            holder.lyta.setVisibility(View.VISIBLE);
            holder.ta.setText("￥" + gs.get(0).getAnzhuang_money());
        }else{
            holder.lyta.setVisibility(View.GONE);
        }
        // A new inner adapter is built on every bind, so the goods list always matches this row's
        // group.
        GoodAdapter goodAdapter = new GoodAdapter(inflater, gs);
        holder.ml.setAdapter(goodAdapter);
        // Each edit passes the row position as a string key and the whole message text. The
        // listener must be set before the user types, or this throws. The row's earlier watcher is
        // removed first, so a recycled row reports only its current position.
        holder.ow.removeTextChangedListener(holder.watcher);
        holder.ow.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // i is the final position captured for this bind, so the key matches the row
                // currently shown.
                shoppingCartChangeListener.onDataChange(i + "", s.toString());
            }
        });
        return view;
    }

    class OrderHolder {
        View padding_order;//偏移
        TextView sn, num, tm, tp, ta;//店铺名称，商品的数量,总价,配送费，安装费
        EditText ow;//留言
        TextWatcher watcher;
        MyListView ml;//商品列表
        LinearLayout lytp, lyta;
    }

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener l) {
        shoppingCartChangeListener = l;
    }

    /**
     * 获取总价
     */
    private String getPrice(List<Goods> gs) {
        // Starts from "0" and, for each item, adds goods_price multiplied by goods_num through
        // DecimalUtil; an empty group returns "0".
        String price = "0";
        for (Goods g : gs) {
            String temp = DecimalUtil.multiply(g.getGoods_price(), g.getGoods_num());
            price = DecimalUtil.add(price, temp);
        }
        return price;
    }

    private String getProductNum(List<Goods> gs) {
        // Sums goods_num strings with DecimalUtil.add starting from "0"; an empty group returns
        // "0".
        String num = "0";
        for (Goods g : gs) {
            String temp = g.getGoods_num();
            num = DecimalUtil.add(num, temp);
        }
        return num;
    }

    /**
     * 获取总价
     */
    public String getTotalPrice() {
        return total;
    }

    /**
     * Good 的Adapter
     */
    private class GoodAdapter extends BaseAdapter {
        private List<Goods> item;
        private LayoutInflater inflate;

        public GoodAdapter(LayoutInflater inflate, List<Goods> item) {
            this.inflate = inflate;
            this.item = item;
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public Object getItem(int i) {
            return item.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            OrderItemHolder holder;
            if (view == null) {
                holder = new OrderItemHolder();
                // Uses the outer adapter's inflater, which is the same object passed into this
                // adapter as inflate.
                view = inflater.inflate(R.layout.shopcar_item, null);
                holder.img = (ImageView) view.findViewById(R.id.ivGoods);
                holder.tvChild = (TextView) view.findViewById(R.id.tvItemChild);
                holder.tvGoodsParam = (TextView) view.findViewById(R.id.tvGoodsParam);
                holder.tvPriceNew = (TextView) view.findViewById(R.id.tvPriceNew);
                holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
                view.setTag(holder);
            } else {
                holder = (OrderItemHolder) view.getTag();
            }
            Goods good = item.get(i);
            // 添加值。
            x.image().bind(holder.img, good.getGoods_image());
            holder.tvChild.setText(good.getGoods_name());
            holder.tvGoodsParam.setText(good.getAttlibute_sel());
            holder.tvPriceNew.setText("￥" + good.getGoods_price());
            holder.tvNum.setText("X" + good.getGoods_num());
            return view;
        }

        class OrderItemHolder {
            ImageView img;
            TextView tvChild, tvGoodsParam, tvPriceNew, tvNum;
        }
    }
}
