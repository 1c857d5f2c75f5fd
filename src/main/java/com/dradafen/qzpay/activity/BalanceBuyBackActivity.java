/*
 * Runs a screen where a member converts a balance into a payout to a bank card. On creation it
 * fetches the member's totals, fee, password flag and saved card from the server and fills the
 * views. A text watcher turns each edit of the amount field into inputBean and a preview of the
 * net amount. The confirm button checks the amount and card, then either opens a pay-password
 * popup or leads the member to set a password. The entered password triggers a POST, and a success
 * status closes the screen with RESULT_OK, while bank screens report back through
 * onActivityResult, which refreshes the card panel.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dradafen.qzpay.activity.welcome.BuyBackRecordActivity;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.BankCardInfo;
import com.dradafen.qzpay.bean.BuyBackData;
import com.dradafen.qzpay.bean.NoDataResult;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.KeyBoardDialog;
import com.dradafen.qzpay.util.NiceSpinner;
import com.dradafen.qzpay.util.PayPasswordView2;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.popuwindow.PopupWindowUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BalanceBuyBackActivity extends BaseActivity {

    @BindView(R.id.ly_back)
    LinearLayout mLyBack;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_number)
    TextView mTvBankNumber;
    @BindView(R.id.ly_bank)
    LinearLayout mLyBank;
    @BindView(R.id.et_trade_in)
    EditText mEtTradeIn;
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.tv_buy_back)
    TextView mTvBuyBack;
    @BindView(R.id.tv_time_huigou)
    TextView mTvTimeHuigou;
    @BindView(R.id.ly_tishi1)
    LinearLayout mLyTishi1;
    @BindView(R.id.tv_deposit_charge)
    TextView mTvDepositCharge;
    @BindView(R.id.tv_reality_trade_in)
    TextView mTvRealityTradeIn;
    @BindView(R.id.ly_tishi2)
    LinearLayout mLyTishi2;
    @BindView(R.id.ly_tishi3)
    LinearLayout mLyTishi3;
    @BindView(R.id.btn_huigou)
    Button mBtnHuigou;
    @BindView(R.id.ly_not_set_bank)
    LinearLayout mLyNotSetBank;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.nice_spinner)
    NiceSpinner mNiceSpinner;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.textView4)
    TextView mTextView4;


    private BuyBackData mData;

    private KeyBoardDialog mKeyBoard;    //弹出数字键盘输入密码
    /**
     * Password input used as popup content; getDecorViewDialog replaces it on every call, so the
     * listener's mPayView always refers to the newest instance.
     */
    private PayPasswordView2 mPayView;
    /**
     * Bottom popup anchored on the back row that hosts the pay-password view; touches outside it
     * do not dismiss it.
     */
    private PopupWindowUtil mPopupWindowUtil;
    /**
     * Request codes let onActivityResult tell a newly added card from one picked in the list,
     * though both results are handled the same way.
     */
    private int REQUEST_CODE_ADD_BANK = 1;
    private int REQUEST_CODE_SELECT_BANK = 2;

    /**
     * Totals from the server: allBeans is only displayed, while canBuyBackBeans is the upper bound
     * in attempBuyBack and feeds the preview.
     */
    private float allBeans = 0;
    private float canBuyBackBeans = 0;
    /**
     * Copied from the server's member_paypwd flag, where 0 means no password; it decides whether
     * confirm opens the popup or the set-password path.
     */
    private boolean isSetPayPassword = false;
    private String mPassword;
    private float realBuyBackBean = 0;  //实际兑换回购积分数
    /**
     * Also the lower bound in attempBuyBack and the amount subtracted in the preview, e.g. a fee
     * of 100 on input 500 previews 400.
     */
    private float chargeBean = 0;   //手续费，起购数
    /**
     * Updated by the text watcher on every edit, so it is 0 while the field is empty; this is the
     * value posted as buy_back_money.
     */
    private long inputBean = 0;   //输入的回购积分
    /**
     * Null until the server returns a card or another screen returns one; a null card or an empty
     * card id counts as no card everywhere.
     */
    private BankCardInfo bankCardInfo = null;
    /**
     * Spinner labels whose positions map to buyBackType as position + 1.
     */
    private String[] buyBackTypeStr = {"推荐回赠", "业务员回赠"};
    private int buyBackType = 1;    //1-推荐回赠，2-业务员回赠

    /**
     * Launches this screen with the amount stored as a float extra under Constants.KEY_PARM.
     */
    public static void startAct(Context context, float canBuyBackBean) {
        Intent intent = new Intent();
        intent.putExtra(Constants.KEY_PARM, canBuyBackBean);
        intent.setClass(context, BalanceBuyBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Views are bound before initView touches them; progress is shown first, and the defaults
     * request's callbacks call dismisHUD.
     */
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.balancebuyback_activity);
        ButterKnife.bind(this);
        showProgress(true);
        initView();
        initData();
    }

    @Override
    protected void _onDestroy() {

    }

    /**
     * Wires the amount watcher, shows the no-card panel because bankCardInfo is still null here,
     * builds the password popup once and fills the type spinner.
     */
    private void initView() {
        mEtTradeIn.addTextChangedListener(new EditChangedListener());
        initBankInfoView(bankCardInfo);
        mPopupWindowUtil = new PopupWindowUtil(mLyBack);
        mPopupWindowUtil.setContentView(getDecorViewDialog());
        mPopupWindowUtil.setOutsideTouchable(false);

        mNiceSpinner.attachDataSource(Arrays.asList(buyBackTypeStr));
        mNiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives type 1 and position 1 gives type 2, the values later posted as
                // type.
                buyBackType = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds a fresh password view: confirm stores the password, clears the input, closes the
     * popup, shows progress and posts the buy-back; forget opens the change-password screen;
     * cancel only closes the popup.
     */
    protected View getDecorViewDialog() {
        mPayView = PayPasswordView2.getInstance("", this, new PayPasswordView2.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mPassword = password;
                mPayView.clearUI();
                mPopupWindowUtil.dismiss();
                showProgress(false);
                requestBuyBackRecord(mPassword);
            }

            @Override
            public void onForgetPS() {
                Utils.d("忘记密码");
                startActivity(new Intent(BalanceBuyBackActivity.this, Change_Pay_Password_Activity.class));
            }

            @Override
            public void onCancelPay() {
                mPopupWindowUtil.dismiss();
            }
        });
        return mPayView.getView();
    }

    /**
     * Reached only when the server flag says no password; it rechecks the application's cached
     * person info and, if that reports a password, opens a keyboard dialog with a new password
     * view, otherwise offers a dialog whose second button opens the change-password screen.
     */
    private void showSetPwdDialog() {
        if (QzPayApplication.getInstance().getPersonInfo().isPaypwd()) {
            //已设置支付密码
            mKeyBoard = new KeyBoardDialog(this, getDecorViewDialog());
            mKeyBoard.show();
        } else {
            //未设置支付密码
            final NormalDialog dialog = new NormalDialog(this);
            dialog.content("您还没设置支付密码")
                    .btnText("取消", "去设置")
                    .show();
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
                            startActivity(new Intent(BalanceBuyBackActivity.this, Change_Pay_Password_Activity.class));
                        }
                    });
        }
    }


    private void initData() {
        requestBuyBackData();
    }

    private void initBankInfoView(BankCardInfo bankInfo) {
        Log.d(TAG, "initBankInfoView: " + (bankInfo == null ? "bankInfo--> null" : "bankInfo--> not null"));
        // Switches between the card panel and the add-card panel, e.g. right after creation the
        // add-card panel shows.
        if (bankInfo == null || TextUtils.isEmpty(bankInfo.getCard_id())) {
            mLyBank.setVisibility(View.GONE);
            mLyNotSetBank.setVisibility(View.VISIBLE);
            return;
        }
        mLyBank.setVisibility(View.VISIBLE);
        mLyNotSetBank.setVisibility(View.GONE);
        mTvBankName.setText(bankInfo.getBank_name());
        // The card number is shown after the bank_num string resource.
        mTvBankNumber.setText(getResources().getString(R.string.bank_num)+bankInfo.getBank_number());
    }

    /**
     * 请求回购默认
     */
    private void requestBuyBackData() {
        // Only the member id is sent; the reply carries totals, fee, password flag and card.
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());

        HttpRequest.GetAny(UrlConstacts.BUY_BACK, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                // A null body is ignored, leaving zero totals and the no-card panel.
                if (result != null) {
                    parseBuyBackData(result);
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
     * 解析回购默认数据
     */
    private void parseBuyBackData(String result) {
        mData = JSON.parseObject(result, BuyBackData.class);
        // Values are applied only when status is 1; any other status leaves the screen at its
        // initial state.
        if (mData.getStatus() == 1) {
            isSetPayPassword = mData.getData().getMember_paypwd() == 0 ? false : true;
            bankCardInfo = mData.getData().getCard_info();
            // The total and the fee arrive as strings and go through Float.parseFloat, which
            // throws NumberFormatException on non-numeric text.
            allBeans = Float.parseFloat(mData.getData().getBuy_back_bean());
            canBuyBackBeans = mData.getData().getCan_buy_back();
            chargeBean = Float.parseFloat(mData.getData().getDeposit_charge());

            mTvBuyBack.setText(String.valueOf(allBeans));
            mTvTimeHuigou.setText(String.valueOf(canBuyBackBeans));
            mTvDepositCharge.setText(String.format(getResources().getString(R.string.tip_buy_back), String.valueOf(chargeBean)));
            // Refreshes the card panel with the server's card, which may be null.
            initBankInfoView(bankCardInfo);
        }
    }


    @OnClick({R.id.ly_back, R.id.tv_title_right, R.id.ly_bank, R.id.ly_not_set_bank, R.id.btn_huigou})
    public void onViewClicked(View view) {
        // Shared intent used only by the two bank cases, which differ in target screen and request
        // code.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.tv_title_right:
                BuyBackRecordActivity.start(this);
                break;
            case R.id.ly_bank:
                intent.setClass(BalanceBuyBackActivity.this, BankListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_BANK);
                break;
            case R.id.ly_not_set_bank:
                intent.setClass(BalanceBuyBackActivity.this, AddBankActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_BANK);
                break;
            case R.id.btn_huigou:
                attempBuyBack();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both paths expect the chosen BankCardInfo as a parcelable under Constants.KEY_PARM; a
        // cancelled result keeps the current card.
        if (requestCode == REQUEST_CODE_ADD_BANK) {
            if (resultCode == RESULT_OK) {
                bankCardInfo = data.getParcelableExtra(Constants.KEY_PARM);
                initBankInfoView(bankCardInfo);
            }
        } else if (requestCode == REQUEST_CODE_SELECT_BANK) {
            if (resultCode == RESULT_OK) {
                bankCardInfo = data.getParcelableExtra(Constants.KEY_PARM);
                initBankInfoView(bankCardInfo);
            }
        }
    }


    /**
     * 尝试回购
     */
    private void attempBuyBack() {
        // Checks run in order and stop at the first failure with a toast: empty text, zero or
        // below the fee, above canBuyBackBeans, not a multiple of 100, then missing card. With fee
        // 100 and limit 1000, 250 fails the multiple-of-100 rule and 300 passes.
        if (TextUtils.isEmpty(mEtTradeIn.getText().toString())) {
            Toast.makeText(this, "请输入置换的数量", Toast.LENGTH_SHORT).show();
            return;
        }
        if (inputBean == 0 || inputBean < chargeBean) {
            Toast.makeText(this, "最小置换数为" + chargeBean, Toast.LENGTH_SHORT).show();
            return;
        }
        if (inputBean > canBuyBackBeans) {
            Toast.makeText(this, "最大置换数为" + canBuyBackBeans, Toast.LENGTH_SHORT).show();
            return;
        }
        if (inputBean % 100 != 0) {
            Toast.makeText(this, "置换数量需为100的整数倍", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bankCardInfo == null || TextUtils.isEmpty(bankCardInfo.getCard_id())) {
            Toast.makeText(this, "请选择一个银行卡", Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the server's flag; the popup path assumes a password already exists.
        if (!isSetPayPassword) {
            showSetPwdDialog();
        } else {
            showPayWindow();
        }

    }

    private void showPayWindow() {
        // Shows the popup built in initView; its confirm callback continues in
        // requestBuyBackRecord.
        mPopupWindowUtil.showBottomWithAlpha(0);
    }

    private void requestBuyBackRecord(String pay_password) {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        // bankCardInfo was checked by attempBuyBack before the popup could open; the amount is the
        // long inputBean and type is 1 or 2 from the spinner.
        parms.put("card_id", bankCardInfo.getCard_id());
        parms.put("buy_back_money", inputBean);
        parms.put("pay_password", pay_password);
        parms.put("type", buyBackType);
        HttpRequest.Post(UrlConstacts.BUY_BACK_RECORD, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null) {
                    parseBuyBackRecordData(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });
    }

    private void parseBuyBackRecordData(String result) {
        NoDataResult data = JSON.parseObject(result, NoDataResult.class);
        if (data != null) {
            // Any parsed reply's message is shown; only status 1 returns RESULT_OK to the caller
            // and closes the screen, so other statuses leave the form open for another try.
            Toast.makeText(this, data.getOut_txt(), Toast.LENGTH_SHORT).show();
            if (data.getStatus() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Keeps the hint panels and the net preview in step with the amount field.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            // Resets to the empty-field hints before each change; afterTextChanged then settles
            // the final state.
            mLyTishi1.setVisibility(View.VISIBLE);
            mLyTishi2.setVisibility(View.INVISIBLE);
            mLyTishi3.setVisibility(View.VISIBLE);

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputStr = s.toString();
            // Non-empty input hides the first hint, hides the third and shows the preview panel;
            // empty input restores the hints.
            if (inputStr.length() > 0) {
                mLyTishi1.setVisibility(View.GONE);
                mLyTishi3.setVisibility(View.INVISIBLE);
                mLyTishi2.setVisibility(View.VISIBLE);
            } else {
                mLyTishi1.setVisibility(View.VISIBLE);
                mLyTishi2.setVisibility(View.INVISIBLE);
                mLyTishi3.setVisibility(View.VISIBLE);
            }

            // Empty text maps to 0; Long.parseLong accepts only an optional sign and digits within
            // long range and raises NumberFormatException for anything else.
            inputBean = Long.parseLong(inputStr.length() > 0 ? inputStr : "0");
            // At or below the fee, or with a zero limit, the preview is 0; within the limit it is
            // input minus fee; above it, limit minus fee. With fee 100 and limit 1000: 80 gives 0,
            // 500 gives 400, 1500 gives 900.
            if (inputBean <= chargeBean || canBuyBackBeans == 0) {
                realBuyBackBean = 0;
            } else if (inputBean > chargeBean && inputBean <= canBuyBackBeans) {
                realBuyBackBean = inputBean - chargeBean;
            } else if (inputBean > canBuyBackBeans) {
                realBuyBackBean = canBuyBackBeans - chargeBean;
            }
            mTvRealityTradeIn.setText("" + realBuyBackBean);
            // Rewrites the fee hint with the fee loaded from the server.
            mTvDepositCharge.setText(String.format(getResources().getString(R.string.tip_buy_back), String.valueOf(chargeBean)));
        }
    }
}
