/*
 * Drives account creation and password recovery end to end: screens are started or followed from
 * one another, a captcha is answered, the SMS code is read from the backend, and the stored user
 * row and saved userId are checked. Robolectric does not pass results between activities, so the
 * test peeks at each start-for-result intent before following it and later delivers each finished
 * screen's result to its caller by hand. Every validation test fills fields one by one so each
 * refusal message appears in the order the screen checks them, then confirms that no user, screen
 * or password change resulted.
 */
package com.obtato.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.obtato.live.act.ChangePwdAct;
import com.obtato.live.act.ForgetPwdAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.act.RegisterAct;
import com.obtato.live.act.RegisterCodeAct;
import com.obtato.live.act.VerificationCodeAct;
import com.obtato.live.act.WebAgreementAct;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.obtato.live.AppHost.captchaDialog;
import static com.obtato.live.AppHost.solveCaptcha;
import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 (register with an SMS code) and 5 (reset a forgotten password). */
public class RegisterTest extends AppTest {

    @Test
    public void registerFromTheLoginScreenThenLogInWithThePassword() throws Exception {
        LoginAct login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginAct.class));
        tap(login, R.id.txt_register);
        // Peeked, not taken, so follow can still open the register screen while the intent stays
        // available for returning its result later.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).peekNextStartedActivityForResult();
        RegisterAct register = AppHost.follow(login);

        tap(register, R.id.tv_agreement);
        WebAgreementAct agreement = AppHost.follow(register);
        // The agreement link loads a web page whose URL ends with the agreement file name.
        assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("xy.html"));

        type(register, R.id.ed_name, "陈工");
        type(register, R.id.ed_phone, "13800000501");
        ((CheckBox) register.findViewById(R.id.cb_state)).setChecked(true);
        tap(register, R.id.btn_next);
        // The captcha appears only after the server confirms the number is free, hence the wait.
        assertTrue(AppHost.until(() -> captchaDialog() != null, 10));
        solveCaptcha(true);
        ShadowActivity.IntentForResult toCode = shadowOf(register).peekNextStartedActivityForResult();
        RegisterCodeAct code = AppHost.follow(register);
        View status = code.findViewById(R.id.tv_status);
        // The status line becomes visible only once the SMS request is answered.
        assertTrue(AppHost.until(() -> status.getVisibility() == View.VISIBLE, 10));
        assertEquals("短信验证码已发送至13800000501", text(code, R.id.tv_status));

        // The code is read from what the backend last sent to this number, not from the screen.
        type(code, R.id.ed_code, backend.lastCode("13800000501"));
        type(code, R.id.ed_password, "abc123");
        tap(code, R.id.btn_submit);
        assertTrue(AppHost.until(code::isFinishing, 10));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.table("users").get(backend.table("users").size() - 1);
        assertEquals("13800000501", user.get("Phone").getAsString());
        assertEquals("陈工", user.get("Name").getAsString());
        // The password is stored as the MD5 hash of the typed text.
        assertEquals(MD5Util.MD5("abc123"), user.get("Password").getAsString());
        assertEquals(user.get("Id").getAsString(), SpUtils.getStringConfig("userId", ""));

        // The code screen's result is delivered to the register screen, which finishes; the
        // register screen's result then finishes the login screen, unwinding the chain.
        shadowOf(register).receiveResult(toCode.intent, shadowOf(code).getResultCode(), null);
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
        // The login API answers code 1 for the new number with the same hashed password.
        assertEquals(1, post("api/Login/Login", "phone", "13800000501", "password", MD5Util.MD5("abc123")).get("code").getAsInt());
    }

    @Test
    public void registerChecksNamePhoneAgreementAndFreeNumber() throws Exception {
        registered("13800000502", "已注册", "abc123");
        int users = backend.table("users").size();
        RegisterAct register = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RegisterAct.class));
        tap(register, R.id.btn_next);
        assertEquals("请输入正确的名字", ShadowToast.getTextOfLatestToast());
        // This name has eleven characters and is refused like an empty one, so the length limit is
        // below eleven.
        type(register, R.id.ed_name, "一二三四五六七八九十一");
        tap(register, R.id.btn_next);
        assertEquals("请输入正确的名字", ShadowToast.getTextOfLatestToast());
        type(register, R.id.ed_name, "陈工");
        // Ten digits beginning with 2 fail the mobile number check.
        type(register, R.id.ed_phone, "2380000050");
        tap(register, R.id.btn_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.ed_phone, "13800000502");
        tap(register, R.id.btn_next);
        assertEquals("请先阅读并同意《一宁居软件及服务协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) register.findViewById(R.id.cb_state)).setChecked(true);
        tap(register, R.id.btn_next);
        // The already-registered number is refused after a server check, before the captcha, so no
        // dialog, no next screen and no new user follow.
        assertTrue(AppHost.until(() -> "当前手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertNull(captchaDialog());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals(users, backend.table("users").size());
    }

    @Test
    public void registerCodeChecksCodeAndPassword() throws Exception {
        // Started directly, the code screen requests an SMS itself, so the test waits until the
        // backend holds a code.
        RegisterCodeAct code = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RegisterCodeAct.class)
                .putExtra("phone", "13800000503").putExtra("name", "陈工"));
        assertTrue(AppHost.until(() -> backend.lastCode("13800000503") != null, 10));
        tap(code, R.id.btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(code, R.id.ed_code, "12345");
        tap(code, R.id.btn_submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Five characters are refused; passwords need six to twelve.
        type(code, R.id.ed_password, "abc12");
        tap(code, R.id.btn_submit);
        assertEquals("请输入6到12位的密码", ShadowToast.getTextOfLatestToast());

        type(code, R.id.ed_password, "abc123");
        tap(code, R.id.btn_submit);
        // A wrong code leaves the screen open, adds no user and saves no userId.
        assertTrue(AppHost.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(code.isFinishing());
        assertTrue(backend.table("users").stream().noneMatch(u -> u.get("Phone").getAsString().equals("13800000503")));
        assertEquals("", SpUtils.getStringConfig("userId", ""));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        registered("13800000601", "周工", "abc123");
        VerificationCodeAct login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VerificationCodeAct.class)
                .putExtra("phone", "13800000601"));
        tap(login, R.id.txt_forget);
        ForgetPwdAct forget = AppHost.follow(login);
        // The phone number is carried from the login screen into the recovery screen.
        assertEquals("13800000601", text(forget, R.id.ed_phone));

        tap(forget, R.id.txt_code);
        solveCaptcha(true);
        assertTrue(AppHost.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10));
        // After a code is sent, the button shows a countdown in place of its label.
        assertTrue(text(forget, R.id.txt_code).endsWith("s后重发"));
        type(forget, R.id.ed_code, backend.lastCode("13800000601"));
        tap(forget, R.id.btn_next);
        // The recovery screen finishes once the code is verified, then opens the password change
        // screen.
        assertTrue(AppHost.until(forget::isFinishing, 10));
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        ChangePwdAct change = AppHost.follow(forget);

        type(change, R.id.ed_pwd_one, "xyz789");
        type(change, R.id.ed_pwd_two, "xyz789");
        tap(change, R.id.btn_submit);
        assertTrue(AppHost.until(change::isFinishing, 10));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.table("users").stream()
                .filter(u -> u.get("Phone").getAsString().equals("13800000601")).findFirst().get();
        assertEquals(MD5Util.MD5("xyz789"), user.get("Password").getAsString());

        // The login screen left underneath now accepts the new password and saves the user's id.
        type(login, R.id.ed_password, "xyz789");
        tap(login, R.id.btn_login);
        assertTrue(AppHost.until(login::isFinishing, 10));
        assertEquals(user.get("Id").getAsString(), SpUtils.getStringConfig("userId", ""));
    }

    @Test
    public void forgottenPasswordChecksPhoneAndCode() throws Exception {
        registered("13800000602", "吴工", "abc123");
        ForgetPwdAct forget = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ForgetPwdAct.class));
        tap(forget, R.id.txt_code);
        // An empty phone is refused before any captcha is shown, both for sending a code and for
        // moving on.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(captchaDialog());
        tap(forget, R.id.btn_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.ed_phone, "13800000602");
        tap(forget, R.id.btn_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.ed_code, "12345");
        tap(forget, R.id.btn_next);
        assertTrue(AppHost.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(forget.isFinishing());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void newPasswordChecksBothFields() throws Exception {
        registered("13800000603", "郑工", "abc123");
        // Requests a reset code through the API, so the change screen starts with a code the
        // backend actually sent.
        post("api/Login/GetUpdatePwdMsg", "phone", "13800000603");
        ChangePwdAct change = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChangePwdAct.class)
                .putExtra("phone", "13800000603").putExtra("code", backend.lastCode("13800000603")));
        // Each row holds the first field, the second field and the expected refusal, ordered to
        // follow the screen's checks: first field empty, too short, second empty, too short, then
        // mismatch.
        String[][] cases = {
                {"", "", "请输入密码"},
                {"abc12", "", "请输入6到12位的密码"},
                {"xyz789", "", "请再次输入密码"},
                {"xyz789", "xyz78", "请再次输入6到12位的密码"},
                {"xyz789", "xyz780", "两次密码输入不相同"}};
        for (String[] c : cases) {
            type(change, R.id.ed_pwd_one, c[0]);
            type(change, R.id.ed_pwd_two, c[1]);
            tap(change, R.id.btn_submit);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Gives any request a refused submit might have sent time to land before confirming the
        // screen stays open and the old hash is unchanged.
        AppHost.idle(500);
        assertFalse(change.isFinishing());
        JsonObject user = backend.table("users").stream()
                .filter(u -> u.get("Phone").getAsString().equals("13800000603")).findFirst().get();
        assertEquals(MD5Util.MD5("abc123"), user.get("Password").getAsString());
    }
}
