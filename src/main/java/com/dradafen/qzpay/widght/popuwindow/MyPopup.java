/*
 * Wraps a caller-supplied PopupWindow so it spans the full width, sizes to its content and closes
 * on a touch outside, then shows a given content view just below an anchor view.
 */
package com.dradafen.qzpay.widght.popuwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用的popupWindow
 */
public class MyPopup {
    private Context context;
    private PopupWindow pop;
    private View showView; //需要显示的view
    private View view;  //锚点view

    public MyPopup(Context context, PopupWindow pop, View showView,View view) {
        this.context = context;
        this.pop = pop;
        this.showView = showView;
        this.view = view;
        init();
    }



    private void init() {
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside outside-touchable so that a touch outside the
        // window dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
    }

    public void show() {
        pop.setContentView(showView);
        // Zero offsets put the popup's top-left corner at the anchor's bottom-left.
        pop.showAsDropDown(view,0,0);
    }
}
