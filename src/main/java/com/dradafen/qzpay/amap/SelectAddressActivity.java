/*
 * Lets the user pick a place by name. The search button sends the typed text and the current city
 * from the application's location info to AMap geocoding. The results arrive in onGeocodeSearched
 * and fill the list, and tapping one sends its name and coordinates back to the caller. addresses
 * is shared between that callback and the item click, so a list position is also an index into it.
 * A detail passed in only fills the input in advance.
 */
package com.dradafen.qzpay.amap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.qzpay.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择起点：looks up the typed address; the picked one returns with result code 200 and the
 * Serializable extra "detail".
 */
public class SelectAddressActivity extends Activity implements GeocodeSearch.OnGeocodeSearchListener {
    private EditText mInput;
    private ListView mListView;
    /**
     * Filled only by onGeocodeSearched, in the same order as the names shown.
     */
    private List<GeocodeAddress> addresses = new ArrayList<>();
    private GeocodeSearch mGeocodeSearch;

    /**
     * Travels both ways as a Serializable extra: as the text to show when starting, and as the
     * picked place in the result. lat and lon are in degrees.
     */
    public static class LocationDetail implements Serializable {
        public String name;
        public double lat;
        public double lon;
    }

    public static void startActivity(Activity activity, LocationDetail detail) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("detail", detail);
        // 200 is the request code, and the result code set on a pick is also 200, so the caller
        // checks both.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        mInput = (EditText) findViewById(R.id.input);
        mListView = (ListView) findViewById(R.id.list);
        // Null when the screen is started without a detail, and then the input starts empty.
        LocationDetail detail = (LocationDetail) getIntent().getSerializableExtra("detail");
        if (detail != null) {
            mInput.setText(detail.name);
        }
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is asynchronous, and its answer comes back in onGeocodeSearched. The
                // city limits where the name is looked up.
                mGeocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(mInput.getText().toString(),
                        QzPayApplication.getInstance().getLocationInfo().city));
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GeocodeAddress address = addresses.get(position);
                LocationDetail detail = new LocationDetail();
                detail.name = address.getFormatAddress();
                detail.lat = address.getLatLonPoint().getLatitude();
                detail.lon = address.getLatLonPoint().getLongitude();
                // The result code is 200 rather than RESULT_OK, which is -1, so the caller must
                // compare against 200. Going back instead leaves the caller with no result.
                setResult(200, new Intent().putExtra("detail", detail));
                finish();
            }
        });
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int errorCode) {
        // Cleared first, so a failed search empties the list and old positions no longer map to
        // stale addresses.
        addresses.clear();
        // A non-success code, a null result or a missing address list all leave the list empty.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getGeocodeAddressList() != null) {
            addresses.addAll(result.getGeocodeAddressList());
        }
        List<String> names = new ArrayList<>();
        for (GeocodeAddress address : addresses) {
            names.add(address.getFormatAddress());
        }
        // Each search sets a new adapter, which replaces the previous rows.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The toast also appears when the search failed, since that case also leaves no names.
        if (names.isEmpty()) {
            Toast.makeText(this, "未找到该地址", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reverse geocoding is never requested here, so this callback has nothing to do.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
    }
}
