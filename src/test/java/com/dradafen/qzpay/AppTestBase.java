package com.dradafen.qzpay;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.qzpay.db.PropertyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend replacement, with no saved account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    @Before
    public void freshBackend() {
        Backend.start();
        Backend.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PropertyManager.getInstance().clearConfig("data_save_name");
        MainActivity.isRegistered = false;
    }

    /** Runs what the test left posted (ButterKnife re-enables clicks by a posted task). */
    @After
    public void idleLeftovers() {
        shadowOf(getMainLooper()).idle();
    }

    /** Sends the app's requests to a closed port, as with no network, until Backend.start() routes them back. */
    protected static void networkDown() {
        System.setProperty("http.proxyPort", "1");
    }

    /** Idles the main looper (moving the clock on) until the condition holds or 20 s have passed. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    /** All the texts that the activity's window shows, one per line. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Clicks the shown view with this text, or its nearest clickable parent. */
    protected static void click(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with this text under root (popups, dialogs), or its nearest clickable parent. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) view = (View) view.getParent();
        if (view == null) fail("no clickable " + text);
        view.performClick();
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
