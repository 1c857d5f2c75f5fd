/*
 * List response of stores: an integer status plus Store entries. Each Store has an integer id, a
 * name, an avatar string and an area_info text, all public fields with getters only.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class StoreCollect {

    public int status;
    public List<Store> data;

    public int getStatus() {
        return status;
    }

    public List<Store> getData() {
        return data;
    }

    public static class Store {

        public int store_id;
        public String store_name;
        public String store_avatar;
        public String area_info;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getArea_info() {
            return area_info;
        }
    }
}
