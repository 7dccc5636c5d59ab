// Part of the backend stand-in (see Backend.java): teams (军团), the users each user recruited, and the team
// messages users answer. Tables: "recommends" (who recruited whom), "teams" (Flag 4 待成立 until three members,
// 1 established, 5 dissolution asked, 0 dissolved), "teamMembers", and "messages" (status 3: MType 311 invitation,
// 321 request to join, 331 own leave request, 341 own dissolution request; IsRead 0 unread, 1 read, 2 agreed,
// 3 refused, 6 cancelled). Leave and dissolution requests are decided by platform staff: admin/team/decide.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TeamRoutes {

    static void register(Backend b) {
        Backend.Route register = b.routes.get(Backend.norm("Login/Register"));
        b.route("Login/Register", r -> {
            // Registering through an invitation: the inviter's phone is recorded as the recruiter.
            Object reply = register.handle(r);
            JsonObject inviter = r.s("recommenderphone").isEmpty() ? null : b.find("users", "Phone", r.s("recommenderphone"));
            if (inviter != null) {
                JsonObject u = b.find("users", "Phone", r.s("phone"));
                JsonObject rec = new JsonObject();
                rec.add("UserId", u.get("Id"));
                rec.add("RecommenderId", inviter.get("Id"));
                rec.addProperty("CreateTimeStr", Backend.now());
                b.add("recommends", rec);
            }
            return reply;
        });
        b.route("User/GetUserRecommenderLog", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : b.where("recommends", "RecommenderId", r.user().get("Id").getAsString())) {
                JsonObject u = b.find("users", "Id", rec.get("UserId").getAsString());
                JsonObject o = recruit(u);
                o.add("Id", rec.get("Id"));
                o.add("CreateTimeStr", rec.get("CreateTimeStr"));
                out.add(o);
            }
            Collections.reverse(out);
            return r.page(out);
        });
        b.route("User/GetUserRecommenderLogForTeam", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : b.where("recommends", "RecommenderId", r.user().get("Id").getAsString())) {
                if (member(b, r.s("id"), rec.get("UserId").getAsString()) == null) {
                    out.add(recruit(b.find("users", "Id", rec.get("UserId").getAsString())));
                }
            }
            return out;
        });
        b.route("User/GetUserInfoByPhone", r -> {
            r.user();
            JsonObject u = b.find("users", "Phone", r.need("phone", "请输入手机号"));
            if (u == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            return new Backend.Reply("查询成功", pick(u, "Id", "Id", "Phone", "Phone", "Name", "Name", "HeadImage", "HeadImage"));
        });
        b.route("Common/GetShare", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("ShareTitle", u.get("Name").getAsString() + "邀请您加入");
            o.addProperty("ShareContent", "注册时填写邀请人手机号" + u.get("Phone").getAsString() + "，一起组建军团接项目");
            o.addProperty("ShareUrl", r.abs("h5/invite?systemuserid=" + u.get("Id").getAsString()));
            o.addProperty("ImageUrl", r.abs("static/banner-3.png"));
            return o;
        });

        b.route("UserTeam/CkUserTeam", r -> {
            JsonObject team = ownTeam(b, r.user().get("Id").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("HasUserTeam", team != null);
            o.addProperty("UserTeamId", team == null ? 0 : team.get("Id").getAsInt());
            return o;
        });
        b.route("UserTeam/CkUserTeamName", r -> {
            r.user();
            checkName(b, r.need("name", "请输入军团名称"), null);
            return new Backend.Reply("军团名称可以使用", "");
        });
        b.route("UserTeam/AddUserTeam|UserTeam/CreateUserTeam", r -> {
            JsonObject u = r.user();
            String uid = u.get("Id").getAsString();
            if (ownTeam(b, uid) != null) {
                throw new Backend.Fail("您已创建军团");
            }
            String name = r.need("name", "请输入军团名称");
            checkName(b, name, null);
            List<String> ids = ids(r.s("useridlist"));
            if (ids.size() < 2) {
                throw new Backend.Fail("最少请添加邀请2位队员信息");
            }
            JsonObject t = new JsonObject();
            t.addProperty("CaptainId", u.get("Id").getAsInt());
            t.addProperty("Flag", 4);
            t.addProperty("CreateTimeStr", Backend.now());
            b.add("teams", t);
            edit(b, t, r, name);
            join(b, t, uid, true);
            for (String id : ids) {
                invite(b, t, u, id);
            }
            return new Backend.Reply("军团创建成功，已向队员发出邀请", "");
        });
        b.route("UserTeam/UpdateUserTeam", r -> {
            JsonObject t = captainOf(b, r);
            String name = r.need("name", "请输入军团名称");
            checkName(b, name, t);
            r.need("intro", "请输入军团简介");
            edit(b, t, r, name);
            return new Backend.Reply("修改成功", "");
        });
        b.route("UserTeam/InvitationUserTeamWithOutApply|UserTeam/UserJoinSelf", r -> {
            JsonObject t = captainOf(b, r);
            List<String> ids = ids(r.s("userid"));
            if (ids.isEmpty()) {
                throw new Backend.Fail("请添加邀请队员信息");
            }
            for (String id : ids) {
                invite(b, t, r.user(), id);
            }
            return new Backend.Reply("邀请已发送", "");
        });
        b.route("UserTeam/GetMineUserTeamList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : live(b)) {
                if (t.get("CaptainId").getAsString().equals(r.user().get("Id").getAsString())) {
                    out.add(card(b, t));
                }
            }
            return r.page(out);
        });
        b.route("UserTeam/GetJoinUserTeamList", r -> {
            List<JsonObject> out = new ArrayList<>();
            String uid = r.user().get("Id").getAsString();
            for (JsonObject t : live(b)) {
                JsonObject m = member(b, t.get("Id").getAsString(), uid);
                if (m != null && !m.get("IsCaptain").getAsBoolean()) {
                    out.add(card(b, t));
                }
            }
            return r.page(out);
        });
        b.route("UserTeam/SearchUserTeam", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : live(b)) {
                if (t.get("Name").getAsString().contains(r.s("searchinfo"))) {
                    out.add(card(b, t));
                }
            }
            return r.page(out);
        });
        b.route("UserTeam/GetUserTeamDetail", r -> {
            String uid = r.user().get("Id").getAsString();
            JsonObject t = team(b, r.s("id"));
            JsonObject o = card(b, t);
            JsonObject m = member(b, r.s("id"), uid);
            o.addProperty("Captain", m != null && m.get("IsCaptain").getAsBoolean());
            o.addProperty("CaptainIdName", o.get("CreateIdName").getAsString());
            o.addProperty("Address", o.get("ProvinceName").getAsString() + o.get("CityName").getAsString()
                    + o.get("DistrictName").getAsString() + o.get("DetailedAddress").getAsString());
            for (String k : new String[]{"ProvinceId", "CityId", "DistrictId"}) {
                o.add(k, t.get(k));
            }
            JsonObject leave = pending(b, uid, "331", t);
            JsonObject dissolve = pending(b, t.get("CaptainId").getAsString(), "341", t);
            o.addProperty("HasTeamApply", leave == null ? 0 : 1);
            o.addProperty("SignOutId", leave == null ? 0 : leave.get("Id").getAsInt());
            o.addProperty("DissolutionId", dissolve == null ? 0 : dissolve.get("Id").getAsInt());
            String leaveRes = "2".equals(status(b, uid)) ? "施工中的队员不能离队" : "";
            o.addProperty("CanLeave", leaveRes.isEmpty() ? 1 : 0);
            o.addProperty("LeaveRes", leaveRes);
            String dissolveRes = "";
            for (JsonObject x : b.where("teamMembers", "TeamId", r.s("id"))) {
                if ("2".equals(status(b, x.get("UserId").getAsString()))) {
                    dissolveRes = "有队员施工中，不能解散军团";
                }
            }
            o.addProperty("CanDissolution", dissolveRes.isEmpty() ? 1 : 0);
            o.addProperty("DissolutionRes", dissolveRes);
            return o;
        });
        b.route("UserTeam/GetUserTeamMemberList", r -> {
            String uid = r.user().get("Id").getAsString();
            List<JsonObject> out = new ArrayList<>();
            if (r.s("id").isEmpty()) {
                // Without a team: the users this user recruited, who can be invited.
                for (JsonObject rec : b.where("recommends", "RecommenderId", uid)) {
                    out.add(worker(b, rec.get("UserId").getAsString(), false));
                }
            } else {
                team(b, r.s("id"));
                for (JsonObject m : b.where("teamMembers", "TeamId", r.s("id"))) {
                    out.add(worker(b, m.get("UserId").getAsString(), m.get("IsCaptain").getAsBoolean()));
                }
            }
            return r.page(out);
        });
        b.route("UserTeam/CkRemoveUserTeam", r -> {
            JsonObject t = captainOf(b, r);
            removable(b, t, r.s("userid"));
            return new Backend.Reply("可以移除", "");
        });
        b.route("UserTeam/RemoveUser", r -> {
            JsonObject t = captainOf(b, r);
            JsonObject m = removable(b, t, r.s("userid"));
            r.need("remark", "请输入移除原因");
            b.table("teamMembers").remove(m);
            recount(b, t);
            notice(b, m.get("UserId").getAsString(), r.user(), t, "您已被移出军团" + t.get("Name").getAsString(), r.s("remark"));
            return new Backend.Reply("移除成功", "");
        });
        b.route("UserTeam/TeamJoinUser|UserTeam/ApplyJoinUserTeam", r -> {
            JsonObject u = r.user();
            JsonObject t = team(b, r.s("id"));
            if (member(b, r.s("id"), u.get("Id").getAsString()) != null) {
                throw new Backend.Fail("您已是该军团队员");
            }
            if (pending(b, t.get("CaptainId").getAsString(), "321", t, u.get("Id").getAsString()) != null) {
                throw new Backend.Fail("您已申请加入该军团，请等待军团长同意");
            }
            JsonObject msg = message(b, t.get("CaptainId").getAsString(), u, t, "321",
                    u.get("Name").getAsString() + "申请加入军团" + t.get("Name").getAsString());
            msg.addProperty("Remark", r.s("remark"));
            return new Backend.Reply("申请已提交，请等待军团长同意", "");
        });
        b.route("UserTeam/AgreeInvite", r -> {
            JsonObject msg = answer(b, r, "311");
            JsonObject t = team(b, msg.get("TeamId").getAsString());
            if (member(b, t.get("Id").getAsString(), r.uid()) == null) {
                join(b, t, r.uid(), false);
            }
            msg.addProperty("IsRead", 2);
            return new Backend.Reply("已加入军团" + t.get("Name").getAsString(), "");
        });
        b.route("UserTeam/AgreeJoin", r -> {
            JsonObject msg = answer(b, r, "321");
            JsonObject t = team(b, msg.get("TeamId").getAsString());
            if (member(b, t.get("Id").getAsString(), msg.get("NewsUserId").getAsString()) == null) {
                join(b, t, msg.get("NewsUserId").getAsString(), false);
            }
            msg.addProperty("IsRead", 2);
            return new Backend.Reply("已同意加入申请", "");
        });
        b.route("UserTeam/RefuseInvite|UserTeam/RefuseJoin", r -> {
            JsonObject msg = b.find("messages", "Id", r.s("id"));
            answer(b, r, msg == null ? "" : msg.get("MType").getAsString());
            msg.addProperty("IsRead", 3);
            msg.addProperty("Remark", r.s("remark"));
            return new Backend.Reply("已拒绝", "");
        });
        b.route("UserTeam/ApplyLeave", r -> {
            JsonObject u = r.user();
            JsonObject t = team(b, r.s("id"));
            JsonObject m = member(b, r.s("id"), u.get("Id").getAsString());
            if (m == null || m.get("IsCaptain").getAsBoolean()) {
                throw new Backend.Fail(m == null ? "您不是该军团队员" : "军团长不能离队，请申请解散军团");
            }
            if ("2".equals(status(b, u.get("Id").getAsString()))) {
                throw new Backend.Fail("施工中的队员不能离队");
            }
            if (pending(b, u.get("Id").getAsString(), "331", t) != null) {
                throw new Backend.Fail("您已申请离队，请等待审核");
            }
            String remark = r.need("remark", "请输入离队原因");
            message(b, u.get("Id").getAsString(), u, t, "331", "申请离开军团" + t.get("Name").getAsString())
                    .addProperty("Remark", remark);
            return new Backend.Reply("离队申请已提交，请等待审核", "");
        });
        b.route("UserTeam/ApplyDissolution", r -> {
            JsonObject u = r.user();
            JsonObject t = r.s("id").isEmpty() ? ownTeam(b, u.get("Id").getAsString()) : captainOf(b, r);
            if (t == null) {
                throw new Backend.Fail("您还没有军团");
            }
            if (t.get("Flag").getAsInt() == 5) {
                throw new Backend.Fail("您已申请解散，请等待审核");
            }
            for (JsonObject x : b.where("teamMembers", "TeamId", t.get("Id").getAsString())) {
                if ("2".equals(status(b, x.get("UserId").getAsString()))) {
                    throw new Backend.Fail("有队员施工中，不能解散军团");
                }
            }
            message(b, u.get("Id").getAsString(), u, t, "341", "申请解散军团" + t.get("Name").getAsString())
                    .addProperty("Remark", r.s("remark"));
            t.addProperty("Flag", 5);
            return new Backend.Reply("解散申请已提交，请等待审核", "");
        });
        b.route("UserTeam/CancelLeave", r -> {
            answer(b, r, "331").addProperty("IsRead", 6);
            return new Backend.Reply("已取消离队申请", "");
        });
        b.route("UserTeam/CancelDissolution", r -> {
            JsonObject msg = answer(b, r, "341");
            msg.addProperty("IsRead", 6);
            settle(b, team(b, msg.get("TeamId").getAsString()));
            return new Backend.Reply("已取消解散申请", "");
        });
        b.route("admin/team/decide", r -> {
            // Platform staff decide a leave (331) or dissolution (341) request: agree=1 carries it out.
            JsonObject msg = b.find("messages", "Id", r.s("id"));
            if (msg == null || !msg.get("MType").getAsString().matches("331|341") || msg.get("IsRead").getAsInt() > 1) {
                throw new Backend.Fail("没有待审核的申请");
            }
            JsonObject t = team(b, msg.get("TeamId").getAsString());
            boolean agree = r.i("agree", 0) == 1;
            msg.addProperty("IsRead", agree ? 2 : 3);
            if ("331".equals(msg.get("MType").getAsString())) {
                if (agree) {
                    b.table("teamMembers").remove(member(b, t.get("Id").getAsString(), msg.get("UserId").getAsString()));
                    recount(b, t);
                }
            } else if (agree) {
                t.addProperty("Flag", 0);
                b.table("teamMembers").removeAll(b.where("teamMembers", "TeamId", t.get("Id").getAsString()));
            } else {
                settle(b, t);
            }
            return new Backend.Reply(agree ? "已同意" : "已驳回", "");
        });
        b.route("Message/GetMessageUserInfo", r -> {
            r.user();
            JsonObject u = b.find("users", "Id", r.s("id"));
            if (u == null) {
                throw new Backend.Fail("用户不存在");
            }
            JsonObject o = pick(u, "NickName", "Name", "Phone", "Phone", "HeadImage", "HeadImage");
            String remark = "";
            for (JsonObject m : b.where("messages", "UserId", r.uid())) {
                if (m.get("NewsUserId").getAsString().equals(r.s("id")) && m.has("Remark")) {
                    remark = m.get("Remark").getAsString();
                }
            }
            o.addProperty("Remark", remark);
            return new Backend.Reply("获取成功", o);
        });
        b.route("Message/ReadMessage", r -> {
            JsonObject msg = b.find("messages", "Id", r.s("id"));
            if (msg == null || !msg.get("UserId").getAsString().equals(r.user().get("Id").getAsString())) {
                throw new Backend.Fail("消息不存在");
            }
            if (msg.get("IsRead").getAsInt() == 0) {
                msg.addProperty("IsRead", 1);
            }
            return "";
        });
    }

    static JsonObject recruit(JsonObject u) {
        return pick(u, "UserId", "Id", "UserName", "Name", "Phone", "Phone", "HeadImage", "HeadImage");
    }

    /** A new object with, for each pair, the key given first holding the value of the second key of {@code from}. */
    static JsonObject pick(JsonObject from, String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add(pairs[i], from.get(pairs[i + 1]));
        }
        return o;
    }

    static List<String> ids(String json) {
        List<String> out = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(json);
            for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
                out.add(x.getAsString());
            }
        } catch (RuntimeException e) {
            throw new Backend.Fail("队员信息错误");
        }
        return out;
    }

    static List<JsonObject> live(Backend b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.table("teams")) {
            if (t.get("Flag").getAsInt() != 0) {
                out.add(t);
            }
        }
        Collections.reverse(out);
        return out;
    }

    static JsonObject team(Backend b, String id) {
        JsonObject t = b.find("teams", "Id", id);
        if (t == null || t.get("Flag").getAsInt() == 0) {
            throw new Backend.Fail("军团不存在");
        }
        return t;
    }

    static JsonObject ownTeam(Backend b, String uid) {
        for (JsonObject t : live(b)) {
            if (t.get("CaptainId").getAsString().equals(uid)) {
                return t;
            }
        }
        return null;
    }

    /** The team named by "id", when the caller is its captain. */
    static JsonObject captainOf(Backend b, Req r) {
        JsonObject t = team(b, r.s("id"));
        if (!t.get("CaptainId").getAsString().equals(r.user().get("Id").getAsString())) {
            throw new Backend.Fail("只有军团长可以操作");
        }
        return t;
    }

    static void checkName(Backend b, String name, JsonObject self) {
        for (JsonObject t : live(b)) {
            if (t != self && t.get("Name").getAsString().equals(name)) {
                throw new Backend.Fail("军团名称已存在");
            }
        }
    }

    static void edit(Backend b, JsonObject t, Req r, String name) {
        t.addProperty("Name", name);
        for (String k : new String[]{"Province", "City", "District"}) {
            String id = r.s(k.toLowerCase() + "id");
            t.addProperty(k + "Id", id.isEmpty() ? 0 : Integer.parseInt(id));
            t.addProperty(k + "Name", b.areaName(id));
        }
        t.addProperty("DetailedAddress", r.s("detailedaddress"));
        t.addProperty("Intro", r.s("intro"));
    }

    static JsonObject member(Backend b, String teamId, String uid) {
        for (JsonObject m : b.where("teamMembers", "TeamId", teamId)) {
            if (m.get("UserId").getAsString().equals(uid)) {
                return m;
            }
        }
        return null;
    }

    static void join(Backend b, JsonObject t, String uid, boolean captain) {
        JsonObject m = new JsonObject();
        m.add("TeamId", t.get("Id"));
        m.addProperty("UserId", Integer.parseInt(uid));
        m.addProperty("IsCaptain", captain);
        b.add("teamMembers", m);
        recount(b, t);
    }

    /** A member came or went: the team's state follows, unless its dissolution is asked. */
    static void recount(Backend b, JsonObject t) {
        if (t.get("Flag").getAsInt() != 5) {
            settle(b, t);
        }
    }

    /** A team stands once it has three members; a withdrawn dissolution puts it back. */
    static void settle(Backend b, JsonObject t) {
        t.addProperty("Flag", b.where("teamMembers", "TeamId", t.get("Id").getAsString()).size() >= 3 ? 1 : 4);
    }

    static JsonObject removable(Backend b, JsonObject t, String uid) {
        JsonObject m = member(b, t.get("Id").getAsString(), uid);
        if (m == null || m.get("IsCaptain").getAsBoolean()) {
            throw new Backend.Fail(m == null ? "该用户不是军团队员" : "不能移除军团长");
        }
        if ("2".equals(status(b, uid))) {
            throw new Backend.Fail("施工中的队员不能移除");
        }
        return m;
    }

    static String status(Backend b, String uid) {
        JsonObject u = b.find("users", "Id", uid);
        return u == null ? "" : u.get("UserStatus").getAsString();
    }

    static JsonObject card(Backend b, JsonObject t) {
        JsonObject captain = b.find("users", "Id", t.get("CaptainId").getAsString());
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Id", "Name", "Intro", "Flag", "ProvinceName", "CityName", "DistrictName", "DetailedAddress"}) {
            o.add(k, t.get(k));
        }
        o.addProperty("Number", b.where("teamMembers", "TeamId", t.get("Id").getAsString()).size());
        o.add("HeadImage", captain.get("HeadImage"));
        o.add("CreateIdName", captain.get("Name"));
        o.add("CaptainPhone", captain.get("Phone"));
        o.addProperty("Captain", t.get("CaptainId").getAsString());
        o.addProperty("LevelName", "");
        o.addProperty("TeamLevelName", "");
        return o;
    }

    static JsonObject worker(Backend b, String uid, boolean captain) {
        JsonObject u = b.find("users", "Id", uid);
        JsonObject o = pick(u, "UserId", "Id", "WorkerIdName", "Name", "UserPhone", "Phone", "HeadImage", "HeadImage",
                "Status", "UserStatus", "UserCredit", "UserCredit", "UserCardCou", "CardSum", "UserInsuranceCou", "InsuranceNumber");
        o.addProperty("Captain", captain);
        return o;
    }

    static JsonObject message(Backend b, String to, JsonObject from, JsonObject t, String type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("UserId", Integer.parseInt(to));
        m.addProperty("Status", 3);
        m.addProperty("MType", type);
        m.addProperty("IsRead", 0);
        m.add("NewsUserId", from.get("Id"));
        m.add("TeamId", t.get("Id"));
        m.addProperty("MsgTitle", "军团消息");
        m.addProperty("MsgContent", content);
        m.addProperty("SendTimeStr", Backend.now());
        m.addProperty("Remark", "");
        return b.add("messages", m);
    }

    static void notice(Backend b, String to, JsonObject from, JsonObject t, String content, String remark) {
        message(b, to, from, t, "", content).addProperty("Remark", remark);
    }

    static void invite(Backend b, JsonObject t, JsonObject captain, String uid) {
        if (b.find("users", "Id", uid) == null || member(b, t.get("Id").getAsString(), uid) != null) {
            throw new Backend.Fail("队员信息错误");
        }
        if (pending(b, uid, "311", t) == null) {
            message(b, uid, captain, t, "311", captain.get("Name").getAsString() + "邀请您加入军团" + t.get("Name").getAsString())
                    .add("Remark", t.get("Intro"));
        }
    }

    /** The unanswered request of this type about team t that user uid reads (from a given sender, if named). */
    static JsonObject pending(Backend b, String uid, String type, JsonObject t, String... from) {
        for (JsonObject m : b.where("messages", "UserId", uid)) {
            if (type.equals(m.get("MType").getAsString()) && m.get("TeamId").getAsString().equals(t.get("Id").getAsString())
                    && m.get("IsRead").getAsInt() <= 1 && (from.length == 0 || m.get("NewsUserId").getAsString().equals(from[0]))) {
                return m;
            }
        }
        return null;
    }

    /** The caller's unanswered message "id" of this type. */
    static JsonObject answer(Backend b, Req r, String type) {
        JsonObject msg = b.find("messages", "Id", r.s("id"));
        if (msg == null || !msg.get("UserId").getAsString().equals(r.user().get("Id").getAsString())
                || !msg.get("MType").getAsString().equals(type) || !type.matches("3[1-4]1")) {
            throw new Backend.Fail("消息不存在");
        }
        if (msg.get("IsRead").getAsInt() > 1) {
            throw new Backend.Fail("该消息已处理");
        }
        return msg;
    }
}
