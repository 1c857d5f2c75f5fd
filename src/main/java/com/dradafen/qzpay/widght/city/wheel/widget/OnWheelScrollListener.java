package com.dradafen.qzpay.widght.city.wheel.widget;

/**
 * "轮滚动监听器"
 */
public interface OnWheelScrollListener {
	/**
	 * "当滚动开始时调用"
	 * @param wheel "WheelView的引用"
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * "当滚动完成时调用"
	 * @param wheel "WheelView的引用"
	 */
	void onScrollingFinished(WheelView wheel);
}
