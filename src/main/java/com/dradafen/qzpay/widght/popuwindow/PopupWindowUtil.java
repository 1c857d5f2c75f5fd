/*
 * Wraps one PopupWindow tied to an anchor view: the caller sets content by layout id or by view,
 * reads its children with findId, then shows it at the bottom or centre of the anchor's root view.
 * Each show call dims the hosting Activity window to half opacity. The popup's own dismiss
 * listener restores full opacity and then passes the event on to any listener the caller set.
 * Content must be set before showing or calling findId.
 */
package com.dradafen.qzpay.widght.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup shown full-width at the bottom, or at the centre, of the anchor's window; while it shows, the
 * window behind it is dimmed.
 */
public class PopupWindowUtil {
    private final View anchor;
    private final PopupWindow popupWindow;
    private View contentView;
    private PopupWindow.OnDismissListener onDismissListener;

    public PopupWindowUtil(View anchor) {
        this.anchor = anchor;
        popupWindow = new PopupWindow(anchor.getContext());
        // Focusable so the popup receives key and touch input; the ColorDrawable with colour 0
        // gives it a fully transparent background.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Installed once and never replaced; setOnDismissListener only stores the caller's
        // listener, which runs after the window alpha is back to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void setContentView(int layoutId) {
        // Inflated with no parent, so the layout attributes on the layout's top view are not
        // applied here.
        setContentView(LayoutInflater.from(anchor.getContext()).inflate(layoutId, null));
    }

    public void setContentView(View view) {
        contentView = view;
        popupWindow.setContentView(view);
    }

    public View findId(int id) {
        // contentView is null until setContentView runs, so calling this earlier throws
        // NullPointerException.
        return contentView.findViewById(id);
    }

    public void setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    /**
     * @param height popup height in pixels; 0 wraps the content
     */
    public void showBottomWithAlpha(int height) {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void showCenterWithAlpha() {
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        Context context = anchor.getContext();
        // The anchor's context may be a ContextWrapper around the Activity, so base contexts are
        // unwrapped until an Activity is reached; if none is found, the alpha is left unchanged.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
