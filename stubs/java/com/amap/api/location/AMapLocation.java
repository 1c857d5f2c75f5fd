// Stand-in for the AMap location SDK: one location fix (or an error code).
package com.amap.api.location;

/**
 * Unlike AMap's class, this stub does not extend Android's Location and has no setters.
 */
public class AMapLocation {
    int errorCode;
    String errorInfo;
    double longitude, latitude;
    String city, district, province, address, country;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }
}
