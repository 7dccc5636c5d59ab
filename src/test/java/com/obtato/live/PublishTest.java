/*
 * Drives the two publish screens opened from the main screen's fifth tab through their whole flow:
 * fill the form, pick position, area and address from popups, attach a photo, submit, then read
 * the stored record back from the backend's projects table. Validation tests walk each refusal in
 * the order the screen checks its fields and confirm the table size does not change. Other tests
 * cover inviting idle workers, adding a person to a project, and the older picker screens. Static
 * helpers share one pattern: act on a view, idle the looper, then read the latest toast, dialog,
 * popup or started activity from Robolectric's shadows.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.obtato.live.act.AddPeopleAct;
import com.obtato.live.act.ArticaleTypeAct;
import com.obtato.live.act.ConstructionPositionListAct;
import com.obtato.live.act.FreeUserAct;
import com.obtato.live.act.HouseIssueAct;
import com.obtato.live.act.IssueAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.ModeAct;
import com.obtato.live.act.MouldAct;
import com.obtato.live.act.OfflineSettlementActV2;
import com.obtato.live.act.PositionAct;
import com.obtato.live.act.RecruitTypeAct;
import com.obtato.live.act.RewardAct;
import com.obtato.live.act.RoleAct;
import com.obtato.live.bean.EnlistAllBean;
import com.obtato.live.fm.ChoiceItemFm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.tapText;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 46-47: publishing an engineering or a home project from tab 5; U10, U14, U15: inviting, adding people, the old pickers. */
public class PublishTest extends AppTest {

    @Test
    public void engineeringProjectPublishedWithAPhoto() throws Exception {
        String id = loggedIn("13900000046", "钱经理", "secret46");
        IssueAct issue = fromTab5(R.id.btn_v1);
        // The project-type grid fills only after its request is answered; three entries mark the
        // form as loaded, so later taps do not race the data.
        assertTrue(AppHost.until(() -> ((AdapterView<?>) issue.findViewById(R.id.gd_type)).getCount() == 3, 10));
        settle();
        fillEngineering(issue);
        tap(issue, R.id.txt_end_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 2 is shown as the third month,
        // zero-padded in the field text.
        picker.updateDate(2030, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener writes the field; idling runs any posted work before the
        // text is read.
        AppHost.idle(0);
        assertEquals("2030-03-05", text(issue, R.id.txt_end_date));
        photo(issue, R.id.gd_now);

        tap(issue, R.id.btn_save);
        // The screen finishes only after the save request succeeds, so waiting on isFinishing
        // waits for the round trip.
        assertTrue(AppHost.until(issue::isFinishing, 10));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
        JsonObject p = lastProject();
        assertEquals(id, p.get("UserId").getAsString());
        // Type "2" marks the engineering form; the home form below stores "1".
        assertEquals("2", p.get("Type").getAsString());
        assertEquals("地下室防水工程", p.get("name").getAsString());
        assertEquals("1", p.get("projectTypeId").getAsString());
        // The stored position text includes the sub position chosen by pickPosition(0) in
        // fillEngineering.
        assertTrue(p.get("position").getAsString().contains("卷材工"));
        assertEquals("200", p.get("coilArea").getAsString());
        assertEquals("2030-03-05", p.get("endDate").getAsString());
        // This district id comes from pickArea(1, 0, 2), the province, city and district indexes
        // picked in fillEngineering.
        assertEquals("310115", p.get("useDistrictId").getAsString());
        assertEquals("50", p.get("singlePrice").getAsString());
        // The total field was filled with 5000 against a unit price of 50, which passes the rule
        // that the total must exceed the unit price.
        assertEquals("5000", p.get("totaAmount").getAsString());
        assertEquals("5", p.get("number").getAsString());
        assertEquals("13900000046", p.get("contactPhone").getAsString());
        // The picture field holds the uploaded photo list as a JSON string, so the check searches
        // its text for the type entry rather than parsing it.
        assertTrue(p.get("picture").getAsString().contains("\"Type\":\"1\""));
    }

    @Test
    public void homeProjectPublished() throws Exception {
        String id = loggedIn("13900000047", "孙女士", "secret47");
        HouseIssueAct issue = fromTab5(R.id.btn_v2);
        assertTrue(AppHost.until(() -> ((AdapterView<?>) issue.findViewById(R.id.gd_type)).getCount() == 3, 10));
        settle();
        type(issue, R.id.ed_name, "卫生间漏水维修");
        tap(issue, R.id.tv_position);
        pickPosition(1);
        type(issue, R.id.ed_other_areas, "12");
        tap(issue, R.id.tv_address);
        ProfileTest.pickArea(1, 0, 2);
        type(issue, R.id.et_detailed_address, "张杨路2号");
        type(issue, R.id.ed_single_price, "300");
        type(issue, R.id.ed_number, "1");
        type(issue, R.id.ed_people, "楼下天花板渗水");
        // The home form takes its photo through the gallery route, while the engineering form uses
        // the camera, so both upload paths are covered.
        galleryPhoto(issue, R.id.gd_now);
        tap(issue, R.id.btn_save);
        assertTrue(AppHost.until(issue::isFinishing, 10));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject p = lastProject();
        assertEquals(id, p.get("UserId").getAsString());
        assertEquals("1", p.get("Type").getAsString());
        assertEquals("卫生间漏水维修", p.get("name").getAsString());
        assertEquals("12", p.get("otherAreas").getAsString());
        assertEquals("楼下天花板渗水", p.get("remark").getAsString());
        // No total was typed on the home form, and the stored total stays "0" even with a price of
        // 300 and one worker.
        assertEquals("0", p.get("totaAmount").getAsString());
        assertTrue(p.get("picture").getAsString().contains("\"Type\":\"1\""));
    }

    @Test
    public void engineeringFormChecksEachRuleAndSendsNothing() throws Exception {
        loggedIn("13900000146", "李经理", "secret146");
        IssueAct issue = fromTab5(R.id.btn_v1);
        assertTrue(AppHost.until(() -> ((AdapterView<?>) issue.findViewById(R.id.gd_type)).getCount() == 3, 10));
        settle();
        // Taken after loading, so any record saved by a refused submit would show as a size change
        // at the end.
        int stored = backend.table("projects").size();
        // Run before filling anything: the name is the first field checked.
        refuses(issue, "请输入项目名称");
        fillEngineering(issue);
        // The leak-point count must lie between 1 and 999, so 1000 is refused; clearing it
        // afterwards lets the remaining checks proceed, so an empty count passes.
        type(issue, R.id.ed_leak_source, "1000");
        refuses(issue, "漏点数请输入1～999内的数");
        type(issue, R.id.ed_leak_source, "");
        type(issue, R.id.ed_single_price, "0");
        refuses(issue, "订单单价请输入1～9999内的数");
        type(issue, R.id.ed_single_price, "50");
        // A total of 40 against a unit price of 50 is refused; the field is then left empty, which
        // the later checks accept.
        type(issue, R.id.ed_money, "40");
        refuses(issue, "总金额必须大于订单单价");
        type(issue, R.id.ed_money, "");
        type(issue, R.id.ed_people, "1001");
        refuses(issue, "输入人数不能少于1人且大于1000人");
        type(issue, R.id.ed_people, "5");
        type(issue, R.id.ed_user_phone, "12345");
        refuses(issue, "联系人电话填写有误，如：18112345678 或 021-12345678");
        // The landline form, area code, dash and number, is accepted for the contact phone, and
        // the checks move on to the backup phone.
        type(issue, R.id.ed_user_phone, "021-12345678");
        type(issue, R.id.ed_have_phone, "999");
        refuses(issue, "备用联系人电话填写有误，如：18112345678 或 021-12345678");
        tap(issue, R.id.tv_area);
        // The area fields live in a popup window, not in the activity, so they are reached through
        // its content view and filled with typeIn.
        View areas = popup().getContentView();
        typeIn(areas, R.id.ed_coil_area, "1000001");
        tapView(areas.findViewById(R.id.btn_save_area));
        // The coil area limit is 1000000, so one more is refused.
        assertEquals("卷材类输入面积需小于等于1000000m²", ShadowToast.getTextOfLatestToast());
        typeIn(areas, R.id.ed_coil_area, "0");
        tapView(areas.findViewById(R.id.btn_save_area));
        // Zero is refused because the coil and coating areas together must be above zero.
        assertEquals("卷材类，涂料类总面积必须大于0m²", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, backend.table("projects").size());
    }

    @Test
    public void homeFormChecksItsOwnRulesAndSendsNothing() throws Exception {
        loggedIn("13900000147", "何女士", "secret147");
        HouseIssueAct issue = fromTab5(R.id.btn_v2);
        assertTrue(AppHost.until(() -> ((AdapterView<?>) issue.findViewById(R.id.gd_type)).getCount() == 3, 10));
        settle();
        int stored = backend.table("projects").size();
        type(issue, R.id.ed_name, "阳台渗水");
        // Each refusal names the first field still invalid, so the fields are filled in exactly
        // this order to reach every message.
        refuses(issue, "请选择施工部位");
        tap(issue, R.id.tv_position);
        pickPosition(0);
        type(issue, R.id.ed_other_areas, "0");
        // The construction area must lie between 1 and 99999999, so 0 is refused.
        refuses(issue, "施工面积请输入1～99999999内的数");
        type(issue, R.id.ed_other_areas, "8");
        refuses(issue, "请选择省市区/县");
        tap(issue, R.id.tv_address);
        ProfileTest.pickArea(1, 0, 2);
        refuses(issue, "请输入详细地址与门牌号");
        type(issue, R.id.et_detailed_address, "张杨路2号");
        refuses(issue, "请输入订单单价");
        type(issue, R.id.ed_single_price, "100");
        refuses(issue, "请输入招工人数");
        type(issue, R.id.ed_number, "1");
        // The phone field arrives filled, so it is cleared to reach the required-phone check.
        type(issue, R.id.ed_user_phone, "");
        refuses(issue, "请输入联系电话");
        assertEquals(stored, backend.table("projects").size());
    }

    @Test
    public void offlineSettlementNeedsTheDisclaimerAccepted() throws Exception {
        loggedIn("13900000246", "周经理", "secret246");
        IssueAct issue = fromTab5(R.id.btn_v1);
        settle();
        AdapterView<?> close = issue.findViewById(R.id.gd_close);
        // Item 1 of the settlement-mode grid opens the disclaimer screen instead of selecting
        // directly.
        close.performItemClick(null, 1, 0);
        OfflineSettlementActV2 disclaimer = AppHost.follow(issue);
        assertEquals("免责协议", text(disclaimer, R.id.view_simple_title_txt_title));
        tap(disclaimer, R.id.txt_submit);
        assertTrue(disclaimer.isFinishing());
        // Robolectric does not hand a finished activity's result back to its caller, so the
        // disclaimer's result code and intent are delivered by hand; without this the publish
        // screen would not see the acceptance.
        shadowOf(issue).receiveResult(disclaimer.getIntent(), shadowOf(disclaimer).getResultCode(), shadowOf(disclaimer).getResultIntent());
        fillEngineering(issue);
        tap(issue, R.id.btn_save);
        assertTrue(AppHost.until(issue::isFinishing, 10));
        // Mode "2" is stored only because the disclaimer's result reached the publish screen.
        assertEquals("2", lastProject().get("settlementMode").getAsString());
    }

    @Test
    public void idleWorkersListedForAnInvitation() throws Exception {
        String boss = loggedIn("13900000010", "韩经理", "secret10");
        String worker = registered("13900000110", "杨师傅", "secret110");
        // The invite screen takes the published project's id through its workId extra.
        String project = HiringTest.published(boss, "邀请测试项目", "2");
        FreeUserAct free = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FreeUserAct.class).putExtra("workId", project));
        assertEquals("空闲中的防水工", text(free, R.id.view_simple_title_txt_title));
        ListView lv = free.findViewById(R.id.lv);
        assertTrue(AppHost.until(() -> lv.getCount() > 0, 10));
        int row = -1;
        for (int i = 0; i < lv.getCount(); i++) {
            // Keeps the index of the last row whose name matches; if none matches, row stays -1
            // and getView below fails.
            row = "杨师傅".equals(((EnlistAllBean.InfoBean) lv.getItemAtPosition(i)).getName()) ? i : row;
        }
        // getView with a null convert view builds a fresh row bound to the same item, so its
        // checkbox reflects the adapter's state for that worker.
        View tick = lv.getAdapter().getView(row, null, lv).findViewById(R.id.cb_state);
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        tap(free, R.id.txt_join);
        assertTrue(AppHost.until(() -> backend.table("invitations").stream().anyMatch(i ->
                i.get("UserId").getAsString().equals(worker) && i.get("ProjectId").getAsString().equals(project)), 10));
        assertTrue(AppHost.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 10));

        lv.performItemClick(null, row, 0);
        // Tapping the row opens a screen whose workId extra carries the worker's id, not the
        // project's.
        assertEquals(worker, AppHost.follow(free).getIntent().getStringExtra("workId"));
    }

    @Test
    public void personAddedToMyProject() throws Exception {
        String boss = loggedIn("13900000014", "朱经理", "secret14");
        String worker = registered("13900000114", "秦师傅", "secret114");
        String project = HiringTest.published(boss, "加人测试项目", "2");
        AddPeopleAct add = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddPeopleAct.class).putExtra("workId", project));
        // The screen checks name, phone and ID number in that order, each refusal reached by
        // filling only the fields before it.
        tap(add, R.id.txt_save);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.txt_name, "秦师傅");
        tap(add, R.id.txt_save);
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        type(add, R.id.txt_phone, "13900000114");
        tap(add, R.id.txt_save);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.txt_idcard, "110101199001011234");
        tap(add, R.id.txt_save);
        // Success is shown in a dialog rather than a toast, found by its acknowledge button.
        View done = HiringTest.dialogWith(R.id.txt_know);
        assertEquals("添加成功", text(done, R.id.txt_title_dailog));
        JsonObject enroll = backend.table("enrolls").get(backend.table("enrolls").size() - 1);
        assertEquals(worker, enroll.get("UserId").getAsString());
        // The newest enroll row belongs to the added worker, with Flag 2.
        assertEquals(2, enroll.get("Flag").getAsInt());
    }

    @Test
    public void oldPublishPickersOpenWithTheirLists() throws Exception {
        loggedIn("13900000015", "许经理", "secret15");
        // Each picker is started with type "2"; the expected counts are the rows the backend
        // returns for it.
        assertEquals(3, listed(PositionAct.class, R.id.lv1, "施工部位"));
        assertEquals(2, listed(MouldAct.class, R.id.lv, "派工单模板"));
        assertEquals(2, listed(RewardAct.class, R.id.lv1, "选择奖项"));
        assertEquals(2, listed(ArticaleTypeAct.class, R.id.lv, "项目分类"));
        assertEquals(2, listed(RecruitTypeAct.class, R.id.lv_carry, "招工分类"));
        assertEquals(3, listed(ModeAct.class, R.id.lv, "订单模式"));
        ConstructionPositionListAct positions = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ConstructionPositionListAct.class));
        assertTrue(positions.findViewById(R.id.txt_position_sure).isShown());
        assertTrue(((ListView) positions.findViewById(R.id.lv1)).getAdapter() != null);
        tap(positions, R.id.txt_position_cancel);
        assertTrue(positions.isFinishing());
        RoleAct role = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RoleAct.class));
        // Tapping the role row by its text makes the screen set a result, whose id extra is
        // checked without following any activity.
        AppHost.tapText(role.getWindow().getDecorView(), "军团");
        assertEquals("2", shadowOf(role).getResultIntent().getStringExtra("id"));
    }

    // ---- helpers ----

    /** The publish screen that tab 5's button opens. */
    static <T extends Activity> T fromTab5(int button) {
        // Starting MainAct and tapping the fifth tab must attach a ChoiceItemFm; otherwise tab
        // stays null and the button lookup throws.
        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        AppHost.tap(main, R.id.tb_5);
        View tab = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChoiceItemFm) {
                tab = fragment.getView();
            }
        }
        tab.findViewById(button).performClick();
        AppHost.idle(0);
        // The button starts the publish screen; follow returns that started activity, cast to
        // whatever type the caller expects.
        return AppHost.follow(main);
    }

    /** Fills every field of IssueAct with valid values; the publisher's name and phone are already filled. */
    static void fillEngineering(IssueAct issue) {
        type(issue, R.id.ed_name, "地下室防水工程");
        // The position popup opens from this field and pickPosition confirms it before the area
        // popup is requested, so popup() always returns the one just opened.
        tap(issue, R.id.txt_position);
        pickPosition(0);
        tap(issue, R.id.tv_area);
        View areas = popup().getContentView();
        typeIn(areas, R.id.ed_coil_area, "200");
        tapView(areas.findViewById(R.id.btn_save_area));
        tap(issue, R.id.ed_publish_address);
        // Indexes 1, 0, 2 pick province, city and district in the area picker.
        ProfileTest.pickArea(1, 0, 2);
        type(issue, R.id.ed_publish_address_detail, "世纪大道1号");
        type(issue, R.id.ed_single_price, "50");
        type(issue, R.id.ed_money, "5000");
        type(issue, R.id.ed_people, "5");
    }

    /** How many rows a picker shows once its request is answered, after checking its title. */
    static int listed(Class<? extends Activity> picker, int list, String title) {
        // The title is set as soon as the screen starts, while the list fills only after settle
        // lets its request complete.
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), picker).putExtra("type", "2"));
        assertEquals(title, text(activity, R.id.view_simple_title_txt_title));
        settle();
        return ((AdapterView<?>) activity.findViewById(list)).getCount();
    }

    /** Picks the first sub position of a parent in the open position popup and confirms. */
    static void pickPosition(int parent) {
        View positions = popup().getContentView();
        ((AdapterView<?>) positions.findViewById(R.id.lv1)).performItemClick(null, parent, 0);
        ((AdapterView<?>) positions.findViewById(R.id.lv2)).performItemClick(null, 0, 0);
        tapView(positions.findViewById(R.id.txt_position_sure));
    }

    /** Submitting shows the code's toast and sends nothing. */
    static void refuses(Activity issue, String toast) {
        tap(issue, R.id.btn_save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Not finishing is what shows that nothing was sent, since a successful save finishes the
        // screen.
        assertFalse(issue.isFinishing());
    }

    static PopupWindow popup() {
        // Robolectric records the most recently shown popup window on the application, so this
        // returns whichever popup the last tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Sets the text directly on a view inside a given root, for popup fields that the
     * activity-based type helper cannot reach.
     */
    static void typeIn(View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
    }

    static void tapView(View view) {
        // Idling before the click flushes posted work so the view has its listener; the assertion
        // fails if performClick finds no click listener.
        AppHost.idle(0);
        assertTrue(view.performClick());
        AppHost.idle(0);
    }

    /** Takes a photo with the camera into a photo grid (its add cell) and waits for its upload. */
    static void photo(Activity activity, int grid) throws Exception {
        forgetFileRoots();
        AdapterView<?> cells = activity.findViewById(grid);
        // Counted before tapping, because a finished upload adds exactly one cell to the grid.
        int before = cells.getCount();
        Intent camera = addCell(activity, cells, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test stands in for the camera: it writes a picture to the file the output URI names,
        // taken as its last path segment inside external storage.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
            ProfileTest.picture(out);
        }
        // A camera given an output URI returns no data intent, so the result is sent with null.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(AppHost.until(() -> cells.getCount() == before + 1, 10));
        // Cleared again so the next test's new storage folder is not refused by roots cached here.
        forgetFileRoots();
    }

    /** Picks a picture in the gallery for a photo grid (its add cell) through the picker the screen opens, and waits for its upload. */
    static void galleryPhoto(Activity activity, int grid) throws Exception {
        AdapterView<?> cells = activity.findViewById(grid);
        int before = cells.getCount();
        Intent pick = addCell(activity, cells, "从相册选择");
        // The screen first opens its own picker activity, which in turn asks the system for
        // content.
        Activity picker = AppHost.start(pick);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File file = new File(activity.getCacheDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(file)) {
            ProfileTest.picture(out);
        }
        // The gallery answer is a file URI to a picture written into the cache directory; the
        // picker finishes once it has it.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(picker.isFinishing());
        // The picker's result is forwarded by hand to the publish screen, which then uploads the
        // picture.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppHost.until(() -> cells.getCount() == before + 1, 10));
    }

    /** Taps a photo grid's add cell and a row of the action sheet it opens; what the screen then starts for a result. */
    static Intent addCell(Activity activity, AdapterView<?> cells, String row) {
        ProfileTest.grantPictureAccess();
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // earlier starts for a result (the host keeps one queue for the app) are not this one
        }
        // The add cell is always the last cell of the grid, so its index is the count minus one.
        cells.performItemClick(null, cells.getCount() - 1, 0);
        // The action sheet is a dialog, so its row is found by text in the latest dialog's window.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row);
        AppHost.idle(0);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** FileProvider keeps its roots in a static cache, and each test gets a new external storage folder: a stale root refuses the camera's file. */
    static void forgetFileRoots() throws ReflectiveOperationException {
        // getDeclaredField throws if the private field is absent, failing the test instead of
        // leaving a stale cache in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Returns the most recently stored project, asserting first that at least one exists.
     */
    static JsonObject lastProject() {
        List<JsonObject> all = backend.table("projects");
        assertFalse(all.isEmpty());
        return all.get(all.size() - 1);
    }
}
