/*
 * Exercises the certification screens end to end: each test logs a user in, opens a screen from
 * the Me tab or from settings, fills forms or taps entries, and checks both the UI and the rows
 * the backend holds. Earlier states are put in place by posting straight to the backend (submit,
 * review), so only the screens under test are driven. Form checks are ordered Step lists: each
 * says() taps submit and expects one toast, and the step after it fills what that toast asked for.
 * On most screens state 1 reads 待审核, 2 审核通过 and 3 审核不通过.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.live.act.AddBankCardAct;
import com.obtato.live.act.AuthenticationAct;
import com.obtato.live.act.BankCardListAct;
import com.obtato.live.act.BuildAct;
import com.obtato.live.act.EmailAct;
import com.obtato.live.act.EmailSucAct;
import com.obtato.live.act.EnterPriseAct;
import com.obtato.live.act.EnterPriseFailAct;
import com.obtato.live.act.EnterpriseListAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.PersonalCerAct;
import com.obtato.live.act.RealCerAct;
import com.obtato.live.act.SafeAct;
import com.obtato.live.act.SafeListAct;
import com.obtato.live.act.WaterProofAct;
import com.obtato.live.act.WaterProofListAct;
import com.obtato.live.act.WechatSucAct;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.tapToOpen;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-29: real-name, WeChat, Alipay, email, waterproof-worker, insurance and company certifications, bank cards. */
public class CertTest extends AppTest {

    /**
     * The WeChat and Alipay tests set these properties to give the sign-in an account; clearing
     * them after every test keeps the tests that expect a failed sign-in from picking up a
     * leftover account.
     */
    @After
    public void noSignInAccount() {
        System.clearProperty("stub.signin.openid");
        System.clearProperty("stub.signin.nickname");
        System.clearProperty("stub.signin.alipay.authcode");
    }

    // ---- 18, 27: real name ----

    @Test
    public void realNameSubmittedWithBothPhotosThenShownReadOnly() throws Exception {
        String id = loggedIn("13900000018", "赵师傅", "secret18");
        PersonalCerAct cer = personalCer("13900000018");
        // A user who has just registered has no ID card row, so the label starts unverified.
        assertEquals("未认证", text(cer, R.id.txt_real_state));
        RealCerAct real = tapToOpen(cer, R.id.lin_real_name);
        assertEquals("实名认证", text(real, R.id.view_simple_title_txt_title));
        type(real, R.id.et_name, "赵大勇");
        type(real, R.id.ev_number, "110101199001011234");
        pickPhoto(real, R.id.iv_due);
        pickPhoto(real, R.id.iv_reverse);
        tap(real, R.id.tv_ok);
        // The form finishes only once the upload and submit replies arrive, so finishing marks a
        // completed submission.
        assertTrue(AppHost.until(real::isFinishing, 10));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // only() fails unless the user has exactly one idcards row, so a submit that posted twice
        // would fail here.
        JsonObject card = only("idcards", id);
        assertEquals("赵大勇", card.get("Name").getAsString());
        assertEquals("110101199001011234", card.get("Number").getAsString());
        assertEquals(1, card.get("ApprovalState").getAsInt());
        // Both pictures are fetched back by their stored URLs, proving each upload reached the
        // backend.
        assertTrue(ProfileTest.download(card.get("CertificatePicture").getAsString()).length > 0);
        assertTrue(ProfileTest.download(card.get("CertificatePictureBk").getAsString()).length > 0);

        // PersonalCerAct reloads its states when it comes back to the front; without this replay
        // the label would still read 未认证.
        backToScreen(cer);
        assertEquals("待审核", text(cer, R.id.txt_real_state));
        RealCerAct shown = tapToOpen(cer, R.id.lin_real_name);
        assertEquals("赵大勇", text(shown, R.id.et_name));
        // A pending card reopens as a read-only form whose button shows the state; a tap on the
        // front photo starts a viewer with the stored URL in its "url" extra.
        assertFalse(shown.findViewById(R.id.et_name).isEnabled());
        assertEquals("待审核", text(shown, R.id.tv_ok));
        tap(shown, R.id.iv_due);
        Intent image = shadowOf(shown).getNextStartedActivity();
        assertEquals(card.get("CertificatePicture").getAsString(), image.getStringExtra("url"));
    }

    @Test
    public void realNameFormRefusesEachMissingField() throws Exception {
        String id = loggedIn("13900000118", "钱师傅", "secret118");
        RealCerAct real = tapToOpen(personalCer("13900000118"), R.id.lin_real_name);
        // Each missing field is refused in order; a 17-digit number passes the empty check but
        // gets 请输入正确身份证号码, and the 18-digit one gets past it.
        assertChecks(real, R.id.tv_ok,
                says("请输入姓名"), typed(R.id.et_name, "钱多"),
                says("请输入身份证号码"), typed(R.id.ev_number, "11010119900101123"),
                says("请输入正确身份证号码"), typed(R.id.ev_number, "110101199001011234"),
                says("请上传正面图片"), photo(R.id.iv_due),
                says("请上传反面图片"));
        // No refused tap may have posted anything, so the user still has no card row.
        assertTrue(rows("idcards", id).isEmpty());
    }

    @Test
    public void rejectedRealNameShowsTheReasonAndOpensTheFormAgain() throws Exception {
        String id = loggedIn("13900000027", "孙师傅", "secret27");
        // The card is put in place through the backend and rejected with state 3 and a reason, so
        // only the rejection path runs through the UI.
        submit(id, "Authentication/UpLoadUserIDCard", "name", "孙一", "number", "110101199001011234", "img", "a", "imgBk", "b");
        review("idcard", id, 3, "照片模糊");
        PersonalCerAct cer = personalCer("13900000027");
        assertEquals("审核不通过", text(cer, R.id.txt_real_state));
        // A rejected real name opens AuthenticationAct with the reason instead of the form.
        AuthenticationAct why = tapToOpen(cer, R.id.lin_real_name);
        assertEquals("照片模糊", text(why, R.id.tv_remark));
        RealCerAct again = tapToOpen(why, R.id.btn_next);
        assertTrue(again.findViewById(R.id.et_name).isEnabled());
        type(again, R.id.et_name, "孙一");
        type(again, R.id.ev_number, "110101199001011234");
        pickPhoto(again, R.id.iv_due);
        pickPhoto(again, R.id.iv_reverse);
        tap(again, R.id.tv_ok);
        assertTrue(AppHost.until(again::isFinishing, 10));
        // Hands the form's RESULT_OK back to the reason screen, which must then finish too.
        shadowOf(why).receiveResult(again.getIntent(), Activity.RESULT_OK, null);
        assertTrue(why.isFinishing());
        // Still exactly one row after resubmitting: the backend updates the card, back to state 1
        // with an empty remark.
        assertEquals(1, only("idcards", id).get("ApprovalState").getAsInt());
        assertEquals("", only("idcards", id).get("Remark").getAsString());
    }

    // ---- 19, 20: WeChat and Alipay ----

    @Test
    public void weChatLinkedWithTheSignedInAccount() throws Exception {
        String id = loggedIn("13900000019", "李师傅", "secret19");
        System.setProperty("stub.signin.openid", "wx-open-19");
        System.setProperty("stub.signin.nickname", "老李");
        PersonalCerAct cer = personalCer("13900000019");
        assertEquals("未认证", text(cer, R.id.tv_weixin));
        tap(cer, R.id.lin_weixin);
        // The sign-in and the post that follows it complete later, so the test waits for the label
        // to change.
        assertTrue(AppHost.until(() -> "已认证".equals(text(cer, R.id.tv_weixin)), 10));
        assertEquals("微信认证成功", ShadowToast.getTextOfLatestToast());
        // The openid and nickname from the properties are what reach the user's record.
        assertEquals("wx-open-19", storedUser(id).get("WeChatOpenId").getAsString());
        assertEquals("老李", storedUser(id).get("WeChatNickName").getAsString());
    }

    @Test
    public void weChatWithoutASignInFailsAndLinksNothing() throws Exception {
        String id = loggedIn("13900000119", "周师傅", "secret119");
        PersonalCerAct cer = personalCer("13900000119");
        // With no openid property set the sign-in fails: the test expects the failure toast and no
        // WeChatOpenId on the user.
        tap(cer, R.id.lin_weixin);
        assertTrue(AppHost.until(() -> "微信认证失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals("未认证", text(cer, R.id.tv_weixin));
        assertFalse(storedUser(id).has("WeChatOpenId"));
    }

    @Test
    public void alipayLinkedWithTheAuthCode() throws Exception {
        String id = loggedIn("13900000020", "吴师傅", "secret20");
        System.setProperty("stub.signin.alipay.authcode", "auth-code-20");
        PersonalCerAct cer = personalCer("13900000020");
        assertEquals("未认证", text(cer, R.id.txt_alipay_state));
        tap(cer, R.id.ll_alipay);
        assertTrue(AppHost.until(() -> "已认证".equals(text(cer, R.id.txt_alipay_state)), 10));
        assertEquals("支付宝认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("auth-code-20", storedUser(id).get("AlipayAuthCode").getAsString());
        assertEquals(1, storedUser(id).get("AlipayAuthentication").getAsInt());
    }

    @Test
    public void alipayCancelledSendsNothing() throws Exception {
        String id = loggedIn("13900000120", "郑师傅", "secret120");
        PersonalCerAct cer = personalCer("13900000120");
        tap(cer, R.id.ll_alipay);
        // Without an auth code the Alipay step fails, and AlipayAuthentication stays 0 on the
        // backend.
        assertTrue(AppHost.until(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(0, storedUser(id).get("AlipayAuthentication").getAsInt());
    }

    // ---- 21: email ----

    @Test
    public void emailSubmittedThenLockedWhilePending() throws Exception {
        String id = loggedIn("13900000021", "王师傅", "secret21");
        PersonalCerAct cer = personalCer("13900000021");
        EmailAct email = tapToOpen(cer, R.id.lin_email);
        type(email, R.id.ed_number, "wang.shifu@example.com");
        tap(email, R.id.btn_next);
        assertTrue(AppHost.until(email::isFinishing, 10));
        assertEquals("认证邮件已发送", ShadowToast.getTextOfLatestToast());
        // After a send, the email form starts WechatSucAct, which shows the bound address.
        WechatSucAct sent = AppHost.follow(email);
        assertEquals("已绑定邮箱：wang.shifu@example.com", text(sent, R.id.txt_nick));
        // EmailSucAct is started directly with the nickName extra to check that it words the
        // address the same way.
        EmailSucAct older = AppHost.start(new Intent(sent, EmailSucAct.class).putExtra("nickName", "wang.shifu@example.com"));
        assertEquals("已绑定邮箱：wang.shifu@example.com", text(older, R.id.txt_nick));
        assertEquals("wang.shifu@example.com", storedUser(id).get("Email").getAsString());
        assertEquals(1, storedUser(id).get("EmailAuthentication").getAsInt());

        // While the email waits for review the form reopens locked, its button reading 认证中.
        EmailAct locked = tapToOpen(cer, R.id.lin_email);
        assertFalse(locked.findViewById(R.id.ed_number).isEnabled());
        assertEquals("认证中", text(locked, R.id.btn_next));
        // For email, approval (state 2) reads 已认证 rather than 审核通过.
        review("email", id, 2, "");
        backToScreen(cer);
        assertEquals("已认证", text(cer, R.id.tv_email));
    }

    @Test
    public void emailRefusesAnEmptyOrMalformedAddress() throws Exception {
        String id = loggedIn("13900000121", "冯师傅", "secret121");
        EmailAct email = tapToOpen(personalCer("13900000121"), R.id.lin_email);
        // An empty address gets 邮箱不能为空; "feng@example", which has no dot after the @, gets 邮箱格式错误.
        assertChecks(email, R.id.btn_next,
                says("邮箱不能为空"), typed(R.id.ed_number, "feng@example"),
                says("邮箱格式错误"));
        assertEquals(0, storedUser(id).get("EmailAuthentication").getAsInt());
    }

    // ---- 22, 23: waterproof-worker certificate and insurance ----

    @Test
    public void waterproofCertificateAddedThenApprovedInTheList() throws Exception {
        String id = loggedIn("13900000022", "陈师傅", "secret22");
        WaterProofListAct list = tapToOpen(personalCer("13900000022"), R.id.lin_water_proof);
        // ll_default is the list's empty placeholder; it is checked once the list request has been
        // answered.
        settle();
        assertTrue(list.findViewById(R.id.ll_default).isShown());
        // The title bar's right image opens a blank form for a new certificate.
        WaterProofAct form = tapToOpen(list, R.id.view_simple_title_img_right);
        type(form, R.id.txt_mechanism, "上海市住建委");
        pickPhoto(form, R.id.iv_due);
        pickPhoto(form, R.id.iv_reverse);
        tap(form, R.id.txt_submit);
        assertTrue(AppHost.until(form::isFinishing, 10));
        JsonObject card = only("usercards", id);
        assertEquals("上海市住建委", card.get("OrgName").getAsString());
        assertEquals(1, card.get("ApprovalState").getAsInt());

        // Approving makes the row read 审核通过, and the user's CardSum reads 1.
        review("card", id, 2, "");
        backToScreen(list);
        View row = row(list, 0);
        assertEquals("上海市住建委", text(row, R.id.txt_name));
        assertEquals("审核通过", text(row, R.id.txt_status));
        assertEquals(1, storedUser(id).get("CardSum").getAsInt());
        // An approved row opens its form read-only, with the state on the submit button.
        WaterProofAct shown = openRow(list, 0);
        assertEquals("审核通过", text(shown, R.id.txt_submit));
        assertFalse(shown.findViewById(R.id.txt_mechanism).isEnabled());
    }

    @Test
    public void waterproofFormRefusesEachMissingField() throws Exception {
        String id = loggedIn("13900000122", "褚师傅", "secret122");
        WaterProofListAct list = tapToOpen(personalCer("13900000122"), R.id.lin_water_proof);
        WaterProofAct form = tapToOpen(list, R.id.view_simple_title_img_right);
        assertChecks(form, R.id.txt_submit,
                says("请输入发证机构"), typed(R.id.txt_mechanism, "住建委"),
                says("点击拍摄/上传防水工正面"), photo(R.id.iv_due),
                says("点击拍摄/上传防水工反面"));
        assertTrue(rows("usercards", id).isEmpty());
    }

    @Test
    public void rejectedWaterproofCertificateShowsTheReasonAndOpensANewForm() throws Exception {
        String id = loggedIn("13900000222", "卫师傅", "secret222");
        // Puts a certificate in place and rejects it, so the list has one rejected row to open.
        submit(id, "Authentication/UpLoadUserCard", "id", "0", "orgname", "住建委", "img", "a", "imgBk", "b");
        review("card", id, 3, "证书已过期");
        WaterProofListAct list = tapToOpen(personalCer("13900000222"), R.id.lin_water_proof);
        settle();
        assertEquals("审核不通过", text(row(list, 0), R.id.txt_status));
        // A rejected row opens EnterPriseFailAct, titled for this certificate, instead of the
        // form; its btn_next opens an editable form.
        EnterPriseFailAct why = openRow(list, 0);
        assertEquals("防水工证书认证", text(why, R.id.view_simple_title_txt_title));
        assertEquals("证书已过期", text(why, R.id.tv_remark));
        WaterProofAct again = tapToOpen(why, R.id.btn_next);
        assertTrue(again.findViewById(R.id.txt_mechanism).isEnabled());
    }

    @Test
    public void insuranceAddedWithItsDatesAndPicture() throws Exception {
        String id = loggedIn("13900000023", "蒋师傅", "secret23");
        SafeListAct list = tapToOpen(personalCer("13900000023"), R.id.lin_safe);
        SafeAct form = tapToOpen(list, R.id.view_simple_title_img_right);
        type(form, R.id.ed_name, "建工意外险");
        // DatePicker months count from 0, so (2026, 0, 5) is 5 January, shown as 2026-01-05.
        pickDate(form, R.id.txt_date_start, 2026, 0, 5);
        pickDate(form, R.id.txt_date_end, 2027, 0, 4);
        assertEquals("2026-01-05", text(form, R.id.txt_date_start));
        pickPhoto(form, R.id.iv_picture);
        tap(form, R.id.txt_submit);
        assertTrue(AppHost.until(form::isFinishing, 10));
        // The dates are stored as the same yyyy-MM-dd text the form shows.
        JsonObject safe = only("insurances", id);
        assertEquals("建工意外险", safe.get("Name").getAsString());
        assertEquals("2026-01-05", safe.get("StartDateStr").getAsString());
        assertEquals("2027-01-04", safe.get("EndDateStr").getAsString());
        assertEquals(1, safe.get("ApprovalState").getAsInt());

        backToScreen(list);
        assertEquals("建工意外险", text(row(list, 0), R.id.txt_name));
        assertEquals("待审核", text(row(list, 0), R.id.txt_status));
        SafeAct shown = openRow(list, 0);
        assertEquals("2027-01-04", text(shown, R.id.txt_date_end));
        assertEquals("待审核", text(shown, R.id.txt_submit));
    }

    @Test
    public void insuranceFormRefusesMissingFieldsAndAnEndBeforeTheStart() throws Exception {
        String id = loggedIn("13900000123", "沈师傅", "secret123");
        SafeAct form = tapToOpen(tapToOpen(personalCer("13900000123"), R.id.lin_safe), R.id.view_simple_title_img_right);
        // The start is set to 2026-06-01 (month 5); an end of 2026-05-31 (month 4, day 31) is
        // refused as earlier, while an end equal to the start passes that check and the form asks
        // for the picture next.
        assertChecks(form, R.id.txt_submit,
                says("请输入保险名称"), typed(R.id.ed_name, "意外险"),
                says("请输入有效开始时间"), date(R.id.txt_date_start, 2026, 5, 1),
                says("请输入有效结束时间"), date(R.id.txt_date_end, 2026, 4, 31),
                says("有效结束时间不能小于有效开始时间,请重新选择"), date(R.id.txt_date_end, 2026, 5, 1),
                says("请上传图片"));
        assertTrue(rows("insurances", id).isEmpty());
    }

    // ---- 24-27: company and its qualifications ----

    @Test
    public void companyCertificationSubmittedFromTheMeTab() throws Exception {
        String id = loggedIn("13900000024", "韩经理", "secret24");
        EnterpriseListAct list = enterpriseList("13900000024");
        assertEquals("未认证", text(list, R.id.txt_real_state));
        EnterPriseAct form = tapToOpen(list, R.id.lin_enterprise);
        type(form, R.id.ed_name, "上海某防水工程有限公司");
        tap(form, R.id.txt_area);
        // The picker positions 1, 0, 2 are stored as district 310115, 浦东新区, and shown as
        // 上海市上海市浦东新区 when the form reopens.
        ProfileTest.pickArea(1, 0, 2);
        type(form, R.id.ed_area_detail, "世纪大道100号");
        type(form, R.id.ed_contact_name, "韩梅");
        type(form, R.id.ed_contact_phone, "021-12345678");
        pickPhoto(form, R.id.iv_picture);
        tap(form, R.id.txt_submit);
        assertTrue(AppHost.until(form::isFinishing, 10));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // Lets the list handle the finished form before its label is read.
        AppHost.idle(0);
        assertEquals("待审核", text(list, R.id.txt_real_state));

        JsonObject company = only("companies", id);
        assertEquals("上海某防水工程有限公司", company.get("CompanyName").getAsString());
        assertEquals("310115", company.get("DistrictId").getAsString());
        assertEquals("浦东新区", company.get("DistrictIdStr").getAsString());
        assertEquals("021-12345678", company.get("ContactPhone").getAsString());
        assertEquals(1, company.get("ApprovalState").getAsInt());

        EnterPriseAct shown = tapToOpen(list, R.id.lin_enterprise);
        // The reopened form fills itself from a request, so it is read only after settle.
        settle();
        assertEquals("上海某防水工程有限公司", text(shown, R.id.ed_name));
        assertEquals("上海市上海市浦东新区", text(shown, R.id.txt_area));
        assertEquals("待审核", text(shown, R.id.txt_submit));
        assertFalse(shown.findViewById(R.id.ed_name).isEnabled());
    }

    @Test
    public void companyFormRefusesEachMissingOrWrongField() throws Exception {
        String id = loggedIn("13900000124", "杨经理", "secret124");
        EnterPriseAct form = tapToOpen(enterpriseList("13900000124"), R.id.lin_enterprise);
        // A missing contact name is never refused; a wrong contact phone is, as "12345" shows,
        // while an empty one passes on to the certificate check.
        assertChecks(form, R.id.txt_submit,
                says("请输入企业名称"), typed(R.id.ed_name, "某公司"),
                says("请选择省市区"),
                (form1, submit) -> {
                    tap(form1, R.id.txt_area);
                    ProfileTest.pickArea(0, 0, 0);
                },
                says("请输入详细地址"), typed(R.id.ed_area_detail, "一号路"),
                typed(R.id.ed_contact_phone, "12345"), says("联系人电话填写有误，如：18112345678 或 021-12345678"),
                typed(R.id.ed_contact_phone, ""), says("请上传证书"));
        assertTrue(rows("companies", id).isEmpty());
    }

    @Test
    public void qualificationsWaitForAnApprovedCompany() throws Exception {
        String id = loggedIn("13900000025", "朱经理", "secret25");
        EnterpriseListAct list = enterpriseList("13900000025");
        // With no company certification at all, both qualification entries refuse with the same
        // toast.
        for (int entry : new int[]{R.id.lin_build, R.id.lin_material}) {
            assertRefused(list, entry, "请先企业认证");
        }
        submitCompany(id);
        // The list reads the company state again only when it comes back to the front, so each
        // backend change is followed by a replay.
        backToScreen(list);
        assertRefused(list, R.id.lin_build, "企业认证审核中，请等待");
        review("company", id, 3, "营业执照不清晰");
        backToScreen(list);
        assertRefused(list, R.id.lin_material, "企业认证审核不通过，请先企业认证");
    }

    @Test
    public void constructionAndSafetyProductionCertificatesSubmittedOnceTheCompanyIsApproved() throws Exception {
        String id = loggedIn("13900000125", "秦经理", "secret125");
        submitCompany(id);
        review("company", id, 2, "");
        EnterpriseListAct list = enterpriseList("13900000125");
        assertEquals("审核通过", text(list, R.id.txt_real_state));
        // Each row: the entry that opens the form, its title, the list label that shows its state,
        // and the backend table, whose name also makes the certificate name.
        Object[][] forms = {{R.id.lin_build, "建筑业企业资质认证", R.id.txt_water_cer, "constructions"},
                {R.id.lin_material, "安全生产认证", R.id.txt_alipay_state, "products"}};
        for (Object[] f : forms) {
            Activity form = tapToOpen(list, (int) f[0]);
            assertEquals(f[1], text(form, R.id.view_simple_title_txt_title));
            // The checks end by picking the photo, so the form is complete and the tap after them
            // submits it.
            assertChecks(form, R.id.txt_submit, says("请输入发证机构"), typed(R.id.txt_org_name, "上海市住建委"),
                    says("请输入证件名称"), typed(R.id.txt_name, "证书" + f[3]), says("请上传证书图片"), photo(R.id.iv_due));
            tap(form, R.id.txt_submit);
            assertTrue(AppHost.until(form::isFinishing, 10));
            AppHost.idle(0);
            assertEquals("待审核", text(list, (int) f[2]));
            JsonObject stored = only((String) f[3], id);
            assertEquals("上海市住建委", stored.get("Authorities").getAsString());
            assertEquals("证书" + f[3], stored.get("Name").getAsString());
            assertEquals(1, stored.get("ApprovalState").getAsInt());
        }
        // Only the construction certificate is approved, so reopening it shows an approved,
        // read-only form.
        review("construction", id, 2, "");
        backToScreen(list);
        BuildAct shown = tapToOpen(list, R.id.lin_build);
        settle();
        assertEquals("上海市住建委", text(shown, R.id.txt_org_name));
        assertEquals("审核通过", text(shown, R.id.txt_submit));
        assertFalse(shown.findViewById(R.id.txt_org_name).isEnabled());
    }

    @Test
    public void rejectedQualificationShowsTheReasonAndReopensItsForm() throws Exception {
        String id = loggedIn("13900000127", "许经理", "secret127");
        submitCompany(id);
        review("company", id, 2, "");
        // Needs an approved company first; the certificate is then put in place and rejected
        // through the backend.
        submit(id, "Authentication/UpLoadConstructionAuthentication", "id", "0", "orgname", "住建委", "name", "资质", "img", "a");
        review("construction", id, 3, "资质等级与证书不符");
        EnterpriseListAct list = enterpriseList("13900000127");
        assertEquals("审核不通过", text(list, R.id.txt_water_cer));
        EnterPriseFailAct why = tapToOpen(list, R.id.lin_build);
        settle();
        assertEquals("建筑业企业资质认证", text(why, R.id.view_simple_title_txt_title));
        assertEquals("资质等级与证书不符", text(why, R.id.tv_remark));
        BuildAct again = tapToOpen(why, R.id.btn_next);
        assertTrue(again.findViewById(R.id.txt_org_name).isEnabled());
        // Returning RESULT_OK from the reopened form must finish the reason screen, as with the
        // real name.
        shadowOf(why).receiveResult(again.getIntent(), Activity.RESULT_OK, null);
        assertTrue(why.isFinishing());
    }

    // ---- 28, 29: bank cards ----

    @Test
    public void bankCardsWaitForAnApprovedRealName() throws Exception {
        String id = loggedIn("13900000028", "何师傅", "secret28");
        Activity set = settings("13900000028");
        // Settings is not reloaded between the taps, yet each gives a different toast after the
        // backend changes, so the real-name check is made on the tap itself.
        assertRefused(set, R.id.txt_bank_card, "请先实名认证");
        submit(id, "Authentication/UpLoadUserIDCard", "name", "何一", "number", "110101199001011234", "img", "a", "imgBk", "b");
        assertRefused(set, R.id.txt_bank_card, "实名认证审核中，请耐心等待");
        review("idcard", id, 3, "姓名与证件不符");
        assertRefused(set, R.id.txt_bank_card, "实名认证失败，请重新认证");
    }

    @Test
    public void bankCardsListedAndOneDeleted() throws Exception {
        String id = approvedRealName("13900000128", "吕师傅");
        submit(id, "User/AddUserBankCard", "bankname", "招商银行", "subbranch", "浦东支行", "cardno", "6225880000000001");
        submit(id, "User/AddUserBankCard", "bankname", "工商银行", "subbranch", "徐汇支行", "cardno", "6222020000000002");
        // Sets Flag on the first card's record before the list loads; that card, 招商银行, sits in row
        // 1 and shows no delete menu.
        rows("bankcards", id).get(0).addProperty("Flag", 1);
        BankCardListAct list = bankCards("13900000128");
        // The card added last, 工商银行, is listed first.
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals("银行名称:工商银行", text(row(list, 0), R.id.txt_bank_name));
        assertEquals("卡        号:6222020000000002", text(row(list, 0), R.id.txt_card_no));
        assertFalse(row(list, 1).findViewById(R.id.menu).isShown());

        row(list, 0).findViewById(R.id.menu).performClick();
        // Deleting is a request, so the test waits for the backend to lose the row, then for the
        // list to refresh.
        assertTrue(AppHost.until(() -> rows("bankcards", id).size() == 1, 10));
        settle();
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals("银行名称:招商银行", text(row(list, 0), R.id.txt_bank_name));
    }

    @Test
    public void bankCardAdded() throws Exception {
        String id = approvedRealName("13900000029", "施师傅");
        BankCardListAct list = bankCards("13900000029");
        assertTrue(list.findViewById(R.id.ll_default).isShown());
        AddBankCardAct add = tapToOpen(list, R.id.view_simple_title_img_right);
        // The holder name comes from the approved ID card: approvedRealName stores 施 + 一 for
        // "施师傅".
        assertEquals("只能添加施一的储蓄银行卡", text(add, R.id.tv_name));
        type(add, R.id.et_name, "建设银行");
        type(add, R.id.et_subbranch, "静安支行");
        type(add, R.id.et_card, "6217000000000029");
        tap(add, R.id.txt_submit);
        assertTrue(AppHost.until(add::isFinishing, 10));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject card = rows("bankcards", id).get(0);
        assertEquals("建设银行", card.get("BankName").getAsString());
        assertEquals("静安支行", card.get("SubBranch").getAsString());
        assertEquals("6217000000000029", card.get("CardNo").getAsString());

        backToScreen(list);
        assertEquals("银行名称:建设银行", text(row(list, 0), R.id.txt_bank_name));
    }

    @Test
    public void addBankCardRefusesEachMissingFieldAndABadNumber() throws Exception {
        String id = approvedRealName("13900000129", "张师傅");
        AddBankCardAct add = tapToOpen(bankCards("13900000129"), R.id.view_simple_title_img_right);
        assertChecks(add, R.id.txt_submit,
                says("请输入银行名称"), typed(R.id.et_name, "建设银行"),
                says("请输入支行名称"), typed(R.id.et_subbranch, "静安支行"),
                says("请输入银行卡号"), typed(R.id.et_card, "62170000"),
                says("请输入正确的银行卡号"));
        assertTrue(rows("bankcards", id).isEmpty());
    }

    // ---- helpers ----

    /** PersonalCerAct opened from the Me tab's 个人认证, with its states loaded. */
    static PersonalCerAct personalCer(String phone) {
        return fromMeTab(phone, R.id.lin_personal);
    }

    /** EnterpriseListAct opened from the Me tab's 企业认证, with its states loaded. */
    static EnterpriseListAct enterpriseList(String phone) {
        return fromMeTab(phone, R.id.lin_enterpise);
    }

    /**
     * Waits for the Me tab to show the phone, i.e. the user's info has loaded, before tapping the
     * entry; the settle after follow lets the new screen's state requests be answered.
     */
    static <T extends Activity> T fromMeTab(String phone, int entry) {
        MainAct main = mainOnMeTab();
        View tab = meTab(main);
        TextView shown = tab.findViewById(R.id.txt_phone);
        assertTrue(AppHost.until(() -> phone.contentEquals(shown.getText()), 10));
        tab.findViewById(entry).performClick();
        T opened = AppHost.follow(main);
        settle();
        return opened;
    }

    /** BankCardListAct, through 设置 › 银行卡 and its real-name gate. */
    static BankCardListAct bankCards(String phone) {
        Activity set = settings(phone);
        tap(set, R.id.txt_bank_card);
        // The list opens only after the real-name check answers, so the test waits for the start
        // before following it.
        assertTrue(AppHost.until(() -> shadowOf(set).peekNextStartedActivity() != null, 10));
        BankCardListAct list = AppHost.follow(set);
        settle();
        return list;
    }

    /** A logged-in user whose ID card the staff approved. */
    static String approvedRealName(String phone, String name) throws IOException {
        // The password is built from the phone's digits from index 7 on: "13900000128" gives
        // "secret0128".
        String id = loggedIn(phone, name, "secret" + phone.substring(7));
        // The card's name is the user's first character plus 一, e.g. 吕师傅 → 吕一; bankCardAdded reads
        // it back.
        submit(id, "Authentication/UpLoadUserIDCard", "name", name.charAt(0) + "一", "number", "110101199001011234",
                "img", "a", "imgBk", "b");
        review("idcard", id, 2, "");
        return id;
    }

    static void submitCompany(String id) throws IOException {
        // Uses district 310115, the same the UI pick stores, with a one-character placeholder for
        // the image.
        submit(id, "Authentication/UpLoadCompanyAuthentication", "id", "0", "companyname", "某防水公司",
                "provinceid", "310000", "cityid", "310100", "districtid", "310115", "detailedaddress", "一号路", "img", "a");
    }

    /** What a user's app posts to the backend, sent straight to it. */
    static void submit(String id, String route, String... keysAndValues) throws IOException {
        // Puts systemuserid first, so submit(id, r, "a", "b") posts systemuserid=id&a=b to api/r.
        String[] all = new String[keysAndValues.length + 2];
        all[0] = "systemuserid";
        all[1] = id;
        System.arraycopy(keysAndValues, 0, all, 2, keysAndValues.length);
        JsonObject reply = post("api/" + route, all);
        // Any reply but code 1 fails, with the whole reply as the message.
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
    }

    /** The platform's staff approves (2) or rejects (3) the user's latest certification of a kind. */
    static void review(String kind, String id, int state, String remark) throws IOException {
        // The state goes as form text; the remark may be empty, as on approvals.
        JsonObject reply = post("admin/Review", "kind", kind, "userid", id, "state", "" + state, "remark", remark);
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
    }

    /**
     * Filters a backend table by UserId; a user with no rows gets an empty list, which the refusal
     * tests assert.
     */
    static List<JsonObject> rows(String table, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : backend.table(table)) {
            if (row.get("UserId").getAsString().equals(userId)) {
                out.add(row);
            }
        }
        return out;
    }

    static JsonObject only(String table, String userId) {
        List<JsonObject> rows = rows(table, userId);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** A step of a form check on a form and its submit button. */
    interface Step {
        /**
         * The submit id is passed along so that a says() step can tap it.
         */
        void run(Activity form, int submit) throws Exception;
    }

    /**
     * Steps run in list order, and each refusal depends on the fields filled before it, so
     * reordering them changes which toast is expected.
     */
    static void assertChecks(Activity form, int submit, Step... steps) throws Exception {
        for (Step step : steps) {
            step.run(form, submit);
        }
    }

    /** Tapping submit shows this toast and goes no further. */
    static Step says(String toast) {
        return (form, submit) -> assertRefused(form, submit, toast);
    }

    static Step typed(int id, String text) {
        return (form, submit) -> type(form, id, text);
    }

    static Step photo(int id) {
        return (form, submit) -> pickPhoto(form, id);
    }

    static Step date(int id, int year, int month, int day) {
        return (form, submit) -> pickDate(form, id, year, month, day);
    }

    /** Taps, expects the toast, and that nothing opened or finished. */
    static void assertRefused(Activity activity, int id, String toast) {
        // Clearing old toasts keeps an earlier toast from passing the check; settle lets any
        // request the tap sent be answered before the toast is read.
        ShadowToast.reset();
        tap(activity, id);
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** Picks the gallery's picture through the ActionSheet a tap on {@code id} shows, and waits for its upload. */
    static void pickPhoto(Activity activity, int id) throws Exception {
        ProfileTest.grantPictureAccess();
        tap(activity, id);
        // The ActionSheet is the latest dialog; its gallery entry starts the picker for a result.
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        AppHost.idle(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Also takes the picker intent off the plain started-activity list, so a later peek or
        // follow does not find it.
        assertEquals(pick, shadowOf(activity).getNextStartedActivity());
        // Hands back a gallery picture as the picker's result; the upload it starts is awaited by
        // settle.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ProfileTest.galleryPicture(activity)));
        settle();
    }

    static void pickDate(Activity activity, int id, int year, int month, int day) {
        tap(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month counts from 0, as in DatePicker; the positive button puts the date into the tapped
        // field.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
    }

    /** The user comes back to a screen: it pauses, restarts and resumes, and reloads. */
    static void backToScreen(Activity activity) {
        // Replays leaving and coming back, which makes the screen reload its data.
        AppHost.controllerOf(activity).pause().stop().restart().start().resume();
        settle();
    }

    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_list);
        // A ListView makes its row views only when measured and laid out; at 1080×1920 a row past
        // the screen's bottom is not made and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    static <T extends Activity> T openRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_list);
        // Clicks with the row view made by row(), passing the position as the item id too; the
        // screen the click starts is returned.
        list.performItemClick(row(activity, position), position, position);
        return AppHost.follow(activity);
    }
}
