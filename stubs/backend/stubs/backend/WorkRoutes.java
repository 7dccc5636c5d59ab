// Part of the backend stand-in (see Backend.java): finding work. Projects (table "projects": the publish call's
// fields as the app sends them, projectTypeId, name, position, …, picture, plus Id, UserId, Type 2 engineering /
// 1 home, Flag 1 招募中 / 4 施工中 / 5 已完工), the job list with its area, type, position, screen and sort
// filters, project details, sign-ups ("enrolls", Flag 1 已报名, 6 预录用, 2 已录用, 11 已结束), my jobs, a worker's
// profile, a team's sign-up ("teams", "teamMembers"), workers' ratings of employers ("employerEvaluations") and messages. Signing up,
// the team check and detail and the project flag (admin/project/flag) are PublishRoutes' and TeamRoutes'. Seed and
// staff routes: admin/SeedProject, admin/SeedTeam, admin/SendMessage.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class WorkRoutes {

    /** The fields of Recruitment/ReleaseProject and GetReleaseFamilyProject, spelled as the app sends them. */
    static final String[] PUBLISH_KEYS = {"projectTypeId", "name", "position", "material", "startDate", "endDate",
            "useProvinceId", "useCityId", "useDistrictId", "useDetailedAddress", "coilArea", "coatingArea", "otherAreas",
            "totaAmount", "mode", "number", "settlementMode", "reportedDate", "recruitProvinceId", "recruitCityId",
            "recruitDistrictId", "recruitDetailedAddress", "contact", "contactPhone", "spareContact", "spareContactPhone",
            "picture", "subjectType", "subjectId", "leakSum", "settlementType", "singlePrice", "remark"};

    static void register(Backend b) {
        b.route("admin/SeedProject", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("UserId", r.user().get("Id").getAsInt());
            for (String k : PUBLISH_KEYS) {
                if (r.has(k)) {
                    p.addProperty(k, r.s(k));
                }
            }
            p.addProperty("Type", r.i("type", 2));
            p.addProperty("Flag", 1);
            p.addProperty("CreateTime", Backend.now());
            return b.add("projects", p).get("Id");
        });
        b.route("admin/SeedTeam", r -> {
            JsonObject captain = r.user();
            JsonObject t = new JsonObject();
            t.addProperty("Name", r.need("name", "请输入军团名称"));
            t.addProperty("CaptainId", captain.get("Id").getAsInt());
            for (String k : new String[]{"Province", "City", "District"}) {
                t.addProperty(k + "Id", captain.get("Current" + k + "Id").getAsInt());
                t.add(k + "Name", captain.get("Current" + k + "IdStr"));
            }
            t.addProperty("DetailedAddress", r.s("detailedaddress"));
            t.addProperty("Intro", r.s("intro"));
            t.addProperty("CreateTimeStr", Backend.now());
            b.add("teams", t);
            List<String> ids = new ArrayList<>(Collections.singletonList(captain.get("Id").getAsString()));
            for (JsonElement id : PublishRoutes.array(r.s("userid"))) {
                ids.add(id.getAsString());
            }
            for (String id : ids) {
                JsonObject m = new JsonObject();
                m.add("TeamId", t.get("Id"));
                m.addProperty("UserId", Integer.parseInt(id));
                m.addProperty("IsCaptain", id.equals(captain.get("Id").getAsString()));
                b.add("teamMembers", m);
            }
            t.addProperty("Flag", ids.size() >= 3 ? 1 : 4);
            return t.get("Id");
        });
        b.route("admin/SendMessage", r -> message(b, r.i("userid", 0), r.i("status", 1), r.need("title", "请输入标题"),
                r.s("content")).get("Id"));

        b.route("Common/GetAreaList", r -> {
            String name = r.s("name");
            JsonArray out = new JsonArray();
            for (JsonElement pe : b.areas) {
                JsonObject p = pe.getAsJsonObject();
                for (JsonElement ce : children(p)) {
                    JsonObject c = ce.getAsJsonObject();
                    if (!name.isEmpty() && c.get("Name").getAsString().contains(name)) {
                        out.add(area(p, c, null));
                    }
                    for (JsonElement de : children(c)) {
                        JsonObject d = de.getAsJsonObject();
                        boolean inCity = name.isEmpty() && c.get("Id").getAsString().equals(r.s("cityId"));
                        if (inCity || !name.isEmpty() && d.get("Name").getAsString().contains(name)) {
                            out.add(area(p, c, d));
                        }
                    }
                }
            }
            return out;
        });
        b.route("Project/GetSortList", r -> b.list("jobSorts"));
        b.route("Project/GetScreenList", r -> b.list("jobScreens"));

        // The job list: area, type, position and screen filters, a sort.
        b.route("Project/GetProjecList", r -> {
            List<JsonObject> found = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(b.table("projects"));
            Collections.reverse(all);
            for (JsonObject p : all) {
                if (inAreas(p, PublishRoutes.array(r.s("userareasparameter"))) && inTypes(b, p, PublishRoutes.array(r.s("typeparameter")))
                        && inPositions(b, p, PublishRoutes.array(r.s("positionparameter"))) && screened(p, PublishRoutes.array(r.s("screeningparameter")))) {
                    found.add(p);
                }
            }
            for (JsonElement e : b.list("jobSorts")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("Id").getAsString().equals(r.s("orderparameter")) && s.has("Field")) {
                    String f = s.get("Field").getAsString();
                    Comparator<JsonObject> by = (x, y) -> "totaAmount".equals(f) ? Double.compare(num(x, f), num(y, f))
                            : str(x, f).compareTo(str(y, f));
                    found.sort(s.get("Desc").getAsBoolean() ? by.reversed() : by);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.page(found)) {
                out.add(card(b, p, r.uid()));
            }
            return out;
        });
        b.route("Project/GetMineProjecList", r -> {
            String uid = r.user().get("Id").getAsString();
            int status = r.i("status", 1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : b.table("projects")) {
                int flag = p.get("Flag").getAsInt();
                if (enrollOf(b, p, uid) != null && (status == 1 ? flag < 4 : status == 2 ? flag == 4 : flag == 5)) {
                    found.add(card(b, p, uid));
                }
            }
            Collections.reverse(found);
            return r.page(found);
        });
        b.route("Project/GetProjectFiled", r -> detail(b, PublishRoutes.project(b, r.s("id")), r.uid()));
        b.route("Project/CancelSignUp", r -> {
            String uid = r.user().get("Id").getAsString();
            JsonObject e = enrollOf(b, PublishRoutes.project(b, r.s("id")), uid);
            if (e == null || !e.get("UserId").getAsString().equals(uid)) {
                throw new Backend.Fail("您还没有报名该项目");
            }
            if (e.get("Flag").getAsInt() != 1) {
                throw new Backend.Fail("已录用，不能取消报名");
            }
            b.table("enrolls").remove(e);
            return new Backend.Reply("取消报名成功", null);
        });
        b.route("Project/GetProjectEnrollInfoList", r -> {
            JsonObject e = b.find("enrolls", "Id", r.s("id"));
            JsonArray out = new JsonArray();
            for (JsonElement id : e == null ? new JsonArray() : PublishRoutes.array(str(e, "SelectUsers"))) {
                JsonObject o = pick(b.find("users", "Id", id.getAsString()), "UserId:Id", "Name", "Phone", "HeadImage");
                o.add("Status", e.get("Flag"));
                out.add(o);
            }
            return out;
        });

        b.route("UserTeam/GetUserTeamMemberListV2", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : b.where("teamMembers", "TeamId", r.s("id"))) {
                JsonObject u = b.find("users", "Id", m.get("UserId").getAsString());
                JsonObject o = pick(u, "UserId:Id", "WorkerIdName:Name", "UserPhone:Phone", "HeadImage", "UserCredit",
                        "UserCardCou:CardSum", "UserInsuranceCou:InsuranceNumber");
                o.add("Status", u.get("UserStatus"));
                o.add("Captain", m.get("IsCaptain"));
                out.add(o);
            }
            return r.page(out);
        });
        b.route("User/GetUserInfoById", r -> {
            JsonObject u = b.find("users", "Id", r.s("id"));
            if (u == null) {
                throw new Backend.Fail("用户不存在");
            }
            JsonObject o = pick(u, "Name", "Phone", "HeadImage", "UserCredit", "InsuranceNumber", "CertificateNumber:CardSum",
                    "ProvinceIdStr:CurrentProvinceIdStr", "CityIdStr:CurrentCityIdStr", "DistrictIdStr:CurrentDistrictIdStr");
            JsonArray projects = new JsonArray();
            for (JsonObject p : b.table("projects")) {
                if (enrollOf(b, p, r.s("id")) != null) {
                    projects.add(card(b, p, r.s("id")));
                }
            }
            o.add("ProjectDetails", projects);
            return o;
        });

        b.route("Evaluate/EvaluateByUser|Evaluate/EvaluateByUserTeam|Evaluate/EvaluateByCompany", r -> {
            String uid = r.user().get("Id").getAsString();
            JsonObject e = b.find("enrolls", "Id", r.s("enrollid"));
            if (e == null || enrollOf(b, PublishRoutes.project(b, e.get("ProjectId").getAsString()), uid) != e) {
                throw new Backend.Fail("报名记录不存在");
            }
            if (b.find("employerEvaluations", "EnrollId", e.get("Id").getAsString()) != null) {
                throw new Backend.Fail("您已评价过该项目");
            }
            JsonObject v = new JsonObject();
            v.add("EnrollId", e.get("Id"));
            v.addProperty("UserId", Integer.parseInt(uid));
            v.addProperty("Grade", r.i("score", 1));
            v.addProperty("Evaluate", r.need("remark", "请输入评价内容"));
            JsonArray info = new JsonArray();
            for (JsonElement s : PublishRoutes.array(r.s("scoringlist"))) {
                JsonObject item = new JsonObject();
                String id = s.getAsJsonObject().get("id").getAsString();
                for (JsonElement t : b.list("evaluationTemplates")) {
                    if (t.getAsJsonObject().get("Id").getAsString().equals(id)) {
                        item.add("ScoringName", t.getAsJsonObject().get("ScoringTitle"));
                    }
                }
                item.addProperty("ScoringVlaue", s.getAsJsonObject().get("value").getAsInt());
                info.add(item);
            }
            v.add("Info", info);
            v.addProperty("CreateTime", Backend.now());
            b.add("employerEvaluations", v);
            return new Backend.Reply("评价成功", null);
        });
        b.route("Evaluate/GetProjectEvaluateInfo", r -> {
            JsonObject v = b.find("employerEvaluations", "EnrollId", r.s("id"));
            if (v == null) {
                throw new Backend.Fail("暂无评价");
            }
            return v;
        });
        b.route("Evaluate/GetScoringInfoByProjectScore", r -> {
            JsonObject v = b.find("employerEvaluations", "Id", r.s("id"));
            return v == null ? new JsonArray() : v.get("Info");
        });

        b.route("Message/GetMessageList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : b.where("messages", "UserId", r.user().get("Id").getAsString())) {
                if (m.get("Status").getAsString().equals(r.s("status"))) {
                    found.add(m);
                }
            }
            Collections.reverse(found);
            return r.page(found);
        });
    }

    /** The sign-up that puts this user on the project: made by the user, or naming the user as a member. */
    static JsonObject enrollOf(Backend b, JsonObject p, String uid) {
        for (JsonObject e : b.where("enrolls", "ProjectId", p.get("Id").getAsString())) {
            if (e.get("UserId").getAsString().equals(uid)) {
                return e;
            }
            for (JsonElement m : PublishRoutes.array(str(e, "SelectUsers"))) {
                if (m.getAsString().equals(uid)) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Some fields of a record, each "Key" or "Key:FromKey". */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] kk = k.split(":");
            o.add(kk[0], from.get(kk[kk.length - 1]));
        }
        return o;
    }

    /** A message (Status 1 system, 2 project, 3 team), unread and from nobody, in the shape the team messages have. */
    static JsonObject message(Backend b, int userId, int status, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("UserId", userId);
        m.addProperty("Status", status);
        m.addProperty("MType", "");
        m.addProperty("IsRead", 0);
        m.addProperty("NewsUserId", 0);
        m.addProperty("MsgTitle", title);
        m.addProperty("MsgContent", content);
        m.addProperty("SendTimeStr", Backend.now());
        m.addProperty("Remark", "");
        return b.add("messages", m);
    }
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray children(JsonObject area) {
        return area.has("List") && area.get("List").isJsonArray() ? area.getAsJsonArray("List") : new JsonArray();
    }

    static JsonObject area(JsonObject p, JsonObject c, JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("ProvinceId", p.get("Id"));
        o.add("ProvinceName", p.get("Name"));
        o.add("CityId", c.get("Id"));
        o.add("CityName", c.get("Name"));
        o.addProperty("DistrictId", d == null ? 0 : d.get("Id").getAsInt());
        o.addProperty("DistrictName", d == null ? "" : d.get("Name").getAsString());
        o.addProperty("FullName", p.get("Name").getAsString() + c.get("Name").getAsString() + (d == null ? "" : d.get("Name").getAsString()));
        return o;
    }

    /** Any of the areas, each id "0" or absent meaning any. */
    static boolean inAreas(JsonObject p, JsonArray areas) {
        if (areas.size() == 0) {
            return true;
        }
        for (JsonElement e : areas) {
            boolean all = true;
            for (String k : new String[]{"Province", "City", "District"}) {
                String want = str(e.getAsJsonObject(), k.toLowerCase() + "Id");
                all &= want.isEmpty() || "0".equals(want) || want.equals(str(p, "use" + k + "Id"));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The picked type ids against the project's type: the type itself or one of its sub types picked. */
    static boolean inTypes(Backend b, JsonObject p, JsonArray types) {
        if (types.size() == 0) {
            return true;
        }
        for (JsonElement t : b.list("projectTypes")) {
            if (str(t.getAsJsonObject(), "Id").equals(str(p, "projectTypeId")) && picked(t.getAsJsonObject(), types)) {
                return true;
            }
        }
        return false;
    }

    static boolean picked(JsonObject type, JsonArray types) {
        if (types.contains(new com.google.gson.JsonPrimitive(str(type, "Id")))) {
            return true;
        }
        for (JsonElement c : children(type)) {
            if (picked(c.getAsJsonObject(), types)) {
                return true;
            }
        }
        return false;
    }

    /** The project's positions (ids, or objects with positionId) and their parents, against the picked ids. */
    static boolean inPositions(Backend b, JsonObject p, JsonArray picked) {
        if (picked.size() == 0) {
            return true;
        }
        for (String id : positionIds(p)) {
            for (JsonElement e : picked) {
                if (e.getAsString().equals(id) || e.getAsString().equals(parentPosition(b, id))) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<String> positionIds(JsonObject p) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : PublishRoutes.array(str(p, "position"))) {
            ids.add(e.isJsonObject() ? str(e.getAsJsonObject(), "positionId") : e.getAsString());
        }
        return ids;
    }

    static String parentPosition(Backend b, String id) {
        for (JsonElement f : b.list("positions")) {
            for (JsonElement c : children(f.getAsJsonObject())) {
                if (str(c.getAsJsonObject(), "Id").equals(id)) {
                    return str(f.getAsJsonObject(), "Id");
                }
            }
        }
        return "";
    }

    /** Screen filters: "-1" amount range on TotaAmount, "-2" start date range, else the project field the id names. */
    static boolean screened(JsonObject p, JsonArray screens) {
        for (JsonElement e : screens) {
            String id = str(e.getAsJsonObject(), "Id");
            JsonArray values = e.getAsJsonObject().getAsJsonArray("Valuelist");
            String low = values.size() > 0 ? values.get(0).getAsString() : "";
            String high = values.size() > 1 ? values.get(1).getAsString() : "";
            if ("-1".equals(id)) {
                double amount = num(p, "totaAmount");
                if (!low.isEmpty() && amount < Double.parseDouble(low) || !high.isEmpty() && amount > Double.parseDouble(high)) {
                    return false;
                }
            } else if ("-2".equals(id)) {
                String start = str(p, "startDate");
                if (!low.isEmpty() && start.compareTo(low) < 0 || !high.isEmpty() && start.compareTo(high) > 0) {
                    return false;
                }
            } else if (!values.contains(new com.google.gson.JsonPrimitive(str(p, id)))) {
                return false;
            }
        }
        return true;
    }

    static int area(JsonObject p) {
        return (int) (num(p, "coilArea") + num(p, "coatingArea") + num(p, "otherAreas"));
    }

    static List<String> pictures(JsonObject p, int type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : PublishRoutes.array(str(p, "picture"))) {
            if (type == 0 || str(e.getAsJsonObject(), "Type").equals("" + type)) {
                out.add(str(e.getAsJsonObject(), "Url"));
            }
        }
        return out;
    }

    /** A project card (RecruitMake) as this user sees it. */
    static JsonObject card(Backend b, JsonObject p, String uid) {
        JsonObject c = pick(p, "Id", "Flag", "Type", "Name:name", "StartDate:startDate");
        c.addProperty("FlagStr", PublishRoutes.PROJECT_FLAGS[p.get("Flag").getAsInt()]);
        for (String k : new String[]{"Number", "SettlementMode", "ProjectTypeId"}) {
            c.addProperty(k, (int) num(p, Character.toLowerCase(k.charAt(0)) + k.substring(1)));
        }
        List<String> pics = pictures(p, 0);
        c.addProperty("MainPicture", pics.isEmpty() ? "" : pics.get(0));
        c.addProperty("CategoryName", PublishRoutes.typeName(b, str(p, "projectTypeId")));
        c.addProperty("PositionName", PublishRoutes.positionName(b, p));
        c.addProperty("Area", area(p));
        c.addProperty("EnrollNumber", b.where("enrolls", "ProjectId", str(p, "Id")).size());
        c.addProperty("Address", PublishRoutes.address(b, p));
        c.addProperty("TypeName", p.get("Type").getAsInt() == 2 ? "工程项目" : "家庭项目");
        c.addProperty("SmailType", 0);
        c.addProperty("LogType", (int) num(p, "LogType"));
        JsonObject e = uid.isEmpty() ? null : enrollOf(b, p, uid);
        c.addProperty("HasEnroll", e == null ? 0 : 1);
        c.addProperty("EnrollId", e == null ? 0 : e.get("Id").getAsInt());
        c.addProperty("EnrollType", e == null ? 0 : e.get("Type").getAsInt());
        c.addProperty("EnrollUserId", e == null ? 0 : e.get(e.get("Type").getAsInt() == 2 ? "TeamId" : "UserId").getAsInt());
        // As the worker sees it: the sign-up's Flag (2 hired: the workbench while the project is worked on), 13 (to rate)
        // once a hired one's project ended.
        int flag = e == null ? 0 : e.get("Flag").getAsInt() == 2 && p.get("Flag").getAsInt() == 5 ? 13 : e.get("Flag").getAsInt();
        c.addProperty("ProjectEnrollFlag", flag);
        c.addProperty("ProjectEnrollFlagStr", flag == 13 ? "已完工" : flag == 2 && p.get("Flag").getAsInt() == 4 ? "施工中" : e == null ? "" : str(e, "FlagStr"));
        c.addProperty("UserEvaluate", e != null && b.find("employerEvaluations", "EnrollId", str(e, "Id")) != null ? 1 : 0);
        return c;
    }

    static JsonObject row(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", name);
        o.addProperty("Value", value);
        return o;
    }

    static JsonObject section(String name, JsonObject... rows) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", name);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(row);
        }
        o.add("List", list);
        return o;
    }

    static JsonObject pictureGroup(JsonObject p, String name, int type) {
        JsonObject o = row(name, "");
        JsonArray urls = new JsonArray();
        pictures(p, type).forEach(urls::add);
        o.add("List", urls);
        return o;
    }

    /** ClauseBasicBean info: what the user may do, and four sections (basics, info, pictures, recruiting). */
    static JsonObject detail(Backend b, JsonObject p, String uid) {
        JsonObject e = uid.isEmpty() ? null : enrollOf(b, p, uid);
        boolean owner = str(p, "UserId").equals(uid);
        JsonObject o = new JsonObject();
        o.add("Flag", p.get("Flag"));
        o.add("Type", p.get("Type"));
        o.addProperty("isOwner", owner ? 1 : 0);
        o.addProperty("HasEnroll", e == null ? 0 : 1);
        o.addProperty("SignUp", e == null ? 0 : 1);
        o.addProperty("EnrollFlag", e == null ? 0 : e.get("Flag").getAsInt());
        o.addProperty("ContactPhone", str(p, "contactPhone"));
        o.addProperty("showapplication", !owner && e == null && p.get("Flag").getAsInt() == 1 ? 1 : 0);
        o.addProperty("showcancel", e != null && str(e, "UserId").equals(uid) && e.get("Flag").getAsInt() == 1 ? 1 : 0);
        o.addProperty("showcallphone", owner ? 0 : 1);
        String mode = str(p, "mode");
        String settlementType = str(p, "settlementType");
        JsonArray reslist = new JsonArray();
        reslist.add(section("基本信息", row("项目名称", str(p, "name")), row("项目类别", PublishRoutes.typeName(b, str(p, "projectTypeId"))),
                row("施工部位", PublishRoutes.positionName(b, p)), row("项目地址", PublishRoutes.address(b, p))));
        reslist.add(section("项目信息", row("开工日期", str(p, "startDate")), row("完工日期", str(p, "endDate")),
                row("施工面积", area(p) + "㎡"),
                row("承包方式", "1".equals(mode) ? "清包" : "2".equals(mode) ? "半包" : "全包"),
                row("备注", str(p, "remark"))));
        reslist.add(section("项目图片", pictureGroup(p, "现状", 1), pictureGroup(p, "航拍", 2), pictureGroup(p, "施工中", 3)));
        reslist.add(section("招工信息", row("招工人数", str(p, "number") + "人"),
                row("已报名", b.where("enrolls", "ProjectId", str(p, "Id")).size() + "人"),
                row("结算方式", "1".equals(str(p, "settlementMode")) ? "线上结算" : "线下结算"),
                row("计价方式", "1".equals(settlementType) ? "按天" : "2".equals(settlementType) ? "按面积" : "其他"),
                row("单价", str(p, "singlePrice") + "元"), row("总金额", str(p, "totaAmount") + "元"),
                row("联系人", str(p, "contact"))));
        o.add("reslist", reslist);
        return o;
    }
}
