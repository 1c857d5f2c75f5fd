/*
 * Callbacks that report cart data changes and whether all items are selected.
 */
package com.dradafen.qzpay.widght.shopcar;

/**
 * 购物车改变监听事件
 */

public interface OnShoppingCartChangeListener {
    public void onDataChange(String con, String price);
    public void onSelectItem(boolean isSelectedAll);
}
