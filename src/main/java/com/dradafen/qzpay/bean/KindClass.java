package com.dradafen.qzpay.bean;

import java.util.List;

/**
 * Holds a status, an out_txt message and a list of KindDetails nodes, where each node can carry
 * its own list of further KindDetails in xia, forming a tree of any depth. Every field is public
 * and also has accessors, and both routes touch the same storage.
 */
public class KindClass {
    public void setData(List<KindDetails> data) {
        this.data = data;
    }

    public void setOut_txt(String out_txt) {
        this.out_txt = out_txt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    public List<KindDetails> data;
    public String out_txt;
    public int status;

    public List<KindDetails> getData() {
        return data;
    }

    public String getOut_txt() {
        return out_txt;
    }


    /**
     * Recursive, so a walk over xia must stop on null or empty lists; a root whose xia holds two
     * nodes with null xia gives three nodes in total.
     */
    public static class KindDetails {

        public String mobile_pic;

        public String getMobile_pic() {
            return mobile_pic;
        }

        public void setMobile_pic(String mobile_pic) {
            this.mobile_pic = mobile_pic;
        }

        public void setGc_id(int gc_id) {
            this.gc_id = gc_id;
        }

        public int getGc_id() {
            return gc_id;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }


        public int getGc_parent_id() {
            return gc_parent_id;
        }

        public void setGc_parent_id(int gc_parent_id) {
            this.gc_parent_id = gc_parent_id;
        }

        public List<KindDetails> getXia() {
            return xia;
        }

        public void setXia(List<KindDetails> xia) {
            this.xia = xia;
        }

        public int gc_id;
        public String gc_name;
        /**
         * An int, so an unset value reads as 0.
         */
        public int gc_parent_id;
        public List<KindDetails> xia;

        public String getGc_name() {
            return gc_name;
        }


    }
}
