/*
 * Holds a status code and one DataBean with available_predeposit and buy_back_bean.
 */
package com.dradafen.qzpay.bean;

public class BalanceData {

    public int status;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both amounts are Strings, so any arithmetic needs them parsed first.
         */
        public String available_predeposit;
        public String buy_back_bean;

        public String getAvailable_predeposit() {
            return available_predeposit;
        }

        public String getBuy_back_bean() {
            return buy_back_bean;
        }
    }
}
