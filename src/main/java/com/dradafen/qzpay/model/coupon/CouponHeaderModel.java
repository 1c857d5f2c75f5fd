/*
 * Header row of the coupon list. When bound, it makes its tv_look_favorable_dou text open
 * FavoraBledou_Activity.
 */
package com.dradafen.qzpay.model.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradafen.qzpay.activity.FavoraBledou_Activity;
import com.dradafen.qzpay.model.MultiModel;
import com.dradafen.qzpay.qzpay.R;

public class CouponHeaderModel implements MultiModel{

	@Override
	public int getLayout() {
		return R.layout.header_coupon;
	}

	@Override
	public void init(View v, int pos) {
		TextView tv_look_favorable_dou = (TextView) v.findViewById(R.id.tv_look_favorable_dou);//查看优惠豆
		// Each bind sets a new listener, which replaces the old one on a recycled view. The view's
		// own context starts the activity, so the model keeps no Context.
		tv_look_favorable_dou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(v.getContext(), FavoraBledou_Activity.class);
				v.getContext().startActivity(intent);
			}
		});
	}

}
