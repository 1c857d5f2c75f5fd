/*
 * Shows one store's detail page: header info, an image banner, a tab-sorted goods grid, a
 * favourite toggle, and call, location and discount-pay actions. The store id comes in as an
 * intent extra (see startAct) and gates every network request, with 0 meaning no store.
 * getStoreData fills the whole page through parseStoreData, while tab switches go through
 * selcetGetData and parseSelectData, which only replace the goods and may set isCheap. Fields such
 * as zk, isCheap, phone_num and mStoreDetail are written by those parsers and read later by the
 * discount entry, goods clicks, the call dialog and the address click. Pull-to-refresh reuses
 * getStoreData with the current order and uses isRefresh to close the refresh header when the
 * reply or error arrives.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.AdapterModule;
import com.dradafen.qzpay.adapter.NetworkImageHolderView;
import com.dradafen.qzpay.amap.ShopLocationActivity;
import com.dradafen.qzpay.bean.GoodsDetails;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.bean.StoreClass;
import com.dradafen.qzpay.bean.StoreDetails;
import com.dradafen.qzpay.bean.TabEntity;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.MyGridView;
import com.dradafen.qzpay.util.PtrHTFrameLayout;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.dialog.UIAlertView;
import com.dradafen.qzpay.widght.wightlistview.OnLoadMoreListener;
import com.dradafen.qzpay.widght.wightlistview.ScrollViewFinal;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * Acts as the click listener for the back, call, list-switch and address views, and as the
 * banner's item listener, which parseStoreData registers.
 */
public class ShangJiaXiangQingActivity extends SwipeBackActivity implements View.OnClickListener, OnItemClickListener {
    private ScrollViewFinal scrollView;
    private PtrHTFrameLayout prt;
    private ConvenientBanner store_banner;
    private CommonTabLayout sticky_a;
    private MyGridView grid_type;
    private ImageView store_img;
    private TextView store_sn, store_addr, scale_num, address;
    private TextView comment_num, cheap_p, cheap_num, store_title;
    private RatingBar store_rt;
    private ArrayList<CustomTabEntity> tabs;
    private AdapterModule adapter;
    /**
     * 0 means no store: the first load, pull-to-refresh, tab reloads and favouriting all skip
     * their request while it is 0.
     */
    private int store_id = 0;
    /**
     * Sort key sent with each store request. Tab selection sets it to all, time, money or num, and
     * pull-to-refresh reuses it, so a refresh keeps the current sort.
     */
    private String order = "all";
    private List<String> networkImages;
    /**
     * Set only when a pull-to-refresh starts a request, so getStoreData's callbacks call
     * refreshComplete just in that case and then reset it.
     */
    private boolean isRefresh = false;


    private TextView mTvPhoneNum;
    private TextView mTvRange;
    /**
     * Tab labels; their index order matches the position switch in setOnTabSelectListener.
     */
    private String[] mTitles = {"综合", "新品", "价格", "销量"};
    private RelativeLayout cheap_layout;
    /**
     * True shows one item per row, false shows two columns; the task view flips it.
     */
    private boolean isList = true;
    /**
     * Store discount from the last full load, forwarded to the discount-pay screen; it stays 0
     * until a reply arrives.
     */
    private float zk = 0;
    /**
     * Null until a reply is parsed; null or empty makes callPhone fall back to the platform
     * number.
     */
    private String phone_num;
    /**
     * Set to 1 by either parser when the reply reports is_gy, then passed to the discount-pay and
     * goods screens.
     */
    private int isCheap = 0;
    private ImageView store_coll;

    /**
     * An empty or null id is sent as 0, which makes the page skip loading. A non-empty id goes
     * through Integer.valueOf, so it must be a decimal integer; for example "12" becomes 12.
     */
    public static void startAct(Context context, String store_id) {
        Intent intent = new Intent(context, ShangJiaXiangQingActivity.class);
        if (!TextUtils.isEmpty(store_id)){//必须判断，防止抛异常
            intent.putExtra("store_id", Integer.valueOf(store_id));
        }else {
            intent.putExtra("store_id", 0);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before getStoreData below, because the request reads store_id.
        getIntentData();
        setContentView(R.layout.shangjiaxiangqing);
        findViews();
        initData();
        // The first full load runs only with a network and a store id; the progress HUD opened
        // here is dismissed in getStoreData's callbacks.
        if (cheeckNetWork() && store_id != 0) {
            showProgress(true);
            getStoreData(order);
        }
        // Both parsers call adapter.setData, so the grid adapter is created here and reused
        // afterwards.
        setAdapter();
        setOnTabSelectListener();
        setEvents();
        setOnItemClickListener();
    }

    private void setEvents() {
        // Opens the discount-pay screen with the name currently shown in store_sn, the discount
        // zk, the store id and isCheap. Before the first reply these are the layout text, 0, the
        // id and 0.
        cheap_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cheap_Intent = new Intent(ShangJiaXiangQingActivity.this, CheapPay_Activty.class);
                cheap_Intent.putExtra("title", store_sn.getText().toString());
                cheap_Intent.putExtra("cheap", zk);
                cheap_Intent.putExtra("store_id", store_id);
                cheap_Intent.putExtra("isCheap", isCheap);
                startActivity(cheap_Intent);
            }
        });
        store_coll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCollectionStore();
            }
        });
    }

    //收藏店铺
    private void setCollectionStore() {
        // Needs both a store id and a logged-in member. A zero store id also leads to the login
        // prompt in the else branch.
        if (store_id != 0 && QzPayApplication.getInstance().isLogin()) {
            Map<String, Object> coll_Map = new HashMap<>();
            coll_Map.put("store_id", store_id);
            coll_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
            HttpRequest.Post(UrlConstacts.COLLECTION, coll_Map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Utils.d(result);
                    HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                    // A status other than 1 leaves the icon unchanged. Otherwise is_ok picks the
                    // new state: true shows the selected icon and a success toast, and false shows
                    // the normal icon and a cancel toast, so the same request serves to add and to
                    // remove.
                    if (hotSearch.getStatus() == 1) {
                        if (hotSearch.is_ok()) {
                            store_coll.setImageResource(R.drawable.store_coll_select);
                            showToast("收藏成功");
                        } else {
                            store_coll.setImageResource(R.drawable.store_coll_normal);
                            showToast("取消收藏");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
        } else {
            showToast("请先登录");
        }
    }

    private void getIntentData() {
        // A missing extra reads as 0, the no-store value.
        store_id = getIntent().getIntExtra("store_id", 0);
    }

    /**
     * Tab-switch reload. Unlike getStoreData it sends no member_id and only refreshes the goods
     * list and isCheap, not the header.
     */
    private void selcetGetData(String ord) {
        // The HUD appears only when a network is found, but the request below is still sent when
        // the id is set, and both callbacks dismiss the HUD.
        if (cheeckNetWork() && store_id != 0) {
            showProgress(true);
        }
        if (store_id != 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("store_id", store_id);
            map.put("order", ord);
            HttpRequest.Post(UrlConstacts.STOREDETAILS, map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Utils.d(result);
                    dismisHUD();
                    StoreClass sc = JSON.parseObject(result, StoreClass.class);
                    // Status 1 hands the data to parseSelectData; any other status shows the
                    // server's out_txt instead.
                    if (sc.status == 1) {
                        Utils.d((sc.getData() == null) + "<<<<<");
                        parseSelectData(sc.getData());
                    } else {
                        showToast(sc.getOut_txt());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismisHUD();
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    private void parseSelectData(StoreDetails sc) {
        // An empty goods list leaves the current grid as it is rather than clearing it, so a sort
        // with no results keeps showing the previous goods.
        if (sc.is_gy()) {
            isCheap = 1;//能够享受折扣
        }
        if (!sc.getGoods().isEmpty()) {
            adapter.setData(sc.getGoods());
        }
    }

    /**
     * Last full store reply, null until the first successful load, so the address click does
     * nothing before then.
     */
    private StoreDetails mStoreDetail;

    private void getStoreData(String ord) {
        if (store_id != 0) {
            // An empty member_id is sent when logged out; with a member id, the reply's is_keep
            // drives the favourite icon.
            String member_id = "";
            if (QzPayApplication.getInstance().isLogin())
                member_id = QzPayApplication.getInstance().getPersonInfo().getMember_id();
            Map<String, Object> map = new HashMap<>();
            map.put("store_id", store_id);
            map.put("member_id", member_id);
            map.put("order", ord);
            HttpRequest.Post(UrlConstacts.STOREDETAILS, map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Utils.d(result);
                    // Done in both callbacks so that a refresh started by the pull gesture always
                    // closes its header, whether the reply succeeds or fails.
                    if (isRefresh) {
                        prt.refreshComplete();
                        isRefresh = false;
                    }
                    dismisHUD();
                    StoreClass sc = JSON.parseObject(result, StoreClass.class);
                    // Debug logging only. It is guarded because getData can be null when the
                    // status is not 1.
                    if (sc.getData() != null) {
                        Utils.d((sc.getData().getAdv() == null) + ">>>" + sc.getData().getGoods().size());
                    }
                    if (sc.status == 1) {
                        parseStoreData(sc.getData());
                    } else {
                        showToast(sc.getOut_txt());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (isRefresh) {
                        prt.refreshComplete();
                        isRefresh = false;
                    }
                    dismisHUD();
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    /**
     * Applies a full reply to every header view, the banner, the goods grid and the favourite
     * icon, and keeps the discount, phone and reply for later actions.
     */
    private void parseStoreData(StoreDetails sc) {
        mStoreDetail = sc;
        cheap_num.setText("已买" + sc.getYimai() + "+");
        if (sc.is_gy()) {
            isCheap = 1;//能够享受折扣
        }
        zk = sc.getStore_zhekou();
        // A discount of 0 or less shows the no-discount text; any positive value is shown followed
        // by the 折 suffix.
        if (sc.getStore_zhekou() <= 0) {
            cheap_p.setText("暂无折扣");

        } else {
            cheap_p.setText(sc.getStore_zhekou() + "折");
        }
        phone_num = sc.getContacts_phone();
        // Empty phone and business scope fields show a not-published placeholder instead of a
        // blank.
        mTvPhoneNum.setText(TextUtils.isEmpty(phone_num) ? "暂未公布" : phone_num);
        mTvRange.setText(TextUtils.isEmpty(sc.getBusiness_sphere()) ? "经营范围：暂未公布" : "经营范围：" + sc.getBusiness_sphere());
        if (sc.getAdv() != null) {
            // The adv list is cast to the banner's page list; each page is drawn by a
            // NetworkImageHolderView. When adv is null, the banner keeps whatever pages it had.
            networkImages = (List) sc.getAdv();
            store_banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, networkImages)
                    //设置指示器图片
                    .setPageIndicator(new int[]{R.drawable.point_seletor, R.drawable.point_normal})
                    .setOnItemClickListener(this);
        }
        x.image().bind(store_img, sc.getStore_logo(), getOption());
        store_sn.setText(sc.getStore_name());
        store_title.setText(sc.getStore_name());
        store_rt.setRating(sc.getStore_credit_average());
        scale_num.setText("销量：" + sc.getStore_sales());
        address.setText(sc.getStore_address());
        comment_num.setText(sc.getCountcomment() + "评价");


        // As in parseSelectData, an empty goods list keeps the grid's current items.
        if (!sc.getGoods().isEmpty()) {
            adapter.setData(sc.getGoods());
        }
        // Sets the icon from the server's is_keep for the member id that was sent, so it reflects
        // the stored state after every full load.
        if (sc.is_keep()) {
            store_coll.setImageResource(R.drawable.store_coll_select);
        } else {
            store_coll.setImageResource(R.drawable.store_coll_normal);
        }
        // Scrolls back to the top after each full load, including refreshes.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void onResume() {
        // The banner pages automatically every 3000 ms while the screen is visible; turning stops
        // in onDestroy.
        store_banner.startTurning(3000);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 停止翻页
        store_banner.stopTurning();
        super.onDestroy();
    }

    private void setOnTabSelectListener() {
        sticky_a.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions follow mTitles. A position outside 0 to 3 keeps the previous order,
                // which is then reloaded.
                switch (position) {
                    case 0:
                        order = "all";
                        break;
                    case 1:
                        order = "time";
                        break;
                    case 2:
                        order = "money";
                        break;
                    case 3:
                        order = "num";
                        break;
                }
                // Each selection reloads through selcetGetData, which replaces the goods but not
                // the header.
                selcetGetData(order);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initData() {
        tabs = new ArrayList<>();
        // Builds one tab per title, in the same order the position switch expects.
        for (int i = 0; i < 4; i++) {
            tabs.add(new TabEntity(mTitles[i], -1, -1));
        }
        sticky_a.setTabData(tabs);
    }

    private void setAdapter() {
        // Creates the adapter once, with an empty list, and keeps it on later calls.
        if (adapter == null) {
            adapter = new AdapterModule(new ArrayList(), this);
        }
        grid_type.setAdapter(adapter);
    }

    private void setOnItemClickListener() {
        prt.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without network or a store the refresh ends at once, so the header does not stay open.
                if (!cheeckNetWork() || store_id == 0) {
                    prt.refreshComplete();
                } else {
                    isRefresh = true;
                    getStoreData(order);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes scrollView in place of the given content view, so the pull starts only
                // when the scroll view cannot scroll further up.
                return super.checkCanDoRefresh(frame, scrollView, header);
            }
        });
        grid_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Goods that can be ordered open GoodsDetails_Activity and the rest open
                // ShangPinXiangQin_Activity; both get the goods id and isCheap.
                GoodsDetails goodsDetails = (GoodsDetails) adapter.getItem(arg2);
                Intent intent = new Intent();
                if (goodsDetails.isCanorder()) {
                    intent.setClass(ShangJiaXiangQingActivity.this, GoodsDetails_Activity.class);
                } else {
                    intent.setClass(ShangJiaXiangQingActivity.this, ShangPinXiangQin_Activity.class);
                }
                intent.putExtra("good_id", goodsDetails.getGoods_id());
                intent.putExtra("isCheap", isCheap);
                startActivity(intent);
            }
        });
        // Load-more is turned off in findViews. If it is triggered anyway, this only ends the
        // loading state after 1000 ms and fetches nothing.
        scrollView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                QzPayApplication.getInstance().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onLoadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    private void findViews() {
        scrollView = (ScrollViewFinal) findViewById(R.id.scrollview);
        cheap_layout = (RelativeLayout) findViewById(R.id.cheap_layout);
        // Turns off paged loading; all goods come from the single store reply.
        scrollView.setHasLoadMore(false);
        store_title = (TextView) findViewById(R.id.store_title);
        prt = (PtrHTFrameLayout) findViewById(R.id.refresh);
        store_banner = (ConvenientBanner) findViewById(R.id.store_banner);
        prt.setViewPager(store_banner);
        sticky_a = (CommonTabLayout) findViewById(R.id.sticky_a);
        grid_type = (MyGridView) findViewById(R.id.grid_type);
        grid_type.setSelector(getResources().getDrawable(R.color.transparent));
        grid_type.setVerticalSpacing(0);
        grid_type.setHorizontalSpacing(0);
        store_img = (ImageView) findViewById(R.id.store_iamge);
        store_sn = (TextView) findViewById(R.id.store_sn);
        store_addr = (TextView) findViewById(R.id.store_addr);
        scale_num = (TextView) findViewById(R.id.scale_num);
        address = (TextView) findViewById(R.id.address_store);
        store_rt = (RatingBar) findViewById(R.id.store_parise);
        comment_num = (TextView) findViewById(R.id.comment_num);

        mTvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        mTvRange = (TextView) findViewById(R.id.tv_range);

        cheap_p = (TextView) findViewById(R.id.cheap_p);
        cheap_num = (TextView) findViewById(R.id.cheap_num);
        findViewById(R.id.call_phone).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.task).setOnClickListener(this);
        store_coll = (ImageView) findViewById(R.id.store_coll);
        address.setOnClickListener(this);
    }

    /**
     * List mode uses one column with an 85 dp item height. Grid mode uses two columns with an item
     * height of half the screen width minus 10 px, for example 1080 px wide gives 530, and spacing
     * of 5 dp across and 8 dp down.
     */
    private void setModule() {
        if (isList) {
            adapter.setHeight(Utils.dip2px(this, 85));
            grid_type.setNumColumns(1);
            grid_type.setVerticalSpacing(0);
            grid_type.setHorizontalSpacing(0);
        } else {
            //两列
            int width = getWindowManager().getDefaultDisplay().getWidth();
            adapter.setHeight((width / 2 - 10));
            grid_type.setNumColumns(2);
            grid_type.setHorizontalSpacing(Utils.dip2px(this, 5));
            grid_type.setVerticalSpacing(Utils.dip2px(this, 8));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.address_store://地址查看具体位置
                // Only acts once a full reply has set mStoreDetail; it opens the location screen
                // with the store name and address.
                if (mStoreDetail != null) {
                    ShopLocationActivity.startActivity(this, mStoreDetail.store_name, mStoreDetail.store_address);
                }
                break;
            case R.id.call_phone:
                callPhone();
                break;
            case R.id.task://点击列表切换
                // Flips the mode, tells the adapter first and then applies the matching column
                // count and item height.
                if (isList) {
                    isList = false;
                } else {
                    isList = true;
                }
                adapter.setIsList(isList);
                setModule();
                break;
        }
    }

    /**
     * Asks for confirmation before dialing. It uses the loaded store phone, or the platform number
     * with a tip that the store has no service line when none was loaded.
     */
    private void callPhone() {
        String tip;
        String phone;//电话号码
        if (TextUtils.isEmpty(phone_num)) {
            phone = "01000000000";
            tip = "商家没有客服，您可以先拨打平台客服咨询";
        } else {
            phone = phone_num;
            tip = phone_num;
        }
        final String s = phone;
        final UIAlertView uiAlertView = new UIAlertView(this, "", tip, "取消", "呼叫");
        uiAlertView.show();
        uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                uiAlertView.dismiss();

            }

            @Override
            public void doRight() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s));
                // The call starts only when CALL_PHONE is already granted; otherwise the dialog
                // stays open.
                if (ActivityCompat.checkSelfPermission(ShangJiaXiangQingActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                    uiAlertView.dismiss();
                }
            }
        });
    }

    /**
     * Banner page clicks, registered in parseStoreData, have no action.
     */
    @Override
    public void onItemClick(int position) {

    }
}
