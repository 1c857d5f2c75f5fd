// Stand-in for the AMap route search: one step of a driving path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    String instruction, road;
    float distance;
    List<LatLonPoint> polyline;
    List<TMC> tmcs;

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    public float getDistance() {
        return distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }
}
