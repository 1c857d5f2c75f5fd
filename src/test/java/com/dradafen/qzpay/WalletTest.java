/*
 * Robolectric tests of the money screens for the demo member: coupons and beans, wallet top-up,
 * bean buy-back to a bank card, scan-to-pay from a generated QR picture, store discount pay, the
 * referral QR with its history, and paged message lists. The member's balance in Backend starts at
 * 500.00, and each test checks both the screen and Backend's member record after an action.
 * Payments and accounts are set up by calling Backend operations over HTTP through op and pay, and
 * networkDown() and Backend.start() drive the failure paths. The helpers click, tap and press idle
 * the main looper after each click, because the app shows popups and re-enables clicks by posted
 * work, and typePassword presses keys on the latest popup window.
 */
package com.dradafen.qzpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.dradafen.qzpay.activity.AddBankActivity;
import com.dradafen.qzpay.activity.BalanceBuyBackActivity;
import com.dradafen.qzpay.activity.BankListActivity;
import com.dradafen.qzpay.activity.CheapPay_Activty;
import com.dradafen.qzpay.activity.Coupon_Activity;
import com.dradafen.qzpay.activity.FavoraBledou_Activity;
import com.dradafen.qzpay.activity.InviteHistoryActivity;
import com.dradafen.qzpay.activity.Login_Activity;
import com.dradafen.qzpay.activity.MineDJQ_Activity;
import com.dradafen.qzpay.activity.MipcaActivityCapture;
import com.dradafen.qzpay.activity.MyMessageActivity;
import com.dradafen.qzpay.activity.MyQrCodeActivity;
import com.dradafen.qzpay.activity.MyWallet_Activity;
import com.dradafen.qzpay.activity.PayByBeanActivity;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.activity.TvVouchers_Activity;
import com.dradafen.qzpay.activity.my_property.BuyBackMoneyActivity;
import com.dradafen.qzpay.activity.welcome.BuyBackRecordActivity;
import com.dradafen.qzpay.qzpay.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons and beans, wallet and top-up, buy-back and bank cards, scan-to-pay, discount pay, referrals, messages. */
public class WalletTest extends AppTestBase {
    /**
     * Account name of the seeded demo member; every login here uses the password 123456.
     */
    private static final String DEMO = "13800000000";

    @Test
    public void couponsAndBeansShowAPaymentVouchersOpen() throws Exception {
        login();
        // A 90.00 payment at store 2 made straight through Backend yields one coupon row and 90.00
        // beans earned today.
        pay(2, 90);
        final Coupon_Activity coupons = Robolectric.buildActivity(Coupon_Activity.class).setup().get();
        idleUntil(() -> texts(coupons).contains("1张"));
        assertTrue(texts(coupons).contains(Backend.member(DEMO).consumption.get(0).getString("order_sn")));
        click(coupons, "查看优惠豆");
        // next builds whichever activity the click started, so the bean page class need not be
        // named.
        final Activity beans = next(coupons);
        idleUntil(() -> texts(beans).contains("优惠豆明细"));
        assertTrue(texts(beans).contains("我的优惠豆：\n90.00"));
        assertTrue(texts(beans).contains("今日获得：\n90.00"));
        assertTrue(texts(beans).contains("豆值\n"));
        click(beans, "积分明细");
        assertTrue(texts(beans).contains("消费金额\n"));
        // A fresh main screen is built to reach the red-packet entry on the mine tab.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "我的");
        idleUntil(() -> texts(main).contains("我的红包"));
        click(main, "我的红包");
        assertEquals(MineDJQ_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(texts(Robolectric.buildActivity(MineDJQ_Activity.class).setup().get()).contains("10元消费券"));
        assertTrue(texts(Robolectric.buildActivity(TvVouchers_Activity.class).setup().get()).contains("购买商品"));
    }

    @Test
    public void walletDetailsWithdrawAndTopUpThatStaysUnpaid() throws Exception {
        // The payment comes before the login here, so the login reply already carries the 410.00
        // balance, 500 − 90.
        pay(2, 90);
        login();
        final MyWallet_Activity wallet = Robolectric.buildActivity(MyWallet_Activity.class).setup().get();
        click(wallet, "明细");
        final Activity details = next(wallet);
        idleUntil(() -> texts(details).contains("-90.00"));
        click(wallet, "提现");
        // The withdraw screen must show a card ending in 5525.
        assertTrue(texts(next(wallet)).contains("中国银行(5525)"));
        click(wallet, "充值");
        final Activity pay = next(wallet);
        assertTrue(texts(pay).contains("余额：410.00元"));
        // Top-up checks run in order: first the amount, then the payment method, each with its own
        // toast and no request.
        tap(pay, R.id.pay);
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.manny_value, "50");
        tap(pay, R.id.pay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Both external pay methods fail in the test environment, yet each attempt creates a
        // recharge record, giving two unpaid recharges and an unchanged balance.
        click(pay, "支付宝");
        tap(pay, R.id.pay);
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(pay, "微信");
        tap(pay, R.id.pay);
        idleUntil(() -> "未安装微信或微信不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Backend.member(DEMO).recharges.size());
        assertEquals(new BigDecimal("410.00"), Backend.member(DEMO).balance);
        assertFalse(Backend.member(DEMO).recharges.get(0).getBooleanValue("paid"));
        // The cached profile must hold the same balance string as the screen.
        assertEquals("410.00", QzPayApplication.getInstance().getPersonInfo().getAvailable_predeposit());
    }

    @Test
    public void buyBackToNewBankCardListedInRecords() throws Exception {
        login();
        final BuyBackMoneyActivity beans = Robolectric.buildActivity(BuyBackMoneyActivity.class).setup().get();
        // The bean balance shows as 500.0, a float rendering of 500.00.
        idleUntil(() -> texts(beans).contains("500.0"));
        click(beans, "回购");
        final BalanceBuyBackActivity buy = next(beans);
        idleUntil(() -> texts(buy).contains("未设置银行卡"));
        click(buy, "未设置银行卡，点击添加");
        final AddBankActivity add = next(buy);
        // The bank picker is a dialog, and press clicks its row as a list item.
        tap(add, R.id.tv_bank_select);
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中国银行");
        type(add, R.id.et_username, "张三");
        type(add, R.id.et_bank_number, "6222021234567894");
        type(add, R.id.et_opening_brank, "钦州支行");
        type(add, R.id.et_user_phone, "13800000001");
        click(add, "添加");
        idleUntil(add::isFinishing);
        // Robolectric does not pass results between separately built activities, so back()
        // delivers the add screen's result, and only then does the buy-back screen show the new
        // card.
        back(buy, add);
        assertTrue(texts(buy).contains("中国银行"));
        type(buy, R.id.et_trade_in, "200");
        click(buy, "申请回购");
        // A wrong pay password is refused by Backend, and the balance stays at 500.00.
        typePassword("111111");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("500.00"), Backend.member(DEMO).balance);
        click(buy, "申请回购");
        // The buy-back request is confirmed by capturing Backend's request lines on System.out
        // while the right password is typed.
        assertTrue(backendLog(() -> {
            typePassword("123456");
            idleUntil(buy::isFinishing);
            return null;
        }).contains("POST buyBackRecord"));
        // 500 − 200 leaves 300.00 on Backend, and the bean screen shows 300.0 once the result is
        // back.
        assertEquals(new BigDecimal("300.00"), Backend.member(DEMO).balance);
        back(beans, buy);
        idleUntil(() -> texts(beans).contains("300.0"));

        click(buy, "回购记录");
        final Activity records = next(buy);
        // The record's serial is read from Backend so the screen can be matched without knowing
        // its format; the amount must show as still applying.
        String sn = Backend.member(DEMO).buyBacks.get(0).getString("pdc_sn");
        idleUntil(() -> texts(records).contains(sn));
        assertTrue(texts(records).contains("200.00\n申请中"));

        // A fresh buy-back screen must load the card that was just added.
        final BalanceBuyBackActivity again = Robolectric.buildActivity(BalanceBuyBackActivity.class).setup().get();
        idleUntil(() -> texts(again).contains("中国银行"));
        tap(again, R.id.ly_bank);
        final BankListActivity cards = next(again);
        idleUntil(() -> texts(cards).contains("7894"));
        // Choosing a card finishes the list with a result, which back() hands to the buy-back
        // screen.
        press(cards.getWindow().getDecorView(), "中国银行");
        back(again, cards);
        // Swiping the first card is triggered through the adapter's swipe callback, and the card
        // must then be deleted on Backend.
        RecyclerView list = cards.findViewById(R.id.rv_bank_list);
        ((BaseItemDraggableAdapter) list.getAdapter()).onItemSwiped(list.findViewHolderForAdapterPosition(0));
        idleUntil(() -> Backend.member(DEMO).cards.isEmpty());
    }

    @Test
    public void buyBackRecordsStopRefreshingWhenTheRequestFails() throws Exception {
        login();
        final Activity records = Robolectric.buildActivity(BuyBackRecordActivity.class).setup().get();
        // Waits until the first fetch's loading dialog closes, so the refresh below is the only
        // request in flight.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        networkDown();
        ((SwipeToLoadLayout) records.findViewById(R.id.stl)).setRefreshing(true);
        // A refresh started in code shows the header text, and the failed request must end the
        // refresh and remove it.
        assertTrue(texts(records).contains("正在刷新..."));
        idleUntil(() -> !texts(records).contains("正在刷新..."));
        Backend.start();
    }

    @Test
    public void buyBackRefusesBadAmountsAndCancelClosesTheKeypad() throws Exception {
        login();
        final BalanceBuyBackActivity buy = Robolectric.buildActivity(BalanceBuyBackActivity.class).setup().get();
        idleUntil(() -> texts(buy).contains("500.0"));
        // Buy-back checks run in order: at most the 500.0 balance, a multiple of 100, then a card
        // must be chosen.
        type(buy, R.id.et_trade_in, "600");
        click(buy, "申请回购");
        assertEquals("最大置换数为500.0", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.et_trade_in, "150");
        click(buy, "申请回购");
        assertEquals("置换数量需为100的整数倍", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.et_trade_in, "100");
        click(buy, "申请回购");
        assertEquals("请选择一个银行卡", ShadowToast.getTextOfLatestToast());
        // Adds a card for the member through Backend so the next screen finds one without the add
        // flow.
        op("addMemberCard&bank_name=ICBC&user_name=Z&bank_number=6222021234567894&member_id=" + Backend.member(DEMO).id);
        final BalanceBuyBackActivity again = Robolectric.buildActivity(BalanceBuyBackActivity.class).setup().get();
        idleUntil(() -> texts(again).contains("ICBC"));
        type(again, R.id.et_trade_in, "100");
        click(again, "申请回购");
        // The password keypad is a PopupWindow; cancel must close it without any money leaving.
        PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        press(keypad.getContentView(), "取消");
        assertFalse(keypad.isShowing());
        assertEquals(new BigDecimal("500.00"), Backend.member(DEMO).balance);
    }

    @Test
    public void beanLogPageFailedOnTheNetworkLoadsOnRetry() throws Exception {
        // Twelve payments of 1 to 12 make enough bean log entries for a second page, with -12.00
        // the newest.
        for (int i = 1; i <= 12; i++) pay(2, i);
        login();
        final BuyBackMoneyActivity beans = Robolectric.buildActivity(BuyBackMoneyActivity.class).setup().get();
        final RecyclerView list = beans.findViewById(R.id.rv_balance_log);
        idleUntil(() -> texts(beans).contains("-12.00"));
        networkDown();
        // The scroll sits inside the wait so it repeats as items arrive, until loading the next
        // page fails and the retry row shows.
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(beans).contains("加载失败，点击重试");
        });
        Backend.start();
        AppTestBase.tap(list, "加载失败，点击重试");
        // After the retry the remaining entries load, giving 13 adapter items.
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
    }

    /**
     * Native graphics gives bitmaps real pixels, so the scanner can decode the generated QR
     * picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanStoreCodeAndPayWithBeans() throws Exception {
        login();
        // A price of "0" leaves the amount to the payer, so bean pay opens with store 2's name and
        // an amount to type.
        final Activity bean = next(scan("0"));
        assertTrue(texts(bean).contains("坭兴陶茶餐厅"));
        type(bean, R.id.et_input_money, "30");
        click(bean, "确认支付");
        typePassword("000000");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(bean, "确认支付");
        typePassword("123456");
        idleUntil(bean::isFinishing);
        // The finished payment opens a result screen with the store and 30.00 beans, and 500 − 30
        // leaves 470.00.
        assertTrue(texts(next(bean)).contains("坭兴陶茶餐厅\n支付优惠豆：\n30.00"));
        assertEquals(new BigDecimal("470.00"), Backend.member(DEMO).balance);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanLoggedOutLogsInFirstAndTooLargeAPriceIsRefused() throws Exception {
        // Logged out, the scan leads through a gate screen to login and then on to bean pay with
        // the coded price of 600.00.
        Activity gate = next(scan("600.00"));
        final Login_Activity login = next(gate);
        logIn(login, DEMO);
        final Activity bean = next(login);
        assertTrue(texts(bean).contains("600.00"));
        click(bean, "确认支付");
        typePassword("123456");
        // 600.00 is more than the 500.00 balance, so Backend refuses and nothing is taken.
        idleUntil(() -> "购物豆不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("500.00"), Backend.member(DEMO).balance);
    }

    @Test
    public void beanPaySavedOffTheNetworkSaysItFailed() throws Exception {
        login();
        // Builds the bean pay screen with the extras the scanner would pass.
        final Activity bean = Robolectric.buildActivity(PayByBeanActivity.class, new Intent().putExtra("key", "YYYY->")
                .putExtra("store_id", "2").putExtra("store_name", "坭兴陶茶餐厅").putExtra("store_safety_code", "S2").putExtra("money", "30")).setup().get();
        click(bean, "确认支付");
        // Five digits go first, so the sixth, pressed inside backendLog, is the one that sends the
        // password check.
        typePassword("12345");
        assertTrue(backendLog(() -> {
            find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "6").performClick();
            // The check runs off the main thread, so this polls up to 200 × 50 ms until Backend
            // has stored a safety code for the member.
            for (int i = 0; i < 200 && Backend.member(DEMO).safetyCode == null; i++) Thread.sleep(50);
            return null;
        }).contains("POST checkPayPassword"));
        // The network drops after the check, so the follow-up pay request fails with the retry
        // toast.
        networkDown();
        idleUntil(() -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("500.00"), Backend.member(DEMO).balance);
    }

    @Test
    public void discountPayAfterSettingPublicBenefitId() throws Exception {
        login();
        Intent store = new Intent().putExtra("store_id", 1);
        final ShangJiaXiangQingActivity page = Robolectric.buildActivity(ShangJiaXiangQingActivity.class, store).setup().get();
        idleUntil(() -> texts(page).contains("8.5折"));
        tap(page, R.id.cheap_layout);
        final CheapPay_Activty cheap = next(page);
        type(cheap, R.id.login_un, "100");
        // 100 at the 8.5 rate gives 15 off and 85 to pay.
        assertTrue(texts(cheap).contains("-￥15\n实付金额：\n￥85"));
        click(cheap, "确认买单");
        final Activity id = next(cheap);
        // A two-letter ID is refused with the empty-ID toast, and only a longer one is saved.
        type(id, R.id.cheap_id, "ab");
        click(id, "确定");
        assertEquals("ID不能为空", ShadowToast.getTextOfLatestToast());
        type(id, R.id.cheap_id, "gy123");
        click(id, "确定");
        idleUntil(id::isFinishing);
        // The ID is stored on Backend against the member.
        assertEquals("gy123", Backend.member(DEMO).gyId);

        click(cheap, "确认买单");
        // The sheet's view is looked up once and used again for the second attempt, which relies
        // on the same popup being shown again.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        press(sheet, "支付宝支付");
        press(sheet, "确认支付");
        // The external method fails in the test environment and leaves the balance at 500.00.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("500.00"), Backend.member(DEMO).balance);
        click(cheap, "确认买单");
        press(sheet, "余额支付");
        press(sheet, "确认支付");
        idleUntil(cheap::isFinishing);
        // Balance pay takes the 85, leaving 415.00, and the cached profile shows it without
        // decimals.
        assertEquals(new BigDecimal("415.00"), Backend.member(DEMO).balance);
        assertEquals("415", QzPayApplication.getInstance().getPersonInfo().getAvailable_predeposit());
    }

    @Test
    public void payWithoutDiscountRefusesAnUnreadableAmount() throws Exception {
        login();
        final CheapPay_Activty cheap = Robolectric.buildActivity(CheapPay_Activty.class, new Intent().putExtra("store_id", 2)).setup().get();
        // A lone dot is not a number, so the screen shows an error text and never opens the pay
        // sheet.
        type(cheap, R.id.login_un, ".");
        click(cheap, "确认买单");
        assertTrue(texts(cheap).contains("输入错误"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void referralCodeSavedSharedAndHistory() throws Exception {
        // Registers a second member invited by the demo member, using the SMS code that Backend
        // recorded for that number.
        op("get_phone_code&member_mobile=13900000002");
        op("register&name=13900000002&password=123456&inviter_name=" + DEMO + "&yzm=" + Backend.lastSmsCode("13900000002"));
        login();
        final MyQrCodeActivity qr = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        final ImageView image = qr.findViewById(R.id.iv_my_qr_code);
        idleUntil(() -> image.getDrawable() != null);
        image.performLongClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到本地");
        idleUntil(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file must be saved to the public pictures folder under the app's album name.
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "钦州消费通").list().length);
        image.performLongClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        // Sharing fails in the test environment, and only the toast is checked.
        idleUntil(() -> "未安装微信或微信不可用".equals(ShadowToast.getTextOfLatestToast()));
        click(qr, "推荐记录");
        final Activity history = next(qr);
        idleUntil(() -> texts(history).contains("13900000002"));
    }

    @Test
    public void referralPagesStopLoadingWhenTheNetworkFails() throws Exception {
        login();
        networkDown();
        Robolectric.buildActivity(MyQrCodeActivity.class).setup();
        // A failed QR request must toast and close its loading dialog.
        idleUntil(() -> "链接错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        final Activity history = Robolectric.buildActivity(InviteHistoryActivity.class).setup().get();
        ((SwipeToLoadLayout) history.findViewById(R.id.stl)).setRefreshing(true);
        final View header = history.findViewById(R.id.swipe_refresh_header);
        // A refresh that fails must still hide the refresh header.
        idleUntil(() -> header.getVisibility() == View.GONE);
    }

    @Test
    public void messagesPageAndRefresh() throws Exception {
        for (int i = 1; i <= 12; i++) pay(2, i);
        login();
        final MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final RecyclerView list = messages.findViewById(R.id.swipe_target);
        // The first page shows the newest messages, so 12.00 is there and 1.00 is not yet.
        idleUntil(() -> texts(messages).contains("消费12.00元"));
        assertFalse(texts(messages).contains("消费1.00元"));
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(messages).contains("消费1.00元");
        });
        list.scrollToPosition(0);
        // After a thirteenth payment, a refresh reloads only the first page, so the item count
        // drops back to 11.
        pay(2, 13);
        ((SwipeToLoadLayout) messages.findViewById(R.id.stl)).setRefreshing(true);
        idleUntil(() -> texts(messages).contains("消费13.00元"));
        assertEquals(11, list.getAdapter().getItemCount());
        // The title's right button must not close the screen.
        messages.findViewById(R.id.tv_title_right).performClick();
        assertFalse(messages.isFinishing());
    }

    @Test
    public void messagesFailedRepliesEndTheirSpinners() throws Exception {
        for (int i = 1; i <= 12; i++) pay(2, i);
        login();
        networkDown();
        final MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The first load fails, and its loading dialog must close.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        final SwipeToLoadLayout stl = messages.findViewById(R.id.stl);
        stl.setRefreshing(true);
        idleUntil(() -> !texts(messages).contains("正在刷新..."));
        Backend.start();
        stl.setRefreshing(true);
        // Once Backend is back, a refresh fills the first page.
        idleUntil(() -> texts(messages).contains("消费12.00元"));
        networkDown();
        final RecyclerView list = messages.findViewById(R.id.swipe_target);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Paging with the network down must leave a retry row.
        idleUntil(() -> texts(messages).contains("加载失败，点击重试"));
        Backend.start();
        QzPayApplication.getInstance().getPersonInfo().setMember_id("0"); // the server no longer knows the member
        click(messages, "加载失败，点击重试");
        // The member-unknown reply toasts and keeps the retry row, so the user can try again.
        idleUntil(() -> "会员不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()) && texts(messages).contains("加载失败，点击重试"));
    }

    @Test
    public void salesmanSeesSalesmanBeansAndLog() throws Exception {
        // Logs in the second seeded account, which has salesman beans.
        logIn(Robolectric.buildActivity(Login_Activity.class).setup().get(), "13800000002");
        final FavoraBledou_Activity beans = Robolectric.buildActivity(FavoraBledou_Activity.class).setup().get();
        // The summary must show 18.50 salesman beans, and the detail tab must load a 250.00 entry.
        idleUntil(() -> texts(beans).contains("业务员优惠豆：\n18.50"));
        click(beans, "业务员明细");
        idleUntil(() -> texts(beans).contains("250.00"));
    }

    @Test
    public void beansPageDropsItsSpinnerWhenTheSummaryFails() throws Exception {
        login();
        networkDown();
        Robolectric.buildActivity(FavoraBledou_Activity.class).setup();
        // With the network down, the summary request fails and its spinner must close.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Backend.start();
        QzPayApplication.getInstance().getPersonInfo().setMember_id("0"); // the server no longer knows the member
        Robolectric.buildActivity(FavoraBledou_Activity.class).setup();
        // Even a reply that reports an unknown member must close the spinner and show the server's
        // message.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && "会员不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void login() throws Exception {
        logIn(Robolectric.buildActivity(Login_Activity.class).setup().get(), DEMO);
    }

    /**
     * Any Login_Activity built by the caller can be used; the helper fills both fields, taps login
     * and waits for the application-wide flag.
     */
    private static void logIn(Login_Activity l, String name) throws Exception {
        type(l, R.id.login_un, name);
        type(l, R.id.login_pw, "123456");
        tap(l, R.id.login_person);
        idleUntil(() -> QzPayApplication.getInstance().isLogin());
    }

    /** Opens the scanner with the camera showing store 2's QR code for this price (0: the payer enters it). */
    private static Activity scan(String price) throws Exception {
        // Encodes the payload, a prefix and store 2's JSON with the price, as a 300×300 QR with
        // ZXing, writes it as a PNG, and points qzpay.camera.picture at it for the capture screen.
        File picture = File.createTempFile("store", ".png");
        BitMatrix m = new QRCodeWriter().encode("YYYY->{\"store_id\":\"2\",\"store_name\":\"坭兴陶茶餐厅\",\"store_safety_code\":\"S2\",\"money\":\""
                + price + "\"}", BarcodeFormat.QR_CODE, 300, 300, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Dark modules become black pixels (0) and all others white (0xFFFFFF).
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(img, "png", picture);
        System.setProperty("qzpay.camera.picture", picture.getPath());
        try {
            return Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        } finally {
            System.clearProperty("qzpay.camera.picture");
        }
    }

    /** Pays a store from the demo member's balance through the backend, as another client would. */
    private static void pay(int store, int amount) throws Exception {
        // sr_price and zz_price both get the same amount.
        op("youhuiyepay&store_id=" + store + "&sr_price=" + amount + "&zz_price=" + amount + "&member_id=" + Backend.member(DEMO).id);
    }

    /** Runs the step and returns the request lines that the backend replacement printed meanwhile. */
    private static String backendLog(Callable<?> step) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush writes each printed line to the buffer at once, and the finally block restores
        // System.out even if the step throws.
        System.setOut(new PrintStream(log, true));
        try {
            step.call();
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }

    /** Calls a backend op directly, as another client would. */
    private static String op(String query) throws Exception {
        // Reads the whole reply and fails, with the reply as the message, unless it contains
        // status 1; try-with-resources closes the stream.
        try (InputStream in = new URL("http://www.paycenter.example?act=interface&op=" + query).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"status\":1"));
            return answer;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        // The class comes from the intent's component, and the unchecked cast means a caller's
        // declared type that does not match fails at the assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** Hands the finished child's result back to the activity that started it. */
    private static void back(Activity parent, Activity child) {
        // The child's own start intent serves as the request, with its result code and data passed
        // to the parent's onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks as AppTestBase does, then runs what the click posted (ButterKnife re-enables clicks by a post). */
    protected static void click(Activity activity, String text) {
        AppTestBase.click(activity, text);
        shadowOf(getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        // Clicks by id and then idles, like click does for text.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Types the password on the keypad of the pay popup. */
    private static void typePassword(String password) {
        // Each character is pressed as the key with that label, so the keypad popup must already
        // be showing.
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : password.toCharArray()) press(keypad, String.valueOf(c));
    }

    /** Clicks the view with this text under root: a list row is clicked as an item, a RecyclerView child is tapped. */
    private static void press(View root, String text) {
        // Idles first so that views from posted layout work exist before the lookup.
        shadowOf(getMainLooper()).idle();
        View v = find(root, text);
        // Walks up from the matched view; the first AdapterView ancestor gets an item click for
        // the row beneath it.
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            View parent = (View) p.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                list.performItemClick(p, list.getPositionForView(p), 0);
                return;
            }
            if (parent instanceof RecyclerView) {
                int[] at = new int[2], rv = new int[2];
                v.getLocationOnScreen(at);
                parent.getLocationOnScreen(rv);
                // The tap goes to the view's centre relative to the RecyclerView: a 40-wide view
                // at screen x 120 in a list at x 100 gives x = 20 + 20 = 40.
                float x = at[0] - rv[0] + v.getWidth() / 2f, y = at[1] - rv[1] + v.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                // A down and an up event 50 ms apart reach the RecyclerView's own touch handling,
                // as a finger tap would.
                parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

}
