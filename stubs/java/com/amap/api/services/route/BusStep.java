// Stand-in for the AMap route search: one step of a bus route (walk and/or bus ride).
package com.amap.api.services.route;

public class BusStep {
    RouteBusWalkItem walk;
    RouteBusLineItem busLine;

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }
}
