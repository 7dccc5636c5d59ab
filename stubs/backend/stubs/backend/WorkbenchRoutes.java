// Part of the backend stand-in (see Backend.java): the site workbench of a project under construction:
// construction logs, inspections, machinery, materials, work hours, the live-device list and the OSS
// config for video uploads (the storage itself is OssStore). Everything is kept per project ("projects").
// Projects and sign-ups are the publishing routes' "projects" (the publish call's field names, UserId, Type, Flag)
// and "enrolls" (Flag 2 已录用 = hired). Admin route for tests and tries: admin/SeedSite stores a project under
// construction (Flag 4) that has hired the given workers, with the given live parts if any.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

class WorkbenchRoutes {

    static final String[] CHECK_TYPES = {"", "自我检查", "监理检查", "闭水试验", "约定验收", "其他"};
    static final String[] CHECK_RESULTS = {"", "优秀", "良好", "合格", "不合格"};
    static final String[] TOOL_SOURCES = {"", "自备", "租赁", "其他"};

    static void register(Backend b) {
        OssStore[] oss = {null};

        b.route("admin/SeedSite", r -> {
            JsonObject owner = r.user();
            JsonObject p = new JsonObject();
            p.addProperty("name", r.need("name", "请输入项目名称"));
            p.addProperty("UserId", owner.get("Id").getAsInt());
            p.addProperty("Type", 2);
            p.addProperty("Flag", 4);
            p.addProperty("LogType", r.i("logType", 1));
            p.addProperty("CreateTime", Backend.now());
            b.add("projects", p);
            for (String worker : r.s("workers").split(",")) {
                JsonObject u = worker.isEmpty() ? null : b.find("users", "Id", worker.trim());
                if (u != null) {
                    JsonObject e = new JsonObject();
                    e.addProperty("ProjectId", p.get("Id").getAsInt());
                    e.addProperty("UserId", u.get("Id").getAsInt());
                    e.addProperty("Type", 1);
                    e.addProperty("TeamId", "0");
                    PublishRoutes.enrollFlag(e, 3);
                    e.addProperty("CreateTime", Backend.now());
                    b.add("enrolls", e);
                }
            }
            if (r.has("parts")) {
                LiveRoutes.parts(b, p, r.s("parts"));
            }
            return p;
        });

        // ---- construction logs ----
        b.route("ProjectConsole/GetGeneralWorkLogList", r -> {
            String project = project(b, r, "id").get("Id").getAsString();
            int type = r.i("type", 0);
            String search = r.s("searchinfo");
            return r.page(newest(b, "workLogs", o -> o.get("ProjectId").getAsString().equals(project)
                    && (type == 0 || hasFile(o, type == 1 ? "1" : type == 2 ? "2" : "3"))
                    && (search.isEmpty() || (o.get("Position").getAsString() + o.get("Summary").getAsString()
                    + o.get("RecordDateStr").getAsString() + o.get("Registrant").getAsString()).contains(search))));
        });
        b.route("ProjectConsole/AddGeneralWorkLog", r -> {
            JsonObject u = r.user();
            JsonObject p = project(b, r, "projectid");
            JsonObject o = new JsonObject();
            o.addProperty("ProjectId", p.get("Id").getAsString());
            o.addProperty("ProjectName", p.has("name") ? p.get("name").getAsString() : "");
            o.addProperty("UserId", u.get("Id").getAsString());
            o.addProperty("Registrant", r.s("registrant").isEmpty() ? u.get("Name").getAsString() : r.s("registrant"));
            String date = r.need("recorddate", "请选择施工日期");
            o.addProperty("RecordDate", date);
            o.addProperty("RecordDateStr", date);
            for (String k : new String[]{"Weather", "Wind", "Temperature", "Material", "Tool"}) {
                o.addProperty(k, r.s(k));
            }
            o.addProperty("Summary", r.need("summary", "请输入施工内容"));
            int attendance = r.i("attendance", 0);
            if (attendance < 1 || attendance > 999) {
                throw new Backend.Fail("出勤人数需为1-999人");
            }
            o.addProperty("Attendance", attendance);
            for (String k : new String[]{"CoilArea", "CoatingArea", "OtherArea", "Progress"}) {
                o.addProperty(k, r.i(k, 0));
            }
            o.addProperty("Position", positions(b, r.need("position", "请选择施工部位")));
            o.add("Files", array(r.s("generalworklogfilelist")));
            b.add("workLogs", o);
            return new Backend.Reply("添加成功", null);
        });
        b.route("ProjectConsole/DeleteGeneralWorkLog", r -> delete(b, r, "workLogs", "该施工日志不存在"));
        b.route("ProjectConsole/GetGeneralWorkLog", r -> {
            JsonObject o = row(b, r, "workLogs", "该施工日志不存在").deepCopy();
            JsonArray photos = new JsonArray();
            JsonArray videos = new JsonArray();
            JsonArray live = new JsonArray();
            boolean marker = false;
            for (JsonElement e : o.remove("Files").getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String url = f.get("fileurl").getAsString();
                String kind = f.get("logtype").getAsString();
                marker |= kind.equals("2");
                JsonObject out = new JsonObject();
                if (kind.equals("1")) {
                    out.addProperty("ImgURL", url);
                    out.addProperty("fileurl", url);
                    out.addProperty("type", "img");
                    photos.add(out);
                } else if (!url.isEmpty()) {
                    out.addProperty("ImgURL", r.abs("static/video.png"));
                    out.addProperty("fileurl", url.matches("(?i)[a-z]+:.*") ? url : store(b, oss).url(url));
                    out.addProperty("type", "mp4");
                    (kind.equals("3") ? videos : live).add(out);
                }
            }
            o.add("reslist1", photos);
            o.add("reslist3", videos);
            o.add("filelist", live);
            o.addProperty("Haszb", marker || live.size() > 0);
            o.addProperty("zbtype", live.size() > 0 ? 2 : marker ? 1 : 0);
            return o;
        });
        b.route("ProjectConsole/ReColZb", r -> {
            JsonObject o = row(b, r, "workLogs", "该施工日志不存在");
            JsonObject f = new JsonObject();
            f.addProperty("fileurl", "");
            f.addProperty("type", "");
            f.addProperty("logtype", "2");
            o.getAsJsonArray("Files").add(f);
            return new Backend.Reply("已重新开启可视化施工", null);
        });
        b.route("ProjectConsole/GetGeneralWorkLogLiveList2", r -> {
            String project = project(b, r, "id").get("Id").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newest(b, "workLogs", o -> o.get("ProjectId").getAsString().equals(project)
                    && o.get("RecordDate").getAsString().startsWith(r.s("data")) && hasFile(o, "2"))) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", o.get("Id").getAsInt());
                item.addProperty("UserId", o.get("UserId").getAsString());
                item.addProperty("UserName", o.get("Registrant").getAsString());
                item.addProperty("Img", r.abs("static/live.png"));
                JsonArray files = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("Files")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("logtype").getAsString().equals("2") && !f.get("fileurl").getAsString().isEmpty()) {
                        JsonObject x = new JsonObject();
                        x.addProperty("FileURL", f.get("fileurl").getAsString());
                        x.addProperty("ImgURL", r.abs("static/live.png"));
                        files.add(x);
                    }
                }
                item.add("FileList", files);
                item.add("FileList_z", new JsonArray());
                out.add(item);
            }
            return r.page(out);
        });
        b.route("ProjectConsole/GetLiveMaker", r -> {
            r.user();
            return b.list("liveMakers");
        });
        b.route("Common/GetOssConfig", r -> {
            OssStore store = store(b, oss);
            JsonObject o = new JsonObject();
            o.addProperty("Endpoint", store.endpoint());
            o.addProperty("BucketName", OssStore.BUCKET);
            o.addProperty("OssaccessKeyId", store.keyId);
            o.addProperty("OssaccessKeySecret", store.keySecret);
            return o;
        });

        // ---- inspections ----
        b.route("ProjectConsole/GetCheckInfoList", r -> search(b, r, "checkInfos", "id", "searchinfo", "Dept", "Checker", "TypeStr"));
        b.route("ProjectConsole/AddCheckInfo", r -> {
            r.user();
            JsonObject p = project(b, r, "projectid");
            JsonObject o = new JsonObject();
            o.addProperty("ProjectId", p.get("Id").getAsString());
            o.addProperty("InspectionDateStr", r.need("date", "请选择检查日期"));
            int type = r.i("type", 0);
            if (type < 1 || type > 5) {
                throw new Backend.Fail("请选择检查类型");
            }
            o.addProperty("TypeStr", CHECK_TYPES[type]);
            o.addProperty("Dept", r.need("dept", "请输入检查部门"));
            o.addProperty("Checker", r.need("checker", "请输入检查人"));
            JsonArray items = array(r.need("checkresultlist", "请添加检查项"));
            JsonArray reslist = new JsonArray();
            String worst = "";
            int worstResult = 0;
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                int result = item.get("result").getAsInt();
                if (result < 1 || result > 4) {
                    throw new Backend.Fail("请选择检查结果");
                }
                if (result > worstResult) {
                    worstResult = result;
                    worst = CHECK_RESULTS[result];
                }
                JsonObject res = new JsonObject();
                res.addProperty("Position", positions(b, item.get("position").getAsString()));
                res.addProperty("Content", item.get("content").getAsString());
                res.addProperty("Proposal", item.get("proposal").getAsString());
                res.addProperty("Result", CHECK_RESULTS[result]);
                JsonArray files = new JsonArray();
                for (String url : item.get("files").getAsString().split(",")) {
                    if (!url.isEmpty()) {
                        JsonObject f = new JsonObject();
                        f.addProperty("ImgURL", url);
                        f.addProperty("fileurl", url);
                        f.addProperty("type", "img");
                        files.add(f);
                    }
                }
                res.add("Filelist", files);
                reslist.add(res);
            }
            if (reslist.size() == 0) {
                throw new Backend.Fail("请添加检查项");
            }
            o.addProperty("CheckResultName", worst);
            o.add("Reslist", reslist);
            b.add("checkInfos", o);
            return new Backend.Reply("添加成功", null);
        });
        b.route("ProjectConsole/DeleteCheckInfo", r -> delete(b, r, "checkInfos", "该检查记录不存在"));

        // ---- machinery ----
        b.route("ProjectConsole/GetProjectToolList", r -> search(b, r, "projectTools", "projectId", "keyword", "Name"));
        b.route("ProjectConsole/GetAddProjectTool", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.addProperty("ProjectId", project(b, r, "projectId").get("Id").getAsString());
            o.addProperty("Name", r.need("name", "请输入机具名称"));
            o.addProperty("Brand", r.need("brand", "请输入品牌"));
            for (String k : new String[]{"Power", "SpecificationType", "Voltage", "Remark"}) {
                o.addProperty(k, r.s(k));
            }
            int source = r.i("source", 0);
            if (source < 1 || source > 3) {
                throw new Backend.Fail("请选择来源");
            }
            o.addProperty("Source", String.valueOf(source));
            o.addProperty("SourceStr", TOOL_SOURCES[source]);
            o.addProperty("Number", String.valueOf(range(r, "number", "数量")));
            o.addProperty("UnitPrice", String.valueOf(range(r, "unitPrice", "单价")));
            o.add("picture", array(r.s("picture")));
            o.addProperty("CreateTime", Backend.now());
            o.addProperty("UpdateTime", Backend.now().substring(0, 10));
            b.add("projectTools", o);
            return new Backend.Reply("添加成功", null);
        });
        b.route("ProjectConsole/GetProjectToolDetails", r -> row(b, r, "projectTools", "该设备不存在"));
        b.route("ProjectConsole/DeleteProjectTool", r -> delete(b, r, "projectTools", "该设备不存在"));

        // ---- materials ----
        b.route("ProjectConsole/GetProjectMaterialList", r -> search(b, r, "projectMaterials", "projectId", "keyword", "Name", "Model"));
        b.route("ProjectConsole/GetAddProjectMaterial", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.addProperty("ProjectId", project(b, r, "projectId").get("Id").getAsString());
            o.addProperty("Name", r.need("name", "请输入材料名称"));
            o.addProperty("Model", r.need("moide", "请输入材料型号"));
            o.addProperty("Producers", r.need("producers", "请输入生产单位"));
            o.addProperty("Unit", r.s("unit"));
            for (int i = 1; i <= 4; i++) {
                JsonArray pictures = array(r.s("picture" + i));
                if (pictures.size() == 0) {
                    throw new Backend.Fail("请上传图片");
                }
                o.add("picture" + i, pictures);
            }
            o.addProperty("CreateTime", Backend.now());
            o.addProperty("UpdateTime", Backend.now().substring(0, 10));
            b.add("projectMaterials", o);
            return new Backend.Reply("添加成功", null);
        });
        b.route("ProjectConsole/GetProjectMaterialDetails", r -> row(b, r, "projectMaterials", "该材料不存在"));
        b.route("ProjectConsole/DeleteProjectMaterial", r -> delete(b, r, "projectMaterials", "该材料不存在"));

        // ---- work hours ----
        b.route("ProjectConsole/GetProjectEnrollMemberList", r -> {
            String project = project(b, r, "id").get("Id").getAsString();
            String search = r.s("searchinfo");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : b.where("enrolls", "ProjectId", project)) {
                JsonObject u = b.find("users", "Id", e.get("UserId").getAsString());
                if (u != null && e.get("Flag").getAsInt() == 2 && (search.isEmpty() || (u.get("Name").getAsString() + u.get("Phone").getAsString()).contains(search))) {
                    JsonObject m = new JsonObject();
                    m.addProperty("Id", e.get("Id").getAsString());
                    m.addProperty("UserId", u.get("Id").getAsString());
                    m.addProperty("Name", u.get("Name").getAsString());
                    m.addProperty("Phone", u.get("Phone").getAsString());
                    m.addProperty("Gender", u.has("Gender") ? u.get("Gender").getAsString() : "");
                    m.addProperty("Time", 0);
                    out.add(m);
                }
            }
            return r.page(out);
        });
        b.route("ProjectConsole/GetProjectHourList", r -> {
            String project = project(b, r, "id").get("Id").getAsString();
            return r.page(newest(b, "projectHours", o -> o.get("ProjectId").getAsString().equals(project)));
        });
        b.route("ProjectConsole/AddProjectHour", r -> {
            r.user();
            String project = project(b, r, "projectid").get("Id").getAsString();
            String date = r.need("workdate", "请选择日期");
            JsonArray items = array(r.need("projecthourinfo", "请选择人员"));
            if (items.size() == 0) {
                throw new Backend.Fail("请选择人员");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject enroll = b.find("enrolls", "Id", item.get("projectenrollid").getAsString());
                if (enroll == null || !enroll.get("ProjectId").getAsString().equals(project)) {
                    throw new Backend.Fail("该人员不在本项目中");
                }
                int hour = item.get("hour").getAsInt();
                if (hour < 1 || hour > 999) {
                    throw new Backend.Fail("记工数量需为1-999");
                }
                JsonObject o = new JsonObject();
                o.addProperty("ProjectId", project);
                o.addProperty("ProjectEnrollId", enroll.get("Id").getAsString());
                o.addProperty("UserId", enroll.get("UserId").getAsString());
                o.addProperty("Name", b.find("users", "Id", enroll.get("UserId").getAsString()).get("Name").getAsString());
                o.addProperty("Hour", String.valueOf(hour));
                o.addProperty("CreateTime", date);
                rows.add(o);
            }
            for (JsonObject o : rows) {
                b.add("projectHours", o);
            }
            return new Backend.Reply("记工成功", null);
        });
        b.route("ProjectConsole/DeleteProjectHour", r -> delete(b, r, "projectHours", "该记工记录不存在"));
    }

    /** The storage the OSS config points at, started on first use. */
    static OssStore store(Backend b, OssStore[] oss) throws java.io.IOException {
        if (oss[0] == null) {
            oss[0] = OssStore.start(b.newSecret().substring(0, 16), b.newSecret());
        }
        return oss[0];
    }

    static JsonObject project(Backend b, Req r, String key) {
        JsonObject p = b.find("projects", "Id", r.s(key));
        if (p == null) {
            throw new Backend.Fail("项目不存在");
        }
        return p;
    }

    /** One page of a project's rows, newest first, whose fields hold the search text. */
    static List<JsonObject> search(Backend b, Req r, String table, String projectKey, String searchKey, String... fields) {
        String project = project(b, r, projectKey).get("Id").getAsString();
        String search = r.s(searchKey);
        return r.page(newest(b, table, o -> {
            StringBuilder text = new StringBuilder();
            for (String f : fields) {
                text.append(o.get(f).getAsString()).append('\n');
            }
            return o.get("ProjectId").getAsString().equals(project) && text.toString().contains(search);
        }));
    }

    static JsonObject row(Backend b, Req r, String table, String missing) {
        JsonObject o = b.find(table, "Id", r.s("id"));
        if (o == null) {
            throw new Backend.Fail(missing);
        }
        return o;
    }

    static Object delete(Backend b, Req r, String table, String missing) {
        r.user();
        b.table(table).remove(row(b, r, table, missing));
        return new Backend.Reply("删除成功", null);
    }

    static List<JsonObject> newest(Backend b, String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.table(table)) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** The names of the chosen positions: [{positionId, positionName}], or the ids of first-level positions. */
    static String positions(Backend b, String json) {
        StringBuilder names = new StringBuilder();
        for (JsonElement e : array(json)) {
            String name = "";
            if (e.isJsonObject()) {
                name = e.getAsJsonObject().get("positionName").getAsString();
            } else {
                for (JsonElement p : b.list("positions")) {
                    if (p.getAsJsonObject().get("Id").getAsString().equals(e.getAsString())) {
                        name = p.getAsJsonObject().get("Name").getAsString();
                    }
                }
            }
            names.append(names.length() > 0 ? "," : "").append(name);
        }
        return names.toString();
    }

    static boolean hasFile(JsonObject log, String logType) {
        for (JsonElement e : log.getAsJsonArray("Files")) {
            if (e.getAsJsonObject().get("logtype").getAsString().equals(logType)) {
                return true;
            }
        }
        return false;
    }

    static int range(Req r, String key, String label) {
        int v = r.i(key, 0);
        if (v < 1 || v > 9999) {
            throw new Backend.Fail(label + "需为1-9999");
        }
        return v;
    }

    static JsonArray array(String json) {
        if (json.isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw new Backend.Fail("参数格式错误");
        }
    }
}
