/*
 * Binds balance log entries into RecyclerView rows that reuse the buy-back record item layout,
 * showing date, type and available amount. The adapter starts with no data, and items are supplied
 * later through BaseQuickAdapter's data methods.
 */
package com.dradafen.qzpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.bean.BalanceLogData;
import com.dradafen.qzpay.qzpay.R;

public class BalanceLogAdapter extends BaseQuickAdapter<BalanceLogData.DataBean, BaseViewHolder> {
    public BalanceLogAdapter() {
        super(R.layout.item_buy_back_record, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BalanceLogData.DataBean dataBean) {
        // Each setText returns the holder, so the three fields are set in one chain.
        baseViewHolder.setText(R.id.tv_date, dataBean.getLg_add_time())
                .setText(R.id.tv_type, dataBean.getLg_type())
                .setText(R.id.tv_money, dataBean.getLg_av_amount());
    }
}
