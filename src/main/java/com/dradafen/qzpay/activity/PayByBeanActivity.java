/*
 * Runs a points payment screen. startAct packs a key, a store id and name, a code and a price into
 * the intent, and initView reads them back. initView shows a fixed price when the price is nonzero
 * and an amount field when it is zero. Tapping the pay button checks that a pay password is set,
 * fixes the amount and opens a password popup. With the "YYYY->" key, the password is first
 * verified by the server and the returned data is sent as the member safety code; otherwise the
 * order number and the MD5 of the password are posted directly. Both save calls end in
 * parseSavePayInfoResult, which opens the result screen on status 1.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.NoDataResult;
import com.dradafen.qzpay.pay.alipay.MD5;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.KeyBoardDialog;
import com.dradafen.qzpay.util.PayPasswordView2;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.popuwindow.PopupWindowUtil;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 积分扣款付款界面
 */

public class PayByBeanActivity extends BaseActivity {
    /**
     * Intent extra names. KEY_STORE_ID and KEY_PRICE also serve as parameter names in the save
     * requests.
     */
    private static String KEY_STORE_ID = "store_id";
    private static String KEY_STORE_NAME = "store_name";
    private static String KEY_STORE_SAFETY_CODE = "store_safety_code";
    private static String KEY_MEMBER_SAFETY_CODE = "member_safety_code";
    private static String KEY_ORDER_SN = "order_sn";

    private static String KEY_PRICE = "money";
    private static String KEY_KEY = "key";

    @BindView(R.id.ly_back)
    LinearLayout mLyBack;
    @BindView(R.id.tv_pay_bean_store)
    TextView mTvPayBeanStore;
    @BindView(R.id.tv_pay_bean_price)
    TextView mTvPayBeanPrice;
    @BindView(R.id.btn_pay_bean)
    Button mBtnPayBean;
    @BindView(R.id.et_input_money)
    EditText mEtInputMoney;
    @BindView(R.id.ll_input_money)
    LinearLayout mLlInputMoney;

    private KeyBoardDialog mKeyBoard;
    private String price;
    private String storeId;
    private String storeName;
    private String storeSafetyCode;
    private PayPasswordView2 mPayView;
    private PopupWindowUtil mPopupWindowUtil;
    private String mPassword;
    private String orderSn;
    /**
     * initView overwrites this from the price, so the initial value only matters before initView
     * runs.
     */
    private String mAction = "1";//0：只付。1，可输入金额
    private String mKey;
    private static final String ACTION_ONLY_PAY = "0";
    private static final String ACTION_INPUT_MONEY = "1";


    /**
     * The store_safety_code argument travels under one extra whose meaning depends on key:
     * initView treats it as a store safety code for "YYYY->" and as an order number otherwise.
     */
    public static void startAct(Context context, String key, String store_id, String store_name, String store_safety_code, String price) {
        Intent intent = new Intent(context, PayByBeanActivity.class);
        intent.putExtra(KEY_KEY, key);
        intent.putExtra(KEY_STORE_ID, store_id);
        intent.putExtra(KEY_STORE_NAME, store_name);
        intent.putExtra(KEY_STORE_SAFETY_CODE, store_safety_code);
        intent.putExtra(KEY_PRICE, price);
        context.startActivity(intent);
    }

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_by_bean);
        // Binding must come before initView, which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        mKey = intent.getStringExtra(KEY_KEY);
        storeId = intent.getStringExtra(KEY_STORE_ID);
        storeName = intent.getStringExtra(KEY_STORE_NAME);

        // YYYY-> 时传入的是店铺安全码，其他情况传入的是订单编号

        if ("YYYY->".equals(mKey)) {
            storeSafetyCode = intent.getStringExtra(KEY_STORE_SAFETY_CODE);
        } else {
            orderSn = intent.getStringExtra(KEY_STORE_SAFETY_CODE);
        }
        price = intent.getStringExtra(KEY_PRICE);
        // price must be a numeric string, because Double.valueOf throws on null or non-numeric
        // text. A price of "0" or "0.00" selects amount entry, while "25" selects pay only.
        if (Double.valueOf(price) == 0) {
            mAction = ACTION_INPUT_MONEY;
        } else {
            mAction = ACTION_ONLY_PAY;
        }

        Log.d(TAG, "initView: " + mKey);
        Log.d(TAG, "initView:price " + price);
        Log.d(TAG, "initView:price " + Double.valueOf(price));

        // Exactly one of the fixed price text and the amount input stays visible, matching the
        // mode chosen above.
        if (ACTION_ONLY_PAY.equals(mAction)) {
            mTvPayBeanPrice.setVisibility(View.VISIBLE);
            mLlInputMoney.setVisibility(View.GONE);
        } else if (ACTION_INPUT_MONEY.equals(mAction)) {
            mLlInputMoney.setVisibility(View.VISIBLE);
            mTvPayBeanPrice.setVisibility(View.GONE);
        }
        //设置页面显示
        mTvPayBeanStore.setText(String.format(getString(R.string.pay_by_bean), storeName));
        mTvPayBeanPrice.setText(price);
        // The popup is anchored to the back area and holds the password view. Touches outside do
        // not dismiss it, so the user must finish or cancel inside the view.
        mPopupWindowUtil = new PopupWindowUtil(mLyBack);
        mPopupWindowUtil.setContentView(getDecorViewDialog());
        mPopupWindowUtil.setOutsideTouchable(false);

    }

    private void initData() {

    }

    protected View getDecorViewDialog() {
        // Each call reassigns mPayView from getInstance, so the callbacks below act on whichever
        // password view was obtained most recently.
        mPayView = PayPasswordView2.getInstance("", this, new PayPasswordView2.OnPayListener() {


            @Override
            public void onSurePay(String password) {
                Utils.d("密码输入完成");
                // The raw password is kept because requestSavePayInfo2 hashes it later, while
                // requestCheckPassword sends it as entered.
                mPassword = password;
                mPayView.clearUI();
                mPopupWindowUtil.dismiss();
                // The progress indicator stays up across the chained requests and is dismissed by
                // whichever step ends the flow.
                showProgress(true);

                if ("YYYY->".equals(mKey)) {
                    requestCheckPassword(mPassword);
                } else {
                    requestSavePayInfo2(orderSn);

                }


            }

            @Override
            public void onForgetPS() {
                Utils.d("忘记密码");
                startActivity(new Intent(PayByBeanActivity.this, Change_Pay_Password_Activity.class));
            }

            @Override
            public void onCancelPay() {
                mPopupWindowUtil.dismiss();

            }
        });
        return mPayView.getView();
    }


    /***
     * 校验支付密码
     */

    private void requestCheckPassword(String password) {
        // Sends the member id and the password as typed. On success, the response's data field
        // becomes the member safety code for the next request.
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put("member_pay_password", password);
        HttpRequest.Post(UrlConstacts.CHECK_PAY_PASSWORD, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result != null) {
                    parseCheckPayPwdResult(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                Toast.makeText(PayByBeanActivity.this, R.string.pay_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void parseCheckPayPwdResult(String result) {
        NoDataResult data = JSON.parseObject(result, NoDataResult.class);
        if (data != null) {
            // Status 1 continues the payment. Status 3 shows the server message and then
            // showSetPwdDialog. Any other status only shows the message.
            int statusCode = data.getStatus();
            String msg = data.getOut_txt();
            if (statusCode == 1) {
                if ("YYYY->".equals(mKey)) {
                    requestSavePayInfo1(data.getData());
                }
            } else if (statusCode == 3) {
                dismisHUD();
                Toast.makeText(PayByBeanActivity.this, msg, Toast.LENGTH_SHORT).show();
                showSetPwdDialog();
            } else {
                dismisHUD();
                Toast.makeText(PayByBeanActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /***
     * 保存支付相关信息接口1 (YYYY->)
     */


    private void requestSavePayInfo1(String member_safety_code) {
        // Unlike the order path, this request carries no password, only the safety code returned
        // by the password check, and it goes out through GetAny rather than Post.
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put(KEY_MEMBER_SAFETY_CODE, member_safety_code);
        parms.put(KEY_STORE_ID, storeId);
        parms.put(KEY_PRICE, price);
        Log.d(TAG, "requestSavePayInfo: " + member_safety_code);
        Log.d(TAG, "requestSavePayInfo: " + storeSafetyCode);
        Log.d(TAG, "requestSavePayInfo: " + price);

        HttpRequest.GetAny(UrlConstacts.SAVE_PAY_BEAN_INFO1, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null) {
                    parseSavePayInfoResult(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                Toast.makeText(PayByBeanActivity.this, R.string.pay_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***
     * 保存支付相关信息接口2：按订单编号支付
     *
     * @param ordersn 订单编号
     */
    private void requestSavePayInfo2(String ordersn) {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put(KEY_ORDER_SN, ordersn);
        parms.put(KEY_STORE_ID, storeId);
        parms.put(KEY_PRICE, price);
        // The password is sent as an MD5 digest of its bytes in the platform default charset.
        parms.put("member_pay_password", MD5.getMessageDigest(mPassword.getBytes()));

        HttpRequest.Post(UrlConstacts.SAVE_PAY_BEAN_INFO2, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null) {
                    parseSavePayInfoResult(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                Toast.makeText(PayByBeanActivity.this, R.string.pay_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void parseSavePayInfoResult(String result) {
        Log.d(TAG, "parseSavePayInfoResult: " + result);
        NoDataResult data = JSON.parseObject(result, NoDataResult.class);
        if (data != null) {
            int statusCode = data.getStatus();
            String msg = data.getOut_txt();
            // The server message is shown whatever the status; only status 1 moves on to the
            // result screen.
            Toast.makeText(PayByBeanActivity.this, msg, Toast.LENGTH_SHORT).show();
            if (statusCode == 1) {
                goPayBeanSuccessAct();
                // Finishing after starting the result screen takes this activity off the back
                // stack, so pressing back does not return to the paid form.
                finish();
            }
        }
    }

    /***
     * 进入积分付款成功页面
     */

    private void goPayBeanSuccessAct() {
        // Passes price, which in amount-entry mode holds the formatted amount the user typed.
        PayBeanResultActivity.startAct(this, storeName, price);


    }

    private void showPayWindow() {

        // Relies on mPopupWindowUtil having been created in initView.
        mPopupWindowUtil.showBottomWithAlpha(0);
    }


    @Override
    protected void _onDestroy() {

    }

    @OnClick({R.id.ly_back, R.id.btn_pay_bean})
    public void onViewClicked(View view) {
        // The view binding routes clicks on both ids to this method.
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.btn_pay_bean:
                Utils.hideKeyboard(view);
                attemptPay();
                break;
        }
    }

    private void attemptPay() {
        // Without a pay password, the set-password prompt opens instead of the payment popup.
        if (!QzPayApplication.getInstance().getPersonInfo().isPaypwd()) {
            showSetPwdDialog();
        } else {
            if (ACTION_INPUT_MONEY.equals(mAction)) {
                Double money;
                try {
                    // For example, "12.5" parses to 12.5 and is stored below as "12.50", while ""
                    // or "abc" throws NumberFormatException and becomes 0.
                    money = Double.valueOf(mEtInputMoney.getText().toString());
                } catch (NumberFormatException e) {
                    // 空或非法输入按 0 处理
                    money = 0.0;
                }
                // A zero amount, including empty or unparsable input, stops here with a prompt, so
                // no popup opens.
                if (money == 0) {
                    ToastHelper.getInstance().displayToastShort("请输入积分数量");
                    return;
                } else {
                    DecimalFormat df = new DecimalFormat("######0.00");
                    // Overwrites price, so the later requests and the result screen use the typed
                    // amount instead of the zero from the intent.
                    price = df.format(money);
                }
            }
            showPayWindow();
        }
    }

    /**
     * 已设置支付密码时弹出密码键盘，否则提示去设置
     */
    private void showSetPwdDialog() {
        // attemptPay reaches this only when no password is set. parseCheckPayPwdResult calls it on
        // status 3 regardless, and there a set password reopens entry in a keyboard dialog.
        if (QzPayApplication.getInstance().getPersonInfo().isPaypwd()) {
            mKeyBoard = new KeyBoardDialog(this, getDecorViewDialog());
            mKeyBoard.show();
        } else {
            final NormalDialog dialog = new NormalDialog(this);
            dialog.content("您还没设置支付密码").btnText("取消", "去设置").show();
            // The first listener handles the cancel button and the second the go-to-settings
            // button, in the order given to btnText.
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            startActivity(new Intent(
                                    PayByBeanActivity.this,
                                    Change_Pay_Password_Activity.class
                            ));
                        }
                    });
        }

    }
}
