/*
 * Holds a status, an out_txt message and a data list of ShopDetails; the public fields and the
 * accessors share storage, and data is null until set.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class ShopInfo {
    public void setOut_txt(String out_txt) {
        this.out_txt = out_txt;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public String out_txt;

    public void setData(List<ShopDetails> data) {
        this.data = data;
    }

    public List<ShopDetails> getData() {
        return data;
    }

    public List<ShopDetails> data;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int  status;


}
