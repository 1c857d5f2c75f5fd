/*
 * Displays a web page whose address comes from the launching intent's "url" extra, in a WebView
 * with JavaScript and zoom enabled and caching off. onCreate reads the extra, inflates the layout,
 * configures the views, starts the load with a progress indicator, and attaches a client that
 * keeps link navigation inside the same WebView and hides the indicator when a page finishes. The
 * back control finishes the activity, and the WebView is destroyed with it.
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

public class WebShopDetailsTwoActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView title;// 标题
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url is read before initData uses it; findViews must also run before initData, which
        // writes to title and webView.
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
                // Closes the progress indicator opened in initData; it runs for every finished
                // page, including ones reached by links.
                dismisHUD();
            }
        });
    }


    /**
     * Bridge methods callable from page JavaScript; each only writes its arguments to the log.
     */
    private class DemoJavaScriptInterface {
        DemoJavaScriptInterface() {}

        @JavascriptInterface
        public void buyPage(String goodid, String caseid, String goodtype) {
            Utils.d("name=" + goodid + "id = " + caseid + "num=" + goodtype + "   mai");
        }

        @JavascriptInterface
        public void userPage(String caseid) { //参与用户
            Utils.d(caseid + "  unitary_pro_join.html 参与用户");
        }

        @JavascriptInterface
        public void paramsPage(String caseid) {  //商品参数
            Utils.d(caseid + "  unitary_buy_parameter.html  商品参数");
        }

        @JavascriptInterface
        public void detailPage(String caseid) {  //图文详情
            Utils.d(caseid + "  unitary_pro_photo.html 图文详情");
        }
    }

    /**
     * Expects "id&flag": "12&true" opens GoodsDetails_Activity with good_id 12, while "12&false"
     * or any other flag opens ShangPinXiangQin_Activity; a string without "&" starts nothing, and
     * a non-numeric id makes Integer.valueOf throw NumberFormatException.
     */
    private void gotoIntent(String str) {
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent();
            String[] data = str.split("&");
            if (data.length > 1) {
                if (data[1].equals("true")) {
                    intent.setClass(WebShopDetailsTwoActivity.this, GoodsDetails_Activity.class);
                } else {
                    intent.setClass(WebShopDetailsTwoActivity.this, ShangPinXiangQin_Activity.class);
                }
                intent.putExtra("good_id", Integer.valueOf(data[0]));
                startActivity(intent);
            }
        }
    }


    /**
     * 接收上个界面传递过来的数据
     */
    private void getIntentData() {
        url = getIntent().getStringExtra("url");
    }

    /**
     * 绑定控件ID
     */
    private void findViews() {
        title = (TextView) findViewById(R.id.title_mine);
        webView = (WebView) findViewById(R.id.about_something);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//去除缩放按钮

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Always fetches from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initData() {
        title.setText("商品参数");
        // With a missing or empty url nothing loads and no progress indicator appears.
        if (!TextUtils.isEmpty(url)){
            showProgress(true);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        webView.destroy();
    }
}
