// Stand-in for the AMap route search: riding route answer (never searched here).
package com.amap.api.services.route;

public class RideRouteResult {
}
