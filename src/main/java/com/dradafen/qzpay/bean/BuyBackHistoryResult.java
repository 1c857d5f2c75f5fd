/*
 * Response wrapper holding a status, out_txt and the history rows as a list of BuyBackHistoryBean.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class BuyBackHistoryResult {


    private int status;
    private String out_txt;
    /**
     * This stays null when the response has no data key, so check it before iterating.
     */
    private List<BuyBackHistoryBean> data;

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

    public List<BuyBackHistoryBean> getData() {
        return data;
    }

    public void setData(List<BuyBackHistoryBean> data) {
        this.data = data;
    }

}
