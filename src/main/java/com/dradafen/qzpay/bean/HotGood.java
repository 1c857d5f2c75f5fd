/*
 * Holds one listed goods item: a canorder flag, id, photo, name, promotion price, market price and
 * sale count.
 */
package com.dradafen.qzpay.bean;

public class HotGood {

    public boolean canorder;
    public int goods_id;
    public String goods_photo;
    public String goods_name;
    /**
     * Both prices and goods_salenum are Strings, so ordering by price or sales needs parsing.
     */
    public String goods_promotion_price;
    public String goods_marketprice;
    public String goods_salenum;

    public boolean isCanorder() {
        return canorder;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_photo() {
        return goods_photo;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }
}
