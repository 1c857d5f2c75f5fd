package com.dradafen.qzpay.fragment;

import android.os.Bundle;

/**
 * The pull-up "image details" part of the goods page: the same HTML details as GoodsDetails_Two,
 * loaded as soon as it is added (it is not a pager page, so it counts as visible).
 */
public class GoodsDetails_Next extends GoodsDetails_Two {

    public static GoodsDetails_Next newIntance(int good_id) {
        GoodsDetails_Next fragment = new GoodsDetails_Next();
        Bundle bundle = new Bundle();
        bundle.putInt("good_id", good_id);
        fragment.setArguments(bundle);
        fragment.isVisible = true;
        return fragment;
    }
}
