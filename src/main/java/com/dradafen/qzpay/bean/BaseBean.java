/*
 * Generic response with an int status plus out_txt, android, pay_sn and amoney strings. There are
 * only getters, and unset fields stay 0 or null.
 */
package com.dradafen.qzpay.bean;

public class BaseBean {

    public int status;
    public String out_txt;
    public String android;
    public String pay_sn;
    public String amoney;

    public int getStatus() {
        return status;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public String getAndroid() {
        return android;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public String getAmoney() {
        return amoney;
    }
}
