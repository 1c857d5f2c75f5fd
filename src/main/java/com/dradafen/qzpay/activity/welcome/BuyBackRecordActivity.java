/*
 * Shows a buy-back record screen with three tabs, each backed by its own BuyBackRecordFragment
 * built for a different history type, and keeps a tab strip and a ViewPager in step. _onCreate
 * sets the layout, binds the views, then initView builds the tab titles and the fragment list
 * before handing them to the tab layout and the pager adapter. Selecting a tab moves the pager,
 * and swiping the pager moves the tab highlight, so either control can drive the other. Tapping
 * the back row finishes the activity.
 */
package com.dradafen.qzpay.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.adapter.BuyBackPagerAdapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.TabEntity;
import com.dradafen.qzpay.fragment.BuyBackRecordFragment;
import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;

public class BuyBackRecordActivity extends BaseActivity {
    @BindView(R.id.ly_back)
    LinearLayout mLyBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.vp_buyback_record)
    ViewPager mVpBuybackRecord;
    @BindView(R.id.tl_buyback_record)
    CommonTabLayout mTlBuybackRecord;

    ArrayList<CustomTabEntity> tabs;
    private ArrayList<Fragment> fragmentList;

    /**
     * Opens this screen with a plain explicit intent from the given context.
     */
    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, BuyBackRecordActivity.class);
        mContext.startActivity(starter);
    }

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and
        // binding must finish before initView touches the bound fields.
        setContentView(R.layout.activity_buyback_record);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        // Both lists are built here first, because setTabData and the adapter below read tabs and
        // fragmentList and would get null otherwise.
        initTitle();
        initFragment();
        mTlBuybackRecord.setTabData(tabs);
        mVpBuybackRecord.setAdapter(new BuyBackPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Tab to pager direction of the two-way sync; reselecting the current tab does nothing.
        mTlBuybackRecord.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                mVpBuybackRecord.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mVpBuybackRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager to tab direction, so a swipe also updates the highlighted tab.
                mTlBuybackRecord.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTlBuybackRecord.setCurrentTab(0);
        mVpBuybackRecord.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page within reach of any other, so all three
        // fragments stay alive and switching tabs does not rebuild them.
        mVpBuybackRecord.setOffscreenPageLimit(2);
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        // The order follows the tab order in initTitle, not numeric order.
        fragmentList.add(BuyBackRecordFragment.newInstance(Constants.BUYBACK_HISTORY_TYPE_SUCCESS));
        fragmentList.add(BuyBackRecordFragment.newInstance(Constants.BUYBACK_HISTORY_TYPE_ING));
        fragmentList.add(BuyBackRecordFragment.newInstance(Constants.BUYBACK_HISTORY_TYPE_FAIL));
    }

    private void initTitle() {
        // Title at index i labels fragmentList index i, so both lists must be kept in the same
        // order and the same length.
        tabs = new ArrayList<>();
        tabs.add(new TabEntity("置换完成", 0, 0));
        tabs.add(new TabEntity("置换申请中", 0, 0));
        tabs.add(new TabEntity("置换失败", 0, 0));
    }

    @Override
    protected void _onDestroy() {

    }

    @OnClick(R.id.ly_back)
    public void onViewClicked() {
        finish();
    }
}
