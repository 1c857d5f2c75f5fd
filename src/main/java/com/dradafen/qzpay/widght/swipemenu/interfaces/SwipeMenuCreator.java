/*
 * Single-method callback: create is handed a SwipeMenu to act on.
 */
package com.dradafen.qzpay.widght.swipemenu.interfaces;

import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
