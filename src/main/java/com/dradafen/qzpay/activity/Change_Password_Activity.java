/*
 * Changes the signed-in member's password. Clicking ok runs changePW, which checks the three
 * inputs in order and only then calls postData. postData sends the account name and both passwords
 * Base64-encoded. A reply with status 1 saves the new password through AccountUtil, marks the app
 * logged out and opens Login_Activity before closing; any other status only shows the server's
 * text. The reply is parsed as HotSearch, of which only status and out_txt are read.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.db.AccountUtil;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.ClearEditText;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;

/*
 * 功能：修改密码
 * */

public class Change_Password_Activity extends SwipeBackActivity implements View.OnClickListener {
    private ClearEditText old_pw, new_pw, renew_pw;

    /**
     * These are filled by changePW for the checks; postData reads the inputs again instead of
     * these fields.
     */
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        init();
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);

        old_pw = (ClearEditText) findViewById(R.id.old_pw);
        new_pw = (ClearEditText) findViewById(R.id.new_pw);
        renew_pw = (ClearEditText) findViewById(R.id.renew_pw);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                changePW();
                break;

        }
    }

    /**
     * 修改密码
     */
    private void changePW() {
        oldPwd = old_pw.getText().toString();
        newPwd = new_pw.getText().toString();
        confirmPwd = renew_pw.getText().toString();
        // The checks run in this order: old empty, new empty, mismatch, then length. For example,
        // "abc12" typed twice passes the match check but has length 5, which is under 6, so the
        // length message shows.
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入旧密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
        } else if (!newPwd.equals(confirmPwd)) {
            showToast("两次密码输入不一致");
        } else if (newPwd.length() >= 6 && confirmPwd.length() >= 6) {
            postData();
        } else {
            showToast("密码长度不能小于6位");
        }


    }


    private void postData() {

        showProgress(true);
        Map<String, Object> chang_Map = new HashMap<>();
        // Base64.encode returns byte arrays, so byte[] values go into the map. With DEFAULT each
        // encoding ends with a line break. The member name is sent under the member_mobile key.
        chang_Map.put("member_mobile", Base64.encode(QzPayApplication.getInstance().getPersonInfo().getMember_name().getBytes(), Base64.DEFAULT));
        chang_Map.put("member_passwd", Base64.encode(old_pw.getText().toString().getBytes(), Base64.DEFAULT));
        chang_Map.put("new_passwd",Base64.encode(new_pw.getText().toString().getBytes(), Base64.DEFAULT));
        HttpRequest.Post(UrlConstacts.CHANGEPW, chang_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismisHUD();
                Utils.d(result);
                HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                // A null parse shows nothing and leaves the HUD already dismissed.
                if (hotSearch != null) {
                    if (hotSearch.getStatus() == 1) {
                        showToast(hotSearch.getOut_txt());
                        // savePassWord runs before leaving, because it reads new_pw and the person
                        // info.
                        savePassWord();
                        startActivity(new Intent(Change_Password_Activity.this, Login_Activity.class));
                        finish();
                    } else {
                        showToast(hotSearch.getOut_txt());

                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void savePassWord() {
        // Setting the login flag to false means the next screen needs a fresh login. The account
        // name is stored with the new password and the true flag as given.
        QzPayApplication.getInstance().setIsLogin(false);
        AccountUtil.saveAccountAndPass(QzPayApplication.getInstance().getPersonInfo().getMember_name(),true
                ,new_pw.getText().toString());
    }


}
