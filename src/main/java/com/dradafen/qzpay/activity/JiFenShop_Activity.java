/*
 * Shows a two-tab segment control over a list whose pull-to-refresh and pull-to-load are both
 * switched off, with a back button that closes the screen. _onCreate sets the layout, then runs
 * findViews, initData and setAdapter in that order. The adapter is created in initData and
 * attached in setAdapter, and both steps need the views found first.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.dradafen.qzpay.adapter.JiFenShop_Adapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import java.util.ArrayList;

public class JiFenShop_Activity extends BaseActivity implements View.OnClickListener{
    private SegmentTabLayout tabLayout;
    private XListView jf_shop;
    private JiFenShop_Adapter jiFenShop_adapter;


    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jifenshop_activity);
        findViews();
        initData();
        setAdapter();
    }

    private void setAdapter() {
        jf_shop.setAdapter(jiFenShop_adapter);
    }

    private void initData() {
        String[] tabs = {"兑换代金券", "兑换礼品"};
        tabLayout.setTabData(tabs);
        // The adapter starts with an empty list, and nothing in this class adds items to it.
        jiFenShop_adapter = new JiFenShop_Adapter(this,new ArrayList());
    }

    private void findViews() {
          tabLayout = (SegmentTabLayout) findViewById(R.id.jf_tab);
          jf_shop = (XListView) findViewById(R.id.jf_list);
            // With both pull gestures disabled, the list never asks for a refresh or more data.
            jf_shop.setPullLoadEnable(false);
            jf_shop.setPullRefreshEnable(false);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void _onDestroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
