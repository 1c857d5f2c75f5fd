/*
 * Contract for one adapter row: the layout resource it needs, and how it binds an inflated view at
 * a position.
 */
package com.dradafen.qzpay.model;

import android.view.View;

public interface MultiModel {
	public int getLayout();
	public void init(View view,int pos);
}
