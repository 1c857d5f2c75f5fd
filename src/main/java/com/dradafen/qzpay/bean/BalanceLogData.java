/*
 * Holds a status code and a list of log entries, each with lg_add_time, lg_type and lg_av_amount.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class BalanceLogData {

    public int status;
    public List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All three entry fields are Strings. Sorting by time or summing amounts needs parsing
         * first.
         */
        public String lg_add_time;
        public String lg_type;
        public String lg_av_amount;

        public String getLg_add_time() {
            return lg_add_time;
        }

        public String getLg_type() {
            return lg_type;
        }

        public String getLg_av_amount() {
            return lg_av_amount;
        }
    }
}
