/*
 * Row of the favorable-record list that writes fixed text into its layout according to the static
 * type. FavorableItemHeaderModel reads the same type, so the header and the rows show the same
 * mode. Mode 0 hides the order number and amount; modes 1 and 2 show them and differ only in the
 * category text.
 */
package com.dradafen.qzpay.model.favorable;

import android.view.View;
import android.widget.TextView;

import com.dradafen.qzpay.model.MultiModel;
import com.dradafen.qzpay.qzpay.R;

public class FavorableItemModel implements MultiModel{

	private TextView tv_order_number;//订单号
	private TextView tv_order_money;//订单金额
	private TextView tv_order_time;//订单时间
	private TextView tv_category;//订单类别
	private TextView tv_youhuidou;//优惠豆
	
	/**
	 * Shared by every instance and by the header model. It must be set before rows are bound, and
	 * a change reaches only views bound afterwards, so the list needs a redraw to apply it.
	 */
	public static int type = 0;
	@Override
	public int getLayout() {
		return R.layout.item_favorable_list;
	}

	@Override
	public void init(View v, int pos) {
		tv_order_number = (TextView) v.findViewById(R.id.tv_order_number);
		tv_order_money = (TextView) v.findViewById(R.id.tv_order_money);
		tv_order_time = (TextView) v.findViewById(R.id.tv_order_time);
		tv_category = (TextView) v.findViewById(R.id.tv_category);
		tv_youhuidou = (TextView) v.findViewById(R.id.tv_youhuidou);
		switch (type) {
		case 0:
			init_0();
			break;

		case 1:
			init_1();
			break;
		case 2:
			init_2();
			break;
		}
	}

	
	private void init_0(){
		tv_order_number.setVisibility(View.GONE);
		tv_order_money.setVisibility(View.GONE);
		tv_category.setText("0.15");
		tv_youhuidou.setText("+1.12");
	}
	
	/**
	 * Visibility is set back to VISIBLE explicitly because a recycled view may have been hidden by
	 * init_0.
	 */
	private void init_1(){
		tv_order_number.setVisibility(View.VISIBLE);
		tv_order_money.setVisibility(View.VISIBLE);
		tv_order_number.setText("2017098789021");
		tv_order_money.setText("100");
		tv_youhuidou.setText("+1.12");
		tv_category.setText("151*****897");
	}
	
	private void init_2(){
		tv_order_number.setVisibility(View.VISIBLE);
		tv_order_money.setVisibility(View.VISIBLE);
		tv_order_number.setText("2017098789021");
		tv_order_money.setText("100");
		tv_youhuidou.setText("+1.12");
		tv_category.setText("XXX商家");
	}
	
}
