// Stand-in for the AMap geocoder: reverse lookup answer (never searched here).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
