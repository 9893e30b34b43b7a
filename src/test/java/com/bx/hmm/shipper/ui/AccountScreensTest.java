/*
 * Drives the login, register and forgot-password screens through their views against the stub
 * backend that setUp starts. Login opens register with request code 2001 and forgot-password with
 * 2000. requestCode clicks the code button, waits for the countdown and sends the issued code back
 * as an SMS, so the receiver fills the field. A finished child's result is passed to login with
 * handBack. Backend state outlives a test within the JVM, so new accounts use freshPhone numbers.
 */
package com.bx.hmm.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.receiver.SmsAuthCodeReceiverTest;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录、注册、找回密码：像用户一样操作界面，请求发给后台替身
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AccountScreensTest {

    /**
     * Added to the clock so that calls within the same millisecond give different numbers.
     */
    private static long serial;

    @Before
    public void setUp() {
        Host.startServer();
    }

    private HmmApplication app() {
        return (HmmApplication) RuntimeEnvironment.getApplication();
    }

    /** 没注册过的手机号（后台状态在同一 JVM 的测试间共享） */
    private static String freshPhone() {
        // Example: millis 1234567890123 with serial 0 gives 12345678901230; mod 10^9 is 678901230,
        // printed as 15678901230. %09d zero-pads small remainders to keep 11 digits.
        return String.format("15%09d", (System.currentTimeMillis() * 10 + serial++) % 1000000000L);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity screen, int id) {
        // Null when no error is set, so a caller's toString() fails the test in that case.
        return ((EditText) screen.findViewById(id)).getError();
    }

    private static UiLoginActivity login() throws Exception {
        return Host.<UiLoginActivity>launch(new Intent(RuntimeEnvironment.getApplication(), UiLoginActivity.class)).get();
    }

    /** 给 phone 点“获取验证码”，等倒计时开始，再把后台发出的 action 验证码当短信送到手机上；返回它 */
    private static String requestCode(Activity screen, int button, String phone, String action) throws Exception {
        TextView view = screen.findViewById(button);
        view.performClick();
        // The label ends in the seconds character only once the countdown runs, so the code is
        // read only after the click has been acted on.
        Host.waitFor(() -> view.getText().toString().endsWith("秒"));
        String code = Shipper.sentCode(phone, action);
        // The message carries the bracketed marker, which SmsAuthCodeReceiverTest shows the
        // receiver needs.
        SmsAuthCodeReceiverTest.receiveSms("【货满满】您的验证码是" + code + "，5分钟内有效");
        return code;
    }

    /** 子界面结束后把它的结果交回登录界面 */
    private static void handBack(UiLoginActivity login, ShadowActivity.IntentForResult started, Activity child) {
        // The child must already have called finish; otherwise handing back its result would test
        // nothing.
        assertTrue(child.isFinishing());
        // The original request intent lets Robolectric match the stored request code, so login's
        // onActivityResult sees the child's code and data.
        shadowOf(login).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** 从登录界面进入注册，注册 phone / password，结果交回登录界面 */
    private UiRegisterActivity register(UiLoginActivity login, String phone, String password, String shot) throws Exception {
        login.findViewById(R.id.btnRegister).performClick();
        // Removes the recorded start, so a later call sees only newer starts.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        UiRegisterActivity screen = Host.<UiRegisterActivity>launch(started.intent).get();
        type(screen, R.id.etRegisterUserName, phone);
        String code = requestCode(screen, R.id.btnRegisterAutoCode, phone, "register");
        // The SMS must already have filled the field before the password is typed.
        assertEquals(code, ((EditText) screen.findViewById(R.id.etRegisterAuthCode)).getText().toString());
        type(screen, R.id.etRegisterPassword, password);
        if (shot != null) Host.shot(screen, shot);
        screen.findViewById(R.id.btnRegisterSubmit).performClick();
        // The screen finishes only after the backend accepts the registration, so waiting on
        // isFinishing covers the whole request.
        Host.waitFor(screen::isFinishing);
        handBack(login, started, screen);
        return screen;
    }

    /** 登录界面用 phone / password 登录，等到它以 RESULT_OK 结束 */
    private void signIn(String phone, String password, String shot) throws Exception {
        UiLoginActivity screen = login();
        assertEquals("登录", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        type(screen, R.id.etLoginUserName, phone);
        type(screen, R.id.etLoginPassword, password);
        if (shot != null) Host.shot(screen, shot);
        screen.findViewById(R.id.btnLoginSubmit).performClick();
        Host.waitFor(screen::isFinishing);
        // A successful login ends the screen with RESULT_OK and a view extra of login.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("login", shadowOf(screen).getResultIntent().getStringExtra("view"));
    }

    private void assertStored(String phone) throws Exception {
        assertTrue(app().isLogin());
        // Reads row 0 of the local member table. It must match the application's member id and the
        // mid in shared cache; the -1 default makes a missing mid fail.
        MemberEntity row = (MemberEntity) app().getGlobalDataCache().getDatabaseCache().queryEntitys("member").get(0);
        assertEquals(phone, row.getPhone());
        assertEquals(app().getMember().getId(), row.getId());
        assertEquals(row.getId(), app().getGlobalDataCache().getSharedCache().getInt("mid", -1));
    }

    @Test
    public void seededShipperLogsIn() throws Exception {
        // Uses the backend's seeded shipper and saves login.png.
        signIn("13800138000", "123456", "login");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertStored("13800138000");
        assertEquals(1, app().getMember().getId());
    }

    @Test
    public void newUserRegistersWithTheSmsCodeAndIsStoredByTheLoginScreen() throws Exception {
        String phone = freshPhone();
        UiLoginActivity login = login();
        // handBack inside register passes the result to login, which must then finish and store
        // the new member.
        UiRegisterActivity screen = register(login, phone, "pw2468", "register");
        assertEquals("login", shadowOf(screen).getResultIntent().getStringExtra("view"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertStored(phone);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        String phone = freshPhone();
        // A throwaway login screen hosts this registration; the test opens a second one for the
        // reset.
        register(login(), phone, "old123", null);

        UiLoginActivity login = login();
        type(login, R.id.etLoginUserName, phone);
        login.findViewById(R.id.btnForget).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // 2000 marks the forgot-password request, unlike 2001 for register.
        assertEquals(2000, started.requestCode);
        UiForgotPwdActivity screen = Host.<UiForgotPwdActivity>launch(started.intent).get();
        // 登录界面输入的手机号带到找回密码界面
        assertEquals(phone, ((TextView) screen.findViewById(R.id.etForgetUserName)).getText().toString());
        requestCode(screen, R.id.btnForgetAuthCode, phone, "forgot");
        String countdown = ((TextView) screen.findViewById(R.id.btnForgetAuthCode)).getText().toString();
        // The countdown must still be showing when the form is submitted.
        assertTrue(countdown, countdown.endsWith("秒"));
        type(screen, R.id.etNewPassword, "new789");
        Host.shot(screen, "forget");
        screen.findViewById(R.id.btnForgetSubmit).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("forgot", shadowOf(screen).getResultIntent().getStringExtra("view"));
        handBack(login, started, screen);
        assertTrue(login.isFinishing());

        // Only the new password must log in; signIn fails unless the screen finishes with
        // RESULT_OK.
        signIn(phone, "new789", null);
        assertStored(phone);
    }

    @Test
    public void loginChecksPhoneAndPasswordAndShowsTheServersRefusal() throws Exception {
        UiLoginActivity screen = login();
        // A ten-digit number fails the phone check on the device, and the test expects this error
        // text for it.
        type(screen, R.id.etLoginUserName, "1380013800");
        type(screen, R.id.etLoginPassword, "123456");
        screen.findViewById(R.id.btnLoginSubmit).performClick();
        assertEquals("手机号不能为空", error(screen, R.id.etLoginUserName).toString());

        type(screen, R.id.etLoginUserName, "13800138000");
        // With a valid phone, an empty password gives the password error instead.
        type(screen, R.id.etLoginPassword, "");
        screen.findViewById(R.id.btnLoginSubmit).performClick();
        assertEquals("密码不能为空", error(screen, R.id.etLoginPassword).toString());

        type(screen, R.id.etLoginPassword, "wrong");
        screen.findViewById(R.id.btnLoginSubmit).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the first toast, 500 ms more lets any later reply toast show before the count is
        // checked.
        Host.advance(500);
        // 前两次没有发出请求：只有一条回复
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(app().isLogin());
    }

    @Test
    public void wrongOrTakenCodesAreRefused() throws Exception {
        // 注册：验证码只发到手机上，输入的与发出的不同时由后台拒绝
        assertTrue(Shipper.post(HmmNetworkUrl.ShipperSmsAuthCodeUrl, "phone", freshPhone(), "action", "register").isNull("results"));
        UiRegisterActivity register = Host.<UiRegisterActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), UiRegisterActivity.class)).get();
        String phone = freshPhone();
        type(register, R.id.etRegisterUserName, phone);
        String code = requestCode(register, R.id.btnRegisterAutoCode, phone, "register");
        // Picks a code that is sure to differ: 1111 if the issued one is 0000, otherwise 0000.
        type(register, R.id.etRegisterAuthCode, code.equals("0000") ? "1111" : "0000");
        type(register, R.id.etRegisterPassword, "pw");
        register.findViewById(R.id.btnRegisterSubmit).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        // 已注册的手机号拿不到注册验证码
        type(register, R.id.etRegisterUserName, "13800138000");
        register.findViewById(R.id.btnRegisterAutoCode).performClick();
        // The seeded number is already registered, so a register code request for it gets this
        // toast.
        Host.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // 找回密码：错误的验证码由后台拒绝，密码不变
        UiForgotPwdActivity forgot = Host.<UiForgotPwdActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), UiForgotPwdActivity.class)).get();
        type(forgot, R.id.etForgetUserName, "13800138000");
        // No code was requested for this phone, so any typed value must be refused, and the screen
        // must stay open.
        type(forgot, R.id.etForgetAuthCode, "12345");
        type(forgot, R.id.etNewPassword, "hijack");
        forgot.findViewById(R.id.btnForgetSubmit).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
    }
}
