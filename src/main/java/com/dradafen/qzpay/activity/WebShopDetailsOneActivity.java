/*
 * Shows one web page whose full address arrives in the "url" extra, under a title picked by
 * whether a "content" extra is present. Every link followed on the page loads in the same WebView.
 * The progress shown when loading starts is hidden each time a page finishes. The back button
 * finishes the activity.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

/**
 * 做的事：一元夺宝    图文详情
 */
public class WebShopDetailsOneActivity extends SwipeBackActivity implements View.OnClickListener {

    private WebView webView;
    private TextView title;

    private String title_text;
    /**
     * Unlike the main details screen, this extra holds a complete URL that is loaded as is.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.themepager_activity);
        findViews();
        initData();
        setEvents();


    }

    private void setEvents() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads any URL, whatever its host or scheme, in this WebView, and returning true
                // keeps the WebView from also loading it on its own.
                view.loadUrl(url);//加载新的url
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the progress started in initData.
                dismisHUD();
            }

        });
    }

    /**
     * 跳转页面
     *
     * @param value  id&商品是否夺宝
     */
    private void gotoIntent(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Intent intent = new Intent();
        String[] data = value.split("&");
        if (data.length > 1) {
            if (data[1].equals("true")) {//true 一元夺宝
                intent.setClass(WebShopDetailsOneActivity.this, GoodsDetails_Activity.class);
            }else{
                intent.setClass(WebShopDetailsOneActivity.this, ShangPinXiangQin_Activity.class);
            }
            intent.putExtra("good_id", Integer.valueOf(data[0]));
            startActivity(intent);
        }

    }

    /**
     * 获取传递过来的值
     */
    private void getIntentData() {
        Intent intent = getIntent();
        title_text = intent.getStringExtra("content");
        url = intent.getStringExtra("url");
    }

    private void findViews() {
        title = (TextView) findViewById(R.id.title_mine);

        webView = (WebView) findViewById(R.id.about_something);
        // 设置WebView属性，能够执行JavaScript脚本

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); //设置可以支持缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);//扩大比例的缩放
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        // Every load comes from the network rather than a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initData() {
        // A missing or empty "content" extra gives the picture-and-text title; any non-empty value
        // gives the product-details title.
        if (TextUtils.isEmpty(title_text)) {
            title.setText("图文详情");
        } else {
            title.setText("产品详情");
        }


        // If the extra is missing or empty, nothing is loaded and no progress is shown.
        if (!TextUtils.isEmpty(url)) {//跳转页面
            showProgress(true);
            webView.loadUrl(url);
        }

    }



    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the WebView when the activity goes away.
        webView.destroy();
    }



    /*-----------------------------------内部类--------------------------------------------*/
    //该类提供JavaScript调用的方法，该类的方法会在一个JavaScript核心线程中运行，而不是在UI线程中运行
    private class DemoJavaScriptInterface {

        /**
         * Each bridge method here only logs its arguments.
         */
        @JavascriptInterface
        public void buyPage(final String name, final String id, final String num) {
            Utils.d("name=" + name + "id = " + id + "num=" + num + "   mai");


        }

        @JavascriptInterface
        public void userPage(String id) {
            Utils.d(id + "  unitary_pro_join.html 参与用户");
        }

        @JavascriptInterface
        public void paramsPage(String id) {
            Utils.d(id + "  unitary_buy_parameter.html  商品参数");

        }

        @JavascriptInterface
        public void detailPage(String id) {
            Utils.d(id + "  unitary_pro_photo.html 图文详情");

        }
    }

}
