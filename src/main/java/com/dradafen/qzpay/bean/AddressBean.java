/*
 * Wraps a status code and a list of Address entries, each holding an id, a default flag, a name, a
 * phone and an address string. Only the entries are Serializable and have setters. The envelope
 * itself is read-only.
 */
package com.dradafen.qzpay.bean;

import java.util.List;
import java.io.Serializable;

public class AddressBean {

    public int status;
    public List<Address> data;

    public int getStatus() {
        return status;
    }

    public List<Address> getData() {
        return data;
    }

    /**
     * Implements Serializable while the enclosing AddressBean does not, so entries have to be
     * passed on one by one rather than as the whole response.
     */
    public static class Address implements Serializable {

        public int address_id;
        /**
         * An int flag rather than a boolean. Its values are not checked anywhere here.
         */
        public int is_default;
        public String true_name;
        public String mob_phone;
        public String address;

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getMob_phone() {
            return mob_phone;
        }

        public void setMob_phone(String mob_phone) {
            this.mob_phone = mob_phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
