// Stand-in for the AMap navigation SDK: a stretch of road in a navigation step.
package com.amap.api.navi.model;

public class AMapNaviLink {
    private final String roadName;

    public AMapNaviLink(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadName() {
        return roadName;
    }
}
