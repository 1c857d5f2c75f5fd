/*
 * Holds a status code and a DataBean whose only field is article_time, a String.
 */
package com.dradafen.qzpay.bean;

public class IsUserKnowBean {

    public int status;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String article_time;

        public String getArticle_time() {
            return article_time;
        }
    }
}
