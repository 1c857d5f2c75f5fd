package com.dradafen.qzpay.widght.shopcar;

import android.widget.ImageView;

import com.dradafen.qzpay.qzpay.R;

/**
 * Cart helpers shared by the cart screen and its adapter.
 */
public class ShoppingCartBiz {

    /**
     * Shows the checked or unchecked mark on a selection image.
     */
    public static void checkItem(boolean isSelect, ImageView ivCheck) {
        ivCheck.setImageResource(isSelect ? R.drawable.select : R.drawable.n_select);
    }
}
