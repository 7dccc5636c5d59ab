// Part of the backend stand-in (see Backend.java): the web pages the app opens on this server
// (about, invite, find people, find sites, banner pages, shop pages), plain HTML built from stored data.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Pages {

    static String render(Backend b, Req r, String path) {
        StringBuilder body = new StringBuilder();
        String title;
        if (path.contains("about")) {
            JsonObject about = b.data.getAsJsonObject("about");
            title = about.get("Title").getAsString();
            body.append(p(about.get("Content").getAsString()));
        } else if (path.contains("invite")) {
            JsonObject u = b.find("users", "Id", r.uid());
            title = "邀请好友";
            body.append(p((u == null ? "" : u.get("Name").getAsString() + " ") + "邀请您加入，注册时填写邀请人手机号"
                    + (u == null ? "" : " " + u.get("Phone").getAsString())));
        } else if (path.contains("person")) {
            title = "找人";
            for (JsonObject u : b.table("users")) {
                if (!u.get("Id").getAsString().equals(r.uid())) {
                    body.append(p(u.get("Name").getAsString() + " · " + u.get("UserStatusStr").getAsString()
                            + " · " + u.get("CurrentProvinceIdStr").getAsString() + u.get("CurrentCityIdStr").getAsString()));
                }
            }
        } else if (path.contains("address")) {
            title = "找工地";
            for (JsonObject o : b.table("projects")) {
                body.append(p(str(o, "Name") + " · " + str(o, "Address")));
            }
        } else if (path.contains("promotion")) {
            title = "活动";
            for (JsonElement e : b.list("banners")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("Value").getAsString().toLowerCase().endsWith(path)) {
                    title = o.get("Title").getAsString();
                    body.append(p(str(o, "Extras")));
                }
            }
        } else {
            title = path.isEmpty() ? "首页" : path;
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                body.append(p(e.getKey() + ": " + e.getValue()));
            }
        }
        if (body.length() == 0) {
            body.append(p("暂无数据"));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String p(String s) {
        return "<p>" + esc(s) + "</p>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
