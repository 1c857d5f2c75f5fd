/*
 * Shows two tab pages, the platform mall and partner merchants, switched by a SegmentTabLayout
 * that puts the selected fragment in R.id.frame. Views are bound before intData runs because
 * intData uses segmentTabLayout. The back button finishes the activity.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.dradafen.qzpay.fragment.CheapGood_Fragment;
import com.dradafen.qzpay.fragment.CheapSore_Fragment;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.ArrayList;

public class CheapStore_Activity extends SwipeBackActivity implements View.OnClickListener {
    private SegmentTabLayout segmentTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheapstore_activity);
        findViews();
        intData();
        setEvents();
    }

    private void setEvents() {
    }

    private void intData() {
        // Fragments and titles are matched by index, so the first title shows CheapGood_Fragment
        // and the second shows CheapSore_Fragment; both arrays must keep the same length and
        // order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(CheapGood_Fragment.newInstance());
        fragments.add(CheapSore_Fragment.newInstance());
        String[] titles = new String[]{"平台商城", "加盟商家"};
        segmentTabLayout.setTabData(titles, this, R.id.frame, fragments);
    }

    private void findViews() {
        segmentTabLayout = (SegmentTabLayout) findViewById(R.id.tl_1);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
