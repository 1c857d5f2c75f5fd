/*
 * One goods line with ids, store and goods names, image, price, quantity, attlibute_sel,
 * peisong_money, anzhuang_money, is_virtual and goods_storage. It is Serializable so it can be
 * written whole with Java serialization. goods_num is the only field with a setter.
 */
package com.dradafen.qzpay.bean;

import java.io.Serializable;

public class Goods implements Serializable {

    public int goods_id;
    public int cart_id;
    public String store_name;
    public String goods_name;
    public String goods_image;
    public String goods_price;
    /**
     * The quantity is a String, so setGoods_num takes text such as "3" rather than a number.
     */
    public String goods_num;
    public String attlibute_sel;
    public String peisong_money;
    public String anzhuang_money;
    /**
     * An int flag, not a boolean.
     */
    public int is_virtual;
    /**
     * Has no getter, so it has to be read through the public field.
     */
    public int goods_storage;

    public int getGoods_id() {
        return goods_id;
    }

    public int getCart_id() {
        return cart_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getAttlibute_sel() {
        return attlibute_sel;
    }

    public String getPeisong_money() {
        return peisong_money;
    }

    public String getAnzhuang_money() {
        return anzhuang_money;
    }

    public int getIs_virtual() {
        return is_virtual;
    }
}
