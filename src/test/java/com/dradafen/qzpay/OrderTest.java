/*
 * Robolectric tests for the cart, shipping addresses, placing and paying orders and the My Orders
 * screens, run against the Backend. The tests read and change a member's cart, addresses, orders
 * and balance there directly. Orders are mostly made by building PayOrder_Activity from a Product
 * shaped as the goods page passes it (orderScreen) and submitting it with submitOrder, which waits
 * for the new order and its pay popup. payByBalance then works that popup and the password keypad
 * dialog. The next helper here waits for the expected activity to be started before building it.
 * The list helpers count rows without headers and footers and address rows by list position, with
 * the header at 0.
 */
package com.dradafen.qzpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.activity.AddressManager_Activity;
import com.dradafen.qzpay.activity.AddressSelect_Activity;
import com.dradafen.qzpay.activity.Appraise_Activity;
import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.IncreaseAddress_Activity;
import com.dradafen.qzpay.activity.MyOrder_Activity;
import com.dradafen.qzpay.activity.OrderDetails_Activity;
import com.dradafen.qzpay.activity.PayOrder_Activity;
import com.dradafen.qzpay.activity.ReFund_Activity;
import com.dradafen.qzpay.adapter.SureOrder_Adapter;
import com.dradafen.qzpay.bean.Goods;
import com.dradafen.qzpay.bean.Product;
import com.dradafen.qzpay.db.AccountUtil;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.shopcar.OnShoppingCartChangeListener;
import com.dradafen.qzpay.widght.wightlistview.XListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Cart, addresses, placing and paying orders, my orders. */
public class OrderTest extends AppTestBase {
    private static final String DEMO = "13800000000";

    /**
     * Returns the MainActivity it started, so tests can switch its tabs afterwards.
     */
    private static MainActivity login() throws Exception {
        AccountUtil.saveAccountAndPass(DEMO, true, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> QzPayApplication.getInstance().isLogin());
        return main;
    }

    /** Waits until the app starts an activity of this type (the last started) and builds it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so the wait only checks the last
        // start; the get call after it takes the intent off the queue.
        idleUntil(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && type.getName().equals(i.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types a six-digit pay password on the keypad dialog. */
    private static void typePassword(String digits) {
        // Each digit is tapped on the keypad by its label, so the dialog must be the latest one
        // shown.
        for (char c : digits.toCharArray()) tap(dialog(), String.valueOf(c));
    }

    /** The row view of a list position (headers count). */
    private static View row(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        // getChildAt indexes the visible children only; for example position 2 with first visible
        // 0 is child 2. It is null for a row scrolled out of view.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static JSONObject address(int id, String name, int isDefault) {
        // The address text ends in 扬帆路<id>号, so entries built with different ids differ.
        return new JSONObject().fluentPut("address_id", id).fluentPut("true_name", name).fluentPut("mob_phone", "13900000000")
                .fluentPut("address", "广西壮族自治区 钦州市 钦南区 扬帆路" + id + "号").fluentPut("is_default", isDefault);
    }

    /** Opens the order screen for one goods line, as the goods page does. */
    private static PayOrder_Activity orderScreen(int goodsId, String price) {
        // One goods line with quantity 1 and zero delivery and install fees; the price becomes
        // both the line price and the total.
        Goods g = new Goods();
        g.goods_id = goodsId;
        g.goods_num = "1";
        g.goods_price = price;
        g.peisong_money = g.anzhuang_money = "0";
        Product p = new Product();
        // setSelectShop takes one list per store, each holding that store's goods, so this is one
        // store with one line.
        p.setSelectShop(Collections.singletonList(Collections.singletonList(g)));
        p.setTotalPrice(price);
        return Robolectric.buildActivity(PayOrder_Activity.class, new Intent().putExtra("order_list", p)).setup().get();
    }

    private static void submitOrder(PayOrder_Activity order, Backend.Member m) throws Exception {
        int before = m.orders().size();
        click(order, "提交订单");
        // Waits both for the new order in the backend and for the pay popup, so the payment steps
        // can tap it at once.
        idleUntil(() -> m.orders().size() == before + 1 && popup().isShown());
    }

    private static GoodsDetails_Activity goodsPage(int id, String name) throws Exception {
        final GoodsDetails_Activity g = Robolectric.buildActivity(GoodsDetails_Activity.class, new Intent().putExtra("good_id", id)).setup().get();
        idleUntil(() -> texts(g).contains(name));
        return g;
    }

    /** Pays the order of the shown pay popup from the balance with this pay password. */
    private static void payByBalance(String password) {
        tap(popup(), "余额支付");
        tap(popup(), "确认支付");
        typePassword(password);
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Before any popup exists, a detached empty view is returned, so waits like
        // popup().isShown() read false rather than failing.
        return p == null ? new View(RuntimeEnvironment.getApplication()) : p.getContentView();
    }

    @Test
    public void cartAddListChangeDeleteSettle() throws Exception {
        login();
        final Backend.Member m = Backend.member(DEMO);
        GoodsDetails_Activity goods = goodsPage(302, "清风抽纸");
        click(goods, "加入购物车");
        final View pop = popup();
        tap(pop, "12包装");
        // Spec 12包装 has 30 in stock; + raises the count to 2, and the cart line stores the spec's
        // own id 3022, not 302.
        idleUntil(() -> "库存30件".contentEquals(((TextView) pop.findViewById(R.id.inventory_tv)).getText()));
        tap(pop, "+");
        tap(pop, "加入购物车");
        idleUntil(() -> m.cart.size() == 1);
        assertEquals(3022, m.cart.get(0).getIntValue("goods_id"));
        assertEquals(2, m.cart.get(0).getIntValue("goods_num"));

        // Puts a line for goods 303 at the head of the cart, with cart_id 1.
        m.cart.add(0, new JSONObject().fluentPut("cart_id", 1).fluentPut("goods_id", 303).fluentPut("goods_num", 1));
        click(goods, "购物车");
        final MainActivity cart = next(goods, MainActivity.class);
        idleUntil(() -> texts(cart).contains("钦州黄瓜皮"));
        assertTrue(texts(cart).contains("清风抽纸"));
        // The first 删除 removes the 钦州黄瓜皮 line, leaving only the paper.
        click(cart, "删除");
        idleUntil(() -> m.cart.size() == 1 && !texts(cart).contains("钦州黄瓜皮"));
        cart.findViewById(R.id.ivSelectAll).performClick();
        click(cart, "＋");
        // After selecting all and pressing ＋, three packs at ￥36.90 give 3 × 36.90 = 110.70, shown
        // as 110.7; the 结算 button shows the count 3.
        assertTrue(texts(cart).contains("合计：￥110.7"));
        click(cart, "结算（3）");
        PayOrder_Activity order = next(cart, PayOrder_Activity.class);
        click(order, "提交订单");
        idleUntil(() -> m.orders().size() == 1);
        // Submitting the order empties the cart, and the order keeps the quantity of 3.
        assertTrue(m.cart.isEmpty());
        assertEquals(3, m.orders().get(0).getJSONArray("goods").getJSONObject(0).getIntValue("goods_num"));
    }

    @Test
    public void cartLeftEmptyOffersLoginAfterLogout() throws Exception {
        AccountUtil.saveAccountAndPass(DEMO, true, "123456");
        // The controller is kept so the activity can be paused and resumed after logging out, to
        // refresh the cart page.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = c.get();
        idleUntil(() -> QzPayApplication.getInstance().isLogin());
        click(main, "购物车");
        // Logged in with an empty cart, the cart page shows its empty message; after logout and
        // resume it asks the user to log in instead.
        idleUntil(() -> texts(main).contains("购物车饿扁了"));
        click(main, "我的");
        idleUntil(() -> texts(main).contains("退出登录"));
        click(main, "退出登录");
        tap(dialog(), "退出");
        c.pause().resume();
        click(main, "购物车");
        idleUntil(() -> texts(main).contains("登录之后才可以查看"));
        assertTrue(texts(main).contains("登录之后才可以查看\n去登录"));
    }

    private static void saveAddress(IncreaseAddress_Activity add, String name) {
        ((TextView) add.findViewById(R.id.receiver)).setText(name);
        ((TextView) add.findViewById(R.id.custom_edit_text)).setText("13900000000");
        // The city picker is opened and confirmed as it first appears; the tests expect that to
        // give 广西壮族自治区 钦州市 钦南区.
        add.findViewById(R.id.select_city).performClick();
        tap(dialog(), "确定");
        ((TextView) add.findViewById(R.id.address_desc)).setText("扬帆路1号");
        click(add, "保存");
    }

    @Test
    public void addressesAddEditDeleteAndDefault() throws Exception {
        final MainActivity main = login();
        final Backend.Member m = Backend.member(DEMO);
        click(main, "我的");
        idleUntil(() -> texts(main).contains("收货地址"));
        click(main, "收货地址");
        AddressManager_Activity manager = next(main, AddressManager_Activity.class);
        click(manager, "新增收货地址");
        IncreaseAddress_Activity add = next(manager, IncreaseAddress_Activity.class);
        click(add, "保存");
        // Saving with no receiver is refused with a toast, and nothing is stored.
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        saveAddress(add, "张三");
        idleUntil(() -> m.addresses.size() == 1);
        assertEquals("广西壮族自治区 钦州市 钦南区 扬帆路1号", m.addresses.get(0).getString("address"));
        // The member's first address becomes the default; the second one is not.
        assertEquals(1, m.addresses.get(0).getIntValue("is_default"));
        click(manager, "新增收货地址");
        saveAddress(next(manager, IncreaseAddress_Activity.class), "李四");
        idleUntil(() -> m.addresses.size() == 2);
        assertEquals(0, m.addresses.get(1).getIntValue("is_default"));

        // A new manager screen is built so it loads both stored addresses.
        final AddressManager_Activity list = Robolectric.buildActivity(AddressManager_Activity.class).setup().get();
        idleUntil(() -> texts(list).contains("李四"));
        // Position 2 is the second address, since the list header takes position 0; checking it
        // moves the default from the first address to it.
        row(list, R.id.address_list, 2).findViewById(R.id.check).performClick();
        idleUntil(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, m.addresses.get(1).getIntValue("is_default"));
        assertEquals(0, m.addresses.get(0).getIntValue("is_default"));

        row(list, R.id.address_list, 1).findViewById(R.id.edit).performClick();
        IncreaseAddress_Activity edit = next(list, IncreaseAddress_Activity.class);
        // Editing fills the city field from the stored address text, before the street part.
        assertEquals("广西壮族自治区 钦州市 钦南区", ((TextView) edit.findViewById(R.id.select_city)).getText().toString());
        ((TextView) edit.findViewById(R.id.receiver)).setText("张三丰");
        click(edit, "保存");
        idleUntil(() -> "张三丰".equals(m.addresses.get(0).getString("true_name")));
        assertEquals(2, m.addresses.size());
        // Renaming a non-default address keeps the count at 2 and does not make it default.
        assertEquals(0, m.addresses.get(0).getIntValue("is_default"));
        row(list, R.id.address_list, 2).findViewById(R.id.edit).performClick();
        final IncreaseAddress_Activity editDefault = next(list, IncreaseAddress_Activity.class);
        click(editDefault, "保存");
        // Saving the default address unchanged must finish the screen and keep it the default.
        idleUntil(editDefault::isFinishing);
        assertEquals(1, m.addresses.get(1).getIntValue("is_default"));

        row(list, R.id.address_list, 2).findViewById(R.id.delete).performClick();
        idleUntil(() -> m.addresses.size() == 1 && !texts(list).contains("李四"));
        // Deleting the default address makes the one left the default.
        assertEquals(1, m.addresses.get(0).getIntValue("is_default"));
        // Resetting the toasts makes the wait below need a new 设置默认地址成功, not the one shown
        // earlier.
        ShadowToast.reset();
        row(list, R.id.address_list, 1).findViewById(R.id.check).performClick();
        idleUntil(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderFromGoodsPageWithPickedAddressPaidByBalance() throws Exception {
        login();
        final Backend.Member m = Backend.member(DEMO);
        m.addresses.add(address(1, "张三", 1));
        m.addresses.add(address(2, "李四", 0));
        GoodsDetails_Activity goods = goodsPage(303, "钦州黄瓜皮");
        click(goods, "立即购买");
        tap(popup(), "+");
        // + then 立即下单 orders two of goods 303; the default address 张三 is filled in first.
        tap(popup(), "立即下单");
        final PayOrder_Activity order = next(goods, PayOrder_Activity.class);
        idleUntil(() -> texts(order).contains("收货人：张三"));
        TextView sure = order.findViewById(R.id.sure_order);
        // The submit button must be tall enough for its text, its height minus padding at least
        // the text size.
        assertTrue(sure.getHeight() - sure.getPaddingTop() - sure.getPaddingBottom() >= sure.getTextSize());

        order.findViewById(R.id.address_layout).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        final AddressSelect_Activity select = Robolectric.buildActivity(AddressSelect_Activity.class, pick).setup().get();
        idleUntil(() -> texts(select).contains("李四"));
        ListView addresses = (ListView) select.findViewById(R.id.address_list);
        // Position 2 is 李四 (header at 0); the picker answers with result code 100.
        addresses.performItemClick(row(select, R.id.address_list, 2), 2, 2);
        assertEquals(100, shadowOf(select).getResultCode());
        // The picker's result is handed to the order screen by hand, as Robolectric does not pass
        // results between built activities.
        shadowOf(order).receiveResult(pick, 100, shadowOf(select).getResultIntent());
        assertTrue(texts(order).contains("收货人：李四"));

        submitOrder(order, m);
        final JSONObject placed = m.orders().get(0);
        assertTrue(placed.getString("address").startsWith("李四"));
        // The order totals 35.00; a wrong pay password leaves it unpaid (state 10) with the
        // balance at 500.00.
        assertEquals("35.00", placed.getString("money"));
        payByBalance("111111");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, placed.getIntValue("order_state"));
        assertEquals("500.00", m.balance.toPlainString());
        // The right password is typed into the same keypad dialog; the order then becomes paid
        // (state 20) and the balance falls 500.00 − 35.00 = 465.00.
        typePassword("123456");
        assertEquals(2, next(order, MyOrder_Activity.class).getIntent().getIntExtra("stauts", 0));
        assertEquals(20, placed.getIntValue("order_state"));
        assertEquals("465.00", m.balance.toPlainString());
    }

    @Test
    public void orderWithoutAddressLeadsToAddingOneAndWechatAlipayLeaveItUnpaid() throws Exception {
        login();
        final Backend.Member m = Backend.member(DEMO);
        PayOrder_Activity order = orderScreen(303, "15.00");
        // With no address stored, the order screen opens a dialog offering 添加地址.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "添加地址") != null);
        tap(dialog(), "添加地址");
        Intent add = shadowOf(order).getNextStartedActivity();
        // The add-address screen is started with where 3, and after saving it answers with result
        // code 100, which fills the order's receiver.
        assertEquals(3, add.getIntExtra("where", 0));
        final IncreaseAddress_Activity increase = Robolectric.buildActivity(IncreaseAddress_Activity.class, add).setup().get();
        saveAddress(increase, "王五");
        idleUntil(() -> shadowOf(increase).getResultCode() == 100);
        shadowOf(order).receiveResult(add, 100, shadowOf(increase).getResultIntent());
        assertTrue(texts(order).contains("收货人：王五"));

        submitOrder(order, m);
        final JSONObject placed = m.orders().get(0);
        assertTrue(placed.getString("address").startsWith("王五"));
        tap(popup(), "支付宝支付");
        tap(popup(), "确认支付");
        // Alipay payment fails and WeChat is not available here, and both leave the order unpaid
        // (state 10).
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(order, "提交订单");
        tap(popup(), "微信支付");
        tap(popup(), "确认支付");
        idleUntil(() -> "未安装微信或微信不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, placed.getIntValue("order_state"));
        // A balance of 10.00 is below the 15.00 price passed to orderScreen, so paying from the
        // balance is refused and nothing is taken.
        m.balance = new BigDecimal("10.00");
        click(order, "提交订单");
        payByBalance("123456");
        idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, placed.getIntValue("order_state"));
        assertEquals("10.00", m.balance.toPlainString());
    }

    @Test
    public void orderMessageTypedInAScrolledRowIsReportedForItsStoreOnly() throws Exception {
        login();
        Goods g = new Goods();
        g.goods_id = 303;
        g.goods_num = "1";
        g.goods_price = g.peisong_money = g.anzhuang_money = "0";
        Product p = new Product();
        // Eight stores with one goods line each make the list taller than the screen, so its rows
        // are recycled as it scrolls.
        p.setSelectShop(new ArrayList<>(Collections.nCopies(8, Collections.singletonList(g))));
        final ListView list = Robolectric.buildActivity(PayOrder_Activity.class, new Intent().putExtra("order_list", p))
                .setup().get().findViewById(R.id.order_list);
        final List<String> keys = new ArrayList<>();
        ((SureOrder_Adapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            public void onDataChange(String con, String price) { keys.add(con); }
            public void onSelectItem(boolean isSelectedAll) { }
        });
        idleUntil(() -> {
            // Scrolls half a height per check until the first visible position passes 2, so the
            // visible rows have been reused for later stores.
            list.scrollListBy(list.getHeight() / 2);
            return list.getFirstVisiblePosition() > 2;
        });
        List<String> typedIn = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i).findViewById(R.id.other_words)).setText("请尽快发货");
            // The expected key is the adapter position, the list position minus the one header;
            // for example first visible 3 and child 0 give "2".
            typedIn.add(String.valueOf(list.getFirstVisiblePosition() + i - 1));
        }
        // Only the rows typed into may report, each under its own position, so a reused row must
        // not also report the store it showed before.
        assertEquals(typedIn, keys);
    }

    /** The number of orders the list of one MyOrder tab shows. */
    private static int count(MyOrder_Activity a, int tab) {
        ListView l = orders(a, tab);
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static ListView orders(MyOrder_Activity a, int tab) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the fragment of that tab; it is null if that page has not been created.
        return (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + tab)
                .getView().findViewById(R.id.listview);
    }

    /** Opens the details of the order in this row of a MyOrder tab (list header counts). */
    private static OrderDetails_Activity details(MyOrder_Activity a, int tab, int position) throws Exception {
        // The child index equals the list position only while the list is unscrolled; clicking the
        // first goods line of that order opens its details.
        ListView goods = (ListView) orders(a, tab).getChildAt(position).findViewById(R.id.order_item);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        final OrderDetails_Activity d = next(a, OrderDetails_Activity.class);
        // Waits until the details list has entries, so callers can read the loaded order.
        idleUntil(() -> ((ListView) d.findViewById(R.id.details_list)).getCount() > 0);
        return d;
    }

    private static String qrText(ImageView qc) throws Exception {
        Bitmap b = ((BitmapDrawable) qc.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Reads the bitmap's ARGB pixels row by row for ZXing, which throws NotFoundException if
        // no QR code is found.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void myOrdersByStateDetailsPayQrAndRefund() throws Exception {
        login();
        final Backend.Member m = Backend.member(DEMO);
        submitOrder(orderScreen(303, "15.00"), m);
        submitOrder(orderScreen(501, "25.00"), m);
        final JSONObject newest = m.orders().get(0);
        // The newest order gets a plain address text; the details must show the name, phone and
        // street apart, with the space between 广西钦州市 and 人民路1号 removed.
        newest.put("address", "王五 13900000000 广西钦州市 人民路1号");
        final MyOrder_Activity unpaid = Robolectric.buildActivity(MyOrder_Activity.class,
                new Intent().putExtra("stauts", 1)).setup().get();
        idleUntil(() -> count(unpaid, 1) == 2);
        assertTrue(texts(unpaid).contains("钦州大蚝一斤"));
        // The first child, the list header, is laid out with zero height.
        assertEquals(0, orders(unpaid, 1).getChildAt(0).getHeight());

        final OrderDetails_Activity details = details(unpaid, 1, 1);
        assertTrue(texts(details).contains("删除订单"));
        assertTrue(texts(details).contains("收货人：王五\n13900000000\n收货地址：\n广西钦州市人民路1号"));
        click(details, "立即付款");
        payByBalance("123456");
        final MyOrder_Activity paid = next(details, MyOrder_Activity.class);
        assertEquals(20, newest.getIntValue("order_state"));
        // Paying from the details opens My Orders on the paid tab, where this order is listed as
        // 已付款, and the balance ends at 465.00.
        assertEquals("465.00", m.balance.toPlainString());
        idleUntil(() -> count(paid, 2) == 1);
        assertTrue(texts(paid).contains("已付款"));

        OrderDetails_Activity paidDetails = details(paid, 2, 1);
        String qr = qrText((ImageView) paidDetails.findViewById(R.id.qc));
        // The QR image on a paid order's details encodes text holding the order_sn.
        assertTrue(qr.contains(newest.getString("order_sn")));
        click(paidDetails, "申请退款");
        ReFund_Activity refund = next(paidDetails, ReFund_Activity.class);
        ((TextView) refund.findViewById(R.id.manny_value)).setText("不想要了");
        click(refund, "微信");
        click(refund, "确定");
        idleUntil(() -> newest.containsKey("refund"));
        // A refund asked for with a reason and 微信 moves the order to state 60 and stores a refund
        // record of type 0.
        assertEquals(60, newest.getIntValue("order_state"));
        assertEquals(0, newest.getJSONObject("refund").getIntValue("type"));
    }

    /** Asks the order list of tab 0 for its next page from its footer. */
    private static void loadMore(MyOrder_Activity a) {
        ListView l = orders(a, 0);
        // Up to 30 half-height scrolls bring the footer into view; tap searches the list itself
        // for 查看更多.
        for (int i = 0; i < 30 && l.getLastVisiblePosition() < l.getCount() - 1; i++) l.scrollListBy(l.getHeight() / 2);
        tap(l, "查看更多");
    }

    @Test
    public void myOrdersPageOnAfterAFailedLoadAndAfterSwitchingTabs() throws Exception {
        login();
        for (int i = 0; i < 21; i++) {
            // Makes 21 orders by calling the pay-submit URL directly for member 1; goods_id is the
            // URL-encoded JSON {"102":1}.
            new URL(UrlConstacts.MAIN_URL + "goods_pay_submit&member_id=1&goods_id=%7B%22102%22:1%7D").openStream().close();
        }
        final MyOrder_Activity all = Robolectric.buildActivity(MyOrder_Activity.class).setup().get();
        idleUntil(() -> count(all, 0) == 10);
        // With the network down, the second page fails; the wait ends when the list leaves its
        // loading state, so a later load can start.
        networkDown();
        loadMore(all);
        idleUntil(() -> !((XListView) orders(all, 0)).ismPullLoading());
        Backend.start();
        loadMore(all);
        // After the Backend restarts, loading more again adds the second page of ten.
        idleUntil(() -> count(all, 0) == 20);
        click(all, "已付款");
        click(all, "全部");
        // Switching to 已付款 and back keeps the 20 loaded rows, and the next load adds the 21st.
        assertEquals(20, count(all, 0));
        loadMore(all);
        idleUntil(() -> count(all, 0) == 21);
    }

    @Test
    public void cartQuantityNeverPassesStock() throws Exception {
        final MainActivity main = login();
        final Backend.Member m = Backend.member(DEMO);
        GoodsDetails_Activity goods = goodsPage(303, "钦州黄瓜皮");
        click(goods, "加入购物车");
        for (int i = 0; i < 4; i++) tap(popup(), "+");
        // Four taps on + stop at 3, the stock of goods 303.
        assertEquals("3", ((TextView) popup().findViewById(R.id.text_number)).getText().toString());
        tap(popup(), "加入购物车");
        idleUntil(() -> m.cart.size() == 1);
        click(goods, "加入购物车");
        tap(popup(), "加入购物车");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Adding the same goods again must not take the cart line above the stock of 3.
        assertEquals(3, m.cart.get(0).getIntValue("goods_num"));

        click(main, "购物车");
        idleUntil(() -> texts(main).contains("X3"));
        click(main, "＋");
        // In the cart, ＋ at the stock limit shows 库存不足 and keeps X3.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(main).contains("X3"));

        GoodsDetails_Activity spec = goodsPage(101, "钦州老友粉");
        click(spec, "立即购买");
        tap(popup(), "大份");
        tap(popup(), "特辣");
        idleUntil(() -> "库存0件".contentEquals(((TextView) popup().findViewById(R.id.inventory_tv)).getText()));
        tap(popup(), "立即下单");
        assertEquals("此型号缺货，请选择其他款式", ShadowToast.getTextOfLatestToast());
        // Ordering a spec with no stock is refused and does not touch the cart.
        assertEquals(1, m.cart.size());
    }

    @Test
    public void deleteUnpaidAndReviewReceivedOrderWithPhotos() throws Exception {
        login();
        final Backend.Member m = Backend.member(DEMO);
        submitOrder(orderScreen(303, "15.00"), m);
        submitOrder(orderScreen(501, "25.00"), m);
        final JSONObject received = m.orders().get(1), unpaid = m.orders().get(0);
        ReFund_Activity refund = Robolectric.buildActivity(ReFund_Activity.class,
                new Intent().putExtra("order_id", unpaid.getIntValue("order_id"))).setup().get();
        ((TextView) refund.findViewById(R.id.manny_value)).setText("不想要了");
        click(refund, "微信");
        click(refund, "确定");
        // An unpaid order cannot be refunded, and its state stays 10.
        idleUntil(() -> "该订单不能申请退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, unpaid.getIntValue("order_state"));

        final MyOrder_Activity all = Robolectric.buildActivity(MyOrder_Activity.class).setup().get();
        idleUntil(() -> count(all, 0) == 2);
        OrderDetails_Activity details = details(all, 0, 1);
        click(details, "删除订单");
        idleUntil(() -> m.orders().size() == 1);
        // After the unpaid order is deleted, the ninth goods entry has a stock of 200.
        assertEquals(200, Backend.data().getJSONArray("goods").getJSONObject(8).getIntValue("goods_storage"));

        // The other order is marked received (state 40) in the backend directly, so it appears on
        // tab 3 and offers 去评价 but no 立即付款.
        received.put("order_state", 40);
        final MyOrder_Activity toReview = Robolectric.buildActivity(MyOrder_Activity.class,
                new Intent().putExtra("stauts", 3)).setup().get();
        idleUntil(() -> count(toReview, 3) == 1);
        details = details(toReview, 3, 1);
        assertFalse(texts(details).contains("立即付款"));
        click(details, "去评价");
        Appraise_Activity appraise = next(details, Appraise_Activity.class);
        GridView grid = (GridView) appraise.findViewById(R.id.noScrollgridview);
        // The first grid cell starts an image picker; its result, a list of one path under
        // select_result, gives the grid a second cell.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(appraise).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList("/sdcard/ImageSelector/Pictures/a.jpg"));
        shadowOf(appraise).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(2, grid.getAdapter().getCount());
        ((RatingBar) appraise.findViewById(R.id.good_rat)).setRating(4);
        ((TextView) appraise.findViewById(R.id.et)).setText("很好吃");
        click(appraise, "发表");
        // Posting a 4-star review with text moves the order to state 50, and the review text then
        // shows on goods 303's page.
        idleUntil(() -> received.getIntValue("order_state") == 50);

        goodsPage(303, "很好吃");
    }
}
