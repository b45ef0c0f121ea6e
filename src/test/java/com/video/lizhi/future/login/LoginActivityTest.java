package com.video.lizhi.future.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aldano.library.util.ClickUtil;
import com.lzy.okgo.OkGo;
import com.video.lizhi.R;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String PHONE = "13800000001";

    /** A fresh app: the server stand-in running, the singletons read again from the emptied preferences. */
    @Before public void setUp() { freshApp(); }

    public static void freshApp() {
        ApiServer.start(0);
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    @After public void tearDown() { stopApp(); }

    /** Drops answers still on the way, so none reaches the next test. */
    public static void stopApp() {
        OkGo.getInstance().cancelAll();
        ApiServer.stop();
    }

    /** Idles the main looper until the condition holds (the HTTP answers arrive there), at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), done.getAsBoolean());
    }

    /** A tap past the screens' fast-click guard. */
    public static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.findViewById(id).performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Passes the captcha the screen shows. */
    static void passCaptcha() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((ViewGroup) d.findViewById(R.id.fl_webview)).getChildAt(0).performClick();
    }

    static LoginActivity sendCode(String phone) throws InterruptedException {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        type(a, R.id.et_phone, phone);
        tap(a, R.id.tv_yanzheng);
        passCaptcha();
        await(() -> "发送成功请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    /** Logs in by phone and the code the stand-in sent. */
    public static LoginActivity login(String phone) throws InterruptedException {
        LoginActivity a = sendCode(phone);
        type(a, R.id.et_verification, ApiServer.codeFor(phone));
        tap(a, R.id.bt_login);
        await(() -> UserManager.ins().isLogin());
        return a;
    }

    @Test public void newPhoneLogsInWithTheIssuedCode() throws Exception {
        LoginActivity a = login(PHONE);
        assertEquals("用户0001", UserManager.ins().getNickname());
        assertTrue(a.isFinishing());
    }

    @Test public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity a = sendCode(PHONE);
        type(a, R.id.et_verification, "000000".equals(ApiServer.codeFor(PHONE)) ? "111111" : "000000");
        tap(a, R.id.bt_login);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.ins().isLogin());
        assertFalse(a.isFinishing());
    }

    @Test public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        type(a, R.id.et_verification, "123456");
        tap(a, R.id.bt_login);
        assertEquals("请输入完整的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test public void passwordLoginAsksForTheCaptchaFirst() throws Exception {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.et_reg_phone, PHONE);
        tap(r, R.id.tv_send_code);
        passCaptcha();
        await(() -> ApiServer.codeFor(PHONE) != null);
        type(r, R.id.et_reg_code, ApiServer.codeFor(PHONE));
        type(r, R.id.et_reg_password, "secret1");
        tap(r, R.id.bt_register);
        await(r::isFinishing);

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        tap(a, R.id.tv_pasword_login);
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_verification, "secret1");
        tap(a, R.id.bt_login);
        await(() -> "请先完成验证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.ins().isLogin());
        tap(a, R.id.bt_login);
        passCaptcha();
        await(() -> UserManager.ins().isLogin());
        assertTrue(a.isFinishing());
    }

    @Test public void agreementOpensInTheInAppPage() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a, R.id.tv_xieyi_yonghu);
        Activity web = Robolectric.buildActivity(GeneralWebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals(API_User.ins().getUserUprot(), shadowOf((WebView) web.findViewById(R.id.general_web)).getLastLoadedUrl());
    }

    @Test public void qqSignInLogsInThroughTheServer() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        tap(a, R.id.iv_qq);
        await(() -> UserManager.ins().isLogin());
        assertTrue(UserManager.ins().getNickname().startsWith("QQ用户"));
        await(a::isFinishing);
    }
}
