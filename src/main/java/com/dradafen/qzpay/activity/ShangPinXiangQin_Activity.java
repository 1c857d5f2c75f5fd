/*
 * Shows one product's detail screen. The good_id from the intent is posted with the member id to
 * the goods-details endpoint. The reply fills the name, the prices, the collect icon, the image
 * banner and the HTML body, and it stores the product's JSON in a local footprint table capped at
 * 20 rows. A background thread downloads the first image into a bitmap that WeChat friend sharing
 * needs. Click handlers toggle the collect state, open a share popup, or open a dialog that places
 * a call to the store.
 */
package com.dradafen.qzpay.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.NetworkImageHolderView;
import com.dradafen.qzpay.bean.FootClass;
import com.dradafen.qzpay.bean.GoodCollect;
import com.dradafen.qzpay.bean.GoodTwo;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.pay.tencent_qq.QQ_Share;
import com.dradafen.qzpay.pay.tencent_qq.WXPay;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.dialog.UIAlertView;
import com.dradafen.qzpay.widght.popuwindow.PopupWindowUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ShangPinXiangQin_Activity extends SwipeBackActivity implements View.OnClickListener {
    private TextView share;
    private TextView good_name;
    private TextView price;
    private TextView scale;
    private ImageView store_coll;
    /**
     * Becomes 0 when the intent carries no good_id extra; it is sent in both requests, used as the
     * footprint row id and appended to the share links.
     */
    private int good_id;
    private ConvenientBanner vp;
    private WebView goods_details;
    /**
     * The first entry of the product's image list, used by the bitmap download and passed as the
     * image address for QQ sharing.
     */
    private String  imageUrl;
    private ScrollView sc;
    /**
     * Written by the download thread; WeChat friend sharing does nothing while it is still null.
     */
    private Bitmap bitmap;
    /**
     * The store phone from the details reply; callPhone puts the fallback number here when it is
     * empty.
     */
    private String phone_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else, because getGoodData sends good_id.
        getIntentData();
        setContentView(R.layout.shangpinxiangqin);
        // Views must be bound before getGoodData, because its callback writes into them.
        findViews();
        getGoodData();
        setEvents();

    }

    private void setEvents() {
        store_coll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCloocetGoods();
            }
        });
    }

    private void setCloocetGoods() {
        // Guests get a toast saying that collecting requires login, and no request is sent.
        if (!QzPayApplication.getInstance().isLogin()){
            showToast("登录之后才可以收藏");
        }else{
            Map<String ,Object> coll_Map=new HashMap<>();
            coll_Map.put("member_id",QzPayApplication.getInstance().getPersonInfo().getMember_id());
            coll_Map.put("goods_id",good_id);
            // The same endpoint toggles the collection: is_ok true means the product is now
            // collected, false means it was removed, and the icon follows. A status other than 1
            // changes nothing and shows no toast.
            HttpRequest.Post(UrlConstacts.GOODSCOLLECT, coll_Map,new MyCallBack<String>(){
                @Override
                public void onSuccess(String result) {
                    Utils.d(result);
                    HotSearch  hotSearch= JSON.parseObject(result, HotSearch.class);
                    if (hotSearch.getStatus()==1){
                        if (hotSearch.is_ok()){
                            store_coll.setImageResource(R.drawable.store_coll_select);
                            showToast("收藏成功");
                        }else{
                            store_coll.setImageResource(R.drawable.store_coll_normal);
                            showToast("取消收藏成功");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);

                }

            });
        }

    }

    private void getIntentData() {
        good_id=getIntent().getIntExtra("good_id",0);
    }

    private void getGoodData() {
        showProgress(true);
        // Guests send an empty member_id, so is_keep in the reply describes the logged-in user
        // only.
        String member_id="";
        if (QzPayApplication.getInstance().isLogin()){
            member_id= QzPayApplication.getInstance().getPersonInfo().getMember_id();
        }
        Map<String ,Object> good_Map=new HashMap<>();
        good_Map.put("goods_id",good_id);
        good_Map.put("member_id",member_id);
        HttpRequest.Post(UrlConstacts.GOODETAILS, good_Map,new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                // The progress HUD is dismissed on both success and error.
                dismisHUD();
                Utils.d(result);
                GoodCollect goodCollect= JSON.parseObject(result, GoodCollect.class);
                parseData(goodCollect);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }

        });
    }

    private void parseData(GoodCollect gc) {
        Utils.d(gc.getOut_txt());
        // Only status 1 fills the screen; any other status leaves the views empty.
        if (gc.getStatus()==1){
            GoodTwo info = gc.getGoods_info();
            // Every product viewed successfully is written to the footprint table before the views
            // are filled.
            saveFoot(JSON.toJSONString(info));
            phone_num=info.getStore_phone();
            good_name.setText(info.getGoods_name());
            price.setText("￥"+info.getGoods_price());
            // The market price gets the strike-through flag set in findViews.
            scale.setText("￥"+info.getGoods_marketprice());
            if (info.is_keep()){
                store_coll.setImageResource(R.drawable.store_coll_select);
            }else{
                store_coll.setImageResource(R.drawable.store_coll_normal);
            }
            // Reads index 0 of the image list, which the banner also receives in full.
            imageUrl = info.getGoods_image().get(0);
            vp.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            },info.getGoods_image()).setPageIndicator(new int[]{R.drawable.point_seletor, R.drawable.point_normal});
            // The HTML body is loaded with a null base URL, so relative links in it have no base
            // to resolve against.
            goods_details.loadDataWithBaseURL(null, info.getMobile_body(), "text/html", "utf-8", null);
         // Runs the download off the main thread, where Android refuses network calls; the result
         // is only stored in the field and touches no view.
         new Thread(){
              @Override
              public void run() {
                  super.run();
               try {
                     bitmap = getImage(imageUrl);
                 } catch (Exception e) {
                    e.printStackTrace();
                 }
             }
         }.start();

        }
    }

    /**
     * Reads all footprint rows and, if there are exactly 20, deletes the row at index 19 of
     * findAll's order. saveOrUpdate is then keyed by good_id, so viewing a stored product again
     * replaces its row instead of adding one. For example, with 20 rows stored and a new product,
     * one row goes and one comes, leaving 20.
     */
    private void saveFoot(String data) {
        DbManager db = x.getDb(QzPayApplication.getInstance().getDaoConfig());
        try {
            List<FootClass> f = db.selector(FootClass.class).findAll();
            try {
                if (f.size()==20){
                    db.delete(FootClass.class, WhereBuilder.b("id","=",f.get(19).getId()));
                    }
            } catch (Exception e) {}
        } catch (DbException e) {
            e.printStackTrace();
        }
        FootClass footClass=new FootClass();
        footClass.setCanorder(0);
        footClass.setId(good_id);//商品id
        footClass.setData(data);
        try {
            db.saveOrUpdate(footClass);
            }catch (DbException e) {
                e.printStackTrace();
        }

    }

    private void findViews() {
        share = (TextView) findViewById(R.id.share);
        share.setOnClickListener(this);
        good_name = (TextView) findViewById(R.id.good_name);
        price = (TextView) findViewById(R.id.tv1);
        scale = (TextView) findViewById(R.id.xiaoliang);
        // Strike-through marks the market price as the old price.
        scale.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        store_coll = (ImageView) findViewById(R.id.store_coll);
        vp = (ConvenientBanner) findViewById(R.id.pic_show);
        findViewById(R.id.callstore).setOnClickListener(this);
        goods_details = (WebView) findViewById(R.id.goods_details);
        sc = (ScrollView) findViewById(R.id.sc);
        // Starts the screen at the top of the scroll view.
        sc.smoothScrollTo(0, 0);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void showSharePop() {
        // The popup is anchored to the banner view. Its three share buttons reuse this activity's
        // onClick, while the dismiss button only closes the popup.
        PopupWindowUtil s = new PopupWindowUtil(vp);
        s.setContentView(R.layout.share_layout);
        s.showBottomWithAlpha(0);
        findViewPop(s);
    }

    private void findViewPop(final PopupWindowUtil s) {
        s.findId(R.id.wx_friend).setOnClickListener(this);
        s.findId(R.id.wx_qzpone).setOnClickListener(this);
        s.findId(R.id.qq_share).setOnClickListener(this);
        s.findId(R.id.dimiss_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new WXPay is built on every click, including back and call.
        WXPay wxPay=new WXPay(this, "", "YOUR_WX_APP_ID");
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                showSharePop();
                break;
            case R.id.callstore:
                callPhone();
                break;
            case R.id.wx_friend:
                // The tap is ignored until the background download has produced a bitmap, which
                // also means it is ignored if the download failed.
                if (bitmap!=null){
                    wxPay.shareTextPic(good_name.getText().toString(),"http://www.shop.example/wap/tmpl/product_detail.html?goods_id="+good_id,bitmap,false);
                }
                break;
            case R.id.wx_qzpone:
                    // The true flag sends a fixed text only, with no link or image.
                    wxPay.shareText("来自青州消费的分享",true);
                break;
            case R.id.qq_share:
                QQ_Share qq_share=new QQ_Share(this, "YOUR_QQ_APP_ID");
                // QQ gets the image address instead of the bitmap, so this share works before the
                // download finishes.
                qq_share.shareFriend("钦州消费",good_name.getText().toString(),"钦州消费通-钦州地区消费向导","http://www.shop.example/wap/tmpl/product_detail.html?goods_id="+good_id, imageUrl);
                break;
	        default:
		        break;
        }
    }

    //根据路径获得图片资源并转换为Bitmap图片
    public static Bitmap getImage(String urlpath) throws Exception {
        // Uses a 6-second connect timeout. It returns null for any response other than 200, or
        // when the stream does not decode, and it throws on a malformed URL or I/O failure.
        URL url = new URL(urlpath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(6 * 1000);
        Bitmap bitma=null;
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = conn.getInputStream();
            bitma = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        conn.disconnect();
        return bitma;
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void callPhone() {
        String message = phone_num;
        // An empty store phone switches the message to a notice that the store has no customer
        // service and suggests the platform line. The fallback number is written back into
        // phone_num, so later calls skip this branch.
        if (TextUtils.isEmpty(phone_num)){
            phone_num = "07770000000";
            message = "商家没有客服，您可以先拨打平台客服咨询";
        }
        final UIAlertView uiAlertView=new UIAlertView(this, "联系客服", message, "取消", "拨号");
        uiAlertView.show();
        uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                uiAlertView.dismiss();
            }

            @Override
            public void doRight() {
                // ACTION_CALL dials immediately without a dialer screen, which requires the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone_num));
                startActivity(intent);
                uiAlertView.dismiss();
            }
        });
    }

}
