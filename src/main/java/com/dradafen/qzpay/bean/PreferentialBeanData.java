/*
 * Holds a response with a String status, an out_txt message and one DataBean record of eight
 * String values. Getters return the stored references unchanged and setters overwrite them. The
 * object therefore reflects whatever was last set, and null for anything never set.
 */
package com.dradafen.qzpay.bean;

public class PreferentialBeanData {

    /**
     * A String here but an int in IndexBeans, LoginClass and MemberInfo, so status checks use
     * equals() in this class.
     */
    private String status;
    private String out_txt;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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
     * Every field, including the amount-like ones, is text, so summing two of them needs parsing;
     * "5" + "3" concatenates to "53" rather than giving 8.
     */
    public static class DataBean {

        private String preferential_bean;
        private String consume_bean;
        private String recommend_bean;
        private String salesman_bean;
        /**
         * A String rather than a boolean, so a caller decides yes or no by comparing its text and
         * must handle null.
         */
        private String is_salesman;
        private String daily_value;
        private String today_get_bean;
        private String member_id;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getPreferential_bean() {
            return preferential_bean;
        }

        public void setPreferential_bean(String preferential_bean) {
            this.preferential_bean = preferential_bean;
        }

        public String getConsume_bean() {
            return consume_bean;
        }

        public void setConsume_bean(String consume_bean) {
            this.consume_bean = consume_bean;
        }

        public String getRecommend_bean() {
            return recommend_bean;
        }

        public void setRecommend_bean(String recommend_bean) {
            this.recommend_bean = recommend_bean;
        }

        public String getSalesman_bean() {
            return salesman_bean;
        }

        public void setSalesman_bean(String salesman_bean) {
            this.salesman_bean = salesman_bean;
        }

        public String getIs_salesman() {
            return is_salesman;
        }

        public void setIs_salesman(String is_salesman) {
            this.is_salesman = is_salesman;
        }

        public String getDaily_value() {
            return daily_value;
        }

        public void setDaily_value(String daily_value) {
            this.daily_value = daily_value;
        }

        public String getToday_get_bean() {
            return today_get_bean;
        }

        public void setToday_get_bean(String today_get_bean) {
            this.today_get_bean = today_get_bean;
        }
    }
}
