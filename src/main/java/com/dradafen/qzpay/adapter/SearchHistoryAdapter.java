/*
 * Lists past search keywords as text rows. It keeps TextRowAdapter's default text, which is the
 * keyword itself.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;

import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class SearchHistoryAdapter extends TextRowAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> keywords) {
        super(context, keywords, R.layout.item_search_history, R.id.tv_search_history);
    }
}
