/*
 * Drives the one-yuan draw screens and the info pages end to end under Robolectric, against the
 * backend replacement that AppTestBase resets before each test. A test follows the app from screen
 * to screen by catching each started intent and building that activity from it. It then acts on
 * the screen's WebView by reading the bridge calls that the served page's HTML would make and
 * invoking the same methods on the JavaScript interface by reflection. Results are checked in
 * member balances, served HTML, toasts and on-screen texts. Every wait polls through idleUntil, so
 * each step must start the screen or popup that the next step waits for.
 */
package com.dradafen.qzpay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.qzpay.activity.AboutCheapStore_Activity;
import com.dradafen.qzpay.activity.AboutSomething_Activity;
import com.dradafen.qzpay.activity.EndFork_Activity;
import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.Login_Activity;
import com.dradafen.qzpay.activity.LowShopActivity;
import com.dradafen.qzpay.activity.MyOrder_Activity;
import com.dradafen.qzpay.activity.MyPartake_Activity;
import com.dradafen.qzpay.activity.PlatformShell_Activity;
import com.dradafen.qzpay.activity.Register_Activity;
import com.dradafen.qzpay.activity.ThemePageActivity;
import com.dradafen.qzpay.activity.VersionInfo_Activity;
import com.dradafen.qzpay.activity.WebShopDetailsActivity;
import com.dradafen.qzpay.activity.WebShopDetailsOneActivity;
import com.dradafen.qzpay.activity.WebShopDetailsThreeActivity;
import com.dradafen.qzpay.activity.WebShopDetailsTwoActivity;
import com.dradafen.qzpay.db.AccountUtil;
import com.dradafen.qzpay.pay.wxapi.WXPayEntryActivity;
import com.dradafen.qzpay.qzpay.R;
import com.flyco.dialog.widget.NormalDialog;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-yuan draws and info pages. */
public class DrawTest extends AppTestBase {

    /**
     * Prefix of the draw pages: the goods, detail and join addresses are built by appending a page
     * name and a goods_id query to it.
     */
    private static final String MALL = "http://www.mall.example/wap/tmpl/";

    @Test
    public void drawBoughtWithBalanceShowsInMyParticipationAndRevealed() throws Exception {
        // The account is saved and logged in before the happygo button is clicked, so the purchase
        // below runs as that member.
        MainActivity main = loggedIn();
        main.findViewById(R.id.happygo).performClick();
        LowShopActivity shop = open(LowShopActivity.class);
        // Takes the second firstPage call on the list page; its first argument is the goods id
        // that every later address and check uses.
        String[] draw = calls(url(shop), "firstPage").get(1);
        js(shop, "firstPage", draw[0]);
        WebShopDetailsActivity goods = open(WebShopDetailsActivity.class);
        String page = url(goods);
        assertEquals(MALL + "unitary_pro_detail.html?goods_id=" + draw[0], page);
        // Reports the goods page as started, as the WebView would, before any bridge method is
        // called on it.
        pageStarted(goods, page);
        // Each row holds the bridge method, the page that the opened screen loads, and a text its
        // screen shows; rows pair by index with screens.
        String[][] details = {{"detailPage", "unitary_pro_photo", "图文详情"}, {"paramsPage", "unitary_buy_parameter", "商品参数"},
                {"userPage", "unitary_pro_join", "参与用户"}};
        Class<?>[] screens = {WebShopDetailsOneActivity.class, WebShopDetailsTwoActivity.class, WebShopDetailsThreeActivity.class};
        for (int i = 0; i < 3; i++) {
            js(goods, details[i][0], draw[0]);
            Activity d = open(screens[i].asSubclass(Activity.class));
            assertEquals(MALL + details[i][1] + ".html?goods_id=" + draw[0], url(d));
            assertTrue(texts(d).contains(details[i][2]));
        }

        // The first two arguments come from the page's own buyPage call; the third is the share
        // count, here 5.
        String[] buy = calls(page, "buyPage").get(0);
        js(goods, "buyPage", buy[0], buy[1], "5");
        // radio3 pays from balance: 5 shares show as 5.00, and the balance goes from 500.00 to
        // 495.00 (the second test shows 500.00 with nothing paid).
        View pop = payPopup(goods, R.id.radio3);
        assertEquals("5.00", ((TextView) pop.findViewById(R.id.pay_manny)).getText().toString());
        pop.findViewById(R.id.start_pay).performClick();
        payPassword("123456");
        MyPartake_Activity mine = open(MyPartake_Activity.class);
        assertEquals(new BigDecimal("495.00"), Backend.member("13800000000").balance);
        // The entry in my participations must name this account as the winner before the next tabs
        // are checked.
        idleUntil(() -> texts(mine).contains(buy[0] + "\n获得者：\n13800000000\n"));
        click(mine, "我的号码");
        // findViewsWithText matches substrings, so this counts the numbers in the dialog that
        // contain this prefix, one per share bought.
        idleUntil(() -> found(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1000000").size() == 5);
        click(mine, "已获得");
        idleUntil(() -> texts(mine).contains("兑奖二维码"));
        assertTrue(html(MALL + "unitary_pro_join.html?goods_id=" + draw[0]).contains("138****0000 参与 5 人次"));

        // The list activity built earlier is still alive, so its tab can be clicked after the
        // other screens were opened.
        click(shop, "已揭晓");
        EndFork_Activity ended = open(EndFork_Activity.class);
        String[] revealed = calls(url(ended), "firstPage").get(0);
        assertEquals(draw[0], revealed[0]);
        js(ended, "firstPage", revealed[0]);
        WebShopDetailsOneActivity one = open(WebShopDetailsOneActivity.class);
        // Revealed details load from the shop host, not from MALL.
        assertEquals("http://www.shop.example/wap/tmpl/unitary_buy_detial.html?goods_id=" + draw[0], url(one));
        assertTrue(texts(one).contains("产品详情"));
    }

    @Test
    public void drawBuyingRefusesWhatItMust() throws Exception {
        // No account is saved yet; the goods id goes in as the url extra, and the page address is
        // read back from the WebView.
        String gid = calls("http://www.shop.example/wap/tmpl/unitary_buy_index.html", "firstPage").get(0)[0];
        Intent in = new Intent().putExtra("content", "商品详情").putExtra("url", gid);
        WebShopDetailsActivity goods = Robolectric.buildActivity(WebShopDetailsActivity.class, in).setup().get();
        String page = url(goods);
        String[] buy = calls(page, "buyPage").get(0);
        pageStarted(goods, page);
        js(goods, "buyPage", buy[0], buy[1], "1");
        // Buying while logged out starts the login screen instead of the pay popup.
        started(Login_Activity.class.getName());

        // Login state is read app-wide through QzPayApplication, so the goods screen built before
        // it now counts as logged in.
        loggedIn();
        // A buyPage call made while another address is reported as started: the assertNull check
        // below shows that it opened no popup.
        pageStarted(goods, "http://www.other.example/unitary_pro_detail.html");
        js(goods, "buyPage", buy[0], buy[1], "1");
        pageStarted(goods, page);
        // Asking for 11 shares, with 10 left according to the page checked at the end, gives a
        // toast and no popup.
        js(goods, "buyPage", buy[0], buy[1], "11");
        idleUntil(() -> "剩余人次不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(goods.getApplication()).getLatestPopupWindow());

        js(goods, "buyPage", buy[0], buy[1], "2");
        payPopup(goods, R.id.radio3).findViewById(R.id.start_pay).performClick();
        // The saved password is 123456, so these digits are refused.
        payPassword("654321");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        js(goods, "buyPage", buy[0], buy[1], "2");
        // radio1 goes through the WeChat SDK, which the test device lacks, so only a toast
        // follows.
        payPopup(goods, R.id.radio1).findViewById(R.id.start_pay).performClick();
        idleUntil(() -> "未安装微信或微信不可用".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused payment changes the balance or the shares left.
        assertEquals(new BigDecimal("500.00"), Backend.member("13800000000").balance);
        assertTrue(html(page).contains("剩余 10 人次"));
        // Each pass builds a new entry activity and gets a paid response (type 5), yet the first
        // opens my participations and the second my orders; the choice rests on state held outside
        // the entry activity.
        for (Class<?> shown : new Class<?>[]{MyPartake_Activity.class, MyOrder_Activity.class}) {
            WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            wx.onResp(new BaseResp() { public int getType() { return 5; } }); // WeChat answers paid
            assertEquals(shown.getName(), shadowOf(wx).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void infoPagesFromMeTab() throws Exception {
        // Starts logged out; the info pages need no account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "我的");
        idleUntil(() -> texts(main).contains("关于我们"));
        click(main, "关于我们");
        AboutSomething_Activity about = open(AboutSomething_Activity.class);
        assertTrue(texts(about).contains("关于我们"));
        assertEquals("http://www.platform.example/shop/ht/aboutus.html", url(about));
        assertTrue(html(url(about)).contains("<h3>平台服务协议</h3>"));
        click(main, "关于一点公益");
        ImageView img = open(AboutCheapStore_Activity.class).findViewById(R.id.img_about);
        // The about image arrives through a request, so the test waits until a bitmap is set.
        idleUntil(() -> img.getDrawable() instanceof BitmapDrawable);
        click(main, "邀请好友");
        VersionInfo_Activity version = open(VersionInfo_Activity.class);
        assertTrue(texts(version).contains("版本：1.0"));
        click(version, "检查更新");
        idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The terms link on the register screen opens the same about address under another title.
        Register_Activity register = Robolectric.buildActivity(Register_Activity.class).setup().get();
        register.findViewById(R.id.arguments).performClick();
        PlatformShell_Activity terms = open(PlatformShell_Activity.class);
        assertTrue(texts(terms).contains("钦州消费网平台服务协议"));
        assertEquals("http://www.platform.example/shop/ht/aboutus.html", url(terms));

        Intent in = new Intent().putExtra("content", "专题").putExtra("url", "http://www.shop.example/wap/theme.html");
        ThemePageActivity theme = Robolectric.buildActivity(ThemePageActivity.class, in).setup().get();
        assertTrue(texts(theme).contains("专题"));
        WebView web = theme.findViewById(R.id.about_something);
        assertEquals("http://www.shop.example/wap/theme.html", shadowOf(web).getLastLoadedUrl());
        // The theme address is not served, and URL.openStream reports that as
        // FileNotFoundException, so only the WebView's loaded URL is checked.
        assertThrows(FileNotFoundException.class, () -> html(url(theme)));
        shadowOf(web).getWebChromeClient().onJsAlert(web, url(theme), "满100减20&包邮", new JsResult(r -> { })); // an ordinary alert
        // An alert shaped as id&true opens goods details: for "7&true" the id is 7, while the
        // ordinary alert above opens nothing that is checked.
        shadowOf(web).getWebChromeClient().onJsAlert(web, url(theme), "7&true", new JsResult(r -> { }));
        assertEquals(7, open(GoodsDetails_Activity.class).getIntent().getIntExtra("good_id", 0));
    }

    @Test
    public void aboutPageDropsItsSpinnerWhenItsRequestFails() throws Exception {
        // The proxy port stays closed for the rest of this test; freshBackend calls Backend.start
        // before the next one.
        networkDown();
        Robolectric.buildActivity(AboutCheapStore_Activity.class).setup();
        // The spinner dialog must close even though its request failed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateDownloadsOnlyOnceStoragePermissionIsGranted() throws Exception {
        File apk = new File("sdcard/sykj_qzpay/apk/qz.apk");
        // The file is removed first, so the checks on its existence and length measure only this
        // run's download.
        apk.delete();
        // A later version than the app's 1.0 makes the check offer an update dialog instead of the
        // up-to-date toast.
        Backend.data().getJSONObject("version").put("latest", "1.1");
        VersionInfo_Activity version = Robolectric.buildActivity(VersionInfo_Activity.class).setup().get();
        // The update is offered twice: after a denial nothing is downloaded, and only the grant
        // that follows lets the download and install run.
        for (int granted : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            click(version, "检查更新");
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
            press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
            ShadowActivity.PermissionsRequest asked = shadowOf(version).getLastRequestedPermission();
            assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
            assertFalse(apk.exists());
            version.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted});
        }
        // The install intent has no component, so it is matched by its action.
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsoluteFile(), new File(install.getData().getPath()).getAbsoluteFile());
        // The backend serves a 4096-byte package, so a full download ends at this length.
        assertEquals(4096, apk.length());
    }

    private static MainActivity loggedIn() throws Exception {
        // Saving the account lets MainActivity log in by itself at startup, and the wait below
        // covers that request.
        AccountUtil.saveAccountAndPass("13800000000", true, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> QzPayApplication.getInstance().isLogin());
        return main;
    }

    /** Waits until an activity of this class is started (others started meanwhile are passed over) and builds it. */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        // started drains the queue up to the match, so intents started before it are lost to later
        // calls, and a class that is never started fails after 20 s.
        return Robolectric.buildActivity(type, started(type.getName())).setup().get();
    }

    /** Waits for a started intent for this class name (or, with no class, this action). */
    private static Intent started(String name) throws Exception {
        // A one-element array, since the lambda cannot assign a local variable.
        Intent[] i = new Intent[1];
        idleUntil(() -> {
            // Returns at the first match and leaves any later intents queued for the next call.
            while ((i[0] = shadowOf(QzPayApplication.getInstance()).getNextStartedActivity()) != null) {
                // Explicit intents are compared by class name, implicit ones by action.
                if (name.equals(i[0].getComponent() == null ? i[0].getAction() : i[0].getComponent().getClassName())) return true;
            }
            return false;
        });
        return i[0];
    }

    private static String url(Activity a) {
        // Every screen used here keeps its WebView under the about_something id.
        return shadowOf((WebView) a.findViewById(R.id.about_something)).getLastLoadedUrl();
    }

    /** What the WebView reports when it starts to show a page. */
    private static void pageStarted(Activity a, String url) {
        WebView web = a.findViewById(R.id.about_something);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    private static String html(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter reads the whole body as one token; an empty body makes next()
            // throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The arguments of each AndroidWebView.name(...) call that the page at this address makes. */
    private static ArrayList<String[]> calls(String url, String name) throws Exception {
        ArrayList<String[]> out = new ArrayList<>();
        // For a script containing buyPage('a','b') this yields one array of a and b: the match
        // stops at the first closing parenthesis, quotes are removed, and the text is split on
        // commas.
        Matcher m = Pattern.compile("AndroidWebView\\." + name + "\\(([^)]*)\\)").matcher(html(url));
        while (m.find()) out.add(m.group(1).replace("'", "").split(","));
        return out;
    }

    /** Calls the page's AndroidWebView bridge method as the page's script does. */
    private static void js(Activity a, String name, String... args) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(R.id.about_something)).getJavascriptInterface("AndroidWebView");
        // Every bridge method is looked up with only String parameters, one per given argument.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true);
        // An exception thrown by the bridge method comes back wrapped in InvocationTargetException
        // and fails the test.
        m.invoke(bridge, (Object[]) args);
    }

    /** Waits for the pay popup and picks a way to pay in it. */
    private static View payPopup(Activity a, int way) throws Exception {
        // Waits until a popup exists and is showing, since it may be created after the bridge call
        // returns.
        idleUntil(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null
                && shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(way).performClick();
        return pop;
    }

    private static void payPassword(String digits) {
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // split("") turns "123456" into six one-digit strings, each pressed in order.
        for (String k : digits.split("")) press(keys, k);
    }

    /** Presses the last view that shows this text (a keypad sits at the bottom). */
    private static void press(View root, String text) {
        ArrayList<View> found = found(root, text);
        // Matching is by substring, so the last match is taken to reach the keypad key; no match
        // throws IndexOutOfBoundsException.
        found.get(found.size() - 1).performClick();
    }

    private static ArrayList<View> found(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches shown text containing the given text, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
