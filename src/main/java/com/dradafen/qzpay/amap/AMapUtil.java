package com.dradafen.qzpay.amap;

/**
 * Route texts: duration in seconds and length in metres, as CarAdapter formats them.
 */
public class AMapUtil {

    public static String getFriendlyTime(int second) {
        return CarAdapter.getTime(second);
    }

    public static String getFriendlyLength(int meter) {
        return CarAdapter.getLength(meter);
    }
}
