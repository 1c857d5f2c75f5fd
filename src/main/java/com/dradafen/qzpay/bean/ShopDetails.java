/*
 * Holds one store record of Strings, ints, a float and two double coordinates, and serves as the
 * element type of ShopInfo.data and SearchClass.store. Every field is public and also has a getter
 * and setter that touch the same storage, so a value written either way is seen by both. Nothing
 * is validated.
 */
package com.dradafen.qzpay.bean;

public class ShopDetails {

    /**
     * A float keeps about seven significant digits, so 4.3f widened to double becomes
     * 4.300000190734863; round before display or comparison.
     */
    public float xing;

    public int common;

    public int getCommon() {
        return common;
    }

    public void setCommon(int common) {
        this.common = common;
    }

    public void setXing(float xing) {
        this.xing = xing;
    }

    public float getXing() {
        return xing;
    }

    public void setCountcomment(String countcomment) {
        this.countcomment = countcomment;
    }

    public String getCountcomment() {
        return countcomment;
    }

    /**
     * Text, while common is an int, so numeric use of countcomment needs parsing and null
     * handling.
     */
    public String countcomment;

    public void setStore_sales(String store_sales) {
        this.store_sales = store_sales;
    }

    public String getStore_sales() {
        return store_sales;
    }



    public String store_sales;


    public String grade_id;


    public String map;

    /**
     * Both default to 0.0 when unset, which is a valid coordinate, so 0 cannot mark a missing
     * position.
     */
    public double point_lat;
    public double point_lng;

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setPoint_lat(double point_lat) {
        this.point_lat = point_lat;
    }

    public void setPoint_lng(double point_lng) {
        this.point_lng = point_lng;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public void setStore_avatar(String store_avatar) {
        this.store_avatar = store_avatar;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

    public double getPoint_lat() {
        return point_lat;
    }

    public double getPoint_lng() {
        return point_lng;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public String getMap() {
        return map;
    }


    public String sc_id;

    public String getSc_id() {
        return sc_id;
    }
    public String store_address;

    public String getStore_address() {
        return store_address;
    }
    public String store_avatar;

    public String getStore_avatar() {
        return store_avatar;
    }
    /**
     * An int, unlike sc_id and grade_id, which are Strings, so matching ids across these fields
     * needs a conversion.
     */
    public int store_id;

    public int getStore_id() {
        return store_id;
    }
    public String store_logo;

    public String getStore_logo() {
        return store_logo;
    }
    public String store_name;

    public String getStore_name() {
        return store_name;
    }
    public String store_phone;

    public String getStore_phone() {
        return store_phone;
    }

}
