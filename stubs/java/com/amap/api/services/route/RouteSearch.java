// Stand-in for the AMap route search: no route server here; a search answers one straight-line path between its two points (haversine distance, fixed walking speed), on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int BusDefault = 0;
    static final float WALK_SPEED = 1.2f;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The query's mode, city and night flag are ignored in this stub, whereas the SDK
                // uses them to choose bus lines.
                listener.onBusRouteSearched(new BusRouteResult(query.fromAndTo.from, query.fromAndTo.to), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                WalkRouteResult result = new WalkRouteResult(query.fromAndTo.from, query.fromAndTo.to);
                result.paths.add(new WalkPath(query.fromAndTo.from, query.fromAndTo.to));
                listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    static float distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    static List<LatLonPoint> line(LatLonPoint from, LatLonPoint to) {
        return new ArrayList<>(Arrays.asList(from, to));
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final String city;
        final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
