/*
 * One class serves as both the envelope (status, data) and each invited member (avatar, name,
 * time). In list items the status and data fields are left at 0 and null.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class InviteHistoryBean {

    public int status;
    public List<InviteHistoryBean> data;
    public String member_avatar;
    public String member_name;
    public String member_time;

    public int getStatus() {
        return status;
    }

    public List<InviteHistoryBean> getData() {
        return data;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_time() {
        return member_time;
    }
}
