/*
 * Holds status, out_txt and a plain String in data, for replies whose data is not an object.
 */
package com.dradafen.qzpay.bean;

public class NoDataResult {

    public int status;
    public String out_txt;
    public String data;

    public int getStatus() {
        return status;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public String getData() {
        return data;
    }
}
