// Stand-in for the AMap map SDK: keeps the markers, lines and camera put on a map that is not drawn.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    final List<Object> overlays = new ArrayList<>();
    CameraUpdate camera;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(overlays, options);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(overlays, options);
        overlays.add(line);
        return line;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void clear() {
        overlays.clear();
    }
}
