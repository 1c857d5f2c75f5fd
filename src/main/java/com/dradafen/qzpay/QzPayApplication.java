/*
 * Application subclass that works as a process-wide singleton through a static instance set in
 * onCreate. It holds the login flag, the logged-in person data, the last stored location and a
 * list of tracked activities, and on startup it sets up the local database helper, the xUtils
 * library, the toast helper, a database config and the customer-service SDK. registerPush
 * registers with the push service using the member id as alias and then uploads the returned
 * token, setting MainActivity.isRegistered on success. setPersonInfo must be called before
 * registerPush, as MainActivity does after login.
 */
package com.dradafen.qzpay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dradafen.qzpay.bean.LocationInfo;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.db.DBManager;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;

public class QzPayApplication extends Application {
    public DBManager dbManager;
    private DbManager.DaoConfig daoConfig;
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static QzPayApplication instance;

    /**
     * Static and null until setLocationInfo is first called, so getLocationInfo can return null
     * before the first location result.
     */
    private static LocationInfo mLocationInfo;

    public Handler mHandler = new Handler();
    //登录标识
    private boolean isLogin = false;
    private LoginClass.PersonInfo data;

    public DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    /**
     * Activities are added through addActivity and removed only by the finish methods below.
     */
    private List<Activity> activitys = new LinkedList<>();

    public static QzPayApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        //初始化数据库
        dbManager = new DBManager(this);
        //xutils初始化
        x.Ext.init(this);
        x.Ext.setDebug(false);
        initToastHelper();
        // The config is only built here and handed out through getDaoConfig; its upgrade listener
        // is empty, so a version change runs no migration.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("footdb.db")
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {

                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        initKeFuApi();
    }

    // 设定相关状态状态
    private void initKeFuApi() {
// IDE测试时建议打开此开关，发布的apk请设置为false
        KFAPIs.DEBUG = false;
//启用IP直连功能（出现因网络、DNS等原因导致服务不可访问情况时启用）
        KFAPIs.enableIPServerMode(false, this);
        KFAPIs.visitorLogin(this);
    }

    public void addActivity(Activity activity) {
        activitys.add(activity);
    }

    /**
     * pos must be below the list size; the size check only guards the empty case, and other
     * out-of-range values throw.
     */
    public void finishActivity(int pos) {
        if (activitys.size() > 0) {
            activitys.get(pos).finish();
            activitys.remove(pos);
        }
    }

    public void finishAllActivity() {
        if (activitys.size() > 0) {
            // Finishes every tracked activity first, then empties the list in one step so the loop
            // never modifies it.
            for (Activity activity : activitys) {
                activity.finish();
            }
            activitys.clear();
        }
    }

    private void initToastHelper() {
        ToastHelper.getInstance().init(getApplicationContext());
    }

    /**
     * 获取经纬度
     */
    public LocationInfo getLocationInfo() {
        return mLocationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        mLocationInfo = locationInfo;
    }

    //获取默认城市地址钦州市
    public LocationInfo getDefaultLocationInfo() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.longitude = 114.13099853485;
        locationInfo.latitude = 22.560671486219;
        locationInfo.city = "钦州市";
        return locationInfo;
    }


    public Context getContext() {
        return getApplicationContext();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public LoginClass.PersonInfo getPersonInfo() {
        return data;
    }

    public void setPersonInfo(LoginClass.PersonInfo data) {
        this.data = data;
    }

    /**
     * 注册信鸽推送
     */
    public static void registerPush(Context context) {
        //打开debug模式
        XGPushConfig.enableDebug(context, true);
        // Requires getPersonInfo to be non-null, so login data must be set before this call.
        final String member_id = QzPayApplication.getInstance().getPersonInfo().getMember_id();
        //1.设置别名
        XGPushManager.registerPush(QzPayApplication.getInstance(), member_id, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                //2.上传token至服务器
                Map<String, Object> map = new HashMap<>();
                map.put("member_id", member_id);
                // The token object from the callback is sent unchanged together with the member
                // id.
                map.put("token", o);
                HttpRequest.Post(UrlConstacts.add_token, map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //设置激活状态 true
                        MainActivity.isRegistered = true;
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        ex.printStackTrace();
                    }
                });
            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
    }
}
