// Stand-in for the AMap geocoder: the addresses found for a query.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    final List<GeocodeAddress> addresses = new ArrayList<>();

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
