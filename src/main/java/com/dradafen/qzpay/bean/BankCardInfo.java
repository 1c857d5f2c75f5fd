/*
 * Holds one bank card's card_id, bank_name and bank_number, and implements Parcelable so it can
 * travel in an Intent or Bundle. writeToParcel writes the three strings. The Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.dradafen.qzpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardInfo implements Parcelable {

    public String card_id;
    public String bank_name;
    public String bank_number;

    public BankCardInfo() {
    }

    /**
     * The read order must match writeToParcel exactly. A new field has to go at the same position
     * in both.
     */
    protected BankCardInfo(Parcel in) {
        card_id = in.readString();
        bank_name = in.readString();
        bank_number = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when it rebuilds a BankCardInfo or an
     * array of them from a Parcel.
     */
    public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel in) {
            return new BankCardInfo(in);
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            return new BankCardInfo[size];
        }
    };

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(card_id);
        dest.writeString(bank_name);
        dest.writeString(bank_number);
    }
}
