/*
 * Wraps the caller's click listener. Each click first runs that listener and then, if the button
 * was armed through setIsStrat, starts a countdown. The countdown is an end time on the
 * elapsedRealtime clock, and tick redraws it once a second through a Handler created when the view
 * is built. onDestroy saves a running end time in a static map keyed by view id and onCreate takes
 * it back, so the host screen must call both on a button that keeps the same id.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

/**
 * Verification-code button: after a click that called setIsStrat(true) it counts down and stays
 * disabled until the time is over. A countdown survives its screen being recreated.
 */
public class MyCodeButton extends Button implements View.OnClickListener {
    /**
     * Static, so it outlives the view. It is keyed by view id, so buttons sharing an id, or all
     * buttons without an id, overwrite one another's saved time.
     */
    private static final Map<Integer, Long> END_TIMES = new HashMap<>();
    private final Handler handler = new Handler();
    private OnClickListener listener;
    private String textBefore = "获取验证码";
    private String textAfter = "s后重新获取";
    /**
     * Countdown length in milliseconds, 60 seconds by default.
     */
    private long lenght = 60 * 1000;
    private boolean isStart;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime is not affected by changes to the wall clock, so changing the device
            // time does not shorten or stretch the countdown.
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                setEnabled(true);
                setText(textBefore);
            } else {
                setEnabled(false);
                // Seconds are rounded up: 59001 ms left shows 60, and 1 ms left shows 1, so 0 is
                // never displayed.
                setText((left + 999) / 1000 + textAfter);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MyCodeButton(Context context) {
        super(context);
        // Registers this object with the superclass so it receives every click. The overridden
        // setOnClickListener below only stores the caller's listener.
        super.setOnClickListener(this);
    }

    public MyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        // Checked after the listener runs, so the listener may call setIsStrat(true) during this
        // same click. Clearing the flag means the next countdown needs arming again.
        if (isStart) {
            isStart = false;
            endTime = SystemClock.elapsedRealtime() + lenght;
            // Drops any pending tick, so a restart never leaves two tick chains running.
            handler.removeCallbacks(tick);
            tick.run();
        }
    }

    /**
     * Resumes a countdown left running when this screen was last destroyed.
     */
    public void onCreate(Bundle savedInstanceState) {
        // remove consumes the saved time, so it is restored at most once.
        Long end = END_TIMES.remove(getId());
        if (end != null && end > SystemClock.elapsedRealtime()) {
            endTime = end;
            tick.run();
        }
    }

    public void onDestroy() {
        if (endTime > SystemClock.elapsedRealtime()) {
            END_TIMES.put(getId(), endTime);
        }
        handler.removeCallbacks(tick);
    }

    public MyCodeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public MyCodeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        // While a countdown is running, its text is left alone, and the new text appears when the
        // countdown ends.
        if (endTime <= SystemClock.elapsedRealtime()) {
            setText(textBefore);
        }
        return this;
    }

    public MyCodeButton setLenght(long lenght) {
        // Takes effect at the next start; a running countdown keeps its end time.
        this.lenght = lenght;
        return this;
    }

    public void setIsStrat(boolean isStart) {
        this.isStart = isStart;
    }
}
