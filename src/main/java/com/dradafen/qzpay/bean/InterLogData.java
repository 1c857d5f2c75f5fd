/*
 * Holds a response whose data is a list of DataBean records, each a set of five Strings, behind a
 * String status and an out_txt message. The class only stores and returns references: getData()
 * gives back the same List it was handed, so changes made through it are seen by every holder of
 * this object.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class InterLogData {

    /**
     * Held as a String, so test it with equals(); == compares references and can be false for
     * equal text.
     */
    private String status;
    private String out_txt;
    /**
     * Null until setData is called, so loops over it need a null check as well as handling an
     * empty list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String lg_add_time;
        private String lg_promotion_sn;
        private String lg_order_money;
        private String lg_preferential_bean;
        private String member_name;

        public String getLg_add_time() {
            return lg_add_time;
        }

        public void setLg_add_time(String lg_add_time) {
            this.lg_add_time = lg_add_time;
        }

        public String getLg_promotion_sn() {
            return lg_promotion_sn;
        }

        public void setLg_promotion_sn(String lg_promotion_sn) {
            this.lg_promotion_sn = lg_promotion_sn;
        }

        public String getLg_order_money() {
            return lg_order_money;
        }

        public void setLg_order_money(String lg_order_money) {
            this.lg_order_money = lg_order_money;
        }

        public String getLg_preferential_bean() {
            return lg_preferential_bean;
        }

        public void setLg_preferential_bean(String lg_preferential_bean) {
            this.lg_preferential_bean = lg_preferential_bean;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }
    }
}
