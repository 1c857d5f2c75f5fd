/*
 * Asks the AMap RouteSearch service for bus routes from the user's point to the shop's point in
 * the city 钦州, showing a spinner until the reply arrives. A successful reply with at least one
 * path fills the list through BusResultListAdapter; any other outcome shows the empty view. The
 * search starts only when the view is first created, because the built view is cached and returned
 * on later calls. Both static points must be set before this fragment is constructed, since the
 * field initializers read them.
 */
package com.dradafen.qzpay.amap;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dradafen.qzpay.qzpay.R;

public class BusRoutesFragment extends Fragment implements RouteSearch.OnRouteSearchListener {
    private View view;
    private ListView mListView;
    private View empty;
    /**
     * Read when the object is constructed; requestRoutes rebuilds it from the same static point.
     */
    private LatLonPoint mStartPoint=new LatLonPoint(RoutesActivity.mine_point.latitude,
            RoutesActivity.mine_point.longitude);//起点
    /**
     * Fixed at construction; requestRoutes does not refresh the end point.
     */
    private LatLonPoint mEndPoint=new LatLonPoint(ShopLocationActivity.shop_point.latitude,
            ShopLocationActivity.shop_point.longitude);//终点
    private RouteSearch mRouteSearch;
    private KProgressHUD hud;
    private Context mContext;


    /**
     * mContext is set here and again from the activity when the view is created, as a fragment the
     * system recreates has none; both the route search and the progress dialog use it.
     */
    public static Fragment newInstance(Context context){
        BusRoutesFragment fragment = new BusRoutesFragment();
        fragment.mContext=context;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once, so later onCreateView calls return it without searching again.
        if(view==null) {
            mContext = getActivity();
            view = inflater.inflate(R.layout.fragment_routes, container, false);
            mListView = (ListView) view.findViewById(R.id.list);
            empty = view.findViewById(R.id.empty);
            // Runs after the list and empty views are found, because the search callback writes to
            // both.
            requestRoutes();
        }
        return view;
    }

    public void requestRoutes() {
        showDialog();
        // Recomputed so that each search uses the current value of RoutesActivity.mine_point.
        mStartPoint=new LatLonPoint(RoutesActivity.mine_point.latitude,
                RoutesActivity.mine_point.longitude);
        // A fresh RouteSearch and listener are made on each call, using mContext.
        mRouteSearch = new RouteSearch(mContext);
        mRouteSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        int mode = RouteSearch.BusDefault;
        //公交查询参数分别是：起点终点信息，公交换乘策略，查询城市，夜班车策略
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode, "钦州", 0);
        // Asynchronous; the result arrives in onBusRouteSearched.
        mRouteSearch.calculateBusRouteAsyn(query);
    }
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // The spinner is dismissed first, whatever the outcome.
        dismissDialog();
        // Any code other than success, a null result, or an empty path list shows the
        // empty view.
        if(errorCode==AMapException.CODE_AMAP_SUCCESS){
            if(result!=null&&result.getPaths()!=null){
                if(result.getPaths().size()>0){
                    empty.setVisibility(View.GONE);
                    BusResultListAdapter mBusResultListAdapter = new BusResultListAdapter(mContext, result);
                    mListView.setAdapter(mBusResultListAdapter);
                }
                else
                    empty.setVisibility(View.VISIBLE);
            }
            else
                empty.setVisibility(View.VISIBLE);
        }
        else
            empty.setVisibility(View.VISIBLE);
    }

    /**
     * Only bus queries are made, so the other route callbacks are left empty.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int i) {

    }

    private void showDialog() {
        // Created once, lazily, with mContext; the user can cancel it.
        if (hud == null) {
            hud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
        }
        // Avoids showing the same dialog twice when searches overlap.
        if (!hud.isShowing()) {
            hud.show();
        }
    }

    private void dismissDialog() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }
}
