// Part of the backend stand-in (see Backend.java): the secret, the start and Home tab data, weather
// (data.json's "weathers": the city nearest to the lat/lng sent), user status and the file upload.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Registers handlers on the Backend by route name. Each handler reads request parameters through
 * Req, reads or changes the Backend's tables and files, and returns a value or throws Backend.Fail
 * with a message. nearest serves only the weather route.
 */
class CommonRoutes {

    /** The row of data.json's per-city weather whose city lies nearest to the position asked. */
    static JsonObject nearest(JsonArray weathers, double lat, double lng) {
        JsonObject best = null;
        for (JsonElement e : weathers) {
            JsonObject w = e.getAsJsonObject();
            if (best == null || Math.hypot(w.get("lat").getAsDouble() - lat, w.get("lng").getAsDouble() - lng)
                    < Math.hypot(best.get("lat").getAsDouble() - lat, best.get("lng").getAsDouble() - lng)) {
                best = w;
            }
        }
        return best;
    }

    static void register(Backend b) {
        b.route("Common/GetSecret", r -> b.newSecret());
        b.route("Common/GetPath", r -> "Y");
        b.route("Common/GetHomePromotion|Common/GetHomePromotionNew", r -> {
            JsonArray content = b.list("banners");
            for (JsonElement e : content) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("PictureURL", r.abs(o.get("PictureURL").getAsString()));
                o.addProperty("Value", r.abs(o.get("Value").getAsString()));
            }
            JsonObject info = new JsonObject();
            info.add("Content", content);
            return info;
        });
        b.route("Project/GetProjectNews", r -> b.list("headlines"));
        b.route("User/GetUserStatus", r -> r.user().get("UserStatus").getAsString());
        b.route("User/SaveUserStatus", r -> {
            JsonObject u = r.user();
            int status = r.i("status", 0);
            if (status < 1 || status > 3) {
                throw new Backend.Fail("状态错误");
            }
            u.addProperty("UserStatus", status);
            u.addProperty("UserStatusStr", new String[]{"", "空闲中", "施工中", "休息中"}[status]);
            return null;
        });
        b.route("Common/QueryWeather", r -> {
            JsonObject body = new JsonObject();
            body.addProperty("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            body.add("now", nearest(b.list("weathers"), Double.parseDouble(r.s("lat")), Double.parseDouble(r.s("lng"))));
            JsonObject info = new JsonObject();
            info.add("showapi_res_body", body);
            return info;
        });
        b.route("User/FtpFileUpload", r -> {
            // Not trimmed: an unencoded '+' arrives as a space and is put back below.
            String s = r.params.getOrDefault("filestream", "");
            int comma = s.indexOf(',');
            if (s.startsWith("data:") && comma > 0) {
                s = s.substring(comma + 1);
            }
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(s.replace(' ', '+'));
            } catch (IllegalArgumentException e) {
                throw new Backend.Fail("文件格式错误");
            }
            if (bytes.length == 0) {
                throw new Backend.Fail("文件为空");
            }
            String ext = r.s("extension").isEmpty() ? r.s("type") : r.s("extension");
            ext = ext.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
            String name = "files/" + b.newSecret().substring(0, 12) + "." + (ext.isEmpty() ? "png" : ext);
            b.files.put(name, bytes);
            JsonObject info = new JsonObject();
            info.addProperty("FtpPath", r.abs(name));
            return info;
        });
    }
}
