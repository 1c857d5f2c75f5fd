/*
 * Pairs a description with a list of child strings, exposed only as public fields.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class FilterType {
    public List<String> child;
    public String desc;
}
