package com.dradafen.qzpay.widght.city.wheel.widget;

/**
 * "滚动观察器"
 *
 */
public interface OnWheelChangedListener {
	/**
	 * "当前项已经改变"
	 * @param wheel "WheelView的引用"
	 * @param oldValue "上一个值"
	 * @param newValue "新值"
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
