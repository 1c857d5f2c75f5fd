package com.dradafen.qzpay.bean;

import java.util.List;

/**
 * Holds status, out_txt, one GoodTwo detail in goods_info and a list of Good entries. All getters
 * return the fields themselves.
 */
public class GoodCollect {

    public int status;
    public String out_txt;
    public GoodTwo goods_info;
    public List<Good> data;

    public int getStatus() {
        return status;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public GoodTwo getGoods_info() {
        return goods_info;
    }

    public List<Good> getData() {
        return data;
    }

    /**
     * Each entry has a boolean canorder, an int goods_id and three strings for image, name and
     * price.
     */
    public static class Good {

        public boolean canorder;
        public int goods_id;
        public String goods_image;
        public String goods_name;
        /**
         * The price is a String, so comparing or summing prices needs parsing.
         */
        public String goods_price;

        public boolean isCanorder() {
            return canorder;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }
}
