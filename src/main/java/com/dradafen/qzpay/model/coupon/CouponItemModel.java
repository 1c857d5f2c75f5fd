/*
 * Coupon list row holding an order number, an amount and a time as strings, with item_coupon_item
 * as its layout. Its init leaves the inflated view as it is, so these values are reached only
 * through the getters and setters.
 */
package com.dradafen.qzpay.model.coupon;

import android.view.View;

import com.dradafen.qzpay.model.MultiModel;
import com.dradafen.qzpay.qzpay.R;

public class CouponItemModel implements MultiModel{

	private String order_sn;//订单号
	private String order_money;//订单金额
	private String add_time;//订单时间
	
	@Override
	public int getLayout() {
		return R.layout.item_coupon_item;
	}
	
	@Override
	public void init(View v, int pos) {
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getOrder_money() {
		return order_money;
	}
	public void setOrder_money(String order_money) {
		this.order_money = order_money;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	
}
