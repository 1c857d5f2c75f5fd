/*
 * Robolectric tests of app start-up, run against the seeded Backend data. A first MainActivity
 * start forwards to WelcomeActivity, then shows the tab bar and fills the home goods list, and a
 * second start goes straight in. A saved account with its password logs in without the login
 * screen, and its push token must reach Backend.
 */
package com.dradafen.qzpay;

import android.widget.ListView;

import com.dradafen.qzpay.activity.welcome.WelcomeActivity;
import com.dradafen.qzpay.db.AccountUtil;
import com.dradafen.qzpay.fragment.AllShop_Fragment;
import com.dradafen.qzpay.qzpay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start of the app, and a saved account's silent login. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsGuideThenTabsAndHomeData() throws Exception {
        // setup() runs create, start, resume and visible, so the welcome redirect and the first
        // home request are already under way when it returns.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        final ListView goods = (ListView) main.findViewById(R.id.show_list);
        // The goods arrive by a background request, so the looper is idled until a row exists
        // instead of asserting at once.
        idleUntil(() -> goods.getCount() > 0);
        String shown = texts(main);
        // texts joins visible labels with newlines, so this checks that the four tabs appear
        // together and in this order.
        assertTrue(shown.contains("首页\n商家\n分类\n我的"));
        // The first goods name in Backend's seed must be on screen, which ties the list to the
        // server reply.
        assertTrue(shown.contains(Backend.data().getJSONArray("goods").getJSONObject(0).getString("goods_name")));

        click(main, "商家");
        // The tab switch is a fragment transaction tagged with the tab label and committed later,
        // hence the wait.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("商家") instanceof AllShop_Fragment);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second launch starts no activity, so the guide is expected only on the first start.
        assertFalse(shadowOf(again).getNextStartedActivity() != null);
    }

    @Test
    public void savedAccountLogsInSilentlyAndSendsPushToken() throws Exception {
        AccountUtil.saveAccountAndPass("13800000000", true, "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both the application's login flag and the static MainActivity.isRegistered must be set
        // before the token is checked on Backend.
        idleUntil(() -> QzPayApplication.getInstance().isLogin() && MainActivity.isRegistered);
        assertEquals("13800000000", QzPayApplication.getInstance().getPersonInfo().getMember_name());
        assertFalse(Backend.member("13800000000").token.isEmpty());
    }
}
