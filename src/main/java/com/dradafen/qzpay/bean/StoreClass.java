/*
 * Response wrapper with a status, an out_txt message and a StoreDetails payload. status has no
 * getter, so it is read from the field.
 */
package com.dradafen.qzpay.bean;

public class StoreClass {

    public int status;
    public String out_txt;
    public StoreDetails data;

    public String getOut_txt() {
        return out_txt;
    }

    public StoreDetails getData() {
        return data;
    }
}
