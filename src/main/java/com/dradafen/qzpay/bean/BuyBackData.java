/*
 * Holds one response of status, out_txt and a DataBean whose fields match the keys in the sample.
 * Amount-like values stay as the strings that were sent, can_buy_back and member_paypwd are ints,
 * and card_info is a nested BankCardInfo object.
 */
package com.dradafen.qzpay.bean;

public class BuyBackData {


    /**
     * status : 0
     * out_txt :
     * data : {"buy_back_bean":"498.50000","can_buy_back":"1","member_paypwd":1,"card_info":{"bank_name":"招商银行","bank_code":"CMB","bank_card_num":"交通银行(5713)"},"deposit_charge":"1.5"}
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
         * buy_back_bean : 498.50000
         * can_buy_back : 1
         * member_paypwd : 1
         * card_info : {"bank_name":"招商银行","bank_code":"CMB","bank_card_num":"交通银行(5713)"}
         * deposit_charge : 1.5
         */

        private String buy_back_bean;
        /**
         * Both flags are ints, 1 in the sample. They read 0 when the response omits them.
         */
        private int can_buy_back;
        private int member_paypwd;
        /**
         * This holds the nested card_info object and is null when the response leaves it out.
         */
        private BankCardInfo card_info;
        /**
         * This is also text, such as "1.5", with no fixed number of decimals, unlike
         * buy_back_bean.
         */
        private String deposit_charge;

        public String getBuy_back_bean() {
            return buy_back_bean;
        }

        public void setBuy_back_bean(String buy_back_bean) {
            this.buy_back_bean = buy_back_bean;
        }

        public int getCan_buy_back() {
            return can_buy_back;
        }

        public void setCan_buy_back(int can_buy_back) {
            this.can_buy_back = can_buy_back;
        }

        public int getMember_paypwd() {
            return member_paypwd;
        }

        public void setMember_paypwd(int member_paypwd) {
            this.member_paypwd = member_paypwd;
        }

        public BankCardInfo getCard_info() {
            return card_info;
        }

        public void setCard_info(BankCardInfo card_info) {
            this.card_info = card_info;
        }

        public String getDeposit_charge() {
            return deposit_charge;
        }

        public void setDeposit_charge(String deposit_charge) {
            this.deposit_charge = deposit_charge;
        }

    }
}
