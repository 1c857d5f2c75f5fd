// Stand-in for the AMap navigation SDK: a calculated driving path.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final String labels;
    private final int allLength;
    private final int allTime;
    private final List<AMapNaviStep> steps;
    private final List<NaviLatLng> coordList;

    public AMapNaviPath(String labels, int allLength, int allTime, List<AMapNaviStep> steps, List<NaviLatLng> coordList) {
        this.labels = labels;
        this.allLength = allLength;
        this.allTime = allTime;
        this.steps = steps;
        this.coordList = coordList;
    }

    public String getLabels() {
        return labels;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }
}
