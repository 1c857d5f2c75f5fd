/*
 * Shows an about-page image fetched from the server. onCreate inflates the layout, wires the back
 * button and then posts to the about-image URL with a null parameter argument. A progress
 * indicator stays up while the request runs, and both the success and error callbacks dismiss it.
 * On success the JSON reply is parsed into AboutCheapBean and its image URL is bound to the
 * ImageView.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.bean.AboutCheapBean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import org.xutils.x;

public class AboutCheapStore_Activity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Assigned in findViews, which onCreate calls before initData, because the success callback
     * binds the image into this view.
     */
    private ImageView ImgAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_cheapstore_activity);
        findViews();
        initData();
    }

    private void findViews() {
        this.findViewById(R.id.back).setOnClickListener(this);
        ImgAbout = (ImageView) findViewById(R.id.img_about);
    }

    public void initData() {
        showProgress(true);
        HttpRequest.Post(UrlConstacts.ABOUT_IMG, null, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The HUD is dismissed first, so it closes even when the reply carries no data.
                dismisHUD();
                Log.i("返回result==", result);
                AboutCheapBean about = JSON.parseObject(result, AboutCheapBean.class);

                // xUtils loads the image from the URL in the response into the ImageView
                // asynchronously. A reply without data leaves the image empty.
                if (about.getData() != null)
                    x.image().bind(ImgAbout, about.getData().getImage_url());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back view is the only id handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
