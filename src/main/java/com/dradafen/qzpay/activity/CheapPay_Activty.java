/*
 * Takes an amount typed for a store, shows the discounted price live, then lets the user pick
 * WeChat, Alipay or balance in a bottom popup and requests the payment from the server. The intent
 * supplies the store id, the title, the discount and whether a gy_id is required. A text watcher
 * keeps text_price and re_price current, and checkData and showPop read text_price afterwards.
 * toPay posts the request and praseSign branches on pay_style: a balance payment lowers the cached
 * balance at once, Alipay reports back through the handler, and WeChat is handed to WXPay. Balance
 * payments and Alipay results with status 9000 end in the order list.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.BaseBean;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.pay.alipay.PayResult;
import com.dradafen.qzpay.pay.alipay.StartPay;
import com.dradafen.qzpay.pay.tencent_qq.WXPay;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.popuwindow.PopupWindowUtil;
import com.dradafen.qzpay.widght.shopcar.DecimalUtil;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class CheapPay_Activty extends BaseActivity implements View.OnClickListener {
    private int store_id;
    private TextView store_name;
    private String title;
    private LinearLayout zk_layout;
    private TextView zk_num, re_price, text_price;
    /**
     * Discount in tenths, read from the "cheap" extra: 8.5 means the user pays 85 percent, and
     * zero or less means no discount.
     */
    private float zk;
    private EditText edtv_p;
    private TextView pay_manny;
    private Button start_Pay;
    private PopupWindowUtil pop;
    /**
     * 200 is the not-yet-chosen marker that checkPay rejects; the radio group replaces it with 1,
     * 2 or 3.
     */
    private int pay_style = 200;
    private static final int SDK_PAY_FLAG = 1;
    private int isCheap;

    /**
     * Passed to StartPay in praseSign; messages with SDK_PAY_FLAG carry the raw Alipay result
     * string. Only 9000 moves on to the order list, while 8000 and every other status just show a
     * toast and keep this screen open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CheapPay_Activty.this, "支付成功", Toast.LENGTH_SHORT).show();
                        toOrderList();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CheapPay_Activty.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(CheapPay_Activty.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        getIntentData();
        setContentView(R.layout.cheapay_activity);
        findViews();
        initPop();
        setEvents();
    }

    private void getIntentData() {
        store_id = getIntent().getIntExtra("store_id", 0);
        title = getIntent().getStringExtra("title");
        zk = getIntent().getFloatExtra("cheap", 0);
        isCheap = getIntent().getIntExtra("isCheap", 0);
    }

    private void findViews() {
        store_name = (TextView) findViewById(R.id.store_name);
        zk_layout = (LinearLayout) findViewById(R.id.zk_layout);
        zk_num = (TextView) findViewById(R.id.zk_num);
        re_price = (TextView) findViewById(R.id.re_price);
        text_price = (TextView) findViewById(R.id.text_price);
        edtv_p = (EditText) findViewById(R.id.login_un);
        store_name.setText(title);

        // The discount row is made visible only when a positive discount arrived; otherwise it
        // keeps its state from the layout.
        if (zk > 0) {
            zk_layout.setVisibility(View.VISIBLE);
            zk_num.setText(zk + "折");
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.cheapdetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 跳转到订单列表
     */
    private void toOrderList() {
        Intent intent = new Intent(this, MyOrder_Activity.class);
        // The extra key is spelled "stauts" and carries 2. finish() then removes this screen from
        // the back stack after payment.
        intent.putExtra("stauts", 2);
        startActivity(intent);
        finish();
    }

    private void setEvents() {
        findViewById(R.id.sure_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the popup opens so it does not cover it.
                if (checkData()) {
                    InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    input.hideSoftInputFromWindow(edtv_p.getWindowToken(), 0);
                    // When isCheap is 1, the member must have a gy_id first; without one a long
                    // toast shows, SetCheapID_Activity opens and no popup appears.
                    if (isCheap == 1) {
                        if (!TextUtils.isEmpty(QzPayApplication.getInstance().getPersonInfo().getGy_id())) {
                            showPop();
                        } else {
                            ToastHelper.getInstance().displayToastLong("请设置公益ID");
                            startActivity(new Intent(CheapPay_Activty.this, SetCheapID_Activity.class));
                        }
                    } else {
                        showPop();
                    }
                }
            }
        });
        edtv_p.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Worked example: with 100 typed and zk 8.5, zk / 10 is 0.85, so text_price shows
                // 100 times 0.85, and (10 - 8.5) / 10 is 0.15, so re_price shows minus 100 times
                // 0.15. Any exception from DecimalUtil puts the marker "输入错误" in text_price, which
                // checkData rejects.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (zk > 0) {
                        try {
                            text_price.setText("￥" + DecimalUtil.multiply(s.toString(), String.valueOf(zk / 10)));
                            re_price.setText("-￥" + DecimalUtil.multiply(s.toString(), String.valueOf((10 - zk) / 10)));
                        } catch (Exception e) {
                            re_price.setText("-￥0.0");
                            text_price.setText("输入错误");
                        }

                    } else {
                        // With no discount the amount is still multiplied by "1", so it goes
                        // through the same DecimalUtil call and input it cannot handle still gets
                        // the marker; re_price is not updated in this branch unless an exception
                        // is caught.
                        try {
                            text_price.setText("￥" + DecimalUtil.multiply(s.toString(), "1"));
                        } catch (Exception e) {
                            re_price.setText("-￥0.0");
                            text_price.setText("输入错误");
                        }
                    }
                } else {
                    // An empty field resets both labels to zero.
                    text_price.setText("￥0.0");
                    re_price.setText("-￥0.0");
                }
            }
        });
    }

    /**
     * Passes only when text_price holds a computed price rather than the error marker and the
     * amount field is not empty.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(text_price.getText().toString()))
            return false;
        if (text_price.getText().toString().equals("输入错误")) {
            return false;
        }
        return !TextUtils.isEmpty(edtv_p.getText().toString());
    }

    private boolean checkPay() {
        if (pay_style == 200) {
            showToast("请选择支付方式");
            return false;
        } else {
            return true;
        }
    }

    private void initPop() {
        // The popup is anchored on the store_name view, and findPopView wires its buttons to this
        // activity's onClick.
        pop = new PopupWindowUtil(store_name);
        pop.setContentView(R.layout.cheap_select_pay_layout);
        pop.setOutsideTouchable(true);
        findPopView();
    }

    private void findPopView() {
        start_Pay = (Button) pop.findId(R.id.start_pay);
        start_Pay.setOnClickListener(this);
        pop.findId(R.id.ordern_layout).setVisibility(View.GONE);
        pay_manny = (TextView) pop.findId(R.id.pay_manny);
        pop.findId(R.id.close_btn).setOnClickListener(this);
        RadioGroup pay_group = (RadioGroup) pop.findId(R.id.pay_group);
        pay_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:/*微信*/
                        pay_style = 1;
                        break;
                    case R.id.radio2:/*支付宝*/
                        pay_style = 2;
                        break;
                    case R.id.radio3:/*余额*/
                        pay_style = 3;
                        break;
                }
                Utils.d("pay_style=" + pay_style);
            }
        });
    }

    private void showPop() {
        // pay_manny shows the discounted total from text_price, which equals the zz_price that
        // toPay sends.
        pay_manny.setText(text_price.getText().toString());
        pop.showBottomWithAlpha(0);
    }

    private void toPay() {
        showProgress(true);
        // A balance payment switches to the Cheap_YEPay endpoint and sends no "type" key; WeChat
        // and Alipay use Cheap_Pay with type wxpay or alipay.
        String url = UrlConstacts.Cheap_Pay;
        Map<String, Object> pay_Map = new HashMap<>();
        pay_Map.put("store_id", store_id);
        pay_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        if (pay_style == 1) pay_Map.put("type", "wxpay");
        if (pay_style == 2) pay_Map.put("type", "alipay");
        if (pay_style == 3) {
            url = UrlConstacts.Cheap_YEPay;
        }
        // sr_price is the entered amount and zz_price is the amount after discount, both computed
        // from the field text rather than from text_price. For example, 100 with zk 8.5 sends 100
        // times 1 and 100 times 0.85.
        pay_Map.put("sr_price", DecimalUtil.multiply(edtv_p.getText().toString(), "1"));
        if (zk <= 0) {
            pay_Map.put("zz_price", DecimalUtil.multiply(edtv_p.getText().toString(), "1"));
        } else {
            pay_Map.put("zz_price", DecimalUtil.multiply(edtv_p.getText().toString(), String.valueOf(zk / 10)));
        }
        HttpRequest.Post(url, pay_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Utils.d(result);
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                praseSign(baseBean);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The HUD is dismissed in onFinished and again in onError, so it closes on either
                // outcome.
                dismisHUD();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });
    }


    /**
     * Status 1 starts the chosen payment, and any other status only shows out_txt. getAndroid()
     * holds the payload handed to the Alipay or WeChat SDK.
     */
    private void praseSign(BaseBean baseBean) {
        if (baseBean.getStatus() == 1) {
            if (pay_style == 3) {
                showToast(baseBean.getOut_txt() + "");
                // After a successful balance payment, the cached available_predeposit is lowered
                // by the discounted amount, computed the same way toPay computes zz_price, so the
                // profile stays in step without a reload.
                LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
                String money;
                if (zk <= 0) {
                    money = DecimalUtil.multiply(edtv_p.getText().toString(), "1");
                } else {
                    money = DecimalUtil.multiply(edtv_p.getText().toString(), String.valueOf(zk / 10));
                }
                personInfo.setAvailable_predeposit(DecimalUtil.subtract(personInfo.getAvailable_predeposit(), money));
                toOrderList();
            }
            if (pay_style == 2) {
                StartPay startPay = new StartPay(this, this, handler);
                startPay.pay(baseBean.getAndroid());
            }
            if (pay_style == 1) {
                WXPay wxPay = new WXPay(this, baseBean.getAndroid(), "YOUR_WECHAT_APP_ID");
                wxPay.startPay();
            }
        } else {
            ToastHelper.getInstance().displayToastShort(baseBean.getOut_txt());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                pop.dismiss();
                break;
            case R.id.start_pay:
                // The popup closes only once a payment method is chosen; otherwise checkPay's
                // toast shows and the popup stays open.
                if (checkPay()) {
                    pop.dismiss();
                    toPay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void _onDestroy() {

    }
}
