/*
 * Binds each log entry's order amount, add time and bean amount to a row through
 * BaseQuickAdapter's convert callback.
 */
package com.dradafen.qzpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.bean.SaleManLogData;
import com.dradafen.qzpay.qzpay.R;

public class SaleManLogAdapter extends BaseQuickAdapter<SaleManLogData.DataBean, BaseViewHolder> {

    public SaleManLogAdapter() {
        // The adapter starts with no data; rows arrive later through the base class's data
        // methods.
        super(R.layout.item_saleman_log, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SaleManLogData.DataBean dataBean) {
     baseViewHolder.setText(R.id.tv_category,dataBean.getLg_order_money())
         .setText(R.id.tv_order_time,dataBean.getLg_add_time())
         .setText(R.id.tv_youhuidou,dataBean.getLg_preferential_bean());
    }
}
