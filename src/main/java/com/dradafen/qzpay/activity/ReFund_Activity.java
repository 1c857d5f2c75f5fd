/*
 * Collects a refund request for one order: a reason typed into money_value and a refund method
 * chosen in a radio group. After check passes, both go to the refund endpoint with the order id
 * and member id. The server's message is always shown, and on status 1 the order list opens and
 * this screen closes.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;

public class ReFund_Activity extends SwipeBackActivity implements View.OnClickListener {
    private EditText money_value;
    private RadioGroup radioGroup;
    /**
     * 3 marks that no refund method is chosen; the radio group sets 0 for the wx option and 1 for
     * the zfb option, and check refuses to send while it is still 3.
     */
    private int style=3;
    /**
     * Taken from the "order_id" intent extra, which is 0 when the extra is absent.
     */
    private int order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only reads the launching intent, so it can run before the layout is set.
        getIntentData();
        setContentView(R.layout.refund_activity);
        findViews();
        initData();
        setEvents();
    }

    private void getIntentData() {
        order_id=getIntent().getIntExtra("order_id",0);
    }

    private void initData() {

    }

    private void setEvents() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than these two leaves style as it was.
                switch (checkedId) {
                    case R.id.wx:
                        style=0;
                        break;
                    case R.id.zfb:
                        style=1;
                        break;
                }
            }
        });
    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.pay).setOnClickListener(this);
        money_value= (EditText) findViewById(R.id.manny_value);
        radioGroup= (RadioGroup) findViewById(R.id.radiogroup);

    }

    /**
     * Checks in order and toasts only the first failure: an empty reason first, then a missing
     * refund method.
     */
    private boolean check() {
        boolean valid = false;
        if (TextUtils.isEmpty(money_value.getText().toString())) {
            showToast("请说明退款理由");
        } else if (style==3) {
            showToast("请选择退款方式");
        } else valid = true;
        return valid;
    }

    private void toPay() {
        if (check()) {
            showProgress(true);
            Map<String, Object> pay_Map = new HashMap<String, Object>();
            pay_Map.put("order_id", order_id);
            // The text of money_value is sent as the refund reason under "Message", and style is
            // sent as the refund type.
            pay_Map.put("Message",money_value.getText().toString());
            pay_Map.put("type",style);
            pay_Map.put("member_id",QzPayApplication.getInstance().getPersonInfo().getMember_id());
            HttpRequest.GetAny(UrlConstacts.ReFund, pay_Map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    dismisHUD();
                    Utils.d(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The server's out_txt is shown whatever the status, so failures still reach
                    // the user.
                    showToast(jsonObject.getString("out_txt"));
                    if (jsonObject.getIntValue("status") == 1) {
                        startActivity(new Intent(ReFund_Activity.this,MyOrder_Activity.class));
                        // Finishing after opening the order list keeps this form off the back
                        // stack once the refund is sent.
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The HUD is closed before the base error handling, so it does not stay up
                    // after a failed request.
                    dismisHUD();
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay:
                toPay();
                break;
        }
    }
}
