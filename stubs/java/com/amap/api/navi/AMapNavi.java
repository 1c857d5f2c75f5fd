// Stand-in for the AMap navigation SDK: no route server or GPS here; a drive route is the straight line through the given points (haversine length, fixed speed), answered on the main thread; guidance does not start.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    private static final float DRIVE_SPEED = 40 / 3.6f;
    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int nextId = 1;
    private int selectedId = -1;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0) | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /**
     * The strategy argument is ignored in this stub, and each call replaces the stored paths with
     * one straight-line route and always returns true, whereas the SDK plans road routes by that
     * strategy and can report failure.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> coords = new ArrayList<>(from);
        coords.addAll(wayPoints);
        coords.addAll(to);
        List<AMapNaviStep> steps = new ArrayList<>();
        int length = 0;
        for (int i = 1; i < coords.size(); i++) {
            int meters = (int) distance(coords.get(i - 1), coords.get(i));
            steps.add(new AMapNaviStep(meters, (int) (meters / DRIVE_SPEED), Collections.singletonList(new AMapNaviLink("无名道路"))));
            length += meters;
        }
        final int id = nextId++;
        naviPaths.clear();
        naviPaths.put(id, new AMapNaviPath("推荐", length, (int) (length / DRIVE_SPEED), steps, coords));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateMultipleRoutesSuccess(new int[]{id});
                }
            }
        });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    public boolean selectRouteId(int id) {
        selectedId = id;
        return naviPaths.containsKey(id);
    }

    /**
     * Always false in this stub; the SDK returns true once guidance starts.
     */
    public boolean startNavi(int naviType) {
        Log.d("AMapNavi", "startNavi " + naviType + " route " + selectedId + ": no GPS here, guidance not started");
        return false;
    }

    public void stopNavi() {
        selectedId = -1;
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
