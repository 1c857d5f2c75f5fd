// Stand-in for the AMap route search: a walking path, here the straight line between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkPath {
    private final float distance;
    private final long duration;
    private final List<WalkStep> steps = new ArrayList<>();

    WalkPath(LatLonPoint from, LatLonPoint to) {
        distance = RouteSearch.distance(from, to);
        duration = (long) (distance / RouteSearch.WALK_SPEED);
        steps.add(new WalkStep("步行" + (int) distance + "米到达终点", RouteSearch.line(from, to)));
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
