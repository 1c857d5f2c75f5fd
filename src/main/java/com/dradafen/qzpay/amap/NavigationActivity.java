/*
 * Runs GPS navigation with the shared AMapNavi instance and shows it in an AMapNaviView. The
 * activity forwards its create, resume, pause and destroy events to the view, and stops navigation
 * when it is destroyed.
 */
package com.dradafen.qzpay.amap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.dradafen.qzpay.qzpay.R;

/**
 * 导航：GPS navigation along the driving route selected in CarAdapter.
 */
public class NavigationActivity extends Activity {
    private AMapNaviView mNaviView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NavigationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        mNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The view's lifecycle calls mirror the activity's own, starting with onCreate and the
        // saved state.
        mNaviView.onCreate(savedInstanceState);
        // Navigation follows the route that the shared AMapNavi instance already holds, so it must
        // be calculated before this screen opens.
        AMapNavi.getInstance(this).startNavi(NaviType.GPS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Navigation is stopped before the view is destroyed, so the shared instance does not keep
        // guiding after this screen has gone.
        AMapNavi.getInstance(this).stopNavi();
        mNaviView.onDestroy();
    }
}
