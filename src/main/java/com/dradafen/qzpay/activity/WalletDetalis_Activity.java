/*
 * Shows wallet details in an XListView with pull-to-refresh turned off and a back button that
 * closes the screen. onCreate must run findViews, initData and setAdapter in that order, because
 * setAdapter needs both the list view and the adapter to exist.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.view.View;

import com.dradafen.qzpay.adapter.WalletDetails_Adapter;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.wightlistview.XListView;

public class WalletDetalis_Activity extends SwipeBackActivity implements View.OnClickListener {

    private XListView details_list;
    private WalletDetails_Adapter details_adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletdetails_activity);

        findViews();
        initData();
        setAdapter();
    }

    private void setAdapter() {
        details_list.setAdapter(details_adapter);
    }

    private void initData() {

        // The adapter receives only the context, so its rows come from inside the adapter rather
        // than from data passed in here.
        details_adapter = new WalletDetails_Adapter(this);
    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(this);
        details_list = (XListView) findViewById(R.id.wallet_list);
        // Pull-to-refresh is turned off, so the list does not offer the drag-to-reload gesture.
        details_list.setPullRefreshEnable(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
