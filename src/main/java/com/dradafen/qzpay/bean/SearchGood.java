/*
 * One goods search hit: an integer id, a name, and a canorder flag that is read through
 * isCanorder.
 */
package com.dradafen.qzpay.bean;

public class SearchGood {

    public int goods_id;
    public String goods_name;
    public boolean canorder;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public boolean isCanorder() {
        return canorder;
    }
}
