/*
 * Shows the platform service agreement in a WebView with JavaScript on. A progress HUD is shown
 * when loading starts and closed when a page finishes, and every link the page follows loads
 * inside the same WebView.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

public class PlatformShell_Activity extends SwipeBackActivity implements View.OnClickListener {
    private WebView shell;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutsomething_activity);
        findViews();
        initData();
    }

    private void initData() {
        // JavaScript must be on before loadUrl so the page's scripts run on the first load.
        shell.getSettings().setJavaScriptEnabled(true);
        shell.loadUrl("http://www.platform.example/shop/ht/aboutus.html");
        showProgress(true);
        shell.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished runs for every page loaded, including followed links, so the HUD
                // is closed each time.
                dismisHUD();
            }
        });
    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(this);
        shell = (WebView) findViewById(R.id.about_something);
        title = (TextView) findViewById(R.id.title_mine);
        title.setText("钦州消费网平台服务协议");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
