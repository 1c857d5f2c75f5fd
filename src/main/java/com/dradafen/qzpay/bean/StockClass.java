/*
 * Response wrapper with an integer status and one StockBean. The StockBean holds a goods id, the
 * price as text, and the storage count as an int.
 */
package com.dradafen.qzpay.bean;

public class StockClass {

    public int status;
    public StockBean data;

    public int getStatus() {
        return status;
    }

    public StockBean getData() {
        return data;
    }

    public static class StockBean {

        public int goods_id;
        public String goods_price;
        public int goods_storage;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getGoods_storage() {
            return goods_storage;
        }
    }
}
