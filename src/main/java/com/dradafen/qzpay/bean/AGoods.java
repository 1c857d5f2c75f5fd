/*
 * Groups a store's id and name with its list of Goods. getGoods returns the held list itself,
 * which stays null until assigned.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class AGoods {

    public int store_id;
    public String store_name;
    public List<Goods> goods;

    public int getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
