package com.obtato.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.obtato.live.act.AreaAddAct;
import com.obtato.live.act.AreaChangeAct;
import com.obtato.live.act.JobAreaAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.mvp.act.MainAct;
import com.obtato.live.mvp.act.set.SetAct;
import com.obtato.live.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U18 and U11: the MVP main screen and settings, and the screens that keep several job-seeking areas. */
public class MvpTwinsTest extends AppTest {

    static <T extends Activity> T open(Class<T> screen) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The MVP main screen on its Me tab (mvp PersonFm), once the tab shows the logged-in user's phone. */
    static MainAct mvpMe(String phone) {
        MainAct main = open(MainAct.class);
        tap(main, R.id.tb_4);
        assertTrue(AppHost.until(() -> phone.equals(text(main, R.id.txt_phone)), 10));
        return main;
    }

    /** Row {@code position} of a screen's RecyclerView {@code lv_list}, laid out on a phone-sized screen. */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.lv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void mvpMainAsksForTheAgreementItselfAndKeepsTabsBehindLogin() {
        MainAct main = open(MainAct.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.confirm_yes).performClick();
        assertEquals("agreement", SpUtils.getStringConfig("agreement", ""));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        tap(main, R.id.tb_2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.follow(main) instanceof LoginAct);
    }

    @Test
    public void mvpMainShowsTheLoggedInUserOnItsMeTab() throws Exception {
        loggedIn("13800001502", "周工", "secret1");
        MainAct main = open(MainAct.class);
        tap(main, R.id.tb_4);
        assertTrue(AppHost.until(() -> "13800001502".equals(text(main, R.id.txt_phone)), 10));
        assertEquals("周工", text(main, R.id.txt_name));
    }

    @Test
    public void areasAddedOneByOneShowInBothAreaLists() throws Exception {
        String id = loggedIn("13800001503", "吴工", "secret1");
        JobAreaAct list = open(JobAreaAct.class);
        tap(list, R.id.view_simple_title_img_right);
        AreaAddAct add = AppHost.follow(list);
        add.findViewById(R.id.lin_province).performClick();
        ProfileTest.pickArea(1, 0, 2);
        add.findViewById(R.id.cb).performClick();
        tap(add, R.id.txt_Save);
        assertTrue(AppHost.until(add::isFinishing, 10));
        List<JsonObject> mine = ProfileTest.areasOf(id);
        assertEquals(1, mine.size());
        assertEquals("310115", mine.get(0).get("DistrictId").getAsString());
        assertEquals(1, mine.get(0).get("Sort").getAsInt());

        AppHost.controllerOf(list).pause().stop().restart().start().resume();
        assertTrue(AppHost.until(() -> AppHost.texts(list).contains("上海市上海市浦东新区"), 10));
        Activity twin = open(com.obtato.live.mvp.act.JobAreaAct.class);
        assertTrue(AppHost.until(() -> AppHost.texts(twin).contains("上海市上海市浦东新区"), 10));
    }

    @Test
    public void anAreaIsNotSavedBeforeOneIsPicked() throws Exception {
        String id = loggedIn("13800001504", "郑工", "secret1");
        AreaAddAct add = open(AreaAddAct.class);
        tap(add, R.id.txt_Save);
        assertTrue(AppHost.until(() -> "请选择地区".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(add.isFinishing());
        assertTrue(ProfileTest.areasOf(id).isEmpty());
    }

    @Test
    public void mvpSettingsEditTheFirstAreaAndLogOut() throws Exception {
        String id = loggedIn("13800001505", "冯工", "secret1");
        post("api/User/SaveUserAreas", "systemuserid", id, "id", "0", "provinceId", "110000", "cityId", "110100",
                "districtId", "110105", "sort", "1");
        MainAct main = open(MainAct.class);
        tap(main, R.id.tb_4);
        assertTrue(AppHost.until(() -> "13800001505".equals(text(main, R.id.txt_phone)), 10));
        SetAct set = open(SetAct.class);
        tap(set, R.id.txt_area);
        settle();
        AreaChangeAct area = AppHost.follow(set);
        assertEquals("北京市北京市朝阳区", text(area, R.id.txt_location));

        tap(set, R.id.txt_exit);
        assertEquals("", SpUtils.getStringConfig("userId", ""));
        assertTrue(set.isFinishing());
        assertTrue(AppHost.follow(set) instanceof LoginAct);
    }
}
