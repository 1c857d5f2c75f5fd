/*
 * Login screen that fills the username and password from stored account data, checks that neither
 * is empty, and posts both Base64-encoded to the login endpoint. onCreate reads the launching
 * intent before inflating the layout, so className and extraData are ready when a login succeeds.
 * On status 1, the member info is stored in the application and the credentials are saved. The
 * screen then either closes or opens the activity named by the "ClassName" extra, passing the
 * original extras along. Any other status shows the server's out_txt message.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.LoginClass;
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
import java.util.UUID;

/**
 * 登录界面
 */
public class Login_Activity extends SwipeBackActivity implements
        View.OnClickListener {

    /**
     * All extras of the launching intent, forwarded unchanged to the activity opened after login.
     */
    private Bundle extraData;
    /**
     * Fully qualified name of the activity to open after a successful login. Empty or null means
     * the screen just closes.
     */
    private String className;
    private ClearEditText login_pw, login_un;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.login_activity);
        findViews();
        getSavePassWord();
    }


    /**
     * 获取传入的数据
     */
    private void getIntentData() {
        try {
            className = getIntent().getStringExtra("ClassName");
            Utils.d("className=" + className);
        } catch (Exception e) {
            // If reading the extra throws, the name falls back to empty, which savePassWord treats
            // as "just finish".
            className = "";
        }
        extraData = getIntent().getExtras();
    }

    /**
     * 获取保存的账号密码
     */
    private void getSavePassWord() {
        String sn = AccountUtil.getAccount();
        String pw = AccountUtil.getPassword();
        // The fields are pre-filled with whatever AccountUtil returns, so a returning user can log
        // in without retyping.
        login_un.setText(sn);
        login_pw.setText(pw);
    }

    private void findViews() {
        login_pw = (ClearEditText) findViewById(R.id.login_pw);
        login_un = (ClearEditText) findViewById(R.id.login_un);
        findViewById(R.id.login_person).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_person:
                login();
                break;
            case R.id.forget_password:// 忘记密码
                startActivity(new Intent(this, Back_Password_Activity.class));
                break;
            case R.id.register:
                startActivity(new Intent(this, Register_Activity.class));
                // Register closes this screen after opening the registration screen.
                // Forget-password instead leaves this screen on the back stack.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取设备唯一ID
     */
    private String getuniqueId(){
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = tm.getDeviceId();
        tmSerial = tm.getSimSerialNumber();
        androidId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        // The UUID's high 64 bits are the Android ID's hash code. Its low 64 bits combine the
        // device id hash, shifted up 32 bits, with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * 登录
     */
    private void login() {
        if (TextUtils.isEmpty(login_un.getText().toString())) {
            showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(login_pw.getText().toString())) {
            showToast("密码不能为空");
        } else {
            showProgress(true);
            Map<String, Object> map_login = new HashMap<>();
            // The map holds the encoded byte arrays, not strings, and getBytes() uses the platform
            // default charset. Base64.DEFAULT output ends with a line break.
            map_login.put("member_name", Base64.encode(login_un.getText().toString().getBytes(), Base64.DEFAULT));
            map_login.put("password", Base64.encode(login_pw.getText().toString().getBytes(), Base64.DEFAULT));
            HttpRequest.Post(UrlConstacts.LOGIN, map_login,new MyCallBack<String>(){
                @Override
                public void onSuccess ( String result){
                    dismisHUD();
                    // parseLoginData ignores a null parse result, which leaves the user on this
                    // screen with no message.
                    LoginClass loginClass = JSON.parseObject(result, LoginClass.class);
                    parseLoginData(loginClass);
                }

                @Override
                public void onError (Throwable ex,boolean isOnCallback){
                    // The HUD is dismissed on failure too, so the progress indicator does not stay
                    // up after a failed request.
                    dismisHUD();
                    ex.printStackTrace();
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    /**
     * 解析登录数据
     *
     */
    private void parseLoginData(LoginClass lc) {
        if (lc != null) {
            Log.d(TAG, "parseLoginData: "+lc.getStatus());
            if(lc.getStatus()==1){
                showToast("登陆成功");
                QzPayApplication.getInstance().setIsLogin(true);
                // lc.getData() becomes the person info that other screens read. For example,
                // InviteHistoryActivity takes the member id from it.
                QzPayApplication.getInstance().setPersonInfo(lc.getData());
                savePassWord();
            }
            else {
                showToast(lc.getOut_txt());
            }
        }
    }

    private void savePassWord() {
        // Saves the text as typed, not the Base64 form sent to the server, together with the true
        // flag.
        AccountUtil.saveAccountAndPass(login_un.getText().toString(), true, login_pw.getText().toString());
        if (TextUtils.isEmpty(className)) {
            finish();
        } else {
            try {
                // Class.forName needs the full package name. An unknown name is only logged, and
                // the login screen stays open.
                Intent intent = new Intent(this, Class.forName(className));
                if (extraData != null) {
                    intent.putExtras(extraData);
                }
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
