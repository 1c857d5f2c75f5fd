/*
 * Shows one store on an AMap map. The caller passes a name and an address through startActivity,
 * and onCreate geocodes that address within the city of the application's stored LocationInfo. The
 * asynchronous result arrives in onGeocodeSearched, which drops a marker, centres the camera and
 * reveals the route button. The store coordinates are kept in a static field that
 * WalkRoutesDetailActivity reads later as its target. The MapView's onCreate, onResume, onPause
 * and onDestroy are forwarded from the matching activity callbacks.
 */
package com.dradafen.qzpay.amap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.LocationInfo;
import com.dradafen.qzpay.qzpay.R;

/**
 * 店铺位置：finds the store's address on the map; the route button (shown once it is found) opens
 * RoutesActivity from the user's position (mine_point) to the store (shop_point).
 */
public class ShopLocationActivity extends Activity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Written only on a successful geocode. Because it is static, a failed search leaves whatever
     * store was found last in place.
     */
    public static LatLng shop_point;
    /**
     * Rebuilt in each onCreate from the application's LocationInfo latitude and longitude.
     */
    public static LatLng mine_point;
    /**
     * Static, and overwritten by every onCreate. onGeocodeSearched uses it as the marker title.
     */
    public static String sName;
    private String address;
    private MapView mapView;
    private AMap aMap;

    /**
     * The "name" and "address" extra keys must match the ones onCreate reads back.
     */
    public static void startActivity(Context context, String name, String address) {
        Intent intent = new Intent(context, ShopLocationActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        sName = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        LocationInfo info = QzPayApplication.getInstance().getLocationInfo();
        mine_point = new LatLng(info.latitude, info.longitude);
        mapView = (MapView) findViewById(R.id.map);
        // Hands the saved state to the map view before getMap is called on it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        ((TextView) findViewById(R.id.name)).setText(sName);
        ((TextView) findViewById(R.id.address)).setText(address);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The route button is switched to VISIBLE only in onGeocodeSearched after a successful
        // search.
        findViewById(R.id.route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutesActivity.startActivity(v.getContext());
            }
        });
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Passing info.city limits the search to that city, so a bare street name resolves there.
        // The answer comes back through onGeocodeSearched.
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(address, info.city));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int errorCode) {
        // An error code, a null result or an empty address list all end in the toast. On success,
        // only the first candidate is used.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getGeocodeAddressList() != null
                && result.getGeocodeAddressList().size() > 0) {
            LatLonPoint point = result.getGeocodeAddressList().get(0).getLatLonPoint();
            shop_point = new LatLng(point.getLatitude(), point.getLongitude());
            aMap.addMarker(new MarkerOptions().position(shop_point).title(sName).snippet(address)).showInfoWindow();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shop_point, 16));
            findViewById(R.id.route).setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "未找到店铺位置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reverse geocoding is never requested here, so this callback has nothing to do.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
