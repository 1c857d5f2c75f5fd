package com.dradafen.qzpay.widght.swipemenu.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a list row is swiped to the left, in order.
 */
public class SwipeMenu {
    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
