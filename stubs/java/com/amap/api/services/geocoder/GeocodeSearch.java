// Stand-in for the AMap geocoder: no geocoding server here; addresses are found in the system property "qzpay.geocode" ("name=lng,lat;..." matched by name, or "lng,lat" for any address), on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = new GeocodeResult();
                // The query's city is ignored in this stub, whereas the SDK searches within it;
                // each entry whose name occurs in the query text adds an address.
                for (String entry : System.getProperty("qzpay.geocode", "").split(";")) {
                    int eq = entry.indexOf('=');
                    String name = eq < 0 ? query.locationName : entry.substring(0, eq).trim();
                    String[] lngLat = entry.substring(eq + 1).split(",");
                    if (lngLat.length == 2 && query.locationName != null && !name.isEmpty() && query.locationName.contains(name)) {
                        result.addresses.add(new GeocodeAddress(name, new LatLonPoint(
                                Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim()))));
                    }
                }
                listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);

        void onGeocodeSearched(GeocodeResult result, int errorCode);
    }
}
