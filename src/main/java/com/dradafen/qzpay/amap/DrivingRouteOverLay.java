/*
 * Draws a driving path on the map after PathOverlay's start and end markers. Unless node icons are
 * turned off, each step gets a marker at its first point, titled with its instruction. Each step
 * also gets a line, either split into traffic segments coloured by status or plain blue. Any
 * through points get markers of their own. The two setters only take effect if they are called
 * before addToMap.
 */
package com.dradafen.qzpay.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.List;

/**
 * 驾车路线图层：the steps of a driving path, optionally coloured by traffic, with a marker per step.
 */
public class DrivingRouteOverLay extends PathOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> throughPoints;
    /**
     * Step markers are shown by default, and traffic colouring is off by default.
     */
    private boolean nodeIconVisible = true;
    private boolean isColorfulline;

    public DrivingRouteOverLay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint target,
                               List<LatLonPoint> throughPoints) {
        super(aMap, start, target);
        this.drivePath = path;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    @Override
    public void addToMap() {
        super.addToMap();
        for (DriveStep step : drivePath.getSteps()) {
            if (nodeIconVisible) {
                addMarker(step.getPolyline().get(0), step.getInstruction());
            }
            // Even with colouring on, a step without a traffic list falls back to the plain blue
            // line.
            if (isColorfulline && step.getTMCs() != null) {
                for (TMC tmc : step.getTMCs()) {
                    addLine(tmc.getPolyline(), getColor(tmc.getStatus()));
                }
            } else {
                addLine(step.getPolyline(), Color.BLUE);
            }
        }
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                addMarker(point, "途经点");
            }
        }
    }

    /**
     * Maps a traffic status text to a line colour. For example, 缓行 gives yellow, and any other or
     * null status gives blue.
     */
    private int getColor(String status) {
        if ("畅通".equals(status)) return Color.GREEN;
        if ("缓行".equals(status)) return Color.YELLOW;
        if ("拥堵".equals(status)) return Color.RED;
        // The heaviest status gets its own colour, distinct from the red used for 拥堵.
        if ("严重拥堵".equals(status)) return Color.parseColor("#990033");
        return Color.BLUE;
    }
}
