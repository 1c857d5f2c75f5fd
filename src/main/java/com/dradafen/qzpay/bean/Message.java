/*
 * One class serves as both the envelope (status, out_txt, data) and each message (content, date).
 * In list items the envelope fields keep their defaults.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class Message {

    public int status;
    public String out_txt;
    public List<Message> data;
    public String content;
    public String date;

    public int getStatus() {
        return status;
    }

    public String getOut_txt() {
        return out_txt;
    }

    public List<Message> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
