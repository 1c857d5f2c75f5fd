// Stand-in for the AMap location SDK: no location device here; a fix comes from the system property "qzpay.location" ("lng,lat,city,district,province,address"), else error 12.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * AMap's client keeps reporting fixes at intervals by default, while this stub posts one fix
     * to the main thread for each call.
     */
    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    static AMapLocation locate() {
        AMapLocation loc = new AMapLocation();
        String[] f = System.getProperty("qzpay.location", "").split(",", 6);
        if (f.length < 6) {
            loc.errorCode = 12;
            loc.errorInfo = "no location source";
            return loc;
        }
        loc.longitude = Double.parseDouble(f[0].trim());
        loc.latitude = Double.parseDouble(f[1].trim());
        loc.city = f[2];
        loc.district = f[3];
        loc.province = f[4];
        loc.address = f[5];
        return loc;
    }
}
