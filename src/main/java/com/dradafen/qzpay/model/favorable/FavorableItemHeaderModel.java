/*
 * Header row of the favorable-record list whose column labels follow the shared static
 * FavorableItemModel.type. Mode 0 shows the first tab and labels the second 日值; modes 1 and 2 hide
 * the first tab and label the second 订单信息.
 */
package com.dradafen.qzpay.model.favorable;

import android.view.View;
import android.widget.TextView;

import com.dradafen.qzpay.model.MultiModel;
import com.dradafen.qzpay.qzpay.R;

public class FavorableItemHeaderModel implements MultiModel{

	private TextView tv_tab_01;
	private TextView tv_tab_02;
	
	@Override
	public int getLayout() {
		return R.layout.layout_header_preferential_log;
	}

	@Override
	public void init(View v, int pos) {
		tv_tab_01 = (TextView) v.findViewById(R.id.tv_tab_01);
		tv_tab_02 = (TextView) v.findViewById(R.id.tv_tab_02);
		// A type other than 0, 1 or 2 matches no case, so a recycled view keeps whatever its last
		// bind set.
		switch (FavorableItemModel.type) {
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
		tv_tab_01.setVisibility(View.VISIBLE);
		tv_tab_02.setText("日值");
	}
	
	private void init_1(){
		tv_tab_01.setVisibility(View.GONE);
		tv_tab_02.setText("订单信息");
	}
	
	private void init_2(){
		tv_tab_01.setVisibility(View.GONE);
		tv_tab_02.setText("订单信息");
	}
}
