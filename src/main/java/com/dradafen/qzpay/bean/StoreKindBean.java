/*
 * Two-level store catalogue: each StoreKind has an sc_name and a xia list of StoreKindDetail
 * entries for its stores. Unlike the other store beans, store_id here is a String, so comparing it
 * with int ids needs a parse.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class StoreKindBean {

    public List<StoreKind> data;

    public List<StoreKind> getData() {
        return data;
    }

    public static class StoreKind {

        public String sc_name;
        public List<StoreKindDetail> xia;

        public String getSc_name() {
            return sc_name;
        }

        public List<StoreKindDetail> getXia() {
            return xia;
        }

        public static class StoreKindDetail {

            public String store_id;
            public String store_name;
            public String store_logo;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_logo() {
                return store_logo;
            }
        }
    }
}
