package com.dradafen.qzpay.widght.city.wheel.widget;

/**
 * "轮子监听器的项点击"
 */
public interface OnWheelClickedListener {
	/**
	 * "当项被单击时调用"
	 * @param wheel "WheelView的引用"
	 * @param itemIndex "项目编号"
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
