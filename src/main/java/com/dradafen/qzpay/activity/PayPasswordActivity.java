/*
 * Lets the signed-in member set a payment password after SMS verification. On create it loads the
 * member's account name and bound mobile from the server and shows them. Tapping the phone row
 * opens the bind-phone screen, and a RESULT_OK return reloads that data. The code button asks the
 * server to send an SMS code and starts a countdown. The submit button validates the code and both
 * password fields, then posts them. On a status of 1 it marks the cached person info as having a
 * payment password and closes. Every request shows the progress HUD first, and both callbacks
 * dismiss it.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.ChangePayPwdData;
import com.dradafen.qzpay.bean.NoDataResult;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.MyCodeButton;
import com.dradafen.qzpay.util.UrlConstacts;

import java.util.HashMap;
import java.util.Map;

public class PayPasswordActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ly_back;
    private LinearLayout lyBindPhone;
    private TextView tvAccount;
    private TextView tvOkBindPhone;
    private EditText etAuthCode;
    private MyCodeButton codeTime;
    private EditText etPayPwd;
    private EditText etGainPayPwd;
    private Button btnSubmint;

    private String account;
    private String phone;
    private String msgCode;
    private String newPayPwd;
    private String confirmPayPwd;

    //绑定手机号码页面的请求码
    private final int REQUEST_CODE_BIND_PHONE = 1;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_password);
        initView();
        initData();
        // Must run after initView, because codeTime is only assigned there. The saved state lets
        // the code button restore itself when the activity is recreated.
        codeTime.onCreate(savedInstanceState);
    }

    @Override
    protected void _onDestroy() {

    }

    /**
     * getData does not show progress itself, so every caller, including onActivityResult, calls
     * showProgress(true) before it.
     */
    private void initData() {
        showProgress(true);
        getData();
    }

    private void getData() {
        Map<String, Object> parms = new HashMap<String, Object>();
        // The member id is read from the application-wide person info, so a logged-in member must
        // already be cached when this screen opens.
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.GetAny(UrlConstacts.SET_PAY_PWD, parms,new StringCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                // The HUD is dismissed before this check, so a null body simply leaves the labels
                // as they are.
                if (result != null) {
                    parseData(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });
    }

    private void parseData(String result) {
        ChangePayPwdData data = JSON.parseObject(result, ChangePayPwdData.class);
        if (data != null) {
            // A status of 1 fills both labels from the nested data object. Any other status sets
            // the phone label to a "none" text and toasts the server's message. A null parse
            // result changes nothing.
            if (data.getStatus() == 1) {
                account = data.getData().getMember_name();
                phone = data.getData().getMember_mobile();
                tvAccount.setText(account);
                tvOkBindPhone.setText(phone);
            } else {
                tvOkBindPhone.setText("无");
                Toast.makeText(PayPasswordActivity.this, data.getOut_txt(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(this);

        lyBindPhone = (LinearLayout) findViewById(R.id.ly_bind_phone);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvOkBindPhone = (TextView) findViewById(R.id.tv_ok_bind_phone);
        etAuthCode = (EditText) findViewById(R.id.et_auth_code);
        codeTime = (MyCodeButton) findViewById(R.id.code_time);
        etPayPwd = (EditText) findViewById(R.id.et_pay_pwd);
        etGainPayPwd = (EditText) findViewById(R.id.et_gain_pay_pwd);
        btnSubmint = (Button) findViewById(R.id.btn_submint);


        codeTime.setOnClickListener(this);
        lyBindPhone.setOnClickListener(this);
        btnSubmint.setOnClickListener(this);

        // The countdown length is given in milliseconds, so 60 * 1000 = 60000 gives 60 seconds.
        // The before-text labels the idle button and the after-text follows the remaining seconds.
        codeTime.setTextAfter("s后重新获取").setTextBefore("获取验证码").setLenght(
                60 * 1000);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.code_time:
                sendMark();
                break;
            case R.id.btn_submint:
                attemptChangePayPwd();
                break;

            //绑定电话
            case R.id.ly_bind_phone:
                Intent intent = new Intent(this,BindPhoneActivity.class);
                startActivityForResult(intent,REQUEST_CODE_BIND_PHONE);
                break;
        }
    }

    /**
     * The checks run in order, and only the first failure is toasted: empty code, empty new
     * password, mismatch, then length. For example, "12345" typed twice passes the first three
     * checks and fails the last because 5 < 6. Since the two passwords must already be equal, the
     * confirm-length test always gives the same answer as the new-password test.
     */
    private void attemptChangePayPwd() {
        msgCode = etAuthCode.getText().toString();
        newPayPwd = etPayPwd.getText().toString();
        confirmPayPwd = etGainPayPwd.getText().toString();

        if (TextUtils.isEmpty(msgCode)) {
            Toast.makeText(PayPasswordActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPayPwd)) {
            Toast.makeText(PayPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (!newPayPwd.equals(confirmPayPwd)) {
            Toast.makeText(PayPasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        } else if (!(newPayPwd.length() >= 6 && confirmPayPwd.length() >= 6)) {
            Toast.makeText(PayPasswordActivity.this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(true);
            requestSetPayPasswordRecord();
        }
    }

    /**
     * This sends the values that attemptChangePayPwd stored in the fields, so it must be called
     * only after that method has read and validated them.
     */
    private void requestSetPayPasswordRecord() {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put("mobile_code", msgCode);
        parms.put("pay_password", newPayPwd);
        parms.put("repassword", confirmPayPwd);
        HttpRequest.Post(UrlConstacts.Set_Pay_Password_Record, parms,new StringCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null) {
                    NoDataResult data = JSON.parseObject(result, NoDataResult.class);
                    if (data != null) {
                        Toast.makeText(PayPasswordActivity.this, data.getOut_txt(), Toast.LENGTH_SHORT).show();

                        // The server's message is toasted for every parsed reply. Only status 1
                        // updates the cached payment-password flag and closes the screen, so on
                        // any other status the member can correct the input and resubmit.
                        if(data.getStatus() == 1){
                            QzPayApplication.getInstance().getPersonInfo().setPaypwd(true);
                            finish();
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

    /**
     * The countdown starts before the request goes out. It keeps running whether or not the SMS
     * request succeeds.
     */
    public void sendMark() {
        showProgress(true);
        codeTime.setIsStrat(true);
        requestSendSetPayPasswordSms();
    }

    private void requestSendSetPayPasswordSms() {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.GetAny(UrlConstacts.Send_Set_PayPassword_Sms, parms,new StringCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null) {
                    NoDataResult data = JSON.parseObject(result, NoDataResult.class);
                    if (data != null) {
                        Toast.makeText(PayPasswordActivity.this, data.getOut_txt(), Toast.LENGTH_SHORT).show();
                        if(data.getStatus() == 1){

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

    private boolean checkInput() {
        if (TextUtils.isEmpty(etAuthCode.getText().toString())) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else return true;
    }

    //当绑定了手机号之后重新刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_BIND_PHONE:
                // A cancelled or failed bind leaves the labels as they were. Only RESULT_OK shows
                // progress and fetches the account data again.
                if(resultCode == RESULT_OK){
                    showProgress(true);
                    getData();
                }
                break;
        }
    }
}
