/*
 * Shows a three-tab screen where each tab drives one page of a ViewPager, and each page is a
 * OneFork_Fragment built for that index. Setup runs in a fixed order in _onCreate: read the start
 * tab, inflate, find views, give the tab bar its titles, attach the pager adapter, then wire
 * listeners. The tab bar and the pager keep each other in step through their listeners, and both
 * start on the tab index passed in the launching intent. The back button closes the screen.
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
import com.dradafen.qzpay.fragment.OneFork_Fragment;
import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;

public class MyPartake_Activity extends BaseActivity implements View.OnClickListener {

    private CommonTabLayout tabLayout;
    private ViewPager order_pager;
    private FragmentManager fm;

    /**
     * The length of this array sets both the tab count and the page count, so tab i and page i
     * always refer to the same slot; for example index 2 is "往期揭晓" and page
     * OneFork_Fragment.newIntance(2).
     */
    private String[] tabTitles = {"我的参与", "已获得", "往期揭晓"};

    private Order_pagerAdapter adapter;

    /**
     * Start tab index read from the intent; it is not checked against the number of tabs.
     */
    private int position;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        getIntentData();
        setContentView(R.layout.mypartake_activity);
        // Views must be found before initData and init, which both use tabLayout or order_pager.
        findViews();
        initData();
        init();
        // Runs last so the adapter is already attached when the start page is selected.
        setEvents();
    }

    private void getIntentData() {
        // With no "stauts" extra the first tab (0) is selected.
        position = getIntent().getIntExtra("stauts", 0);
    }

    private void setEvents() {
        // Picking a tab scrolls the pager to the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int Position) {
                order_pager.setCurrentItem(Position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Swiping the pager moves the tab indicator to match, so both widgets show the same
        // selection whichever one the user touches.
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
        // Both widgets are set to the start index explicitly, so the screen opens on the requested
        // tab.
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
    protected void _onDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is called
     * only the first time a page index is needed, not on every swipe.
     */
    private class Order_pagerAdapter extends FragmentPagerAdapter {

        public Order_pagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return OneFork_Fragment.newIntance(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }
}
