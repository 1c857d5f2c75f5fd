/*
 * Holds one goods-detail response: status, out_txt, the goods info, the store, an untyped select
 * value and common as an EvaluateClass.Evaluate. The store nests a Credit, which nests three
 * CreditDetail entries, each a credit, fen and text triple of strings. Every field is public and
 * also has accessors, so it can be read either way.
 */
package com.dradafen.qzpay.bean;

public class GoodsBean {

    public int status;
    public String out_txt;
    public ProductDetailInfo goods_info;
    public StoreModle store;
    /**
     * This is declared as Object, so its runtime type depends on how it was filled. Check the type
     * before casting it.
     */
    public Object select;
    /**
     * This is null when the response lacks the common key.
     */
    public EvaluateClass.Evaluate common;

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

    public ProductDetailInfo getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(ProductDetailInfo goods_info) {
        this.goods_info = goods_info;
    }

    public StoreModle getStore() {
        return store;
    }

    public void setStore(StoreModle store) {
        this.store = store;
    }

    public Object getSelect() {
        return select;
    }

    public void setSelect(Object select) {
        this.select = select;
    }

    public EvaluateClass.Evaluate getCommon() {
        return common;
    }

    public void setCommon(EvaluateClass.Evaluate common) {
        this.common = common;
    }

    /**
     * Holds three ratings of one store. They share the CreditDetail shape and differ only by the
     * key they come from.
     */
    public static class Credit {

        public CreditDetail store_desccredit;
        public CreditDetail store_servicecredit;
        public CreditDetail store_deliverycredit;

        public CreditDetail getStore_desccredit() {
            return store_desccredit;
        }

        public void setStore_desccredit(CreditDetail store_desccredit) {
            this.store_desccredit = store_desccredit;
        }

        public CreditDetail getStore_servicecredit() {
            return store_servicecredit;
        }

        public void setStore_servicecredit(CreditDetail store_servicecredit) {
            this.store_servicecredit = store_servicecredit;
        }

        public CreditDetail getStore_deliverycredit() {
            return store_deliverycredit;
        }

        public void setStore_deliverycredit(CreditDetail store_deliverycredit) {
            this.store_deliverycredit = store_deliverycredit;
        }

    }

    public static class StoreModle {
        /**
         * This id is an int, while BannerClass.Shop keeps store_id as a String. It reads 0 when
         * never set.
         */
        public int store_id;
        public String store_name;
        public String store_adv;
        public String store_collect;
        public Credit store_credit;

        public Credit getStore_credit() {
            return store_credit;
        }

        public void setStore_credit(Credit store_credit) {
            this.store_credit = store_credit;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_adv() {
            return store_adv;
        }

        public void setStore_adv(String store_adv) {
            this.store_adv = store_adv;
        }

        public String getStore_collect() {
            return store_collect;
        }

        public void setStore_collect(String store_collect) {
            this.store_collect = store_collect;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }
    }

    /**
     * All three values are strings as sent, so a numeric comparison of ratings needs parsing
     * first.
     */
    public static class CreditDetail {
        public String credit;
        public String fen;
        public String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getFen() {
            return fen;
        }

        public void setFen(String fen) {
            this.fen = fen;
        }

    }
}
