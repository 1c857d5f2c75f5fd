/*
 * Serializable cart selection: selectShop groups goods into nested lists, and totalPrice keeps the
 * total as text, so callers must parse it before doing any arithmetic.
 */
package com.dradafen.qzpay.bean;

import java.util.List;
import java.io.Serializable;

public class Product implements Serializable {

    public List<List<Goods>> selectShop;
    public String totalPrice;

    public List<List<Goods>> getSelectShop() {
        return selectShop;
    }

    public void setSelectShop(List<List<Goods>> selectShop) {
        this.selectShop = selectShop;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
