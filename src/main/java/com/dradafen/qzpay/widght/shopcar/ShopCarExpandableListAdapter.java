/*
 * Builds group and child rows in code on each getGroupView and getChildView call, ignoring
 * convertView, and keeps the selection in one identity set shared by all rows. Every selection or
 * quantity change, and each successful delete, goes through dataChanged. dataChanged refreshes the
 * list and tells the listener whether everything is selected, along with the selected quantity and
 * money totals. Quantity edits stay local; only deletion posts to the server. Settling packs the
 * selected lines of each store into a Product and opens PayOrder_Activity.
 */
package com.dradafen.qzpay.widght.shopcar;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.PayOrder_Activity;
import com.dradafen.qzpay.bean.AGoods;
import com.dradafen.qzpay.bean.Goods;
import com.dradafen.qzpay.bean.Product;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;

import org.xutils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cart list: one group per store, one child per cart line. Lines and stores can be selected,
 * quantities changed and lines deleted (on the server); every change reports the selected count
 * and total. Its click listener serves the select-all image and the settle button.
 */
public class ShopCarExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private final Context mContext;
    private List<AGoods> mList;
    /**
     * Membership is by object reference, not equals, so two equal Goods objects are tracked
     * separately and lines from a newly loaded list start unselected; setList clears the set along
     * with replacing the list.
     */
    private final Set<Goods> selected = Collections.newSetFromMap(new IdentityHashMap<Goods, Boolean>());
    private OnShoppingCartChangeListener mChangeListener;

    public ShopCarExpandableListAdapter(Context context, List<AGoods> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<AGoods> list) {
        mList = list;
        selected.clear();
        notifyDataSetChanged();
    }

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    /**
     * The returned listener acts only on views with ids ivSelectAll and btnSettle; clicks from any
     * other view are ignored.
     */
    public View.OnClickListener getAdapterListener() {
        return this;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getGoods().size();
    }

    @Override
    public AGoods getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Goods getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final AGoods group = getGroup(groupPosition);
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(10), dp(8), dp(10), dp(8));
        ImageView check = new ImageView(mContext);
        // A store shows checked when all its lines are selected; a store with no lines counts as
        // all selected.
        ShoppingCartBiz.checkItem(selected.containsAll(group.getGoods()), check);
        row.addView(check, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView name = new TextView(mContext);
        name.setText(group.getStore_name());
        name.setPadding(dp(10), 0, 0, 0);
        row.addView(name);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the store mark deselects all its lines if they are all selected;
                // otherwise it selects all of them.
                if (selected.containsAll(group.getGoods())) {
                    selected.removeAll(group.getGoods());
                } else {
                    selected.addAll(group.getGoods());
                }
                dataChanged();
            }
        });
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The row is the check mark beside the inflated shopcar_item, which is stretched by weight
        // to fill the width, followed by a right-aligned row of minus, plus and delete actions.
        final Goods goods = getChild(groupPosition, childPosition);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout line = new LinearLayout(mContext);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setPadding(dp(10), 0, 0, 0);
        ImageView check = new ImageView(mContext);
        ShoppingCartBiz.checkItem(selected.contains(goods), check);
        line.addView(check, new LinearLayout.LayoutParams(dp(24), dp(24)));
        View item = LayoutInflater.from(mContext).inflate(R.layout.shopcar_item, line, false);
        x.image().bind((ImageView) item.findViewById(R.id.ivGoods), goods.getGoods_image());
        ((TextView) item.findViewById(R.id.tvItemChild)).setText(goods.getGoods_name());
        ((TextView) item.findViewById(R.id.tvGoodsParam)).setText(goods.getAttlibute_sel());
        ((TextView) item.findViewById(R.id.tvPriceNew)).setText("￥" + goods.getGoods_price());
        ((TextView) item.findViewById(R.id.tvNum)).setText("X" + goods.getGoods_num());
        line.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(line);
        LinearLayout actions = new LinearLayout(mContext);
        actions.setGravity(Gravity.RIGHT);
        TextView subtract = newAction("－");
        TextView add = newAction("＋");
        TextView delete = newAction("删除");
        actions.addView(subtract);
        actions.addView(add);
        actions.addView(delete);
        root.addView(actions);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the line wasn't selected, so this single call toggles
                // it.
                if (!selected.remove(goods)) {
                    selected.add(goods);
                }
                dataChanged();
            }
        });
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is parsed as an int, so a goods_num that isn't an integer throws
                // NumberFormatException; the quantity never drops below 1.
                int num = Integer.parseInt(goods.getGoods_num());
                if (num > 1) {
                    goods.setGoods_num(String.valueOf(num - 1));
                    dataChanged();
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(goods.getGoods_num());
                // An increase is allowed only while the quantity is below goods_storage; at the
                // limit a short toast reports insufficient stock and nothing changes.
                if (num < goods.goods_storage) {
                    goods.setGoods_num(String.valueOf(num + 1));
                    dataChanged();
                } else {
                    ToastHelper.getInstance().displayToastShort("库存不足");
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(goods);
            }
        });
        return root;
    }

    private TextView newAction(String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setPadding(dp(12), dp(4), dp(12), dp(8));
        return view;
    }

    private void deleteGoods(final Goods goods) {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        map.put("cart_id", goods.getCart_id());
        HttpRequest.Post(UrlConstacts.DEL_SHOPCAR, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // On status 1 the line is dropped from the selection and from every store list,
                // and stores left empty are removed; walking the indexes backwards means a removal
                // can't shift stores not yet visited. Any other status shows the server's out_txt.
                if (JSON.parseObject(result).getIntValue("status") == 1) {
                    selected.remove(goods);
                    for (int i = mList.size() - 1; i >= 0; i--) {
                        List<Goods> lines = mList.get(i).getGoods();
                        if (lines.remove(goods) && lines.isEmpty()) {
                            mList.remove(i);
                        }
                    }
                    dataChanged();
                } else {
                    ToastHelper.getInstance().displayToastShort(JSON.parseObject(result).getString("out_txt"));
                }
            }
        });
    }

    /**
     * Returns true for an empty list, which is why dataChanged also checks that the list has
     * stores before reporting select-all.
     */
    private boolean isSelectAll() {
        for (AGoods group : mList) {
            if (!selected.containsAll(group.getGoods())) {
                return false;
            }
        }
        return true;
    }

    private void dataChanged() {
        notifyDataSetChanged();
        String count = "0";
        String money = "0";
        for (AGoods group : mList) {
            for (Goods goods : group.getGoods()) {
                if (selected.contains(goods)) {
                    count = DecimalUtil.add(count, goods.getGoods_num());
                    money = DecimalUtil.add(money, DecimalUtil.multiply(goods.getGoods_price(), goods.getGoods_num()));
                }
            }
        }
        // The listener receives the select-all state first, then the count and money; with no
        // listener the totals are computed and dropped.
        if (mChangeListener != null) {
            mChangeListener.onSelectItem(!mList.isEmpty() && isSelectAll());
            mChangeListener.onDataChange(count, money);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSelectAll) {
            // If everything is already selected, all selection is cleared; otherwise every line of
            // every store is selected.
            boolean selectAll = !isSelectAll();
            selected.clear();
            if (selectAll) {
                for (AGoods group : mList) {
                    selected.addAll(group.getGoods());
                }
            }
            dataChanged();
        } else if (v.getId() == R.id.btnSettle) {
            settle();
        }
    }

    private void settle() {
        // Each store contributes a list of only its selected lines, in list order; stores with
        // none are left out, and the total is the sum of price × quantity.
        List<List<Goods>> selectShop = new ArrayList<>();
        String total = "0";
        for (AGoods group : mList) {
            List<Goods> lines = new ArrayList<>();
            for (Goods goods : group.getGoods()) {
                if (selected.contains(goods)) {
                    lines.add(goods);
                    total = DecimalUtil.add(total, DecimalUtil.multiply(goods.getGoods_price(), goods.getGoods_num()));
                }
            }
            if (!lines.isEmpty()) {
                selectShop.add(lines);
            }
        }
        // With nothing selected, a toast asks the user to choose goods and no activity starts.
        if (selectShop.isEmpty()) {
            ToastHelper.getInstance().displayToastShort("请选择要结算的商品");
            return;
        }
        Product product = new Product();
        product.setSelectShop(selectShop);
        product.setTotalPrice(total);
        Intent intent = new Intent(mContext, PayOrder_Activity.class);
        // The paying screen receives where = 1 and the Product under order_list.
        intent.putExtra("where", 1);
        intent.putExtra("order_list", product);
        mContext.startActivity(intent);
    }

    private int dp(int value) {
        // Truncates toward zero: 10dp at density 2.75 gives 27 px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
