/*
 * Fills invite history rows with the member's avatar, name and time; convert runs for each row the
 * list binds.
 */
package com.dradafen.qzpay.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.bean.InviteHistoryBean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.CircleImageView;

public class InviteHistoryAdapter extends BaseQuickAdapter<InviteHistoryBean, BaseViewHolder> {
    public InviteHistoryAdapter() {
        super(R.layout.item_invite_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteHistoryBean item) {
        // Glide loads the avatar URL using the row view's context; the view with this id must be a
        // CircleImageView or the cast throws.
        Glide.with(helper.getConvertView().getContext()).load(item.getMember_avatar()).into((CircleImageView) helper.getView(R.id.iv_item_invite_history_avator));
        helper.setText(R.id.tv_item_invite_history_name, item.getMember_name())
                .setText(R.id.tv_item_invite_history_date, item.getMember_time());
    }
}
