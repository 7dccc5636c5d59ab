/*
 * Tests the MVP main screen's tabs, its settings and the job-seeking area screens against the
 * in-process backend, and supplies helpers that other test classes use. open() starts a screen and
 * mvpMe() waits until the Me tab shows the logged-in phone. row(), tab(), page() and rowTexts()
 * reach RecyclerView rows, tab fragment views, pager pages and ListView texts. Data is seeded by
 * posting to the backend or through other test classes' helpers before the screens are opened.
 * Tests then check either texts on screen or the intents the screens queue. Refusals are checked
 * by toast text with nothing queued to start, and accepted forms by waiting for them to finish and
 * reading the stored tables.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtato.live.act.AreaAddAct;
import com.obtato.live.act.AreaChangeAct;
import com.obtato.live.act.BuildDetaliAct;
import com.obtato.live.act.ClauseAct;
import com.obtato.live.act.EnlistAct;
import com.obtato.live.act.EvaluateList;
import com.obtato.live.act.InvitationRecordAct;
import com.obtato.live.act.IssueAct;
import com.obtato.live.act.JobAreaAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.act.PublishRatAct;
import com.obtato.live.act.WorkAct;
import com.obtato.live.mvp.act.MainAct;
import com.obtato.live.mvp.act.set.SetAct;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U18 and U11: the MVP main screen and settings, and the screens that keep several job-seeking areas. */
public class MvpTwinsTest extends AppTest {

    /**
     * The intent names only the screen class; it carries no extras.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The MVP main screen on its Me tab (mvp PersonFm), once the tab shows the logged-in user's phone. */
    static MainAct mvpMe(String phone) {
        MainAct main = open(MainAct.class);
        // The phone label is filled only after the user's data arrives, so it is polled rather
        // than read at once.
        tap(main, R.id.tb_4);
        assertTrue(AppHost.until(() -> phone.equals(text(main, R.id.txt_phone)), 10));
        return main;
    }

    /** Row {@code position} of a screen's RecyclerView {@code lv_list}, laid out on a phone-sized screen. */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.lv_list);
        // A RecyclerView has no child views until measured and laid out; a 1080x1920 pass creates
        // the leading rows so findViewByPosition can return them instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A logged-in user with one job-seeking area, 北京市北京市朝阳区; the user's id. */
    static String withArea(String phone, String name) throws Exception {
        String id = loggedIn(phone, name, "secret1");
        // The area is saved straight through the backend with id 0 and sort 1, so the area screens
        // find it already stored.
        post("api/User/SaveUserAreas", "systemuserid", id, "id", "0", "provinceId", "110000", "cityId", "110100",
                "districtId", "110105", "sort", "1");
        return id;
    }

    @Test
    public void mvpMainAsksForTheAgreementItselfAndKeepsTabsBehindLogin() {
        MainAct main = open(MainAct.class);
        // Opening the screen with no agreement config stored shows the dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.confirm_yes).performClick();
        // Confirming stores the string agreement under that key, closes the dialog and leaves the
        // main screen open.
        assertEquals("agreement", SpUtils.getStringConfig("agreement", ""));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Tab 2 is guarded: without a login it toasts and starts LoginAct.
        tap(main, R.id.tb_2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.follow(main) instanceof LoginAct);
    }

    @Test
    public void mvpMainClosedBeforeItsHeadlinesArriveLetsTheTickerEnd() {
        // The agreement is stored up front so the dialog does not appear.
        SpUtils.saveConfig("agreement", "agreement");
        com.obtato.live.mvp.fragment.HomeFm home;
        synchronized (backend) { // the backend answers under this lock: the headlines come once the screen is gone
            home = (com.obtato.live.mvp.fragment.HomeFm) open(MainAct.class).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.obtato.live.mvp.fragment.HomeFm).findFirst().get();
            AppHost.closeAll();
        }
        // The lock is released only after closeAll, so the headline answer is handled after the
        // screen is gone; settle lets it arrive.
        settle();
        // Advancing the clock by 3000 lets any posted ticker message run; the test then requires
        // that headlines landed in liHot and that no message with what 1 remains queued.
        AppHost.idle(3000);
        assertFalse(((List<?>) ReflectionHelpers.getField(home, "liHot")).isEmpty());
        assertFalse(((android.os.Handler) ReflectionHelpers.getField(home, "mHandler")).hasMessages(1));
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
        // The first area added gets sort 1.
        assertEquals(1, mine.get(0).get("Sort").getAsInt());

        // A full stop and restart makes the list reload on resume, after which the new area must
        // appear as text.
        AppHost.controllerOf(list).pause().stop().restart().start().resume();
        assertTrue(AppHost.until(() -> AppHost.texts(list).contains("上海市上海市浦东新区"), 10));
        // The MVP list of areas reads the same stored row.
        Activity twin = open(com.obtato.live.mvp.act.JobAreaAct.class);
        assertTrue(AppHost.until(() -> AppHost.texts(twin).contains("上海市上海市浦东新区"), 10));
    }

    @Test
    public void anAreaIsEditedFromTheList() throws Exception {
        String id = withArea("13800001506", "陈工");
        JobAreaAct list = open(JobAreaAct.class);
        ListView rows = list.findViewById(R.id.lv);
        // The list loads from the backend, so the single row is waited for before clicking it.
        assertTrue(AppHost.until(() -> rows.getAdapter().getCount() == 1, 10));
        TeamTest.clickItem(rows, 0);
        AreaChangeAct area = AppHost.follow(list);
        assertEquals("北京市北京市朝阳区", text(area, R.id.txt_location));
        area.findViewById(R.id.lin_province).performClick();
        ProfileTest.pickArea(1, 0, 2);
        // Saving replaces the area rather than adding one: there is still exactly one row, now
        // with district 310115.
        area.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.until(area::isFinishing, 10));
        List<JsonObject> mine = ProfileTest.areasOf(id);
        assertEquals(1, mine.size());
        assertEquals("310115", mine.get(0).get("DistrictId").getAsString());
    }

    @Test
    public void anAreaIsNotSavedBeforeOneIsPicked() throws Exception {
        String id = loggedIn("13800001504", "郑工", "secret1");
        AreaAddAct add = open(AreaAddAct.class);
        tap(add, R.id.txt_Save);
        // Saving with no area picked only toasts; the screen stays open and nothing is stored.
        assertTrue(AppHost.until(() -> "请选择地区".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(add.isFinishing());
        assertTrue(ProfileTest.areasOf(id).isEmpty());
    }

    @Test
    public void mvpSettingsEditTheFirstAreaAndLogOut() throws Exception {
        String id = withArea("13800001505", "冯工");
        MainAct main = open(MainAct.class);
        tap(main, R.id.tb_4);
        // Settings is opened only after the Me tab has loaded the user.
        assertTrue(AppHost.until(() -> "13800001505".equals(text(main, R.id.txt_phone)), 10));
        SetAct set = open(SetAct.class);
        tap(set, R.id.txt_area);
        // settle lets the area lookup finish; the edit screen then shows the first stored area.
        settle();
        AreaChangeAct area = AppHost.follow(set);
        assertEquals("北京市北京市朝阳区", text(area, R.id.txt_location));

        // Logging out clears the stored userId to an empty string, finishes settings and starts
        // LoginAct.
        tap(set, R.id.txt_exit);
        assertEquals("", SpUtils.getStringConfig("userId", ""));
        assertTrue(set.isFinishing());
        assertTrue(AppHost.follow(set) instanceof LoginAct);
    }

    /** The view of the MVP main screen's tab fragment of this class, after tapping its tab. */
    static View tab(MainAct main, int tab, Class<?> fragment) {
        tap(main, tab);
        settle();
        // Returns the view of the first fragment of the class; the AssertionError names the class
        // when the manager holds none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** The ListView {@code list} of page {@code i} of a tab's pager, after selecting that page. */
    static ListView page(View tab, int i, int list) {
        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(i).select();
        // settle lets the selected page's fragment create its view before it is read.
        settle();
        ViewPager pages = tab.findViewById(R.id.vp_content);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView().findViewById(list);
    }

    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        // getView with a null convert view inflates a fresh row for each position, so rows off
        // screen are included without laying out the ListView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppHost.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void mvpMyJobsTabListsMyProjectsByStateWithMyStatusAndWeather() throws Exception {
        String boss = registered("13800001507", "周老板", "secret1");
        String waiting = WorkTest.project(boss, "等开工的活", "310104");
        String working = WorkTest.project(boss, "施工中的活", "310104");
        WorkTest.project(boss, "没报名的活", "310104");
        String me = loggedIn("13800001508", "小吴", "secret1");
        WorkTest.signedUp(me, waiting);
        WorkTest.signedUp(me, working);
        // Flag 4 moves the working project off page 0 and onto page 1, as the assertions below
        // expect.
        post("admin/project/flag", "id", working, "flag", "4");

        MainAct main = open(MainAct.class);
        View jobs = tab(main, R.id.tb_2, com.obtato.live.mvp.fragment.JobFm.class);
        // The expected state label ends with a space.
        assertEquals("状态：空闲中 ", text(jobs, R.id.txt_state));
        assertEquals("22", text(jobs, R.id.txt_temperature));
        ListView signed = page(jobs, 0, R.id.lv_job);
        assertTrue(rowTexts(signed).contains("等开工的活"));
        assertFalse(rowTexts(signed).contains("施工中的活"));
        assertTrue(rowTexts(page(jobs, 1, R.id.lv_job)).contains("施工中的活"));

        // performItemClick returns true only when a listener handled the click; the queued
        // ClauseAct must carry the first row's project id.
        assertTrue(signed.performItemClick(null, 0, 0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClauseAct.class.getName(), next.getComponent().getClassName());
        assertEquals(waiting, next.getStringExtra("workId"));
    }

    @Test
    public void mvpRecruitTabListsMyPublishedProjectsOngoingAndEnded() throws Exception {
        String me = loggedIn("13800001509", "钱经理", "secret1");
        HiringTest.published(me, "进行中的屋面", "2");
        String ended = HiringTest.published(me, "已完工的地下室", "2");
        // Flag 5 moves this project from the ongoing page to the ended page.
        post("admin/project/flag", "id", ended, "flag", "5");
        // A project published by another user must appear on neither page.
        HiringTest.published(registered("13800001510", "别人", "secret1"), "别人的活", "1");

        MainAct main = open(MainAct.class);
        View recruit = tab(main, R.id.tb_3, com.obtato.live.mvp.fragment.RecruitFm.class);
        ListView list = page(recruit, 0, R.id.lv_recruit_make);
        List<String> ongoing = rowTexts(list);
        assertTrue(ongoing.toString(), ongoing.contains("进行中的屋面"));
        assertFalse(ongoing.contains("已完工的地下室") || ongoing.contains("别人的活"));
        assertTrue(list.performItemClick(null, 0, 0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BuildDetaliAct.class.getName(), detail.getComponent().getClassName());
        // The first stored project is the first one this user published, which is also row 0 of
        // the ongoing list.
        assertEquals(backend.table("projects").get(0).get("Id").getAsString(), detail.getStringExtra("workId"));
        // The row's sign-up button starts EnlistAct for the same project as the row click.
        list.getAdapter().getView(0, null, list).findViewById(R.id.txt_sign_up).performClick();
        Intent enlist = shadowOf(main).getNextStartedActivity();
        assertEquals(EnlistAct.class.getName(), enlist.getComponent().getClassName());
        assertEquals(detail.getStringExtra("workId"), enlist.getStringExtra("workId"));
        ListView endedList = page(recruit, 1, R.id.lv_recruit_make);
        List<String> done = rowTexts(endedList);
        assertTrue(done.toString(), done.contains("已完工的地下室"));
        assertFalse(done.contains("进行中的屋面"));
        endedList.getAdapter().getView(0, null, endedList).findViewById(R.id.txt_evaluate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluateList.class.getName(), rate.getComponent().getClassName());
        assertEquals(ended, rate.getStringExtra("workId"));
    }

    @Test
    public void mvpMessageCentreShowsEachKindFromTheMeTab() throws Exception {
        String me = loggedIn("13800001511", "陈老板", "secret1");
        post("api/admin/SendMessage", "userid", me, "status", "1", "title", "平台公告", "content", "五一假期安排");
        post("api/admin/SendMessage", "userid", me, "status", "2", "title", "新的报名", "content", "小褚报名了项目");
        post("api/admin/SendMessage", "userid", me, "status", "3", "title", "军团邀请", "content", "飞虎队邀请您加入");
        MainAct main = mvpMe("13800001511");
        tap(main, R.id.ll_info);
        com.obtato.live.mvp.act.NewsAct news = AppHost.follow(main);
        settle();
        // Pages hold the kinds in reverse order of the posted status: page 0 shows the status 3
        // message and page 2 the status 1 one.
        String[] titles = {"军团邀请", "新的报名", "平台公告"};
        for (int i = 0; i < 3; i++) {
            ListView list = WorkTest.pageList(news, i, R.id.lv);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(titles[i], text(list.getAdapter().getView(0, null, list), R.id.txt_title));
        }
    }

    @Test
    public void mvpPublishTabPublishesAHomeProjectAfterTheFormsChecks() throws Exception {
        String id = loggedIn("13800001512", "孙女士", "secret1");
        MainAct main = open(MainAct.class);
        tab(main, R.id.tb_5, com.obtato.live.mvp.fragment.ChoiceItemFm.class).findViewById(R.id.btn_v2).performClick();
        com.obtato.live.mvp.act.HouseIssueAct issue = AppHost.follow(main);
        // The type grid reaching three entries shows the screen's lookups have arrived before the
        // checks start.
        assertTrue(AppHost.until(() -> ((AdapterView<?>) issue.findViewById(R.id.gd_type)).getCount() == 3, 10));
        settle();
        // Counted before the refusals; an unchanged count afterwards proves none of them posted a
        // project.
        int stored = backend.table("projects").size();
        PublishTest.refuses(issue, "请输入项目名称");
        AppHost.type(issue, R.id.ed_name, "卫生间漏水维修");
        PublishTest.refuses(issue, "请选择施工部位");
        tap(issue, R.id.tv_position);
        PublishTest.pickPosition(1);
        // Area bounds: 0 and 9999999999 both fall outside 1 to 99999999 and are refused; 12
        // passes.
        AppHost.type(issue, R.id.ed_other_areas, "0");
        PublishTest.refuses(issue, "施工面积请输入1～99999999内的数");
        AppHost.type(issue, R.id.ed_other_areas, "9999999999");
        PublishTest.refuses(issue, "施工面积请输入1～99999999内的数");
        AppHost.type(issue, R.id.ed_other_areas, "12");
        PublishTest.refuses(issue, "请选择省市区/县");
        tap(issue, R.id.tv_address);
        ProfileTest.pickArea(1, 0, 2);
        PublishTest.refuses(issue, "请输入详细地址与门牌号");
        AppHost.type(issue, R.id.et_detailed_address, "张杨路2号");
        PublishTest.refuses(issue, "请输入订单单价");
        // A unit price of 10000 exceeds 9999 and is refused; 300 passes.
        AppHost.type(issue, R.id.ed_single_price, "10000");
        PublishTest.refuses(issue, "订单单价请输入1～9999内的数");
        AppHost.type(issue, R.id.ed_single_price, "300");
        PublishTest.refuses(issue, "请输入招工人数");
        // 1001 people is above the limit of 1000; 1 passes.
        AppHost.type(issue, R.id.ed_number, "1001");
        PublishTest.refuses(issue, "输入人数不能少于1人且大于1000人");
        AppHost.type(issue, R.id.ed_number, "1");
        // A total of 200 below the unit price of 300 is refused, so the total is then cleared to
        // leave it out.
        AppHost.type(issue, R.id.ed_money, "200");
        PublishTest.refuses(issue, "总金额必须大于订单单价");
        AppHost.type(issue, R.id.ed_money, "");
        AppHost.type(issue, R.id.ed_user_phone, "1234");
        PublishTest.refuses(issue, "联系人电话填写有误，如：18112345678 或 021-12345678");
        AppHost.type(issue, R.id.ed_user_phone, "13800001512");
        settle();
        assertEquals(stored, backend.table("projects").size());
        AdapterView<?> photos = issue.findViewById(R.id.gd_now);
        // The grid's last cell opens the picture sheet; the camera choice makes photo() write a
        // picture file, after which the grid grows to two items.
        String url = MvpCertTwinsTest.photo(issue, () -> photos.performItemClick(null, photos.getCount() - 1, 0), "拍照");
        assertTrue(AppHost.until(() -> photos.getCount() == 2, 10));
        tap(issue, R.id.btn_save);
        assertTrue(AppHost.until(issue::isFinishing, 10));
        JsonObject p = PublishTest.lastProject();
        assertEquals(id, p.get("UserId").getAsString());
        // This form stores Type 1, while the engineering entry starts its form with type 2.
        assertEquals("1", p.get("Type").getAsString());
        assertEquals("卫生间漏水维修", p.get("name").getAsString());
        assertEquals("310115", p.get("useDistrictId").getAsString());
        // The picture field is matched on its JSON text, so the URL only has to appear somewhere
        // in it.
        assertTrue(p.get("picture").toString().contains(url));
    }

    @Test
    public void mvpHomeTabShowsBannerHeadlinesAndProjectsAndOpensOne() throws Exception {
        String boss = registered("13800001513", "张老板", "secret1");
        String id = WorkTest.project(boss, "徐汇屋面", "310104");
        MainAct main = open(MainAct.class);
        // settle lets the home tab's requests complete before the list, headline and banner are
        // read.
        settle();
        ListView list = main.findViewById(R.id.lv_recommend);
        assertTrue(rowTexts(list).toString(), rowTexts(list).contains("徐汇屋面"));
        assertTrue(AppHost.texts(main).contains("本周新增防水项目12个"));
        // AppHost.find locates the ViewPager inside the banner view so its page count can be read.
        assertEquals(3, AppHost.find(main.findViewById(R.id.banner), ViewPager.class).getAdapter().getCount());
        // With a project listed, the placeholder must be hidden.
        assertFalse(main.findViewById(R.id.ll_default).isShown());
        assertTrue(list.performItemClick(null, 0, 0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClauseAct.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("workId"));
    }

    @Test
    public void mvpMeTabTeamEntryOpensMyTeamsOnlyForACaptain() throws Exception {
        loggedIn("13800001514", "无队", "secret1");
        MainAct main = mvpMe("13800001514");
        tap(main, R.id.lin_team);
        // The team entry decides only after a backend answer, so the start is awaited; a user
        // without a team gets InvitationRecordAct.
        assertTrue(AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null, 10));
        assertEquals(InvitationRecordAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TeamTest.team("1380000152"); // logs its captain in
        // The same main screen, now with the captain logged in, must start WorkAct instead.
        tap(main, R.id.lin_team);
        assertTrue(AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null, 10));
        assertEquals(WorkAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mvpPhotographUploadsThePickedPictureAsTheAvatar() throws Exception {
        String id = loggedIn("13800001515", "冯工", "secret1");
        ProfileTest.grantPictureAccess();
        com.obtato.live.mvp.act.PhotographAct photo = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.obtato.live.mvp.act.PhotographAct.class).putExtra("whichButton", 100));
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ProfileTest.galleryPicture(photo)));
        assertTrue(AppHost.until(photo::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        String url = shadowOf(photo).getResultIntent().getStringExtra("url");
        // The upload also saves the avatar, and downloading the URL must return at least one byte.
        assertEquals(url, storedUser(id).get("HeadImage").getAsString());
        assertTrue(ProfileTest.download(url).length > 0);
    }

    @Test
    public void mvpPublishTabOpensTheEngineeringFormOnlyForAnApprovedCompany() throws Exception {
        String id = loggedIn("13800001516", "许经理", "secret1");
        MainAct main = open(MainAct.class);
        View publish = tab(main, R.id.tb_5, com.obtato.live.mvp.fragment.ChoiceItemFm.class);
        // Each engineering call checks the toast for one company stage: none submitted, pending,
        // then rejected.
        engineering(main, publish, "请先企业认证");
        CertTest.submitCompany(id);
        engineering(main, publish, "企业认证审核中，请耐心等待");
        CertTest.review("company", id, 3, "执照模糊");
        engineering(main, publish, "企业认证失败，请重新认证");
        CertTest.submitCompany(id);
        CertTest.review("company", id, 2, "");
        publish.findViewById(R.id.btn_v1).performClick();
        assertTrue(AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null, 10));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IssueAct.class.getName(), next.getComponent().getClassName());
        // Once the company is approved, the entry starts IssueAct with type 2.
        assertEquals("2", next.getStringExtra("type"));
    }

    /** Tapping 工程项目 on tab 5 shows this toast once the backend answers, and opens nothing. */
    static void engineering(MainAct main, View publish, String toast) {
        // Clearing first stops a toast from an earlier stage with the same text from satisfying
        // the wait.
        ShadowToast.reset();
        publish.findViewById(R.id.btn_v1).performClick();
        assertTrue(toast, AppHost.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void mvpMyJobsEndedRowOpensTheRatingOfThatProject() throws Exception {
        String boss = registered("13800001517", "冯老板", "secret1");
        String project = WorkTest.project(boss, "徐汇屋面", "310104");
        String me = loggedIn("13800001518", "小冯", "secret1");
        String enroll = WorkTest.signedUp(me, project);
        // The boss takes the enrolment with type 3, then flag 5 ends the project, which places it
        // on page 2 of the jobs tab with the rating button.
        post("api/Project/Preemploy", "systemuserid", boss, "projectId", project, "signUp", enroll, "type", "3");
        post("admin/project/flag", "id", project, "flag", "5");
        MainAct main = open(MainAct.class);
        ListView ended = page(tab(main, R.id.tb_2, com.obtato.live.mvp.fragment.JobFm.class), 2, R.id.lv_job);
        View rate = ended.getAdapter().getView(0, null, ended).findViewById(R.id.txt_evaluate);
        assertEquals("评价", ((android.widget.TextView) rate).getText().toString());
        rate.performClick();
        PublishRatAct rating = AppHost.follow(main);
        settle();
        assertEquals(project, rating.getIntent().getStringExtra("workId"));
        assertTrue(AppHost.texts(rating).toString(), AppHost.texts(rating).contains("徐汇屋面"));
    }

    @Test
    public void mvpMeTabChangesTheAvatar() throws Exception {
        String id = loggedIn("13800001519", "卫工", "secret1");
        MainAct main = mvpMe("13800001519");
        // The sheet opens from the Me tab's head image; the gallery choice is used.
        String url = MvpCertTwinsTest.photo(main, () -> tap(main, R.id.iv_head), "从相册选择");
        assertEquals(url, storedUser(id).get("HeadImage").getAsString());
        // Both the stored user and the app's cached user must hold the new avatar URL.
        assertEquals(url, UserUtil.getUserUtil().getUser().getHeadImage());
    }
}
