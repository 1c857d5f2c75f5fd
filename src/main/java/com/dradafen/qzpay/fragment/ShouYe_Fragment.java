/*
 * Builds the home screen: a pull-to-refresh page with a looping banner carousel, a scrolling
 * notice line and a list of goods, plus buttons for search, scanning, notices and a support chat.
 * onCreateView finds the views and then starts separate requests: the user-notice check, a version
 * check delayed by two seconds, and requestLocation, which polls once a second until the
 * application holds a location and then loads banner and goods data. A pull sets isRefresh and
 * reruns requestLocation, and the goods callback ends the refresh. A receiver built in an instance
 * initializer is registered in onStart and unregistered in onDestroy to follow chat connection and
 * workgroup events. An update APK is installed only after its package name and signatures match
 * the installed app.
 */
package com.dradafen.qzpay.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appkefu.lib.interfaces.KFAPIs;
import com.appkefu.lib.utils.KFLog;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.CheapStore_Activity;
import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.LowShopActivity;
import com.dradafen.qzpay.activity.MipcaActivityCapture;
import com.dradafen.qzpay.activity.SearchGoodsActivity;
import com.dradafen.qzpay.activity.ShangPinXiangQin_Activity;
import com.dradafen.qzpay.activity.WebViewActivity;
import com.dradafen.qzpay.adapter.ShopAdapter;
import com.dradafen.qzpay.adapter.UltraPagerAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.BannerClass;
import com.dradafen.qzpay.bean.HotGood;
import com.dradafen.qzpay.bean.IndexBeans;
import com.dradafen.qzpay.bean.IsUserKnowBean;
import com.dradafen.qzpay.bean.LocationInfo;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.updata.FileDownCallback;
import com.dradafen.qzpay.util.MyListView;
import com.dradafen.qzpay.util.PtrHTFrameLayout;
import com.dradafen.qzpay.util.StickyScrollView;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.AutoScrollTextView;
import com.dradafen.qzpay.widght.UpdateDialog;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class ShouYe_Fragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    private View view;
    private TextView city;
    ShopAdapter shangjia_adapter;
    private String path;
    private String nowVersion;
    private LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
    /**
     * Used both as the SharedPreferences file name and as the key inside it.
     */
    private String KEY_ARTICLE_TIME = "article_time";
    /**
     * Last user-notice timestamp seen on this device, "0" until the first one is stored.
     */
    private String articleTime;
    private boolean userNotice;
    private StickyScrollView scrollView;
    private MyListView shop_list;
    private UltraViewPager ultraViewPager;
    private UltraPagerAdapter ultraViewPagerAdapter;
    private int gravity_hor;
    private int gravity_ver;
    /**
     * Created in the download start() callback; progress, onFinish and fail use it, so they rely
     * on start having run first.
     */
    private ProgressDialog dialogPress;
    private UltraViewPager.Orientation gravity_indicator;
    private PtrHTFrameLayout mPtrFrameLayout;
    /**
     * True only from the start of a user pull until the goods response or error, so
     * refreshComplete is called only for pulls the user began.
     */
    private boolean isRefresh = false;
    private Button btnKefu;
    private AutoScrollTextView mAutoScrollTextView;
    /**
     * Used to open the chat, to ask whether the workgroup is online, and to match workgroup status
     * broadcasts.
     */
    private final String KEFU_WORKGROUP_ID = "YOUR_KEFU_WORKGROUP_ID";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must run before setAdapter and requestLocation, because they use shop_list and
        // city.
        view = inflater.inflate(R.layout.shouye_fragment, container, false);
        // Logs in to the chat service as a visitor before the chat button or receiver can be used.
        KFAPIs.visitorLogin(getActivity());
        // The progress HUD appears only with a network; it is closed by dismisHUD in the goods
        // callbacks. Without a network requestLocation does nothing, so the placeholder banner
        // stays.
        if (cheeckNetWork()) {
            showProgress(true);
        } else {
            showToast("没有网络");
        }
        findViews();
        checkIsUserKnowUpdate();
        nowVersion = getPackageVersion();
        setAdapter();
        requestLocation();
        attemptRequestUpdate();
        setOnItemClickListener();

        return view;
    }

    /**
     * 进入首页后 轮播 赠利 今日赠利
     */
    public void getData() {
        // The banner request needs no location, but it is sent only once requestLocation has found
        // one.
        requestBannerData();//顶部banner数据
        requestGoodsData();
    }

    /**
     * Placeholder data with zeroed counts, so the carousel has pages to draw before the server
     * answers.
     */
    private IndexBeans getLocalBannerDatea() {
        IndexBeans indexBeans = new IndexBeans();
        IndexBeans.DataBean dataBean = new IndexBeans.DataBean();
        dataBean.setLg_daily_value("0.0");
        dataBean.setSeries_name("0系列");
        dataBean.setTotal_beans("0");
        dataBean.setConsumption_amount("0");
        dataBean.setMember_num("0");
        indexBeans.setData(dataBean);
        return indexBeans;
    }


    /**
     * 请求首页课赠利额度
     */
    private void requestBannerData() {
        HashMap<String, Object> parms = new HashMap<>();
        // The member id is always sent as 0, whoever is logged in.
        parms.put(Constants.KEY_MEMBER_ID, 0);
        // Failures are only logged, so the placeholder or last banner data stays on screen.
        HttpRequest.GetAny(UrlConstacts.INDEX_BEANS, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "requestBannerData: " + result);
                parseBannerData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Parse errors leave indexBeans null, and then neither branch runs and nothing changes on
     * screen.
     */
    private void parseBannerData(String result) {
        /**
         * 轮播图和autoScrollView一同赋值
         */
        IndexBeans indexBeans = null;
        try {
            indexBeans = JSON.parseObject(result, IndexBeans.class);
        } catch (Exception e) {
            Log.d(TAG, "parseBannerData: "+e.getMessage());
        }
        // Status 1 replaces the carousel data and redraws it. Any other status shows the server's
        // out_txt as a toast.
        if (indexBeans!=null&&indexBeans.getStatus() == 1) {
            ultraViewPagerAdapter.setData(indexBeans);
            ultraViewPager.refresh();
            // An empty rolling message keeps whatever text the scroller already has.
            if (!TextUtils.isEmpty(indexBeans.getData().getRolling_message())) {
                mAutoScrollTextView.setText(indexBeans.getData().getRolling_message());
            }
        } else if (indexBeans != null) {
            Toast.makeText(getActivity(),indexBeans.getOut_txt(),Toast.LENGTH_SHORT).show();
        }

    }


    //******************************用户须知版本的更新****************************************************************
    private void checkIsUserKnowUpdate() {
        // The stored time defaults to "0", so on a first run any other server time makes the
        // notice appear.
        SharedPreferences preferences = getActivity().getSharedPreferences(KEY_ARTICLE_TIME, Context.MODE_PRIVATE);
        articleTime = preferences.getString(KEY_ARTICLE_TIME, "0");
        // No error handler is overridden here, so a failure falls to MyCallBack's default and no
        // dialog appears.
        HttpRequest.GetAny(UrlConstacts.IS_USER_KNOW, null, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                IsUserKnowBean isUserKnow = JSON.parseObject(result, IsUserKnowBean.class);
                if (isUserKnow.getStatus() == 1) {
                    String newArticleTime = isUserKnow.getData().getArticle_time();
                    // Compares text, not dates: any change in the server value, even to an earlier
                    // time, shows the notice again.
                    if (!newArticleTime.equals(articleTime)) {
                        showUserNoticeDialog();
                        // Saved as soon as the dialog opens, so each new article time is shown
                        // once even if the user never taps the button; commit writes
                        // synchronously.
                        preferences.edit().putString(KEY_ARTICLE_TIME, newArticleTime).commit();
                    }
                }
            }
        });
    }

    private void showUserNoticeDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyl);
        dialog.setContentView(R.layout.acticity_usernotice);
        WebView web_usernotice = (WebView) dialog.findViewById(R.id.web_usernotice);
        web_usernotice.loadUrl(UrlConstacts.USER_KNOW);
        WebSettings webSettings = web_usernotice.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        web_usernotice.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_usernotice.getSettings().setDomStorageEnabled(true);//这句代码是让web有localstore的功能
        // Returning true after loading the URL here keeps links inside the dialog's WebView
        // instead of opening another app.
        web_usernotice.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        dialog.show();

        //***************************************set的宽高*************************************************************************
        Window win = dialog.getWindow();
        // Sizes the window after show() from the display size: on a 1080×1920 screen the dialog
        // becomes 864×1344 pixels with a light 0.2 dim behind it.
        WindowManager wm = getActivity().getWindowManager();
        Display d = wm.getDefaultDisplay();   //为获取屏幕宽、高
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8); //宽度为屏幕的0.8
        lp.height = (int) (d.getHeight() * 0.7);
        lp.dimAmount = 0.2f;
        win.setAttributes(lp);
        //***************************************set的宽高*************************************************************************


        dialog.findViewById(R.id.view_1).setVisibility(View.INVISIBLE);
        Button btn_know = (Button) dialog.findViewById(R.id.btn_know);
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    //******************************用户须知版本的更新****************************************************************
    private void setOnItemClickListener() {
        // Without a network the pull ends at once. Otherwise it broadcasts the startLaction
        // action, marks isRefresh and reloads through requestLocation.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if(!cheeckNetWork()){
                    mPtrFrameLayout.refreshComplete();
                }else {
                    Log.d(TAG, "onRefreshBegin: ");
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("startLaction");
                    getActivity().sendBroadcast(intent);
                    isRefresh = true;
                    requestLocation();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks scrollView instead of the content view passed in, so a pull can start
                // only when the sticky scroll view is at its top.
                boolean canRefresh = super.checkCanDoRefresh(frame, scrollView, header);
                Log.d(TAG, "checkCanDoRefresh: " + canRefresh);
                return canRefresh;
            }
        });

        view.findViewById(R.id.littlewelfare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shoplist_Intent = new Intent();

                shoplist_Intent.putExtra("content", "一点公益商城");
                // CheapStore_Activity receives a title and isCheap = 1.
                shoplist_Intent.putExtra("isCheap", 1);
                shoplist_Intent.setClass(getActivity(), CheapStore_Activity.class);
                startActivity(shoplist_Intent);
            }
        });
        view.findViewById(R.id.happygo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shoplist_Intent = new Intent();
                // LowShopActivity receives a title and the page URL to show.
                shoplist_Intent.putExtra("content", "乐乐抢");
                shoplist_Intent.setClass(getActivity(), LowShopActivity.class);
                shoplist_Intent.putExtra("url", "http://www.shop.example/wap/tmpl/unitary_buy_index.html");
                startActivity(shoplist_Intent);
            }
        });


        shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isCanorder picks the screen: true opens GoodsDetails_Activity, false opens
                // ShangPinXiangQin_Activity; both get the goods id under "good_id".
                HotGood details = (HotGood) shangjia_adapter.getItem(position);
                Intent intent = new Intent();

                Log.i("details.isCanorder()判断",""+details.isCanorder());
                if (details.isCanorder()){
                    intent.setClass(getActivity(), GoodsDetails_Activity.class);
                }else {
                    intent.setClass(getActivity(), ShangPinXiangQin_Activity.class);
                }
                intent.putExtra("good_id", details.getGoods_id());
                startActivity(intent);
            }
        });
    }

    private void setAdapter() {

        // Starts with an empty list; requestGoodsData fills it later through setShopDatas.
        shangjia_adapter = new ShopAdapter(getActivity(), new ArrayList<>());
        shop_list.setAdapter(shangjia_adapter);
    }

    private void findViews() {
        mPtrFrameLayout = (PtrHTFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        // Stops the refresh layout from taking horizontal swipes, so the carousel can still be
        // swiped sideways.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        scrollView = (StickyScrollView) view.findViewById(R.id.stick_scorll);
        shop_list = (MyListView) view.findViewById(R.id.show_list);

        ultraViewPager = (UltraViewPager) view.findViewById(R.id.ultra_viewpager);
        //initialize UltraPagerAdapter，and add child view to UltraViewPager
       ultraViewPager.setMaxHeight(100);
        // The adapter must be assigned before initUltraview, which binds the ultraViewPagerAdapter
        // field rather than its argument.
        ultraViewPagerAdapter = new UltraPagerAdapter(true, getLocalBannerDatea());
        //initialize built in indicator
        initUltraview(ultraViewPagerAdapter);
        view.findViewById(R.id.sweet).setOnClickListener(this);
        view.findViewById(R.id.img_fenlei).setOnClickListener(this);
        city = (TextView) view.findViewById(R.id.dinweiaddress);
        city.setOnClickListener(this);
        view.findViewById(R.id.search_goto).setOnClickListener(this);
        btnKefu = (Button) view.findViewById(R.id.btn_micro_customer_service);
        btnKefu.setOnClickListener(this);


     mAutoScrollTextView= (AutoScrollTextView) view.findViewById(R.id.astv_main_fragment_tip);

    }

    /**
     * initialize UltraViewPager
     *
     */
    public void initUltraview(PagerAdapter adapter) {
        // Shows 70% of a page so the neighbouring pages peek in, with each page 1.6 times as wide
        // as it is tall and the height measured from the pages.
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        ultraViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ultraViewPager.setAdapter(ultraViewPagerAdapter);
        ultraViewPager.setMultiScreen(0.7f);
        ultraViewPager.setItemRatio(1.6f);
        ultraViewPager.setAutoMeasureHeight(true);

        ultraViewPager.setInfiniteLoop(true);

        gravity_indicator = UltraViewPager.Orientation.HORIZONTAL;
        ultraViewPager.setPageTransformer(false, new UltraDepthScaleTransformer());
        // The indicator is created and oriented only on the first call; a later call reuses it.
        if (ultraViewPager.getIndicator() == null) {
            ultraViewPager.initIndicator();
            ultraViewPager.getIndicator().setOrientation(gravity_indicator);
        }
        gravity_hor = Gravity.CENTER_HORIZONTAL;
        gravity_ver = Gravity.CENTER_VERTICAL;
        //set the alignment
        if (ultraViewPager.getIndicator() != null) {
            // gravity_ver is always CENTER_VERTICAL here, so the first branch runs and centres the
            // indicator both ways.
            if (gravity_ver != Gravity.NO_GRAVITY) {
                ultraViewPager.getIndicator().setGravity(gravity_hor | gravity_ver);
            } else {
                ultraViewPager.getIndicator().setGravity(gravity_hor);
            }
        }

        //set an infinite loop
        ultraViewPager.setInfiniteLoop(true);
        //enable auto-scan
        ultraViewPager.setAutoScroll(5000);
    }



    /**
     * 首页显示商品数量
     */
    private void requestGoodsData() {
        Map<String, Object> map = new HashMap<>();
        // getLocationInfo() must be non-null here; requestLocation calls getData only after
        // checking that.
        map.put("lng", QzPayApplication.getInstance().getLocationInfo().longitude);
        map.put("lat", QzPayApplication.getInstance().getLocationInfo().latitude);
        HttpRequest.GetAny(UrlConstacts.SHOUYE_URL, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Ends the HUD and any user pull before parsing, so the spinner stops even if the
                // status is not 1.
                Utils.d(result);
                dismisHUD();
                if (isRefresh) {
                    mPtrFrameLayout.refreshComplete();
                    isRefresh = false;
                }
                BannerClass bc = JSON.parseObject(result, BannerClass.class);
                Utils.d("" + (bc.data == null ? 0 : bc.data.size()));
                // Status 1 shows the goods; any other status shows the server's out_txt as a
                // toast.
                if (bc.status == 1) {
                    showGoodsData(bc);
                }else {
                    showToast(bc.getOut_txt());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Also ends the pull and the HUD on failure, so the refresh header never stays
                // stuck.
                if (isRefresh) {
                    mPtrFrameLayout.refreshComplete();
                    isRefresh = false;
                }
                dismisHUD();
                super.onError(ex, isOnCallback);

            }
        });
    }

    private void showGoodsData(BannerClass bc) {
            // Null data keeps the current list; in both cases the page scrolls back to the top.
            if (bc.data != null) {
                Utils.d("赴京商家的数量=" + bc.getData().size());
                shangjia_adapter.setShopDatas(bc.getData());

            }
            scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 有位置信息后请求首页数据，否则稍后重试
     */
    private void requestLocation() {
        // Without a network nothing happens and no retry is scheduled.
        if (cheeckNetWork()) {
            LocationInfo locationInfo = QzPayApplication.getInstance().getLocationInfo();
            if (locationInfo == null) {
                Utils.d("正在获取位置信息,等待一下继续请求....");
                // Retries on the application's handler every 1000 ms until a location exists. If
                // it arrives 2.5 s after the first call, the retry at about 3 s finds it and loads
                // the data.
                QzPayApplication.getInstance().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLocation();
                    }
                }, 1000);
            } else {
                Utils.d("位置星系=" + locationInfo.locality);
                // Shows the city from the location before the page data is requested.
                city.setText(locationInfo.city);
                getData();
            }
        }
    }

    /**
     * 顶部图片点击监听
     */
    @Override
    public void onItemClick(int position) {
    }

    /**
     * 按键点击事件
     */
    @Override
    public void onClick(View v) {
        // Only these four ids are handled; any other view sent here is ignored.
        switch (v.getId()) {
            case R.id.search_goto://进入搜索
                Intent search_intnet = new Intent(getActivity(), SearchGoodsActivity.class);
                startActivity(search_intnet);
                break;
            case R.id.sweet:// 扫一扫
                Intent innet = new Intent(getActivity(), MipcaActivityCapture.class);
                startActivity(innet);
                break;
            case R.id.img_fenlei://用途须知
                noticelassify();
                break;
            case R.id.btn_micro_customer_service:
                startChat();
                break;
        }
    }

    private void noticelassify() {
        // A small menu with two links, each opening WebViewActivity with its title and address and
        // then closing the menu.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyl);
        dialog.setContentView(R.layout.nav_dialog);
        dialog.show();
        TextView tv_use_notice = (TextView) dialog.findViewById(R.id.tv_use_notice);

        tv_use_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startAct(getActivity(), getString(R.string.user_notice), UrlConstacts.USER_KNOW);
                dialog.dismiss();
            }
        });
        TextView tv_operation_notice = (TextView) dialog.findViewById(R.id.tv_operation_notice);
        tv_operation_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startAct(getActivity(), getString(R.string.operation_notice), UrlConstacts.OPERATION_NOTICE);
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Gravity.RIGHT + Gravity.TOP gives the same value as RIGHT | TOP because their bits don't
        // overlap (5 + 48 = 53). This places the menu at the top-right corner, 110 pixels down
        // from the top.
        dialogWindow.setGravity(Gravity.RIGHT + Gravity.TOP);
        lp.y = 110; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 选择城市后跳转更新显示城市
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 is acted on, whatever the requestCode; the new city comes from the
        // "City" extra.
        switch (resultCode) {
            case 1:
                city.setText(data.getStringExtra("City"));
                break;
        }
    }

    /**
     * 获取应用版本号
     */
    private String getPackageVersion() {
        String versionName = null;
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
            Utils.d("应用版本= " + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            // Returns "0" when the package can't be found; the version request then sends "0".
            versionName = "0";
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 请求服务器获得新版本
     */
    private void requestNewVersion() {
        // The current version is appended as a query parameter; status 1 in the reply means an
        // update should be offered.
        HttpRequest.Get(UrlConstacts.Check_Version + "&version=" + getPackageVersion(), null, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess:version " + result);
                JSONObject jsonObject = JSON.parseObject(result);
                int stats = jsonObject.getIntValue("status");
                Log.d(TAG, "onSuccess:version " + stats);
                if (stats == 1) {
                    String data = jsonObject.getString("data");
                    // Kept in a field because the download starts later, when the dialog button is
                    // clicked.
                    path = jsonObject.getString("links");
                    Log.d("update_app", "apk : " + data + "####" + path);
                    showVersionDialog(data);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 控制服务器更新
     */
    private void attemptRequestUpdate() {
        // Waits 2000 ms on the application's handler before asking for a new version.
        QzPayApplication.getInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNewVersion();
            }
        }, 2000);
    }

    /**
     * 弹出提示更新DialogView
     */
    private void showVersionDialog(String newVersion) {
        UpdateDialog dialog = new UpdateDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads to a fixed relative path; onFinish checks and installs that same file.
                HttpRequest.downFile(path, "sdcard/sykj_qzpay/apk/qz.apk", new FileDownCallback() {
                    @Override
                    public void progress(long tatal, long size) {
                        // The byte counts are cast to int, so the bar follows them only while they
                        // fit in an int.
                        dialogPress.setMax((int) tatal);
                        dialogPress.setProgress((int) size);
                    }

                    @Override
                    public void start() {
                        creatProgress();
                        Utils.d("开始下载");

                    }

                    // Only shows a toast; the install happens in onFinish.
                    @Override
                    public void success(File result) {
                        ToastHelper.getInstance().displayToastShort("下载成功");
                        Utils.d(result.getAbsolutePath());

                    }

                    @Override
                    public void onFinish() {
                        dialogPress.dismiss();
                        Utils.d("下载完成");
                        // Installs only when hasOwnSignature matches the package name and
                        // signatures; otherwise it reports a failed download.
                        if (!hasOwnSignature("sdcard/sykj_qzpay/apk/qz.apk")) {
                            ToastHelper.getInstance().displayToastShort("下载失败");
                            return;
                        }
                        Utils.update(getActivity(), "sdcard/sykj_qzpay/apk/", "qz.apk");
                    }

                    @Override
                    public void fail() {
                        dialogPress.dismiss();
                        ToastHelper.getInstance().displayToastShort("下载失败");
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean hasOwnSignature(String apkPath) {
        // Returns false when the archive can't be read, has no signatures, or has another package
        // name.
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(new File(apkPath).getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same count and order of signatures: an APK signed with the
            // single key the installed app uses gives true, and a different or extra key gives
            // false.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //*****************************************************************权限**************************************************
    private void checkPermission() {
        // Asks for storage write access with request code 100; the result comes back through
        // onRequestPermissionsResult to the methods annotated with 100.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The library needs this forward to call the @PermissionYes or @PermissionNo method for
        // the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 此对象必须传：
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void creatProgress() {
        dialogPress = new ProgressDialog(getActivity());
        dialogPress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogPress.show();
    }

    /**
     * Called by the permission library when request 100 is granted; it does nothing.
     */
    @PermissionYes(100)
    private void getStrongeYes() {
    }

    /**
     * Called when request 100 is denied; it does nothing.
     */
    @PermissionNo(100)
    private void getStrongeNo() {
    }

    //*****************************************************************权限**************************************************
    private BroadcastReceiver mXmppreceiver;

    {
        // Built in an instance initializer, so the receiver already exists when onStart registers
        // it.
        mXmppreceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED")) //服务器连接变化通知广播
                {
                    // A missing new_state extra gives 0, which updateStatus rejects with
                    // IllegalStateException.
                    updateStatus(intent.getIntExtra("new_state", 0));

                } else if (action.equals("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED")) {//聊天消息接收通知广播
                    // Only logs the sender, the body and that sender's unread message count.
                    String body = intent.getStringExtra("body");
                    String from = intent.getStringExtra("from");
                    KFLog.d("消息来自于:"
                            + from
                            + " 消息内容:"
                            + body);

                    //获得未读消息数目
                    int mUnReadMsgNum = KFAPIs.getUnreadMessageCount(from, getActivity());
                    KFLog.d("未读消息数目：" + mUnReadMsgNum);


                } else if (action.equals("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) {
                    String from = intent.getStringExtra("from");//客服工作组ID
                    String onlinestatus = intent.getStringExtra("onlinestatus");//在线状态
                    KFLog.d("客服工作组:" + from + " 在线状态:" + onlinestatus);


                    // The workgroup id is compared without regard to case.
                    if (from.equalsIgnoreCase(KEFU_WORKGROUP_ID)) {
                        if (onlinestatus.equals("online")) {

                        }
                    } else {
                        if (onlinestatus.equals("online")) {

                        }
                    }
                }
            }

        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration done in onStart.
        getActivity().unregisterReceiver(mXmppreceiver);

    }

    /**
     * 打开客服聊天
     */
    private void startChat() {
        // Opens the chat with the workgroup, showing the title and greeting given here.
        KFAPIs.startChat(getActivity(),
                KEFU_WORKGROUP_ID,
                "客服小秘书",
                "您好",
                true,
                5,
                null,
        "http://203.0.113.10/PHP/XMPP/gyfd/chat/web/img/user-avatar.png",false, false, null);
    }

    /**
     * 更新服务器状态
     */
    private void updateStatus(int connectionStatus) {
        // Only state 3 starts an async check that the workgroup is online. States 1, 2, 4, 5 and 6
        // are ignored, and any other value throws IllegalStateException.
        switch (connectionStatus) {
            case 1:
            case 2:
                break;
            case 3:
                KFAPIs.checkKeFuIsOnlineAsync(KEFU_WORKGROUP_ID, getActivity());
                break;
            case 4:
            case 5:
            case 6:
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for the connection, message and workgroup-status actions each time the
        // fragment starts.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED"); //登录状态变化
        intentFilter.addAction("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED");   //消息接收
        intentFilter.addAction("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS");   //客服工作组在线状态
        getActivity().registerReceiver(mXmppreceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
