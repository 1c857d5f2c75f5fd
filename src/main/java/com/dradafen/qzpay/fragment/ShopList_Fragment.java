/*
 * Shows a two-tab segmented control above a ViewPager and keeps the two in step, so picking a tab
 * moves the pager and swiping the pager moves the tab. onCreateView inflates the layout, looks up
 * the views, fills the tab titles and builds the adapter, attaches the adapter, and finally wires
 * the two listeners. The adapter is built on the child fragment manager and reads its page count
 * from tabTitles, so both depend on intData having run.
 */
package com.dradafen.qzpay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.Utils;

public class ShopList_Fragment extends Fragment {

    private View view;
    private SegmentTabLayout segmentTabLayout;
    private ViewPager shop_type;
    private String[] tabTitles;
    private ShopFragmentAdapter shopFragmentAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shoplist_fragment, container, false);
        findViews();
        // intData has to run before setAdapter. It creates the adapter that setAdapter attaches,
        // and it fills tabTitles, whose length sets the page count.
        intData();
        setAdapter();
        setEvents();
        return view;
    }

    /**
     * Both directions are wired: a tab selection sets the pager's current item, and a page
     * selection sets the current tab, so the same index drives both views.
     */
    private void setEvents() {
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                shop_type.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        shop_type.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setAdapter() {
        shop_type.setAdapter(shopFragmentAdapter);
    }

    private void intData() {
        // These two titles set both the tab count and, through getCount, the page count of 2.
        tabTitles = new String[]{"全部商家", "优惠商家"};
        segmentTabLayout.setTabData(tabTitles);
        shopFragmentAdapter = new ShopFragmentAdapter(getChildFragmentManager());
    }

    private void findViews() {
        segmentTabLayout = (SegmentTabLayout) view.findViewById(R.id.tl_1);
        shop_type = (ViewPager) view.findViewById(R.id.shop_type);
    }

    /**
     * Maps each pager position to a nested fragment held by the child fragment manager of this
     * fragment.
     */
    private class ShopFragmentAdapter extends FragmentPagerAdapter {

        public ShopFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            // Position 0 gets AllShop_Fragment and every other position gets CheapSore_Fragment;
            // with a count of 2 that is only position 1.
            return position == 0 ? new AllShop_Fragment() : CheapSore_Fragment.newInstance();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    @Override
    public void onPause() {
        Utils.d("onPause");
        super.onPause();
    }
}
