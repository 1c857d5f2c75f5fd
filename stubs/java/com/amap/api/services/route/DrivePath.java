// Stand-in for the AMap route search: one driving path.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    float distance;
    long duration;
    final List<DriveStep> steps = new ArrayList<>();

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
