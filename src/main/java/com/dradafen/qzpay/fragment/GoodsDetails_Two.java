/*
 * A ViewPager page that lazily loads a goods item's mobile HTML description into a CustomWebView.
 * newIntance stores good_id in the fragment arguments, and onCreate reads it back. onCreateView
 * inflates the layout once, marks the fragment prepared and calls lazyLoad, which goes on only
 * when prepared, visible and not yet loaded. initData GETs GOODS_DETAILS and parseDetails reads
 * the status and mobile_body. mHasLoadedOnce is set only on status 1, so after a failed status a
 * later lazyLoad call requests the page again.
 */
package com.dradafen.qzpay.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.CustomWebView;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetails_Two extends ViewPagerFragment {
    private CustomWebView webView;
    private int good_id;
    private View view;
    private TextView empty_text;
    /**
     * Set once the layout is inflated, so lazyLoad never touches views before they exist.
     */
    private boolean isPrepared;
    /**
     * Becomes true only after a status-1 response, so the fragment loads at most once after that.
     */
    private boolean mHasLoadedOnce;

    /**
     * good_id travels in the arguments Bundle, which onCreate reads back.
     */
    public static GoodsDetails_Two newIntance(int good_id) {
        GoodsDetails_Two fragment = new GoodsDetails_Two();
        Bundle bundle = new Bundle();
        bundle.putInt("good_id", good_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.good_id = getArguments().getInt("good_id");
    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from ViewPagerFragment; the load runs only when the view exists,
        // the page is visible and nothing has loaded yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        findViews();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so it is inflated and lazyLoad is triggered
        // only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.goodsdetails_two, container, false);
            isPrepared = true;
            lazyLoad();
        }
        return view;
    }

    private void initData() {
        showProgress(true);
        Map<String, Object> detalis_Map = new HashMap<>();
        detalis_Map.put("goods_id", good_id);
        // Sends goods_id as a GET parameter and parses the raw string response in parseDetails.
        HttpRequest.GetAny(UrlConstacts.GOODS_DETAILS, detalis_Map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                parseDetails(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void parseDetails(String s) {
        // Any status other than 1 shows the empty text and leaves mHasLoadedOnce false.
        JSONObject jo = JSON.parseObject(s);
        int status = jo.getIntValue("status");
        if (status == 1) {
            mHasLoadedOnce = true;
            empty_text.setVisibility(View.GONE);
            String mobile_body = jo.getString("mobile_body");
            // An empty mobile_body leaves the WebView blank; otherwise the HTML is loaded as a
            // UTF-8 string with no base URL.
            if (!TextUtils.isEmpty(mobile_body))
                webView.loadDataWithBaseURL(null, mobile_body, "text/html", "utf-8", null);
        } else empty_text.setVisibility(View.VISIBLE);
    }

    private void findViews() {
        webView = (CustomWebView) view.findViewById(R.id.webview);
        empty_text = (TextView) view.findViewById(R.id.empaty_text);
        // JavaScript, zoom without on-screen controls, and wide-viewport overview mode are enabled
        // so the HTML body fits the screen width.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Links open inside this WebView instead of being passed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


}
