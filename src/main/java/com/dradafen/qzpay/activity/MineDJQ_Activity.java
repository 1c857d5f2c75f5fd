/*
 * Shows a voucher screen with three tab labels (unused, used, expired) above a swipe list whose
 * pull-to-refresh and load-more are switched off. The list adapter is given an empty list, but
 * getCount reports 8 rows, and getView fills every row with the same fixed image, title, period
 * text and shop name without reading the list. The tabs get no select listener, so switching tabs
 * leaves the list as it is. The back button closes the screen.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.ShopDetails;
import com.dradafen.qzpay.bean.TabEntity;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.swipemenu.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我的代金券
 */

public class MineDJQ_Activity extends BaseActivity implements View.OnClickListener {

    private SwipeListView wodehb_list;
    private CommonTabLayout tabLayout;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wodehb_fragment);
        findViews();
        initData();
        setAdapter();
    }

    private void setAdapter() {

        // The adapter keeps this list itself, so setData and clearData change it in place.
        wodehb_list.setAdapter(new MyAdapter(MineDJQ_Activity.this, new ArrayList<ShopDetails>()));
    }

    private void initData() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        String[] names = {"未使用", "已使用", "已过期"};
        for (int i = 0; i < names.length; i++) {
            tabs.add(new TabEntity(names[i], -1, -1));
        }
        tabLayout.setTabData(tabs);
    }

    private void findViews() {
        wodehb_list = (SwipeListView) findViewById(R.id.wodehb_list);
        // Both pull gestures are turned off, so the list never starts a refresh or a page load.
        wodehb_list.setPullLoadEnable(false);
        wodehb_list.setPullRefreshEnable(false);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_djq);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void _onDestroy() {
    }


    /**
     * Inflates each row once and keeps its child views in a ViewHold stored as the row's tag, so
     * recycled rows skip findViewById.
     */
    private class MyAdapter extends BaseAdapter {

        private List<ShopDetails> shopDetailses;
        private Context mContext;
        private LayoutInflater inflater;

        public MyAdapter(Context mContext, List<ShopDetails> shopDetailses) {
            this.mContext = mContext;
            this.shopDetailses = shopDetailses;
            inflater = LayoutInflater.from(mContext);
        }

        public void clearData() {
            // Notifies the list only when something was actually removed.
            if (!shopDetailses.isEmpty()) {
                shopDetailses.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Appends to the existing rows rather than replacing them.
         */
        public void setData(List<ShopDetails> shop) {
            shopDetailses.addAll(shop);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The row count is fixed and does not depend on shopDetailses.
            return 8;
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
            // A null view means no recycled row is available, so a new one is inflated and its
            // holder is attached.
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
            x.image().bind(vh.img, "http://203.0.113.5/data/upload/shop/common/05052200432970333.png", getOption());
            vh.sn.setText("10元消费券");
            // The rating bar is hidden because voucher rows show no rating.
            vh.rb.setVisibility(View.GONE);
            vh.pj.setText("2016.4.28-2016.5.3");
            vh.desc.setText("肯德基连锁餐厅");
            return view;
        }

        /**
         * Builds new options on every call: the error drawable is shown both while loading and on
         * failure, and the memory cache is off.
         */
        private ImageOptions getOption() {
            return new ImageOptions.Builder().setLoadingDrawableId(R.drawable.ic_error)
                    .setFailureDrawableId(R.drawable.ic_error).setUseMemCache(false).setCircular(false).setIgnoreGif(false).build();
        }

        class ViewHold {
            ImageView img;
            TextView sn, pj, desc, dc;
            RatingBar rb;
        }
    }

}
