/*
 * Drives the MVP certification, bank-card and profile screens end to end under Robolectric against
 * the in-process backend. Tests log a user in and walk from the MVP Me tab into PersonalCerAct,
 * settings or the profile form. For each form they check the toast each refused submit raises,
 * then the row the backend stores for an accepted one. Rejections are posted with review() against
 * stored submissions, and the screens are then brought back with backToScreen so they reload.
 * Picture fields go through photo(), which plays the ActionSheet, PhotographAct and the picker in
 * turn and returns the uploaded URL that stored rows must contain.
 */
package com.obtato.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.act.WechatSucAct;
import com.obtato.live.mvp.act.AddBankCardAct;
import com.obtato.live.mvp.act.AuthenticationAct;
import com.obtato.live.mvp.act.BankCardListAct;
import com.obtato.live.mvp.act.EnterPriseFailAct;
import com.obtato.live.mvp.act.FundAct;
import com.obtato.live.mvp.act.MainAct;
import com.obtato.live.mvp.act.PersonalCerAct;
import com.obtato.live.mvp.act.RealCerAct;
import com.obtato.live.mvp.act.SafeAct;
import com.obtato.live.mvp.act.SafeListAct;
import com.obtato.live.mvp.act.WaterProofAct;
import com.obtato.live.mvp.act.WaterProofListAct;
import com.obtato.live.mvp.act.set.SetAct;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.tapToOpen;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static com.obtato.live.CertTest.assertChecks;
import static com.obtato.live.CertTest.backToScreen;
import static com.obtato.live.CertTest.only;
import static com.obtato.live.CertTest.review;
import static com.obtato.live.CertTest.rows;
import static com.obtato.live.CertTest.says;
import static com.obtato.live.CertTest.submit;
import static com.obtato.live.CertTest.typed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U18: the MVP twins of the certification and bank-card screens (jobs 18-29) and of the profile (job 12). */
public class MvpCertTwinsTest extends AppTest {

    /**
     * Runs after every test so the sign-in stub properties set by the linked-account test never
     * reach later tests; the no-account test relies on them being absent.
     */
    @After
    public void noSignInAccount() {
        System.clearProperty("stub.signin.openid");
        System.clearProperty("stub.signin.nickname");
        System.clearProperty("stub.signin.alipay.authcode");
    }

    @Test
    public void realNameSubmittedThroughTheTwinAndShownPending() throws Exception {
        // loggedIn returns the user's id, which every stored-row lookup below filters on.
        String id = loggedIn("13700000018", "赵工", "secret18");
        PersonalCerAct cer = personalCer("13700000018");
        assertEquals("未认证", text(cer, R.id.txt_real_state));
        RealCerAct real = tapToOpen(cer, R.id.lin_real_name);
        type(real, R.id.et_name, "赵大勇");
        type(real, R.id.ev_number, "110101199001011234");
        // Each photo call returns the URL its upload produced, so the stored front and back
        // pictures can be matched exactly below.
        String front = photo(real, R.id.iv_due);
        String back = photo(real, R.id.iv_reverse);
        tap(real, R.id.tv_ok);
        // The form finishes only after the backend has accepted the submission, so waiting for
        // isFinishing orders the row lookup after the upload.
        assertTrue(AppHost.until(real::isFinishing, 10));

        // only() expects exactly one idcards row for this user, so a duplicate submission would
        // also fail here.
        JsonObject card = only("idcards", id);
        assertEquals("赵大勇", card.get("Name").getAsString());
        assertEquals(front, card.get("CertificatePicture").getAsString());
        assertEquals(back, card.get("CertificatePictureBk").getAsString());
        // Resuming the certification screen makes it fetch its states again, so the new pending
        // label comes from the backend.
        backToScreen(cer);
        assertEquals("待审核", text(cer, R.id.txt_real_state));
        RealCerAct shown = tapToOpen(cer, R.id.lin_real_name);
        assertEquals("赵大勇", text(shown, R.id.et_name));
        // With a submission pending, the form reopens showing the stored name with the field
        // disabled.
        assertFalse(shown.findViewById(R.id.et_name).isEnabled());
    }

    @Test
    public void realNameTwinRefusesEachMissingField() throws Exception {
        String id = loggedIn("13700000118", "钱工", "secret118");
        RealCerAct real = tapToOpen(personalCer("13700000118"), R.id.lin_real_name);
        // assertChecks pairs each expected toast with the step that clears it: a 17-digit number
        // still trips the format check, the 18-digit one passes, then the front and back pictures
        // are demanded in that order.
        assertChecks(real, R.id.tv_ok,
                says("请输入姓名"), typed(R.id.et_name, "钱多"),
                says("请输入身份证号码"), typed(R.id.ev_number, "11010119900101123"),
                says("请输入正确身份证号码"), typed(R.id.ev_number, "110101199001011234"),
                says("请上传正面图片"), (form, submit) -> photo(form, R.id.iv_due),
                says("请上传反面图片"));
        // None of the refused submits may have reached the backend.
        assertTrue(rows("idcards", id).isEmpty());
    }

    @Test
    public void rejectedRealNameShowsItsReasonInTheTwin() throws Exception {
        String id = loggedIn("13700000027", "孙工", "secret27");
        // The submission is posted straight to the backend, skipping the form, so only the
        // rejected display is under test here.
        submit(id, "Authentication/UpLoadUserIDCard", "name", "孙一", "number", "110101199001011234", "img", "a", "imgBk", "b");
        // Status 3 with a reason is what the certification screen then shows as not passed, and
        // the same reason text appears on the failure screen.
        review("idcard", id, 3, "照片模糊");
        PersonalCerAct cer = personalCer("13700000027");
        assertEquals("审核不通过", text(cer, R.id.txt_real_state));
        AuthenticationAct why = tapToOpen(cer, R.id.lin_real_name);
        assertEquals("照片模糊", text(why, R.id.tv_remark));
        // Unlike the pending case, the form opened from the failure screen is editable again.
        RealCerAct again = tapToOpen(why, R.id.btn_next);
        assertTrue(again.findViewById(R.id.et_name).isEnabled());
    }

    @Test
    public void weChatAndAlipayLinkedThroughTheTwin() throws Exception {
        String id = loggedIn("13700000019", "李工", "secret19");
        // These properties feed the sign-in stubs; the openid and nickname must end up on the
        // stored user, and the auth code on the Alipay field.
        System.setProperty("stub.signin.openid", "wx-open-1319");
        System.setProperty("stub.signin.nickname", "老李");
        System.setProperty("stub.signin.alipay.authcode", "auth-code-1320");
        PersonalCerAct cer = personalCer("13700000019");
        assertEquals("未认证", text(cer, R.id.tv_weixin));
        tap(cer, R.id.lin_weixin);
        // The label changes only once the backend answers, so the test polls with AppHost.until
        // instead of reading it at once.
        assertTrue(AppHost.until(() -> "已认证".equals(text(cer, R.id.tv_weixin)), 10));
        assertEquals("微信认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-open-1319", storedUser(id).get("WeChatOpenId").getAsString());
        assertEquals("老李", storedUser(id).get("WeChatNickName").getAsString());

        tap(cer, R.id.ll_alipay);
        assertTrue(AppHost.until(() -> "已认证".equals(text(cer, R.id.txt_alipay_state)), 10));
        assertEquals("auth-code-1320", storedUser(id).get("AlipayAuthCode").getAsString());
        // Returning to the screen reloads it, so both labels must come from stored state rather
        // than from the labels set in place.
        backToScreen(cer);
        assertEquals("已认证", text(cer, R.id.tv_weixin));
        assertEquals("已认证", text(cer, R.id.txt_alipay_state));
    }

    @Test
    public void weChatAndAlipayWithoutAnAccountLinkNothingInTheTwin() throws Exception {
        // No stub properties are set here, so both sign-ins have no account to link.
        String id = loggedIn("13700000119", "周工", "secret119");
        PersonalCerAct cer = personalCer("13700000119");
        tap(cer, R.id.lin_weixin);
        assertTrue(AppHost.until(() -> "微信认证失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        tap(cer, R.id.ll_alipay);
        assertTrue(AppHost.until(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        // settle lets any outstanding backend answers land before the unchanged state is read.
        settle();
        assertEquals("未认证", text(cer, R.id.tv_weixin));
        // A failed WeChat link leaves no openid key at all, while the Alipay flag stays stored as
        // 0.
        assertFalse(storedUser(id).has("WeChatOpenId"));
        assertEquals(0, storedUser(id).get("AlipayAuthentication").getAsInt());
    }

    @Test
    public void emailSubmittedThroughTheTwin() throws Exception {
        String id = loggedIn("13700000021", "冯工", "secret21");
        PersonalCerAct cer = personalCer("13700000021");
        com.obtato.live.mvp.act.EmailAct email = tapToOpen(cer, R.id.lin_email);
        // An address without a dot after the at sign is refused as malformed; the full address
        // passes the checks but is submitted separately below so its success can be awaited.
        assertChecks(email, R.id.btn_next,
                says("邮箱不能为空"), typed(R.id.ed_number, "feng@example"),
                says("邮箱格式错误"), typed(R.id.ed_number, "feng@example.com"));
        tap(email, R.id.btn_next);
        // The success screen is started only after the backend answers, so its start is polled for
        // before following it.
        assertTrue(AppHost.until(() -> shadowOf(email).peekNextStartedActivity() != null, 10));
        assertTrue(AppHost.follow(email) instanceof WechatSucAct);
        assertEquals("feng@example.com", storedUser(id).get("Email").getAsString());
        // Flag 1 is what the certification screen shows on return as waiting for confirmation.
        assertEquals(1, storedUser(id).get("EmailAuthentication").getAsInt());
        backToScreen(cer);
        assertEquals("待认证", text(cer, R.id.tv_email));
    }

    @Test
    public void waterproofCertificateAddedThroughTheTwinThenRejected() throws Exception {
        String id = loggedIn("13700000022", "陈工", "secret22");
        PersonalCerAct cer = personalCer("13700000022");
        WaterProofListAct list = tapToOpen(cer, R.id.lin_water_proof);
        settle();
        // An empty list shows its placeholder view.
        assertTrue(list.findViewById(R.id.ll_default).isShown());
        WaterProofAct form = tapToOpen(list, R.id.view_simple_title_img_right);
        // Refusals name the first missing input in order: issuing body, then front picture, then
        // back picture.
        assertChecks(form, R.id.txt_submit,
                says("请输入发证机构"), typed(R.id.txt_mechanism, "上海市住建委"),
                says("点击拍摄/上传防水工正面"), (f, submit) -> photo(f, R.id.iv_due),
                says("点击拍摄/上传防水工反面"), (f, submit) -> photo(f, R.id.iv_reverse));
        tap(form, R.id.txt_submit);
        assertTrue(AppHost.until(form::isFinishing, 10));
        assertEquals("上海市住建委", only("usercards", id).get("OrgName").getAsString());

        backToScreen(list);
        // CertTest.row reads row 0 of the reloaded list; a new certificate shows as pending.
        assertEquals("上海市住建委", text(CertTest.row(list, 0), R.id.txt_name));
        assertEquals("待审核", text(CertTest.row(list, 0), R.id.txt_status));
        // Rejects the latest card with a fixed reason and checks that its row now leads to the
        // failure screen and from there back to this form.
        rejected("card", id, list, "防水工证书认证", WaterProofAct.class);
    }

    @Test
    public void insuranceAddedThroughTheTwinThenRejected() throws Exception {
        String id = loggedIn("13700000023", "蒋工", "secret23");
        PersonalCerAct cer = personalCer("13700000023");
        SafeListAct list = tapToOpen(cer, R.id.lin_safe);
        SafeAct form = tapToOpen(list, R.id.view_simple_title_img_right);
        // CertTest.date takes a zero-based month, as the stored strings below show: (2026, 5, 1)
        // is stored as 2026-06-01. An end of (2026, 4, 31), that is 2026-05-31, lies before that
        // start and draws the ordering toast; (2027, 4, 31) becomes 2027-05-31 and passes.
        assertChecks(form, R.id.txt_submit,
                says("请输入保险名称"), typed(R.id.ed_name, "建工意外险"),
                says("请输入有效开始时间"), CertTest.date(R.id.txt_date_start, 2026, 5, 1),
                says("请输入有效结束时间"), CertTest.date(R.id.txt_date_end, 2026, 4, 31),
                says("有效开始时间不能小于有效结束时间,请重新选择"), CertTest.date(R.id.txt_date_end, 2027, 4, 31),
                says("请上传图片"), (f, submit) -> photo(f, R.id.iv_picture));
        tap(form, R.id.txt_submit);
        assertTrue(AppHost.until(form::isFinishing, 10));
        JsonObject safe = only("insurances", id);
        assertEquals("建工意外险", safe.get("Name").getAsString());
        assertEquals("2026-06-01", safe.get("StartDateStr").getAsString());
        assertEquals("2027-05-31", safe.get("EndDateStr").getAsString());

        backToScreen(list);
        assertEquals("建工意外险", text(CertTest.row(list, 0), R.id.txt_name));
        // The certification screen summarises the new insurance as pending once it reloads.
        backToScreen(cer);
        assertEquals("待审核", text(cer, R.id.tv_safe));
        rejected("insurance", id, list, "保险认证", SafeAct.class);
    }

    @Test
    public void bankCardAddedThroughTheTwinsThenDeleted() throws Exception {
        // The returned id keys the bankcards lookups below; the user is created through
        // CertTest.approvedRealName instead of a plain login.
        String id = CertTest.approvedRealName("13700000028", "周工");
        MvpTwinsTest.mvpMe("13700000028");
        BankCardListAct list = MvpTwinsTest.open(BankCardListAct.class);
        settle();
        assertTrue(list.findViewById(R.id.ll_default).isShown());
        AddBankCardAct add = tapToOpen(list, R.id.view_simple_title_img_right);
        assertEquals("只能添加周一的储蓄银行卡", text(add, R.id.tv_name));
        // A four-digit number is caught as incorrect; the sixteen-digit one passes every check.
        assertChecks(add, R.id.txt_submit,
                says("请输入银行名称"), typed(R.id.et_name, "工商银行"),
                says("请输入支行名称"), typed(R.id.et_subbranch, "徐汇支行"),
                says("请输入银行卡号"), typed(R.id.et_card, "6222"),
                says("请输入正确的银行卡号"), typed(R.id.et_card, "6222020000000002"));
        tap(add, R.id.txt_submit);
        assertTrue(AppHost.until(add::isFinishing, 10));
        assertEquals("6222020000000002", only("bankcards", id).get("CardNo").getAsString());

        backToScreen(list);
        // MvpTwinsTest.row lays the RecyclerView out first, since unlaid rows cannot be fetched by
        // position.
        View row = MvpTwinsTest.row(list, 0);
        assertEquals("银行名称:工商银行", text(row, R.id.txt_bank_name));
        assertEquals("卡        号:6222020000000002", text(row, R.id.txt_card_no));
        // The row's menu button deletes the card; the test waits for the bankcards table to empty,
        // then settles so the list can reload to its placeholder.
        row.findViewById(R.id.menu).performClick();
        assertTrue(AppHost.until(() -> rows("bankcards", id).isEmpty(), 10));
        settle();
        assertTrue(list.findViewById(R.id.ll_default).isShown());
    }

    @Test
    public void profileTwinSavesPhotoNameIdAndArea() throws Exception {
        String id = loggedIn("13700000012", "吴工", "secret12");
        MvpTwinsTest.mvpMe("13700000012");
        FundAct fund = MvpTwinsTest.open(FundAct.class);
        // The photo field here is the head area, so the uploaded URL must end up as HeadImage.
        String head = photo(fund, R.id.ll_head);
        type(fund, R.id.ev_id_card, "1101011990");
        // A ten-digit number is refused on save; the 18-digit number clears the check.
        assertChecks(fund, R.id.txt_exit, says("请输入正确身份证号码"), typed(R.id.ev_id_card, "110101199001011234"));
        fund.findViewById(R.id.tv_current).performClick();
        // pickArea(1, 0, 2) selects the entries that end up stored as district 310115, as asserted
        // below.
        ProfileTest.pickArea(1, 0, 2);
        type(fund, R.id.et_address, "世纪大道100号");
        Thread.sleep(1100); // the save button takes one click a second
        tap(fund, R.id.txt_exit);
        assertTrue(AppHost.until(fund::isFinishing, 10));
        JsonObject user = storedUser(id);
        assertEquals(head, user.get("HeadImage").getAsString());
        assertEquals("110101199001011234", user.get("IDCard").getAsString());
        assertEquals("310115", user.get("CurrentDistrictId").getAsString());
        assertEquals("世纪大道100号", user.get("CurrentAddress").getAsString());
    }

    @Test
    public void rejectedQualificationsShowTheirStoredReasonsInTheTwin() throws Exception {
        String id = loggedIn("13700000025", "许经理", "secret25");
        CertTest.submitCompany(id);
        // The company certificate is approved first, with status 2 and no reason, before the two
        // qualifications are submitted and rejected.
        review("company", id, 2, "");
        submit(id, "Authentication/UpLoadConstructionAuthentication", "id", "0", "orgname", "住建委", "name", "资质", "img", "a");
        review("construction", id, 3, "资质等级与证书不符");
        submit(id, "Authentication/UpLoadProductAuthentication", "id", "0", "orgname", "应急局", "name", "安许证", "img", "b");
        review("product", id, 3, "证书已过期");

        // failure(2) and failure(3) open the failure screen for the construction and the product
        // qualification respectively, as the asserted titles show.
        EnterPriseFailAct build = failure(2);
        assertEquals("建筑业企业资质认证", text(build, R.id.view_simple_title_txt_title));
        assertEquals("资质等级与证书不符", text(build, R.id.tv_remark));
        Activity again = tapToOpen(build, R.id.btn_next);
        assertTrue(again instanceof com.obtato.live.act.BuildAct);
        // Handing RESULT_OK back from the reopened form makes the failure screen finish itself.
        shadowOf(build).receiveResult(again.getIntent(), Activity.RESULT_OK, null);
        assertTrue(build.isFinishing());
        EnterPriseFailAct product = failure(3);
        assertEquals("安全生产认证", text(product, R.id.view_simple_title_txt_title));
        assertEquals("证书已过期", text(product, R.id.tv_remark));
    }

    @Test
    public void mvpSettingsOpenBankCardsOnlyAfterAnApprovedRealName() throws Exception {
        String id = loggedIn("13700000128", "吕工", "secret128");
        SetAct set = MvpTwinsTest.open(SetAct.class);
        // Each refused call checks the toast for one stage in turn: nothing submitted, pending,
        // then rejected.
        refused(set, "请先实名认证");
        submit(id, "Authentication/UpLoadUserIDCard", "name", "吕一", "number", "110101199001011234", "img", "a", "imgBk", "b");
        refused(set, "实名认证审核中，请耐心等待");
        review("idcard", id, 3, "照片模糊");
        refused(set, "实名认证失败，请重新认证");
        submit(id, "Authentication/UpLoadUserIDCard", "name", "吕一", "number", "110101199001011234", "img", "a", "imgBk", "b");
        // Only after a second submission is approved does the tap start the bank card list.
        review("idcard", id, 2, "");
        tap(set, R.id.txt_bank_card);
        assertTrue(AppHost.until(() -> shadowOf(set).peekNextStartedActivity() != null, 10));
        assertTrue(AppHost.follow(set) instanceof com.obtato.live.act.BankCardListAct);
    }

    /** Tapping 银行卡 shows this toast once the backend answers, and opens nothing. */
    static void refused(Activity set, String toast) {
        // Clearing first stops a toast left from an earlier stage with the same text from
        // satisfying the wait.
        ShadowToast.reset();
        tap(set, R.id.txt_bank_card);
        assertTrue(toast, AppHost.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10));
        // Nothing may have been queued to start; peek reads the queue without consuming it.
        assertEquals(null, shadowOf(set).peekNextStartedActivity());
    }

    /** The staff reject the user's latest certificate of a kind: its row opens the failure screen with the reason, then the form. */
    static void rejected(String kind, String id, Activity list, String title, Class<?> form) throws Exception {
        // Status 3 with this fixed reason, which is then read back on the failure screen.
        review(kind, id, 3, "证书已过期");
        // Bringing the list back makes it reload, so row 0 reflects the rejection.
        backToScreen(list);
        EnterPriseFailAct why = CertTest.openRow(list, 0);
        assertEquals(title, text(why, R.id.view_simple_title_txt_title));
        assertEquals("证书已过期", text(why, R.id.tv_remark));
        assertTrue(form.isInstance(tapToOpen(why, R.id.btn_next)));
    }

    static EnterPriseFailAct failure(int index) {
        // The index extra selects which qualification's failure the screen shows; callers pass it
        // directly rather than reaching the screen from a list.
        EnterPriseFailAct why = AppHost.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EnterPriseFailAct.class)
                .putExtra("index", index));
        // settle lets the screen's backend request complete before callers read its title and
        // reason.
        settle();
        return why;
    }

    /** The MVP PersonalCerAct, opened from the MVP main screen's Me tab once it shows the user. */
    static PersonalCerAct personalCer(String phone) {
        MainAct main = MvpTwinsTest.mvpMe(phone);
        tap(main, R.id.lin_personal);
        // follow returns the activity the main screen queued to start.
        PersonalCerAct cer = AppHost.follow(main);
        settle();
        return cer;
    }

    /** Picks the gallery's picture for {@code id} through the ActionSheet and PhotographAct; the uploaded picture's URL. */
    static String photo(Activity form, int id) throws Exception {
        return photo(form, () -> tap(form, id), "从相册选择");
    }

    /**
     * Opens the ActionSheet ({@code sheet}), picks {@code choice} (the gallery's picture or a photo the camera takes), lets
     * PhotographAct upload it and hands its answer back to the form; the uploaded picture's URL.
     */
    static String photo(Activity form, Runnable sheet, String choice) throws Exception {
        // Picture access is granted before PhotographAct asks for it, so no permission prompt
        // intervenes.
        ProfileTest.grantPictureAccess();
        // Empties the queue so that the start read after the choice is the one PhotographAct gets.
        while (shadowOf(form).getNextStartedActivityForResult() != null) {
            // earlier starts (the host keeps one queue for the app) are not PhotographAct's
        }
        sheet.run();
        // The choice is tapped by its text on the latest dialog, which is the ActionSheet the
        // sheet runnable just opened.
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        // Runs the posted work so the form actually records its start of PhotographAct.
        AppHost.idle(0);
        Intent start = shadowOf(form).getNextStartedActivityForResult().intent;
        // Robolectric only records starts, so PhotographAct is created by hand from the recorded
        // intent.
        PhotographAct photo = AppHost.start(start);
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        // A camera capture returns no data: the picture is written to the file named by the
        // EXTRA_OUTPUT URI's last segment under external storage, then a bare RESULT_OK is
        // delivered. A gallery pick instead returns the picture's URI as the result data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(pick.getAction())) {
            Uri output = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
                ProfileTest.picture(out);
            }
            shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, null);
        } else {
            shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ProfileTest.galleryPicture(photo)));
        }
        // PhotographAct finishes only after its upload, so its result intent is complete once
        // isFinishing holds.
        assertTrue(AppHost.until(photo::isFinishing, 10));
        Intent result = shadowOf(photo).getResultIntent();
        // The result is delivered against the form's own start intent, so its result handler
        // matches the request it made.
        shadowOf(form).receiveResult(start, shadowOf(photo).getResultCode(), result);
        AppHost.idle(0);
        while (shadowOf(form).getNextStartedActivity() != null) {
            // the picker PhotographAct started is no start of the form's
        }
        // The URL PhotographAct put in its result, which callers compare with stored fields.
        return result.getStringExtra("url");
    }
}
