/*
 * One row of a sectioned list built on SectionEntity. Header rows use the isHeader/header
 * constructor. Item rows pass another BuyBackHistoryBean to the second constructor, which hands it
 * to SectionEntity as the item without copying its pdc fields. On the wrapping row those fields
 * stay null, and the values live on the wrapped object.
 */
package com.dradafen.qzpay.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BuyBackHistoryBean extends SectionEntity<BuyBackHistoryBean> {


    /**
     * pdc_sn : 1000000
     * pdc_amount : -50.00
     * pdc_add_time : 2017-06-15 10:24
     */

    private String pdc_sn;
    /**
     * This is a signed amount as text, such as "-50.00", so the minus sign is part of the string.
     */
    private String pdc_amount;
    private String pdc_add_time;

    public BuyBackHistoryBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BuyBackHistoryBean(BuyBackHistoryBean buyBackHistoryBean) {
        super(buyBackHistoryBean);
    }

    public String getPdc_sn() {
        return pdc_sn;
    }

    public void setPdc_sn(String pdc_sn) {
        this.pdc_sn = pdc_sn;
    }

    public String getPdc_amount() {
        return pdc_amount;
    }

    public void setPdc_amount(String pdc_amount) {
        this.pdc_amount = pdc_amount;
    }

    public String getPdc_add_time() {
        return pdc_add_time;
    }

    public void setPdc_add_time(String pdc_add_time) {
        this.pdc_add_time = pdc_add_time;
    }
}
