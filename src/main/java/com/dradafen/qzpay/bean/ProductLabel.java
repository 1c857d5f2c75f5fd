/*
 * A named group of labels, where each label carries an integer cid and a text value. The fields
 * are public and there are no setters, so whatever fills the object writes the fields directly.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class ProductLabel {

    public String name;
    public List<Label> valueall;

    public String getName() {
        return name;
    }

    public List<Label> getValueall() {
        return valueall;
    }

    public static class Label {

        public int cid;
        public String value;

        public int getCid() {
            return cid;
        }

        public String getValue() {
            return value;
        }
    }
}
