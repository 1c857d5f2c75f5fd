// Stand-in for the AMap navigation SDK: one step of a navigation path.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {
    private final int length;
    private final int time;
    private final List<AMapNaviLink> links;

    public AMapNaviStep(int length, int time, List<AMapNaviLink> links) {
        this.length = length;
        this.time = time;
        this.links = links;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }

    public List<AMapNaviLink> getLinks() {
        return links;
    }
}
