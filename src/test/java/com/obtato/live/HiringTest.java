/*
 * Covers the project owner's side of hiring. Projects, sign-ups and pre-hires are seeded straight
 * into the test backend with `post` to its API routes. The app is then started at MainAct and
 * driven from tab 3 into the project details, EnlistAct's applicant pages, payment, offline
 * settlement and rating screens. Assertions read both visible texts and backend tables (projects,
 * enrolls, vouchers, evaluations), and use a sign-up's Flag as its hiring state: 6 after pre-hire,
 * 2 after hire, 11 after refusal. `admin/...` routes change state the app has no screen for, such
 * as ending a project or approving a voucher. Activity results are passed between screens by hand,
 * and `settle` or `AppHost.until` wait for asynchronous loads.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.obtato.live.act.BuildDetaliAct;
import com.obtato.live.act.ChoiceItemAct;
import com.obtato.live.act.EnlistAct;
import com.obtato.live.act.EvaluateDetailAct;
import com.obtato.live.act.EvaluateDetailSeeAct;
import com.obtato.live.act.EvaluateList;
import com.obtato.live.act.HouseDetaliAct;
import com.obtato.live.act.ImageAct;
import com.obtato.live.act.IssueAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.OfflineSettlementAct;
import com.obtato.live.act.PayOffAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static com.obtato.live.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48-55: my published projects on tab 3, their details, applicants, hiring, paying and rating. */
public class HiringTest extends AppTest {

    @Test
    public void myProjectsListedOnTab3AndOneOpened() throws Exception {
        String id = loggedIn("13900000048", "赵经理", "secret48");
        // A second project is published so the ongoing list can be shown to exclude it.
        String project = published(id, "屋面防水翻新", "2");
        published(id, "已完工的项目", "2");
        // Ids are handed out in order, so the second project's id is the first plus one. Flag 5
        // moves it off the ongoing list, leaving one row.
        post("admin/project/flag", "id", String.valueOf(Integer.parseInt(project) + 1), "flag", "5");

        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        AppHost.tap(main, R.id.tb_3);
        // Index 0 is the ongoing page's list and 1 is the ended page's list, because both
        // ViewPager pages are laid out with the same list id.
        ListView ongoing = list(main, R.id.lv_recruit_make, 0);
        assertTrue(AppHost.until(() -> ongoing.getCount() == 1, 10));
        // The row is built from the adapter, so it exists before the list lays out children.
        View row = ongoing.getAdapter().getView(0, null, ongoing);
        assertEquals("屋面防水翻新", text(row, R.id.txt_title));
        assertEquals("招募中", text(row, R.id.txt_status));
        // This field shows the position name from the posted position JSON, not a date.
        assertEquals("施工部位:卷材工", text(row, R.id.txt_date));
        assertEquals("上海市上海市浦东新区世纪大道1号", text(row, R.id.txt_location));

        ongoing.performItemClick(row, 0, 0);
        // `AppHost.follow` returns the activity that the click started from MainAct.
        BuildDetaliAct detail = AppHost.follow(main);
        assertTrue(AppHost.until(() -> "屋面防水翻新".equals(text(detail, R.id.txt_name)), 10));
        // Type, leak count and headcount come from `projectTypeId`, `leakSum` (3) and `number` (5)
        // as posted by `published`.
        assertEquals("堵漏", text(detail, R.id.txt_type));
        assertEquals("3个", text(detail, R.id.txt_leak_sum));
        assertEquals("5人", text(detail, R.id.txt_people));
        assertEquals("线上结算", text(detail, R.id.txt_settlement_mode));
        assertEquals("2026-12-20  至  2026-12-30", text(detail, R.id.txt_time));
        ((AdapterView<?>) detail.findViewById(R.id.gd_now)).performItemClick(null, 0, 0);
        ImageAct image = AppHost.follow(detail);
        assertEquals(1, image.getIntent().getStringArrayListExtra("list").size());

        AppHost.tap(detail, R.id.btn_see);
        EnlistAct enlist = AppHost.follow(detail);
        assertEquals("报名管理", text(enlist, R.id.view_simple_title_txt_title));

        // The add button leads to category choice. Pressing `btn_v1` there starts IssueAct, which
        // is checked by class name only.
        main.findViewById(R.id.iv_add).performClick();
        ChoiceItemAct choice = AppHost.follow(main);
        assertEquals("请选择项目分类", text(choice, R.id.view_simple_title_txt_title));
        AppHost.tap(choice, R.id.btn_v1);
        assertEquals(IssueAct.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applicantsPreHiredOrTurnedDownFromTab3() throws Exception {
        String boss = loggedIn("13900000050", "吴经理", "secret50");
        String project = published(boss, "外墙防水", "2");
        String first = signedUp(project, "13900000150", "郑师傅");
        String second = signedUp(project, "13900000151", "王师傅");

        EnlistAct enlist = enlistFromTab3();
        View applied = page(enlist, 0);
        ListView lv = applied.findViewById(R.id.lv_enlist);
        // Waiting on child count rather than adapter count makes sure rows are laid out before
        // `getChildAt` is used.
        assertTrue(AppHost.until(() -> lv.getChildCount() == 2, 10));
        assertEquals("姓名：郑师傅", text(lv.getChildAt(0), R.id.txt_name));
        assertEquals("预录用", text(applied, R.id.txt_right));

        applied.findViewById(R.id.txt_right).performClick();
        // Pressing the action with nothing ticked is refused with a toast.
        assertTrue(AppHost.until(() -> "请先选择".equals(ShadowToast.getTextOfLatestToast()), 10));
        lv.getChildAt(0).findViewById(R.id.cb_state).performClick();
        // The counter reads ticked over total: 1 of the 2 applicants.
        assertEquals("已选择1/2", text(applied, R.id.txt_num));
        applied.findViewById(R.id.txt_right).performClick();
        assertTrue(AppHost.until(() -> "预录用成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The pre-hired sign-up gets flag 6 and leaves the applied list, so one row remains.
        assertEquals(6, enrollFlag(first));
        assertEquals(1, lv.getAdapter().getCount());

        // Lets the list redraw, so that child 0 is now the remaining applicant.
        AppHost.idle(0);
        lv.getChildAt(0).findViewById(R.id.cb_state).performClick();
        applied.findViewById(R.id.txt_left).performClick();
        // The left action refuses the applicant, which the backend records as flag 11.
        assertTrue(AppHost.until(() -> enrollFlag(second) == 11, 10));

        // Recreating the activity checks that page 0's button label is rebuilt.
        EnlistAct again = (EnlistAct) AppHost.controllerOf(enlist).recreate().get();
        assertEquals("预录用", text(page(again, 0), R.id.txt_right));
    }

    @Test
    public void homeProjectApplicantHiredAtOnceFromItsDetail() throws Exception {
        String boss = loggedIn("13900000049", "韦女士", "secret49");
        // Type "1" publishes a home project; its row opens HouseDetaliAct, and its applicants are
        // hired outright.
        String project = published(boss, "厨房防水维修", "1");
        String worker = signedUp(project, "13900000149", "许师傅");

        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        AppHost.tap(main, R.id.tb_3);
        ListView ongoing = list(main, R.id.lv_recruit_make, 0);
        assertTrue(AppHost.until(() -> ongoing.getChildCount() == 1, 10));
        ongoing.performItemClick(ongoing.getChildAt(0), 0, 0);
        HouseDetaliAct detail = AppHost.follow(main);
        assertTrue(AppHost.until(() -> "厨房防水维修".equals(text(detail, R.id.txt_name)), 10));
        assertEquals("200m²", text(detail, R.id.txt_other_areas));
        AppHost.tap(detail, R.id.btn_see);
        EnlistAct enlist = AppHost.follow(detail);
        settle();
        // This project's applicant screen has three tabs, and page 0's action hires directly
        // instead of pre-hiring.
        assertEquals(3, ((TabLayout) enlist.findViewById(R.id.tabLayout)).getTabCount());
        View applied = page(enlist, 0);
        assertEquals("录用", text(applied, R.id.txt_right));
        // Select-all ticks the single applicant, and hiring moves its sign-up straight to flag 2.
        applied.findViewById(R.id.cb_state_all).performClick();
        applied.findViewById(R.id.txt_right).performClick();
        assertTrue(AppHost.until(() -> "录用成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(2, enrollFlag(worker));
    }

    @Test
    public void hireWaitsForAPaymentVoucherAndItsReview() throws Exception {
        String boss = loggedIn("13900000051", "冯经理", "secret51");
        String project = published(boss, "地库堵漏", "2");
        String worker = signedUp(project, "13900000152", "陈师傅");
        // Pre-employs the worker through the API with type "2", so the pre-hired page starts with
        // one row.
        post("api/Project/Preemploy", "systemuserid", boss, "projectId", project, "signUp", worker, "type", "2");

        EnlistAct enlist = enlistFromTab3();
        View preHired = page(enlist, 1);
        ListView lv = preHired.findViewById(R.id.lv_enlist);
        assertTrue(AppHost.until(() -> lv.getCount() == 1, 10));
        assertEquals("录用", text(preHired, R.id.txt_right));
        preHired.findViewById(R.id.cb_state_all).performClick();
        preHired.findViewById(R.id.txt_right).performClick();
        // Hiring a pre-hired applicant without a reviewed voucher opens a payment choice.
        // `dialogWith` waits for the dialog holding `txt_up`.
        View pay = dialogWith(R.id.txt_up);
        AppHost.tapText(pay, "支付宝");
        // The other payment option only shows a toast and leaves the dialog open.
        assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.txt_up).performClick();
        PayOffAct payOff = AppHost.follow(enlist);
        // PayOffAct gets the sign-up id. The payee and amount (`totaAmount` 5000 from `published`)
        // load asynchronously.
        assertEquals(worker, payOff.getIntent().getStringExtra("signUp"));
        assertTrue(AppHost.until(() -> "示例平台结算账户".equals(text(payOff, R.id.tv_payee)), 10));
        assertEquals("￥5000", text(payOff, R.id.tv_payables));

        AppHost.tap(payOff, R.id.txt_submit);
        // Submitting without a picture is refused.
        assertEquals("请上传支付凭证", ShadowToast.getTextOfLatestToast());
        // Adds a picture to the voucher grid.
        PublishTest.photo(payOff, R.id.gd_picture);
        AppHost.type(payOff, R.id.ed_dis, "已转账5000元");
        AppHost.tap(payOff, R.id.txt_submit);
        assertTrue(AppHost.until(payOff::isFinishing, 10));
        // Vouchers are appended, so the newest is last. Flag 1 is its state before review.
        JsonObject voucher = backend.table("vouchers").get(backend.table("vouchers").size() - 1);
        assertEquals("已转账5000元", voucher.get("Remark").getAsString());
        assertEquals(1, voucher.get("Flag").getAsInt());
        // Hands PayOffAct's result back to EnlistAct so that it reloads its pages.
        shadowOf(enlist).receiveResult(payOff.getIntent(), shadowOf(payOff).getResultCode(), shadowOf(payOff).getResultIntent());
        settle();

        preHired.findViewById(R.id.cb_state_all).performClick();
        preHired.findViewById(R.id.txt_right).performClick();
        // While the voucher is still at flag 1 the hire is refused, and the sign-up stays at 6.
        assertTrue(AppHost.until(() -> "支付凭证待审核".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(6, enrollFlag(worker));

        // Approving the voucher (flag 2) through the admin route lets the same button hire. The
        // earlier selection is still ticked, so it is not ticked again.
        post("admin/voucher/review", "id", voucher.get("Id").getAsString(), "flag", "2");
        preHired.findViewById(R.id.txt_right).performClick();
        assertTrue(AppHost.until(() -> "录用成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(2, enrollFlag(worker));
    }

    @Test
    public void offlineSettlementHiresWithoutAVoucherAndFiguresAreShown() throws Exception {
        String boss = loggedIn("13900000052", "褚经理", "secret52");
        String project = published(boss, "水池防水", "2");
        String worker = signedUp(project, "13900000153", "卫师傅");
        String lapsed = signedUp(project, "13900000154", "蒋师傅");
        post("api/Project/Preemploy", "systemuserid", boss, "projectId", project, "signUp", worker, "type", "2");
        // Type "1" here is the sign-up that the figures dialog counts as lapsed. Only the type "2"
        // worker is listed on the pre-hired page.
        post("api/Project/Preemploy", "systemuserid", boss, "projectId", project, "signUp", lapsed, "type", "1");

        EnlistAct enlist = enlistFromTab3();
        View preHired = page(enlist, 1);
        assertTrue(AppHost.until(() -> ((ListView) preHired.findViewById(R.id.lv_enlist)).getCount() == 1, 10));
        preHired.findViewById(R.id.cb_state_all).performClick();
        preHired.findViewById(R.id.txt_right).performClick();
        dialogWith(R.id.txt_up).findViewById(R.id.txt_up).performClick();
        PayOffAct payOff = AppHost.follow(enlist);
        // PayOffAct's right title button opens the offline settlement agreement instead of a
        // voucher upload.
        payOff.findViewById(R.id.view_simple_title_txt_right).performClick();
        OfflineSettlementAct offline = AppHost.follow(payOff);
        assertEquals("免责协议", text(offline, R.id.view_simple_title_txt_title));
        AppHost.tap(offline, R.id.txt_submit);
        assertTrue(AppHost.until(offline::isFinishing, 10));
        // Project ids start at 1 and rows are appended, so id − 1 is the project's row. Submitting
        // changes `settlementMode` from the posted "1" to "2".
        assertEquals("2", backend.table("projects").get(Integer.parseInt(project) - 1).get("settlementMode").getAsString());
        // Results travel up one level at a time. The agreement's result finishes PayOffAct, whose
        // own result then reaches EnlistAct.
        shadowOf(payOff).receiveResult(offline.getIntent(), shadowOf(offline).getResultCode(), shadowOf(offline).getResultIntent());
        assertTrue(payOff.isFinishing());
        shadowOf(enlist).receiveResult(payOff.getIntent(), shadowOf(payOff).getResultCode(), shadowOf(payOff).getResultIntent());

        ListView lv = preHired.findViewById(R.id.lv_enlist);
        assertTrue(AppHost.until(() -> lv.getChildCount() == 1, 10));
        settle();
        View tick = lv.getChildAt(0).findViewById(R.id.cb_state);
        // After the switch to offline settlement the row's tick box is shown, so this applicant
        // can be hired without a voucher.
        assertTrue(tick.isShown());
        tick.performClick();
        assertEquals("已选择1/1", text(preHired, R.id.txt_num));
        preHired.findViewById(R.id.txt_right).performClick();
        assertTrue(AppHost.until(() -> "录用成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(2, enrollFlag(worker));

        // Page 2 lists hired workers; selecting it in the pager lets its count load.
        View hired = page(enlist, 2);
        ((android.support.v4.view.ViewPager) enlist.findViewById(R.id.vp_content)).setCurrentItem(2);
        assertTrue(AppHost.until(() -> "已录用1人".equals(text(hired, R.id.txt_num)), 10));
        hired.findViewById(R.id.txt_right).performClick();
        View figures = dialogWith(R.id.tv_ok);
        // The figures are: 5 planned (`number` from `published`), 1 hired, and 1 lapsed (the type
        // "1" pre-hire).
        assertEquals("计划招5人", text(figures, R.id.tv_number));
        assertEquals("已录用1人", text(figures, R.id.tv_employment));
        assertEquals("失效1人", text(figures, R.id.tv_invalid));
    }

    @Test
    public void hiredWorkerRatedAfterTheProjectEndsAndTheRatingSeen() throws Exception {
        String boss = loggedIn("13900000054", "蒋经理", "secret54");
        String project = published(boss, "车库顶板防水", "2");
        String worker = signedUp(project, "13900000155", "沈师傅");
        // Marks the worker as paid offline, pre-employs with type "3" and ends the project with
        // flag 5. The project then sits on the ended list, ready to rate.
        post("api/Project/OfflinePayment", "systemuserid", boss, "projectId", project, "signUp", worker);
        post("api/Project/Preemploy", "systemuserid", boss, "projectId", project, "signUp", worker, "type", "3");
        post("admin/project/flag", "id", project, "flag", "5");

        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        AppHost.tap(main, R.id.tb_3);
        // Index 1 is the ended page's list.
        ListView ended = list(main, R.id.lv_recruit_make, 1);
        assertTrue(AppHost.until(() -> ended.getChildCount() == 1, 10));
        assertEquals("已完工", text(ended.getChildAt(0), R.id.txt_status));
        ended.getChildAt(0).findViewById(R.id.txt_evaluate).performClick();
        EvaluateList rated = AppHost.follow(main);
        ListView hired = rated.findViewById(R.id.lv);
        assertTrue(AppHost.until(() -> hired.getChildCount() == 1, 10));
        assertEquals("姓名：沈师傅", text(hired.getChildAt(0), R.id.txt_name));
        assertEquals("评价", text(hired.getChildAt(0), R.id.txt_evaluate));

        hired.getChildAt(0).findViewById(R.id.txt_evaluate).performClick();
        EvaluateDetailAct rate = AppHost.follow(rated);
        ListView items = rate.findViewById(R.id.lv);
        // Three scoring items load first; publishing with no text is then refused.
        assertTrue(AppHost.until(() -> items.getCount() == 3, 10));
        AppHost.tap(rate, R.id.btn_publish);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        AppHost.type(rate, R.id.ed_publish, "按期完工，质量好");
        // The choice `radio_rat2` is saved as Grade 0, and the first item's score is saved as 5.
        rate.findViewById(R.id.radio_rat2).performClick();
        AppHost.tap(rate, R.id.btn_publish);
        assertTrue(AppHost.until(rate::isFinishing, 10));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject evaluation = backend.table("evaluations").get(backend.table("evaluations").size() - 1);
        assertEquals(worker, evaluation.get("EnrollId").getAsString());
        assertEquals(0, evaluation.get("Grade").getAsInt());
        assertEquals(5, evaluation.getAsJsonArray("Info").get(0).getAsJsonObject().get("ScoringVlaue").getAsInt());

        // Cycling EvaluateList through stop and restart makes it reload, after which the row's
        // button reads as viewing the rating.
        AppHost.controllerOf(rated).pause().stop().restart().start().resume();
        assertTrue(AppHost.until(() -> hired.getChildCount() == 1 && "查看评价".equals(text(hired.getChildAt(0), R.id.txt_evaluate)), 10));
        hired.getChildAt(0).findViewById(R.id.txt_evaluate).performClick();
        EvaluateDetailSeeAct seen = AppHost.follow(rated);
        assertTrue(AppHost.until(() -> "按期完工，质量好".equals(text(seen, R.id.tv_publish)), 10));
        // The view screen checks the radio button matching the saved grade and lists the same
        // three items.
        assertEquals(R.id.radio_rat2, ((RadioGroup) seen.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertEquals(3, ((ListView) seen.findViewById(R.id.lv)).getCount());
    }

    // ---- helpers ----

    /** A project published by a user as IssueAct (type "2") or HouseIssueAct (type "1") sends it; its id. */
    static String published(String userId, String name, String type) throws IOException {
        // Type "1" goes to the family-project route and any other type to the release route. All
        // other fields are fixed: 5 planned workers, total 5000, and one picture at the backend's
        // own static path and port.
        JsonObject reply = post("1".equals(type) ? "api/Recruitment/GetReleaseFamilyProject" : "api/Recruitment/ReleaseProject",
                "systemuserid", userId, "projectTypeId", "1", "name", name,
                "position", "[{\"positionId\":101,\"positionName\":\"卷材工\"}]", "startDate", "2026-12-20", "endDate", "2026-12-30",
                "useProvinceId", "310000", "useCityId", "310100", "useDistrictId", "310115", "useDetailedAddress", "世纪大道1号",
                "coilArea", "200", "coatingArea", "0", "otherAreas", "0", "totaAmount", "5000", "mode", "1", "number", "5",
                "settlementMode", "1", "contact", "联系人", "contactPhone", "13900000000", "leakSum", "3",
                "settlementType", "1", "singlePrice", "50",
                "picture", "[{\"Url\":\"http://127.0.0.1:" + backend.port() + "/static/site.png\",\"Type\":\"1\"}]");
        // Code 1 is the backend's success value. Projects are appended, so the new id is read from
        // the last row.
        assertEquals(1, reply.get("code").getAsInt());
        List<JsonObject> all = backend.table("projects");
        return all.get(all.size() - 1).get("Id").getAsString();
    }

    /** A worker registered and signed up for a project as ClauseBasicInfoFm sends it; the sign-up's id. */
    static String signedUp(String project, String phone, String name) throws IOException {
        // `registered` creates the worker's account. The sign-up is a one-person quote of 100 with
        // no team.
        String worker = registered(phone, name, "secret");
        JsonObject reply = post("api/Project/SignUp", "systemuserid", worker, "id", project, "type", "1",
                "selectusers", "[]", "quote", "100", "teamid", "0");
        assertEquals(1, reply.get("code").getAsInt());
        // Sign-ups are appended, so the last row is the one just made.
        List<JsonObject> all = backend.table("enrolls");
        return all.get(all.size() - 1).get("Id").getAsString();
    }

    /**
     * Linear search by Id over the enrolls table. An unknown id fails the test instead of
     * returning a default.
     */
    static int enrollFlag(String enroll) {
        for (JsonObject e : backend.table("enrolls")) {
            if (e.get("Id").getAsString().equals(enroll)) {
                return e.get("Flag").getAsInt();
            }
        }
        throw new AssertionError("no sign-up " + enroll);
    }

    /** EnlistAct from the 报名管理 button of the first project row on tab 3. */
    static EnlistAct enlistFromTab3() {
        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        AppHost.tap(main, R.id.tb_3);
        ListView ongoing = list(main, R.id.lv_recruit_make, 0);
        // Takes the first row, so callers with a single ongoing project reach that project.
        assertTrue(AppHost.until(() -> ongoing.getChildCount() > 0, 10));
        ongoing.getChildAt(0).findViewById(R.id.txt_sign_up).performClick();
        EnlistAct enlist = AppHost.follow(main);
        // Lets the pager and its fragments finish loading before pages are read.
        settle();
        return enlist;
    }

    /** The window of the dialog on screen that holds a view of that id, once one shows. */
    static View dialogWith(int id) {
        // A one-element array lets the lambda record what it found, because captured locals must
        // be effectively final.
        Dialog[] shown = {null};
        assertTrue(AppHost.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // When several shown dialogs hold the id, the last one in `getShownDialogs` order
                // wins. `isShowing` skips dismissed dialogs that are still listed.
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        }, 10));
        return shown[0].getWindow().getDecorView();
    }

    /** The view of EnlistAct's page n (0 已报名, 1 预录用, …). */
    static View page(EnlistAct enlist, int n) {
        // Relies on the fragment manager listing the pages in tab order. An n beyond the page
        // count throws IndexOutOfBoundsException.
        List<Fragment> pages = enlist.getSupportFragmentManager().getFragments();
        return pages.get(n).getView();
    }

    /** The n-th list of that id on the screen (pages of a ViewPager are all laid out). */
    static ListView list(Activity activity, int id, int n) {
        // The counter only advances on lists with the requested id, because `&&` short-circuits.
        // The n-th match in `AppHost.find`'s traversal order is returned; n = 1 skips the first
        // match.
        int[] seen = {0};
        ListView found = AppHost.find(activity.getWindow().getDecorView(), ListView.class,
                lv -> lv.getId() == id && seen[0]++ == n);
        // The message names the index that had no match.
        assertTrue("no list " + n, found != null);
        return found;
    }
}
