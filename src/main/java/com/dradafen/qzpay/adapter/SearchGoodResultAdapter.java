/*
 * Shows goods search results as text rows, each labelled with the goods name. Inflation, recycling
 * and list updates come from TextRowAdapter.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;

import com.dradafen.qzpay.bean.SearchGood;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class SearchGoodResultAdapter extends TextRowAdapter<SearchGood> {

    public SearchGoodResultAdapter(Context context, List<SearchGood> results) {
        super(context, results, R.layout.item_search_result, R.id.tv_search_result);
    }

    @Override
    protected String text(SearchGood row) {
        return row.getGoods_name();
    }
}
