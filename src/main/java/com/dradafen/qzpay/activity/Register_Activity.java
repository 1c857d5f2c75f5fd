/*
 * Registers a new account with a phone number, password, SMS verification code and optional
 * inviter name. Taps are routed through one click handler: the code button calls sendMark, which
 * asks the server to text a code. The register button calls register, which validates the form,
 * computes a device identifier in getuniqueId and posts everything to the register endpoint. Both
 * network callbacks pass the parsed reply to parseData for a toast. A successful registration
 * closes the screen, and the code button receives this activity's create and destroy calls.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.UUID;

public class Register_Activity extends SwipeBackActivity implements View.OnClickListener {
    private MyCodeButton code_time;
    private ClearEditText clearPassWord, clearUserName;
    private EditText mark;
    private CheckBox agrement;
    private TextView argument, invite_sn;
    private ImageView iamge_black;
    /**
     * Guard against duplicate register requests: it is cleared while a request is in flight and
     * set back in both the success and error callbacks.
     */
    private boolean isClick = true;
    private RelativeLayout rl_public_benefit;

    /**
     * The no-title window feature is requested before setContentView, as Android requires for
     * window features; views must be found before initView and setOnClick touch them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        findViews();
        initView();
        setOnClick();
        code_time.onCreate(savedInstanceState);
    }

    private void setOnClick() {
        code_time.setOnClickListener(this);
    }

    private void initView() {
        // Button shows "获取验证码" when idle and a "s后重新获取" suffix while counting; the length passed
        // is 60 * 1000 = 60000.
        code_time.setTextAfter("s后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
    }

    private void findViews() {
        code_time = (MyCodeButton) findViewById(R.id.code_tine);
        clearPassWord = (ClearEditText) findViewById(R.id.password);
        clearUserName = (ClearEditText) findViewById(R.id.username);
        mark = (EditText) findViewById(R.id.mark);
        agrement = (CheckBox) findViewById(R.id.agarment);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.iamge_black).setOnClickListener(this);
        argument = (TextView) findViewById(R.id.arguments);
        // Underlines the agreement link text so it reads as a link.
        argument.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        argument.setOnClickListener(this);
        invite_sn = (TextView) findViewById(R.id.invite_sn);
        rl_public_benefit = (RelativeLayout) findViewById(R.id.rl_public_benefit);
        rl_public_benefit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the back view and the iamge_black view simply close the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                register();
                break;
            case R.id.iamge_black:
                finish();
                break;
            case R.id.rl_public_benefit:
                gotoRegisterPublicBenefit();
                break;
            case R.id.code_tine:
                sendMark();
                break;
            case R.id.arguments:
                intoArgument();
                break;
        }
    }

    private void gotoRegisterPublicBenefit() {
        startActivity(new Intent(this, SetCheapID_Activity.class));
    }

    private void intoArgument() {
        startActivity(new Intent(this, PlatformShell_Activity.class));
    }

    private void register() {
        // Registration proceeds only when phone, password and verification code are all filled; an
        // empty code returns silently, with no toast.
        if (checkInput() && !TextUtils.isEmpty(mark.getText().toString())) {
            if (!agrement.isChecked()) {
                showToast("平台协议没有选择");
                return;
            }
            // Checks run in order (agreement, then device identifier), and the first failure shows
            // its toast and stops.
            if (TextUtils.isEmpty(getuniqueId())) {
                showToast("请打开获取手机身份的权限");
                return;
            }
            String inviter_name;
            // An empty invite field is sent as an empty inviter_name rather than omitted.
            if (TextUtils.isEmpty(invite_sn.getText().toString())) {
                inviter_name = "";
            } else {
                inviter_name = invite_sn.getText().toString();
            }
            // A second tap while a request is pending falls through without doing anything.
            if (isClick) {
                isClick = false;
                Map<String, Object> map_register = new HashMap<String, Object>();
                Utils.d("UUID=" + getuniqueId());
                // The device identifier goes to the server under the key "token", next to the
                // name, password, code ("yzm") and inviter name.
                map_register.put("token", getuniqueId());
                map_register.put("name", clearUserName.getText().toString());
                map_register.put("password", clearPassWord.getText().toString());
                map_register.put("yzm", mark.getText().toString());
                map_register.put("inviter_name", inviter_name);
                HttpRequest.Post(UrlConstacts.REGISTER, map_register, new MyCallBack<String>() {

                    public void onSuccess(String result) {
                        Utils.d(result);
                        isClick = true;
                        HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                        parseData(hotSearch);
                        // The server's message is toasted whatever the status; only status 1
                        // closes the screen.
                        if (hotSearch.getStatus() == 1) {

                            finish();
                        }

                    }

                    // Re-enables the register button after a failure so the user can retry.
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        isClick = true;
                    }

                });
            }
        }
    }

    /**
     * 获取手机唯一标识
     *
     * @return 手机唯一标识
     */
    private String getuniqueId() {
        // Builds a UUID from three device values: the telephony device ID, the SIM serial and the
        // Settings.Secure ANDROID_ID.
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Prefixing with "" turns a null result into the string "null", so the following hashCode
        // calls always have an object.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // High 64 bits are androidId.hashCode() sign-extended; low 64 bits hold the device hash
        // shifted into the top 32 bits and the SIM hash in the bottom 32. The 0xffffffffL mask
        // keeps a negative SIM hash from sign-extending. For example, a hash of -1 becomes
        // 0x00000000FFFFFFFF instead of all 64 bits set, which would wipe out the device half.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        return deviceUuid.toString();
    }

    /**
     * Requires a non-empty phone number and password, toasting the first missing one; sendMark and
     * register both depend on it.
     */
    private boolean checkInput() {
        boolean input = false;
        if (TextUtils.isEmpty(clearUserName.getText().toString()))
            showToast("请填写手机号");
        else if (TextUtils.isEmpty(clearPassWord.getText().toString()))
            showToast("请填写密码");
        else
            input = true;
        return input;
    }

    /**
     * Sending a code also needs the password filled, because it reuses checkInput; only the phone
     * number is posted, as member_mobile.
     */
    public void sendMark() {// 发送验证码
        if (checkInput()) {
            // Marks the countdown as started before the request is sent, and neither callback
            // resets it.
            code_time.setIsStrat(true);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("member_mobile", clearUserName.getText().toString());
            HttpRequest.Post(UrlConstacts.MARK_SEND, map, new MyCallBack<String>() {

                public void onSuccess(String result) {
                    Utils.d(result);
                    HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                    parseData(hotSearch);
                }

                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }

            });

        }

    }

    /**
     * Shows the server's out_txt message; a null reply shows nothing.
     */
    private void parseData(HotSearch hotSearch) {
        if (hotSearch != null) {
            showToast(hotSearch.getOut_txt());

        }

    }

    protected void onDestroy() {
        // Passes the destroy call to the countdown button before the activity itself is torn down.
        code_time.onDestroy();
        super.onDestroy();
    }

}
