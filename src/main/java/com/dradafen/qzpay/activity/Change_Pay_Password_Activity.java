/*
 * Lets the user set or recover a six-digit payment password by requesting a verification code and
 * then submitting it with the new password entered twice. onCreate reads the intent to pick the
 * title, inflates the layout and binds the views, then init pulls the member id and name from the
 * application's shared PersonInfo, and both network calls use those two fields. The code button's
 * onCreate and onDestroy are called from the matching lifecycle methods of this activity. A
 * successful submit marks the shared PersonInfo as having a payment password and closes the
 * screen.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.bean.LoginClass;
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

public class Change_Pay_Password_Activity extends SwipeBackActivity
        implements View.OnClickListener {
    private MyCodeButton codeButton;
    private ClearEditText phone_num, yzm, pay_pw, repay_pw;
    private String member_name, member_id;
    private TextView mn;
    private TextView title_View;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.change_pay_password_activity);
        findViews();
        init();
        codeButton.onCreate(savedInstanceState);
    }

    /**
     * Only whether a non-empty "title" extra is present matters, and its value is never shown:
     * with one the title reads set payment password, without one it reads retrieve payment
     * password.
     */
    private void getIntentData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = "设置支付密码";
        } else {
            title = "找回支付密码";
        }
    }

    private void findViews() {
        title_View = (TextView) findViewById(R.id.title);
        codeButton = (MyCodeButton) findViewById(R.id.codebutton);
        phone_num = (ClearEditText) findViewById(R.id.phone_num);
        yzm = (ClearEditText) findViewById(R.id.mark_yzm);
        pay_pw = (ClearEditText) findViewById(R.id.pay_pw);
        repay_pw = (ClearEditText) findViewById(R.id.repay_pw);
        mn = (TextView) findViewById(R.id.member_name);
        // title must already be filled by getIntentData, which onCreate calls before findViews.
        title_View.setText(title);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        codeButton.setOnClickListener(this);
    }

    private void init() {
        // The countdown length is in milliseconds, so 1000 * 60 means a 60-second wait before a
        // code can be requested again.
        codeButton
                .setTextAfter("s之后重新发送")
                .setTextBefore("获取验证码")
                .setLenght(1000 * 60);
        // member_id and member_name are cached here and read later by sendMark and changeOk, so
        // init has to run before any click is handled.
        LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
        member_id = personInfo.getMember_id();
        member_name = personInfo.getMember_name();
        if (!TextUtils.isEmpty(member_name)) {
            mn.setText("账户：" + member_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.codebutton:
                // With no member name there is nothing to send the code to, so the tap is ignored
                // without a message.
                if (!TextUtils.isEmpty(member_name)) {
                    sendMark();
                }
                break;
            case R.id.sure:
                if (check()) {
                    changeOk();
                }
                break;
            default:
                break;
        }
    }

    /**
     * check() has already passed, so the code and both passwords are non-empty and six characters
     * long. Every value is Base64-encoded with Base64.DEFAULT, which ends the output with a line
     * break, and the member name goes under the "phone" key.
     */
    private void changeOk() {
        showProgress(true);
        Map<String, Object> pay_Map = new HashMap<>();
        pay_Map.put("member_id", new String(Base64.encode(String.valueOf(member_id).getBytes(), Base64.DEFAULT)));
        pay_Map.put("phone", new String(Base64.encode(member_name.getBytes(), Base64.DEFAULT)));
        pay_Map.put("code", new String(Base64.encode(yzm.getText().toString().getBytes(), Base64.DEFAULT)));
        pay_Map.put("password", new String(Base64.encode(pay_pw.getText().toString().getBytes(), Base64.DEFAULT)));
        pay_Map.put("password_a", new String(Base64.encode(repay_pw.getText().toString().getBytes(), Base64.DEFAULT)));
        HttpRequest.Post(UrlConstacts.CHANGEPAYPASSWORD, pay_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The progress HUD is dismissed first so it closes whether or not the response
                // parses.
                dismisHUD();
                Utils.d(result);
                HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                if (hotSearch != null) {
                    if (hotSearch.getStatus() == 1) {
                        showToast(hotSearch.getOut_txt());
                        // Updates the in-memory profile so other screens see that a payment
                        // password exists without reloading it; out_txt is shown as a toast in
                        // both branches.
                        QzPayApplication.getInstance().getPersonInfo().setPaypwd(true);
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

    /**
     * Checks run in order and stop at the first failure with a toast: empty code, empty password,
     * either entry not exactly six characters long, then a mismatch. For example "12345" and
     * "123456" fail the length check before the comparison is reached.
     */
    private boolean check() {
        if (TextUtils.isEmpty(yzm.getText().toString())) {
            showToast("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(pay_pw.getText().toString())) {
            showToast("支付密码不能为空");
            return false;
        }
        if (pay_pw.getText().toString().length() != 6 || repay_pw.getText().toString().length() != 6) {
            showToast("支付密码必须是6位数");
            return false;
        }
        if (!pay_pw.getText().toString().equals(repay_pw.getText().toString())) {
            showToast("两次输入密码不一致");
            return false;
        } else {
            return true;
        }
    }

    public void sendMark() {
        // The button is flagged as started before the request is sent, so the flag does not wait
        // for the server's answer.
        codeButton.setIsStrat(true);
        Map<String, Object> map = new HashMap<>();
        // Unlike changeOk, the member name is sent here without Base64 encoding.
        map.put("phone", member_name);
        HttpRequest.Post(UrlConstacts.PAYYZM, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                if (hotSearch != null) {
                    showToast(hotSearch.getOut_txt());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeButton.onDestroy();
    }
}
