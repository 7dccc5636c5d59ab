/*
 * Covers logging in by SMS code and by password, and through the older login screens. Tests type
 * into fields, tap, and then read toasts, dialogs and the saved config keys userId, name and
 * phone_str to see whether a login took hold. On the SMS paths the slider captcha is passed or
 * failed through AppHost, and the valid code is read back from the backend. Failure cases check
 * that no userId is saved and that the screen stays open. One test aims server.url at a port that
 * was just closed to force a network failure, and restores the property afterwards.
 */
package com.obtato.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obtato.live.act.LoginAct;
import com.obtato.live.act.LoginActV2;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.VerificationCodeAct;
import com.obtato.live.act.VerificationCodeActV2;
import com.obtato.live.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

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

/** Jobs 2 (log in by SMS code), 3 (log in by password) and U16 (the older login screens). */
public class LoginTest extends AppTest {

    @Test
    public void smsLoginFromTheJobTabThenBackHome() throws Exception {
        String id = registered("13800000201", "李工", "abc123");
        SpUtils.saveConfig("agreement", "agreement");
        Activity welcome = AppHost.start(AppHost.launcherIntent());
        AppHost.idle(4500);
        MainAct main = AppHost.follow(welcome);
        // Tapping tab 2 while logged out toasts a request to log in and starts LoginAct, which
        // follow then picks up.
        tap(main, R.id.tb_2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginAct login = AppHost.follow(main);
        assertTrue(AppHost.texts(login).containsAll(java.util.Arrays.asList("登录", "获取验证码", "密码登录", "注册")));

        type(login, R.id.ed_phone, "13800000201");
        tap(login, R.id.txt_code);
        // Passing the slider is what lets the code request go out; the code button then shows a
        // countdown ending in s后重发.
        solveCaptcha(true);
        assertTrue(AppHost.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10));
        TextView resend = login.findViewById(R.id.txt_code);
        assertTrue(resend.getText().toString().endsWith("s后重发"));

        // 12345 is taken as a wrong code. The screen stays open, no dialog of this screen is left
        // showing, and userId stays empty.
        type(login, R.id.ed_code, "12345");
        tap(login, R.id.btn_next);
        assertTrue(AppHost.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(login.isFinishing());
        // A dialog's context is a wrapper, so its base context is compared with the login screen
        // to pick out only that screen's dialogs.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == login));
        assertEquals("", SpUtils.getStringConfig("userId", ""));

        // The backend keeps the last code it sent to each number; typing that code is what makes
        // the login succeed.
        type(login, R.id.ed_code, backend.lastCode("13800000201"));
        tap(login, R.id.btn_next);
        assertTrue(AppHost.until(login::isFinishing, 10));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, SpUtils.getStringConfig("userId", ""));
        assertEquals("李工", SpUtils.getStringConfig("name", ""));
        assertEquals("13800000201", SpUtils.getStringConfig("phone_str", ""));

        // Pausing and resuming the main screen stands for coming back home after logging in. Tab 1
        // must be selected then, not the tab 2 that was tapped.
        AppHost.controllerOf(main).pause().resume();
        assertTrue(main.findViewById(R.id.tb_1).isSelected());
        assertFalse(main.findViewById(R.id.tb_2).isSelected());
    }

    @Test
    public void smsLoginChecksPhoneCodeAndSlider() throws Exception {
        LoginAct login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginAct.class));
        // A seven-digit number is refused before any captcha opens. The next button checks the
        // phone number before the code.
        type(login, R.id.ed_phone, "1380000");
        tap(login, R.id.txt_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(captchaDialog());
        tap(login, R.id.btn_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.ed_phone, "13800000202");
        tap(login, R.id.btn_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.txt_code);
        // A failed slider keeps the captcha dialog open. The 500 ms idle gives any delayed request
        // time to run, and still no code is stored and no user is created.
        solveCaptcha(false);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(captchaDialog().isShowing());
        AppHost.idle(500);
        assertNull(backend.lastCode("13800000202"));
        assertTrue(backend.table("users").stream().noneMatch(u -> u.get("Phone").getAsString().equals("13800000202")));
    }

    @Test
    public void passwordLoginFromTheSmsScreen() throws Exception {
        String id = registered("13800000301", "王工", "abc123");
        LoginAct login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginAct.class));
        type(login, R.id.ed_phone, "13800000301");
        tap(login, R.id.txt_login);
        // Peeking leaves the started intent in place for follow. Its intent is kept so that a
        // RESULT_OK can be delivered to LoginAct later, which makes LoginAct finish.
        ShadowActivity.IntentForResult asked = shadowOf(login).peekNextStartedActivityForResult();
        VerificationCodeAct byPassword = AppHost.follow(login);
        assertEquals("13800000301", text(byPassword, R.id.ed_phone));

        type(byPassword, R.id.ed_password, "abc999");
        tap(byPassword, R.id.btn_login);
        assertTrue(AppHost.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(byPassword.isFinishing());
        assertEquals("", SpUtils.getStringConfig("userId", ""));

        type(byPassword, R.id.ed_password, "abc123");
        tap(byPassword, R.id.btn_login);
        assertTrue(AppHost.until(byPassword::isFinishing, 10));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(byPassword).getResultCode());
        assertEquals(id, SpUtils.getStringConfig("userId", ""));
        assertEquals("王工", SpUtils.getStringConfig("name", ""));

        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginChecksItsFieldsAndTheNetwork() throws Exception {
        VerificationCodeAct login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VerificationCodeAct.class)
                .putExtra("phone", "138"));
        tap(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_phone, "13800000302");
        tap(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Five characters fall short of the 6-to-12 rule. No dialog has been shown, so every check
        // so far ran before any request was sent.
        type(login, R.id.ed_password, "abc12");
        tap(login, R.id.btn_login);
        assertEquals("请输入6到12位的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        String server = System.getProperty("server.url");
        int closed;
        // Binding port 0 takes a free port; closing the socket at once leaves nothing listening
        // there, so the request is refused and the network-failure toast appears.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("server.url", "http://127.0.0.1:" + closed + "/");
        try {
            type(login, R.id.ed_password, "abc123");
            tap(login, R.id.btn_login);
            assertTrue(AppHost.until(() -> "网络异常，提交失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        } finally {
            // The address is restored in finally, so later tests reach the backend again even when
            // an assertion here fails.
            System.setProperty("server.url", server);
        }
        assertFalse(login.isFinishing());
        assertEquals("", SpUtils.getStringConfig("userId", ""));
    }

    @Test
    public void olderLoginScreensLogInAgainstTheSameRoutes() throws Exception {
        String id = registered("13800000401", "赵工", "abc123");
        LoginActV2 byPassword = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActV2.class));
        type(byPassword, R.id.ed_phone, "13800000401");
        type(byPassword, R.id.ed_password, "abc123");
        tap(byPassword, R.id.btn_login);
        assertTrue(AppHost.until(byPassword::isFinishing, 10));
        assertEquals(id, SpUtils.getStringConfig("userId", ""));

        // Clearing userId logs out. The older code screen still prefills the phone number saved by
        // the login just made.
        SpUtils.saveConfig("userId", "");
        VerificationCodeActV2 byCode = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActV2.class));
        assertEquals("13800000401", text(byCode, R.id.ed_phone));
        tap(byCode, R.id.txt_code);
        solveCaptcha(true);
        assertTrue(AppHost.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10));
        type(byCode, R.id.ed_code, backend.lastCode("13800000401"));
        tap(byCode, R.id.btn_next);
        assertTrue(AppHost.until(byCode::isFinishing, 10));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, SpUtils.getStringConfig("userId", ""));
    }
}
