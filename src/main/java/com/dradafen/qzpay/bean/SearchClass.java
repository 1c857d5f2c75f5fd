/*
 * Holds a search string, a status, an out_txt message and a store list of ShopDetails, each
 * reachable as a public field or through its accessor.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class SearchClass {

    public String search;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOut_txt(String out_txt) {
        this.out_txt = out_txt;
    }

    public void setStore(List<ShopDetails> store) {
        this.store = store;
    }

    public String out_txt;

    public String getOut_txt() {
        return out_txt;
    }

    public int status;

    public int getStatus() {
        return status;
    }

    /**
     * Null until setStore is called, and getStore returns the list itself, not a copy.
     */
    public List<ShopDetails> store;

    public List<ShopDetails> getStore() {
        return store;
    }


}
