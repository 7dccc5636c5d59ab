/*
 * Drives the gesture password screen and its SMS reset screen. Patterns are drawn by dispatching
 * synthetic touches on the 3×3 pad, and the state line is read after each draw. Each test logs a
 * user in, opens the lock screen from settings, and checks both the on-screen prompts and the
 * `GestureCode` stored on that user's backend record. With no code stored, the screen asks for a
 * pattern twice. With a code stored, it asks for the old pattern first and then a new one twice.
 * The reset path solves the captcha and types the SMS code the backend recorded. The reset
 * screen's result is then handed back to the lock screen by hand.
 */
package com.obtato.live;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.obtato.live.act.GestureLockAct;
import com.obtato.live.act.ResetGestureLock;
import com.obtato.live.util.captcha.Captcha;
import com.obtato.live.view.Lock9View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.obtato.live.AppHost.solveCaptcha;
import static com.obtato.live.AppHost.tapToOpen;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: set or change the gesture password, and reset it by SMS. */
public class GestureTest extends AppTest {

    @Test
    public void drawTwiceToSetThenOldAndNewToChange() throws Exception {
        // `loggedIn` returns the user id, which later looks up the stored user record.
        String id = loggedIn("13800000010", "李师傅", "secret10");
        Activity set = settings("13800000010");
        GestureLockAct lock = tapToOpen(set, R.id.txt_gesture_lock);
        assertEquals("设置手势密码", text(lock, R.id.view_simple_title_txt_title));
        assertEquals("绘制手势密码", state(lock));

        // Nodes are numbered 1 to 9 in reading order across the pad; the sequence 1, 2, 3, 6 is
        // stored as the string "1236".
        draw(lock, 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", state(lock));
        draw(lock, 1, 2, 3, 6);
        assertEquals("绘制手势密码成功", state(lock));
        // Saving is asynchronous, so this polls for the screen to finish before checking the toast
        // and the stored code.
        assertTrue(AppHost.until(lock::isFinishing, 10));
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1236", storedUser(id).get("GestureCode").getAsString());

        // Reopening from the same settings screen, now with a code stored, switches to change
        // mode. The title changes and the title bar's right button offers a reset.
        lock = tapToOpen(set, R.id.txt_gesture_lock);
        assertEquals("修改手势密码", text(lock, R.id.view_simple_title_txt_title));
        assertEquals("重置", text(lock, R.id.view_simple_title_txt_right));
        // The first draw in change mode is checked against the stored pattern; only a match moves
        // on to the new pattern.
        draw(lock, 1, 2, 3, 6);
        assertEquals("请绘制新的手势密码", state(lock));
        // The new pattern must be drawn twice identically before it replaces "1236".
        draw(lock, 7, 8, 9, 6);
        draw(lock, 7, 8, 9, 6);
        assertTrue(AppHost.until(lock::isFinishing, 10));
        assertEquals("手势密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7896", storedUser(id).get("GestureCode").getAsString());
    }

    @Test
    public void shortMismatchedOrWrongOldPatternsAreRefusedOnTheSpot() throws Exception {
        String id = loggedIn("13800000011", "赵师傅", "secret11");
        // Writes a code straight onto the backend record before the screen opens, so the screen
        // starts in change mode without a set step.
        storedUser(id).addProperty("GestureCode", "1236");
        GestureLockAct lock = tapToOpen(settings("13800000011"), R.id.txt_gesture_lock);

        // Two nodes fall below the four-node minimum. The step does not advance: the next draw is
        // still checked as the old pattern.
        draw(lock, 1, 2);
        assertEquals("至少链接4个点,请重新绘制", state(lock));
        // The last node differs from the stored 1236, so the screen keeps asking for the old
        // pattern.
        draw(lock, 1, 2, 3, 5);
        assertEquals("请绘制原密码", state(lock));
        draw(lock, 1, 2, 3, 6);
        assertEquals("请绘制新的手势密码", state(lock));
        // Three nodes during the new-pattern step get the same minimum-length refusal, without
        // leaving that step.
        draw(lock, 7, 8, 9);
        assertEquals("至少链接4个点,请重新绘制", state(lock));
        draw(lock, 7, 8, 9, 6);
        // The repeat differs from 7896 in its last node, so the pair is refused.
        draw(lock, 7, 8, 9, 5);
        assertEquals("两次设置不一致,请重新绘制", state(lock));

        // No loading dialog, no finish and an unchanged stored code show that none of the refused
        // draws started a save.
        assertNull(lock.loadingDialog);
        assertFalse(lock.isFinishing());
        assertEquals("1236", storedUser(id).get("GestureCode").getAsString());
    }

    @Test
    public void resetBySmsThenDrawANewPattern() throws Exception {
        String id = loggedIn("13800000012", "钱师傅", "secret12");
        storedUser(id).addProperty("GestureCode", "1236");
        GestureLockAct lock = tapToOpen(settings("13800000012"), R.id.txt_gesture_lock);
        // The reset button sits on the lock screen's title bar, which offers it in change mode.
        ResetGestureLock reset = tapToOpen(lock, R.id.view_simple_title_txt_right);
        EditText phone = reset.findViewById(R.id.ed_phone);
        assertEquals("13800000012", phone.getText().toString());
        // The phone field is prefilled with the logged-in number and disabled.
        assertFalse(phone.isEnabled());

        reset.findViewById(R.id.txt_code).performClick();
        // `solveCaptcha(true)` completes the captcha dialog that the code button opened; the send
        // confirmation then arrives asynchronously.
        solveCaptcha(true);
        assertTrue(AppHost.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10));
        // `backend.lastCode` gives the latest code recorded for the number, so exactly the sent
        // code is typed. `idle(0)` runs pending main-thread work before the button is clicked.
        type(reset, R.id.ed_code, backend.lastCode("13800000012"));
        AppHost.idle(0);
        reset.findViewById(R.id.btn_next).performClick();
        assertTrue(AppHost.until(reset::isFinishing, 10));
        assertEquals("手势密码已重置", ShadowToast.getTextOfLatestToast());
        // A reset leaves the field present and set to an empty string.
        assertEquals("", storedUser(id).get("GestureCode").getAsString());

        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // The reset's result code and intent are delivered to the lock screen by hand. After they
        // arrive, the screen is back in set mode and asks for a pattern twice.
        shadowOf(lock).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("绘制手势密码", state(lock));
        draw(lock, 1, 4, 7, 8);
        draw(lock, 1, 4, 7, 8);
        assertTrue(AppHost.until(lock::isFinishing, 10));
        assertEquals("1478", storedUser(id).get("GestureCode").getAsString());
    }

    @Test
    public void resetRefusesAMissedCaptchaAnEmptyCodeAndAWrongCode() throws Exception {
        String id = loggedIn("13800000013", "孙师傅", "secret13");
        storedUser(id).addProperty("GestureCode", "1236");
        GestureLockAct lock = tapToOpen(settings("13800000013"), R.id.txt_gesture_lock);
        ResetGestureLock reset = tapToOpen(lock, R.id.view_simple_title_txt_right);
        // The code recorded at registration. It must still be the latest after the failed captcha,
        // which shows that no new SMS was requested.
        String registerCode = backend.lastCode("13800000013");

        reset.findViewById(R.id.txt_code).performClick();
        Captcha captcha = ShadowDialog.getLatestDialog().findViewById(R.id.captCha);
        // `check` is not public on Captcha, so reflection calls it without the puzzle being
        // solved, and verification fails.
        Method check = Captcha.class.getDeclaredMethod("check");
        check.setAccessible(true);
        check.invoke(captcha);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertEquals(registerCode, backend.lastCode("13800000013"));

        // An empty code is refused before any request, so no loading dialog is created.
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(reset.loadingDialog);

        // A six-digit code other than the one sent. The backend rejects it, the screen stays open,
        // and the stored pattern is kept.
        type(reset, R.id.ed_code, "000000");
        AppHost.idle(0);
        reset.findViewById(R.id.btn_next).performClick();
        assertTrue(AppHost.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(reset.isFinishing());
        assertEquals("1236", storedUser(id).get("GestureCode").getAsString());
    }

    // ---- helpers ----

    static String state(GestureLockAct lock) {
        // The prompt under the pad, which each draw step rewrites.
        return text(lock, R.id.tv_state);
    }

    /** A finger down on the first node, through the others, and up on the last. */
    static void draw(Activity activity, int... nodes) {
        Lock9View pad = activity.findViewById(R.id.lock_9_view);
        // Coordinates are derived from the laid-out size; with zero width every touch would land
        // on the same point.
        assertTrue(pad.getWidth() > 0);
        // The pad is treated as a centred square of three equal cells on its shorter side, with
        // left and top as the margins on the longer side. For example, 900 × 1200 gives cell 300,
        // left 0 and top 150.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2;
        float top = (pad.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            // Node n maps to column (n−1) % 3 and row (n−1) / 3, then to that cell's centre. With
            // cell 300 and top 150, node 6 is column 2, row 1, so x = 750 and y = 600.
            float x = left + cell * ((nodes[i] - 1) % 3) + cell / 2;
            float y = top + cell * ((nodes[i] - 1) / 3) + cell / 2;
            // The first node gets DOWN and the rest get MOVE, all with the same timestamps. The
            // last node also gets UP at the same point, which ends the gesture.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == nodes.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs work queued during the gesture, including work posted for a short delay, before the
        // caller reads the state text.
        AppHost.idle(500);
    }
}
