/*
 * Pops up a list of bank names in a RecyclerView and reports the one the user taps. The
 * constructor stores the list and callback, onCreatePopupView inflates the layout and finds the
 * RecyclerView, and setUiBeforShow, which the popup base runs after that, binds the adapter and
 * click handling. A child click hands the name at that position to the listener and then closes
 * the popup.
 */
package com.dradafen.qzpay.widght.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.dradafen.qzpay.adapter.SelectBankListAdapter;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

/**
 * 类描述：线上支付银行
 */

public class SelectBankDialog extends BasePopup<SelectBankDialog> {
    private RecyclerView mRecyclerView;
    private SelectBankListAdapter mAdapter;
    private List<String> mData;
    private Context context;
    private OnBankSelectedListener mBankSelectedListener;

    public interface OnBankSelectedListener {
        void onBankSelected(String bank);    //传入银行名称
    }


    public SelectBankDialog(Context context, List<String> bankList, OnBankSelectedListener listener) {
        super(context);
        mData = bankList;
        mBankSelectedListener = listener;
    }

    @Override
    public View onCreatePopupView() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_select_bank, null);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.rv_dialog_select_bank);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        mAdapter = new SelectBankListAdapter();
        mAdapter.setNewData(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes mData, the same list handed to the adapter, so the name
                // passed on matches the tapped row.
                mBankSelectedListener.onBankSelected(mData.get(i));
                // Dismissing after the callback closes the popup once a bank is chosen, so one
                // popup yields at most one selection per show.
                dismiss();
            }
        });
    }
}
