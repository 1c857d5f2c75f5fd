/*
 * Robolectric tests that walk the store screens against Backend's seeded data. They cover the home
 * feed with its notice dialog, goods, help page and update download; the merchants tab with its
 * nearby and all lists and their paging; categories; a store page with follow, discount pay, map
 * and routes; and store search with its history. Backend.data() is edited before an activity
 * starts so that the app's first requests see the change, and networkDown() and Backend.start()
 * bracket each failure path. The helpers dialogWith, clickRow and next find on-screen text, click
 * it as a user would, and build whatever activity that click started.
 */
package com.dradafen.qzpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.dradafen.qzpay.activity.CheapPay_Activty;
import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.SearchActivity;
import com.dradafen.qzpay.activity.ShopList_Activity;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.activity.WebViewActivity;
import com.dradafen.qzpay.amap.CarRoutesDetailActivity;
import com.dradafen.qzpay.amap.RoutesActivity;
import com.dradafen.qzpay.amap.ShopLocationActivity;
import com.dradafen.qzpay.db.AccountUtil;
import com.dradafen.qzpay.fragment.ShopList_Fragment;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.UrlConstacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed, merchants, store categories, a store page with its route, store search. */
public class StoreTest extends AppTestBase {

    /** The shown dialog whose window holds this text, or null. */
    private static Dialog dialogWith(String text) {
        // getShownDialogs can still list dialogs that were closed, so isShowing keeps only the
        // open ones; the first open dialog holding the text wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        }
        // Returning null lets callers assert that a dialog has gone, as after the notice's confirm
        // button.
        return null;
    }

    /** Clicks the list or grid item that shows this text. */
    private static void clickRow(View root, String text) {
        // If no view under root shows the text, row is null and the loop throws, which fails the
        // test.
        View row = find(root, text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        // The text usually sits inside a row layout, so the loop above climbs parents until it
        // reaches the child of the AdapterView, which is the row itself.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // performItemClick calls the list's item listener with the row's adapter position, as a
        // real tap would, without touch coordinates.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /**
     * Pops the intent that from started, checks its target class, and builds that activity with
     * the same intent so the extras reach onCreate; a second call for one launch finds no intent.
     */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void homeFeedBannerNoticeGoodsMenuChatAndUpdate() throws Exception {
        // Raising the latest version before the main screen starts makes the version check offer
        // an update, which the end of the test waits for.
        Backend.data().getJSONObject("version").put("latest", "9.9");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the welcome redirect so that next(main, ...) below sees the goods page intent.
        shadowOf(main).getNextStartedActivity();
        final ListView goods = (ListView) main.findViewById(R.id.show_list);
        // Waits for both the goods rows and a second feed text, since the two arrive in separate
        // replies.
        idleUntil(() -> goods.getCount() > 0 && texts(main).contains("钦州1系列"));
        assertTrue(texts(main).contains(Backend.data().getString("operation_notice")));

        // The notice dialog opens on launch; its confirm button must close it, which is checked by
        // looking for the button's text again.
        find(dialogWith("用户须知").getWindow().getDecorView(), "我知道了").performClick();
        assertNull(dialogWith("我知道了"));

        // The first goods row must open a goods page that carries id 501 from the seed.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Activity page = next(main, GoodsDetails_Activity.class);
        assertEquals(501, page.getIntent().getIntExtra("good_id", 0));

        // The help entry opens a chooser dialog; its item must start WebViewActivity, which shows
        // the title and loads UrlConstacts.OPERATION_NOTICE.
        click(main, "用途须知");
        find(dialogWith("操作须知").getWindow().getDecorView(), "操作须知").performClick();
        Activity web = next(main, WebViewActivity.class);
        assertTrue(texts(web).contains("操作须知"));
        assertEquals(UrlConstacts.OPERATION_NOTICE, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(main, "微客服");
        // The customer-service entry only reports by toast that service is unavailable.
        assertEquals("客服小秘书：客服暂不可用", ShadowToast.getTextOfLatestToast());

        // The update dialog appears only once the version reply is in.
        idleUntil(() -> dialogWith("立即更新") != null);
        // A relative path, resolved against the test's working directory.
        File apk = new File("sdcard/sykj_qzpay/apk/qz.apk");
        // Deleting the file first means apk.length() > 0 below can only come from this click's
        // download.
        apk.delete();
        find(dialogWith("立即更新").getWindow().getDecorView(), "立即更新").performClick();
        // The expected end is the failure toast with a non-empty file at the path, so some bytes
        // are written before the failure is reported.
        idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apk.length() > 0);
    }

    @Test
    public void merchantsNearbyAllPagingAndOpenAStore() throws Exception {
        // Twelve clones of the fifth seeded store, ids 11 to 22, make the all-merchants list need
        // more than one page; each clone gets its own id and name, and the seeded entry is not
        // modified.
        for (int i = 11; i <= 22; i++) {
            JSONObject st = (JSONObject) Backend.data().getJSONArray("stores").getJSONObject(4).clone();
            st.put("store_id", i);
            st.put("store_name", "港区商家" + i);
            Backend.data().getJSONArray("stores").add(st);
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "商家");
        // The nearby list belongs to a fragment view created after the tab switch, so the wait
        // first checks that the view exists.
        idleUntil(() -> main.findViewById(R.id.yh_shop_list) != null && ((ListView) main.findViewById(R.id.yh_shop_list)).getCount() > 2);
        ListView near = (ListView) main.findViewById(R.id.yh_shop_list);
        // Each count includes two rows that are not stores, so 4 + 2 means four nearby stores.
        assertEquals(4 + 2, near.getCount());
        assertTrue(texts(main).contains("钦州老友粉店"));
        // One seeded store must be outside the nearby results.
        assertFalse(texts(main).contains("钦州港海鲜码头"));
        // With the network down the load-more request fails, and its footer text must come back so
        // the user can retry; Backend.start() then restores the server.
        networkDown();
        loadMore(main, near);
        idleUntil(() -> find(near, "点击加载更多") != null);
        Backend.start();

        click(main, "全部商家");
        final ListView all = (ListView) main.findViewById(R.id.shop_list);
        // The first page of all merchants holds 10 stores.
        idleUntil(() -> all.getCount() == 10 + 2);
        networkDown();
        loadMore(main, all);
        idleUntil(() -> find(all, "点击加载更多") != null);
        Backend.start();
        loadMore(main, all);
        // The second page brings the total to 17, the seed plus the 12 clones, so the seed holds
        // five stores.
        idleUntil(() -> all.getCount() == 17 + 2);
        loadMore(main, all);
        // A third request finds nothing new: the app toasts and the count stays at 17 + 2.
        idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17 + 2, all.getCount());

        // Back at the top the list must lay out its first rows, because a ListView builds views
        // only for visible rows and clickRow needs the row view.
        all.setSelection(0);
        shadowOf(getMainLooper()).idle();
        clickRow(all, "坭兴陶茶餐厅");
        assertEquals(2, next(main, ShangJiaXiangQingActivity.class).getIntent().getIntExtra("store_id", 0));
    }

    private static void loadMore(Activity main, ListView list) {
        // Selecting count - 2 scrolls to the end so the footer is laid out, and 100 ms of idling
        // lets the scroll and layout run before click looks for the footer text.
        list.setSelection(list.getCount() - 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        click(main, "点击加载更多");
    }

    @Test
    public void storeCategoriesShowTheirStores() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "分类");
        // The wait needs three categories; the store list beside them then shows all three of its
        // stores unfiltered.
        idleUntil(() -> main.findViewById(R.id.kind_view) != null && ((ListView) main.findViewById(R.id.kind_view)).getCount() == 3);
        ListView stores = (ListView) main.findViewById(R.id.content_view);
        assertEquals(3, stores.getCount());
        assertTrue(texts(main).contains("钦州老友粉店\n坭兴陶茶餐厅\n钦州港海鲜码头"));
        // Picking a category filters the adapter at once to one store, but the idle after it is
        // still needed before the new row view exists.
        clickRow(main.findViewById(R.id.kind_view), "超市便利");
        assertEquals(1, stores.getCount());
        shadowOf(getMainLooper()).idle();
        clickRow(stores, "惠万家超市");
        assertEquals(3, next(main, ShangJiaXiangQingActivity.class).getIntent().getIntExtra("store_id", 0));
    }

    @Test
    public void storePageFollowPayLocateAndRoutes() throws Exception {
        // A saved account makes the main screen log in by itself, and the follow calls below need
        // that login.
        AccountUtil.saveAccountAndPass("13800000000", true, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> QzPayApplication.getInstance().isLogin());
        // startAct starts the store page from main, so next picks up that intent.
        ShangJiaXiangQingActivity.startAct(main, "1");
        final Activity store = next(main, ShangJiaXiangQingActivity.class);
        idleUntil(() -> texts(store).contains("猪脚粉双人套餐"));
        assertTrue(texts(store).contains("钦州老友粉店\n") && texts(store).contains("8.5折"));
        click(store, "新品");
        // The second sort tab reorders the goods; indexOf on the joined texts compares the
        // on-screen order of the two items.
        idleUntil(() -> texts(store).indexOf("猪脚粉双人套餐") < texts(store).indexOf("钦州老友粉\n"));

        // The follow button toggles: the first click must add store 1 to the member's favourites
        // on Backend, and the second must remove it.
        store.findViewById(R.id.store_coll).performClick();
        idleUntil(() -> Backend.member("13800000000").favStores.contains(1));
        store.findViewById(R.id.store_coll).performClick();
        idleUntil(() -> Backend.member("13800000000").favStores.isEmpty());

        // The discount row starts CheapPay_Activty with store id 1 and the 8.5 rate as a float
        // extra.
        store.findViewById(R.id.cheap_layout).performClick();
        Intent pay = shadowOf(store).getNextStartedActivity();
        assertEquals(CheapPay_Activty.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("store_id", 0));
        assertEquals(8.5f, pay.getFloatExtra("cheap", 0), 0.001f);

        // The qzpay.geocode property gives the map lookup a fixed coordinate for a street name; it
        // is cleared once the route button shows, so later tests do not see it.
        System.setProperty("qzpay.geocode", "人民路=108.6551,21.9801");
        click(store, "钦州市钦南区人民路12号");
        final Activity map = next(store, ShopLocationActivity.class);
        idleUntil(() -> map.findViewById(R.id.route).getVisibility() == View.VISIBLE);
        System.clearProperty("qzpay.geocode");
        RoutesActivity.mine_point = new LatLng(21.93, 108.62); // a point from an earlier visit
        // The static mine_point above serves as the start of the route search.
        click(map, "路线");
        final Activity routes = next(map, RoutesActivity.class);
        idleUntil(() -> texts(routes).contains("步行"));
        // For these two points the walking result is expected as 1 minute and 100 metres.
        assertTrue(texts(routes).contains("1分钟 | 100米"));
        click(routes, "步行");
        assertTrue(texts(next(routes, CarRoutesDetailActivity.class)).contains("步行"));
        // The drive tab runs its own search, and its recommended route opens the same detail
        // screen.
        routes.findViewById(R.id.route_drive).performClick();
        idleUntil(() -> texts(routes).contains("推荐"));
        click(routes, "推荐");
        assertTrue(texts(next(routes, CarRoutesDetailActivity.class)).contains("推荐"));
    }

    @Test
    public void routesScreenRecreatedOnRotationSearchesAgain() throws Exception {
        // Both route endpoints are static fields, so the routes screen can be built directly;
        // recreate() destroys and rebuilds it, and the walking result must still appear, so the
        // new instance searches again.
        ShopLocationActivity.shop_point = new LatLng(21.9801, 108.6551);
        RoutesActivity.mine_point = new LatLng(21.93, 108.62);
        ActivityController<RoutesActivity> routes = Robolectric.buildActivity(RoutesActivity.class).setup();
        routes.recreate();
        idleUntil(() -> texts(routes.get()).contains("步行"));
    }

    @Test
    public void storeSearchHotWordsHistoryAndResults() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Hot words arrive by request, so the wait runs before a word can be clicked.
        idleUntil(() -> texts(search).contains("老友粉"));
        clickRow(search.findViewById(R.id.hot_viewpager), "老友粉");
        final ListView results = (ListView) search.findViewById(R.id.result_view);
        idleUntil(() -> results.getCount() == 1);
        // A result opens the store page, and the search screen must finish itself.
        clickRow(results, "钦州老友粉店");
        assertEquals(1, next(search, ShangJiaXiangQingActivity.class).getIntent().getIntExtra("store_id", 0));
        assertTrue(search.isFinishing());

        // A new search screen must list both the visited store and the keyword from history.
        final SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idleUntil(() -> texts(again).contains("钦州老友粉店\n"));
        assertTrue(texts(again).contains("老友粉\n"));
        ((TextView) again.findViewById(R.id.input)).setText("海鲜");
        click(again, "搜索");
        // A typed keyword with the search button opens ShopList_Activity instead of inline
        // results.
        final Activity list = next(again, ShopList_Activity.class);
        idleUntil(() -> texts(list).contains("坭兴陶茶餐厅\n"));
        click(list, "销量");
        // The sales sort must move store 5 above store 2 in the joined texts.
        idleUntil(() -> texts(list).contains("钦州港海鲜码头") && texts(list).indexOf("钦州港海鲜码头") < texts(list).indexOf("坭兴陶茶餐厅"));
        clickRow(list.getWindow().getDecorView(), "钦州港海鲜码头");
        assertEquals(5, next(list, ShangJiaXiangQingActivity.class).getIntent().getIntExtra("store_id", 0));

        // Clearing history must empty both the keyword table in dbManager and the history
        // ListView.
        click(again, "清除历史记录");
        assertTrue(QzPayApplication.getInstance().dbManager.getKeywordList().isEmpty());
        assertEquals(0, ((ListView) again.findViewById(R.id.search_history)).getCount());
    }

    @Test
    public void noticeOncePerDateGuestCannotFollowEmptySearch() throws Exception {
        // Each pass starts a launch that must show the notice and a second launch that must not;
        // the second pass sets article_time to a new date, and the notice must show again for it.
        for (String date : new String[]{"", "2099-01-01"}) {
            if (!date.isEmpty()) Backend.data().put("article_time", date);
            Robolectric.buildActivity(MainActivity.class).setup();
            idleUntil(() -> dialogWith("我知道了") != null);
            // dismiss() is called directly instead of clicking the button.
            dialogWith("我知道了").dismiss();
            final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> texts(again).contains("钦州1系列"));
            assertNull(dialogWith("我知道了"));
        }

        // Without a login the follow button only toasts, and nothing reaches the member's
        // favourites.
        ShangJiaXiangQingActivity store = Robolectric.buildActivity(ShangJiaXiangQingActivity.class,
                new Intent().putExtra("store_id", 1)).setup().get();
        store.findViewById(R.id.store_coll).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.member("13800000000").favStores.isEmpty());

        // A search for a name that no store has must show the empty-state text.
        final Activity list = Robolectric.buildActivity(ShopList_Activity.class,
                new Intent().putExtra("content", "没有这家店")).setup().get();
        idleUntil(() -> texts(list).contains("暂无商家"));
    }

    @Test
    public void shopListFragmentOpensWithItsStoreLists() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its requests start before the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopList_Fragment()).commitNow();
        idleUntil(() -> texts(host).contains("钦州老友粉店"));
        assertTrue(texts(host).contains("全部商家\n优惠商家"));
    }
}
