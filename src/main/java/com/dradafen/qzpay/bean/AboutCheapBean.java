/*
 * Holds one response with a status code, an out_txt message and a Data object describing a single
 * article. Field names match the keys of the sample response below. Every article value is held as
 * a String, including ids, sort order and time, so callers must parse any value they want to
 * compare or compute with.
 */
package com.dradafen.qzpay.bean;

public class AboutCheapBean {

    /**
     * data : {"article_id":"4","ac_id":"1","article_url":"13","article_show":"1","article_sort":"0","article_title":"购物","article_time":"1496932260"}
     * out_txt :
     * status : 0
     */

    private Data data;
    private String out_txt;
    /**
     * This is a primitive int, so it reads 0 when the response never set it. 0 is also the value
     * in the sample, so a missing status cannot be told apart from 0.
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setOut_txt(String out_txt) {
        this.out_txt = out_txt;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * This is the article payload. Values stay as the text that was sent, for example "1496932260"
     * for article_time and "0" for article_sort. Sorting by these strings compares characters, not
     * numbers, so "10" would come before "9".
     */
    public static class Data {
        /**
         * article_id : 4
         * ac_id : 1
         * article_url : 13
         * article_show : 1
         * article_sort : 0
         * article_title : 购物
         * article_time : 1496932260
         */

        private String article_id;
        private String ac_id;
        private String article_url;
        private String article_show;
        private String article_sort;
        private String article_title;
        private String article_time;
        /**
         * This key does not appear in the sample. It stays null unless the response carries an
         * image_url entry, so check it before loading an image.
         */
        private String image_url;

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setAc_id(String ac_id) {
            this.ac_id = ac_id;
        }

        public String getAc_id() {
            return ac_id;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public String getArticle_url() {
            return article_url;
        }

        public void setArticle_show(String article_show) {
            this.article_show = article_show;
        }

        public String getArticle_show() {
            return article_show;
        }

        public void setArticle_sort(String article_sort) {
            this.article_sort = article_sort;
        }

        public String getArticle_sort() {
            return article_sort;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_time(String article_time) {
            this.article_time = article_time;
        }

        public String getArticle_time() {
            return article_time;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
