/*
 * Binds integral log entries to rows showing order money, time and preferential bean amount
 * through the quick adapter's convert callback.
 */
package com.dradafen.qzpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.bean.InterLogData;
import com.dradafen.qzpay.qzpay.R;

//积分记录账单适配器
public class InterLogAdapter extends BaseQuickAdapter<InterLogData.DataBean, BaseViewHolder> {

   public  InterLogAdapter()
   {
       // Passes null data, so the adapter starts with no rows until data is supplied to the base
       // adapter.
       super(R.layout.item_inter_log, null);
   }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InterLogData.DataBean dataBean) {

        baseViewHolder.setText(R.id.tv_category,dataBean.getLg_order_money())
                .setText(R.id.tv_order_time,dataBean.getLg_add_time())
                .setText(R.id.tv_youhuidou,dataBean.getLg_preferential_bean());
    }
}
