/*
 * Binds buy-back history records into a sectioned list whose header rows and content rows share
 * one bean type. The base section adapter calls convertHead for header entries and convert for
 * content entries, and one type value given at construction decides the status every content row
 * shows.
 */
package com.dradafen.qzpay.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.bean.BuyBackHistoryBean;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class BuyBackHistoryAdapter extends BaseSectionQuickAdapter<BuyBackHistoryBean, BaseViewHolder> {
    /**
     * Overwritten by the constructor argument and never changed afterwards, so one adapter
     * instance serves a single history type.
     */
    private int mType = Constants.BUYBACK_HISTORY_TYPE_SUCCESS;

    public BuyBackHistoryAdapter(int layoutResId, int sectionHeadResId, List<BuyBackHistoryBean> data, int type) {
        super(layoutResId, sectionHeadResId, data);
        mType = type;
    }


    @Override
    protected void convertHead(BaseViewHolder helper, BuyBackHistoryBean item) {
        helper.setText(R.id.tv_item_buyback_history_header,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyBackHistoryBean item) {
        helper.setText(R.id.tv_item_buyback_history_sn,item.getPdc_sn())
                .setText(R.id.tv_item_buyback_history_amount,item.getPdc_amount())
                .setText(R.id.tv_item_buyback_history_date,item.getPdc_add_time());

        // Only the in-progress and failed types reveal the status view, each with its own fixed
        // text; for any other type the view keeps whatever visibility the layout gives it.
        if(mType == Constants.BUYBACK_HISTORY_TYPE_ING){
            helper.setVisible(R.id.tv_item_buyback_history_status,true)
                    .setText(R.id.tv_item_buyback_history_status,"申请中");
        }else if(mType == Constants.BUYBACK_HISTORY_TYPE_FAIL){
            helper.setVisible(R.id.tv_item_buyback_history_status,true)
                    .setText(R.id.tv_item_buyback_history_status,"申请失败");
        }
    }
}
