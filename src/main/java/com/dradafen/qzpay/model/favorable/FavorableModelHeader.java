/*
 * Implements both MultiModel and View.OnClickListener; init and onClick are empty and getLayout
 * returns 0.
 */
package com.dradafen.qzpay.model.favorable;

import android.view.View;

import com.dradafen.qzpay.model.MultiModel;

public class FavorableModelHeader implements MultiModel,View.OnClickListener{

	@Override
	public int getLayout() {
		return 0;
	}

	@Override
	public void init(View v, int pos) {
	}

	@Override
	public void onClick(View v) {
	}
}
