/*
 * Shows a screen listing vouchers with a back button. _onCreate inflates the layout, findViews
 * binds the views and gives the adapter the clist list, and initData then appends four entries to
 * that same list. This means the list is attached to the ListView before it has any entries.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradafen.qzpay.adapter.Vouchers_Adapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.Vouchers;
import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;
import java.util.List;

public class TvVouchers_Activity extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout mLayoutBack;
    private ListView vouchersListView;
    private TextView tvMopoints;
    /**
     * Shared list: the adapter receives this reference in findViews, and initData fills it
     * afterwards.
     */
    List<Vouchers> clist = new ArrayList<Vouchers>();
    private Vouchers_Adapter vAdapter;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vouchers_activity);

        findViews();
        initData();
    }

    @Override
    protected void _onDestroy() {

    }

    /**
     * 填充固定的示例代金券数据
     */
    private void initData() {
        // Each entry is a separate object with identical field values, added to clist in order.
        Vouchers vc = new Vouchers();
        vc.setVouchers_id(1);
        vc.setVouchers_name("购买商品");
        vc.setVoucher_money("+5");
        vc.setObtain_time("2017-03-15 18:48");
        clist.add(vc);
        Vouchers vc2 = new Vouchers();
        vc2.setVouchers_id(1);
        vc2.setVouchers_name("购买商品");
        vc2.setVoucher_money("+5");
        vc2.setObtain_time("2017-03-15 18:48");
        clist.add(vc2);
        Vouchers vc3 = new Vouchers();
        vc3.setVouchers_id(1);
        vc3.setVouchers_name("购买商品");
        vc3.setVoucher_money("+5");
        vc3.setObtain_time("2017-03-15 18:48");
        clist.add(vc3);
        Vouchers vc4 = new Vouchers();
        vc4.setVouchers_id(1);
        vc4.setVouchers_name("购买商品");
        vc4.setVoucher_money("+5");
        vc4.setObtain_time("2017-03-15 18:48");
        clist.add(vc4);

    }

    private void findViews() {

        mLayoutBack = (LinearLayout) findViewById(R.id.back);
        tvMopoints = (TextView) findViewById(R.id.tv_mopoints);
        vouchersListView = (ListView) findViewById(R.id.lsit_voucher);
        mLayoutBack.setOnClickListener(this);
        // The adapter is built here, before initData runs, so clist is still empty at this point.
        vAdapter = new Vouchers_Adapter(TvVouchers_Activity.this, clist);
        vouchersListView.setAdapter(vAdapter);

    }

    @Override
    public void onClick(View view) {
        // Only the back layout is registered with this listener, so any other id falls through and
        // does nothing.
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
        }
    }

}
