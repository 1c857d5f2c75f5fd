/*
 * Holds a status code and one OrderInfo with its ItemInfo lines and a reciver_info map. Every
 * nested type implements Serializable, because Java serialization needs each object reachable from
 * an order to be serializable. The List and Map instances held must be serializable too.
 */
package com.dradafen.qzpay.bean;

import java.util.List;
import java.util.Map;
import java.io.Serializable;

public class OrderDetailsClass implements Serializable {

    public int status;
    public OrderInfo data;

    public int getStatus() {
        return status;
    }

    public OrderInfo getData() {
        return data;
    }

    /**
     * Single-order counterpart of OrderClass.OrderInfo, adding reciver_info.
     */
    public static class OrderInfo implements Serializable {

        public int order_id;
        public String order_sn;
        public int order_state;
        public int store_id;
        public String store_name;
        public String money;
        public List<ItemInfo> goods;
        /**
         * A String-to-String map. The getter returns the map itself, and its keys are not fixed by
         * this class.
         */
        public Map<String, String> reciver_info;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_state() {
            return order_state;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getMoney() {
            return money;
        }

        public List<ItemInfo> getGoods() {
            return goods;
        }

        public Map<String, String> getReciver_info() {
            return reciver_info;
        }
    }

    /**
     * Same as OrderClass.ItemInfo plus goods_id. It is Serializable so it can travel inside the
     * order.
     */
    public static class ItemInfo implements Serializable {

        /**
         * An int id, while the prices below are Strings that need parsing before arithmetic.
         */
        public int goods_id;
        public int goods_num;
        public String goods_name;
        public String goods_spec;
        public String goods_price;
        public String goods_marketprice;
        public String goods_image;

        public int getGoods_id() {
            return goods_id;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_marketprice() {
            return goods_marketprice;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
