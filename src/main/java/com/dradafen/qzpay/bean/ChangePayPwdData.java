/*
 * Holds status, out_txt and one DataBean with member_name and member_mobile. getData returns null
 * until data is assigned.
 */
package com.dradafen.qzpay.bean;

public class ChangePayPwdData {

    public int status;
    public String out_txt;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Carries only the member name and mobile, both as Strings.
     */
    public static class DataBean {

        public String member_name;
        public String member_mobile;

        public String getMember_name() {
            return member_name;
        }

        public String getMember_mobile() {
            return member_mobile;
        }
    }
}
