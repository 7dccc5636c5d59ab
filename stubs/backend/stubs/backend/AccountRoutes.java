// Part of the backend stand-in (see Backend.java): log in, register, passwords, phone, role, gesture lock,
// profile, job-seeking areas and feedback. Passwords are kept as sent (MD5 hex) and compared ignoring case.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers each account route on the Backend as a lambda that reads request fields from Req and
 * returns a Backend.Reply, a bare JsonObject or list, or null, and reports rejection by throwing
 * Backend.Fail. User records are JsonObjects found in the "users" collection and edited in place,
 * so changes stay in that collection for later requests. The login, code-login and register routes
 * end in login(), which sets Role only when a role is sent, stamps LogonTime and replies with the
 * reduced card() fields. Gesture codes, unlike passwords, must match exactly.
 */
class AccountRoutes {

    static void register(Backend b) {
        b.route("Login/GetLoginMsg", r -> {
            b.sendCode(r.s("phone"), "login");
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("Login/LoginWithMsg", r -> {
            String phone = r.need("phone", "请输入手机号");
            b.checkCode(phone, r.s("code"));
            JsonObject u = b.find("users", "Phone", phone);
            if (u == null) {
                u = newUser(b, phone, phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone, "");
            }
            return login(u, r);
        });
        b.route("Login/Login", r -> {
            JsonObject u = b.find("users", "Phone", r.need("phone", "请输入手机号"));
            if (u == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            if (u.get("Password").getAsString().isEmpty()) {
                throw new Backend.Fail("未设置密码，请用验证码登录");
            }
            if (!u.get("Password").getAsString().equalsIgnoreCase(r.s("password"))) {
                throw new Backend.Fail("密码错误");
            }
            return login(u, r);
        });
        b.route("Login/ChkUserPhone", r -> {
            if (b.find("users", "Phone", r.need("phone", "请输入手机号")) != null) {
                throw new Backend.Fail("当前手机号已注册");
            }
            return new Backend.Reply("手机号可以注册", null);
        });
        b.route("Login/GetRegisterMsg", r -> {
            if (b.find("users", "Phone", r.s("phone")) != null) {
                throw new Backend.Fail("当前手机号已注册");
            }
            b.sendCode(r.s("phone"), "register");
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("Login/Register", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (b.find("users", "Phone", phone) != null) {
                throw new Backend.Fail("当前手机号已注册");
            }
            b.checkCode(phone, r.s("code"));
            JsonObject u = newUser(b, phone, r.s("name"), r.need("password", "请输入密码"));
            Backend.Reply reply = login(u, r);
            return new Backend.Reply("注册成功", reply.info);
        });
        b.route("Login/GetUpdatePwdMsg", r -> {
            if (b.find("users", "Phone", r.s("phone")) == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            b.sendCode(r.s("phone"), "password");
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("Login/ChkUpdatePwd", r -> {
            byPhone(b, r);
            b.checkCode(r.s("phone"), r.s("code"));
            return new Backend.Reply("验证成功", null);
        });
        b.route("Login/UpdatePwd", r -> {
            JsonObject u = byPhone(b, r);
            b.checkCode(r.s("phone"), r.s("code"));
            u.addProperty("Password", r.need("password", "请输入密码"));
            return new Backend.Reply("密码修改成功", null);
        });
        b.route("User/UpdateUserRole", r -> {
            int role = r.i("role", 0);
            if (role < 1) {
                throw new Backend.Fail("角色错误");
            }
            r.user().addProperty("Role", role);
            return new Backend.Reply("切换成功", null);
        });
        b.route("User/UpdateUserPwd", r -> {
            JsonObject u = r.user();
            if (!u.get("Password").getAsString().equalsIgnoreCase(r.s("oldpassword"))) {
                throw new Backend.Fail("原密码错误");
            }
            u.addProperty("Password", r.need("newpassword", "请输入新密码"));
            return new Backend.Reply("密码修改成功", null);
        });
        b.route("User/GetUpdatePhoneMsg", r -> {
            if (b.find("users", "Phone", r.s("phone")) != null) {
                throw new Backend.Fail("该手机号已被使用");
            }
            b.sendCode(r.s("phone"), "phone");
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("User/UpdatePhone", r -> {
            JsonObject u = r.user();
            String phone = r.need("phone", "请输入手机号");
            JsonObject other = b.find("users", "Phone", phone);
            if (other != null && other != u) {
                throw new Backend.Fail("该手机号已被使用");
            }
            b.checkCode(phone, r.s("code"));
            u.addProperty("Phone", phone);
            return new Backend.Reply("手机号修改成功", card(u));
        });
        b.route("User/AddGestureCode", r -> {
            r.user().addProperty("GestureCode", r.need("password", "请设置手势密码"));
            return new Backend.Reply("手势密码设置成功", null);
        });
        b.route("User/UpdateGestureCode", r -> {
            JsonObject u = r.user();
            if (!u.get("GestureCode").getAsString().equals(r.s("oldpassword"))) {
                throw new Backend.Fail("原手势密码错误");
            }
            u.addProperty("GestureCode", r.need("newpassword", "请设置手势密码"));
            return new Backend.Reply("手势密码修改成功", null);
        });
        b.route("User/ChkGestureCode", r -> {
            if (!r.user().get("GestureCode").getAsString().equals(r.s("password"))) {
                throw new Backend.Fail("手势密码错误");
            }
            return null;
        });
        b.route("User/GetUpdateGestureCodeMsg", r -> {
            b.sendCode(r.user().get("Phone").getAsString(), "gesture");
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("User/ResetGestureCode", r -> {
            JsonObject u = r.user();
            b.checkCode(u.get("Phone").getAsString(), r.s("code"));
            u.addProperty("GestureCode", "");
            return new Backend.Reply("手势密码已重置", null);
        });
        b.route("User/GetUserInfo", r -> {
            JsonObject u = r.user().deepCopy();
            u.remove("Password");
            return u;
        });
        b.route("User/UpdateUserInfo", r -> {
            JsonObject u = r.user();
            String name = r.need("name", "请输入姓名");
            if (!r.s("headimage").isEmpty()) {
                u.addProperty("HeadImage", r.s("headimage"));
            }
            u.addProperty("Name", name);
            u.addProperty("NickName", name);
            u.addProperty("IDCard", r.s("idcard"));
            String[] keys = {"Province", "City", "District"};
            for (String k : keys) {
                String id = r.s("current" + k + "id");
                u.addProperty("Current" + k + "Id", id.isEmpty() ? "0" : id);
                u.addProperty("Current" + k + "IdStr", b.areaName(id));
            }
            u.addProperty("CurrentAddress", r.s("currentdetailedaddress"));
            u.addProperty("UpdateTime", Backend.now());
            return new Backend.Reply("保存成功", null);
        });
        b.route("User/UpdateUserHeadImage", r -> {
            String url = r.need("headimage", "请上传头像");
            r.user().addProperty("HeadImage", url);
            return new Backend.Reply("头像修改成功", url);
        });
        b.route("User/GetUserAreas", r -> {
            List<JsonObject> out = new ArrayList<>(b.where("areas", "UserId", r.user().get("Id").getAsString()));
            out.sort((x, y) -> x.get("Sort").getAsInt() - y.get("Sort").getAsInt());
            return out;
        });
        b.route("User/SaveUserAreas", r -> {
            String uid = r.user().get("Id").getAsString();
            String district = r.need("districtId", "请选择地区");
            if (b.areaName(district).isEmpty()) {
                throw new Backend.Fail("请选择地区");
            }
            JsonObject a = r.i("id", 0) == 0 ? null : b.find("areas", "Id", r.s("id"));
            if (a != null && !a.get("UserId").getAsString().equals(uid)) {
                throw new Backend.Fail("地区不存在");
            }
            if (a == null) {
                a = b.add("areas", new JsonObject());
                a.addProperty("UserId", Integer.parseInt(uid));
            }
            a.addProperty("ProvinceId", r.s("provinceId"));
            a.addProperty("CityId", r.s("cityId"));
            a.addProperty("DistrictId", district);
            a.addProperty("ProvinceIdName", b.areaName(r.s("provinceId")));
            a.addProperty("CityIdName", b.areaName(r.s("cityId")));
            a.addProperty("DistrictIdName", b.areaName(district));
            a.addProperty("Name", b.areaName(r.s("provinceId")) + b.areaName(r.s("cityId")) + b.areaName(district));
            a.addProperty("Sort", r.i("sort", 1));
            return new Backend.Reply("保存成功", null);
        });
        b.route("User/SaveFeedbackInfo", r -> {
            JsonObject u = r.user();
            JsonObject f = new JsonObject();
            f.addProperty("UserId", u.get("Id").getAsInt());
            f.addProperty("Content", r.need("contentval", "请输入反馈内容"));
            f.addProperty("CreateTimeStr", Backend.now());
            b.add("feedback", f);
            return new Backend.Reply("提交成功，感谢您的反馈", null);
        });
    }

    static JsonObject byPhone(Backend b, Req r) {
        JsonObject u = b.find("users", "Phone", r.need("phone", "请输入手机号"));
        if (u == null) {
            throw new Backend.Fail("该手机号未注册");
        }
        return u;
    }

    static Backend.Reply login(JsonObject u, Req r) {
        if (!r.s("role").isEmpty()) {
            u.addProperty("Role", r.i("role", 1));
        }
        u.addProperty("LogonTime", Backend.now());
        return new Backend.Reply("登录成功", card(u));
    }

    /** The login/register reply: UserBean / RegisterBean info. */
    static JsonObject card(JsonObject u) {
        JsonObject c = new JsonObject();
        c.add("Id", u.get("Id"));
        c.add("HeadImage", u.get("HeadImage"));
        c.add("Name", u.get("Name"));
        c.add("Phone", u.get("Phone"));
        c.add("PhoneStr", u.get("Phone"));
        return c;
    }

    /** A new user with every UserInfo.InfoBean key: numbers for ids, counts and states, strings for text. */
    static JsonObject newUser(Backend b, String phone, String name, String password) {
        JsonObject u = new JsonObject();
        String now = Backend.now();
        b.add("users", u);
        u.addProperty("Phone", phone);
        u.addProperty("Password", password);
        u.addProperty("Name", name);
        u.addProperty("NickName", name);
        u.addProperty("Role", 1);
        for (String k : new String[]{"AccountNumber", "HeadImage", "IDCard", "DetailedAddress", "FromInName",
                "ProvinceIdStr", "CityIdStr", "DistrictIdStr", "Address", "BirthDateStr", "Email", "GestureCode",
                "CurrentProvinceIdStr", "CurrentCityIdStr", "CurrentDistrictIdStr", "CurrentAddress"}) {
            u.addProperty(k, "");
        }
        for (String k : new String[]{"Sex", "IsSex", "Age", "RealNameAuthentication", "AlipayAuthentication",
                "EnterpriseAuthentication", "EmailAuthentication", "UserIdCardAuthentication", "AllPraiseCou",
                "HighPraise", "CardSum", "InsuranceNumber", "CurrentProvinceId", "CurrentCityId", "CurrentDistrictId"}) {
            u.addProperty(k, 0);
        }
        u.addProperty("UserCredit", 100);
        u.addProperty("Flag", 1);
        u.addProperty("FlagStr", "正常");
        u.addProperty("UserStatus", 1);
        u.addProperty("UserStatusStr", "空闲中");
        u.addProperty("CreateTime", now);
        u.addProperty("UpdateTime", now);
        u.addProperty("LogonTime", now);
        return u;
    }
}
