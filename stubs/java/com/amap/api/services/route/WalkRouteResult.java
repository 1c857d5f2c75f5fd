// Stand-in for the AMap route search: walking route answer.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult extends RouteResult {
    final List<WalkPath> paths = new ArrayList<>();

    WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
