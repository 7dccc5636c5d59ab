// Part of the backend stand-in (see Backend.java): publishing projects and hiring. Projects are stored in
// "projects" under the publish call's own field names (plus Id, UserId, Type 2 = engineering / 1 = home, Flag),
// sign-ups in "enrolls" (Flag as the app reads it: 1 已报名, 6 预录用, 2 已录用, 11 已结束), payment vouchers in "vouchers"
// (Flag 1 待审核, 2 通过, 3 驳回), ratings in "evaluations". Admin routes (platform staff):
// admin/voucher/review (id, flag 2|3) and admin/project/flag (id, flag: 1 招募中, 4 施工中, 5 已完工).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class PublishRoutes {

    /** The fields of Recruitment/ReleaseProject and GetReleaseFamilyProject, spelled as the app sends them. */
    static final String[] FIELDS = {"projectTypeId", "name", "position", "material", "startDate", "endDate",
            "useProvinceId", "useCityId", "useDistrictId", "useDetailedAddress", "coilArea", "coatingArea", "otherAreas",
            "totaAmount", "mode", "number", "settlementMode", "reportedDate", "recruitProvinceId", "recruitCityId",
            "recruitDistrictId", "recruitDetailedAddress", "contact", "contactPhone", "spareContact", "spareContactPhone",
            "picture", "subjectType", "subjectId", "leakSum", "settlementType", "singlePrice", "remark"};
    static final String[] PROJECT_FLAGS = {"", "招募中", "招募中", "招募中", "施工中", "已完工"};
    static final String[] ENROLL_FLAGS = {"", "已报名", "预录用", "已录用", "已结束"};
    /** The Flag of each state above (the applicant list's tabs 1-4) as the app reads it: EnlistAllAdapter ticks 1 and 6
     * (and 8, idle workers to invite), shows 11's state; tab 2's rows (JobItemAd) give the hired, 2, the workbench. */
    static final int[] ENROLL_TABS = {0, 1, 6, 2, 11};
    static final String[] VOUCHER_FLAGS = {"", "待审核", "已通过", "已驳回"};

    static void register(Backend b) {
        b.route("Common/GetFirstProjectTypeList", r -> {
            JsonArray types = b.list("projectTypes");
            for (JsonElement e : types) {
                JsonObject t = e.getAsJsonObject();
                if (!t.has("HomeProjectAddTime") || t.get("HomeProjectAddTime").getAsString().isEmpty()) {
                    t.add("HomeProjectAddTime", b.data.get("projectLeadDays"));
                }
            }
            return types;
        });
        b.route("Project/GetProjectTypeList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("projectTypes")) {
                if (r.i("type", 0) == 0 || e.getAsJsonObject().get("Type").getAsInt() == r.i("type", 0)) {
                    out.add(e);
                }
            }
            return out;
        });
        b.route("Recruitment/ConstructionPositionList", r -> b.list("positions"));
        b.route("Recruitment/ConstructionPosition", r -> {
            for (JsonElement e : b.list("positions")) {
                if (e.getAsJsonObject().get("Id").getAsString().equals(r.s("fatherId"))) {
                    return e.getAsJsonObject().get("List");
                }
            }
            return new JsonArray();
        });
        b.route("Recruitment/GetDispatchList", r -> b.list("dispatchModes"));
        b.route("Recruitment/GetProjectAwardList", r -> b.list("projectAwards"));

        b.route("Recruitment/ReleaseProject", r -> publish(b, r, 2));
        b.route("Recruitment/GetReleaseFamilyProject", r -> publish(b, r, 1));
        b.route("Recruitment/GetReleaseProjectList", r -> {
            String uid = r.user().get("Id").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : b.where("projects", "UserId", uid)) {
                boolean ended = p.get("Flag").getAsInt() >= 5;
                if (ended == (r.i("flag", 1) == 2) && str(p, "name").contains(r.s("keyword"))) {
                    out.add(card(b, p));
                }
            }
            Collections.reverse(out);
            return r.page(out);
        });
        b.route("Recruitment/GetReleaseProjectDetails", r -> detail(b, project(b, r.need("id", "项目不存在"))));

        b.route("Project/SignUp", r -> {
            JsonObject u = r.user();
            JsonObject p = project(b, r.need("id", "项目不存在"));
            if (str(p, "UserId").equals(str(u, "Id"))) {
                throw new Backend.Fail("不能报名自己发布的项目");
            }
            if (p.get("Flag").getAsInt() != 1) {
                throw new Backend.Fail("项目已停止招募");
            }
            for (JsonObject e : b.where("enrolls", "ProjectId", str(p, "Id"))) {
                if (str(e, "UserId").equals(str(u, "Id")) && e.get("Flag").getAsInt() != 11) {
                    throw new Backend.Fail("您已报名该项目");
                }
            }
            String team = r.s("teamid");
            JsonObject e = new JsonObject();
            e.addProperty("ProjectId", p.get("Id").getAsInt());
            e.addProperty("UserId", u.get("Id").getAsInt());
            e.addProperty("Type", team.isEmpty() || team.equals("0") ? 1 : 2);
            e.addProperty("TeamId", team.isEmpty() ? "0" : team);
            e.addProperty("SelectUsers", r.s("selectusers"));
            e.addProperty("Quote", r.s("quote"));
            e.addProperty("ProjectEvaluate", 0);
            e.addProperty("CreateTime", Backend.now());
            enrollFlag(e, 1);
            b.add("enrolls", e);
            return new Backend.Reply("报名成功", "");
        });
        b.route("Project/GetProjectEnrollList", r -> {
            JsonObject p = own(b, r, r.s("projectId"));
            int flag = r.i("flag", 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : b.where("enrolls", "ProjectId", str(p, "Id"))) {
                if (e.get("Flag").getAsInt() == ENROLL_TABS[flag == 13 ? 3 : flag]) {
                    out.add(applicant(b, e));
                }
            }
            return r.page(out);
        });
        b.route("Project/Preemploy", r -> hire(b, r, r.i("type", 0)));
        b.route("Project/PreemployFamily", r -> hire(b, r, 3));
        b.route("Project/ChkEmployment", r -> {
            JsonObject p = own(b, r, r.s("projectId"));
            List<JsonObject> chosen = enrolls(b, p, r.need("signUp", "请先选择"));
            for (JsonObject e : chosen) {
                if (e.get("Flag").getAsInt() != 6) {
                    throw new Backend.Fail("只能录用预录用的人员");
                }
            }
            checkNumber(b, p, chosen.size());
            return new Backend.Reply("请支付后录用", "");
        });
        b.route("Project/GetEmploymentInformation", r -> {
            JsonObject p = own(b, r, r.s("projectId"));
            JsonObject info = new JsonObject();
            info.addProperty("Number", num(p, "number"));
            info.addProperty("Employment", count(b, p, 2));
            info.addProperty("Invalid", count(b, p, 11));
            return info;
        });
        b.route("Project/GetPaymentVoucher", r -> {
            JsonObject p = own(b, r, r.s("projectId"));
            List<JsonObject> mine = new ArrayList<>(b.where("vouchers", "ProjectId", str(p, "Id")));
            if (mine.isEmpty()) {
                throw new Backend.Fail("暂无支付凭证");
            }
            Collections.reverse(mine);
            return mine;
        });
        b.route("Project/GetPlatformAccountInformation", r -> {
            JsonObject p = own(b, r, r.s("projectId"));
            JsonObject info = b.data.getAsJsonObject("platformAccount").deepCopy();
            info.addProperty("MaxTotaAmount", str(p, "totaAmount"));
            return info;
        });
        b.route("Project/Payment", r -> {
            JsonObject p = own(b, r, r.s("projectId"));
            JsonArray pictures = array(r.s("picture"));
            if (pictures.size() == 0) {
                throw new Backend.Fail("请上传支付凭证");
            }
            if (r.s("remark").length() > 200) {
                throw new Backend.Fail("备注不能超过200字");
            }
            JsonObject v = new JsonObject();
            v.addProperty("ProjectId", p.get("Id").getAsInt());
            v.addProperty("UserId", r.user().get("Id").getAsInt());
            v.addProperty("SignUp", r.s("signUp"));
            v.addProperty("PayAmount", r.s("payAmount"));
            v.addProperty("Remark", r.s("remark"));
            v.add("Picture", pictures);
            v.addProperty("CreateTime", Backend.now());
            voucherFlag(v, 1);
            b.add("vouchers", v);
            return new Backend.Reply("支付凭证已提交，请等待平台审核", "");
        });
        b.route("admin/voucher/review", r -> {
            JsonObject v = b.find("vouchers", "Id", r.need("id", "凭证不存在"));
            int flag = r.i("flag", 0);
            if (v == null || flag < 2 || flag > 3) {
                throw new Backend.Fail("凭证不存在或状态错误");
            }
            voucherFlag(v, flag);
            return v;
        });
        b.route("Project/OfflinePayment", r -> {
            JsonObject p = own(b, r, r.s("projectId"));
            p.addProperty("settlementMode", "2");
            return new Backend.Reply("已改为线下结算", "");
        });
        b.route("admin/project/flag", r -> {
            JsonObject p = project(b, r.need("id", "项目不存在"));
            int flag = r.i("flag", 0);
            if (flag < 1 || flag >= PROJECT_FLAGS.length) {
                throw new Backend.Fail("状态错误");
            }
            p.addProperty("Flag", flag);
            return card(b, p);
        });

        b.route("Evaluate/GetScoringTemplate", r -> b.list("evaluationTemplates"));
        b.route("Evaluate/EvaluateToUser", r -> evaluate(b, r, 1));
        b.route("Evaluate/EvaluateToTeam", r -> evaluate(b, r, 2));
        b.route("Evaluate/EvaluateToCompany", r -> evaluate(b, r, 3));
        b.route("Evaluate/GetEvaluateToUser|Evaluate/GetEvaluateToTeam|Evaluate/GetEvaluateToCompany", r -> {
            JsonObject v = b.find("evaluations", "EnrollId", r.need("id", "评价不存在"));
            if (v == null) {
                throw new Backend.Fail("暂无评价");
            }
            return v;
        });

        b.route("Project/GetFreeUserList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : b.table("users")) {
                if (u.get("UserStatus").getAsInt() == 1 && !str(u, "Id").equals(r.uid())
                        && enrollOf(b, r.s("projectId"), str(u, "Id")) == null) {
                    JsonObject e = new JsonObject();
                    e.add("Id", u.get("Id"));
                    e.addProperty("Type", 1);
                    e.addProperty("Flag", 8);
                    out.add(person(e, u));
                }
            }
            return r.page(out);
        });
        b.route("Project/InviteUser", r -> {
            JsonObject p = own(b, r, r.s("projectId"));
            for (String id : r.s("IdStr").split(",")) {
                if (!id.trim().isEmpty() && b.find("users", "Id", id.trim()) != null) {
                    JsonObject i = new JsonObject();
                    i.addProperty("ProjectId", p.get("Id").getAsInt());
                    i.addProperty("UserId", Integer.parseInt(id.trim()));
                    i.addProperty("CreateTime", Backend.now());
                    b.add("invitations", i);
                }
            }
            return new JsonArray();
        });
        b.route("Project/AddUser", r -> {
            JsonObject p = own(b, r, r.s("id"));
            String name = r.need("name", "请输入姓名");
            String phone = r.need("phone", "请输入电话");
            String identity = r.need("identity", "请输入身份证号码");
            JsonObject u = b.find("users", "Phone", phone);
            JsonObject info = new JsonObject();
            if (u == null) {
                JsonObject w = new JsonObject();
                w.addProperty("ProjectId", p.get("Id").getAsInt());
                w.addProperty("Name", name);
                w.addProperty("Phone", phone);
                w.addProperty("Identity", identity);
                b.add("invitations", w);
                info.addProperty("Type", 0);
                return new Backend.Reply("已邀请，等待对方注册", info);
            }
            if (enrollOf(b, str(p, "Id"), str(u, "Id")) != null) {
                throw new Backend.Fail("该人员已在项目中");
            }
            JsonObject e = new JsonObject();
            e.addProperty("ProjectId", p.get("Id").getAsInt());
            e.addProperty("UserId", u.get("Id").getAsInt());
            e.addProperty("Type", 1);
            e.addProperty("TeamId", "0");
            e.addProperty("ProjectEvaluate", 0);
            e.addProperty("CreateTime", Backend.now());
            enrollFlag(e, 3);
            b.add("enrolls", e);
            info.addProperty("Type", 1);
            return new Backend.Reply("添加成功", info);
        });
    }

    static Object publish(Backend b, Req r, int type) {
        JsonObject u = r.user();
        r.need("name", "请输入项目名称");
        r.need("position", "请选择施工部位");
        r.need("contactPhone", "请输入联系电话");
        if (r.i("number", 0) < 1) {
            throw new Backend.Fail("请输入招工人数");
        }
        JsonObject p = new JsonObject();
        for (String f : FIELDS) {
            if (r.has(f)) {
                p.addProperty(f, r.s(f));
            }
        }
        p.addProperty("UserId", u.get("Id").getAsInt());
        p.addProperty("Type", type);
        p.addProperty("Flag", 1);
        p.addProperty("CreateTime", Backend.now());
        b.add("projects", p);
        return new Backend.Reply("发布成功", "");
    }

    static JsonObject project(Backend b, String id) {
        JsonObject p = b.find("projects", "Id", id);
        if (p == null) {
            throw new Backend.Fail("项目不存在");
        }
        return p;
    }

    /** A project of the caller's. */
    static JsonObject own(Backend b, Req r, String id) {
        JsonObject p = project(b, id);
        if (!str(p, "UserId").equals(str(r.user(), "Id"))) {
            throw new Backend.Fail("无权操作该项目");
        }
        return p;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON array sent as a string (or stored as an array); empty when absent. */
    static JsonArray array(Object v) {
        try {
            JsonElement e = v instanceof JsonElement ? (JsonElement) v : JsonParser.parseString(String.valueOf(v));
            if (e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }

    static String typeName(Backend b, String id) {
        for (JsonElement e : b.list("projectTypes")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("Name").getAsString();
            }
        }
        return "";
    }

    /** The position names: the picked sub positions, or the parent when only its id was sent. */
    static String positionName(Backend b, JsonObject p) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : array(p.get("position"))) {
            if (e.isJsonObject()) {
                names.add(str(e.getAsJsonObject(), "positionName"));
            } else {
                for (JsonElement f : b.list("positions")) {
                    if (f.getAsJsonObject().get("Id").getAsString().equals(e.getAsString())) {
                        names.add(f.getAsJsonObject().get("Name").getAsString());
                    }
                }
            }
        }
        return String.join(",", names);
    }

    static List<JsonObject> pictures(JsonObject p, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(p.get("picture"))) {
            JsonObject pic = e.getAsJsonObject();
            if (type == null || str(pic, "Type").equals(type)) {
                out.add(pic);
            }
        }
        return out;
    }

    /** A project as the list cards read it (RecruitMakeBean). */
    static JsonObject card(Backend b, JsonObject p) {
        JsonObject c = new JsonObject();
        c.add("Id", p.get("Id"));
        c.add("Type", p.get("Type"));
        c.add("Flag", p.get("Flag"));
        c.addProperty("FlagStr", PROJECT_FLAGS[p.get("Flag").getAsInt()]);
        c.addProperty("Name", str(p, "name"));
        c.addProperty("TypeName", p.get("Type").getAsInt() == 1 ? "家庭项目" : "工程项目");
        c.addProperty("CategoryName", typeName(b, str(p, "projectTypeId")));
        c.addProperty("ProjectTypeId", num(p, "projectTypeId"));
        c.addProperty("PositionName", positionName(b, p));
        c.addProperty("StartDate", str(p, "startDate"));
        c.addProperty("Address", address(b, p));
        List<JsonObject> pics = pictures(p, null);
        c.addProperty("MainPicture", pics.isEmpty() ? "" : str(pics.get(0), "Url"));
        c.addProperty("Area", num(p, "coilArea") + num(p, "coatingArea") + num(p, "otherAreas"));
        c.addProperty("Number", num(p, "number"));
        c.addProperty("EnrollNumber", b.where("enrolls", "ProjectId", str(p, "Id")).size());
        c.addProperty("SettlementMode", num(p, "settlementMode"));
        c.addProperty("LogType", num(p, "LogType"));
        JsonArray workers = new JsonArray();
        for (JsonObject e : b.where("enrolls", "ProjectId", str(p, "Id"))) {
            JsonObject u = b.find("users", "Id", str(e, "UserId"));
            if (e.get("Flag").getAsInt() == 2 && u != null) {
                JsonObject w = new JsonObject();
                w.add("Id", u.get("Id"));
                w.add("Image", u.get("HeadImage"));
                workers.add(w);
            }
        }
        c.add("Workers", workers);
        return c;
    }

    static String address(Backend b, JsonObject p) {
        return b.areaName(str(p, "useProvinceId")) + b.areaName(str(p, "useCityId")) + b.areaName(str(p, "useDistrictId"))
                + str(p, "useDetailedAddress");
    }

    /** A project as the detail screens read it (RecruitDetailBean). */
    static JsonObject detail(Backend b, JsonObject p) {
        JsonObject d = card(b, p);
        for (String[] k : new String[][]{{"EndDate", "endDate"}, {"Contact", "contact"}, {"ContactPhone", "contactPhone"},
                {"SinglePrice", "singlePrice"}, {"TotaAmount", "totaAmount"}, {"LeakSum", "leakSum"},
                {"CoilArea", "coilArea"}, {"CoatingArea", "coatingArea"}, {"OtherAreas", "otherAreas"}, {"Remark", "remark"}}) {
            d.addProperty(k[0], str(p, k[1]));
        }
        d.addProperty("Number", str(p, "number"));
        d.addProperty("AreaSum", String.valueOf(d.get("Area").getAsInt()));
        d.addProperty("Mode", num(p, "mode"));
        d.addProperty("SettlementType", num(p, "settlementType"));
        d.addProperty("ProjectAwardName", "");
        String[] keys = {"Picture", "Picture2", "Picture3"};
        for (int i = 0; i < 3; i++) {
            JsonArray a = new JsonArray();
            pictures(p, String.valueOf(i + 1)).forEach(a::add);
            d.add(keys[i], a);
        }
        return d;
    }

    /** Puts a sign-up in a state (1 已报名, 2 预录用, 3 已录用, 4 已结束): its Flag and FlagStr. */
    static void enrollFlag(JsonObject e, int state) {
        e.addProperty("Flag", ENROLL_TABS[state]);
        e.addProperty("FlagStr", ENROLL_FLAGS[state]);
    }

    static void voucherFlag(JsonObject v, int flag) {
        v.addProperty("Flag", flag);
        v.addProperty("FlagStr", VOUCHER_FLAGS[flag]);
    }

    static JsonObject enrollOf(Backend b, String projectId, String userId) {
        for (JsonObject e : b.where("enrolls", "ProjectId", projectId)) {
            if (str(e, "UserId").equals(userId)) {
                return e;
            }
        }
        return null;
    }

    static int count(Backend b, JsonObject p, int flag) {
        int n = 0;
        for (JsonObject e : b.where("enrolls", "ProjectId", str(p, "Id"))) {
            n += e.get("Flag").getAsInt() == flag ? 1 : 0;
        }
        return n;
    }

    /** The sign-ups of a project named by a comma list of ids ("12,15" or "12, 15"). */
    static List<JsonObject> enrolls(Backend b, JsonObject p, String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : Arrays.asList(ids.split(","))) {
            JsonObject e = b.find("enrolls", "Id", id.trim());
            if (e == null || !str(e, "ProjectId").equals(str(p, "Id"))) {
                throw new Backend.Fail("报名记录不存在");
            }
            out.add(e);
        }
        return out;
    }

    static void checkNumber(Backend b, JsonObject p, int more) {
        if (count(b, p, 2) + more > num(p, "number")) {
            throw new Backend.Fail("录用人数不能超过招工人数");
        }
    }

    /** Moves the chosen sign-ups on: type 1 ends them, 2 pre-hires, 3 hires (online settlement: after an approved voucher). */
    static Object hire(Backend b, Req r, int type) {
        JsonObject p = own(b, r, r.s("projectId"));
        List<JsonObject> chosen = enrolls(b, p, r.need("signUp", "请先选择"));
        if (type < 1 || type > 3) {
            throw new Backend.Fail("操作类型错误");
        }
        if (type == 3) {
            checkNumber(b, p, chosen.size());
            if (p.get("Type").getAsInt() == 2 && num(p, "settlementMode") == 1) {
                boolean paid = false;
                for (JsonObject v : b.where("vouchers", "ProjectId", str(p, "Id"))) {
                    paid |= v.get("Flag").getAsInt() == 2;
                }
                if (!paid) {
                    throw new Backend.Fail("支付凭证审核通过后才能录用");
                }
            }
        }
        for (JsonObject e : chosen) {
            enrollFlag(e, type == 1 ? 4 : type);
        }
        return new Backend.Reply(type == 1 ? "操作成功" : type == 2 ? "预录用成功" : "录用成功", "");
    }

    /** A sign-up as the applicant lists read it (EnlistAllBean.InfoBean). */
    static JsonObject applicant(Backend b, JsonObject e) {
        JsonObject a = new JsonObject();
        a.add("Id", e.get("Id"));
        a.add("Type", e.get("Type"));
        a.add("Flag", e.get("Flag"));
        a.add("FlagStr", e.get("FlagStr"));
        a.add("ProjectEvaluate", e.get("ProjectEvaluate"));
        JsonObject team = b.find("teams", "Id", str(e, "TeamId"));
        a.addProperty("TeamName", team == null ? "" : str(team, "Name"));
        JsonObject u = b.find("users", "Id", str(e, "UserId"));
        return u == null ? a : person(a, u);
    }

    static JsonObject person(JsonObject a, JsonObject u) {
        a.add("UserId", u.get("Id"));
        a.add("Name", u.get("Name"));
        a.add("Phone", u.get("Phone"));
        a.add("Image", u.get("HeadImage"));
        a.addProperty("FavorableRate", str(u, "HighPraise") + "%");
        a.add("Score", u.get("UserCredit"));
        a.add("Credit", u.get("UserCredit"));
        a.add("CertificateNumber", u.get("CardSum"));
        a.add("InsuranceNumber", u.get("InsuranceNumber"));
        a.addProperty("IsCheck", false);
        return a;
    }

    /** The employer rates a hired sign-up once: overall grade 1/0/-1, a text and a score per template item. */
    static Object evaluate(Backend b, Req r, int kind) {
        JsonObject e = b.find("enrolls", "Id", r.need("enrollid", "报名记录不存在"));
        if (e == null) {
            throw new Backend.Fail("报名记录不存在");
        }
        own(b, r, str(e, "ProjectId"));
        if (e.get("Flag").getAsInt() != 2) {
            throw new Backend.Fail("只能评价已录用的人员");
        }
        if (b.find("evaluations", "EnrollId", str(e, "Id")) != null) {
            throw new Backend.Fail("已评价过");
        }
        String remark = r.need("remark", "请输入评价内容");
        int grade = r.i("score", 9);
        if (grade < -1 || grade > 1) {
            throw new Backend.Fail("请选择整体评价");
        }
        JsonArray info = new JsonArray();
        for (JsonElement s : array(r.s("scoringlist"))) {
            JsonObject item = new JsonObject();
            String id = str(s.getAsJsonObject(), "id");
            for (JsonElement t : b.list("evaluationTemplates")) {
                if (t.getAsJsonObject().get("Id").getAsString().equals(id)) {
                    item.add("ScoringName", t.getAsJsonObject().get("ScoringTitle"));
                }
            }
            item.addProperty("ScoringVlaue", num(s.getAsJsonObject(), "value"));
            info.add(item);
        }
        JsonObject v = new JsonObject();
        v.addProperty("EnrollId", e.get("Id").getAsInt());
        v.add("ProjectId", e.get("ProjectId"));
        v.add("UserId", e.get("UserId"));
        v.addProperty("ByUserId", r.user().get("Id").getAsInt());
        v.addProperty("Kind", kind);
        v.addProperty("Evaluate", remark);
        v.addProperty("Grade", grade);
        v.add("Info", info);
        v.addProperty("CreateTime", Backend.now());
        b.add("evaluations", v);
        e.addProperty("ProjectEvaluate", 1);
        return new Backend.Reply("评价成功", "");
    }
}
