// Stand-in for the AMap navigation SDK: puts a navigation path on the (undrawn) map as start/end markers and a line.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private final AMap aMap;
    private final AMapNaviPath path;
    private boolean trafficLine = true;

    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
    }

    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }

    public void addToMap() {
        List<LatLng> points = points();
        aMap.addMarker(new MarkerOptions().position(points.get(0)).title("起点"));
        aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("终点"));
        // This stub draws one single-colour line, green with the traffic line on and blue with it
        // off, where the SDK colours the route by traffic.
        aMap.addPolyline(new PolylineOptions().addAll(points).color(trafficLine ? Color.GREEN : Color.BLUE).width(18));
    }

    public void zoomToSpan() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : points()) {
            bounds.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng c : path.getCoordList()) {
            points.add(new LatLng(c.getLatitude(), c.getLongitude()));
        }
        return points;
    }
}
