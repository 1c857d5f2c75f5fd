/*
 * Callback for a swipe menu click, given adapterPosition, the SwipeMenu and menuPostition.
 */
package com.dradafen.qzpay.widght.swipemenu.interfaces;

import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenu;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int adapterPosition, SwipeMenu menu, int menuPostition);
}
