/*
 * Draws one bus plan on the map on top of PathOverlay's start and end markers. For each step,
 * every walking segment becomes a green line, and a bus line becomes a blue line with a marker at
 * its first point, titled with the line name.
 */
package com.dradafen.qzpay.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.WalkStep;

/**
 * 公交路线图层：walking parts in green, bus lines in blue with a marker naming the line.
 */
public class BusRouteOverlay extends PathOverlay {
    private BusPath busPath;

    public BusRouteOverlay(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint target) {
        super(aMap, start, target);
        this.busPath = path;
    }

    @Override
    public void addToMap() {
        super.addToMap();
        for (BusStep step : busPath.getSteps()) {
            // A step may have a walk, a bus line or both, and each is drawn independently, walk
            // first.
            if (step.getWalk() != null) {
                for (WalkStep walk : step.getWalk().getSteps()) {
                    addLine(walk.getPolyline(), Color.GREEN);
                }
            }
            if (step.getBusLine() != null) {
                // get(0) needs the line's polyline to have at least one point.
                addMarker(step.getBusLine().getPolyline().get(0), step.getBusLine().getBusLineName());
                addLine(step.getBusLine().getPolyline(), Color.BLUE);
            }
        }
    }
}
