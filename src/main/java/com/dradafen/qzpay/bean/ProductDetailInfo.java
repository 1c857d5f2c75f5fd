package com.dradafen.qzpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one goods record made of Strings, four ints, one boolean and a String image list, and can
 * be written with Java serialization. Every field has a getter and setter that read and write the
 * same storage as the field itself; is_virtual is the only private field, so it is reached only
 * through its accessors. Nothing is validated, copied or converted on the way in or out. Because
 * the class implements Serializable without a serialVersionUID, the JVM computes one from the
 * class shape. Adding, removing or retyping a field therefore makes older serialized copies fail
 * to load with InvalidClassException.
 */
public class ProductDetailInfo implements Serializable {

    public String goods_freight;
    public int goods_commonid;
    public String goods_name;
    public String goods_jingle;
    /**
     * Prices and freight are Strings, as received. Parse them before arithmetic, preferably to
     * BigDecimal, so that "0.10" plus "0.20" gives 0.30 rather than the double
     * 0.30000000000000004.
     */
    public String goods_price;
    public String goods_marketprice;
    public String goods_stcids;
    public String virtual_invalid_refund;
    public String goods_storage;
    /**
     * An int, not a boolean, so callers test its number, and an unset value reads as 0.
     */
    private int is_virtual;
    /**
     * Read by is_keep(), a name outside the get/is pattern, so JavaBeans introspection sees this
     * property only through setIs_keep; direct code can use the method or the field.
     */
    public boolean is_keep;
    public String evaluation_good_star;
    /**
     * goods_salenum and cart are ints, so they default to 0 and cannot show a missing value apart
     * from 0, unlike goods_storage, which is text.
     */
    public int goods_salenum;
    public String buynow_text;
    public int cart;
    /**
     * getGoods_image returns this same list, not a copy, so adding to what it returns changes the
     * bean; it is null until set. An ArrayList keeps the object serializable, while a
     * non-serializable List makes writing it fail with NotSerializableException.
     */
    public List<String> goods_image;
    public String peisong_money;
    public String anzhuang_money;
    public String d_voucher_price;

    public String getPeisong_money() {
        return peisong_money;
    }

    public void setPeisong_money(String peisong_money) {
        this.peisong_money = peisong_money;
    }

    public String getAnzhuang_money() {
        return anzhuang_money;
    }

    public void setAnzhuang_money(String anzhuang_money) {
        this.anzhuang_money = anzhuang_money;
    }

    public String getD_voucher_price() {
        return d_voucher_price;
    }

    public void setD_voucher_price(String d_voucher_price) {
        this.d_voucher_price = d_voucher_price;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public boolean is_keep() {
        return is_keep;
    }

    public void setIs_keep(boolean is_keep) {
        this.is_keep = is_keep;
    }

    public int getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(int goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public int getGoods_commonid() {
        return goods_commonid;
    }

    public void setGoods_commonid(int goods_commonid) {
        this.goods_commonid = goods_commonid;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_freight() {
        return goods_freight;
    }

    public void setGoods_freight(String goods_freight) {
        this.goods_freight = goods_freight;
    }

    public List<String> getGoods_image() {
        return goods_image;
    }


    public void setGoods_image(List<String> goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_stcids() {
        return goods_stcids;
    }

    public void setGoods_stcids(String goods_stcids) {
        this.goods_stcids = goods_stcids;
    }

    public String getVirtual_invalid_refund() {
        return virtual_invalid_refund;
    }

    public void setVirtual_invalid_refund(String virtual_invalid_refund) {
        this.virtual_invalid_refund = virtual_invalid_refund;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getEvaluation_good_star() {
        return evaluation_good_star;
    }

    public void setEvaluation_good_star(String evaluation_good_star) {
        this.evaluation_good_star = evaluation_good_star;
    }

    public String getBuynow_text() {
        return buynow_text;
    }

    public void setBuynow_text(String buynow_text) {
        this.buynow_text = buynow_text;
    }

    public int getCart() {
        return cart;
    }

    public void setCart(int cart) {
        this.cart = cart;
    }
}
