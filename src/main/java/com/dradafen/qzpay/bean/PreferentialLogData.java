/*
 * Holds a status and a list of entries with lg_add_time, lg_daily_value and lg_preferential_bean,
 * all Strings.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class PreferentialLogData {

    /**
     * A String here, unlike the int status in the other envelopes, so comparisons against an int
     * code need it parsed first.
     */
    public String status;
    public List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String lg_add_time;
        public String lg_daily_value;
        public String lg_preferential_bean;

        public String getLg_add_time() {
            return lg_add_time;
        }

        public String getLg_daily_value() {
            return lg_daily_value;
        }

        public String getLg_preferential_bean() {
            return lg_preferential_bean;
        }
    }
}
