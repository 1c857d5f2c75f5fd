/*
 * Lists the member's balance log. The constructor requests page 0 from the server for the member
 * held by the application. When a reply with status 1 and data arrives, its entries are appended
 * and the list is redrawn. Until then, and after any other reply, the list stays empty. Each row
 * shows the entry's time, type and available amount in the buy-back record layout.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.BalanceLogData;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.UrlConstacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet details: the member's balance change log, loaded when the adapter is made.
 */
public class WalletDetails_Adapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty and only grows. Only one request is made per adapter, so the list holds at most
     * one server page.
     */
    private List<BalanceLogData.DataBean> logs = new ArrayList<>();

    public WalletDetails_Adapter(Context context) {
        inflater = LayoutInflater.from(context);
        Map<String, Object> parms = new HashMap<>();
        // The member id comes from the application's stored person info at the moment the adapter
        // is built.
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put(Constants.KEY_PAGE, 0);
        // The request is asynchronous, so the constructor returns with an empty list.
        HttpRequest.GetAny(UrlConstacts.BANLANCE_LOG, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BalanceLogData data = JSON.parseObject(result, BalanceLogData.class);
                // A reply that parses but has another status, or has no data, leaves the list
                // unchanged.
                if (data != null && data.getStatus() == 1 && data.getData() != null) {
                    logs.addAll(data.getData());
                    // Appending and then notifying makes the attached list view count the rows
                    // again.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int i) {
        return logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_buy_back_record, null);
        }
        BalanceLogData.DataBean log = logs.get(i);
        ((TextView) view.findViewById(R.id.tv_date)).setText(log.getLg_add_time());
        ((TextView) view.findViewById(R.id.tv_type)).setText(log.getLg_type());
        ((TextView) view.findViewById(R.id.tv_money)).setText(log.getLg_av_amount());
        return view;
    }
}
