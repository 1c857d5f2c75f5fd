/*
 * Binds messages into rows showing content and date through the quick adapter's convert callback,
 * with the row layout as the only constructor argument.
 */
package com.dradafen.qzpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.bean.Message;
import com.dradafen.qzpay.qzpay.R;

public class MyMessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    public MyMessageAdapter() {
        super(R.layout.item_my_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        helper.setText(R.id.tv_item_my_message_content, item.getContent())
                .setText(R.id.tv_item_my_message_date, item.getDate());
    }
}
