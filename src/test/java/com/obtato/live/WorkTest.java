/*
 * Robolectric tests drive the app's work-finding screens against an in-process stub backend. Each
 * test seeds users, projects, teams, sign-ups and messages through post calls, starts MainAct or a
 * screen reached from it, taps through the UI with AppHost helpers, and checks list rows, toasts,
 * started intents and backend tables. The @Before method swaps in a fresh backend, points
 * server.url at its port, resets HomeFm's static area fields and sets a stubbed location fix;
 * @After clears that fix. The static helpers are package-private, so they share the same backend
 * field and can be called from other tests in the package. Most checks poll with AppHost.until
 * because replies arrive asynchronously.
 */
package com.obtato.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtato.live.act.ClauseAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.fm.HomeFm;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding work (jobs 30-43): the project list near me, city, search, details, sign-up, my jobs, ratings, messages. */
public class WorkTest extends AppTest {

    /** Each test starts with an empty backend, no picked area (HomeFm keeps it in statics) and a fix in 上海市徐汇区. */
    @Before
    public void noAreaYet() throws IOException {
        // The old server is stopped before a new one replaces the inherited backend field, so rows
        // seeded by earlier tests are not visible here.
        backend.stop();
        backend = stubs.backend.Backend.start(0);
        // The URL embeds the port read back from the new backend, so it can only be built after
        // start returns.
        System.setProperty("server.url", "http://127.0.0.1:" + backend.port() + "/");
        // Chained assignment sets all three ids to "0", the value
        // withoutLocationTheHomeListIsNotLimitedToAnArea expects to remain when no fix is granted.
        HomeFm.provinceId = HomeFm.cityId = HomeFm.districtId = "0";
        HomeFm.provice = HomeFm.city = HomeFm.districtName = "";
        // The coordinates and names describe 徐汇区, which homeListsProjectsNearMePageByPage expects
        // to resolve to district 310104.
        System.setProperty("stub.location.lat", "31.19");
        System.setProperty("stub.location.lng", "121.43");
        System.setProperty("stub.location.province", "上海市");
        System.setProperty("stub.location.city", "上海市");
        System.setProperty("stub.location.district", "徐汇区");
        // Tests that need no location deny these permissions afterwards, which overrides this
        // grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void noFix() {
        // The same five keys that @Before sets.
        for (String k : new String[]{"lat", "lng", "province", "city", "district"}) {
            System.clearProperty("stub.location." + k);
        }
    }

    /** A project published by this user, as the publish call sends it; its id. */
    static String project(String publisher, String name, String district, String... more) throws IOException {
        // Codes are derived from a six-digit district code: "310104" gives city "310100" and
        // province "310000". A district shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String city = district.substring(0, 4) + "00";
        String province = district.substring(0, 2) + "0000";
        // Alternating names and values; every project gets the same dates, address, contact,
        // position 卷材工 and projectTypeId 1 unless overridden.
        String[] base = {"systemuserid", publisher, "projectTypeId", "1", "name", name, "startDate", "2027-03-01",
                "endDate", "2027-04-01", "useProvinceId", province, "useCityId", city, "useDistrictId", district,
                "useDetailedAddress", "漕溪北路1号", "coilArea", "100", "totaAmount", "20000", "mode", "1", "number", "5",
                "settlementMode", "2", "settlementType", "2", "singlePrice", "200", "contact", "王工", "contactPhone", "13911112222",
                "position", "[{\"positionId\":101,\"positionName\":\"卷材工\"}]",
                "picture", "[{\"Url\":\"http://127.0.0.1/static/p.png\",\"Type\":1}]"};
        // Extra pairs go after the defaults, so a key such as projectTypeId or position appears
        // twice; the search tests expect the later value to take effect.
        String[] all = new String[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        // The seed route's reply carries the new project's id in its info field.
        JsonObject reply = post("api/admin/SeedProject", all);
        return reply.get("info").getAsString();
    }

    /**
     * Idling before the click lets pending work settle, and idling after lets the click's effects
     * run before the caller asserts. performClick returns true only when a listener is attached.
     */
    static void click(View view) {
        AppHost.idle(0);
        assertTrue(view.performClick());
        AppHost.idle(0);
    }

    /**
     * Each call starts a new MainAct; callers that need the same screen later keep the returned
     * instance.
     */
    static MainAct home() {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
    }

    /**
     * True only once an adapter is set and its count equals count exactly; a list that overshoots
     * keeps polling until until gives up.
     */
    static boolean rows(ListView list, int count) {
        return AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10);
    }

    @Test
    public void homeListsProjectsNearMePageByPage() throws Exception {
        String boss = registered("13900000001", "张老板", "123456");
        // Eleven local projects are one more than the ten rows of the first page, so a single
        // load-more is needed for the last one.
        for (int i = 1; i <= 11; i++) {
            project(boss, "徐汇屋面" + i, "310104");
        }
        // The 朝阳 project lies outside the fix's district; the list stopping at 11 rows shows it is
        // filtered out.
        project(boss, "朝阳地下室", "110105");
        MainAct main = home();
        ListView list = main.findViewById(R.id.lv_recommend);
        assertTrue(rows(list, 10));
        // Row 0 is 徐汇屋面11, the last one seeded, so the newest project is listed first.
        assertEquals("徐汇屋面11", AppHost.text(list.getAdapter().getView(0, null, list), R.id.txt_title));
        // The located district is stored in HomeFm's statics once the fix resolves.
        assertEquals("310104", HomeFm.districtId);

        ((SmartRefreshLayout) main.findViewById(R.id.xrefreshview)).autoLoadMore();
        assertTrue(rows(list, 11));
        // Waits for the first load-more to finish before asking again; the second request finds
        // nothing and only toasts.
        settle();
        ((SmartRefreshLayout) main.findViewById(R.id.xrefreshview)).autoLoadMore();
        AppHost.idle(0);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClauseAct.class.getName(), next.getComponent().getClassName());
        // Index 10 in the projects table is the eleventh project seeded, 徐汇屋面11, which is the row
        // tapped.
        assertEquals(backend.table("projects").get(10).get("Id").getAsString(), next.getStringExtra("workId"));
    }

    @Test
    public void withoutLocationTheHomeListIsNotLimitedToAnArea() throws Exception {
        String boss = registered("13900000013", "韩老板", "123456");
        project(boss, "徐汇屋面", "310104");
        project(boss, "朝阳地下室", "110105");
        // Overrides the @Before grant, so the Home tab gets no fix.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ListView list = home().findViewById(R.id.lv_recommend);
        assertTrue(rows(list, 2));
        // Both areas appear, the later-seeded project first, and the district stays "0".
        assertEquals(Arrays.asList("朝阳地下室", "徐汇屋面"), titles(list));
        assertEquals("0", HomeFm.districtId);
    }

    /** Opens what the Home tab's control asks for with a result, lets the user act there, and hands the result back. */
    static void pickArea(MainAct main, java.util.function.Consumer<Activity> user) {
        // Robolectric records the activity started for result but does not run it, so the helper
        // starts it, lets the user act, then feeds its result back by hand.
        AppHost.tap(main, R.id.ll_location);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity pick = AppHost.start(asked.intent);
        user.accept(pick);
        // The picker must finish itself after a choice; its result code and intent are read only
        // after that.
        assertTrue(pick.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /**
     * Waits for exactly one row whose title matches, so a stale list with extra rows keeps
     * polling.
     */
    static boolean firstTitle(ListView list, String title) {
        return AppHost.until(() -> list.getAdapter().getCount() == 1
                && title.equals(AppHost.text(list.getAdapter().getView(0, null, list), R.id.txt_title)), 10);
    }

    @Test
    public void pickingACityOrASearchedDistrictReloadsTheHomeList() throws Exception {
        String boss = registered("13900000002", "李老板", "123456");
        project(boss, "徐汇屋面", "310104");
        project(boss, "朝阳地下室", "110105");
        MainAct main = home();
        ListView list = main.findViewById(R.id.lv_recommend);
        assertTrue(firstTitle(list, "徐汇屋面"));

        pickArea(main, pick -> {
            ListView cities = pick.findViewById(R.id.city_rv);
            // Position 2 of the city list is expected to be 北京市, after which only the 朝阳 project
            // is listed.
            assertTrue(cities.performItemClick(null, 2, 0));
        });
        assertEquals("北京市", AppHost.text(main, R.id.txt_city));
        assertTrue(firstTitle(list, "朝阳地下室"));

        pickArea(main, pick -> {
            AppHost.type(pick, R.id.ed_search, "徐汇");
            ((android.widget.TextView) pick.findViewById(R.id.ed_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            ListView found = pick.findViewById(R.id.lv_search);
            // Two districts match 徐汇; the second row is picked and is expected to be 徐汇区.
            assertTrue(AppHost.until(() -> found.getAdapter().getCount() == 2, 10));
            assertTrue(found.performItemClick(null, 1, 0));
        });
        assertEquals("徐汇区", AppHost.text(main, R.id.txt_district));
        // Picking a searched district writes its code back into HomeFm.districtId, which the
        // reloaded list then filters on.
        assertEquals("310104", HomeFm.districtId);
        assertTrue(firstTitle(list, "徐汇屋面"));
    }

    /** HomeJobAct (找活), opened from the Home tab's 更多 once the tab has its location. */
    static Activity jobSearch() {
        MainAct main = home();
        // Settling first lets the location and list requests complete before 更多 is tapped.
        settle();
        return AppHost.tapToOpen(main, R.id.txt_more);
    }

    /**
     * Rows are built through the adapter with no convert view, so every item is read, including
     * rows not laid out on screen.
     */
    static java.util.List<String> titles(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(AppHost.text(list.getAdapter().getView(i, null, list), R.id.txt_title));
        }
        return out;
    }

    /** Taps cell {@code cell} of the drawer's filter group {@code group}. */
    static void screen(Activity search, int group, int cell) {
        // The child view is built through the drawer's adapter rather than taken from the screen;
        // clicks go to its GridView with id gd.
        android.widget.ExpandableListView drawer = search.findViewById(R.id.right_drawer);
        View grid = drawer.getExpandableListAdapter().getChildView(group, 0, true, null, drawer);
        android.widget.GridView cells = grid.findViewById(R.id.gd);
        assertTrue(cells.performItemClick(null, cell, 0));
    }

    @Test
    public void searchSortsAndFiltersProjects() throws Exception {
        String boss = registered("13900000003", "王老板", "123456");
        project(boss, "清包小活", "310104", "totaAmount", "20000", "mode", "1");
        // Amounts 20000, 80000 and 50000 let the sort order and the amount floor be told apart.
        project(boss, "半包大活", "310104", "totaAmount", "80000", "mode", "2");
        project(boss, "全包中活", "310104", "totaAmount", "50000", "mode", "3");
        Activity search = jobSearch();
        ListView list = search.findViewById(R.id.lv_job);
        // With the fix in 徐汇区 all three projects are listed before any sort or filter.
        assertTrue(rows(list, 3));

        AppHost.tap(search, R.id.lin_sort);
        // The sort options appear in the app's latest popup window.
        ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertTrue(AppHost.until(() -> sorts.getAdapter().getCount() == 3, 10));
        assertTrue(sorts.performItemClick(null, 2, 0));
        // Option 2 orders by amount descending: 80000, 50000, then 20000.
        assertTrue(AppHost.until(() -> titles(list).equals(java.util.Arrays.asList("半包大活", "全包中活", "清包小活")), 10));

        AppHost.tap(search, R.id.lin_screen);
        // The drawer's three filter groups are loaded asynchronously, so the test waits for them
        // before tapping a cell.
        assertTrue(AppHost.until(() -> ((android.widget.ExpandableListView) search.findViewById(R.id.right_drawer)).getExpandableListAdapter().getGroupCount() == 3, 10));
        screen(search, 0, 1);
        AppHost.type(search, R.id.ed_low_money, "30000");
        AppHost.tap(search, R.id.txt_sure);
        // 全包中活 (50000) also passes the 30000 floor, so the single expected row also depends on the
        // cell chosen in group 0.
        assertTrue(AppHost.until(() -> titles(list).equals(java.util.Collections.singletonList("半包大活")), 10));
    }

    /** The content of the drop-down the search bar showed last. */
    static View dropDown() {
        // The latest popup is looked up on each call, so after a tap that shows another drop-down
        // callers get the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void pick(View popup, int list, int row) {
        ListView rows = popup.findViewById(list);
        // row is zero-based, so the list needs more than row items before the click can land.
        assertTrue(AppHost.until(() -> rows.getAdapter().getCount() > row, 10));
        assertTrue(rows.performItemClick(null, row, 0));
    }

    @Test
    public void searchByTypeAndPosition() throws Exception {
        String boss = registered("13900000011", "蒋老板", "123456");
        project(boss, "卷材堵漏", "310104");
        // This project differs in both type (2) and position (102), so the type search and the
        // position search exclude it differently.
        project(boss, "涂料屋面", "310104", "projectTypeId", "2", "position", "[{\"positionId\":102,\"positionName\":\"涂料工\"}]");
        project(boss, "注浆堵漏", "310104", "position", "[{\"positionId\":201,\"positionName\":\"注浆工\"}]");
        Activity search = jobSearch();
        ListView list = search.findViewById(R.id.lv_job);
        assertTrue(rows(list, 3));

        AppHost.tap(search, R.id.lin_type);
        pick(dropDown(), R.id.lv_two_dia_type, 0);
        pick(dropDown(), R.id.lv_three_dia_type, 0);
        click(dropDown().findViewById(R.id.txt_type_sure));
        // The first row of the second and third type lists matches both type-1 projects, listed
        // newest first.
        assertTrue(AppHost.until(() -> titles(list).equals(Arrays.asList("注浆堵漏", "卷材堵漏")), 10));

        AppHost.tap(search, R.id.lin_type);
        // The following position search finds 涂料屋面, which the type filter excluded, so cancelling
        // must drop that filter.
        click(dropDown().findViewById(R.id.txt_type_cancel));
        AppHost.tap(search, R.id.lin_position);
        pick(dropDown(), R.id.lv1, 0);
        pick(dropDown(), R.id.lv2, 1);
        click(dropDown().findViewById(R.id.txt_position_sure));
        // Only 涂料屋面 carries position 102, so rows 0 and 1 of lv1 and lv2 are expected to select
        // it.
        assertTrue(AppHost.until(() -> titles(list).equals(Arrays.asList("涂料屋面")), 10));
    }

    /** 屋面防水 › 卷材防水 › SBS卷材 sends SBS卷材, and the 家庭 tab offers the family types. */
    @Test
    public void typePopupSendsTheTappedTypeOnBothTabs() throws Exception {
        String boss = registered("13900000016", "孔老板", "123456");
        project(boss, "卷材堵漏", "310104");
        project(boss, "卷材屋面", "310104", "projectTypeId", "2");
        project(boss, "阳台翻新", "310104", "projectTypeId", "3");
        // Eleven projects in all, so the unfiltered list shows a full first page of ten.
        for (int i = 1; i <= 8; i++) {
            project(boss, "卷材堵漏" + i, "310104");
        }
        Activity search = jobSearch();
        ListView list = search.findViewById(R.id.lv_job);
        assertTrue(rows(list, 10));

        AppHost.tap(search, R.id.lin_type);
        // Row 1 of the first type list leads to projectTypeId 2, leaving only 卷材屋面.
        pick(dropDown(), R.id.lv_one_dia_type, 1);
        pick(dropDown(), R.id.lv_two_dia_type, 0);
        pick(dropDown(), R.id.lv_three_dia_type, 0);
        click(dropDown().findViewById(R.id.txt_type_sure));
        assertTrue(AppHost.until(() -> titles(list).equals(Arrays.asList("卷材屋面")), 10));

        AppHost.tap(search, R.id.lin_type);
        click(dropDown().findViewById(R.id.txt_type_family));
        // Switching to the family tab empties the third list until a second-level row is picked.
        assertEquals(0, ((ListView) dropDown().findViewById(R.id.lv_three_dia_type)).getAdapter().getCount());
        pick(dropDown(), R.id.lv_two_dia_type, 1);
        pick(dropDown(), R.id.lv_three_dia_type, 0);
        click(dropDown().findViewById(R.id.txt_type_sure));
        // Row 1 then row 0 on the family tab select projectTypeId 3, leaving 阳台翻新.
        assertTrue(AppHost.until(() -> titles(list).equals(Arrays.asList("阳台翻新")), 10));
    }

    @Test
    public void searchRefusesReversedRanges() throws Exception {
        Activity search = jobSearch();
        settle();
        // The request count is taken after the screen has settled, so only requests from the
        // refused searches would raise it.
        int served = backend.served();
        AppHost.type(search, R.id.ed_low_money, "500");
        AppHost.type(search, R.id.ed_high_money, "100");
        AppHost.tap(search, R.id.txt_sure);
        assertEquals("最小金额不能小于最大金额,请重新输入", ShadowToast.getTextOfLatestToast());

        // Clearing the upper amount leaves only the date order to be refused.
        AppHost.type(search, R.id.ed_high_money, "");
        for (int id : new int[]{R.id.txt_date_start, R.id.txt_date_end}) {
            AppHost.tap(search, id);
            android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // DatePickerDialog months are zero-based: start gets 5 (June) and end gets 4 (May), so
            // the start falls after the end.
            picker.updateDate(2027, id == R.id.txt_date_start ? 5 : 4, 1);
            picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Month 5 is shown as 06, confirming the zero-based conversion.
        assertEquals("2027-06-01", AppHost.text(search, R.id.txt_date_start));
        AppHost.tap(search, R.id.txt_sure);
        assertEquals("开工日期不能小于截止日期,请重新选择", ShadowToast.getTextOfLatestToast());
        settle();
        // An unchanged count shows neither refused search reached the backend.
        assertEquals(served, backend.served());
    }

    /** ClauseAct for the first project of the Home tab, with its basic-info page loaded; the main screen is kept. */
    static Activity details(MainAct main) {
        ListView list = main.findViewById(R.id.lv_recommend);
        // performItemClick is given the first child view, so the test waits for rows to be laid
        // out, not only for the adapter.
        assertTrue(AppHost.until(() -> list.getChildCount() > 0, 10));
        assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
        // follow starts the ClauseAct that the item click asked for; MainAct stays alive so it can
        // be reused.
        Activity clause = AppHost.follow(main);
        settle();
        return clause;
    }

    /** The view of ClauseAct's page of this type (ClauseBasicInfoFm or ClauseBasicWorkFm). */
    static View page(Activity clause, Class<?> type) {
        // Every support fragment is searched; the first instance of the type wins.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) clause).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test when the page was never attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View info(Activity clause) {
        return page(clause, com.obtato.live.fm.ClauseBasicInfoFm.class);
    }

    /** 报名 on the basic-info page, then the role in the sheet (个人报名 / 军团报名). */
    static void signUp(Activity clause, String role) {
        AppHost.tapText(info(clause), "报名");
        // The role sheet is taken as the latest dialog shown after 报名.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppHost.tapText(sheet.getWindow().getDecorView(), role);
        settle();
    }

    @Test
    public void detailsShowTheProjectAndCallItsContact() throws Exception {
        project(registered("13900000004", "赵老板", "123456"), "徐汇屋面", "310104");
        loggedIn("13800000004", "小刘", "123456");
        Activity clause = details(home());
        java.util.List<String> shown = AppHost.texts(info(clause));
        // The address joins province, city and district names with the detailed address, so 上海市
        // appears twice.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("项目名称", "徐汇屋面", "施工部位", "卷材工", "上海市上海市徐汇区漕溪北路1号")));
        assertTrue(AppHost.texts(page(clause, com.obtato.live.fm.ClauseBasicWorkFm.class)).containsAll(java.util.Arrays.asList("招工人数", "5人", "联系人", "王工")));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The dial intent uses contactPhone from the seeded project.
        click(info(clause).findViewById(R.id.txt_phone));
        Intent dial = shadowOf(clause).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911112222", dial.getDataString());

        // Recreating the activity checks that both pages are filled again in the new instance;
        // page looks them up afresh.
        Activity again = AppHost.controllerOf(clause).recreate().get();
        settle();
        assertTrue(AppHost.texts(info(again)).contains("徐汇屋面"));
        assertTrue(AppHost.texts(page(again, com.obtato.live.fm.ClauseBasicWorkFm.class)).contains("5人"));
    }

    @Test
    public void callingNeedsALoginAndANumber() throws Exception {
        // An empty contactPhone lets the same screen exercise both refusals.
        project(registered("13900000012", "沈老板", "123456"), "徐汇屋面", "310104", "contactPhone", "");
        MainAct main = home();
        Activity clause = details(main);
        click(info(clause).findViewById(R.id.txt_phone));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A guest's tap opens LoginAct instead of dialling.
        assertEquals(com.obtato.live.act.LoginAct.class.getName(), shadowOf(clause).getNextStartedActivity().getComponent().getClassName());

        // The login happens while the screen is open; the next tap on the same screen is checked
        // as a logged-in user.
        loggedIn("13800000012", "小沈", "123456");
        click(info(clause).findViewById(R.id.txt_phone));
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        // No activity is started for an empty number.
        assertEquals(null, shadowOf(clause).getNextStartedActivity());
    }

    @Test
    public void signUpMyselfThenCancel() throws Exception {
        String project = project(registered("13900000005", "钱老板", "123456"), "徐汇屋面", "310104");
        String me = loggedIn("13800000005", "小陈", "123456");
        MainAct main = home();
        Activity clause = details(main);
        signUp(clause, "个人报名");
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // A successful personal sign-up closes the details screen.
        assertTrue(clause.isFinishing());
        JsonObject enroll = backend.table("enrolls").get(0);
        assertEquals(project, enroll.get("ProjectId").getAsString());
        assertEquals(me, enroll.get("UserId").getAsString());
        // Type 1 marks a personal sign-up; team sign-ups are stored as 2.
        assertEquals(1, enroll.get("Type").getAsInt());

        Activity again = details(main);
        // Once signed up, the sign-up button is hidden and the cancel control is used instead.
        assertFalse(info(again).findViewById(R.id.txt_sign_up).isShown());
        click(info(again).findViewById(R.id.txt_sign_up_no));
        settle();
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        // Cancelling removes the stored sign-up row.
        assertTrue(backend.table("enrolls").isEmpty());
    }

    @Test
    public void signUpMyTeamWithChosenMembers() throws Exception {
        String project = project(registered("13900000006", "孙老板", "123456"), "徐汇屋面", "310104");
        String mate = registered("13800000016", "队员甲", "123456");
        registered("13800000026", "队员乙", "123456");
        String me = loggedIn("13800000006", "队长", "123456");
        MainAct main = home();
        Activity clause = details(main);
        signUp(clause, "军团报名");
        // Without a team the sign-up stops at a toast and opens nothing.
        assertEquals("您还没有军团，去组建吧", ShadowToast.getTextOfLatestToast());

        post("api/admin/SeedTeam", "systemuserid", me, "name", "飞虎队", "userid", "[" + mate + ",3]");
        signUp(clause, "军团报名");
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(clause).getNextStartedActivityForResult();
        Activity enroll = AppHost.start(asked.intent);
        ListView members = enroll.findViewById(R.id.lv);
        // The enrolment screen lists three rows for the seeded team.
        assertTrue(rows(members, 3));
        AppHost.tap(enroll, R.id.txt_join);
        // Joining with nothing ticked is refused.
        assertEquals("请选择报名人员", ShadowToast.getTextOfLatestToast());

        View row = members.getAdapter().getView(1, null, members);
        // Row 1 belongs to 队员甲, whose phone is checked before ticking.
        assertEquals("手机：13800000016", AppHost.text(row, R.id.txt_phone));
        row.findViewById(R.id.cb_state).performClick();
        // Tapping the row itself opens that member's details screen.
        assertTrue(members.performItemClick(row, 1, 1));
        Activity person = AppHost.follow(enroll);
        settle();
        assertEquals("姓名：队员甲", AppHost.text(person, R.id.txt_name));
        assertEquals("13800000016", AppHost.text(person, R.id.txt_phone));
        assertTrue(((SmartRefreshLayout) enroll.findViewById(R.id.smart_refresh)).autoRefresh());
        // After a refresh the tick is gone, so the next join is refused again and the box is
        // ticked anew.
        assertTrue(rows(members, 3));
        AppHost.tap(enroll, R.id.txt_join);
        settle();
        assertEquals("请选择报名人员", ShadowToast.getTextOfLatestToast());
        members.getAdapter().getView(1, null, members).findViewById(R.id.cb_state).performClick();

        AppHost.tap(enroll, R.id.txt_join);
        settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The enrolment screen's result is handed back by hand; receiving it closes the details
        // screen.
        shadowOf(clause).receiveResult(asked.intent, shadowOf(enroll).getResultCode(), shadowOf(enroll).getResultIntent());
        assertTrue(clause.isFinishing());
        JsonObject stored = backend.table("enrolls").get(0);
        assertEquals(project, stored.get("ProjectId").getAsString());
        assertEquals(2, stored.get("Type").getAsInt());
        // Only the ticked member is stored in SelectUsers.
        assertEquals("[" + mate + "]", stored.get("SelectUsers").getAsString());
    }

    /** The list of one tab (0 已报名, 1 施工中, 2 已结束) of the 我的工作 tab (TB2, fm/JobFm), once it is answered. */
    static ListView myJobs(MainAct main, int tab) {
        AppHost.tap(main, R.id.tb_2);
        View jobs = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last JobFm among the fragments is kept; jobs stays null if none is attached.
            jobs = f instanceof com.obtato.live.fm.JobFm ? f.getView() : jobs;
        }
        ((android.support.design.widget.TabLayout) jobs.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settle();
        android.support.v4.view.ViewPager pages = jobs.findViewById(R.id.vp_content);
        // The list is read from the fragment the pager adapter returns for that position.
        return ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView().findViewById(R.id.lv_job);
    }

    /** Taps the control of the list's first row that shows this label, and starts what it opens. */
    static Activity fromFirstRow(MainAct main, ListView list, int id, String label) {
        // The row is built through the adapter, so its control is checked and clicked without a
        // laid-out list.
        View button = list.getAdapter().getView(0, null, list).findViewById(id);
        assertEquals(label, ((android.widget.TextView) button).getText().toString());
        click(button);
        Activity next = AppHost.follow(main);
        settle();
        return next;
    }

    static String signedUp(String user, String project, String... team) throws IOException {
        // Signs up as type 1 with a quote of 100; the optional team args give teamid (default "0")
        // and the selectusers JSON (default "[]").
        JsonObject reply = post("api/Project/SignUp", "systemuserid", user, "id", project, "type", "1", "quote", "100",
                "teamid", team.length > 0 ? team[0] : "0", "selectusers", team.length > 1 ? team[1] : "[]");
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
        // Returns the id of the last enrolls row, which is taken to be the sign-up just made.
        return backend.table("enrolls").get(backend.table("enrolls").size() - 1).get("Id").getAsString();
    }

    @Test
    public void myJobsByStateWithWeatherAndMyStatus() throws Exception {
        String boss = registered("13900000007", "周老板", "123456");
        String waiting = project(boss, "等开工的活", "310104");
        String working = project(boss, "施工中的活", "310104");
        project(boss, "没报名的活", "310104");
        String me = loggedIn("13800000007", "小吴", "123456");
        String enroll = signedUp(me, waiting);
        signedUp(me, working);
        // Flag 4 moves this project onto the 施工中 tab, leaving only the waiting one on 已报名.
        post("api/admin/project/flag", "id", working, "flag", "4");

        MainAct main = home();
        ListView signed = myJobs(main, 0);
        assertEquals(Arrays.asList("等开工的活"), titles(signed));
        assertEquals("状态：空闲中 ", AppHost.text(main, R.id.txt_state));
        // Weather comes from the 上海市 fix set in @Before.
        assertEquals("22", AppHost.text(main, R.id.txt_temperature));
        assertEquals("多云  东南风 3级", AppHost.text(main, R.id.txt_weather));
        ListView worked = myJobs(main, 1);
        assertEquals(Arrays.asList("施工中的活"), titles(worked));
        // The workbench control is hidden on this row.
        assertEquals(View.GONE, worked.getAdapter().getView(0, null, worked).findViewById(R.id.txt_work_bench).getVisibility());

        assertTrue(signed.performItemClick(null, 0, 0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClauseAct.class.getName(), next.getComponent().getClassName());
        assertEquals(waiting, next.getStringExtra("workId"));
        // enrollid is an int extra; prefixing "" makes it comparable with the id string, and a
        // missing extra would read as 0.
        assertEquals(enroll, "" + next.getIntExtra("enrollid", 0));
    }

    /** Tab 2's weather is the nearest city's: in 北京市 it is not 上海市's 多云. */
    @Test
    public void myJobsShowTheWeatherWhereIAm() throws Exception {
        // Only the coordinates change; the place names set in @Before stay, so the weather follows
        // latitude and longitude.
        System.setProperty("stub.location.lat", "39.93");
        System.setProperty("stub.location.lng", "116.45");
        loggedIn("13800000017", "小钱", "123456");
        MainAct main = home();
        myJobs(main, 0);
        // The temperature is polled because the weather reply arrives after the tab is shown.
        assertTrue(AppHost.until(() -> "6".equals(AppHost.text(main, R.id.txt_temperature)), 10));
        assertEquals("晴  西北风 4级", AppHost.text(main, R.id.txt_weather));
    }

    @Test
    public void aTeamsSignUpShowsTheTeamAndItsChosenMembers() throws Exception {
        String project = project(registered("13900000008", "吴老板", "123456"), "徐汇屋面", "310104");
        String mate = registered("13800000018", "队员丙", "123456");
        String me = loggedIn("13800000008", "郑队长", "123456");
        // The seeded team's id comes back in info and is passed to signedUp with the chosen
        // member.
        String team = post("api/admin/SeedTeam", "systemuserid", me, "name", "猛虎队", "userid", "[" + mate + "]").get("info").getAsString();
        signedUp(me, project, team, "[" + mate + "]");

        MainAct main = home();
        ListView signed = myJobs(main, 0);
        assertEquals("军团报名", AppHost.text(signed.getAdapter().getView(0, null, signed), R.id.txt_enroll_type));
        Activity detail = fromFirstRow(main, signed, R.id.txt_sign_up, "军团详情");
        assertEquals("猛虎队", AppHost.text(detail, R.id.txt_title));
        // The header count (2) and the member list (one row, 队员丙) are checked separately.
        assertEquals("队员2人", AppHost.text(detail, R.id.txt_num));
        ListView members = detail.findViewById(R.id.lv_team);
        assertEquals(1, members.getAdapter().getCount());
        assertTrue(AppHost.texts(members.getAdapter().getView(0, null, members)).contains("队员丙"));
    }

    @Test
    public void rateTheEmployerThenSeeMyRating() throws Exception {
        String boss = registered("13900000009", "冯老板", "123456");
        String project = project(boss, "徐汇屋面", "310104");
        String me = loggedIn("13800000009", "小冯", "123456");
        String enroll = signedUp(me, project);
        // Preemploy with type 3 and then flag 5 put the project on the 已结束 tab.
        post("api/Project/Preemploy", "systemuserid", boss, "projectId", project, "signUp", enroll, "type", "3");
        post("api/admin/project/flag", "id", project, "flag", "5");
        MainAct main = home();
        ListView ended = myJobs(main, 2);
        Activity rate = fromFirstRow(main, ended, R.id.txt_evaluate, "评价");
        assertEquals(3, ((ListView) rate.findViewById(R.id.lv)).getAdapter().getCount());
        int served = backend.served();
        AppHost.tap(rate, R.id.btn_publish);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        settle();
        // An empty review is refused before any request is sent.
        assertEquals(served, backend.served());

        ListView items = rate.findViewById(R.id.lv);
        int[] stars = {3, 4, 2};
        for (int i = 0; i < stars.length; i++) {
            // Child views are used because star touches need laid-out bars with a width.
            star(items.getChildAt(i).findViewById(R.id.cb_rb), stars[i]);
        }
        AppHost.type(rate, R.id.ed_publish, "按时结款，沟通顺畅");
        rate.findViewById(R.id.radio_rat2).performClick();
        AppHost.idle(0);
        // Three stars on the first item read 一般.
        assertEquals("一般", AppHost.text(items.getChildAt(0), R.id.tv_status));
        AppHost.tap(rate, R.id.btn_publish);
        settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing());
        JsonObject stored = backend.table("employerEvaluations").get(0);
        // The checked radio_rat2 is stored as Grade 0.
        assertEquals(0, stored.get("Grade").getAsInt());
        for (int i = 0; i < stars.length; i++) {
            // Each item's stars come back in order under ScoringVlaue.
            assertEquals(stars[i], stored.getAsJsonArray("Info").get(i).getAsJsonObject().get("ScoringVlaue").getAsInt());
        }
        assertEquals("按时结款，沟通顺畅", stored.get("Evaluate").getAsString());

        // Pausing and resuming MainAct reloads the tab, so the row's control now reads 查看评价.
        AppHost.controllerOf(main).pause().resume();
        ended = myJobs(main, 2);
        Activity see = fromFirstRow(main, ended, R.id.txt_evaluate, "查看评价");
        assertEquals("按时结款，沟通顺畅", AppHost.text(see, R.id.tv_publish));
        assertTrue(((android.widget.RadioButton) see.findViewById(R.id.radio_rat2)).isChecked());
        ListView scores = see.findViewById(R.id.lv);
        assertEquals(3, scores.getAdapter().getCount());
        assertTrue(AppHost.texts(scores.getAdapter().getView(0, null, scores)).contains("施工质量"));
    }

    /** Touches star {@code n} of a rating bar, as a finger lifted there does. */
    static void star(View bar, int n) {
        // x is the centre of the nth of five equal slices: a 500-pixel bar with n = 3 gives 500 *
        // 2.5 / 5 = 250. A bar with zero width puts every touch at x 0.
        float x = bar.getWidth() * (n - 0.5f) / 5;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Both events must be consumed for the bar to take the rating.
            assertTrue(bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 1, 0)));
        }
    }

    /** The list of page {@code i} of a pager of fragments, under the activity's vp_content. */
    static ListView pageList(Activity activity, int i, int list) {
        android.support.v4.view.ViewPager pages = activity.findViewById(R.id.vp_content);
        // The page's fragment comes from the pager adapter, as in myJobs.
        return ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView().findViewById(list);
    }

    @Test
    public void messagesByKind() throws Exception {
        String me = loggedIn("13900000010", "陈老板", "123456");
        String project = project(me, "徐汇屋面", "310104");
        // Messages are sent with status 1, 3 and 2 so each lands on a different page.
        post("api/admin/SendMessage", "userid", me, "status", "1", "title", "平台公告", "content", "五一假期安排");
        post("api/admin/SendMessage", "userid", me, "status", "3", "title", "军团邀请", "content", "飞虎队邀请您加入");
        post("api/admin/SendMessage", "userid", me, "status", "2", "title", "新的报名", "content", "小褚报名了项目" + project);

        MainAct main = home();
        AppHost.tap(main, R.id.iv_info_white);
        Activity news = AppHost.follow(main);
        settle();
        // Page order is status 3, then 2, then 1.
        String[] titles = {"军团邀请", "新的报名", "平台公告"};
        for (int i = 0; i < 3; i++) {
            ListView list = pageList(news, i, R.id.lv);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(titles[i], AppHost.text(list.getAdapter().getView(0, null, list), R.id.txt_title));
        }
        // The 新的报名 page shows the message content, including the project id.
        assertEquals("小褚报名了项目" + project, AppHost.text(pageList(news, 1, R.id.lv).getAdapter().getView(0, null, pageList(news, 1, R.id.lv)), R.id.txt_content));
    }

    @Test
    public void noviceGuideShowsFindingAndPublishingWork() {
        MainAct main = home();
        AppHost.tap(main, R.id.btn_novice_guide);
        Activity guide = AppHost.follow(main);
        android.support.design.widget.TabLayout tabs = guide.findViewById(R.id.tabLayout);
        assertEquals("找活", tabs.getTabAt(0).getText().toString());
        assertEquals("发活", tabs.getTabAt(1).getText().toString());
        android.widget.ImageView page = AppHost.find(guide.findViewById(R.id.vp_content), android.widget.ImageView.class);
        // The guide picture must be loaded and taller than it is wide.
        assertTrue(page.getDrawable() != null && page.getHeight() > page.getWidth());

        // After recreation the picture is checked again in the new instance.
        Activity again = AppHost.controllerOf(guide).recreate().get();
        AppHost.idle(0);
        page = AppHost.find(again.findViewById(R.id.vp_content), android.widget.ImageView.class);
        assertTrue(page.getDrawable() != null && page.getHeight() > page.getWidth());
    }
}
