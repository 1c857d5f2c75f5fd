package com.dradafen.qzpay.widght.swipemenu.interfaces;

import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenu;
import com.dradafen.qzpay.widght.swipemenu.view.SwipeMenuView;

/**
 * Passes the menu view, its SwipeMenu and the index of the clicked button.
 */
public interface OnSwipeItemClickListener {
    void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
