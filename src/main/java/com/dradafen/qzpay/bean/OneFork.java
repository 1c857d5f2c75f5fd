/*
 * Holds status, out_txt and one Fork with pay_sn and money. Both of those are Strings.
 */
package com.dradafen.qzpay.bean;

public class OneFork {

    public int status;
    public String out_txt;
    public Fork data;

    public int getStatus() {
        return status;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public Fork getData() {
        return data;
    }

    public static class Fork {

        public String pay_sn;
        public String money;

        public String getPay_sn() {
            return pay_sn;
        }

        public String getMoney() {
            return money;
        }
    }
}
