// Part of the backend stand-in (see Backend.java): the web pages the app opens on this server
// (about, invite, find people by area, find sites, banner pages, shop and DIY pages), plain HTML built from stored data.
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
            JsonObject area = area(r.s("addresslist"));
            for (JsonObject u : b.table("users")) {
                if (!u.get("Id").getAsString().equals(r.uid()) && livesOrWorksIn(b, u, area)) {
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
        } else if (path.matches("(shop|diy)/.*")) {
            title = shop(b, r, path.substring(path.indexOf('/') + 1), body);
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

    /** The shop's pages (找材料, product lists by category or keyword, products, vendors, news), from the native shop's
     * catalogue (shop* keys, products as ShopRoutes keeps them) and the data's webShop news. */
    static String shop(Backend b, Req r, String page, StringBuilder body) {
        JsonObject shop = b.data.getAsJsonObject("webShop");
        if (page.startsWith("prodecudetail")) {
            JsonObject p = b.find("shopProducts", "Id", r.s("proId"));
            if (p == null) {
                return "商品不存在";
            }
            JsonObject v = item(b.data.getAsJsonArray("shopVendors"), str(p, "VendorId"));
            body.append("<img src=\"/").append(esc(str(p, "Img"))).append("\">").append(p("￥" + str(p, "SalePrice")))
                    .append(p(str(p, "SellingPoints"))).append(v == null ? "" : link("/shop/Vendor.html?Id=" + str(v, "Id"), str(v, "Name")));
            return str(p, "Name");
        } else if (page.startsWith("prodectlist")) {
            String key = r.s("catchKey");
            for (JsonObject p : b.table("shopProducts")) {
                if ((r.i("secondId", 0) == 0 || r.s("secondId").equals(str(p, "CategoryId"))) && str(p, "Name").contains(key)) {
                    body.append(product(p));
                }
            }
            return "商品列表";
        } else if (page.startsWith("vendor")) {
            JsonObject v = item(b.data.getAsJsonArray("shopVendors"), r.s("Id"));
            if (v == null) {
                return "商家不存在";
            }
            body.append(p(str(v, "Address"))).append(link("tel:" + str(v, "Phone"), "联系商家 " + str(v, "Phone")));
            for (JsonObject p : b.table("shopProducts")) {
                if (str(p, "VendorId").equals(str(v, "Id"))) {
                    body.append(product(p));
                }
            }
            return str(v, "Name");
        } else if (page.startsWith("informationdetail")) {
            JsonObject n = item(shop.getAsJsonArray("news"), r.s("newsId"));
            if (n == null) {
                return "资讯不存在";
            }
            body.append(p(str(n, "Content")));
            return str(n, "Title");
        } else if (page.startsWith("information")) {
            for (JsonElement e : shop.getAsJsonArray("news")) {
                body.append(link("/diy/informationDetail?newsId=" + str(e.getAsJsonObject(), "Id"), str(e.getAsJsonObject(), "Title")));
            }
            return "资讯";
        }
        for (JsonElement t : b.data.getAsJsonArray("shopProductTypes")) {
            for (JsonElement e : t.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject c = e.getAsJsonObject();
                body.append(link("/shop/prodectList?mask=1&firstId=0&secondId=" + str(c, "ProudctCategroyId"), str(c, "ProudctCategroyName")));
            }
        }
        for (JsonObject p : b.table("shopProducts")) {
            body.append(product(p));
        }
        return "找材料";
    }

    static JsonObject item(com.google.gson.JsonArray list, String id) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "Id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String product(JsonObject p) {
        return link("/shop/prodecuDetail?proId=" + str(p, "Id"), str(p, "Name") + " ￥" + str(p, "SalePrice"));
    }

    static String link(String href, String text) {
        return "<p><a href=\"" + esc(href) + "\">" + esc(text) + "</a></p>";
    }

    /** The first entry of the page's address list ({provinceId, cityId, districtId}; "0" or absent is any). */
    static JsonObject area(String list) {
        try {
            return com.google.gson.JsonParser.parseString(list).getAsJsonArray().get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Whether a user's current area or one of the user's job-seeking areas lies in the area. */
    static boolean livesOrWorksIn(Backend b, JsonObject u, JsonObject area) {
        if (in(area, str(u, "CurrentProvinceId"), str(u, "CurrentCityId"), str(u, "CurrentDistrictId"))) {
            return true;
        }
        for (JsonObject a : b.where("areas", "UserId", str(u, "Id"))) {
            if (in(area, str(a, "ProvinceId"), str(a, "CityId"), str(a, "DistrictId"))) {
                return true;
            }
        }
        return false;
    }

    static boolean in(JsonObject area, String province, String city, String district) {
        String[] want = {str(area, "provinceId"), str(area, "cityId"), str(area, "districtId")};
        String[] have = {province, city, district};
        for (int i = 0; i < 3; i++) {
            if (!want[i].isEmpty() && !want[i].equals("0") && !want[i].equals(have[i])) {
                return false;
            }
        }
        return true;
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
