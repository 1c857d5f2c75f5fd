package com.dradafen.qzpay.widght.shopcar;

import com.dradafen.qzpay.bean.AGoods;

import java.util.List;

/**
 * Reply of the cart list: status and the cart grouped by store.
 */
public class ShoppingCartBean {
    private int status;
    private List<AGoods> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AGoods> getData() {
        return data;
    }

    public void setData(List<AGoods> data) {
        this.data = data;
    }
}
