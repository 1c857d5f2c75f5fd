// Stand-in for the AMap route search: traffic state of a stretch of road.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TMC {
    String status;
    List<LatLonPoint> polyline;

    public String getStatus() {
        return status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
