/*
 * Groups several sections of one response: adv as raw string maps, adv_list as a single Banner,
 * homerecommend as Shop entries and data as HotGood entries, alongside status and out_txt. Except
 * for adv_list, the fields are public and also have accessors, so they can be read either way.
 */
package com.dradafen.qzpay.bean;

import java.util.List;
import java.util.Map;

public class BannerClass {

    public int status;
    /**
     * Each advert stays an untyped map from string keys to string values. A lookup for a key the
     * response lacks returns null.
     */
    public List<Map<String, String>> adv;
    /**
     * Unlike its sibling fields this one is private, so it is reached only through getAdv_list and
     * setAdv_list.
     */
    private Banner adv_list;
    public List<Shop> homerecommend;
    /**
     * Holds HotGood items, the same element type GoodList.data uses.
     */
    public List<HotGood> data;
    public String out_txt;


    public Banner getAdv_list() {
        return adv_list;
    }

    public void setAdv_list(Banner adv_list) {
        this.adv_list = adv_list;
    }

    public int getStatus() {
        return status;
    }

    public List<Map<String, String>> getAdv() {
        return adv;
    }

    public List<Shop> getHomerecommend() {
        return homerecommend;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public void setAdv(List<Map<String, String>> adv) {
        this.adv = adv;
    }

    public List<HotGood> getData() {
        return data;
    }

    public void setData(List<HotGood> data) {
        this.data = data;
    }

    public void setHomerecommend(List<Shop> homerecommend) {
        this.homerecommend = homerecommend;
    }

    public void setOut_txt(String out_txt) {
        this.out_txt = out_txt;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * One banner entry: a photo path and a date held as a long, with no unit stated here.
     */
    public static class Banner {
        public long date;
        public String photo_path;

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }
    }


    /**
     * A recommended store. Here store_id is a String, while GoodsBean.StoreModle keeps store_id as
     * an int, so matching ids across the two needs a conversion.
     */
    public static class Shop {
        public String store_avatar;
        public String store_id;
        public String store_name;


        public void setStore_avatar(String store_avatar) {
            this.store_avatar = store_avatar;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
