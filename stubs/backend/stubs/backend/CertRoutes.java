// Part of the backend stand-in (see Backend.java): the user's certifications (ID card, waterproof-worker
// certificates, insurance, company, construction and safety-production qualifications, email, WeChat and
// Alipay links) and bank cards. A submission waits (ApprovalState 1) until the platform's staff review it
// with admin/Review: approved (2) or rejected (3, with the reason in Remark).
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CertRoutes {

    /** admin/Review's kinds and the tables that keep them. */
    static final String[][] KINDS = {{"idcard", "idcards"}, {"card", "usercards"}, {"insurance", "insurances"},
            {"company", "companies"}, {"construction", "constructions"}, {"product", "products"}};

    static void register(Backend b) {
        b.route("User/GetUserAuthenticationStatus", r -> {
            JsonObject u = r.user();
            String uid = u.get("Id").getAsString();
            JsonObject s = new JsonObject();
            s.addProperty("UserIDCardStatus", state(b, "idcards", uid));
            s.addProperty("UserCardStatus", state(b, "usercards", uid));
            s.addProperty("UserInsuranceStatus", state(b, "insurances", uid));
            s.addProperty("CompanyAuthenticationStatus", state(b, "companies", uid));
            s.addProperty("ConstructionAuthenticationStatus", state(b, "constructions", uid));
            s.addProperty("ProductAuthenticationStatus", state(b, "products", uid));
            s.add("AlipayAuthenticationStatus", u.get("AlipayAuthentication"));
            s.addProperty("WeChatLoginStatus", u.has("WeChatLoginStatus") ? u.get("WeChatLoginStatus").getAsInt() : 0);
            s.add("EmailAuthentication", u.get("EmailAuthentication"));
            return s;
        });
        b.route("Authentication/GetUserIDCardInfo", r -> {
            JsonObject c = latest(b, "idcards", r.user().get("Id").getAsString());
            if (c == null) {
                c = new JsonObject();
                for (String k : new String[]{"Name", "Number", "CertificatePicture", "CertificatePictureBk", "Remark"}) {
                    c.addProperty(k, "");
                }
                c.addProperty("ApprovalState", 0);
            }
            return c;
        });
        b.route("Authentication/UpLoadUserIDCard", r -> {
            String name = r.need("name", "请输入姓名");
            String number = r.need("number", "请输入身份证号码");
            if (number.length() != 18) {
                throw new Backend.Fail("请输入正确身份证号码");
            }
            String img = r.need("img", "请上传正面图片");
            String imgBk = r.need("imgBk", "请上传反面图片");
            return submit(b, r, "idcards", true, "Name", name, "Number", number,
                    "CertificatePicture", img, "CertificatePictureBk", imgBk);
        });
        b.route("Authentication/GetUserCardList", r -> mine(b, r, "usercards"));
        b.route("Authentication/UpLoadUserCard", r -> {
            String org = r.need("orgname", "请输入发证机构");
            String img = r.need("img", "请上传防水工证书正面");
            String imgBk = r.need("imgBk", "请上传防水工证书反面");
            return submit(b, r, "usercards", false, "OrgName", org,
                    "CertificatePicture", img, "CertificatePictureBk", imgBk);
        });
        b.route("Authentication/GetInsuranceList", r -> mine(b, r, "insurances"));
        b.route("Authentication/UpLoadInsurance", r -> {
            String name = r.need("orgname", "请输入保险名称");
            String start = r.need("startdate", "请输入有效开始时间");
            String end = r.need("enddate", "请输入有效结束时间");
            if (end.compareTo(start) < 0) {
                throw new Backend.Fail("有效结束时间不能小于有效开始时间");
            }
            String img = r.need("img", "请上传图片");
            return submit(b, r, "insurances", false, "Name", name, "StartDateStr", start,
                    "EndDateStr", end, "ImgURL", img);
        });
        b.route("Authentication/GetCompanyAuthenticationList", r -> mine(b, r, "companies"));
        b.route("Authentication/UpLoadCompanyAuthentication", r -> {
            String name = r.need("companyname", "请输入企业名称");
            if (r.i("provinceid", 0) == 0) {
                throw new Backend.Fail("请选择省市区");
            }
            String address = r.need("detailedaddress", "请输入详细地址");
            String img = r.need("img", "请上传证书");
            JsonObject c = submission(b, r, "companies", true);
            c.addProperty("CompanyId", c.get("Id").getAsInt());
            c.addProperty("CompanyName", name);
            c.addProperty("OrgName", r.s("orgname"));
            c.addProperty("ContactName", r.s("contactname"));
            c.addProperty("ContactPhone", r.s("contactphone"));
            for (String k : new String[]{"Province", "City", "District"}) {
                c.addProperty(k + "Id", r.s(k + "id"));
                c.addProperty(k + "IdStr", b.areaName(r.s(k + "id")));
            }
            c.addProperty("DetailedAddress", address);
            c.addProperty("ImgURL", img);
            return submitted(b, c);
        });
        for (String[] q : new String[][]{{"Construction", "constructions"}, {"Product", "products"}}) {
            b.route("Authentication/Get" + q[0] + "AuthenticationList", r -> mine(b, r, q[1]));
            b.route("Authentication/UpLoad" + q[0] + "Authentication", r -> {
                if (state(b, "companies", r.user().get("Id").getAsString()) != 2) {
                    throw new Backend.Fail("请先企业认证");
                }
                String org = r.need("orgname", "请输入发证机构");
                String name = r.need("name", "请输入证件名称");
                String img = r.need("img", "请上传证书图片");
                return submit(b, r, q[1], true, "Authorities", org, "Name", name, "ImgURL", img);
            });
        }
        b.route("Authentication/SendCkEmail", r -> {
            JsonObject u = r.user();
            String email = r.need("email", "邮箱不能为空");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]+")) {
                throw new Backend.Fail("邮箱格式错误");
            }
            if (u.get("EmailAuthentication").getAsInt() != 0) {
                throw new Backend.Fail("邮箱已提交认证");
            }
            u.addProperty("Email", email);
            u.addProperty("EmailAuthentication", 1);
            Backend.log("check mail to " + email + " for user " + u.get("Id").getAsString());
            return new Backend.Reply("认证邮件已发送", null);
        });
        b.route("Authentication/UpLoadWeChatLogin", r -> {
            JsonObject u = r.user();
            String openid = r.need("openid", "微信认证失败");
            JsonObject other = b.find("users", "WeChatOpenId", openid);
            if (other != null && other != u) {
                throw new Backend.Fail("该微信已绑定其他账号");
            }
            u.addProperty("WeChatOpenId", openid);
            u.addProperty("WeChatUnionId", r.s("unionid"));
            u.addProperty("WeChatNickName", r.s("nickname"));
            u.addProperty("WeChatHeadImage", r.s("headimgurl"));
            u.addProperty("WeChatLoginStatus", 1);
            return new Backend.Reply("微信认证成功", null);
        });
        b.route("Authentication/GetAlipayiInformation", r -> {
            r.user();
            JsonObject info = new JsonObject();
            info.add("appid", b.data.get("alipayAppId"));
            return info;
        });
        b.route("Authentication/GetAlipay", r -> {
            JsonObject u = r.user();
            u.addProperty("AlipayAuthCode", r.need("code", "认证失败"));
            u.addProperty("AlipayAuthentication", 1);
            return new Backend.Reply("支付宝认证成功", null);
        });
        b.route("User/GetUserBankCardList", r -> mine(b, r, "bankcards"));
        b.route("User/AddUserBankCard", r -> {
            String uid = r.user().get("Id").getAsString();
            if (state(b, "idcards", uid) != 2) {
                throw new Backend.Fail("请先实名认证");
            }
            String bank = r.need("bankname", "请输入银行名称");
            String branch = r.need("subbranch", "请输入支行名称");
            String no = r.need("cardno", "请输入银行卡号").replace(" ", "");
            if (!no.matches("\\d{12,19}")) {
                throw new Backend.Fail("请输入正确的银行卡号");
            }
            for (JsonObject c : b.where("bankcards", "UserId", uid)) {
                if (c.get("CardNo").getAsString().equals(no)) {
                    throw new Backend.Fail("该银行卡已添加");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("UserId", Integer.parseInt(uid));
            c.addProperty("BankName", bank);
            c.addProperty("SubBranch", branch);
            c.addProperty("CardNo", no);
            c.addProperty("Flag", 0);
            c.addProperty("FlagStr", "正常");
            c.addProperty("CreateTimeStr", Backend.now());
            b.add("bankcards", c);
            return new Backend.Reply("添加成功", null);
        });
        b.route("User/DelUserBankCard", r -> {
            JsonObject c = b.find("bankcards", "Id", r.s("id"));
            if (c == null || !c.get("UserId").getAsString().equals(r.user().get("Id").getAsString())) {
                throw new Backend.Fail("银行卡不存在");
            }
            b.table("bankcards").remove(c);
            return new Backend.Reply("删除成功", null);
        });
        // The platform's staff: state 2 approves, 3 rejects with a remark. kind is one of KINDS or "email";
        // the row is named by id, else the latest of userid's.
        b.route("admin/Review", r -> {
            int state = r.i("state", 0);
            if (state != 2 && state != 3) {
                throw new Backend.Fail("state 须为 2（通过）或 3（不通过）");
            }
            String remark = state == 3 ? r.need("remark", "请填写不通过的原因") : "";
            String kind = r.need("kind", "请指明认证类型");
            if (kind.equals("email")) {
                JsonObject u = b.find("users", "Id", r.need("userid", "请指明用户"));
                if (u == null || u.get("EmailAuthentication").getAsInt() != 1) {
                    throw new Backend.Fail("没有待审核的邮箱");
                }
                u.addProperty("EmailAuthentication", state == 2 ? 2 : 0);
                return null;
            }
            String table = null;
            for (String[] k : KINDS) {
                table = k[0].equals(kind) ? k[1] : table;
            }
            if (table == null) {
                throw new Backend.Fail("没有这种认证: " + kind);
            }
            JsonObject row = r.i("id", 0) > 0 ? b.find(table, "Id", r.s("id")) : latest(b, table, r.s("userid"));
            if (row == null || row.get("ApprovalState").getAsInt() != 1) {
                throw new Backend.Fail("没有待审核的记录");
            }
            row.addProperty("ApprovalState", state);
            row.addProperty("Remark", remark);
            sync(b, row.get("UserId").getAsString());
            return row;
        });
    }

    /** The row a submission fills: the user's one record (single) or the one its id names, else a new one; now pending. */
    static JsonObject submission(Backend b, Req r, String table, boolean single) {
        String uid = r.user().get("Id").getAsString();
        JsonObject row = single ? latest(b, table, uid) : r.i("id", 0) > 0 ? b.find(table, "Id", r.s("id")) : null;
        if (row != null && !row.get("UserId").getAsString().equals(uid)) {
            throw new Backend.Fail("记录不存在");
        }
        if (row != null && (row.get("ApprovalState").getAsInt() == 1 || row.get("ApprovalState").getAsInt() == 2)) {
            throw new Backend.Fail(row.get("ApprovalState").getAsInt() == 1 ? "审核中，请耐心等待" : "已认证，无需重复提交");
        }
        if (row == null) {
            row = b.add(table, new JsonObject());
            row.addProperty("UserId", Integer.parseInt(uid));
        }
        row.addProperty("ApprovalState", 1);
        row.addProperty("Remark", "");
        row.addProperty("CreateTimeStr", Backend.now());
        return row;
    }

    /** A submission with these keys and values, now pending. */
    static Backend.Reply submit(Backend b, Req r, String table, boolean single, String... keysAndValues) {
        JsonObject row = submission(b, r, table, single);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return submitted(b, row);
    }

    static Backend.Reply submitted(Backend b, JsonObject row) {
        sync(b, row.get("UserId").getAsString());
        return new Backend.Reply("提交成功，请等待审核", null);
    }

    /** The user's record of these states: ID card, company, approved certificates and insurances. */
    static void sync(Backend b, String uid) {
        JsonObject u = b.find("users", "Id", uid);
        JsonObject card = latest(b, "idcards", uid);
        u.addProperty("UserIdCardAuthentication", state(b, "idcards", uid));
        u.addProperty("RealNameAuthentication", state(b, "idcards", uid));
        u.addProperty("EnterpriseAuthentication", state(b, "companies", uid));
        if (card != null && card.get("ApprovalState").getAsInt() == 2) {
            u.addProperty("Name", card.get("Name").getAsString());
            u.addProperty("IDCard", card.get("Number").getAsString());
        }
        u.addProperty("CardSum", approved(b, "usercards", uid));
        u.addProperty("InsuranceNumber", approved(b, "insurances", uid));
    }

    static JsonObject latest(Backend b, String table, String uid) {
        List<JsonObject> rows = b.where(table, "UserId", uid);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    static int state(Backend b, String table, String uid) {
        JsonObject row = latest(b, table, uid);
        return row == null ? 0 : row.get("ApprovalState").getAsInt();
    }

    static int approved(Backend b, String table, String uid) {
        int n = 0;
        for (JsonObject row : b.where(table, "UserId", uid)) {
            n += row.get("ApprovalState").getAsInt() == 2 ? 1 : 0;
        }
        return n;
    }

    /** The caller's rows, newest first, one page. */
    static List<JsonObject> mine(Backend b, Req r, String table) {
        List<JsonObject> rows = new ArrayList<>(b.where(table, "UserId", r.user().get("Id").getAsString()));
        Collections.reverse(rows);
        return r.page(rows);
    }
}
