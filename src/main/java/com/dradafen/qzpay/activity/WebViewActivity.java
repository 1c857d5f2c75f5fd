/*
 * Shows a web page under a title chosen by the caller. startAct puts the title and URL into the
 * intent. initView then sets the title and configures the WebView, and initData loads the URL.
 * initData uses mWebView, so it relies on initView having run first.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradafen.qzpay.base.BaseToolbarActivity;
import com.dradafen.qzpay.qzpay.R;

/**
 * 网页：shows the given title in the toolbar and loads the URL in a WebView.
 */
public class WebViewActivity extends BaseToolbarActivity {
    private static String KEY_TITLE = "title";
    private static String KEY_URL = "url";

    private WebView mWebView;

    /**
     * Both extras are read back under the same keys in initView and initData.
     */
    public static void startAct(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain the web_view id that initView looks up.
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getIntent().getStringExtra(KEY_TITLE));
        mWebView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled so that pages which rely on scripts render and work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
