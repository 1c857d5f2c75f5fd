// Stand-in for the AMap route search: one step of a walking path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    private final String instruction;
    private final List<LatLonPoint> polyline;

    WalkStep(String instruction, List<LatLonPoint> polyline) {
        this.instruction = instruction;
        this.polyline = polyline;
    }

    public String getInstruction() {
        return instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
