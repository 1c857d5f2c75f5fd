/*
 * A process-wide singleton wraps one lazily created Toast, and init stores the context that
 * display later needs.
 */
package com.dradafen.qzpay.widght.shopcar;

import android.content.Context;
import android.widget.Toast;

/**
 * App-wide toast: one Toast is reused, so a new message replaces the one showing.
 */
public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private Context context;
    private Toast toast;

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context rather than the caller's, so the static singleton holds no
     * activity. It must run before the first display, because makeText uses this context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void displayToastShort(String msg) {
        display(msg, Toast.LENGTH_SHORT);
    }

    public void displayToastLong(String msg) {
        display(msg, Toast.LENGTH_LONG);
    }

    private void display(String msg, int duration) {
        if (toast == null) {
            // The first call creates the Toast. Later calls change its text and duration and show
            // it again, which replaces the message on screen.
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
