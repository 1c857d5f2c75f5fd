/*
 * Binds bank cards into RecyclerView rows that BaseItemDraggableAdapter can make draggable or
 * swipeable, showing the bank name and card number. The adapter starts with no data. Clicks on the
 * ly_bank area are not handled here; they are reported through the adapter's child-click listener.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.qzpay.bean.BankCardInfo;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class BankListAdapter extends BaseItemDraggableAdapter<BankCardInfo, BaseViewHolder> {
    private List<BankCardInfo> lists;
    private Context mContext;

    public BankListAdapter(Context mContext) {
        super(R.layout.item_bank_list, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankCardInfo bankCardInfo) {
        baseViewHolder.setText(R.id.tv_bank_name, bankCardInfo.getBank_name())
                .setText(R.id.tv_bank_number, bankCardInfo.getBank_number())
                .addOnClickListener(R.id.ly_bank);
    }
}
