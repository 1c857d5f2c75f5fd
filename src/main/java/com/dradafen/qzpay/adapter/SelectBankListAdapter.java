/*
 * Shows bank names as plain strings, one per row, and makes each name tappable so the host screen
 * handles the choice.
 */
package com.dradafen.qzpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.qzpay.R;

public class SelectBankListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectBankListAdapter() {
        super(R.layout.item_select_bank_list, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
       // Registering the text view for child clicks sends taps to the adapter's item-child click
       // listener along with the row position.
       baseViewHolder.setText(R.id.tv_select_bank_list_name,s)
           .addOnClickListener(R.id.tv_select_bank_list_name);
    }
}
