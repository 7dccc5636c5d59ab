/*
 * Drives the settings screens for changing the login password and the bound phone number, using
 * Robolectric against the test backend. Each test logs a user in, opens the screen, types into
 * fields and taps buttons, then checks the toasts, whether the activity finishes, and the user's
 * record as the backend stores it. The password tests check that the stored hash becomes the MD5
 * of the new password and that logging in with it answers code 1. The phone flow spans two
 * activities: the number screen starts the code screen for a result, and that screen shows a slide
 * captcha before any SMS code is sent. Only a correct code changes the stored phone and finishes
 * both screens.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obtato.live.act.ChangePhoneAct;
import com.obtato.live.act.ChangePhoneCodeAct;
import com.obtato.live.act.ChangeUserPwdAct;
import com.obtato.live.act.SetAct;
import com.obtato.live.util.MD5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obtato.live.AppHost.solveCaptcha;
import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: change the login password, change the bound phone number (settings › 修改登录密码 / 绑定手机). */
public class PasswordPhoneTest extends AppTest {

    @Test
    public void changedPasswordIsStoredAndLogsIn() throws Exception {
        // loggedIn returns the user id, which storedUser later uses to read the backend's record
        // for this user.
        String id = loggedIn("13800000081", "周工", "old123");
        Activity set = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetAct.class));
        tap(set, R.id.txt_pwd);
        Activity pwd = AppHost.follow(set);
        assertTrue(pwd instanceof ChangeUserPwdAct);

        type(pwd, R.id.ed_pwd_one, "old123");
        type(pwd, R.id.ed_pwd_two, "new456");
        tap(pwd, R.id.btn_submit);
        // The change is confirmed by the backend after a request, so the test waits for the
        // success toast instead of checking right after the tap.
        assertTrue(AppHost.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(pwd.isFinishing());
        // The backend keeps the MD5 of the password, and the comparison ignores the case of the
        // hex digits.
        assertTrue(MD5Util.MD5("new456").equalsIgnoreCase(storedUser(id).get("Password").getAsString()));
        // Logging in with the new hash must now return code 1, so the change reached the login
        // check and not just the record.
        assertEquals(1, post("api/Login/Login", "phone", "13800000081", "password", MD5Util.MD5("new456")).get("code").getAsInt());
    }

    @Test
    public void passwordChangeRefusesEmptyOrSameOrWrongPasswords() throws Exception {
        String id = loggedIn("13800000082", "吴工", "old123");
        Activity pwd = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChangeUserPwdAct.class));
        // Each row holds an old password, a new password and the toast expected for that pair. The
        // single space counts as a missing new password, and equal old and new passwords are
        // refused before any request is made.
        String[][] cases = {{"", "new456", "请输入旧密码"}, {"old123", " ", "请输入新密码"}, {"old123", "old123", "旧密码与新密码不能一致"}};
        for (String[] c : cases) {
            type(pwd, R.id.ed_pwd_one, c[0]);
            type(pwd, R.id.ed_pwd_two, c[1]);
            tap(pwd, R.id.btn_submit);
            // The toast is read only after a short idle, so that it has time to post before each
            // case is checked.
            AppHost.idle(500);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A wrong old password passes every local check and is rejected only by the backend. The
        // screen stays open and the stored hash keeps the old value.
        type(pwd, R.id.ed_pwd_one, "wrong1");
        type(pwd, R.id.ed_pwd_two, "new456");
        tap(pwd, R.id.btn_submit);
        assertTrue(AppHost.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(pwd.isFinishing());
        assertTrue(MD5Util.MD5("old123").equalsIgnoreCase(storedUser(id).get("Password").getAsString()));
    }

    @Test
    public void phoneIsChangedAfterTheSlideCheckAndTheSmsCode() throws Exception {
        String id = loggedIn("13800000091", "郑工", "secret1");
        Activity set = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetAct.class));
        tap(set, R.id.txt_change_phone);
        Activity phone = AppHost.follow(set);
        assertTrue(phone instanceof ChangePhoneAct);
        type(phone, R.id.ed_phone, "13900000091");
        tap(phone, R.id.btn_next);
        // The started intent is kept so that the code screen's result can be delivered back to the
        // phone screen at the end of the test.
        Intent next = shadowOf(phone).peekNextStartedActivityForResult().intent;
        Activity code = AppHost.follow(phone);
        assertTrue(code instanceof ChangePhoneCodeAct);

        // The code screen opens a slide captcha dialog as soon as it starts, and only solving that
        // dialog sends the SMS.
        Dialog slide = ShadowDialog.getLatestDialog();
        assertTrue(slide.isShowing());
        solveCaptcha(true);
        assertFalse(slide.isShowing());
        assertTrue(AppHost.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10));
        String sms = backend.lastCode("13900000091");
        // After a code is sent, the send control shows a countdown instead of its label.
        assertTrue(text(code, R.id.txt_send).endsWith("秒后"));

        // On this screen the code field uses the ed_phone id.
        type(code, R.id.ed_phone, sms);
        tap(code, R.id.btn_next);
        assertTrue(AppHost.until(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals("13900000091", storedUser(id).get("Phone").getAsString());
        assertTrue(code.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // Delivering RESULT_OK to the number screen makes it finish as well, closing the whole
        // flow.
        shadowOf(phone).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void newPhoneMustBeElevenDigitsAndDifferent() throws Exception {
        loggedIn("13800000092", "冯工", "secret1");
        Activity phone = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChangePhoneAct.class));
        // Empty, ten-digit and twelve-digit numbers are all dropped silently: there is no toast
        // and no next activity.
        for (String number : new String[]{"", "1390000009", "139000000921"}) {
            type(phone, R.id.ed_phone, number);
            tap(phone, R.id.btn_next);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());

        type(phone, R.id.ed_phone, "13800000092");
        tap(phone, R.id.btn_next);
        // Only an eleven-digit number that equals the current phone gets as far as the check that
        // shows this toast.
        assertEquals("修改手机号与原手机号一至", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void wrongSlideSendsNoCodeAndWrongCodeKeepsThePhone() throws Exception {
        String id = loggedIn("13800000093", "陈工", "secret1");
        // Starts the code screen directly, with the new number in the "mobile" extra, and skips
        // the number screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneCodeAct.class).putExtra("mobile", "13900000093");
        Activity code = AppHost.start(intent);
        Dialog slide = ShadowDialog.getLatestDialog();
        // A failed slide shows the failure toast and keeps the dialog open. After the idle, the
        // backend has still issued no code for the number.
        solveCaptcha(false);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(slide.isShowing());
        AppHost.idle(500);
        assertNull(backend.lastCode("13900000093"));
        // Once the dialog is dismissed, tapping send shows the same dialog again.
        slide.dismiss();
        tap(code, R.id.txt_send);
        assertTrue(slide.isShowing());

        solveCaptcha(true);
        assertTrue(AppHost.until(() -> backend.lastCode("13900000093") != null, 10));
        // Picks a code that cannot match the one issued: 111111 if the backend's code is 000000,
        // and 000000 otherwise.
        String wrong = backend.lastCode("13900000093").equals("000000") ? "111111" : "000000";
        type(code, R.id.ed_phone, wrong);
        tap(code, R.id.btn_next);
        assertTrue(AppHost.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        // A wrong code leaves the stored phone as it was and keeps the screen open.
        assertEquals("13800000093", storedUser(id).get("Phone").getAsString());
        assertFalse(code.isFinishing());
    }
}
