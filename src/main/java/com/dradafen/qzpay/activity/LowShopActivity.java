/*
 * Hosts a WebView that loads the "url" extra under the title from the "content" extra, with
 * JavaScript on, zoom without on-screen controls, and no caching. Links tapped in the page load in
 * this same WebView. The progress HUD shown before the first load is dismissed when a page
 * finishes. Page scripts can call AndroidWebView.firstPage(value), which opens
 * WebShopDetailsActivity with that value as its url. The right-hand text opens another web screen
 * titled 已揭晓, and the WebView is destroyed with the activity.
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

public class LowShopActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView title;
    private TextView right_text;

    private String title_text;
    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the views are set up, because initData relies on title_text and
        // url already being set.
        getIntentData();
        setContentView(R.layout.themepager_activity);
        findViews();
        initData();
        setEvents();
    }

    private void setEvents() {
        right_text.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loadUrl keeps navigation inside this WebView instead of
                // handing it to another app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every finished page, so dismisHUD is also called on later
                // navigations when no HUD is showing.
                dismisHUD();
            }
        });
        // "AndroidWebView" is the global object name page scripts use, and only methods marked
        // @JavascriptInterface are reachable through it.
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "AndroidWebView");
    }

    private class DemoJavaScriptInterface {

        DemoJavaScriptInterface() {
        }

        @JavascriptInterface
        public void firstPage(String content) {
            Utils.d(content + "  获得数据webview");
            gotoIntent(content);
        }
    }

    private void gotoIntent(String goods_id) {
        // A null or empty value from the page is ignored, so nothing opens.
        if (!TextUtils.isEmpty(goods_id)) {
            Intent intent = new Intent();
            intent.putExtra("content", "商品详情");
            intent.setClass(this, WebShopDetailsActivity.class);
            // The value the page passes is used directly as the details screen's url, whatever the
            // parameter name says.
            intent.putExtra("url", goods_id);
            startActivity(intent);
        }
    }


    private void getIntentData() {
        Intent intent = getIntent();
        title_text = intent.getStringExtra("content");
        url = intent.getStringExtra("url");
    }

    private void findViews() {
        title = (TextView) findViewById(R.id.title_mine);
        right_text = (TextView) findViewById(R.id.right_text);
        webView = (WebView) findViewById(R.id.about_something);
        right_text.setText("已揭晓");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Wide viewport plus overview mode lets a page wider than the screen start zoomed out to
        // fit.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initData() {
        title.setText(title_text);
        // With no url nothing loads and no HUD is shown, leaving an empty page under the title.
        if (!TextUtils.isEmpty(url)) {
            Utils.d(title_text + url);
            showProgress(true);
            webView.loadUrl(url);
        }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                Intent intent = new Intent(this, EndFork_Activity.class);
                intent.putExtra("url", "http://www.shop.example/wap/tmpl/unitary_buy_before.html");
                intent.putExtra("content", "已揭晓");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

}
