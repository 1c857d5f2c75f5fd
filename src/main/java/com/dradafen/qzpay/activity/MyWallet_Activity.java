/*
 * Shows the wallet as a fixed list whose rows come from MyWallet_Adapter, with pull-to-refresh and
 * load-more both turned off. Setup runs in order: inflate, find views, create the adapter, then
 * attach it. The back button closes the screen.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.view.View;

import com.dradafen.qzpay.adapter.MyWallet_Adapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.wightlistview.XListView;

public class MyWallet_Activity extends BaseActivity implements View.OnClickListener {

    private XListView wallet_list; //钱包列表
    private MyWallet_Adapter wallet_adapter; //钱包适配器

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mywallet_activity);
        findViews();
        initData();
        setAdapter();
    }

    private void initData() {
        wallet_adapter = new MyWallet_Adapter(this);
        // A transparent selector hides the press highlight on list rows.
        wallet_list.setSelector(getResources().getDrawable(R.color.transparent));
    }

    private void setAdapter() {
        // Attached after initData so the adapter already exists when the list receives it.
        wallet_list.setAdapter(wallet_adapter);
    }

    @Override
    protected void _onDestroy() {

    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(this);
        wallet_list = (XListView) findViewById(R.id.wallet_list);
        // Both pull gestures are disabled because this screen loads nothing more on refresh or
        // scroll.
        wallet_list.setPullLoadEnable(false);
        wallet_list.setPullRefreshEnable(false);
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
}
