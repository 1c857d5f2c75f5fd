package start;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.qzpay.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: starts the backend replacement, launches the LAUNCHER activity under
 * Robolectric, idles until the home tab has its data, prints the texts that show and writes
 * screenshots to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement on port " + Backend.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        showStatusBar();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivity();
        if (guide != null) {
            Activity welcome = Robolectric.buildActivity(Class.forName(guide.getComponent().getClassName()).asSubclass(Activity.class), guide).setup().get();
            show("first-run guide", welcome, "welcome.png");
        }
        View list = main.findViewById(com.dradafen.qzpay.qzpay.R.id.show_list);
        for (int i = 0; i < 100 && (list == null || ((android.widget.AdapterView<?>) list).getCount() == 0); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            list = main.findViewById(com.dradafen.qzpay.qzpay.R.id.show_list);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        show("main screen", main, "start.png");
    }

    /** A device window has a status bar; Robolectric's has none unless asked (its SystemUi is not public). */
    private static void showStatusBar() throws Exception {
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Method forDisplay = systemUi.getDeclaredMethod("systemUiForDefaultDisplay");
        Field standard = systemUi.getDeclaredField("STANDARD_STATUS_BAR");
        forDisplay.setAccessible(true);
        standard.setAccessible(true);
        for (Method method : systemUi.getDeclaredMethods()) {
            if (method.getName().equals("setStatusBarBehavior")) {
                method.setAccessible(true);
                method.invoke(forDisplay.invoke(null), standard.get(null));
            }
        }
    }

    private static void show(String what, Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + what + " (" + activity.getClass().getSimpleName() + ")");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/" + png);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
