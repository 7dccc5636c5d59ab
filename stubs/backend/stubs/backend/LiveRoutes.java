// Part of the backend stand-in (see Backend.java): live site video. A project's parts, push URLs handed out
// against each user's daily streaming minutes (-Dbackend.live.minutes, 120 unless set or changed per user by
// admin/LiveQuota), the streams live now and the ended ones (replays) per project, part and date, pull URLs,
// and the end of a stream, which books the minutes it used. The push and pull addresses name this machine;
// nothing is streamed through them. admin/SeedLiveProject adds an employer's (userId) project with its parts for tests and tries.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows in the lives table carry a Live flag. Common/GetRoomAliUrl ends the caller's open streams,
 * checks minutesLeft and adds a new live row. end() marks a row ended and books its Seconds and
 * Minutes, and minutesLeft subtracts those for rows dated today. streams() and byUser() read the
 * same rows back for the live and replay lists, with users in the order of their newest stream.
 * project() and part() look up the ids sent and throw Backend.Fail if either is missing, so a part
 * of another project is refused. For example, with the default 120 minutes, one 61-second stream
 * today books 2 minutes and leaves 118, reported as 1 hour and 58 minutes.
 */
class LiveRoutes {

    static void register(Backend b) {
        b.route("admin/SeedLiveProject", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("name", r.need("name", "请输入项目名称"));
            p.addProperty("Type", 2);
            p.addProperty("Flag", 4);
            p.addProperty("LogType", 3);
            p.addProperty("UserId", r.s("userId"));
            b.add("projects", p);
            parts(b, p, r.need("parts", "请选择施工部位"));
            return p;
        });
        b.route("admin/LiveQuota", r -> {
            JsonObject u = b.find("users", "Id", r.need("userId", "用户不存在"));
            if (u == null) {
                throw new Backend.Fail("用户不存在");
            }
            u.addProperty("LiveMinutesPerDay", r.i("minutes", 0));
            return null;
        });
        b.route("Project/GetProjectPosition", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject part : b.where("projectParts", "ProjectId", project(b, r).get("Id").getAsString())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", part.get("Id").getAsString());
                o.addProperty("partName", part.get("Name").getAsString());
                o.addProperty("OnlineCount", streams(b, part, true, null).size());
                out.add(o);
            }
            return r.page(out);
        });
        b.route("Common/GetRoomAliUrl", r -> {
            JsonObject u = r.user();
            JsonObject project = project(b, r);
            JsonObject part = part(b, r);
            for (JsonObject s : b.where("lives", "UserId", u.get("Id").getAsString())) {
                if (s.get("Live").getAsBoolean()) {
                    end(s);
                }
            }
            int left = minutesLeft(b, u);
            if (left <= 0) {
                throw new Backend.Fail("当天直播时间已用完");
            }
            String stream = b.newSecret().substring(0, 16);
            JsonObject s = new JsonObject();
            s.addProperty("ProjectId", project.get("Id").getAsString());
            s.addProperty("PositionId", part.get("Id").getAsString());
            s.addProperty("PositionName", part.get("Name").getAsString());
            s.addProperty("UserId", u.get("Id").getAsString());
            s.addProperty("UserName", u.get("Name").getAsString());
            s.addProperty("UserHeadImage", r.abs(u.get("HeadImage").getAsString()));
            s.addProperty("ConstructionAddress", r.s("constructionAddress"));
            s.addProperty("StreamName", stream);
            s.addProperty("Pushurl", "rtmp://" + r.base.substring("http://".length()) + "live/" + stream);
            s.addProperty("Pullflv", r.base + "live/" + stream + ".flv");
            s.addProperty("ImgURL", r.base + "static/live-" + stream + ".png");
            s.addProperty("Date", today());
            s.addProperty("StartTime", Backend.now());
            s.addProperty("Started", System.currentTimeMillis());
            s.addProperty("Live", true);
            b.add("lives", s);
            return urls(s, left);
        });
        // A construction log's stream: the push and pull addresses named by the log's id.
        b.route("Common/GetAliUrl", r -> {
            String stream = r.need("stream", "直播不存在");
            JsonObject s = new JsonObject();
            s.addProperty("Pushurl", "rtmp://" + r.base.substring("http://".length()) + "live/" + stream);
            s.addProperty("Pullflv", r.base + "live/" + stream + ".flv");
            return urls(s, r.uid().isEmpty() || b.find("users", "Id", r.uid()) == null ? 0 : minutesLeft(b, r.user()));
        });
        b.route("ProjectConsole/Aliyun_LiveDisconnection", r -> {
            JsonObject u = r.user();
            for (JsonObject s : b.where("lives", "Pushurl", r.need("streamUrl", "直播不存在"))) {
                if (s.get("Live").getAsBoolean() && s.get("UserId").getAsString().equals(u.get("Id").getAsString())) {
                    end(s);
                    return new Backend.Reply("直播已结束", null);
                }
            }
            throw new Backend.Fail("直播已结束");
        });
        b.route("ProjectConsole/Aliyun_LiveStreaming", r -> {
            JsonObject s = b.find("lives", "StreamName", r.need("stream", "直播不存在"));
            if (s == null || !s.get("Live").getAsBoolean()) {
                throw new Backend.Fail("直播已结束");
            }
            JsonObject info = new JsonObject();
            info.addProperty("FileURL", s.get("Pullflv").getAsString());
            return info;
        });
        b.route("ProjectConsole/GetGeneralConstructionLive", r -> byUser(r, streams(b, part(b, r), true, null), true));
        b.route("ProjectConsole/GetGeneralConstructionPalyback",
                r -> byUser(r, streams(b, part(b, r), false, r.need("Date", "请选择日期")), false));
    }

    /** Stores a project's parts, named comma-separated. */
    static void parts(Backend b, JsonObject p, String names) {
        for (String part : names.split(",")) {
            JsonObject o = new JsonObject();
            o.addProperty("ProjectId", p.get("Id").getAsString());
            o.addProperty("Name", part.trim());
            b.add("projectParts", o);
        }
    }

    static JsonObject project(Backend b, Req r) {
        JsonObject p = b.find("projects", "Id", r.need(r.has("projectId") ? "projectId" : "id", "项目不存在"));
        if (p == null) {
            throw new Backend.Fail("项目不存在");
        }
        return p;
    }

    static JsonObject part(Backend b, Req r) {
        JsonObject part = b.find("projectParts", "Id", r.need("positionId", "请选择施工部位"));
        if (part == null || !part.get("ProjectId").getAsString().equals(project(b, r).get("Id").getAsString())) {
            throw new Backend.Fail("施工部位不存在");
        }
        return part;
    }

    /** The part's streams, live now or ended (on a date), newest first. */
    static List<JsonObject> streams(Backend b, JsonObject part, boolean live, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.where("lives", "PositionId", part.get("Id").getAsString())) {
            if (s.get("Live").getAsBoolean() == live && (date == null || date.equals(s.get("Date").getAsString()))) {
                out.add(0, s);
            }
        }
        return out;
    }

    /** One row per user with that user's streams as FileList: pull URLs of live ones, recordings of ended ones. */
    static List<JsonObject> byUser(Req r, List<JsonObject> streams, boolean live) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject s : streams) {
            JsonObject row = rows.get(s.get("UserId").getAsString());
            if (row == null) {
                row = new JsonObject();
                for (String k : new String[]{"UserId", "UserName", "UserHeadImage", "ConstructionAddress"}) {
                    row.add(k, s.get(k));
                }
                row.add("FileList", new JsonArray());
                rows.put(s.get("UserId").getAsString(), row);
            }
            JsonObject f = new JsonObject();
            for (String k : new String[]{"ConstructionAddress", "PositionName", "StreamName", "ImgURL", "StartTime"}) {
                f.add(k, s.get(k));
            }
            f.addProperty("FileURL", live ? s.get("Pullflv").getAsString()
                    : r.base + "live/" + s.get("StreamName").getAsString() + ".mp4");
            if (!live) {
                long sec = s.get("Seconds").getAsLong();
                f.addProperty("Duration", String.format("%02d:%02d", sec / 60, sec % 60));
            }
            row.getAsJsonArray("FileList").add(f);
        }
        return r.page(new ArrayList<>(rows.values()));
    }

    /** Ends a live stream and books its minutes (each begun minute counts). */
    static void end(JsonObject s) {
        long sec = Math.max(1, (System.currentTimeMillis() - s.get("Started").getAsLong()) / 1000);
        s.addProperty("Live", false);
        s.addProperty("EndTime", Backend.now());
        s.addProperty("Seconds", sec);
        s.addProperty("Minutes", (sec + 59) / 60);
    }

    static int minutesLeft(Backend b, JsonObject u) {
        int left = u.has("LiveMinutesPerDay") ? u.get("LiveMinutesPerDay").getAsInt()
                : Integer.getInteger("backend.live.minutes", 120);
        for (JsonObject s : b.where("lives", "UserId", u.get("Id").getAsString())) {
            if (!s.get("Live").getAsBoolean() && today().equals(s.get("Date").getAsString())) {
                left -= s.get("Minutes").getAsInt();
            }
        }
        return Math.max(0, left);
    }

    static JsonObject urls(JsonObject s, int minutesLeft) {
        JsonObject info = new JsonObject();
        info.add("Pushurl", s.get("Pushurl"));
        info.add("Pullflv", s.get("Pullflv"));
        info.addProperty("hoursRemaining", minutesLeft / 60);
        info.addProperty("minutesRemaining", minutesLeft % 60);
        return info;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
