/*
 * Shows a web page whose url and title come from the intent. Links open inside the same WebView,
 * and the progress HUD shown when loading starts is hidden when a page finishes. The page talks to
 * the app through alert messages: a message of the form "id&flag" opens a product screen, with
 * flag "true" choosing GoodsDetails_Activity and anything else choosing ShangPinXiangQin_Activity.
 * A JS object named "types" is also exposed, but it only logs its arguments.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

public class ThemePageActivity  extends SwipeBackActivity implements View.OnClickListener{
    private TextView title;
    private String  title_text;
    private String url;
    private WebView webView;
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
        // Returning true after loadUrl keeps every link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient(){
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
        // 添加一个对象, 让JS可以访问该对象的方法
        webView.addJavascriptInterface(new Object(){
            // Callable from page JS as the "types" object; it only logs what it receives.
            @JavascriptInterface
            public void types(String content,String good_id,boolean canorder){
               Utils.d(content+"  "+good_id+"  "+canorder);
           }

        },"types");
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Utils.d(message);
                    gotoIntent(message);
                    result.confirm();
                return true;
            }
        });


    }
    private void gotoIntent(String text) {
       if (!TextUtils.isEmpty(text)){
           Intent intent = new Intent();
           String[] data = text.split("&");
           // For example, "123&true" opens GoodsDetails_Activity with good_id 123, and "123&no"
           // opens ShangPinXiangQin_Activity. "abc&true" or a message without "&" is ignored.
           if (data.length > 1 && data[0].matches("\\d+")) {
               if (data[1].equals("true")) {
                   intent.setClass(this, GoodsDetails_Activity.class);
               } else {
                   intent.setClass(this, ShangPinXiangQin_Activity.class);
               }
               intent.putExtra("good_id", Integer.valueOf(data[0]));
               startActivity(intent);
           }
       }

    }

    private void getIntentData() {
        Intent intent=getIntent();
        title_text=intent.getStringExtra("content");
        url =intent.getStringExtra("url");
    }

    private void findViews() {
        title = (TextView) findViewById(R.id.title_mine);
        webView = (WebView) findViewById(R.id.about_something);
        WebSettings settings = webView.getSettings();
        // 开启对js的支持
        settings.setJavaScriptEnabled(true);
        // 支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // DisplayZoomControls设置为false,WebView不显示缩放按钮
        settings.setDisplayZoomControls(false);
        // The wide viewport together with overview mode scales the page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The cache is never used, so every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        findViewById(R.id.back).setOnClickListener(this);
    }



    private void initData() {
        title.setText(title_text);
        // With an empty url, nothing loads and no spinner is shown.
        if (!TextUtils.isEmpty(url)){
            Utils.d(title_text+url);
            showProgress(true);
            webView.loadUrl(url);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed together with the activity.
        webView.destroy();
    }
}
