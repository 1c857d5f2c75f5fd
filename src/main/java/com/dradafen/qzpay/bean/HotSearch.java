/*
 * Holds status, out_txt, an is_ok flag, an address_id, a url and a String array in data.
 */
package com.dradafen.qzpay.bean;

public class HotSearch {

    public int status;
    public String out_txt;
    public boolean is_ok;
    public int address_id;
    public String url;
    /**
     * Has no getter, so it has to be read through the public field. It is null until assigned.
     */
    public String[] data;

    public int getStatus() {
        return status;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public boolean is_ok() {
        return is_ok;
    }

    public int getAddress_id() {
        return address_id;
    }

    public String getUrl() {
        return url;
    }
}
