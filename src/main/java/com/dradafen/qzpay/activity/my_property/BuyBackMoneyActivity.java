/*
 * Shows a member's shopping bean totals and a paged balance log. Start-up sends two independent
 * requests keyed by the logged-in person's member id: one fills the available and buy-back totals,
 * the other appends a page of log entries to a list shared with the adapter. Scrolling to the end
 * asks for another page, and currentPage advances only after a non-empty page arrives. The
 * buy-back button opens BalanceBuyBackActivity for a result, and on RESULT_OK only the totals are
 * fetched again.
 */
package com.dradafen.qzpay.activity.my_property;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.BalanceBuyBackActivity;
import com.dradafen.qzpay.adapter.BalanceLogAdapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.BalanceData;
import com.dradafen.qzpay.bean.BalanceLogData;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyBackMoneyActivity extends BaseActivity {


    @BindView(R.id.ly_back)
    LinearLayout mLyBack;
    @BindView(R.id.tv_all_beans)
    TextView mTvAllBeans;
    @BindView(R.id.tv_can_buy_back_beans)
    TextView mTvCanBuyBackBeans;
    @BindView(R.id.rv_balance_log)
    RecyclerView mRvBalanceLog;
    @BindView(R.id.btn_buy_back)
    Button mBtnBuyBack;

    /**
     * Next log page to send, starting at 0; only a non-empty page raises it, so after a failure
     * the next load asks for the same page again.
     */
    private int currentPage = 0;
    /**
     * Links startActivityForResult in onViewClicked with the check in onActivityResult.
     */
    private final int REQUEST_CODE_BUY_BACK = 1; //购买回购请求

    private float allBeans = 0; //可用购物豆
    private float canBuyBackBeans = 0;  //可回购购物豆数量

    private List<BalanceLogData.DataBean> listBanlanceLog;
    private BalanceLogAdapter mAdapter;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.buybackmoney_activity);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Only the log request's callbacks dismiss this indicator, so its closing does not wait
        // for the balance request.
        showProgress(true);
        requestBalanceData();
        requestBalanceLogData(currentPage);
    }

    private void requestBalanceData() {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.GetAny(UrlConstacts.BANLANCE, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (null != result) {
                    BalanceData balanceData = JSON.parseObject(result, BalanceData.class);
                    if (balanceData.getStatus() == 1) {
                        // Both amounts arrive as strings; Float.parseFloat throws on a null or
                        // non-numeric value, and the label shows the float form, so "10" appears
                        // as "10.0".
                        allBeans = Float.parseFloat(balanceData.getData().getAvailable_predeposit());
                        canBuyBackBeans = Float.parseFloat(balanceData.getData().getBuy_back_bean());
                        mTvAllBeans.setText(String.valueOf(allBeans));
                        mTvCanBuyBackBeans.setText(String.valueOf(canBuyBackBeans));
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void requestBalanceLogData(int page) {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        // The page sent is the currentPage field, which changes only in the non-empty success
        // branch below.
        parms.put(Constants.KEY_PAGE, currentPage);
        HttpRequest.GetAny(UrlConstacts.BANLANCE_LOG, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (null != result) {
                    BalanceLogData balanceLogData = JSON.parseObject(result, BalanceLogData.class);
                    if (balanceLogData.getStatus() == 1) {
                        if (balanceLogData.getData().size() > 0) {
                            // Pages accumulate in listBanlanceLog and the whole list is handed to
                            // the adapter again; after pages 0 and 1 of 10 entries each, the
                            // adapter holds 20 entries and currentPage is 2.
                            listBanlanceLog.addAll(balanceLogData.getData());
                            mAdapter.setNewData(listBanlanceLog);
                            mAdapter.loadMoreComplete();
                            currentPage++;
                        } else {
                            // An empty page marks the end of the log, so the adapter stops asking
                            // for more.
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // A status other than 1 marks the load as failed; currentPage stays
                        // unchanged.
                        mAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                mAdapter.loadMoreFail();
            }
        });
    }

    private void initView() {
        mAdapter = new BalanceLogAdapter();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs when the list is scrolled to its end while loading more is enabled.
                requestBalanceLogData(currentPage + 1);
            }
        }, mRvBalanceLog);
        mRvBalanceLog.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvBalanceLog.setAdapter(mAdapter);

        // Created before initData starts any request, because the log callback appends to it.
        listBanlanceLog = new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BUY_BACK && resultCode == RESULT_OK) {
            // Only the totals are refreshed after a buy-back; the log list is left as it was.
            requestBalanceData();
        }
    }

    @Override
    protected void _onDestroy() {

    }


    @OnClick({R.id.ly_back, R.id.btn_buy_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.btn_buy_back:
                Intent intent = new Intent(this, BalanceBuyBackActivity.class);
                startActivityForResult(intent, REQUEST_CODE_BUY_BACK);
                break;
        }
    }
}
