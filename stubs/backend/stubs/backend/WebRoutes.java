// Part of the backend stand-in (see Backend.java): the DIY page's blocks, the app's versions (the update a
// secret reply demands with code 88, the version log) and the staff's release of a new version with its APK.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WebRoutes {

    static void register(Backend b) {
        for (JsonElement e : b.list("appVersions")) {
            b.add("versions", e.getAsJsonObject());
        }
        Backend.Route secret = b.routes.get(Backend.norm("Common/GetSecret"));
        b.route("Common/GetSecret", r -> {
            JsonObject v = latest(b, "1");
            if (v == null || compare(v.get("Version").getAsString(), appVersion()) <= 0) {
                return secret.handle(r);
            }
            JsonObject info = new JsonObject();
            info.addProperty("url", r.abs(v.get("UpdateUrl").getAsString()));
            info.addProperty("type", v.get("NeadCompulsive").getAsInt());
            info.addProperty("desc", v.get("Sketch").getAsString());
            return new Backend.Reply(88, "发现新版本 " + v.get("Version").getAsString(), info);
        });
        b.route("Common/GetVersionLog", r -> {
            JsonObject v = latest(b, r.s("target").isEmpty() ? "1" : r.s("target"));
            if (v == null) {
                throw new Backend.Fail("暂无版本");
            }
            v = v.deepCopy();
            v.addProperty("UpdateUrl", r.abs(v.get("UpdateUrl").getAsString()));
            return v;
        });
        // Platform staff release a version: number, notes, forced or not, and the APK (base64) the app downloads.
        b.route("admin/PublishVersion", r -> {
            String version = r.need("version", "请输入版本号");
            byte[] apk = Base64.getMimeDecoder().decode(r.params.getOrDefault("file", "").replace(' ', '+'));
            if (apk.length == 0) {
                throw new Backend.Fail("请上传安装包");
            }
            String name = "files/app-" + version.replaceAll("[^0-9A-Za-z.]", "") + ".apk";
            b.files.put(name, apk);
            JsonObject v = new JsonObject();
            v.addProperty("Name", version);
            v.addProperty("Type", 1);
            v.addProperty("Target", r.i("target", 1));
            v.addProperty("Version", version);
            v.addProperty("Sketch", r.s("sketch"));
            v.addProperty("UpdateUrl", name);
            v.addProperty("NeadCompulsive", r.i("compulsive", 0));
            v.addProperty("IsCompulsive", r.i("compulsive", 0) == 1);
            v.addProperty("ForPre", "");
            v.addProperty("UniqueCode", "android-" + version);
            v.addProperty("CreateTime", Backend.now());
            return b.add("versions", v);
        });
        b.route("Common/GetOperateDiyContent", r -> {
            JsonArray blocks = b.list("diyPage");
            for (JsonElement block : blocks) {
                for (java.util.Map.Entry<String, JsonElement> e : block.getAsJsonObject().entrySet()) {
                    if (e.getKey().endsWith("obj")) {
                        fill(b, r, e.getValue().getAsJsonObject());
                    }
                }
            }
            return blocks;
        });
    }

    /** Absolute picture and link URLs; a product item (selectType 1) takes name, price and picture from the shop's data. */
    static void fill(Backend b, Req r, JsonObject o) {
        for (String k : new String[]{"image", "icon", "path", "AppUrl"}) {
            if (o.has(k)) {
                o.addProperty(k, r.abs(o.get(k).getAsString()));
            }
        }
        JsonElement data = o.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                fill(b, r, e.getAsJsonObject());
            }
        } else if (data != null && data.isJsonObject()) {
            fill(b, r, data.getAsJsonObject());
        }
        JsonObject p = o.has("selectType") && o.get("selectType").getAsInt() == 1 ? b.find("shopProducts", "Id", Pages.str(o, "did")) : null;
        if (p != null) {
            o.addProperty("name", p.get("Name").getAsString());
            o.addProperty("SalePrice", p.get("SalePrice").getAsString());
            o.addProperty("SellingPoints", p.get("SellingPoints").getAsString());
            if (!o.has("path")) {
                o.addProperty("path", r.abs(p.get("Img").getAsString()));
            }
        }
    }

    /** The newest stored version for a target, or null. */
    static JsonObject latest(Backend b, String target) {
        JsonObject best = null;
        for (JsonObject v : b.table("versions")) {
            if (v.get("Target").getAsString().equals(target)
                    && (best == null || compare(v.get("Version").getAsString(), best.get("Version").getAsString()) > 0)) {
                best = v;
            }
        }
        return best;
    }

    /** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
    static int compare(String x, String y) {
        String[] a = x.split("\\.");
        String[] c = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, c.length); i++) {
            int d = Integer.compare(i < a.length ? num(a[i]) : 0, i < c.length ? num(c[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int num(String s) {
        String n = s.replaceAll("\\D", "");
        return n.isEmpty() ? 0 : Integer.parseInt(n);
    }

    /** The installed app's version: -Dbackend.appVersion, else the versionName of the app's manifest. */
    static String appVersion() {
        String v = System.getProperty("backend.appVersion");
        if (v != null) {
            return v;
        }
        File f = new File(System.getProperty("user.dir"), "src/main/AndroidManifest.xml");
        try {
            Matcher m = Pattern.compile("versionName=\"([^\"]*)\"").matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : "0";
        } catch (java.io.IOException e) {
            return "0";
        }
    }
}
