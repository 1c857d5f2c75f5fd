/*
 * Binds each PreferentialLogData.DataBean to an item_preferential_log row through
 * BaseQuickAdapter, which handles inflation and view holding. convert writes the record's add
 * time, daily value and preferential-bean amount into three text views.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.bean.PreferentialLogData;
import com.dradafen.qzpay.qzpay.R;

public class PreferentialLogAdapter extends BaseQuickAdapter<PreferentialLogData.DataBean, BaseViewHolder> {


    public PreferentialLogAdapter(Context context) {
        super(R.layout.item_preferential_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreferentialLogData.DataBean item) {
        helper.setText(R.id.tv_order_time, item.getLg_add_time())
                .setText(R.id.tv_category, item.getLg_daily_value())
                .setText(R.id.tv_youhuidou, item.getLg_preferential_bean());

    }
}
