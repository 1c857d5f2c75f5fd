/*
 * Holds a response with an int status, an out_txt message and one DataBean record of seven values.
 * The classes only carry data between the code that fills them and the code that reads them.
 * Getters return exactly what the setters last stored, or null and 0 before that.
 */
package com.dradafen.qzpay.bean;

public class MemberInfo {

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
     * Every field is a String, counts included, so comparing inviter_count to a number needs
     * parsing first; compared as text, "10" sorts before "9".
     */
    public static class DataBean {

        private String inviter_count;
        private String balance_beans;
        private String preferential_bean;
        private String coupons;
        private String favorites;
        private String browse;
        /**
         * Stored as text, so matching it against an id held elsewhere as an int needs a conversion
         * first.
         */
        private String inviter_id;

        public String getInviter_count() {
            return inviter_count;
        }

        public void setInviter_count(String inviter_count) {
            this.inviter_count = inviter_count;
        }

        public String getBalance_beans() {
            return balance_beans;
        }

        public void setBalance_beans(String balance_beans) {
            this.balance_beans = balance_beans;
        }

        public String getPreferential_bean() {
            return preferential_bean;
        }

        public void setPreferential_bean(String preferential_bean) {
            this.preferential_bean = preferential_bean;
        }

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public String getFavorites() {
            return favorites;
        }

        public void setFavorites(String favorites) {
            this.favorites = favorites;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }

        public String getInviter_id() {
            return inviter_id;
        }

        public void setInviter_id(String inviter_id) {
            this.inviter_id = inviter_id;
        }
    }
}
