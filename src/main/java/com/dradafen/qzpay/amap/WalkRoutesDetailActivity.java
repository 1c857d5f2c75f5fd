/*
 * Shows a walking route on the inherited route-detail layout, with this activity acting as the
 * route search listener. onCreate hides nav_bar and starts an asynchronous walk search from
 * RoutesActivity.mine_point to ShopLocationActivity.shop_point. onWalkRouteSearched fills the
 * title and summary views, draws each step's line and lists the step instructions. Both points are
 * static fields of other screens, so they must be set before this activity starts.
 */
package com.dradafen.qzpay.amap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线：the walking route from RoutesActivity.mine_point to the shop, on the route detail screen.
 */
public class WalkRoutesDetailActivity extends CarRoutesDetailActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WalkRoutesDetailActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.nav_bar).setVisibility(View.GONE);
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Both static points are dereferenced here, so they must be non-null when onCreate runs.
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(RoutesActivity.mine_point.latitude, RoutesActivity.mine_point.longitude),
                new LatLonPoint(ShopLocationActivity.shop_point.latitude, ShopLocationActivity.shop_point.longitude))));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // An error code, a null result or an empty path list leaves the views as the superclass
        // set them. Otherwise only the first path is shown.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null
                && result.getPaths().size() > 0) {
            WalkPath path = result.getPaths().get(0);
            // Duration and distance are cast to int before formatting, so fractions are dropped.
            // The summary reads as time, then length in brackets.
            String des = AMapUtil.getFriendlyTime((int) path.getDuration()) + "(" + AMapUtil.getFriendlyLength((int) path.getDistance()) + ")";
            ((TextView) findViewById(R.id.name)).setText("步行");
            ((TextView) findViewById(R.id.name_list)).setText("步行");
            ((TextView) findViewById(R.id.address)).setText(des);
            ((TextView) findViewById(R.id.address_list)).setText(des);
            // The overlay uses the result's own start and target positions rather than the query
            // points.
            PathOverlay overlay = new PathOverlay(((MapView) findViewById(R.id.map)).getMap(),
                    result.getStartPos(), result.getTargetPos());
            overlay.addToMap();
            List<String> steps = new ArrayList<>();
            // Steps are handled in order, so list row n matches the nth green line drawn.
            for (WalkStep step : path.getSteps()) {
                overlay.addLine(step.getPolyline(), Color.GREEN);
                steps.add(step.getInstruction());
            }
            // Runs only after every step line has been added.
            overlay.zoomToSpan();
            ((ListView) findViewById(R.id.recycler)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, steps));
        }
    }
}
