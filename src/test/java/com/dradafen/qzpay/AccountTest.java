/*
 * Drives the app's account screens under Robolectric. Each test builds activities, types into
 * fields and clicks, then follows started intents with next and waits with idleUntil for toasts or
 * state. Results are checked in three places: the screens' text, QzPayApplication's login state
 * and saved account, and the member records Backend holds. Several tests log in as DEMO with
 * 123456 while one changes that password, so each test depends on starting from the original
 * member data.
 */
package com.dradafen.qzpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.qzpay.activity.Back_Password_Activity;
import com.dradafen.qzpay.activity.BindPhoneActivity;
import com.dradafen.qzpay.activity.BindPhone_Activity;
import com.dradafen.qzpay.activity.Change_Pay_Password_Activity;
import com.dradafen.qzpay.activity.Change_Password_Activity;
import com.dradafen.qzpay.activity.Login_Activity;
import com.dradafen.qzpay.activity.MerchantEnter2_Activity;
import com.dradafen.qzpay.activity.MerchantEnter_Activity;
import com.dradafen.qzpay.activity.MyOrder_Activity;
import com.dradafen.qzpay.activity.OrderDetails_Activity;
import com.dradafen.qzpay.activity.PayPasswordActivity;
import com.dradafen.qzpay.activity.PersonCenter_Activity;
import com.dradafen.qzpay.activity.PlatformShell_Activity;
import com.dradafen.qzpay.activity.Register_Activity;
import com.dradafen.qzpay.activity.SetCheapID_Activity;
import com.dradafen.qzpay.db.AccountUtil;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.city.wheel.widget.WheelView;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.URL;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts, passwords, pay password, the Me tab, merchant sign-up, push. */
public class AccountTest extends AppTestBase {
    /**
     * The demo member's phone, used as the login name; tests expect its password to be 123456 at
     * the start.
     */
    private static final String DEMO = "13800000000";

    /** Builds the activity that from (an activity) started last, after checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Built with the started intent so its extras reach the new activity; setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Sets the text directly, without key events or focus.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // performClick runs the click listener at once on the calling thread.
        a.findViewById(id).performClick();
    }

    /** Idles until the latest toast says text. */
    private static void toast(final String text) throws Exception {
        // Only the latest toast counts, and the wait passes at once if that toast already has the
        // text, so a repeat of the previous message can't be told apart.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in on the login screen; returns it. */
    private static Login_Activity logIn(Login_Activity login, String name, String password) throws Exception {
        type(login, R.id.login_un, name);
        type(login, R.id.login_pw, password);
        tap(login, R.id.login_person);
        // Waits until the application reports a login, so callers carry on with a logged-in app.
        idleUntil(() -> QzPayApplication.getInstance().isLogin());
        return login;
    }

    private static Login_Activity login() {
        return Robolectric.buildActivity(Login_Activity.class).setup().get();
    }

    /** Logs the demo member in at the start, as a saved account does; returns the main screen. */
    private static ActivityController<MainActivity> startLoggedIn() throws Exception {
        AccountUtil.saveAccountAndPass(DEMO, true, "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Discards the first activity MainActivity starts, so later next calls see only what the
        // test itself triggers.
        shadowOf(c.get()).getNextStartedActivity();
        idleUntil(() -> QzPayApplication.getInstance().isLogin());
        return c;
    }

    /** Submits a wrong SMS code, refused with the server's text, then the one sent to phone. */
    private static void wrongThenRightCode(Activity a, int field, int submit, String phone) throws Exception {
        // Prefixing x makes the code differ from the one sent, so the first submit must fail
        // before the real code is typed.
        type(a, field, "x" + Backend.lastSmsCode(phone));
        tap(a, submit);
        toast("验证码错误");
        type(a, field, Backend.lastSmsCode(phone));
        tap(a, submit);
    }

    private static void clickIn(View v, String text) {
        // Walks the view tree depth first and clicks every TextView whose whole text equals the
        // given text. contentEquals compares characters, so styled text matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickIn(((ViewGroup) v).getChildAt(i), text);
    }

    @Test
    public void loginFromMeTabAndFromGateThenLogout() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = c.get();
        // Drops whatever MainActivity starts on launch, so next(main, ...) below finds the login
        // screen.
        shadowOf(main).getNextStartedActivity();
        click(main, "我的");
        idleUntil(() -> texts(main).contains("点击头像登录"));
        click(main, "登录");
        Login_Activity login = next(main, Login_Activity.class);
        type(login, R.id.login_un, DEMO);
        type(login, R.id.login_pw, "654321");
        tap(login, R.id.login_person);
        // A wrong password is refused and leaves the app logged out.
        toast("用户名或密码错误");
        assertFalse(QzPayApplication.getInstance().isLogin());
        logIn(login, DEMO, "123456");
        assertTrue(login.isFinishing());
        // The Me tab is checked after a pause and resume; the wait also needs the static
        // MainActivity.isRegistered flag set.
        c.pause().resume();
        idleUntil(() -> texts(main).contains(DEMO + "\n我已推荐0人") && MainActivity.isRegistered);
        assertFalse(Backend.member(DEMO).token.isEmpty());

        click(main, "退出登录");
        // The logout confirmation is a dialog, so its confirm text is searched in the dialog's own
        // view tree.
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertFalse(QzPayApplication.getInstance().isLogin());
        assertEquals("", AccountUtil.getAccount());
        // peek leaves the intent queued so next can take and check it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, Login_Activity.class);
        c.pause().resume();
        assertTrue(texts(main).contains("点击头像登录"));

        // Opened while logged out, the order list with stauts 2 closes itself and starts the login
        // screen.
        Activity gated = Robolectric.buildActivity(MyOrder_Activity.class, new Intent().putExtra("stauts", 2)).setup().get();
        assertTrue(gated.isFinishing());
        login = logIn(next(gated, Login_Activity.class), DEMO, "123456");
        // After login, the login screen reopens the gated page with the same stauts extra.
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(MyOrder_Activity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("stauts", 0));
    }

    @Test
    public void registerWithSmsCodeThenLogInAndSetPublicBenefitId() throws Exception {
        final String phone = "13912345678";
        Login_Activity login = login();
        tap(login, R.id.register);
        Register_Activity reg = next(login, Register_Activity.class);
        // The invite-code field must accept text input.
        assertTrue(reg.findViewById(R.id.invite_sn).onCheckIsTextEditor());
        tap(reg, R.id.arguments);
        assertTrue(texts(next(reg, PlatformShell_Activity.class)).contains("钦州消费网平台服务协议"));

        // Gives the device an ANDROID_ID, IMEI and SIM serial;
        // registerOnADeviceWithoutSimOrTelephony runs the same flow with only ANDROID_ID set.
        Settings.Secure.putString(reg.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((TelephonyManager) reg.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        shadowOf((TelephonyManager) reg.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8986001");
        type(reg, R.id.username, phone);
        type(reg, R.id.password, "qwerty");
        tap(reg, R.id.code_tine);
        toast("验证码已发送");
        ((CheckBox) reg.findViewById(R.id.agarment)).setChecked(true);
        // An empty code is submitted first, then a wrong one, then the right one.
        type(reg, R.id.mark, "");
        tap(reg, R.id.register);
        wrongThenRightCode(reg, R.id.mark, R.id.register, phone);
        idleUntil(reg::isFinishing);
        assertEquals("qwerty", Backend.member(phone).password);

        // The ID page closes itself and starts login, so the app is not logged in after
        // registering.
        tap(reg, R.id.rl_public_benefit);
        Activity gate = next(reg, SetCheapID_Activity.class);
        assertTrue(gate.isFinishing());
        login = logIn(next(gate, Login_Activity.class), phone, "qwerty");
        // Login loads a profile whose member name is the phone.
        assertEquals(phone, QzPayApplication.getInstance().getPersonInfo().getMember_name());
        SetCheapID_Activity setId = next(login, SetCheapID_Activity.class);
        type(setId, R.id.cheap_id, "GY1001");
        tap(setId, R.id.login_person);
        idleUntil(setId::isFinishing);
        assertEquals("GY1001", Backend.member(phone).gyId);
    }

    @Test
    public void registerOnADeviceWithoutSimOrTelephony() throws Exception {
        // Only ANDROID_ID is set, so registration must succeed without an IMEI or SIM serial.
        Register_Activity reg = Robolectric.buildActivity(Register_Activity.class).setup().get();
        Settings.Secure.putString(reg.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        type(reg, R.id.username, "13912345678");
        type(reg, R.id.password, "qwerty");
        tap(reg, R.id.code_tine);
        toast("验证码已发送");
        type(reg, R.id.mark, Backend.lastSmsCode("13912345678"));
        ((CheckBox) reg.findViewById(R.id.agarment)).setChecked(true);
        tap(reg, R.id.register);
        idleUntil(reg::isFinishing);
    }

    @Test
    public void forgottenPasswordResetThenChangePasswordInSettings() throws Exception {
        Login_Activity login = login();
        tap(login, R.id.forget_password);
        Back_Password_Activity reset = next(login, Back_Password_Activity.class);
        type(reset, R.id.phone_num, DEMO);
        tap(reset, R.id.codebutton);
        // The confirmation toast names the phone the code went to.
        toast("验证码已发送至 " + DEMO);
        type(reset, R.id.login_pw, "654321");
        type(reset, R.id.repassword, "654321");
        wrongThenRightCode(reset, R.id.mark_yzm, R.id.sure, DEMO);
        toast("密码已重置，请重新登录");
        assertEquals("654321", Backend.member(DEMO).password);
        // Submitting again with the code already used is refused.
        tap(reset, R.id.sure);
        toast("验证码错误");
        // The original login screen is still open and accepts the new password.
        logIn(login, DEMO, "654321");

        PersonCenter_Activity settings = Robolectric.buildActivity(PersonCenter_Activity.class).setup().get();
        tap(settings, R.id.change_password);
        Change_Password_Activity change = next(settings, Change_Password_Activity.class);
        type(change, R.id.old_pw, "123456");
        type(change, R.id.new_pw, "abcdefg");
        type(change, R.id.renew_pw, "abcdefg");
        tap(change, R.id.ok);
        // The reset replaced 123456, so the old password is now refused.
        toast("原密码错误");
        type(change, R.id.old_pw, "654321");
        tap(change, R.id.ok);
        idleUntil(change::isFinishing);
        assertEquals("abcdefg", Backend.member(DEMO).password);
        // Changing the password logs the app out but keeps the new password saved.
        assertFalse(QzPayApplication.getInstance().isLogin());
        assertEquals("abcdefg", AccountUtil.getPassword());
        logIn(next(change, Login_Activity.class), DEMO, "abcdefg");
    }

    @Test
    public void setAndRecoverPayPasswordAndBindPhone() throws Exception {
        // Starts the demo member with no pay password, so the page sets the first one.
        Backend.member(DEMO).payPwd = null;
        logIn(login(), DEMO, "123456");
        PersonCenter_Activity settings = Robolectric.buildActivity(PersonCenter_Activity.class).setup().get();
        tap(settings, R.id.ly_pay_pwd);
        final PayPasswordActivity pay = next(settings, PayPasswordActivity.class);
        // The page shows the member's phone on its own line once its data has loaded.
        idleUntil(() -> texts(pay).contains(DEMO + "\n"));
        tap(pay, R.id.code_time);
        toast("验证码已发送至 " + DEMO);
        type(pay, R.id.et_pay_pwd, "112233");
        type(pay, R.id.et_gain_pay_pwd, "112233");
        wrongThenRightCode(pay, R.id.et_auth_code, R.id.btn_submint, DEMO);
        idleUntil(pay::isFinishing);
        assertEquals("112233", Backend.member(DEMO).payPwd);
        // The profile's pay-password flag is updated as well.
        assertTrue(QzPayApplication.getInstance().getPersonInfo().isPaypwd());

        tap(pay, R.id.ly_bind_phone);
        // peek keeps the for-result intent so the pay page can be answered with receiveResult once
        // binding is done.
        Intent bindIntent = shadowOf(pay).peekNextStartedActivityForResult().intent;
        BindPhoneActivity bind = next(pay, BindPhoneActivity.class);
        final String phone = "13711112222";
        type(bind, R.id.et_phone, phone);
        tap(bind, R.id.code_time);
        toast("验证码已发送");
        wrongThenRightCode(bind, R.id.et_auth_code, R.id.btn_submint, phone);
        idleUntil(bind::isFinishing);
        assertEquals(phone, Backend.member(DEMO).mobile);
        // Replays the bind screen's OK result to the pay page, which then shows the new phone.
        shadowOf(pay).receiveResult(bindIntent, Activity.RESULT_OK, null);
        idleUntil(() -> texts(pay).contains(phone));

        tap(settings, R.id.change_pay_password);
        Change_Pay_Password_Activity recover = next(settings, Change_Pay_Password_Activity.class);
        assertFalse(texts(recover).contains("账号："));
        tap(recover, R.id.codebutton);
        // The code goes to the newly bound phone, not to DEMO.
        toast("验证码已发送至 " + phone);
        type(recover, R.id.mark_yzm, Backend.lastSmsCode(phone));
        type(recover, R.id.pay_pw, "44556");
        type(recover, R.id.repay_pw, "44556");
        tap(recover, R.id.sure);
        // A five-digit pay password is refused.
        toast("支付密码必须是6位数");
        type(recover, R.id.pay_pw, "445566");
        type(recover, R.id.repay_pw, "445566");
        tap(recover, R.id.sure);
        idleUntil(recover::isFinishing);
        assertEquals("445566", Backend.member(DEMO).payPwd);
        // The other bind-phone screen offers the get-code button when it opens.
        assertTrue(texts(Robolectric.buildActivity(BindPhone_Activity.class).setup().get()).contains("获取验证码"));
    }

    /**
     * NATIVE graphics mode gives real bitmaps, so the avatar's pixel colour can be read at the
     * end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meTabShowsFiguresBadgesNameAndTheUploadedAvatar() throws Exception {
        // 12.5 must appear with two decimals, as 12.50.
        Backend.member(DEMO).preferentialBean = new BigDecimal("12.5");
        ActivityController<MainActivity> c = startLoggedIn();
        final MainActivity main = c.get();
        // Places an order straight through the backend URL, with goods_id as URL-encoded JSON, so
        // the Me tab shows one order awaiting payment.
        new URL(UrlConstacts.MAIN_URL + "goods_pay_submit&member_id=1&goods_id=%7B%22102%22:2%7D").openStream().close();
        click(main, "我的");
        idleUntil(() -> texts(main).contains(DEMO + "\n我已推荐0人") && texts(main).contains("待付款\n1\n"));
        String shown = texts(main);
        assertTrue(shown, shown.contains("优惠豆\n12.50\n") && shown.contains("余额豆\n500.00\n"));
        View me = main.getWindow().getDecorView();
        // The label must fit on one line, and the figure labels must match the menu's text size
        // within half a pixel.
        assertEquals(1, ((TextView) find(me, "待付款")).getLineCount());
        assertEquals(((TextView) find(me, "我的收藏")).getTextSize(), ((TextView) find(me, "优惠豆")).getTextSize(), 0.5f);

        click(main, "联系客服");
        // Confirming the customer-service dialog starts a dial intent.
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("tel:01000000000", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, "个人中心");
        PersonCenter_Activity settings = next(main, PersonCenter_Activity.class);
        tap(settings, R.id.change_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_local).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The local pick returns a content URI, after which the settings page starts a crop.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A crop result carrying only a URI comes first; the second carries a 150×150 red bitmap
        // as data, and the avatar upload is awaited after it.
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")).putExtra("outputX", 150));
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idleUntil(() -> !QzPayApplication.getInstance().getPersonInfo().getMember_avatar().isEmpty());
        // The profile's avatar is the one the backend stored.
        assertEquals(Backend.member(DEMO).avatar, QzPayApplication.getInstance().getPersonInfo().getMember_avatar());
        c.pause().resume();
        final ImageView head = main.findViewById(R.id.people);
        idleUntil(() -> head.getDrawable() instanceof BitmapDrawable);
        // The centre pixel of the head image on the main screen must be red, showing that the
        // uploaded picture is displayed.
        int pixel = ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(75, 75);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
    }

    @Test
    public void merchantSignUpWithCityPickerThenStatusPages() throws Exception {
        final MainActivity main = startLoggedIn().get();
        click(main, "我的");
        idleUntil(() -> texts(main).contains(DEMO + "\n我已推荐0人"));
        // With the network down, the sign-up entry shows a progress dialog that must close again;
        // Backend.start brings service back.
        networkDown();
        click(main, "商家入驻");
        final Dialog hud = ShadowDialog.getLatestDialog();
        idleUntil(() -> !hud.isShowing());
        Backend.start();
        click(main, "商家入驻");
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        MerchantEnter_Activity form = next(main, MerchantEnter_Activity.class);
        assertEquals("身份证号", ((TextView) form.findViewById(R.id.merchant_sd)).getHint().toString());
        type(form, R.id.merchant_name, "老友粉店");
        type(form, R.id.merchant_phone, "0777-123");
        type(form, R.id.merchant_sd, "450701199001011234");
        tap(form, R.id.merchant_submit);
        // A phone number with a dash is rejected at once, with no idling needed.
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.merchant_phone, "0777123");
        tap(form, R.id.merchant_submit);
        // With a valid phone but no area chosen yet, the submit still fails.
        toast("申请失败");
        tap(form, R.id.lay_site);
        View pop = shadowOf(form.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) pop.findViewById(R.id.city_pop_province)).setCurrentItem(1);
        ((WheelView) pop.findViewById(R.id.city_pop_city)).setCurrentItem(1);
        pop.findViewById(R.id.city_pop_ok).performClick();
        assertTrue(texts(form).contains("广东省\n深圳市\n"));
        // The toast count taken before the failed submit lets the wait below detect the new toast.
        int toasts = ShadowToast.shownToastCount();
        networkDown();
        tap(form, R.id.merchant_submit);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.shownToastCount() > toasts);
        Backend.start();
        tap(form, R.id.merchant_submit);
        idleUntil(form::isFinishing);
        JSONObject settled = Backend.member(DEMO).settled;
        // The stored address starts with the chosen province and city.
        assertTrue(settled.getString("address").startsWith("广东省深圳市"));

        // Edits the stored application directly for states 1 to 4. Each time, the entry opens the
        // status page showing that state's text followed by a comma.
        for (int state = 1; state <= 4; state++) {
            settled.put("state", state);
            settled.put("state_txt", "状态" + state);
            click(main, "商家入驻");
            idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertTrue(texts(next(main, MerchantEnter2_Activity.class)).contains("状态" + state + ","));
        }
    }

    @Test
    public void orderConfirmedBroadcastClosesTheOrderPage() throws Exception {
        startLoggedIn();
        OrderDetails_Activity order = Robolectric.buildActivity(OrderDetails_Activity.class, new Intent().putExtra("order_id", 1)).setup().get();
        // Broadcasting the page's action with a message makes the open order page finish.
        order.sendBroadcast(new Intent(OrderDetails_Activity.MESSAGE_RECEIVED_ACTION).putExtra("message", "ok"));
        idleUntil(order::isFinishing);
    }
}
