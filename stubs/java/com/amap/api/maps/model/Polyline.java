// Stand-in for the AMap map SDK: a line on a map that is not drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final List<Object> map;
    final PolylineOptions options;

    public Polyline(List<Object> map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }
}
