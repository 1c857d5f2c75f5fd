/*
 * Holds a list of stores from a search result, each with an integer id and a name. The fields are
 * public and are read through getters.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class SearchBean {

    public List<Result_SN> store;

    public List<Result_SN> getStore() {
        return store;
    }

    public static class Result_SN {

        public int store_id;
        public String store_name;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
