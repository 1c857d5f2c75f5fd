/*
 * Hosts the app's bottom tab bar of five fragment pages and, on creation, starts a location
 * lookup, registers a receiver that repeats the lookup on a "startLaction" broadcast, and tries to
 * log in with stored credentials. Each location result, or fixed fallback coordinates on failure,
 * is stored in the QzPayApplication singleton. A successful login marks the application as logged
 * in, stores the person data and registers for push. onResume retries the push registration while
 * the static isRegistered flag is still false; the push callback in QzPayApplication sets it to
 * true. Pressing back twice within two seconds exits the process.
 */
package com.dradafen.qzpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.dradafen.qzpay.activity.welcome.WelcomeActivity;
import com.dradafen.qzpay.amap.LocationUtils;
import com.dradafen.qzpay.bean.LocationInfo;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.db.AccountUtil;
import com.dradafen.qzpay.fragment.AllShop_Fragment;
import com.dradafen.qzpay.fragment.Me_Fragment;
import com.dradafen.qzpay.fragment.ShopCarFragment;
import com.dradafen.qzpay.fragment.ShouYe_Fragment;
import com.dradafen.qzpay.fragment.StoreKindFragment;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.Status_Bar;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.bottonbar.MainNavigateTabBar;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity {
    /**
     * Tab titles shown under each icon of the bottom bar.
     */
    private static final String TAG_PAGE_HOME = "首页";
    private static final String TAG_PAGE_KIND = "分类";
    private static final String TAG_PAGE_CART = "购物车";
    private static final String TAG_PAGE_SHOP = "商家";
    private static final String TAG_PAGE_PERSON = "我的";
    private MainNavigateTabBar mNavigateTabBar;
    /**
     * Holds the first-use preference as read in checkShowTutorial.
     */
    private boolean isFirstUse;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long beforeTime = 0;
    private GetLocationReciver glReciver;
    /**
     * Static, so it is shared by every MainActivity instance; it is set to true only by
     * QzPayApplication.registerPush after the token upload succeeds.
     */
    public static Boolean isRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that on first use the welcome screen is started on top of
        // this activity.
        checkShowTutorial();
        //接传值
        int postion = getIntent().getIntExtra("fram_where", 0);
        super.onCreate(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy and also on the back-press
        // exit path.
        setReciver();
        Status_Bar.changeStatusBar(this, R.color.theme_color);
        setContentView(R.layout.firstactivity);
        startLocation();
        mNavigateTabBar = (MainNavigateTabBar) findViewById(R.id.mainTabBar);
        initBottonBar();
        // Must come after initBottonBar, because the index refers to the order in which tabs were
        // added.
        mNavigateTabBar.setDefaultSelectedTab(postion);
        setEvents();
        // The login request is asynchronous, so the login state is only set later, in
        // parseLoginData.
        autoLogin();
    }

    private void setReciver() {
        //注册广播接收者
        glReciver = new GetLocationReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("startLaction");
        registerReceiver(glReciver, intentFilter);
    }

    /**
     * Returns true only when there is an active network and it reports itself available; with no
     * active network it returns false.
     */
    public boolean cheeckNetWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null) {
            return netInfo.isAvailable();
        }
        return false;
    }

    private void setEvents() {
        mNavigateTabBar.setTabSelectListener(new MainNavigateTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MainNavigateTabBar.ViewHolder holder) {
            }
        });
    }

    private void startLocation() {
        // Anonymous LocationUtils subclass; both branches call stopLocation after the first
        // callback, so each startLocation stores one location and stops.
        new LocationUtils(this) {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                LocationInfo info = new LocationInfo();
                Log.d("location", "onLocationChanged: "+(amapLocation != null ? amapLocation.getErrorCode() : "null"));
                // A null result or any nonzero error code goes to the fallback branch.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    info.longitude = amapLocation.getLongitude();
                    info.latitude = amapLocation.getLatitude();
                    info.city = amapLocation.getCity();
                    info.area = amapLocation.getDistrict();
                    info.country = amapLocation.getCountry();
                    info.locality = amapLocation.getAddress();
                    info.province = amapLocation.getProvince();
                    QzPayApplication.getInstance().setLocationInfo(info);
                    Utils.d(info.toString());
                    mlocationClient.stopLocation();
                } else {
                    // 定位失败时使用默认位置
                    info.longitude = 108.654146;
                    info.latitude = 21.979933;
                    info.city = "钦州市";
                    QzPayApplication.getInstance().setLocationInfo(info);
                    Utils.d(info.toString());
                    mlocationClient.stopLocation();
                }
            }
        };
    }

    /**
     * The order of addTab calls fixes the tab indexes: 0 home, 1 shop, 2 kind, 3 me, 4 cart;
     * turnToKind and the "fram_where" extra depend on it. The cart tab uses the same icons as the
     * shop tab.
     */
    private void initBottonBar() {
        mNavigateTabBar.addTab(ShouYe_Fragment.class, new MainNavigateTabBar.TabParam(R.drawable.first_normal, R.drawable.first_selected, TAG_PAGE_HOME));
        mNavigateTabBar.addTab(AllShop_Fragment.class, new MainNavigateTabBar.TabParam(R.drawable.shop_normal, R.drawable.shop_selected, TAG_PAGE_SHOP));
        mNavigateTabBar.addTab(StoreKindFragment.class, new MainNavigateTabBar.TabParam(R.drawable.kind_normal, R.drawable.kind_selected, TAG_PAGE_KIND));
        mNavigateTabBar.addTab(Me_Fragment.class, new MainNavigateTabBar.TabParam(R.drawable.five_normal, R.drawable.five_selected, TAG_PAGE_PERSON));
        mNavigateTabBar.addTab(ShopCarFragment.class, new MainNavigateTabBar.TabParam(R.drawable.shop_normal, R.drawable.shop_selected, TAG_PAGE_CART));
    }

    // 判断是否显示引导页面
    private void checkShowTutorial() {
        // 存储是否是第一次使用
        SharedPreferences preferences = getSharedPreferences("isFirstUse",
                Context.MODE_WORLD_READABLE);
        // 若是第一次使用，则跳向导入页
        isFirstUse = preferences.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
        // The flag is written as false right after the check, whether or not the welcome screen
        // finishes, so the welcome screen appears only on the first launch.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstUse", false);// 标志位false，非第一次加载
        editor.commit();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long afterTime = System.currentTimeMillis();
                // Example: with beforeTime 0, a press at 10000 ms gives 10000 > 2000, so the toast
                // shows and beforeTime becomes 10000; a press at 11500 ms gives 1500, which falls
                // through and exits, while a press at 12500 ms would show the toast again.
                if (afterTime - beforeTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    beforeTime = afterTime;
                    return true;
                }
                //注销广播接收者
                unregisterReceiver(glReciver);
                // Ends the whole process at once instead of finishing the activity.
                System.exit(0);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Stored credentials; login does nothing if either one is empty.
        String sn = AccountUtil.getAccount();
        String password = AccountUtil.getPassword();
        login(sn, password);
    }

    private void login(String sn, String password) {
        if (!TextUtils.isEmpty(sn) && !TextUtils.isEmpty(password)) {
            Map<String, Object> map_login = new HashMap<>();
            // Both fields are sent as Base64 byte arrays of the strings' default-charset bytes;
            // Base64.DEFAULT adds a trailing line break.
            map_login.put("member_name", Base64.encode(sn.getBytes(), Base64.DEFAULT));
            map_login.put("password", Base64.encode(password.getBytes(), Base64.DEFAULT));
            HttpRequest.Post(UrlConstacts.LOGIN, map_login, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // parseLoginData accepts a null result, so an unparsable response only leaves
                    // the user logged out.
                    LoginClass loginClass = JSON.parseObject(result, LoginClass.class);
                    parseLoginData(loginClass);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the login flag stays false and no push registration happens.
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries push registration when the user is logged in but no token upload has succeeded
        // yet, and only while stored credentials exist.
        if (!isRegistered && QzPayApplication.getInstance().isLogin()) {
            String sn = AccountUtil.getAccount();
            String password = AccountUtil.getPassword();
            if (!TextUtils.isEmpty(sn) && !TextUtils.isEmpty(password)) {
                QzPayApplication.registerPush(this);
            }
        }
    }

    private void parseLoginData(LoginClass lc) {
        // Only status 1 counts as a successful login; the person data must be stored before
        // registerPush, which reads the member id from it.
        if (lc != null && lc.getStatus() == 1) {
            //设置已经登录且用户数据保存至myappliction
            QzPayApplication.getInstance().setIsLogin(true);
            QzPayApplication.getInstance().setPersonInfo(lc.getData());
            if (!isRegistered) QzPayApplication.registerPush(this);
        }
    }

    //关于基于6.0动态权限的方法体
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 位置信息定位广播接收者
     */
    private class GetLocationReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //开始定位
            Utils.d("开始定位广播信息");
            startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播接收者
        unregisterReceiver(glReciver);
    }

    /**
     * Index 2 is StoreKindFragment, given the order of the addTab calls in initBottonBar.
     */
    public void turnToKind() {
        mNavigateTabBar.setCurrentSelectedTab(2);
    }
}
