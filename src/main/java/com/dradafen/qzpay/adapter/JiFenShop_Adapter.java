/*
 * Keeps ShopAdapter's behaviour unchanged and only passes the context and goods through.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;

import com.dradafen.qzpay.bean.HotGood;

import java.util.List;

public class JiFenShop_Adapter extends ShopAdapter {

    public JiFenShop_Adapter(Context context, List<HotGood> goods) {
        super(context, goods);
    }
}
