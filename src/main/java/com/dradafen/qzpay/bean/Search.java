/*
 * Holds a status, an out_txt message and a list of SearchGood entries; the fields are public, and
 * the accessors read and write them directly.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class Search {
    public void setStatus(int status) {
        this.status = status;
    }

    public void setOut_txt(String out_txt) {
        this.out_txt = out_txt;
    }

    public void setData(List<SearchGood> data) {
        this.data = data;
    }

    public int status;

    public int getStatus() {
        return status;
    }

    public String out_txt;

    public String getOut_txt() {
        return out_txt;
    }

    public List<SearchGood> data;

    public List<SearchGood> getData() {
        return data;
    }
}
