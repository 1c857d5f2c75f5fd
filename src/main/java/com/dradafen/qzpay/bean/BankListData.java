/*
 * Holds a status code and a list of BankCardInfo. The getter returns the list itself.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class BankListData {

    public int status;
    public List<BankCardInfo> data;

    public int getStatus() {
        return status;
    }

    public List<BankCardInfo> getData() {
        return data;
    }
}
