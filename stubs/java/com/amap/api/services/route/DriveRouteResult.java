// Stand-in for the AMap route search: driving route answer (never searched here).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult extends RouteResult {
    final List<DrivePath> paths = new ArrayList<>();
    float taxiCost;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public float getTaxiCost() {
        return taxiCost;
    }
}
