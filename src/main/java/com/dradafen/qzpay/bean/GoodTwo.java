/*
 * Holds one product's detail: the store phone, name, prices, an is_keep flag, a list of images and
 * mobile_body.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class GoodTwo {

    public String store_phone;
    public String goods_name;
    public String goods_price;
    public String goods_marketprice;
    public boolean is_keep;
    /**
     * A list of image strings, unlike Goods.goods_image, which is a single String.
     */
    public List<String> goods_image;
    public String mobile_body;

    public String getStore_phone() {
        return store_phone;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    /**
     * Named is_keep() rather than following the usual isX accessor pattern.
     */
    public boolean is_keep() {
        return is_keep;
    }

    public List<String> getGoods_image() {
        return goods_image;
    }

    public String getMobile_body() {
        return mobile_body;
    }
}
