/*
 * Holds one response of status, out_txt and a single address as data, reusing the nested
 * AddressBean.Address type. The fields are public and also have accessors.
 */
package com.dradafen.qzpay.bean;

public class DefaultAddress {


    /**
     * status : 0
     * out_txt :
     * data : {"address_id":"34","member_id":"221","area_id":"2690","city_id":"2689","area_info":"福建省 福州市 台江区","is_default":"1"}
     */

    public int status;
    public String out_txt;
    public AddressBean.Address data;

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

    public AddressBean.Address getData() {
        return data;
    }

    public void setData(AddressBean.Address data) {
        this.data = data;
    }

}
