/*
 * Response holding a status, out_txt and a list of HotGood items, the same list shape as
 * BannerClass.data without that class's other sections.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class GoodList {

    public int status;
    public List<HotGood> data;
    public String out_txt;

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

    public List<HotGood> getData() {
        return data;
    }

    public void setData(List<HotGood> data) {
        this.data = data;
    }
}
