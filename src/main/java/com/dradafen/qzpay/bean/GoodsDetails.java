/*
 * Holds one goods entry. Ids are ints, canorder is a boolean, and the rest, including price and
 * sales count, are strings. The fields are public and also have setters and getters.
 */
package com.dradafen.qzpay.bean;

public class GoodsDetails {
    /**
     * This is a primitive boolean, so it reads false when never set. Its getter is isCanorder
     * rather than getCanorder.
     */
    public boolean canorder;
    public String address;
    /**
     * Both ids are ints that read 0 when never set, so 0 cannot be told apart from a missing id.
     */
    public int goods_id;
    public String goods_image;
    public String goods_name;
    public String goods_photo;
    /**
     * The price is text, so parse it before any arithmetic. A string comparison would put "9.00"
     * after "10.00".
     */
    public String goods_promotion_price;
    /**
     * The sales count is also a string, so sorting by it needs a parse to a number.
     */
    public String goods_salenum;
    public String map;
    public int store_id;

    public boolean isCanorder() {
        return canorder;
    }

    public void setCanorder(boolean canorder) {
        this.canorder = canorder;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_photo(String goods_photo) {
        this.goods_photo = goods_photo;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }


    public int getGoods_id() {
        return goods_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public String getAddress() {
        return address;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_photo() {
        return goods_photo;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public String getMap() {
        return map;
    }
}
