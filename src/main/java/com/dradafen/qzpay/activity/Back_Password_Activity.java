/*
 * Password reset screen where the user enters a phone number, requests an SMS code, and submits a
 * new password twice. The code button is a countdown button whose lifecycle is forwarded from
 * onCreate and onDestroy. Pressing it runs sendMark, which sends the phone number in a GET
 * request. Pressing sure runs getMessage, which validates the form and then calls setMessage.
 * setMessage posts the Base64-encoded fields. Both requests show the server's out_txt as a toast.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.MyCodeButton;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.ClearEditText;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;

public class Back_Password_Activity extends SwipeBackActivity implements View.OnClickListener {
    private ClearEditText phone, mark, password, repassword;
    private MyCodeButton codeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_password_activity);
        findViews();
        initData();
        // The button receives the activity's saved state here and is released in onDestroy, so
        // both calls must stay paired with the activity lifecycle.
        codeButton.onCreate(savedInstanceState); //短信验证相关
    }

    private void initData() {
        // Sets the label shown during the countdown, the label shown before it, and a length of 60
        // * 1000, which is 60000.
        codeButton.setTextAfter("s后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
    }

    private void findViews() {
        phone = (ClearEditText) findViewById(R.id.phone_num);
        mark = (ClearEditText) findViewById(R.id.mark_yzm);
        password = (ClearEditText) findViewById(R.id.login_pw);
        repassword = (ClearEditText) findViewById(R.id.repassword);
        codeButton = (MyCodeButton) findViewById(R.id.codebutton);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        codeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.codebutton:
                sendMark();
                break;
            case R.id.sure:
                getMessage();
                break;
        }
    }

    private void getMessage() {
        // Checks run in order and stop at the first failure; the request is sent only when all of
        // them pass. For example, a six-character password matching its confirmation passes, while
        // a five-character one stops at the length check.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("手机号码不能为空");
        } else if (TextUtils.isEmpty(mark.getText().toString())) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(password.getText().toString())) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(repassword.getText().toString())) {
            showToast("密码不能为空");
        } else if (password.getText().toString().length() < 6) {
            showToast("密码长度至少大于6位");
        } else if (!repassword.getText().toString().equals(password.getText().toString())) {
            showToast("两次输入密码不一致");
        } else {
            setMessage();
        }
    }

    private void setMessage() {
        showProgress(true);
        Map<String, Object> forget = new HashMap<>();
        // Each field is encoded with Base64.DEFAULT, and the map holds the resulting byte arrays,
        // not strings.
        forget.put("phone", Base64.encode(phone.getText().toString().getBytes(), Base64.DEFAULT));
        forget.put("code", Base64.encode(mark.getText().toString().getBytes(), Base64.DEFAULT));
        forget.put("password", Base64.encode(password.getText().toString().getBytes(), Base64.DEFAULT));
        forget.put("password_a", Base64.encode(repassword.getText().toString().getBytes(), Base64.DEFAULT));
        HttpRequest.Post(UrlConstacts.FORGETPS, forget, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismisHUD();
                Utils.d(result);
                // The reply is parsed into HotSearch only to read its out_txt message; the screen
                // stays open whatever the outcome.
                HotSearch search = JSON.parseObject(result, HotSearch.class);
                if (search != null) {
                    showToast(search.getOut_txt());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }

    public void sendMark() {
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("手机号码不能为空");
        } else {
            // The countdown starts as soon as the request is made, without waiting for the reply.
            // The phone number is sent here as plain text, unlike in setMessage.
            codeButton.setIsStrat(true);
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone.getText().toString());
            HttpRequest.Get(UrlConstacts.PAYYZM, map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG, "onSuccess: " + result);
                    Utils.d(result);
                    HotSearch search = JSON.parseObject(result, HotSearch.class);
                    if (search != null) {
                        showToast(search.getOut_txt());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the code button before the activity itself is destroyed.
        codeButton.onDestroy();
        super.onDestroy();

    }
}
