/*
 * Shows the user's locally stored browsing footprints (FootClass rows) in reverse of stored order
 * in a swipe list, where one row can be deleted by swiping and all rows can be cleared from the
 * header. _onCreate runs findViews, setAdapter, initData and setEvents in that order: the views
 * must exist before the adapter is attached, and initData opens db before any delete handler can
 * use it. Each row keeps its product as a JSON string, which the inner adapter parses as GoodTwo
 * or ProductDetailInfo according to getCanorder. Tapping a row opens one of two detail screens
 * chosen by the same flag.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.FootClass;
import com.dradafen.qzpay.bean.GoodTwo;
import com.dradafen.qzpay.bean.ProductDetailInfo;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.dialog.UIAlertView;
import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenu;
import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenuItem;
import com.dradafen.qzpay.widght.swipemenu.interfaces.OnMenuItemClickListener;
import com.dradafen.qzpay.widght.swipemenu.interfaces.SwipeMenuCreator;
import com.dradafen.qzpay.widght.swipemenu.view.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FootMark_Activity extends BaseActivity implements View.OnClickListener {
    private TextView edit_title;
    private TextView edit_right;
    private CommonTabLayout tabLayout;
    private SwipeListView foot_list;
    private Foot_Adapter foot_Adapter;
    private List<ProductDetailInfo> pdi;
    /**
     * Opened in initData and shared by the single-row delete and the clear-all handler.
     */
    private DbManager db;

    @Override
    protected void _onDestroy() {

    }

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wodehb_fragment);
        findViews();
        setAdapter();
        initData();
        setEvents();
    }

    /**
     * 设置监听事件
     */
    private void setEvents() {
        edit_right.setOnClickListener(this);
        foot_list.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe-menu position is used directly as the adapter index; index 0 is the
                // delete item, the only item that initSwipeMenu adds.
                FootClass item = (FootClass) foot_Adapter.getItem(position);
                switch (index) {
                    case 0:
                        //删除
                        delete(item, position);
                        break;
                }

            }
        });
        foot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the adapter index, so a tap that reports
                // position 1 reads adapter item 0.
                FootClass goodsDetails = (FootClass) foot_Adapter.getItem(position - 1);
                Intent intent = new Intent();
                // Canorder 0 opens ShangPinXiangQin_Activity, and canorder 1 opens
                // GoodsDetails_Activity; the good's id goes along as "good_id".
                if (goodsDetails.getCanorder() == 0)
                    intent.setClass(FootMark_Activity.this, ShangPinXiangQin_Activity.class);
                if (goodsDetails.getCanorder() == 1)
                    intent.setClass(FootMark_Activity.this, GoodsDetails_Activity.class);
                intent.putExtra("good_id", goodsDetails.getId());
                startActivity(intent);
            }
        });
    }

    private void delete(FootClass item, int i) {
        // The row leaves the screen before the database delete runs, so if the delete throws, the
        // error is only logged and the row reappears on the next load.
        foot_Adapter.removeItem(i);
        try {
            // Matches on id, so every stored row that shares this id is removed.
            db.delete(FootClass.class, WhereBuilder.b("id", "=", item.getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        // Starts with an empty list; initData later swaps in the stored rows through setData.
        foot_Adapter = new Foot_Adapter(this, new ArrayList<FootClass>());
        foot_list.setAdapter(foot_Adapter);
        initSwipeMenu();
    }

    /**
     * 以下为设置删除选项
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                // 90 dp converted to pixels for the current screen density; at density 3.0 this
                // gives 270 px.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        foot_list.setMenuCreator(creator);
    }

    private int dp2px(int dp) {
        // applyDimension returns a float, and the cast truncates it toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * 赋值
     */
    private void initData() {
        edit_right.setText("清空");
        edit_title.setText("我的足迹");
        tabLayout.setVisibility(View.GONE);
        db = x.getDb(QzPayApplication.getInstance().getDaoConfig());

        try {

            // If the selector returns null, isEmpty throws, the inner catch swallows it, and the
            // list stays empty.
            List<FootClass> footprints = db.selector(FootClass.class).findAll();
            try {
                if (!footprints.isEmpty()) {
                    // Reverses the order the selector returns; rows returned as ids 3, 7, 9 are
                    // shown as 9, 7, 3.
                    Collections.reverse(footprints);
                    for (int i = 0; i < footprints.size(); i++) {
                        Utils.d(footprints.get(i).getId() + "");
                    }
                    // setData keeps this list object itself, so later removeItem and clearData
                    // calls change it directly.
                    foot_Adapter.setData(footprints);
                }
            } catch (Exception e) {

            }

        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    private void findViews() {
        edit_title = (TextView) findViewById(R.id.edit_title);
        edit_right = (TextView) findViewById(R.id.edit_text);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_djq);
        foot_list = (SwipeListView) findViewById(R.id.wodehb_list);
        // Both pull gestures are turned off; the list only shows what is stored.
        foot_list.setPullRefreshEnable(false);
        foot_list.setPullLoadEnable(false);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_text:
                // Only the right-hand button clears; the left-hand one just closes the dialog.
                final UIAlertView uiAlertView = new UIAlertView(this, "温馨提示", "删除全部足迹？", "取消", "确定");
                uiAlertView.show();
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        uiAlertView.dismiss();
                    }

                    @Override
                    public void doRight() {
                        try {
                            // A delete with no condition removes every footprint row; the adapter
                            // is cleared even if this throws.
                            db.delete(FootClass.class);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        foot_Adapter.clearData();
                        uiAlertView.dismiss();
                    }
                });
                break;

        }
    }


    /**
     * Holds the list it is given, not a copy, and maps each position straight to that list.
     */
    private class Foot_Adapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<FootClass> shopDetailses;
        private Context mContext;

        public Foot_Adapter(Context mContext, List<FootClass> shopDetailses) {
            this.mContext = mContext;
            this.shopDetailses = shopDetailses;
            inflater = LayoutInflater.from(mContext);
        }

        public void clearData() {
            // Skips the redraw when there is nothing to clear.
            if (!shopDetailses.isEmpty()) {
                shopDetailses.clear();
                notifyDataSetChanged();
            }

        }

        public void removeItem(int pos) {
            // remove(int) shifts the later rows down by one; a position outside the list throws
            // IndexOutOfBoundsException.
            shopDetailses.remove(pos);
            notifyDataSetChanged();
        }

        public void setData(List<FootClass> shop) {
            shopDetailses = shop;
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
            // The row id is just its position, so ids change after a removal.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHold vh;
            if (convertView == null) {
                // Inflated with no parent, so the root's layout parameters from the XML are not
                // applied.
                convertView = inflater.inflate(R.layout.list_module_item, null);
                vh = new ViewHold();
                // The holder is stored as the tag, so a recycled row gets its child views back
                // through getTag without looking them up again.
                convertView.setTag(vh);
                vh.good_img = (ImageView) convertView.findViewById(R.id.good_image);
                vh.tv_money = (TextView) convertView.findViewById(R.id.money);
                vh.tv_scale = (TextView) convertView.findViewById(R.id.scale);
                vh.tv_sn = (TextView) convertView.findViewById(R.id.good_sn);
                vh.det = (ImageView) convertView.findViewById(R.id.goods_delte_img);
            } else {
                vh = (ViewHold) convertView.getTag();
            }
            FootClass p = shopDetailses.get(position);
            // Canorder 0 rows hold GoodTwo JSON, and canorder 1 rows hold ProductDetailInfo JSON;
            // both show the first image, the name and the price after a yuan sign, and blank the
            // scale text.
            if (p.getCanorder() == 0) {
                GoodTwo info = com.alibaba.fastjson.JSON.parseObject(p.getData(), GoodTwo.class);
                x.image().bind(vh.good_img, info.getGoods_image().get(0), getOption());
                vh.tv_sn.setText(info.getGoods_name());
                vh.tv_money.setText("￥" + info.getGoods_price());
                vh.tv_scale.setText("");
            }
            if (p.getCanorder() == 1) {
                ProductDetailInfo gc = com.alibaba.fastjson.JSON.parseObject(p.getData(), ProductDetailInfo.class);
                x.image().bind(vh.good_img, gc.getGoods_image().get(0), getOption());
                vh.tv_sn.setText(gc.getGoods_name());
                vh.tv_money.setText("￥" + gc.getGoods_price());
                vh.tv_scale.setText("");
            }

            // The delete icon in the shared row layout is hidden, because deleting goes through
            // the swipe menu.
            vh.det.setVisibility(View.GONE);

            return convertView;
        }

        class ViewHold {
            ImageView good_img;
            TextView tv_sn;
            TextView tv_money;
            TextView tv_scale;
            ImageView det;
        }


        private ImageOptions getOption() {
            // Builds new options on each bind; loading and failure both show ic_error, and with
            // the memory cache off each image is loaded again on every bind.
            return new ImageOptions.Builder()
                    .setLoadingDrawableId(R.drawable.ic_error)
                    .setFailureDrawableId(R.drawable.ic_error)
                            //不使用内存缓存
                    .setUseMemCache(false)
                    .setCircular(false)
                    .setIgnoreGif(false)
                    .build();
        }
    }
}
