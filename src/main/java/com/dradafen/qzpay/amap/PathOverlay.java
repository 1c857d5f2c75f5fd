/*
 * Base for route overlays. addToMap places the start and end markers, and subclasses call it first
 * and then add their own markers and lines through addMarker and addLine. Every point added also
 * widens a shared bounds builder, which zoomToSpan uses to fit the camera. Every marker and line
 * is kept so that removeFromMap can take it off the map. addToMap must run before zoomToSpan,
 * because an empty bounds builder cannot build.
 */
package com.dradafen.qzpay.amap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on the map: start and end markers, its lines and node markers, and zooms to it.
 */
public class PathOverlay {
    private AMap aMap;
    private LatLonPoint start, end;
    private List<Marker> markers = new ArrayList<>();
    private List<Polyline> lines = new ArrayList<>();
    /**
     * It is never reset, so after removeFromMap and another addToMap the zoom also covers the
     * points drawn before.
     */
    private LatLngBounds.Builder bounds = new LatLngBounds.Builder();

    public PathOverlay(AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
        addMarker(start, "起点");
        addMarker(end, "终点");
    }

    protected void addMarker(LatLonPoint point, String title) {
        // Search points are converted to map coordinates and widen the bounds before the marker is
        // added.
        LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
        bounds.include(position);
        markers.add(aMap.addMarker(new MarkerOptions().position(position).title(title)));
    }

    protected void addLine(List<LatLonPoint> points, int color) {
        List<LatLng> line = new ArrayList<>();
        for (LatLonPoint point : points) {
            LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
            bounds.include(position);
            line.add(position);
        }
        // Width 18 in screen pixels. The line is kept so that removeFromMap can remove it.
        lines.add(aMap.addPolyline(new PolylineOptions().addAll(line).color(color).width(18)));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        // Clearing both lists keeps a second removeFromMap from removing the same objects again.
        markers.clear();
        lines.clear();
    }

    public void zoomToSpan() {
        // Keeps 50 pixels of padding between the route's bounds and the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
