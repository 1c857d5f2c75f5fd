/*
 * Places plain coloured views behind an activity's system bars by adding them to the window's
 * decor view. addBar creates each bar view the first time its tint is enabled, sizes it to the
 * platform's bar-height dimension and pins it to the top or bottom. Later calls only toggle the
 * view's visibility. A colour takes effect only once the status bar view exists, so
 * setStatusBarTintEnabled(true) must come before setStatusBarTintResource.
 */
package com.dradafen.qzpay.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar (and navigation bar) with plain views.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private View statusBarView;
    private View navigationBarView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // Disabling before any enable creates nothing.
        if (enabled && statusBarView == null) {
            statusBarView = addBar("status_bar_height", Gravity.TOP);
        }
        if (statusBarView != null) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        int translucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // The navigation bar view is created only if the window already has the
        // translucent-navigation flag; otherwise enabling does nothing.
        if (enabled && navigationBarView == null && (activity.getWindow().getAttributes().flags & translucentNavigation) != 0) {
            navigationBarView = addBar("navigation_bar_height", Gravity.BOTTOM);
        }
        if (navigationBarView != null) {
            navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(res);
        }
    }

    private View addBar(String dimenName, int gravity) {
        int id = activity.getResources().getIdentifier(dimenName, "dimen", "android");
        // If the platform defines no such dimension, the height is 0 and the bar takes no space.
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity);
        View view = new View(activity);
        view.setLayoutParams(params);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        return view;
    }
}
