/*
 * Holds a status code and a DataBean whose only field is a list of Goods. Reaching the list takes
 * getData().getGoods(), and either step may return null.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class GoodData {

    public int status;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<Goods> goods;

        public List<Goods> getGoods() {
            return goods;
        }
    }
}
