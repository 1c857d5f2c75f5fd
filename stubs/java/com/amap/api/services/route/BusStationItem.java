// Stand-in for the AMap route search: a bus stop.
package com.amap.api.services.route;

public class BusStationItem {
    String busStationName;

    public String getBusStationName() {
        return busStationName;
    }
}
