/*
 * Lets the user pick one of their saved addresses and returns it to the caller. It reuses the
 * address-manager layout and relabels the title and the add view; the add view here opens
 * AddressManager_Activity. Addresses load on every onResume using the member id held by the
 * application, so edits made in the manager appear when the user comes back. Tapping a row places
 * that AddressBean.Address under "address" in the result intent with result code 100 and closes
 * the screen.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.AddressSelectAdapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.AddressBean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressSelect_Activity extends BaseActivity implements
        View.OnClickListener {
    private XListView address_list;
    private AddressSelectAdapter adapter;
    /**
     * Title and action views of the shared layout, whose text findViews replaces.
     */
    private TextView select;
    private TextView add_text;
    private String member_id;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.addressmanager_activity);
        findViews();
        initAdapter();
        setEvents();

    }

    private void setEvents() {
        address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is reduced by one before indexing the adapter, so a tap
                // reported at position 1 returns the first address and position 3 returns the
                // third.
                AddressBean.Address address = (AddressBean.Address) adapter.getItem(position - 1);
                Intent intent = new Intent();
                intent.putExtra("address", address);
                // Uses result code 100 rather than RESULT_OK, so a caller has to compare against
                // 100 to read the address.
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        member_id = QzPayApplication.getInstance().getPersonInfo()
                .getMember_id();
        // Reloads on every resume so the list reflects changes made in the manager screen.
        getAddressData();
    }

    /**
     * 加载地址信息
     */
    private void getAddressData() {
        showProgress(true);
        Map<String, Object> address_Map = new HashMap<String, Object>();
        address_Map.put("member_id", member_id);
        HttpRequest.GetAny(UrlConstacts.ADDRESS, address_Map,
                new MyCallBack<String>() {

                    @Override
                    public void onSuccess(String data) {
                        dismisHUD();
                        Utils.d(data);
                        AddressBean ab = JSON.parseObject(data, AddressBean.class);
                        // Only status 1 replaces the adapter data, and any other status keeps the
                        // list that was already shown.
                        if (ab.getStatus() == 1) {
                            parseAddress(ab.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismisHUD();
                        super.onError(ex, isOnCallback);
                    }
                });

    }

    /**
     * 解析地址信息
     *
     * @param addr
     */
    private void parseAddress(List<AddressBean.Address> addr) {
        adapter.setData(addr);
    }

    private void setAdapter() {
        address_list.setAdapter(adapter);
    }

    private void initAdapter() {
        // Starts with an empty list until the first reply fills it through parseAddress.
        adapter = new AddressSelectAdapter(this, new ArrayList<AddressBean.Address>());
        setAdapter();
    }

    private void findViews() {
        address_list = (XListView) findViewById(R.id.address_list);
        address_list.setPullRefreshEnable(false);
        address_list.setPullLoadEnable(false);
        select = (TextView) findViewById(R.id.address_select);
        select.setText("地址选择");
        findViewById(R.id.back).setOnClickListener(this);
        add_text = (TextView) findViewById(R.id.add_address);
        add_text.setText("管理");
        add_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.add_address:
                // Started without expecting a result. Changes come back through the reload in
                // onResume.
                Intent intent = new Intent();
                intent.setClass(this, AddressManager_Activity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void _onDestroy() {

    }
}
