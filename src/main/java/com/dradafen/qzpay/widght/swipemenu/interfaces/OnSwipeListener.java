/*
 * Callback told the adapter position when a swipe starts and ends.
 */
package com.dradafen.qzpay.widght.swipemenu.interfaces;

public interface OnSwipeListener {
    void onSwipeStart(int adapterPosition);
    void onSwipeEnd(int adapterPosition);
}
