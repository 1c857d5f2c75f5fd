/*
 * Holds a position and place names for printing.
 */
package com.dradafen.qzpay.bean;

public class LocationInfo {
    /**
     * Coordinates start preset rather than at 0, and the %f in toString shows six decimals,
     * printing this one as 114.130999.
     */
    public double longitude = 114.13099853485;
    public double latitude = 22.560671486219;
    public String country;
    public String province;
    public String city;
    public String area;
    public String locality;

    @Override
    public String toString() {
        return String.format("LocationInfo---经度:%f, 纬度:%f, 国家:%s, 省份:%s, 城市:%s, 区:%s, 地址:%s", longitude, latitude, country, province, city, area, locality);
    }
}
