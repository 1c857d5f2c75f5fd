/*
 * Hosts the order lists in a ViewPager under a four-tab bar (all, awaiting payment, paid, awaiting
 * review), one OrderPay_Fragment per tab, each created with its tab index. Two listeners keep the
 * selected tab and the visible page in step. The starting tab comes from the "stauts" intent
 * extra, which is read before the layout is set and applied last. The steps in _onCreate run in a
 * fixed order: find the views, set the tab data, attach the adapter, then add the listeners and
 * set the starting position.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.TabEntity;
import com.dradafen.qzpay.fragment.OrderPay_Fragment;
import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;

/**
 * 我的订单模块
 */
public class MyOrder_Activity extends BaseActivity implements View.OnClickListener {
    private CommonTabLayout tabLayout;
    private ViewPager order_pager;
    /**
     * These titles give both the tab labels and the page count, so adding a title adds a page.
     */
    private String[] tabTitles = {"全部", "待付款", "已付款", "待评价"};
    private FragmentManager fm;
    private Order_pagerAdapter adapter;
    /**
     * Index of the tab and page to open first, 0 when the extra is missing.
     */
    private int position;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        getIntentData();
        setContentView(R.layout.myorder_activity);
        findViews();
        initData();
        init();
        setEvents();
    }

    private void getIntentData() {
        // The extra name is read as written; the caller must use the same key or the screen opens
        // on the first tab.
        position = getIntent().getIntExtra("stauts", 0);
    }

    private void setEvents() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab bar drives the pager here, and the page listener below drives the tab
                // bar back, keeping the two matched.
                order_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        order_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Applied only after init has attached the adapter, so setCurrentItem has pages to move
        // to.
        tabLayout.setCurrentTab(position);
        order_pager.setCurrentItem(position);
    }

    private void initData() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(new TabEntity(tabTitles[i], -1, -1));
        }
        tabLayout.setTabData(tabs);
    }

    private void findViews() {
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_order);
        order_pager = (ViewPager) findViewById(R.id.order_pager);
        findViewById(R.id.back).setOnClickListener(this);

    }

    private void init() {
        fm = getSupportFragmentManager();
        adapter = new Order_pagerAdapter(fm);
        order_pager.setAdapter(adapter);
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
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem runs
     * only for a page that does not exist yet.
     */
    private class Order_pagerAdapter extends FragmentPagerAdapter {

        public Order_pagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // The index 0 to 3 follows the order of tabTitles, so each fragment matches its tab
            // label.
            return OrderPay_Fragment.newIntance(index);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
