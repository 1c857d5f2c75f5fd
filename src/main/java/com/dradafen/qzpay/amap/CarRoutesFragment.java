/*
 * Fetches driving routes through the shared AMapNavi instance and shows them in a list.
 * requestRoutes registers the listener and starts the calculation. The listener then fills the
 * list or shows the empty view, and closes the progress HUD. A calculation runs on first view
 * creation, on resume while isNeed is set, and whenever requestRoutes is called from outside.
 */
package com.dradafen.qzpay.amap;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the driving routes from RoutesActivity.mine_point to the shop. The static ids field keeps
 * the listed paths' route ids, in list order. The static isNeed flag asks for a
 * recalculation on the next resume.
 */
public class CarRoutesFragment extends Fragment {
    private Context mContext;
    private View view;
    private KProgressHUD hud;
    public static int[] ids;
    public static boolean isNeed = false;

    private ListView mListView;
    private View empty;

    /**
     * The context lives only in this field, set here and again from the activity when the view is
     * created (a recreated fragment has none); requestRoutes needs it for AMapNavi.getInstance.
     */
    public static Fragment newInstance(Context context) {
        CarRoutesFragment fragment = new CarRoutesFragment();
        fragment.mContext = context;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the HUD, views and first route
        // request are set up only once per fragment instance.
        if (view == null) {
            mContext = getActivity();
            hud = KProgressHUD.create(container.getContext())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
            view = inflater.inflate(R.layout.fragment_routes, container, false);
            mListView = (ListView) view.findViewById(R.id.list);
            empty = view.findViewById(R.id.empty);
            requestRoutes();
        }
        return view;
    }


    public void requestRoutes() {
        showDialog();
        // The navigator is shared; the listener is added on every call and removed in onDestroy.
        mAMapNavi = AMapNavi.getInstance(mContext);
        mAMapNavi.addAMapNaviListener(mMyNaviListener);
        // The start list is rebuilt from the current mine_point on every call, so a newly picked
        // address is used; endList stays the shop point read when the fragment was constructed.
        startList = Arrays.asList(new NaviLatLng(RoutesActivity.mine_point.latitude, RoutesActivity.mine_point.longitude));
        try {
            // The strategy is converted only while the flag is still 0; of the five flags passed,
            // only the last is set.
            if (strategyFlag == 0) {
                strategyFlag = mAMapNavi.strategyConvert(false, false, false, false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A negative strategy skips the calculation.
        if (strategyFlag >= 0)
            mAMapNavi.calculateDriveRoute(startList, endList, new ArrayList<NaviLatLng>(), strategyFlag);
    }

    /**
     * hud stays null until the view has been created, so calls made before that show nothing.
     */
    private void showDialog() {
        if (hud != null) {
            if (!hud.isShowing()) {
                hud.show();
            }
        }
    }

    private void dismissDialog() {
        if (hud != null) {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }
    }

    private AMapNavi mAMapNavi;
    private MyNaviListener mMyNaviListener = new MyNaviListener() {
        @Override
        public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
            // For example, routeIds {12, 13, 14} with no path for 13 gives paths [p12, p14] and
            // ids {12, 14, 0}; trailing slots stay 0.
            ids = new int[routeIds.length];
            List<AMapNaviPath> paths = new ArrayList<>();
            HashMap<Integer, AMapNaviPath> naviPaths = mAMapNavi.getNaviPaths();
            // Ids with no entry in getNaviPaths are skipped, so the list can be shorter than
            // routeIds; ids keeps the listed paths' ids in the same order.
            for (int i = 0; i < routeIds.length; i++) {
                AMapNaviPath aMapNaviPath = naviPaths.get(routeIds[i]);
                if (aMapNaviPath != null) {
                    ids[paths.size()] = routeIds[i];
                    paths.add(aMapNaviPath);
                }
            }
            dismissDialog();
            // The callback can arrive for a fragment whose view was never created, since
            // RoutesActivity calls requestRoutes on both fragments; the HUD has already been
            // closed above.
            if (empty == null || mListView == null) {
                return;
            }
            if (paths.size() != 0) {
                empty.setVisibility(View.GONE);
                // CarAdapter receives the paths in the same order as ids.
                mListView.setAdapter(new CarAdapter(mContext, paths));
            } else {
                empty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
            Log.d("tiaoshi", "ss" + errorInfo);
            dismissDialog();
            // On failure the empty view is shown, but an adapter set by an earlier success stays
            // on the list.
            if (empty != null) empty.setVisibility(View.VISIBLE);
        }
    };
    private List<NaviLatLng> startList = Arrays.asList(new NaviLatLng(RoutesActivity.mine_point.latitude, RoutesActivity.mine_point.longitude));

    private List<NaviLatLng> endList = Arrays.asList(new NaviLatLng(ShopLocationActivity.shop_point.latitude, ShopLocationActivity.shop_point.longitude));
    private int strategyFlag = 0;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isNeed is static and cleared once used, so only the first of these fragments resumed
        // after it is set recalculates.
        if (isNeed) {
            requestRoutes();
            isNeed = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Looks up the shared navigator with mContext and unregisters this fragment's listener
        // from it.
        AMapNavi.getInstance(mContext).removeAMapNaviListener(mMyNaviListener);
    }
}
