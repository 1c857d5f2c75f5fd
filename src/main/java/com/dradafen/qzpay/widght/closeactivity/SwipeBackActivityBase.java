/*
 * Declares what an activity offers for swipe-to-go-back: turning the gesture on or off, finishing
 * by scrolling away, and exposing its SwipeBackLayout.
 */
package com.dradafen.qzpay.widght.closeactivity;

public interface SwipeBackActivityBase {
    /**
     * 设置允许滑动返回
     * 
     * @param bEnable
     */
    public void setSwipeBackEnable(boolean bEnable);

    /**
     * 滑动返回
     */
    public void scrollToFinishActivity();

    /**
     * 获得SwipeBackLayout
     * 
     * @return
     */
    public SwipeBackLayout getSwipeBackLayout();
}
