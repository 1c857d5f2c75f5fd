/*
 * Provides a form for adding a shipping address or editing an existing one, chosen by the where
 * extra. In edit mode (where 1) the form is prefilled from the passed Address, and saving posts to
 * the change endpoint with its address_id; otherwise the add endpoint is used. The city picker
 * task fills select_city and reports the chosen city and county through a listener, and these are
 * sent as area_a and area_b. When where is 3, a successful save returns the new address to the
 * caller with result code 100 before closing.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.AddressBean;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.ClearEditText;
import com.dradafen.qzpay.widght.citypicker.AddressInitTask;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;

public class IncreaseAddress_Activity extends SwipeBackActivity implements
		View.OnClickListener {

	private ClearEditText receiver, phone_num, address_desc;
	private TextView title, select_city;
	private CheckBox check_default;
	private String city, county;
	private AddressBean.Address address;
	private int where;// 新增还是修改

	private AddressInitTask addressInitTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		setContentView(R.layout.increaseaddress_activity);
		findViews();
		// setEvents must follow initData, which creates addressInitTask, and initData needs
		// findViews to have assigned select_city and the inputs first.
		initData();
		setEvents();
	}

	private void getIntentData() {
		where = getIntent().getIntExtra("where", 0);
		// where defaults to 0 when absent, so address stays null unless an edit was requested.
		if (where == 1) {// 代表是修改地址
			address = (AddressBean.Address) getIntent().getExtras()
					.getSerializable("address");
		}
	}

	private void setEvents() {
		addressInitTask.setOnSelectAddressListener(new AddressInitTask.OnSelectAddressListener() {
			@Override
			public void getSelectAddress(String province, String cityName, String countyName) {
				Utils.d(cityName + "???" + countyName);
				city = cityName;
				county = countyName;
			}
		});
	}

	private void findViews() {
		title = (TextView) findViewById(R.id.title_address);
		select_city = (TextView) findViewById(R.id.select_city);
		receiver = (ClearEditText) findViewById(R.id.receiver);
		phone_num = (ClearEditText) findViewById(R.id.custom_edit_text);
		address_desc = (ClearEditText) findViewById(R.id.address_desc);
		check_default = (CheckBox) findViewById(R.id.check_default);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.select_city).setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
	}

	private void initData() {
		addressInitTask = new AddressInitTask(this, select_city);
		if (where == 1) {
			title.setText("修改地址");
		} else {// 新增
			title.setText("新增地址");
		}
		if (address != null) {
			receiver.setText(address.getTrue_name());
			phone_num.setText(address.getMob_phone());
			// The stored address is split into four space-separated parts. For example, "A B C D"
			// shows "A B C" in select_city and "D" as the detail, and sets city B and county C.
			// Any other count puts the whole string in select_city and leaves city and county
			// unset until the picker reports.
			String[] parts = address.getAddress().split(" ");
			if (parts.length == 4) {
				select_city.setText(parts[0] + " " + parts[1] + " " + parts[2]);
				address_desc.setText(parts[3]);
				city = parts[1];
				county = parts[2];
			} else {
				select_city.setText(address.getAddress());
			}
			if (address.getIs_default() == 0) {
				check_default.setChecked(false);
			} else
				check_default.setChecked(true);
		}
	}

	private void add_Address() {
		// A failed check shows one toast and sends nothing.
		if (checkText()) {
			showProgress(true);
			Map<String, Object> map = new HashMap<>();
			map.put("member_id", QzPayApplication.getInstance()
					.getPersonInfo().getMember_id());
			map.put("member_name", receiver.getText().toString());
			map.put("phone", phone_num.getText().toString());
			map.put("address", address_desc.getText().toString());
			map.put("area_info", select_city.getText().toString());
			if (check_default.isChecked()) {
				map.put("is_default", 1);
			} else
				map.put("is_default", 0);
			map.put("area_a", city);
			map.put("area_b", county);
			String url = UrlConstacts.ADD_ADDRESS;
			// Edit mode switches the endpoint and adds the id of the address being changed.
			if (where==1){
				url = UrlConstacts.CHANGE_ADDRESS;
				map.put("address_id", address.getAddress_id());
			}
			HttpRequest.Post(url, map,
					new MyCallBack<String>() {
						@Override
						public void onSuccess(String result) {
							dismisHUD();
							Utils.d(result);
							HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
							// A status of 1 closes the screen, first returning the new address
							// when where is 3; any other status keeps the form open for another
							// try.
							if (hotSearch.getStatus() == 1) {
								showToast(hotSearch.getOut_txt());
								if (where == 3) {
									Intent intent = new Intent();
									AddressBean.Address adr = new AddressBean.Address();
									setAdr(adr , hotSearch.getAddress_id());
									intent.putExtra("address", adr);
									setResult(100, intent);
									finish();
								} else
									finish();
							} else
								showToast("操作失败");

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							dismisHUD();
							super.onError(ex, isOnCallback);
						}
					});
		}
	}

	/**
	 * Builds the returned address from the form. The address text is the picker text followed
	 * directly by the detail text, and the id is the one the server assigned.
	 */
	private void setAdr(AddressBean.Address addr , int address_id) {
		addr.setTrue_name(receiver.getText().toString());
		addr.setMob_phone(phone_num.getText().toString());
		addr.setAddress(select_city.getText().toString() + address_desc.getText().toString());
		addr.setAddress_id(address_id);
	}

	/**
	 * Fields are checked in screen order, and only the first empty one is reported.
	 */
	private boolean checkText() {
		boolean valid = false;
		if (TextUtils.isEmpty(receiver.getText().toString())) {
			showToast("请输入收货人");
		} else if (TextUtils.isEmpty(phone_num.getText().toString())) {
			showToast("请输入联系电话");
		} else if (TextUtils.isEmpty(select_city.getText().toString())) {
			showToast("请输入收货地址");
		} else if (TextUtils.isEmpty(address_desc.getText().toString())) {
			showToast("请输入详细地址");
		} else
			valid = true;
		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ok:
			add_Address();
			break;
		case R.id.select_city:
			addressInitTask.init();
			break;
		}
	}
}
