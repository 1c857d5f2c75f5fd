/*
 * Robolectric tests that drive the goods screens against the Backend, whose data the tests edit
 * directly. They cover search with paging and history, category lists, the goods page with its
 * spec popup, favourites, visited-goods history and the mall. Each test seeds or changes
 * Backend.data() or a Backend.Member, builds activities with Robolectric and waits with idleUntil
 * for asynchronous replies. It then checks both the shown texts and the backend state. The static
 * helpers at the end follow started intents, host a fragment, click list rows, scroll to load-more
 * footers and send touch swipes; screens that need an account are opened only after login().
 */
package com.dradafen.qzpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.activity.CheapStore_Activity;
import com.dradafen.qzpay.activity.Collections_Activity;
import com.dradafen.qzpay.activity.FootMark_Activity;
import com.dradafen.qzpay.activity.GoodListActivity;
import com.dradafen.qzpay.activity.GoodSearchActivity;
import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.JiFenShop_Activity;
import com.dradafen.qzpay.activity.Login_Activity;
import com.dradafen.qzpay.activity.PayOrder_Activity;
import com.dradafen.qzpay.activity.SearchGoodsActivity;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.activity.ShangPinXiangQin_Activity;
import com.dradafen.qzpay.bean.FootClass;
import com.dradafen.qzpay.db.AccountUtil;
import com.dradafen.qzpay.fragment.Kind_Fragment;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods search and lists, the goods page, favourites, history, the mall. */
public class GoodsTest extends AppTestBase {

    @Test
    public void searchPagesRefreshesAndCategoriesListGoods() throws Exception {
        // Adds twelve clones of the second goods entry with ids 900 to 911 and names 测试货品0 to
        // 测试货品11, so one keyword matches more than a page; the clone keeps the id and name changes
        // off the original entry.
        for (int i = 0; i < 12; i++) {
            JSONObject g = (JSONObject) Backend.data().getJSONArray("goods").getJSONObject(1).clone();
            g.put("goods_id", 900 + i);
            g.put("goods_name", "测试货品" + i);
            Backend.data().getJSONArray("goods").add(g);
        }
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.input)).setText("测试货品");
        final ListView live = (ListView) search.findViewById(R.id.result_view);
        // The live result list under the input fills while typing, and is expected to stop at ten
        // entries though twelve goods match.
        idleUntil(() -> live.getCount() == 10);
        click(search, "搜索");
        GoodSearchActivity found = next(search, GoodSearchActivity.class);
        final ListView list = (ListView) found.findViewById(R.id.good_list);
        // The first page shows ten rows; loading more brings the other two (12), and a pull to
        // refresh goes back to a first page of ten that again starts with 测试货品0.
        idleUntil(() -> rows(list) == 10);
        loadMore(found, list);
        idleUntil(() -> rows(list) == 12);
        pull(list);
        idleUntil(() -> rows(list) == 10 && texts(found).contains("测试货品0"));
        clickRow(found, "测试货品3");
        // The row 测试货品3 is the clone with index 3, so the started intent carries 900 + 3 = 903.
        assertEquals(903, next(found, GoodsDetails_Activity.class).getIntent().getIntExtra("good_id", 0));
        final SearchGoodsActivity again = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        // A fresh search screen lists the keyword saved by the search above as history, directly
        // before the clear-history entry.
        idleUntil(() -> texts(again).contains("测试货品\n清除历史记录"));
        clickRow(again, "测试货品");
        final ListView live2 = (ListView) again.findViewById(R.id.result_view);
        idleUntil(() -> live2.getCount() == 10);
        // Clearing history must also empty the keyword table kept by the application's dbManager,
        // not just the list on screen.
        click(again, "清除历史记录");
        assertTrue(QzPayApplication.getInstance().dbManager.getKeywordGoodList().isEmpty());
        ((TextView) again.findViewById(R.id.input)).setText("月球土特产");
        click(again, "搜索");
        GoodSearchActivity none = next(again, GoodSearchActivity.class);
        // A keyword no goods match gives both the 没有数据 toast and the 暂无商品 empty state.
        idleUntil(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()) && texts(none).contains("暂无商品"));

        Backend.data().getJSONArray("goods_classes").remove(2); // 美食 keeps one subcategory
        // Kind_Fragment is shown in a bare FragmentActivity; after the removal above, its kind
        // list is expected to hold three entries.
        FragmentActivity host = host(new Kind_Fragment());
        final ListView kinds = (ListView) host.findViewById(R.id.kind_view);
        idleUntil(() -> kinds.getCount() == 3 && texts(host).contains("米粉"));
        clickRow(host, "超市");
        idleUntil(() -> texts(host).contains("食用油"));
        // Choosing 超市 loads its subcategories; picking 食用油 from them opens a goods list holding
        // only 金龙鱼调和油5L.
        clickRow(host, "食用油");
        GoodListActivity goods = next(host, GoodListActivity.class);
        idleUntil(() -> texts(goods).contains("金龙鱼调和油5L"));
        assertEquals(1, rows((ListView) goods.findViewById(R.id.good_list)));
        assertTrue(texts(goods).contains("食用油"));
    }

    @Test
    public void goodsSearchKeepsTheLatestTextsResultsWhenAnEarlierReplyComesLast() throws Exception {
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        TextView input = search.findViewById(R.id.input);
        ListView results = search.findViewById(R.id.result_view);
        // A loopback server socket on a free port with a backlog of one is set as the HTTP proxy,
        // so the request sent for the text 钦州 is accepted but left unanswered.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept gives up with a SocketTimeoutException after 20 seconds if no request
            // arrives.
            slow.setSoTimeout(20000);
            System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort())); // the request for 钦州 waits here
            input.setText("钦州");
            try (Socket held = slow.accept()) {
                // Backend starts only while the first request is held; the later text 钦州大蚝 must
                // reach a one-row result before the held request gets any reply.
                Backend.start();
                input.setText("钦州大蚝");
                idleUntil(() -> results.getCount() == 1);
                BufferedReader in = new BufferedReader(new InputStreamReader(held.getInputStream(), StandardCharsets.UTF_8));
                String target = in.readLine().split(" ")[1];
                // Reads and drops the header lines up to the blank line that ends them.
                while (!in.readLine().isEmpty()) { }
                // Fetches the real reply for the held URL; the \A delimiter makes the whole stream
                // one token.
                byte[] reply = new Scanner(new URL(target).openStream(), "UTF-8").useDelimiter("\\A").next().getBytes(StandardCharsets.UTF_8);
                // A minimal response with Content-Length and Connection: close lets the client
                // read the body and end the exchange.
                held.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                held.getOutputStream().write(reply);
            }
        }
        // A log line naming 钦州老友粉 shows that the late reply for 钦州 has been handled; the list must
        // still hold only the 钦州大蚝 result.
        idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("钦州老友粉")));
        assertEquals(1, results.getCount());
        assertTrue(texts(search).contains("钦州大蚝一斤"));
    }

    @Test
    public void goodsPageShowsSpecStockReviewsDetailsAndFavourite() throws Exception {
        login();
        final GoodsDetails_Activity page = Robolectric.buildActivity(GoodsDetails_Activity.class,
                new Intent().putExtra("good_id", 101)).setup().get();
        idleUntil(() -> texts(page).contains("钦州老友粉"));
        // The page lists two reviews with the reviewer's phone masked, and the three shop scores
        // each followed by its value in 分.
        assertTrue(texts(page).contains("商品评价(2)\n查看全部评价\n139***0002"));
        assertTrue(texts(page).contains("描述相符: 4.7\n4.7分\n服务态度: 4.6\n4.6分\n发货速度: 4.5"));
        // When the page opens, the 商品 tab label is drawn in white.
        assertEquals(Color.WHITE, ((TextView) find(page.getWindow().getDecorView(), "商品")).getCurrentTextColor());
        click(page, "立即购买");
        final View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop, "立即下单");
        // Ordering before a spec is picked is refused with a prompt.
        assertEquals("请选择您的款式", ShadowToast.getTextOfLatestToast());
        tap(pop, "大份");
        tap(pop, "微辣");
        // Size 大份 with 微辣 has 30 in stock at ￥16.00, while 大份 with 特辣 has none, so ordering it is
        // refused.
        idleUntil(() -> "库存30件".equals(text(pop, R.id.inventory_tv)));
        assertEquals("￥16.00", text(pop, R.id.real_price_tv));
        tap(pop, "特辣");
        idleUntil(() -> "库存0件".equals(text(pop, R.id.inventory_tv)));
        tap(pop, "立即下单");
        assertEquals("此型号缺货，请选择其他款式", ShadowToast.getTextOfLatestToast());

        click(page, "收藏");
        // Each tap on 收藏 toggles goods 101 in the member's favGoods: added, then removed.
        idleUntil(() -> Backend.member("13800000000").favGoods.contains(101));
        click(page, "收藏");
        idleUntil(() -> Backend.member("13800000000").favGoods.isEmpty());

        View drag = page.findViewById(R.id.svc_good_detail_main_container);
        ((ViewGroup) drag).getChildAt(0).scrollTo(0, 100000);
        swipe(drag, 900, 100);
        idleUntil(() -> html(page.findViewById(R.id.sv_good_detail_img_detail_container)).contains("现点现煮"));
        swipe(drag, 100, 900);
        click(page, "详情");
        idleUntil(() -> html(page.findViewById(R.id.vp_goods)).contains("现点现煮"));
        click(page, "评价");
        final ListView reviews = (ListView) page.findViewById(R.id.parise_list);
        idleUntil(() -> rows(reviews) == 2);
        // Only two reviews exist, so loading more must end its loading state and leave the row
        // count at 2.
        loadMore(page, reviews);
        idleUntil(() -> !((XListView) reviews).ismPullLoading());
        assertEquals(2, rows(reviews));

        click(page, "商品");
        click(page, "全部商品");
        // 全部商品 opens the page of store 1, the store of goods 101.
        assertEquals(1, next(page, ShangJiaXiangQingActivity.class).getIntent().getIntExtra("store_id", 0));
    }

    @Test
    public void payWaitsForTheStockOfTheChangedSpec() throws Exception {
        login();
        final GoodsDetails_Activity page = Robolectric.buildActivity(GoodsDetails_Activity.class,
                new Intent().putExtra("good_id", 101)).setup().get();
        idleUntil(() -> texts(page).contains("钦州老友粉"));
        // Spec 特辣 is tapped and 立即购买 pressed at once, before that spec's stock has arrived; once
        // the stock shows 0 and the dialog has closed, no PayOrder_Activity may have been started.
        page.findViewById(R.id.select_type).performClick();
        final View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop, "大份");
        tap(pop, "微辣");
        idleUntil(() -> "库存30件".equals(text(pop, R.id.inventory_tv)));
        tap(pop, "特辣");
        tap(pop, "立即购买");
        idleUntil(() -> "库存0件".equals(text(pop, R.id.inventory_tv)) && !ShadowDialog.getLatestDialog().isShowing());
        Intent started = shadowOf(page).peekNextStartedActivity();
        assertFalse(started != null && PayOrder_Activity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void goodsWithoutPicturesStillOffersItsSpecs() throws Exception {
        // Empties the picture list of goods 302 only; its page must still load and its spec popup
        // must still show stock.
        for (Object g : Backend.data().getJSONArray("goods")) {
            if (((JSONObject) g).getIntValue("goods_id") == 302) ((JSONObject) g).put("goods_image", new JSONArray());
        }
        final GoodsDetails_Activity page = Robolectric.buildActivity(GoodsDetails_Activity.class,
                new Intent().putExtra("good_id", 302)).setup().get();
        idleUntil(() -> texts(page).contains("描述相符"));
        click(page, "加入购物车");
        final View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop, "12包装");
        idleUntil(() -> "库存30件".equals(text(pop, R.id.inventory_tv)));
    }

    @Test
    public void favouriteGoodsAndStoresAreListedAndDeleted() throws Exception {
        login();
        // The Member object is the backend's own, so the adds below and the later checks act on
        // the backend state directly.
        Backend.Member me = Backend.member("13800000000");
        me.favGoods.add(101);
        me.favStores.add(1);
        me.favStores.add(2);
        ShangPinXiangQin_Activity info = Robolectric.buildActivity(ShangPinXiangQin_Activity.class,
                new Intent().putExtra("good_id", 202)).setup().get();
        idleUntil(() -> texts(info).contains("坭兴陶茶具（展示）"));
        // On the info page, store_coll adds the shown goods 202 to the favourites.
        info.findViewById(R.id.store_coll).performClick();
        idleUntil(() -> me.favGoods.contains(202));

        final Collections_Activity favs = Robolectric.buildActivity(Collections_Activity.class).setup().get();
        idleUntil(() -> texts(favs).contains("坭兴陶茶餐厅"));
        // The first 删除 removes store 2 (坭兴陶茶餐厅) from favStores and from the list, while 钦州老友粉店
        // stays.
        click(favs, "删除");
        idleUntil(() -> !me.favStores.contains(2) && !texts(favs).contains("坭兴陶茶餐厅"));
        assertTrue(texts(favs).contains("钦州老友粉店"));
        click(favs, "商品收藏");
        idleUntil(() -> texts(favs).contains("坭兴陶茶具（展示）") && texts(favs).contains("钦州老友粉"));
        clickRow(favs, "坭兴陶茶具（展示）");
        assertEquals(202, next(favs, ShangPinXiangQin_Activity.class).getIntent().getIntExtra("good_id", 0));
        // Deleting from the goods tab leaves one favourite of the two (101 and 202).
        click(favs, "删除");
        idleUntil(() -> me.favGoods.size() == 1 && !texts(favs).contains("坭兴陶茶具（展示）"));
    }

    @Test
    public void visitedGoodsAreListedDeletedAndCleared() throws Exception {
        login();
        // Empties the local footprint table so the counts below start from zero.
        x.getDb(QzPayApplication.getInstance().getDaoConfig()).delete(FootClass.class);
        GoodsDetails_Activity page = Robolectric.buildActivity(GoodsDetails_Activity.class,
                new Intent().putExtra("good_id", 501)).setup().get();
        idleUntil(() -> texts(page).contains("钦州大蚝一斤"));
        ShangPinXiangQin_Activity info = Robolectric.buildActivity(ShangPinXiangQin_Activity.class,
                new Intent().putExtra("good_id", 202)).setup().get();
        idleUntil(() -> texts(info).contains("坭兴陶茶具（展示）"));
        // This page is only needed for the footprint it records, so the activity is not kept.
        Robolectric.buildActivity(ShangPinXiangQin_Activity.class, new Intent().putExtra("good_id", 502)).setup();
        idleUntil(() -> footprints() == 3);

        FootMark_Activity feet = Robolectric.buildActivity(FootMark_Activity.class).setup().get();
        // The 青蟹 row is shown followed by its price, which starts with ￥.
        idleUntil(() -> texts(feet).contains("青蟹（时价）\n￥"));
        clickRow(feet, "钦州大蚝一斤");
        assertEquals(501, next(feet, GoodsDetails_Activity.class).getIntent().getIntExtra("good_id", 0));
        // The first 删除 drops the 青蟹 footprint from the table at once (2 left, checked without
        // waiting), while the list updates later.
        click(feet, "删除");
        assertEquals(2, footprints());
        idleUntil(() -> !texts(feet).contains("青蟹（时价）"));
        click(feet, "清空");
        // 清空 asks for confirmation in a dialog, and the table is emptied only after 确定.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(0, footprints());
        idleUntil(() -> !texts(feet).contains("钦州大蚝一斤"));
    }

    @Test
    public void mallListsSearchesAndOpensGoodsAndStores() throws Exception {
        final CheapStore_Activity mall = Robolectric.buildActivity(CheapStore_Activity.class).setup().get();
        final ListView goods = (ListView) mall.findViewById(R.id.good_list);
        // The mall lists four goods before any search.
        idleUntil(() -> rows(goods) == 4);
        ((TextView) mall.findViewById(R.id.input)).setText("纸");
        click(mall, "搜索");
        idleUntil(() -> rows(goods) == 1 && texts(mall).contains("清风抽纸"));
        clickRow(mall, "清风抽纸");
        Intent open = shadowOf(mall).getNextStartedActivity();
        // Goods opened from the mall carry isCheap 1 besides their id, here 302.
        assertEquals(302, open.getIntExtra("good_id", 0));
        assertEquals(1, open.getIntExtra("isCheap", 0));
        ((TextView) mall.findViewById(R.id.input)).setText("没有这种货");
        click(mall, "搜索");
        idleUntil(() -> rows(goods) == 0);
        assertEquals("没有更多商品了", ShadowToast.getTextOfLatestToast());
        ((TextView) mall.findViewById(R.id.input)).setText("");
        idleUntil(() -> rows(goods) == 4);

        click(mall, "加盟商家");
        idleUntil(() -> texts(mall).contains("钦州老友粉店"));
        // After switching to 加盟商家, the 平台商城 tab label is white and 坭兴陶茶餐厅 is not among the stores
        // listed.
        assertEquals(Color.WHITE, ((TextView) find(mall.getWindow().getDecorView(), "平台商城")).getCurrentTextColor());
        assertFalse(texts(mall).contains("坭兴陶茶餐厅"));
        clickRow(mall, "钦州老友粉店");
        assertEquals(1, next(mall, ShangJiaXiangQingActivity.class).getIntent().getIntExtra("store_id", 0));

        login();
        JiFenShop_Activity points = Robolectric.buildActivity(JiFenShop_Activity.class).setup().get();
        // The points shop, opened once logged in, offers both voucher and gift exchange.
        assertTrue(texts(points).contains("兑换代金券\n兑换礼品"));
    }

    @Test
    public void visitorBrowsesGoodsButMustLogInToKeepOrOrder() throws Exception {
        GoodsDetails_Activity page = Robolectric.buildActivity(GoodsDetails_Activity.class,
                new Intent().putExtra("good_id", 302)).setup().get();
        idleUntil(() -> texts(page).contains("清风抽纸"));
        click(page, "评价");
        // A visitor can open the review tab of goods 302; it shows 暂无评价 once loading ends.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && texts(page).contains("暂无评价"));
        click(page, "收藏");
        assertEquals("登录之后才可以收藏", ShadowToast.getTextOfLatestToast());
        click(page, "加入购物车");
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop, "12包装");
        idleUntil(() -> "库存30件".equals(text(pop, R.id.inventory_tv)));
        // Spec 12包装 has 30 in stock at ￥36.90; adding it to the cart without an account opens
        // Login_Activity instead.
        assertEquals("￥36.90", text(pop, R.id.real_price_tv));
        tap(pop, "加入购物车");
        next(page, Login_Activity.class);

        ShangPinXiangQin_Activity info = Robolectric.buildActivity(ShangPinXiangQin_Activity.class,
                new Intent().putExtra("good_id", 502)).setup().get();
        idleUntil(() -> texts(info).contains("青蟹（时价）"));
        // The info page loads the goods description HTML into its web view as data, exactly as
        // given.
        assertEquals("<p>青蟹按时价到店称重销售。</p>", shadowOf((WebView) info.findViewById(R.id.goods_details)).getLastLoadDataWithBaseURL().data);
        info.findViewById(R.id.store_coll).performClick();
        assertEquals("登录之后才可以收藏", ShadowToast.getTextOfLatestToast());
    }

    static long footprints() throws Exception {
        // Counts the rows of the local FootClass table through the xUtils database of the app's
        // DaoConfig.
        return x.getDb(QzPayApplication.getInstance().getDaoConfig()).selector(FootClass.class).count();
    }

    static void login() throws Exception {
        // Saves the demo account and its password, starts MainActivity, and waits until the
        // application reports a login.
        AccountUtil.saveAccountAndPass("13800000000", true, "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> QzPayApplication.getInstance().isLogin());
    }

    /** The HTML last loaded into the first web view under root, or "". */
    static String html(View root) {
        // Only content loaded with loadDataWithBaseURL is recorded by the shadow, so a page loaded
        // by URL reads as "" here.
        WebView web = (WebView) root.findViewById(R.id.webview);
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the view under that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the activity the given one asked for, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following start; the class check fails if another activity was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    static int rows(ListView list) {
        // Counts only adapter rows; for example 12 items with one header and one footer give 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks the list row (of any AdapterView) that shows this text. */
    static void clickRow(Activity activity, String text) {
        // find picks the view showing the text; the loop climbs to the row itself, the direct
        // child of the AdapterView, which getPositionForView and performItemClick need.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        // The position counts any list headers, as onItemClick receives it.
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** Scrolls the list to its end and taps its load-more footer. */
    static void loadMore(Activity activity, ListView list) {
        // At most nine half-height scrolls until the last item is visible, so the 查看更多 footer is
        // laid out and can be clicked.
        for (int i = 0; i < 9 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight() / 2);
        click(activity, "查看更多");
    }

    /** Drags the list down from its top, as a pull to refresh. */
    static void pull(ListView list) {
        // Scrolls back to the top, at most nine times, so the drag from y=10 to y=600 starts at
        // the list head and pulls its header down.
        for (int i = 0; i < 9 && list.getFirstVisiblePosition() > 0; i++) list.scrollListBy(-list.getHeight() / 2);
        swipe(list, 10, 600);
    }

    static void swipe(View view, int fromY, int toY) {
        // A down, one move and an up at x=10 make the gesture; the single move covers the whole
        // distance.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
