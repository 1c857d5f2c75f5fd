/*
 * Holds a status code and a list of Fork_Order entries. Each entry carries goods and member
 * details, stageNum, winning, end_time, three boolean flags and a list of my_code strings.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class OneFork_Bean {

    public int status;
    public List<Fork_Order> data;

    public int getStatus() {
        return status;
    }

    public List<Fork_Order> getData() {
        return data;
    }

    public static class Fork_Order {

        public String gid;
        public String goods_image;
        public String goods_name;
        public String member_name;
        /**
         * stageNum and winning are Strings, so numeric checks on them need parsing first.
         */
        public String stageNum;
        public String winning;
        public String end_time;
        /**
         * The three boolean accessors below are named is_on_other(), is_review() and is_receive(),
         * not isX.
         */
        public boolean is_on_other;
        public boolean is_review;
        public boolean is_receive;
        /**
         * A list of strings. The getter returns the list itself, which is null until assigned.
         */
        public List<String> my_code;

        public String getGid() {
            return gid;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getStageNum() {
            return stageNum;
        }

        public String getWinning() {
            return winning;
        }

        public String getEnd_time() {
            return end_time;
        }

        public boolean is_on_other() {
            return is_on_other;
        }

        public boolean is_review() {
            return is_review;
        }

        public boolean is_receive() {
            return is_receive;
        }

        public List<String> getMy_code() {
            return my_code;
        }
    }
}
