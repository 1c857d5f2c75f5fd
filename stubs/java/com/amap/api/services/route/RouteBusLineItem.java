// Stand-in for the AMap route search: the bus ride of a bus route step (no bus line data here, so never given).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteBusLineItem {
    String busLineName;
    BusStationItem departureBusStation, arrivalBusStation;
    int passStationNum;
    List<LatLonPoint> polyline;

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
