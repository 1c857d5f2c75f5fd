/*
 * Holds one response of status, out_txt and a DataBean that summarises coupons: a count, two
 * amounts and an order_info list of CouponItemModel. The count and amounts stay as the strings
 * that were sent and need parsing before any arithmetic.
 */
package com.dradafen.qzpay.bean;

import com.dradafen.qzpay.model.coupon.CouponItemModel;

import java.util.List;

public class CouponsData {


    /**
     * status : 0
     * out_txt :
     * data : {"coupons_num":"2","back_bean":"20.00","coupons_value":"299.00","order_info":[{"voucher_id":"23","voucher_price":"0.10","voucher_add_time":"1496752459"},{"voucher_id":"24","voucher_price":"199.00","voucher_add_time":"1496752621"}]}
     */

    private int status;
    private String out_txt;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * coupons_num : 2
         * back_bean : 20.00
         * coupons_value : 299.00
         * order_info : [{"voucher_id":"23","voucher_price":"0.10","voucher_add_time":"1496752459"},{"voucher_id":"24","voucher_price":"199.00","voucher_add_time":"1496752621"}]
         */

        private String coupons_num;
        private String back_bean;
        /**
         * In the sample this is "299.00", while the listed voucher prices add up to 0.10 + 199.00
         * = 199.10, so it cannot be taken as that sum.
         */
        private String coupons_value;
        /**
         * Despite the key name order_info, each entry is a CouponItemModel. The list is null when
         * the key is missing.
         */
        private List<CouponItemModel> order_info;

        public String getCoupons_num() {
            return coupons_num;
        }

        public void setCoupons_num(String coupons_num) {
            this.coupons_num = coupons_num;
        }

        public String getBack_bean() {
            return back_bean;
        }

        public void setBack_bean(String back_bean) {
            this.back_bean = back_bean;
        }

        public String getCoupons_value() {
            return coupons_value;
        }

        public void setCoupons_value(String coupons_value) {
            this.coupons_value = coupons_value;
        }

        public List<CouponItemModel> getOrder_info() {
            return order_info;
        }

        public void setOrder_info(List<CouponItemModel> order_info) {
            this.order_info = order_info;
        }

    }
}
