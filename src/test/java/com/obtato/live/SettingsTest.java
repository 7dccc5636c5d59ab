/*
 * Drives the settings screens against the test backend: logging out, picking a role with and
 * without a logged-in user, sending feedback, and opening the About page, the hotline and the user
 * agreement. Each test sets up a user with loggedIn, or no user at all, and opens a screen
 * directly or by tapping from the Me tab. It then taps views and follows the activity each tap
 * started. Results are checked in three places: what the screen shows, what SpUtils, Config and
 * the user singleton hold, and the rows in the backend's tables. Replies that arrive later are
 * awaited with AppHost.until.
 */
package com.obtato.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtato.live.act.AboutAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.OpinionAct;
import com.obtato.live.act.SetAct;
import com.obtato.live.act.SwitchRolesAct;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.util.Config;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7, 15 and 16: log out, choose a role, send feedback, About and the user agreement. */
public class SettingsTest extends AppTest {

    @Test
    public void logOutFromSettingsReachedThroughTheMeTab() throws Exception {
        loggedIn("13800000061", "王工", "secret1");
        Activity set = settings("13800000061");
        assertTrue(set instanceof SetAct);
        // Waits until the user singleton has the name loaded, so the null name after the exit tap
        // shows that logging out cleared it, not that it was never loaded.
        assertTrue(AppHost.until(() -> "王工".equals(UserUtil.getUserUtil().getUser().getName()), 10));
        assertTrue(AppHost.texts(set).contains("退出登录"));
        // Lets pending work run out before the exit tap.
        settle();

        tap(set, R.id.txt_exit);
        // One exit tap resets four things: the stored userId becomes empty, Config.BACKHOME is
        // set, the user's name is cleared, and the settings screen finishes into LoginAct.
        assertEquals("", SpUtils.getStringConfig("userId", ""));
        assertTrue(Config.BACKHOME);
        assertNull(UserUtil.getUserUtil().getUser().getName());
        assertTrue(set.isFinishing());
        assertTrue(AppHost.follow(set) instanceof LoginAct);
    }

    @Test
    public void choosingARoleLoggedOutKeepsItForLaterAndReopensHome() {
        // No loggedIn call here, so the role is chosen with no user.
        Activity roles = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SwitchRolesAct.class));
        assertTrue(AppHost.texts(roles).containsAll(List.of("请选择身份", "我要发活", "我要找活", "家庭用户", "企业单位", "事业单位")));

        // Position 1 is the second row of the first list; after it, the second list shows the
        // entries checked on the next line.
        clickItem(roles.findViewById(R.id.lv1), 1);
        assertTrue(AppHost.texts(roles).containsAll(List.of("防水工", "工长", "施工企业")));
        clickItem(roles.findViewById(R.id.lv2), 1);
        // The second row of lv2 stores user_status 2 locally only, because no user exists to save
        // it for; the screen then closes into MainAct.
        assertEquals(2, SpUtils.getIntConfig("user_status", 0));
        assertTrue(roles.isFinishing());
        assertTrue(AppHost.follow(roles) instanceof MainAct);
    }

    @Test
    public void choosingARoleLoggedInSavesItOnTheServer() throws Exception {
        String id = loggedIn("13800000071", "李工", "secret1");
        Activity person = mainOnMeTab();
        tap(person, R.id.txt_switch_roles);
        Activity roles = AppHost.follow(person);
        assertTrue(roles instanceof SwitchRolesAct);

        // Row 2 of lv2, with lv1 left as opened, maps to role 6: the server's stored user gets
        // Role 6 and the local user_status gets 6 too.
        clickItem(roles.findViewById(R.id.lv2), 2);
        assertTrue(AppHost.until(() -> "切换成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(6, storedUser(id).get("Role").getAsInt());
        assertEquals(6, SpUtils.getIntConfig("user_status", 0));
        assertTrue(roles.isFinishing());
    }

    @Test
    public void feedbackIsSentFromTheMeTabAndStored() throws Exception {
        String id = loggedIn("13800000151", "赵工", "secret1");
        Activity main = mainOnMeTab();
        tap(main, R.id.ll_sug);
        Activity opinion = AppHost.follow(main);
        assertTrue(opinion instanceof OpinionAct);

        // The text has spaces on both sides, and the stored Content has none, so the screen trims
        // before sending.
        type(opinion, R.id.ed_opinion, "  地图定位不准  ");
        tap(opinion, R.id.btn_submit);
        assertTrue(AppHost.until(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()), 10));
        List<JsonObject> feedback = backend.table("feedback");
        assertEquals(1, feedback.size());
        assertEquals("地图定位不准", feedback.get(0).get("Content").getAsString());
        // The feedback row is tied to the id that loggedIn returned.
        assertEquals(id, feedback.get(0).get("UserId").getAsString());
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void blankFeedbackIsRefusedAndNothingIsSent() throws Exception {
        loggedIn("13800000152", "钱工", "secret1");
        Activity opinion = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OpinionAct.class));
        // The count is taken first, so rows already in the shared feedback table do not affect the
        // final check.
        int before = backend.table("feedback").size();
        // Both an empty string and spaces only count as blank.
        for (String text : new String[]{"", "   "}) {
            // Clears the previous round's toast, so the check reads only what this tap showed.
            ShadowToast.reset();
            type(opinion, R.id.ed_opinion, text);
            tap(opinion, R.id.btn_submit);
            // A fixed wait replaces until here, because the check is that no request is sent and
            // there is nothing to wait for.
            AppHost.idle(500);
            assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(before, backend.table("feedback").size());
        // Refused feedback leaves the screen open for another try.
        assertFalse(opinion.isFinishing());
    }

    @Test
    public void aboutShowsTheServersPageTheHotlineAndTheAgreement() throws Exception {
        loggedIn("13800000161", "孙工", "secret1");
        Activity main = mainOnMeTab();
        tap(main, R.id.ll_about);
        Activity web = AppHost.follow(main);
        assertTrue(web instanceof WebViewActV3);
        assertTrue(AppHost.texts(web).contains("关于安和家"));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The About entry loads /h5/about from the backend on its own port.
        assertEquals("http://127.0.0.1:" + backend.port() + "/h5/about", url);
        // The shadow WebView only records the url, so the page is fetched with OkHttp to check its
        // content.
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("关于我们"));
        }

        // The second route to About goes through Settings, whose tv_about opens AboutAct.
        tap(main, R.id.ll_set);
        Activity set = AppHost.follow(main);
        tap(set, R.id.tv_about);
        Activity about = AppHost.follow(set);
        assertTrue(about instanceof AboutAct);
        // CALL_PHONE is granted before the hotline tap; the tap is expected to start an
        // ACTION_DIAL intent for the hotline number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(about, R.id.ll_telephone);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-00000000", dial.getDataString());

        // The agreement link sits on the settings screen, which is still open behind AboutAct. It
        // loads a page bundled in the app's assets.
        tap(set, R.id.txt_confirmation);
        Activity agreement = AppHost.follow(set);
        assertTrue(agreement instanceof WebViewActV3);
        assertTrue(AppHost.texts(agreement).contains("《用户协议与隐私政策》"));
        assertEquals("file:///android_asset/xy.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Builds the row view from the adapter, so the click does not depend on the list having laid
     * out its children. The position is also passed as the item id. idle(0) then runs the work the
     * click posted.
     */
    private static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle(0);
    }
}
