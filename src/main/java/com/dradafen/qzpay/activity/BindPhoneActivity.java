/*
 * Binds a phone number to the signed-in member in two server steps: first request an SMS code,
 * then submit the number with that code. All clicks go through one onClick. The countdown button
 * checks the number and, if it is valid, starts the countdown and sends the SMS request. The
 * submit button checks both fields and sends the bind request. phone and msgCode are filled from
 * the inputs just before each request reads them. A bind reply with status 1 finishes the screen
 * with RESULT_OK; any other status clears the code field.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.NoDataResult;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.MyCodeButton;
import com.dradafen.qzpay.util.StringUtil;
import com.dradafen.qzpay.util.UrlConstacts;

import java.util.HashMap;
import java.util.Map;

/*
 * 功能：绑定手机号
 * */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * codeTime gets its texts and length in findViews and receives the saved state in _onCreate.
     */
    private MyCodeButton codeTime;
    private EditText etAuthCode;
    private EditText et_phone;
    private Button btnSubmint;
    private LinearLayout ly_back;

    /**
     * The request methods read these fields rather than the inputs, so each click must refresh
     * them first.
     */
    private String phone;
    private String msgCode;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        findViews();
        // This comes after findViews, because codeTime is only assigned there.
        codeTime.onCreate(savedInstanceState);
    }

    @Override
    protected void _onDestroy() {

    }

    public void findViews() {


        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(this);

        etAuthCode = (EditText) findViewById(R.id.et_auth_code);
        codeTime = (MyCodeButton) findViewById(R.id.code_time);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btnSubmint = (Button) findViewById(R.id.btn_submint);

        codeTime.setOnClickListener(this);
        btnSubmint.setOnClickListener(this);

        // The countdown length is passed as 60 * 1000 = 60000.
        codeTime.setTextAfter("s后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.code_time:
                attemptSendSms();
                break;
            case R.id.btn_submint:
                attemptBindPhone();
                break;

        }
    }

    /**
     * 发送短信验证码
     */
    private void attemptSendSms() {
        phone = et_phone.getText().toString();
        // The empty check runs before the format check, so an empty input gets the "enter a
        // number" message rather than the "invalid number" one.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isMobileNum(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            sendMark();
        }
    }

    /**
     * 绑定手机号
     */
    private void attemptBindPhone() {
        phone = et_phone.getText().toString();
        msgCode = etAuthCode.getText().toString();
        // Unlike attemptSendSms, this checks only that the fields are not empty; the number's
        // format is left to the server's reply.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(msgCode)) {
            Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(true);
            requestBindPhone();
        }
    }

    /**
     * 请求绑定手机号码
     */
    private void requestBindPhone() {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put("member_mobile", phone);
        parms.put("mobile_code", msgCode);
        HttpRequest.GetAny(UrlConstacts.BIND_PHONE, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null) {
                    NoDataResult data = JSON.parseObject(result, NoDataResult.class);
                    if (data != null) {
                        Toast.makeText(BindPhoneActivity.this, data.getOut_txt(), Toast.LENGTH_SHORT).show();
                        // Status 1 hands RESULT_OK to the caller and closes. Any other status
                        // clears only the code, so the number can be kept and a new code typed in.
                        if (data.getStatus() == 1) {
                            // 绑定成功

                            setResult(RESULT_OK);
                            finish();
                        }else {
                            etAuthCode.setText("");
                        }


                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });
    }

    public void sendMark() {
        showProgress(true);
        // The countdown starts before the request is sent, so it keeps running even when the
        // request fails.
        codeTime.setIsStrat(true);
        requestSendBindPhoneSms();
    }

    /**
     * 请求发送绑定手机号短信验证码
     */
    private void requestSendBindPhoneSms() {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put("member_mobile", phone);
        HttpRequest.GetAny(UrlConstacts.Send_Bind_Phone_Sms, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null) {
                    NoDataResult data = JSON.parseObject(result, NoDataResult.class);
                    if (data != null) {
                        Toast.makeText(BindPhoneActivity.this, data.getOut_txt(), Toast.LENGTH_SHORT).show();
                        // The reply is only shown as a toast; no state changes on either status.
                        if (data.getStatus() == 1) {
                            // 发送成功
                        }


                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });


    }

}
