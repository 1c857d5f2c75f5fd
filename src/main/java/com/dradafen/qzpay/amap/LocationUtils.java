package com.dradafen.qzpay.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位：starts locating on construction; the fix arrives in onLocationChanged, and the caller
 * stops it through mlocationClient.
 */
public abstract class LocationUtils implements AMapLocationListener {
    protected AMapLocationClient mlocationClient;

    public LocationUtils(Context context) {
        mlocationClient = new AMapLocationClient(context);
        mlocationClient.setLocationListener(this);
        mlocationClient.startLocation();
    }
}
