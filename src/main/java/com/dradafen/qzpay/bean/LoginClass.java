/*
 * Holds a response made of an int status, an out_txt message and one PersonInfo record describing
 * a member. Both classes are plain holders: setters store the given value as is and getters return
 * it, with no validation. Any field never set reads as null, 0 or false according to its type.
 */
package com.dradafen.qzpay.bean;

public class LoginClass {

    private int status;
    private String out_txt;
    private PersonInfo data;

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

    public PersonInfo getData() {
        return data;
    }

    public void setData(PersonInfo data) {
        this.data = data;
    }

    /**
     * Ten fields, mostly Strings; only member_sex is an int and only paypwd is a boolean, so
     * identifiers such as member_id stay text and are compared with equals().
     */
    public static class PersonInfo {

        private String member_id;
        private String member_name;
        private String gy_id;
        private String member_avatar;
        private String member_grade;
        /**
         * A primitive int, so an absent value and an explicit 0 look the same to callers.
         */
        private int member_sex;
        private String card_sn;
        private String user_name;
        /**
         * Read through isPaypwd(), the JavaBeans form for boolean properties; it is false until
         * set.
         */
        private boolean paypwd;
        /**
         * Kept as text, so parse it, for example with new BigDecimal, before any arithmetic; new
         * BigDecimal(null) throws NullPointerException.
         */
        private String available_predeposit;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getGy_id() {
            return gy_id;
        }

        public void setGy_id(String gy_id) {
            this.gy_id = gy_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getMember_grade() {
            return member_grade;
        }

        public void setMember_grade(String member_grade) {
            this.member_grade = member_grade;
        }

        public int getMember_sex() {
            return member_sex;
        }

        public void setMember_sex(int member_sex) {
            this.member_sex = member_sex;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public boolean isPaypwd() {
            return paypwd;
        }

        public void setPaypwd(boolean paypwd) {
            this.paypwd = paypwd;
        }

        public String getAvailable_predeposit() {
            return available_predeposit;
        }

        public void setAvailable_predeposit(String available_predeposit) {
            this.available_predeposit = available_predeposit;
        }
    }
}
