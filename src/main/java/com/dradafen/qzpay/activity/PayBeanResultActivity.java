/*
 * Shows the result of a payment to a store, with the store name and amount passed in through
 * intent extras. Callers open it with startAct, which writes both extras; _onCreate binds the
 * views with ButterKnife and fills the two texts from them. The back row and the done button both
 * just close the screen.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.qzpay.R;

public class PayBeanResultActivity extends BaseActivity {
    @BindView(R.id.ly_back)
    LinearLayout mLyBack;//返回
    @BindView(R.id.btn_pay_bean)
    Button mBtnPayBean;//完成
    @BindView(R.id.tv_pay_bean_result_price)
    TextView mTvPayBeanPrice;//价格金额
    @BindView(R.id.tv_pay_bean_result_store)
    TextView mTvPayBeanResultStore;//店铺名称
    /**
     * Shared by startAct and initView; a mismatch would leave both texts blank.
     */
    private static String KEY_STORE_NAME = "store_name";
    private static String KEY_PRICE = "price";
    private String storeName;
    private String price;


    public static void startAct(Context context, String store_name, String price) {
        Intent intent = new Intent(context, PayBeanResultActivity.class);
        intent.putExtra(KEY_STORE_NAME, store_name);
        intent.putExtra(KEY_PRICE, price);
        context.startActivity(intent);
    }


    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_bean_result);
        // Must precede initView, since the bound fields are null until bind runs.
        ButterKnife.bind(this);
        //初始化view
        initView();

    }

    /**
     * 初始化view
     */
    private void initView() {
        Intent intent = getIntent();
        storeName = intent.getStringExtra(KEY_STORE_NAME);
        price = intent.getStringExtra(KEY_PRICE);
        mTvPayBeanPrice.setText(price);
        mTvPayBeanResultStore.setText(storeName);
    }


    @Override
    protected void _onDestroy() {

    }

    @OnClick({R.id.ly_back, R.id.btn_pay_bean})
    public void onViewClicked(View view) {
        // Both clicks only close the activity; no result is sent back to the caller.
        switch (view.getId()) {
            case R.id.ly_back:
                finish();

                break;
            case R.id.btn_pay_bean:

                finish();
                break;
        }
    }
}
