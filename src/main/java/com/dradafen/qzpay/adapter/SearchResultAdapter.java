/*
 * Shows store search results as text rows labelled with each store's name. It uses the same layout
 * and text id as SearchGoodResultAdapter, so both result lists look alike.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;

import com.dradafen.qzpay.bean.SearchBean;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class SearchResultAdapter extends TextRowAdapter<SearchBean.Result_SN> {

    public SearchResultAdapter(Context context, List<SearchBean.Result_SN> results) {
        super(context, results, R.layout.item_search_result, R.id.tv_search_result);
    }

    @Override
    protected String text(SearchBean.Result_SN row) {
        return row.getStore_name();
    }
}
