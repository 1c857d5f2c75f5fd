/*
 * Turns a SwipeMenu's items into centred TextView buttons laid left to right, each as wide as its
 * item. Clicks go to a single OnSwipeItemClickListener with the menu and the button index, and
 * getMenuWidth gives the distance SwipeListView slides a row.
 */
package com.dradafen.qzpay.widght.swipemenu.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenu;
import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenuItem;
import com.dradafen.qzpay.widght.swipemenu.interfaces.OnSwipeItemClickListener;

import java.util.List;

/**
 * The row of buttons of one SwipeMenu; a click reports the button's index.
 */
public class SwipeMenuView extends LinearLayout {
    private final SwipeMenu mMenu;
    private OnSwipeItemClickListener onItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            // The size is only applied when positive, and setTextSize(int) reads it as sp.
            if (item.getTitleSize() > 0) {
                button.setTextSize(item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            button.setBackgroundDrawable(item.getBackground());
            // Copied into a final local so each click handler reports its own button's index.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after construction.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(SwipeMenuView.this, mMenu, index);
                    }
                }
            });
            addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Sums the items' widths, which equals the buttons' total laid-out width because each button
     * takes its item's width.
     */
    public int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : mMenu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
