/*
 * Lists the member's saved addresses and lets the user open the add-address screen. The adapter
 * starts with an empty list in _onCreate. Each onResume reads the member id from the application
 * and requests the addresses again, so the list reloads when the user returns from the add screen.
 * A reply with status 1 replaces the adapter's data, and other replies leave the list unchanged.
 * Pull refresh and pull load are both turned off, so onResume is the only place the list reloads.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.AddressAdapter;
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

public class AddressManager_Activity extends BaseActivity implements
		View.OnClickListener {
	private XListView address_list;
	private AddressAdapter adapter;
	/**
	 * Re-read on every resume, so it follows the current person info.
	 */
	private String member_id;

	@Override
	protected void _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.addressmanager_activity);
		findViews();
		initAdapter();

	}

	@Override
	protected void onResume() {
		super.onResume();
		member_id = QzPayApplication.getInstance().getPersonInfo()
				.getMember_id();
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
						// Only status 1 updates the list. The HUD has already been dismissed in
						// either case.
						if (ab.getStatus()==1){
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
	 * @param addr
	 */
	private void parseAddress(List<AddressBean.Address> addr){
		adapter.setData(addr);
	}

	private void setAdapter() {
		address_list.setAdapter(adapter);
	}

	private void initAdapter() {
		// The adapter is set on the list with empty data so the list exists before the first reply
		// arrives.
		adapter = new AddressAdapter(this, new ArrayList<AddressBean.Address>());
		setAdapter();
	}

	private void findViews() {
		address_list = (XListView) findViewById(R.id.address_list);
		address_list.setPullRefreshEnable(false);
		address_list.setPullLoadEnable(false);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.add_address).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.add_address:
			// Started without expecting a result. A newly added address appears through the reload
			// in onResume.
			Intent intent = new Intent();
			intent.setClass(this, IncreaseAddress_Activity.class);
			intent.putExtra("where", 0);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void _onDestroy() {

	}
}
