/*
 * Exercises the team screens end to end against the in-test backend, whose tables (teams,
 * teamMembers, messages) are read directly to check what the screens sent. Helpers build state
 * through plain posts: registering recruits under an inviter, creating a team and having recruits
 * accept. The acting user is switched by rewriting the login preferences, and screens are reached
 * by tapping and then starting whatever the previous screen launched. Replies arrive
 * asynchronously, so checks poll with until(…, 10). Robolectric does not return activity results
 * by itself, so several tests hand results back with receiveResult.
 */
package com.obtato.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtato.live.act.AddTeamAct;
import com.obtato.live.act.ChangeBriefAct;
import com.obtato.live.act.DeleteTeamAct;
import com.obtato.live.act.FormWorkAct;
import com.obtato.live.act.GccDetailAct;
import com.obtato.live.act.InvitationRecordAct;
import com.obtato.live.act.InvitationRecordActV2;
import com.obtato.live.act.InviteAct;
import com.obtato.live.act.InviteActv2;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.TeamAct;
import com.obtato.live.act.TeamDismissAct;
import com.obtato.live.act.TeamMemberList;
import com.obtato.live.act.TeamSearchAct;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.act.WorkAct;
import com.obtato.live.act.WorkDetailAct;
import com.obtato.live.act.WorkJoinAct;
import com.obtato.live.act.WorkNewsJoinAct;
import com.obtato.live.adapter.RemoveTeamMemberAct;
import com.obtato.live.fm.WorkJoinFm;
import com.obtato.live.fm.WorkTeamFm;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static com.obtato.live.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 66-75, U9 and U12: invitations, creating, joining, editing, leaving and dissolving teams (军团), members. */
public class TeamTest extends AppTest {

    /**
     * Two recruits name 13900000661 as inviter, and a third names 13900000662, so the record list
     * shows only the two direct recruits. The newest (663) comes before 662. Together with the
     * captain that makes 3 people, which the 已满3人 line reports.
     */
    @Test
    public void invitationRecordsListMyRecruitsAndLinkTheInvitePage() throws Exception {
        String id = loggedIn("13900000661", "许队长", "secret66");
        recruited("13900000662", "何师傅", "13900000661");
        recruited("13900000663", "吕师傅", "13900000661");
        recruited("13900000664", "施师傅", "13900000662");

        InvitationRecordAct records = AppHost.tapToOpen(mainOnMeTab(), R.id.ll_invitation_record);
        ListView rows = records.findViewById(R.id.lv);
        // Polls until the adapter holds both rows or until(…, 10) gives up; the backend reply is
        // not there at once.
        assertTrue(until(() -> rows.getAdapter().getCount() == 2, 10));
        assertEquals("吕师傅(13900000663)", row(rows, 0, R.id.tv_name));
        assertEquals("何师傅(13900000662)", row(rows, 1, R.id.tv_name));
        assertEquals("已满3人，可创建自己的军团。", text(records, R.id.tv_text));

        tap(records, R.id.tv_add);
        Intent page = shadowOf(records).getNextStartedActivity();
        assertEquals(WebViewActV3.class.getName(), page.getComponent().getClassName());
        // The invite page URL carries the captain's own id, and fetching it over HTTP returns a
        // page containing the captain's phone.
        assertTrue(page.getStringExtra("url").contains("invite?systemuserid=" + id));
        assertTrue(get(page.getStringExtra("url")).contains("13900000661"));
    }

    /**
     * Covers the whole creation path: form, invitee list, backend rows, then each recruit
     * accepting the invitation as themselves.
     */
    @Test
    public void aTeamIsCreatedWithTwoRecruitsWhoAnswerTheInvitation() throws Exception {
        String captain = loggedIn("13900000671", "孔队长", "secret67");
        String first = recruited("13900000672", "曹师傅", "13900000671");
        String second = recruited("13900000673", "严师傅", "13900000671");
        InvitationRecordAct records = AppHost.tapToOpen(mainOnMeTab(), R.id.ll_invitation_record);
        assertTrue(until(() -> ((ListView) records.findViewById(R.id.lv)).getAdapter().getCount() == 2, 10));

        FormWorkAct form = AppHost.tapToOpen(records, R.id.tv_establish);
        type(form, R.id.ed_name, "浦东防水军团");
        form.findViewById(R.id.txt_select).performClick();
        // pickArea(1, 0, 2) selects the area stored below as district 310115.
        ProfileTest.pickArea(1, 0, 2);
        type(form, R.id.ed_brief, "屋面和地下室防水");
        InviteAct invite = tapAndFollow(form, R.id.btn_next);
        ListView invitees = invite.findViewById(R.id.lv);
        assertTrue(until(() -> invitees.getAdapter().getCount() == 2, 10));
        WorkAct work = tapAndFollow(invite, R.id.btn_join);
        assertEquals("军团创建成功，已向队员发出邀请", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());
        // Results are not delivered automatically. Each one is passed back by hand, invite to form
        // and then form to records, and after that both callers finish.
        shadowOf(form).receiveResult(invite.getIntent(), shadowOf(invite).getResultCode(), null);
        shadowOf(records).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        assertTrue(form.isFinishing() && records.isFinishing());

        // The new team is the last row of the teams table.
        JsonObject team = backend.table("teams").get(backend.table("teams").size() - 1);
        assertEquals("浦东防水军团", team.get("Name").getAsString());
        assertEquals(captain, team.get("CaptainId").getAsString());
        assertEquals("310115", team.get("DistrictId").getAsString());
        // Flag 4 goes with the 待成立 (not yet formed) state shown in the list row.
        assertEquals(4, team.get("Flag").getAsInt());
        ListView mine = list(work, WorkTeamFm.class);
        assertTrue(until(() -> mine.getAdapter().getCount() == 1, 10));
        assertEquals("待成立", row(mine, 0, R.id.txt_state));

        // Each recruit opens their invitation message (MType 311) as themselves. Viewing sets
        // IsRead to 1 and agreeing sets it to 2.
        for (String recruit : new String[]{first, second}) {
            JsonObject message = message(recruit, "311");
            actAs(recruit);
            WorkNewsJoinAct answer = AppHost.start(news(message));
            assertTrue(until(() -> "孔队长".equals(text(answer, R.id.txt_name)), 10));
            assertTrue(until(() -> message.get("IsRead").getAsInt() == 1, 10));
            tap(answer, R.id.txt_agree);
            assertTrue(until(answer::isFinishing, 10));
            assertEquals("已加入军团浦东防水军团", ShadowToast.getTextOfLatestToast());
            assertEquals(2, message.get("IsRead").getAsInt());
        }
        // The same row object fetched before the answers now shows Flag 1. Members count 3: the
        // captain plus the two recruits. TeamId is compared as a JsonElement.
        assertEquals(1, team.get("Flag").getAsInt());
        assertEquals(3, backend.table("teamMembers").stream().filter(m -> m.get("TeamId").equals(team.get("Id"))).count());
    }

    /**
     * The form checks fields in the order name, area, intro, with one toast each. No request is
     * sent and no screen opens until all three are filled.
     */
    @Test
    public void creatingATeamNeedsANameAnAreaAndAnIntro() throws Exception {
        loggedIn("13900000681", "金队长", "secret68");
        recruited("13900000682", "魏师傅", "13900000681");
        recruited("13900000683", "陶师傅", "13900000681");
        InvitationRecordAct records = AppHost.tapToOpen(mainOnMeTab(), R.id.ll_invitation_record);
        assertTrue(until(() -> ((ListView) records.findViewById(R.id.lv)).getAdapter().getCount() == 2, 10));
        FormWorkAct form = AppHost.tapToOpen(records, R.id.tv_establish);
        // The served-request count is taken before tapping so it can show that validation sends
        // nothing.
        int sent = backend.served();

        tap(form, R.id.btn_next);
        assertEquals("请输入军团名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_name, "闵行军团");
        tap(form, R.id.btn_next);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.txt_select).performClick();
        ProfileTest.pickArea(1, 0, 2);
        tap(form, R.id.btn_next);
        assertEquals("请输入军团简介", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to reach the backend before the count is compared.
        AppHost.idle(500);
        assertEquals(sent, backend.served());
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);
    }

    /**
     * team("1390000069") makes another team whose captain is 13900000691, whose name this form
     * then reuses. The new captain 13900000695 has only one recruit, so the 建立 button opens
     * nothing and the form is started directly with inType "1".
     */
    @Test
    public void aTakenTeamNameIsRefusedAndANewTeamNeedsTwoInvitees() throws Exception {
        String[] other = team("1390000069");
        loggedIn("13900000695", "姜队长", "secret69");
        recruited("13900000696", "戚师傅", "13900000695");
        InvitationRecordAct records = AppHost.tapToOpen(mainOnMeTab(), R.id.ll_invitation_record);
        assertTrue(until(() -> ((ListView) records.findViewById(R.id.lv)).getAdapter().getCount() == 1, 10));
        tap(records, R.id.tv_establish);
        assertTrue(shadowOf(records).peekNextStartedActivity() == null);

        FormWorkAct form = AppHost.start(new Intent(records, FormWorkAct.class).putExtra("inType", "1"));
        type(form, R.id.ed_name, name(other[0]));
        form.findViewById(R.id.txt_select).performClick();
        ProfileTest.pickArea(1, 0, 2);
        type(form, R.id.ed_brief, "同名");
        tap(form, R.id.btn_next);
        // The duplicate-name toast comes from a backend reply, so it is polled for.
        assertTrue(until(() -> "军团名称已存在".equals(ShadowToast.getTextOfLatestToast()), 10));

        type(form, R.id.ed_name, "新名字军团");
        InviteAct invite = tapAndFollow(form, R.id.btn_next);
        assertTrue(until(() -> ((ListView) invite.findViewById(R.id.lv)).getAdapter().getCount() == 1, 10));
        tap(invite, R.id.btn_join);
        // With only one recruit listed, sending is refused because at least two invitees are
        // required, and the screen stays open.
        assertEquals("最少请添加邀请2位队员信息", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());
    }

    /**
     * The member team[2] reaches the team through 我加入的军团. The details come from team()'s seed:
     * captain name 队长 plus prefix, captain phone prefix + "1" = 13900000701, and the address built
     * from the Shanghai ids plus 世纪大道1号.
     */
    @Test
    public void aMemberSeesTheTeamsJoinedAndATeamsDetails() throws Exception {
        String[] team = team("1390000070");
        actAs(team[2]);
        InvitationRecordAct records = AppHost.tapToOpen(mainOnMeTab(), R.id.ll_invitation_record);
        WorkJoinAct joined = AppHost.tapToOpen(records, R.id.tv_see);
        ListView teams = joined.findViewById(R.id.lv);
        assertTrue(until(() -> teams.getAdapter().getCount() == 1, 10));
        assertEquals(name(team[0]), row(teams, 0, R.id.txt_title));
        clickItem(teams, 0);
        WorkDetailAct detail = AppHost.follow(joined);
        assertTrue(until(() -> name(team[0]).equals(text(detail, R.id.txt_title)), 10));
        assertEquals("队员3人", text(detail, R.id.txt_num));
        assertEquals("队长1390000070", text(detail, R.id.txt_name));
        assertEquals("13900000701", text(detail, R.id.txt_phone));
        assertEquals("上海市上海市浦东新区世纪大道1号", text(detail, R.id.txt_location));
        // For a member the dismiss control reads 申请离队 (ask to leave), not a dissolve label.
        assertEquals("申请离队", text(detail, R.id.txt_dismiss));
        ListView members = detail.findViewById(R.id.lv_team);
        assertTrue(until(() -> members.getAdapter().getCount() == 3, 10));
    }

    /**
     * The newcomer names captain 13900000711 as inviter but is not yet in the team, so the
     * newcomer is the only invitee listed. Sending stores a 311 message carrying the team id.
     */
    @Test
    public void theCaptainInvitesANewRecruitIntoTheTeam() throws Exception {
        String[] team = team("1390000071");
        String newcomer = recruited("13900000714", "新师傅", "13900000711");
        WorkDetailAct detail = myTeamDetail(team);
        InviteAct invite = tapAndFollow(detail, R.id.btn_join);
        ListView invitees = invite.findViewById(R.id.lv);
        assertTrue(until(() -> invitees.getAdapter().getCount() == 1, 10));
        assertEquals("新师傅", row(invitees, 0, R.id.txt_name));
        // The right-hand title image opens the invite web page instead of sending.
        tap(invite, R.id.view_simple_title_img_right);
        assertEquals(WebViewActV3.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        tap(invite, R.id.btn_join);
        assertTrue(until(invite::isFinishing, 10));
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(team[0], message(newcomer, "311").get("TeamId").getAsString());
    }

    /**
     * Every recruit of this captain is already a member, so the invitee list is empty and shows
     * its 没有相关信息 placeholder.
     */
    @Test
    public void invitingNobodySendsNothing() throws Exception {
        String[] team = team("1390000083");
        InviteAct invite = tapAndFollow(myTeamDetail(team), R.id.btn_join);
        // Lets the list load finish so the placeholder text is final before it is read.
        settle();
        assertEquals("没有相关信息", text(invite, R.id.tv_default));
        int sent = backend.served();
        tap(invite, R.id.btn_join);
        assertEquals("请添加邀请队员信息", ShadowToast.getTextOfLatestToast());
        AppHost.idle(500);
        assertEquals(sent, backend.served());
        assertFalse(invite.isFinishing());
    }

    /**
     * The edit screen opens prefilled with the current name. It rejects an empty name, then an
     * empty intro, without sending. Once saved, the name and intro change and the district stays
     * 310115.
     */
    @Test
    public void theCaptainEditsTheTeamInfo() throws Exception {
        String[] team = team("1390000072");
        WorkDetailAct detail = myTeamDetail(team);
        ChangeBriefAct edit = tapAndFollow(detail, R.id.txt_brief);
        assertEquals(name(team[0]), text(edit, R.id.ed_name));
        int sent = backend.served();
        type(edit, R.id.ed_name, "");
        tap(edit, R.id.btn_next);
        assertEquals("请输入军团名称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.ed_name, "静安堵漏军团");
        type(edit, R.id.ed_brief, "");
        tap(edit, R.id.btn_next);
        assertEquals("请输入军团简介", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.served());

        type(edit, R.id.ed_brief, "专做地下室堵漏");
        tap(edit, R.id.btn_next);
        assertTrue(until(edit::isFinishing, 10));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = stored(team[0]);
        assertEquals("静安堵漏军团", stored.get("Name").getAsString());
        assertEquals("专做地下室堵漏", stored.get("Intro").getAsString());
        assertEquals("310115", stored.get("DistrictId").getAsString());
    }

    /**
     * A leave request needs a reason and is stored as a 331 message whose Remark holds it.
     * Reopening the detail shows a withdraw label, and withdrawing sets IsRead to 6. A second
     * request approved by staff then leaves two members and Flag 4.
     */
    @Test
    public void aMemberAsksToLeaveThenWithdrawsTheRequest() throws Exception {
        String[] team = team("1390000073");
        actAs(team[2]);
        WorkDetailAct detail = joinedTeamDetail(team);
        DeleteTeamAct leave = tapAndFollow(detail, R.id.txt_dismiss);
        tap(leave, R.id.btn_submit);
        assertEquals("请输入离队原因", ShadowToast.getTextOfLatestToast());
        type(leave, R.id.ed_brief, "回老家");
        tap(leave, R.id.btn_submit);
        assertTrue(until(leave::isFinishing, 10));
        assertEquals("离队申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject request = message(team[2], "331");
        assertEquals("回老家", request.get("Remark").getAsString());
        // The detail started the leave screen for a result. Feeding RESULT_OK back makes the
        // detail finish.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        // Closes every open screen so the next navigation starts fresh and reloads the team's
        // state.
        AppHost.closeAll();

        WorkDetailAct again = joinedTeamDetail(team);
        assertTrue(until(() -> "取消申请离队".equals(text(again, R.id.txt_dismiss)), 10));
        tap(again, R.id.txt_dismiss);
        assertTrue(until(again::isFinishing, 10));
        assertEquals("已取消离队申请", ShadowToast.getTextOfLatestToast());
        assertEquals(6, request.get("IsRead").getAsInt());

        post("api/UserTeam/ApplyLeave", "systemuserid", team[2], "id", team[0], "remark", "再申请");
        post("admin/team/decide", "id", message(team[2], "331").get("Id").getAsString(), "agree", "1");
        assertEquals(4, stored(team[0]).get("Flag").getAsInt());
    }

    @Test
    public void aMemberAtWorkCannotLeave() throws Exception {
        String[] team = team("1390000074");
        // Setting UserStatus to 2 on the member's stored row is the at-work case that blocks
        // leaving with a toast, before any screen opens.
        storedUser(team[2]).addProperty("UserStatus", 2);
        actAs(team[2]);
        WorkDetailAct detail = joinedTeamDetail(team);
        tap(detail, R.id.txt_dismiss);
        assertEquals("施工中的队员不能离队", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(detail).peekNextStartedActivity() == null);
    }

    /**
     * A dissolution request needs a reason and sets Flag 5. Withdrawing from the reopened detail
     * sets it back to 1. A later request approved by staff (code 1) removes the team, so the Me
     * tab's 军团 entry opens InvitationRecordAct instead of WorkAct.
     */
    @Test
    public void theCaptainAsksToDissolveWithdrawsAndIsThenDissolvedByStaff() throws Exception {
        String[] team = team("1390000075");
        WorkDetailAct detail = myTeamDetail(team);
        TeamDismissAct dismiss = tapAndFollow(detail, R.id.txt_dismiss);
        tap(dismiss, R.id.btn_submit);
        assertEquals("请输入解散原因", ShadowToast.getTextOfLatestToast());
        type(dismiss, R.id.ed_brief, "项目结束");
        tap(dismiss, R.id.btn_submit);
        assertTrue(until(dismiss::isFinishing, 10));
        assertEquals(5, stored(team[0]).get("Flag").getAsInt());
        AppHost.closeAll();

        WorkDetailAct again = myTeamDetail(team);
        assertTrue(until(() -> "取消申请解散".equals(text(again, R.id.txt_dismiss)), 10));
        tap(again, R.id.txt_dismiss);
        assertTrue(until(again::isFinishing, 10));
        assertEquals("已取消解散申请", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored(team[0]).get("Flag").getAsInt());
        AppHost.closeAll();

        post("api/UserTeam/ApplyDissolution", "systemuserid", team[1], "id", team[0], "remark", "再申请");
        // The captain's dissolution request is stored as a 341 message, and its id is what the
        // staff decision names.
        JsonObject request = message(team[1], "341");
        assertEquals(1, post("admin/team/decide", "id", request.get("Id").getAsString(), "agree", "1").get("code").getAsInt());
        MainAct main = mainOnMeTab();
        tap(main, R.id.lin_team);
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null, 10));
        assertEquals(InvitationRecordAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCaptainCannotDissolveWhileAMemberIsAtWork() throws Exception {
        String[] team = team("1390000076");
        // team[3] at work (UserStatus 2) blocks the captain from dissolving, and no screen opens.
        storedUser(team[3]).addProperty("UserStatus", 2);
        WorkDetailAct detail = myTeamDetail(team);
        tap(detail, R.id.txt_dismiss);
        assertEquals("有队员施工中，不能解散军团", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(detail).peekNextStartedActivity() == null);
    }

    /**
     * Row 2 of the member list is 师傅乙 (team[3], phone 13900000773). Its close icon opens the
     * remove screen, which needs a reason.
     */
    @Test
    public void theCaptainRemovesAMember() throws Exception {
        String[] team = team("1390000077");
        WorkDetailAct detail = myTeamDetail(team);
        TeamMemberList members = tapAndFollow(detail, R.id.txt_team_more);
        ListView rows = members.findViewById(R.id.lv);
        assertTrue(until(() -> rows.getAdapter().getCount() == 3, 10));
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals("师傅乙1390000077", text(row, R.id.txt_name));
        row.findViewById(R.id.iv_close).performClick();
        assertTrue(until(() -> shadowOf(members).peekNextStartedActivity() != null, 10));
        RemoveTeamMemberAct remove = AppHost.follow(members);
        assertEquals("13900000773", text(remove, R.id.txt_phone));
        tap(remove, R.id.btn_next);
        assertEquals("请输入移除原因", ShadowToast.getTextOfLatestToast());
        type(remove, R.id.ed_brief, "长期不出工");
        tap(remove, R.id.btn_next);
        assertTrue(until(remove::isFinishing, 10));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());

        // Handing back result code 101 makes the list reload, dropping to 2 rows. The removed
        // member gets a message stored with MType "", and the team falls back to Flag 4.
        shadowOf(members).receiveResult(remove.getIntent(), 101, null);
        assertTrue(until(() -> rows.getAdapter().getCount() == 2, 10));
        assertEquals("您已被移出军团" + name(team[0]), message(team[3], "").get("MsgContent").getAsString());
        assertEquals(4, stored(team[0]).get("Flag").getAsInt());
    }

    /**
     * The captain sees the created team with 3 members. Ten more teams are then seeded with
     * team[2] and team[3] as members.
     */
    @Test
    public void myTeamTabShowsTheTeamsICreatedAndJoined() throws Exception {
        String[] team = team("1390000078");
        actAs(team[1]);
        MainAct main = mainOnMeTab();
        tap(main, R.id.lin_team);
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null, 10));
        WorkAct work = AppHost.follow(main);
        ListView mine = list(work, WorkTeamFm.class);
        assertTrue(until(() -> mine.getAdapter().getCount() == 1, 10));
        assertEquals(name(team[0]), row(mine, 0, R.id.txt_title));
        assertEquals("队员3人", row(mine, 0, R.id.txt_num));

        AppHost.closeAll();
        for (int i = 1; i <= 10; i++) {
            post("api/admin/SeedTeam", "systemuserid", team[1], "name", "军团" + i, "userid", "[" + team[2] + "," + team[3] + "]");
        }
        actAs(team[3]);
        WorkAct member = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), WorkAct.class));
        ListView joined = list(member, WorkJoinFm.class);
        // The joined list loads 10 rows first and reaches 11 (10 seeded plus the original) only
        // after a load-more. team[3] created no team, so the created list stays empty.
        assertTrue(until(() -> joined.getAdapter().getCount() == 10, 10));
        assertTrue(((SmartRefreshLayout) joined.getParent()).autoLoadMore());
        assertTrue(until(() -> joined.getAdapter().getCount() == 11, 10));
        assertEquals(0, list(member, WorkTeamFm.class).getAdapter().getCount());
    }

    /**
     * The captain invites the newcomer directly through the backend. Refusing sets IsRead to 3 and
     * leaves the member count at 3.
     */
    @Test
    public void aRecruitRefusesAnInvitation() throws Exception {
        String[] team = team("1390000080");
        String newcomer = recruited("13900000804", "冷师傅", "13900000801");
        post("api/UserTeam/InvitationUserTeamWithOutApply", "systemuserid", team[1], "id", team[0], "userid", "[\"" + newcomer + "\"]");
        JsonObject invitation = message(newcomer, "311");
        actAs(newcomer);
        WorkNewsJoinAct answer = AppHost.start(news(invitation));
        assertTrue(until(() -> "队长1390000080".equals(text(answer, R.id.txt_name)), 10));
        tap(answer, R.id.txt_refuse);
        assertTrue(until(answer::isFinishing, 10));
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(3, invitation.get("IsRead").getAsInt());
        assertEquals(3, backend.table("teamMembers").stream().filter(m -> m.get("TeamId").getAsString().equals(team[0])).count());
    }

    /**
     * An unmatched search term gives a 没有数据 toast. Searching the prefix finds 军团1390000081, whose
     * detail shows 3 members. Joining sends the captain a 321 message, and agreeing to it as the
     * captain adds the worker to teamMembers.
     */
    @Test
    public void aWorkerFindsATeamAsksToJoinAndTheCaptainAgrees() throws Exception {
        String[] team = team("1390000081");
        String worker = loggedIn("13900000815", "路师傅", "secret81");
        TeamSearchAct search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeamSearchAct.class));
        type(search, R.id.ed_search, "没有这个军团");
        tap(search, R.id.txt_search);
        assertTrue(until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()), 10));
        type(search, R.id.ed_search, "1390000081");
        tap(search, R.id.txt_search);
        ListView found = search.findViewById(R.id.lv);
        assertTrue(until(() -> found.getAdapter().getCount() == 1, 10));
        clickItem(found, 0);
        GccDetailAct gcc = AppHost.follow(search);
        assertTrue(until(() -> name(team[0]).equals(text(gcc, R.id.txt_title)), 10));
        assertEquals("队员:3", text(gcc, R.id.txt_num));
        tap(gcc, R.id.btn_join);
        assertTrue(until(gcc::isFinishing, 10));
        assertEquals("申请已提交，请等待军团长同意", ShadowToast.getTextOfLatestToast());

        // The join request is looked up before closing the screens, because the captain answers it
        // after the acting user switches.
        JsonObject request = message(team[1], "321");
        AppHost.closeAll();
        actAs(team[1]);
        WorkNewsJoinAct answer = AppHost.start(news(request));
        assertTrue(until(() -> "路师傅".equals(text(answer, R.id.txt_name)), 10));
        tap(answer, R.id.txt_agree);
        assertTrue(until(answer::isFinishing, 10));
        assertEquals("已同意加入申请", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.table("teamMembers").stream().anyMatch(m -> m.get("UserId").getAsString().equals(worker)));
    }

    /**
     * InviteActv2 is opened with the team id as workId. AddTeamAct checks the name, then the
     * phone: 1390000 is rejected and the 11-digit number is accepted. Its result intent is passed
     * back so the invitee row appears. TeamAct and InvitationRecordActV2 each list 3 recruits of
     * 13900000821: team[2], team[3] and the newcomer.
     */
    @Test
    public void theOlderScreensAddAMemberByPhoneAndListRecruits() throws Exception {
        String[] team = team("1390000082");
        String newcomer = recruited("13900000824", "石师傅", "13900000821");
        InviteActv2 invite = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), InviteActv2.class).putExtra("workId", team[0]));
        AddTeamAct add = tapAndFollow(invite, R.id.view_simple_title_img_right);
        tap(add, R.id.btn_submit);
        assertEquals("请输入正确的名字", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ed_name, "石师傅");
        type(add, R.id.ed_phone, "1390000");
        tap(add, R.id.btn_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ed_phone, "13900000824");
        tap(add, R.id.btn_submit);
        assertTrue(until(add::isFinishing, 10));
        shadowOf(invite).receiveResult(shadowOf(invite).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        ListView invitees = invite.findViewById(R.id.lv);
        assertEquals("石师傅", row(invitees, 0, R.id.txt_name));
        tap(invite, R.id.btn_join);
        assertTrue(until(invite::isFinishing, 10));
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(team[0], message(newcomer, "311").get("TeamId").getAsString());

        TeamAct recruits = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeamAct.class));
        ListView rows = recruits.findViewById(R.id.lv);
        assertTrue(until(() -> rows.getAdapter().getCount() == 3, 10));
        InvitationRecordActV2 records = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), InvitationRecordActV2.class));
        ListView recordRows = records.findViewById(R.id.lv);
        assertTrue(until(() -> recordRows.getAdapter().getCount() == 3, 10));
    }

    // ---- helpers ----

    /** A user registered through the invite page of the user with phone {@code inviter}; the user's id. */
    static String recruited(String phone, String name, String inviter) throws IOException {
        // The register code must be requested first so backend.lastCode(phone) has one to return.
        // The password is the MD5 of the phone, and the inviter is given by phone, so the inviter
        // must already be registered.
        post("api/Login/GetRegisterMsg", "phone", phone);
        JsonObject reply = post("api/Login/Register", "phone", phone, "name", name, "password", MD5Util.MD5(phone),
                "code", backend.lastCode(phone), "recommenderphone", inviter);
        // The new user's id comes from the reply's info object.
        return reply.getAsJsonObject("info").get("Id").getAsString();
    }

    /**
     * A team made through the backend: captain {prefix}1 (队长{prefix}, logged in), recruits {prefix}2 and {prefix}3
     * (师傅甲/乙{prefix}) who took its invitation; the team's id, then the three users' ids.
     */
    static String[] team(String prefix) throws IOException {
        // loggedIn leaves the captain as the acting user after this helper returns.
        String captain = loggedIn(prefix + "1", "队长" + prefix, "secret");
        String a = recruited(prefix + "2", "师傅甲" + prefix, prefix + "1");
        String b = recruited(prefix + "3", "师傅乙" + prefix, prefix + "1");
        // Creates the team with fixed Shanghai area ids (district 310115) and both recruits as
        // invitees. A code of 1 is required.
        assertEquals(1, post("api/UserTeam/AddUserTeam", "systemuserid", captain, "name", "军团" + prefix,
                "provinceid", "310000", "cityid", "310100", "districtid", "310115", "detailedaddress", "世纪大道1号",
                "intro", "防水", "useridlist", "[\"" + a + "\",\"" + b + "\"]").get("code").getAsInt());
        // Each recruit accepts their 311 invitation, so the team ends formed with three members.
        for (String recruit : new String[]{a, b}) {
            post("api/UserTeam/AgreeInvite", "systemuserid", recruit, "id", message(recruit, "311").get("Id").getAsString());
        }
        // The team id is read from a recruit's invitation message. The order is team id, captain,
        // 师傅甲, 师傅乙.
        return new String[]{message(a, "311").get("TeamId").getAsString(), captain, a, b};
    }

    /** The user's stored team message of this kind, the latest. */
    static JsonObject message(String userId, String kind) {
        // Scans the whole table and keeps the last match, so the latest message in table order
        // wins. An empty kind matches messages stored with MType "".
        JsonObject found = null;
        for (JsonObject m : backend.table("messages")) {
            if (m.get("UserId").getAsString().equals(userId) && m.get("MType").getAsString().equals(kind)) {
                found = m;
            }
        }
        // Fails the test instead of returning null when nothing matches.
        assertNotNull("no message " + kind + " for " + userId, found);
        return found;
    }

    /**
     * Returns the backend's row object itself. Tests read Flag from a row fetched earlier and see
     * later changes.
     */
    static JsonObject stored(String teamId) {
        for (JsonObject t : backend.table("teams")) {
            if (t.get("Id").getAsString().equals(teamId)) {
                return t;
            }
        }
        throw new AssertionError("no team " + teamId);
    }

    static String name(String teamId) {
        // Reads the stored name each time, so it follows edits.
        return stored(teamId).get("Name").getAsString();
    }

    /** The intent a team message row stands for, as WorkNewsJoinAct reads it. */
    static Intent news(JsonObject m) {
        // Every value, IsRead included, is passed as a string, and IsRead is the value at the
        // moment this is called.
        return new Intent(RuntimeEnvironment.getApplication(), WorkNewsJoinAct.class)
                .putExtra("newsId", m.get("Id").getAsString()).putExtra("mType", m.get("MType").getAsString())
                .putExtra("isRead", m.get("IsRead").getAsString()).putExtra("newsUserId", m.get("NewsUserId").getAsString())
                .putExtra("msgContent", m.get("MsgContent").getAsString()).putExtra("msgTime", m.get("SendTimeStr").getAsString());
    }

    /** Logs in as a stored user, as LoginAct stores it. */
    static void actAs(String userId) {
        // Writes the same preference keys a login writes, including the agreement, so launches
        // skip the dialog. The backend is not contacted.
        JsonObject user = storedUser(userId);
        SpUtils.saveConfig("agreement", "agreement");
        SpUtils.saveConfig("userId", userId);
        SpUtils.saveConfig("phone", user.get("Phone").getAsString());
        SpUtils.saveConfig("phone_str", user.get("Phone").getAsString());
        SpUtils.saveConfig("name", user.get("Name").getAsString());
    }

    /** The captain's team detail, reached from the Me tab's 军团 entry and its 我创建的 list. */
    static WorkDetailAct myTeamDetail(String[] team) {
        // Assumes the created list holds exactly one team and opens its first row.
        MainAct main = mainOnMeTab();
        tap(main, R.id.lin_team);
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null, 10));
        WorkAct work = AppHost.follow(main);
        ListView teams = list(work, WorkTeamFm.class);
        assertTrue(until(() -> teams.getAdapter().getCount() == 1, 10));
        clickItem(teams, 0);
        return opened(AppHost.follow(work), team);
    }

    /** A member's team detail, reached from 邀请记录 › 我加入的军团. */
    static WorkDetailAct joinedTeamDetail(String[] team) {
        // Goes through the invitation records screen and expects exactly one joined team.
        InvitationRecordAct records = AppHost.tapToOpen(mainOnMeTab(), R.id.ll_invitation_record);
        WorkJoinAct joined = AppHost.tapToOpen(records, R.id.tv_see);
        ListView teams = joined.findViewById(R.id.lv);
        assertTrue(until(() -> teams.getAdapter().getCount() == 1, 10));
        clickItem(teams, 0);
        return opened(AppHost.follow(joined), team);
    }

    static WorkDetailAct opened(WorkDetailAct detail, String[] team) {
        // Waits for the title to match the team, then settles so the remaining loads finish before
        // the caller taps.
        assertTrue(until(() -> name(team[0]).equals(text(detail, R.id.txt_title)), 10));
        settle();
        return detail;
    }

    /** Taps a view and starts what the screen started once the backend answered. */
    static <T extends Activity> T tapAndFollow(Activity from, int id) {
        // peekNextStartedActivity waits without consuming the intent, and follow then starts that
        // intent.
        tap(from, id);
        assertTrue(until(() -> shadowOf(from).peekNextStartedActivity() != null, 10));
        return AppHost.follow(from);
    }

    /** The ListView of a fragment of this type in the activity. */
    static ListView list(Activity activity, Class<? extends Fragment> type) {
        // Returns the list of the first fragment of the given type. The activity must be a
        // FragmentActivity for the cast.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.lv);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String row(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter, so rows can be read without being laid out on
        // screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    static void clickItem(ListView list, int position) {
        // Passes the position as the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String get(String url) throws IOException {
        // A plain OkHttp GET. Try-with-resources closes the response after its body is read as a
        // string.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
