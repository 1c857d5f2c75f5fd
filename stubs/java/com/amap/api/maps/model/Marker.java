// Stand-in for the AMap map SDK: a marker on a map that is not drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Object> map;
    final MarkerOptions options;
    boolean infoWindowShown;

    public Marker(List<Object> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
