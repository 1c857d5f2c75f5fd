/*
 * Holds one response as an envelope of an int status, a text message in out_txt and a single
 * nested DataBean record, each reached through plain getters and setters. Nothing is checked or
 * converted: setters store what they are given and getters hand it back. Any field never set reads
 * as 0 for status and null for the rest.
 */
package com.dradafen.qzpay.bean;

public class IndexBeans {

    /**
     * An int here, while InterLogData, PreferentialBeanData and SaleManLogData keep status as a
     * String, so comparisons use == in this class but equals() there.
     */
    private int status;
    private String out_txt;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public void setOut_txt(String out_txt) {
        this.out_txt = out_txt;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All seven fields are Strings, including the ones named like amounts, counts and times, so a
     * caller must parse them itself; Integer.parseInt on null or on text such as "12.5" throws
     * NumberFormatException.
     */
    public static class DataBean {

        private String series_name;
        private String consumption_amount;
        private String lg_daily_value;
        private String lg_add_time;
        private String member_num;
        private String total_beans;
        private String rolling_message;

        public String getTotal_beans() {
            return total_beans;
        }

        public void setTotal_beans(String total_beans) {
            this.total_beans = total_beans;
        }

        public String getLg_daily_value() {
            return lg_daily_value;
        }

        public void setLg_daily_value(String lg_daily_value) {
            this.lg_daily_value = lg_daily_value;
        }

        public String getConsumption_amount() {
            return consumption_amount;
        }

        public void setConsumption_amount(String consumption_amount) {
            this.consumption_amount = consumption_amount;
        }

        public String getSeries_name() {
            return series_name;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }

        public String getLg_add_time() {
            return lg_add_time;
        }

        public void setLg_add_time(String lg_add_time) {
            this.lg_add_time = lg_add_time;
        }

        public String getMember_num() {
            return member_num;
        }

        public void setMember_num(String member_num) {
            this.member_num = member_num;
        }

        public String getRolling_message() {
            return rolling_message;
        }

        public void setRolling_message(String rolling_message) {
            this.rolling_message = rolling_message;
        }
    }
}
