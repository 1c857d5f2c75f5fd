/*
 * Shows store collections and goods collections as two tabs, with a CommonTabLayout that swaps the
 * selected fragment into R.id.collection_fragment. _onCreate binds the views first, then initData
 * builds the tab entries and the fragment list and hands both to the tab layout. The back button
 * finishes the activity.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.TabEntity;
import com.dradafen.qzpay.fragment.Goods_Collection_Fragmnet;
import com.dradafen.qzpay.fragment.Shop_Collection_Fragmnet;
import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;

public class Collections_Activity extends BaseActivity implements View.OnClickListener {

    private CommonTabLayout tabLayout;
    private ArrayList<Fragment> fragments;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.collection_activity);
        findViews();
        initData();
    }

    private void initData() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        String[] titles = new String[]{"店铺收藏", "商品收藏"};
        for (int i = 0; i < titles.length; i++) {
            // Each title becomes one tab entry, with -1 passed for the other two TabEntity
            // arguments.
            tabs.add(new TabEntity(titles[i], -1, -1));
        }
        // initFragment must run before setTabData so that fragments is filled, and its order, shop
        // then goods, lines up with the titles.
        initFragment();
        tabLayout.setTabData(tabs, this, R.id.collection_fragment, fragments);

    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new Shop_Collection_Fragmnet());
        fragments.add(new Goods_Collection_Fragmnet());
    }

    private void findViews() {
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_collection);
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
}
