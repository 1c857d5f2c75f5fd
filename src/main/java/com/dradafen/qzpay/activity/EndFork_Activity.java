/*
 * Shows a web page in a WebView with JavaScript and zoom enabled and caching off. The page address
 * comes from the "url" extra of the launching intent and the title from the "content" extra. Every
 * link followed inside the page loads in the same WebView. The HUD shown before the first load is
 * dismissed when any page finishes. Pages can call firstPage on the object exposed as
 * "AndroidWebView". That call builds a goods detail address from the value passed in and opens it
 * in WebShopDetailsOneActivity with the same two extra keys.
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

public class EndFork_Activity extends SwipeBackActivity implements View.OnClickListener {
    private TextView title;
    private WebView webView;
    private String url;
    private String title_text;
    private TextView right_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the views are set up, because initData uses title_text and
        // url.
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
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismisHUD();
            }
        });
        // Page scripts reach firstPage as AndroidWebView.firstPage(value).
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "AndroidWebView");
    }

    private class DemoJavaScriptInterface {
        DemoJavaScriptInterface() {
        }

        /**
         * This is not called on the UI thread.
         */
        @JavascriptInterface
        public void firstPage(String content) {
            Utils.d(content + "  获得数据webview");
            // The value passed in becomes the goods_id query value of a fixed detail address. For
            // example, "42" ends the URL with goods_id=42.
            gotoIntent("http://www.shop.example/wap/tmpl/unitary_buy_detial.html?goods_id=" + content);

        }
    }

    private void gotoIntent(String detail_url) {
        // An empty address returns without starting anything.
        if (TextUtils.isEmpty(detail_url)) {
            return;
        }
        Intent intent = new Intent();
        // Uses the same "content" (title) and "url" keys that this activity reads in
        // getIntentData.
        intent.putExtra("content", "商品详情");
        intent.setClass(this, WebShopDetailsOneActivity.class);
        intent.putExtra("url", detail_url);

        startActivity(intent);

    }

    /**
     * 得到上一个界面传递的参数
     */
    private void getIntentData() {
        Intent intent = getIntent();
        title_text = intent.getStringExtra("content");
        url = intent.getStringExtra("url");
    }

    private void findViews() {
        title = (TextView) findViewById(R.id.title_mine);
        right_text = (TextView) findViewById(R.id.right_text);
        webView = (WebView) findViewById(R.id.about_something);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//显示缩放按钮
        settings.setDisplayZoomControls(false);//不显示缩放按钮（3.0以上版本,API 大于11）

        settings.setUseWideViewPort(true);//支持双击缩放（双击后图片的大小不会超过webview的宽度）
        settings.setLoadWithOverviewMode(true);//图片自适应手机屏幕
        // With caching off, every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initData() {
        title.setText(title_text);
        // With no url, nothing loads and no HUD is shown; only the title appears.
        if (!TextUtils.isEmpty(url)) {

            Utils.d(title_text + url);
            showProgress(true);
            webView.loadUrl(url);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after the activity's own destroy work.
        webView.destroy();
    }
}
