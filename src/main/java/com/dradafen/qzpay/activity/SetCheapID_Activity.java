/*
 * Lets the logged-in member bind a gyid. The current value from the cached person info is shown as
 * a hint. The button posts member_id and the typed ID to the CheapID_Set endpoint. A status of 1
 * stores the new ID in the cached person info and closes the screen; any other status shows the
 * server's out_txt message.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.BaseBean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class SetCheapID_Activity extends BaseActivity {

    private EditText cheap_id;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        // findViews must run before initData and setEvents, because both use the cheap_id field it
        // looks up.
        setContentView(R.layout.cheapayid_activity);
        findViews();
        initData();
        setEvents();
    }

    @Override
    protected void _onDestroy() {
    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cheap_id = (EditText) findViewById(R.id.cheap_id);
    }


    private void initData() {
        String g_id = QzPayApplication.getInstance().getPersonInfo().getGy_id();
        if(!TextUtils.isEmpty(g_id)){
            // The existing ID is shown only as a hint, so the field itself starts empty and must
            // be typed into before binding.
            cheap_id.setHint("您的一点公益信使ID："+g_id);
        }
    }

    private void setEvents() {
        findViewById(R.id.login_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least three characters are required; shorter or empty input shows the same
                // "ID不能为空" toast and sends no request.
                if(!TextUtils.isEmpty( cheap_id.getText().toString() ) && cheap_id.getText().toString().length()>=3){
                    Utils.d("开始设置ID");
                    bindID();
                }else {
                    showToast("ID不能为空");
                }

            }
        });
    }


    private void bindID(){
        // The progress HUD is dismissed in onSuccess, onError and onFinished, so it closes
        // whichever way the request ends.
        showProgress(true);
        Map<String ,Object> map = new HashMap<>();
        map.put("member_id" , QzPayApplication.getInstance().getPersonInfo().getMember_id());
        map.put("gyid" , cheap_id.getText().toString());
        HttpRequest.Post(UrlConstacts.CheapID_Set, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Utils.d(result);
                dismisHUD();

                BaseBean baseBean = JSON.parseObject(result , BaseBean.class);
                // On success the cached gy_id is read from the field's text at reply time, then
                // the screen finishes; other statuses keep the screen open with the server
                // message.
                if(baseBean.getStatus() == 1 ){
                    showToast("绑定成功");
                    QzPayApplication.getInstance().getPersonInfo().setGy_id(cheap_id.getText().toString());
                    finish();
                }else {
                    showToast(baseBean.getOut_txt());
                }
            }

            @Override
            public void onFinished() {
                dismisHUD();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }
}
