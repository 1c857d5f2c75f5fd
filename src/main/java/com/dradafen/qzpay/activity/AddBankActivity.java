/*
 * Collects a new bank card's details, checks them and submits them to the server for the logged-in
 * member. initData reads the bank.json asset once and parses it as a JSON string array to get the
 * names offered in the picker. Tapping the picker opens a bottom sheet that writes the chosen name
 * into bankName. Tapping add reads the four text fields, validates everything in order and, if all
 * checks pass, sends the values as request parameters. A reply with status 1 closes the screen
 * with RESULT_OK and a BankCardInfo holding the new card id, the bank name and the last four
 * digits.
 */
package com.dradafen.qzpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.BankCardInfo;
import com.dradafen.qzpay.bean.NoDataResult;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.BankCardUtil;
import com.dradafen.qzpay.util.StringUtil;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.dialog.SelectBankDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加银行卡
 */

public class AddBankActivity extends BaseActivity {

    @BindView(R.id.ly_back)
    LinearLayout mLyBack;
    @BindView(R.id.tv_bank_select)
    TextView mTvBankSelect;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_bank_number)
    EditText mEtBankNumber;
    @BindView(R.id.et_opening_brank)
    EditText mEtOpeningBrank;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.btn_addbank)
    Button mBtnAddbank;
    /**
     * Set only by the picker callback, so it stays null until a bank is chosen, and attemptAddBank
     * rejects that case first.
     */
    private String bankName;
    private String userName;
    private String bankNumber;
    private String branchBankName;
    private String phone;
    /**
     * Card id the server returns on success, copied into the BankCardInfo sent back to the caller.
     */
    private String bankId;
    private BankCardInfo bankCardInfo;
    /**
     * Bank names shown by the picker, filled once from the asset in initData; an asset holding
     * ["A","B"] adds two entries.
     */
    List<String> bankList = new ArrayList<>();

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.addbank_activity);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
    }

    private void initData() {
        bankCardInfo = new BankCardInfo();

        bankList.addAll(JSON.parseArray(readLocalJSONFile(), String.class));
        Log.d(TAG, "initData: "+bankList.size());
    }

    @Override
    protected void _onDestroy() {

    }

    @OnClick({R.id.ly_back, R.id.tv_bank_select, R.id.btn_addbank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.tv_bank_select:
                selectBank();
                break;
            case R.id.btn_addbank:
                attemptAddBank();
                break;
        }
    }

    /**
     * 选择银行
     */
    private void selectBank() {

        // The listener stores the chosen name and shows it in the select text. The dialog is not
        // kept, so each tap builds a new one from the same bankList.
        SelectBankDialog dialog = new SelectBankDialog(this, bankList, new SelectBankDialog.OnBankSelectedListener() {
            @Override
            public void onBankSelected(String bank) {
                bankName = bank;
                mTvBankSelect.setText(bankName);
            }
        });
        dialog.gravity(Gravity.BOTTOM);
        dialog.showAnim(new SlideBottomEnter());
        dialog.dismissAnim(new SlideBottomExit());
        dialog.show();

    }


    /**
     * 输入检查
     */
    private void attemptAddBank() {
        // Fields are copied into members when add is tapped, so addBank and parseAddBankResult use
        // exactly the values that were validated.
        userName = mEtUsername.getText().toString();
        phone = mEtUserPhone.getText().toString();
        bankNumber = mEtBankNumber.getText().toString();
        branchBankName = mEtOpeningBrank.getText().toString();

        // Checks run in this order and only the first failure is shown, so one tap reports one
        // problem. The progress HUD and the request start only when every check passes.
        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankNumber) || !BankCardUtil.checkBankCard(bankNumber)) {
            Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(branchBankName)) {
            Toast.makeText(this, "请输入开户支行", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone) || !StringUtil.isMobileNum(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(true);
            addBank();
        }

    }

    /**
     * 添加银行卡
     */
    private void addBank() {
        Map<String, Object> parms = new HashMap<>();
        // The member id comes from the person info held by the application object, so this screen
        // expects a logged-in user.
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put("bank_name", bankName);
        parms.put("user_name", userName);
        parms.put("bank_number", bankNumber);
        parms.put("branch_account", branchBankName);
        parms.put("tel_phone", phone);
        HttpRequest.GetAny(UrlConstacts.ADD_BANK_CARD, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The HUD is dismissed in both the success and the error callback, so it closes
                // whether the request succeeds or fails.
                dismisHUD();
                if (result != null) {
                    parseAddBankResult(result);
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
     * 解析添加银行卡返回的result
     * @param result
     */
    private void parseAddBankResult(String result) {
        NoDataResult res = JSON.parseObject(result, NoDataResult.class);
        if (res != null) {
            int statuCode = res.getStatus();
            String msg = res.getOut_txt();
            // Status 1 is the only success. Any other status shows the server's out_txt and leaves
            // the form open for correction.
            if (statuCode == 1) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                bankId = res.getData();
                bankCardInfo = new BankCardInfo();
                bankCardInfo.setCard_id(bankId);
                bankCardInfo.setBank_name(bankName);
                // Only the last four digits are kept, so 6222021234567890 gives 7890.
                bankCardInfo.setBank_number(bankNumber.substring(bankNumber.length() -4,bankNumber.length() ));
                // The caller receives the card under Constants.KEY_PARM together with RESULT_OK.
                setResult(Activity.RESULT_OK, new Intent().putExtra(Constants.KEY_PARM, bankCardInfo));
                finish();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 读取assets目录下面的json文件
     */
    private String readLocalJSONFile() {
        // Reads the bank.json asset as UTF-8 and joins its lines without separators. This keeps
        // the JSON valid, because line breaks in JSON are only whitespace between tokens.
        BufferedReader reader = null;
        InputStreamReader isReader = null;

        StringBuilder builder = null;
        try {
            isReader = new InputStreamReader(getAssets()
                    .open("bank.json"), "UTF-8");
            reader = new BufferedReader(isReader);
            builder = new StringBuilder();
            for (String temp; (temp = reader.readLine()) != null; ) {
                builder.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (isReader != null)
                    reader.close();
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // builder is still null only when opening the asset failed, and that case returns an empty
        // string. A read error partway through returns whatever had been read so far.
        return builder == null ? "" : builder.toString();

    }

}
