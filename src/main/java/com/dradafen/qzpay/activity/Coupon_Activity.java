/*
 * Shows the logged-in member's coupon summary and the order rows the coupons came from. The list
 * gets a header holding the totals, and its adapter is bound to an empty list. A single GET
 * request keyed by member id returns JSON, which fastjson parses into CouponsData. When the status
 * is 1, the header texts are filled and the order rows are appended to the list the adapter
 * already holds. findViews must run before initData, because initData binds the adapter to the
 * list view that findViews looks up.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.CouponAdapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.CouponsData;
import com.dradafen.qzpay.model.coupon.CouponItemModel;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.swipemenu.view.SwipeListView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

public class Coupon_Activity extends BaseActivity implements View.OnClickListener {

    private SwipeListView lvOrderInfo;
    private TextView tv_coupon_sum;
    private TextView LookFavorabledou;
    private TextView tv_consume;
    private TextView tv_again_consume;
    /**
     * Header inflated with no parent and added to the list; the four header TextViews are found
     * inside it, not in the activity layout.
     */
    private View vHeader;
    private LinearLayout lyBack;
    private CouponAdapter adapter;
    /**
     * The adapter keeps this same list, so parseCouponsData appends to it and notifies rather than
     * replacing it.
     */
    private ArrayList<CouponItemModel> orderInfoList;

    private int page = 1;//第几页
    private boolean load = false;// 是否加载过
    private boolean fresh = false;// 是否刷新过


    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews, which looks up ly_back and lv_order_info in it.
        setContentView(R.layout.coupon_activity);
        findViews();
        initData();
    }

    @Override
    protected void _onDestroy() {

    }

    private void findViews() {
        vHeader = getLayoutInflater().inflate(R.layout.header_coupon, null);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        lyBack.setOnClickListener(this);
        tv_coupon_sum = (TextView) vHeader.findViewById(R.id.tv_coupon_sum);
        LookFavorabledou = (TextView) vHeader.findViewById(R.id.tv_look_favorable_dou);
        tv_consume = (TextView) vHeader.findViewById(R.id.tv_consume);
        tv_again_consume = (TextView) vHeader.findViewById(R.id.tv_again_consume);
        LookFavorabledou.setOnClickListener(this);
        lvOrderInfo = (SwipeListView) findViewById(R.id.lv_order_info);
        // Pull-to-load and pull-to-refresh are both off, so the one request from initData is the
        // only source of rows.
        lvOrderInfo.setPullLoadEnable(false);
        lvOrderInfo.setPullRefreshEnable(false);
        lvOrderInfo.addHeaderView(vHeader);
        lvOrderInfo.setSelectionAfterHeaderView();

    }

    private void initData() {
        orderInfoList = new ArrayList<>();
        adapter = new CouponAdapter(this, orderInfoList);
        lvOrderInfo.setAdapter(adapter);
        // The progress HUD shown here is dismissed by both request callbacks, on success or on
        // error.
        showProgress(false);
        getCouponsData();

    }

    private void getCouponsData() {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.GetAny(UrlConstacts.COUPONS, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                // A null body skips parsing; the HUD has already been dismissed above.
                if (result != null) {
                    parseCouponsData(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                ex.printStackTrace();

            }
        });
    }

    private void parseCouponsData(String result) {
        Log.d(TAG, "parseCouponsData: " + result);

        CouponsData couponsData = JSON.parseObject(result, CouponsData.class);

        // Any status other than 1 leaves the header and list untouched.
        if (couponsData.getStatus() == 1) {
            tv_coupon_sum.setText(couponsData.getData().getCoupons_num() + "张");
            // Both amounts arrive as strings, and a non-numeric string makes Float.parseFloat
            // throw. For example, back_bean "3.5" and coupons_value "10" show "3.5" and "6.50".
            float backBean = Float.parseFloat(couponsData.getData().getBack_bean());
            float couponsValue = Float.parseFloat(couponsData.getData().getCoupons_value());
            tv_consume.setText("" + backBean);
            tv_again_consume.setText(new Formatter().format("%.2f",couponsValue-backBean).toString());
            // Rows are appended only when order_info has entries, and an empty list keeps the
            // empty adapter.
            if (couponsData.getData().getOrder_info().size() > 0) {
                orderInfoList.addAll(couponsData.getData().getOrder_info());
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            // The header link opens the bean summary screen.
            case R.id.tv_look_favorable_dou:
                Intent intent = new Intent(this, FavoraBledou_Activity.class);
                startActivity(intent);
                break;
        }
    }
}
