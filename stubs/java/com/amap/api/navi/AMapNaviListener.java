// Stand-in for the AMap navigation SDK: route calculation callbacks.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onCalculateMultipleRoutesSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorInfo);
}
