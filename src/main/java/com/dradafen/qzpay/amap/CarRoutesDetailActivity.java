/*
 * Shows one chosen route to the shop on an AMap map with its step list, for either a driving or a
 * bus route. Callers launch it through a startActivity helper with a type extra. onCreate reads
 * the bus extras, initUI binds the map and views, and initData passes the type to
 * searchRouteResult, which draws the overlay and fills the headers and list. Driving data comes
 * from the static CarAdapter.path and bus data from the intent's parcelable extras. The
 * RouteSearch drive callback can redraw the map with a drive result, and the lifecycle methods
 * forward their calls to the MapView.
 */
package com.dradafen.qzpay.amap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dradafen.qzpay.qzpay.R;

public class CarRoutesDetailActivity extends Activity implements
        RouteSearch.OnRouteSearchListener {
    /**
     * Values of the type extra that initData and searchRouteResult switch on; any other value,
     * including the default 0, draws no route in searchRouteResult.
     */
    public static final int BUS = 2;
    public static final int CAR = 1;
    private AMap aMap;
    private MapView mapView;
    private TextView address, name;
    private TextView address_list, name_list;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Set from the bus_result extra in onCreate; its start and target positions anchor the bus
     * overlay.
     */
    private BusRouteResult mBusRouteResult;

    private ListView mListView;
    private BusPath mBuspath;
    private BusRouteOverlay mBusrouteOverlay;
    //起点
    private LatLonPoint mStartPoint = new LatLonPoint(RoutesActivity.mine_point.latitude, RoutesActivity.mine_point.longitude);
    //终点
    private LatLonPoint mEndPoint = new LatLonPoint(ShopLocationActivity.shop_point.latitude, ShopLocationActivity.shop_point.longitude);

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CarRoutesDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The mode goes into the model extra, which initData reads and passes to searchRouteResult
     * along with the type.
     */
    public static void startActivity(Context context, int TYPE, int mode) {
        Intent intent = new Intent(context, CarRoutesDetailActivity.class);
        intent.putExtra("type", TYPE);
        intent.putExtra("model", mode);
        context.startActivity(intent);
    }

    /**
     * Puts type back with its own value, so an intent that lacks it carries 0, for which
     * searchRouteResult draws nothing; the intent's target is used as given.
     */
    public static void startActivity(Context context, Intent intent) {
        intent.putExtra("type", intent.getIntExtra("type", 0));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent extra = getIntent();
        // Read before initData runs, because the BUS branch of searchRouteResult needs both the
        // bus path and the bus result.
        if (extra != null) {
            mBuspath = extra.getParcelableExtra("bus_path");
            mBusRouteResult = extra.getParcelableExtra("bus_result");
        }
        setContentView(R.layout.activity_routes_detail);
        // initUI must come before initData: searchRouteResult draws on aMap and writes to the
        // views that initUI looks up.
        initUI(savedInstanceState);
        initData();
    }

    private void initUI(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the saved state here, before getMap is used, and the resume, pause and
        // destroy calls forwarded below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //路线搜索
        mRouteSearch = new RouteSearch(this);
        // Route search results arrive in the on...RouteSearched callbacks of this activity.
        mRouteSearch.setRouteSearchListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        name_list = (TextView) findViewById(R.id.name_list);
        address_list = (TextView) findViewById(R.id.address_list);
        mListView = (ListView) findViewById(R.id.recycler);
        findViewById(R.id.arrow_up).setVisibility(View.GONE);
    }

    private void initData() {
        int type = getIntent().getIntExtra("type", 0);
        int mode = getIntent().getIntExtra("model", 0);
        searchRouteResult(type, mode);
        // Navigation is offered only for non-bus types: for BUS the bar is hidden, otherwise a tap
        // opens NavigationActivity.
        if (type == BUS) {
            findViewById(R.id.nav_bar).setVisibility(View.GONE);
        } else {
            findViewById(R.id.nav_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationActivity.startActivity(v.getContext());
                }
            });
        }
    }

    /**
     * 展示路径规划方案
     *
     * @param type 路线样式 1.驾车 2.公交
     * @param mode 线路类型
     */
    public void searchRouteResult(int type, int mode) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        switch (type) {
            case CAR:
                // Draws the static CarAdapter.path, so it must already be set when launching with
                // CAR; traffic colouring is off and the camera zooms to fit the route.
                RouteOverLay routeOverLay = new RouteOverLay(aMap, CarAdapter.path, this);
                routeOverLay.setTrafficLine(false);
                routeOverLay.addToMap();
                routeOverLay.zoomToSpan();
                name.setText(CarAdapter.path.getLabels());
                name_list.setText(CarAdapter.path.getLabels());
                // Header and list header get the same text: duration and length, built by
                // CarAdapter's formatters from the path totals.
                address.setText(CarAdapter.getTime(CarAdapter.path.getAllTime()) + " | " + CarAdapter.getLength(CarAdapter.path.getAllLength()));
                address_list.setText(CarAdapter.getTime(CarAdapter.path.getAllTime()) + " | " + CarAdapter.getLength(CarAdapter.path.getAllLength()));
                mListView.setAdapter(new DriveListAdapter(getApplicationContext(), CarAdapter.path.getSteps()));
                break;
            case BUS:
                // Title and description come as plain string extras from the caller and are shown
                // unchanged in both header views.
                String title = getIntent().getStringExtra("title");
                String des = getIntent().getStringExtra("des");
                name.setText(title);
                name_list.setText(title);
                address.setText(des);
                address_list.setText(des);
                // The overlay places the intent's bus path between the bus result's start and
                // target positions and then zooms to fit it.
                mBusrouteOverlay = new BusRouteOverlay(this, aMap, mBuspath, mBusRouteResult.getStartPos(), mBusRouteResult.getTargetPos());
                mBusrouteOverlay.addToMap();
                mBusrouteOverlay.zoomToSpan();
                mListView.setAdapter(new BusSegmentListAdapter(getApplicationContext(), mBuspath.getSteps()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears every overlay first, so the route drawn by searchRouteResult is gone even when
        // the result below is rejected.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // Only the first path is drawn; any further paths in the result are ignored.
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // Distance and duration are truncated to int before formatting, so a distance
                    // of 1234.6 becomes 1234.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    // The taxi cost is truncated to whole yuan, so 23.8 is shown as 打车约23元.
                    int taxiCost = (int) mDriveRouteResult.getTaxiCost();
                    name.setText(des);
                    name_list.setText(des);
                    address.setText("打车约" + taxiCost + "元");
                    address_list.setText("打车约" + taxiCost + "元");
                    mListView.setAdapter(new DriveSegmentListAdapter(getApplicationContext(), drivePath.getSteps()));
                } else if (result != null && result.getPaths() == null) {
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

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
