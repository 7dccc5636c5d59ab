/*
 * Robolectric tests that drive the workbench screens of a project under construction, as both the
 * hired worker and the employer, against the local backend. Each test seeds users, a project and
 * often rows through backend posts, then reaches a screen from MainAct or starts it directly,
 * types into forms, taps and confirms dialogs. It then checks two things: the rows stored in the
 * backend tables, and the texts the screens show. Screens started for a result do not report back
 * on their own here, so the helpers hand each result to its caller with receiveResult, and a list
 * reloads only after an explicit pause and resume. The static counter in site is shared by every
 * test so each generated employer gets a fresh phone.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.player.StandInAliPlayer;
import com.google.gson.JsonObject;
import com.obtato.live.act.ImageAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.mvp.act.workbench.ActLiveList;
import com.obtato.live.mvp.act.workbench.AddConstructionLogAct;
import com.obtato.live.mvp.act.workbench.AddConstructionLogActV2;
import com.obtato.live.mvp.act.workbench.ConstructionLogActV2;
import com.obtato.live.mvp.act.workbench.ConstructionLogListActV2;
import com.obtato.live.mvp.act.workbench.VideoUploadAct;
import com.obtato.live.mvp.act.workbench.AddInspectAct;
import com.obtato.live.mvp.act.workbench.AddMachineryAct;
import com.obtato.live.mvp.act.workbench.AddMaterialAct;
import com.obtato.live.mvp.act.workbench.AddRecordWorkAct;
import com.obtato.live.mvp.act.workbench.PersonnelRegisterAct;
import com.obtato.live.mvp.act.workbench.VideoUploadChoiceAct;
import com.obtato.live.mvp.act.workbench.WorkbenchAct;
import com.obtato.live.mvp.act.workbench.ConstructionLogAct;
import com.obtato.live.mvp.act.workbench.ConstructionLogListAct;
import com.obtato.live.mvp.diy.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 56-59, 62-65 and U17: the site workbench of a project under construction, for its hired worker and its employer. */
public class WorkbenchTest extends AppTest {

    /**
     * Two logs are seeded straight through the backend rather than through the form, one with a
     * photo file list and one with a video key. That gives the type filter and the date search
     * known rows to separate. The project gets log type 2, and logList asserts that same value
     * back as the list screen's LogType extra.
     */
    @Test
    public void workerBrowsesAndSearchesTheSiteLogs() throws Exception {
        String worker = loggedIn("13800001001", "赵师傅", "secret1");
        String project = site(worker, 2);
        addLog(project, worker, "2026-12-01", "屋面卷材铺贴", photo());
        addLog(project, worker, "2026-12-02", "地下室涂膜", video("project/video/a.mp4"));

        // The worker's list offers an add entry in the right title slot, unlike the employer's
        // list in the next test.
        Activity logs = logList(project, "2");
        assertTrue(AppHost.texts(logs).toString(), AppHost.texts(logs).containsAll(List.of("2026-12-01", "2026-12-02", "全部", "图片", "视频")));
        assertEquals("添加", AppHost.text(logs, R.id.view_simple_title_txt_right));

        // The type tabs are rows of the rv_type RecyclerView. Choosing the video tab must keep the
        // video log's date and drop the photo log's date. settle runs before reading, so the
        // filtered rows are in place.
        click(item(logs.findViewById(R.id.rv_type), "视频"));
        settle();
        assertTrue(AppHost.texts(logs).contains("2026-12-02"));
        assertFalse(AppHost.texts(logs).contains("2026-12-01"));

        // The all tab is chosen again before searching, so the result depends only on the typed
        // date: the first date's row stays and the second goes.
        click(item(logs.findViewById(R.id.rv_type), "全部"));
        AppHost.type(logs, R.id.ed_search, "2026-12-01");
        AppHost.tap(logs, R.id.tv_search);
        settle();
        assertTrue(AppHost.texts(logs).contains("2026-12-01"));
        assertFalse(AppHost.texts(logs).contains("2026-12-02"));
    }

    /**
     * The employer owns the project and the worker is hired on it, so the list is reached from the
     * employer's workbench, not from the worker's job list. An empty right title text means the
     * employer gets no add entry. The row's iv_modify icon being hidden means no delete.
     */
    @Test
    public void employerReadsTheSiteLogsWithoutAddingOrDeleting() throws Exception {
        String boss = loggedIn("13900001006", "马经理", "boss1234");
        String worker = registered("13800001006", "潘师傅", "secret1");
        String project = site(boss, worker, 1);
        addLog(project, worker, "2026-12-06", "阳台防水", photo());
        Activity logs = fromWorkbench(project, R.id.tv_construction_log);
        assertEquals("", AppHost.text(logs, R.id.view_simple_title_txt_right));
        View row = item(logs.findViewById(R.id.lv_list), "2026-12-06");
        assertFalse(row.findViewById(R.id.iv_modify).isShown());
        click(row);
        Activity log = AppHost.follow(logs);
        settle();
        assertEquals("阳台防水", AppHost.text(log, R.id.et_summary));
        // ll_src is the file section shown for a photo log. The first cell of gd_now is the seeded
        // photo, and tapping it starts ImageAct.
        assertTrue(log.findViewById(R.id.ll_src).isShown());
        ((GridView) log.findViewById(R.id.gd_now)).performItemClick(null, 0, 0);
        Intent viewer = shadowOf(log).getNextStartedActivity();
        assertEquals(ImageAct.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the exact URL that photo() built from the backend port, unchanged, as
        // its one-element list extra.
        assertEquals(List.of("http://127.0.0.1:" + backend.port() + "/static/site.png"), viewer.getStringArrayListExtra("list"));
    }

    /**
     * iv_modify on a worker's row raises a confirm dialog, and its positive button deletes. Both
     * ends are checked afterwards: no workLogs row remains for the project in the backend, and the
     * list no longer shows the date.
     */
    @Test
    public void workerDeletesALogAfterConfirming() throws Exception {
        String worker = loggedIn("13800001002", "钱师傅", "secret1");
        String project = site(worker, 1);
        addLog(project, worker, "2026-12-03", "外墙堵漏", photo());
        Activity logs = logList(project, "1");

        item(logs.findViewById(R.id.lv_list), "2026-12-03").findViewById(R.id.iv_modify).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString(), AppHost.texts(confirm.getWindow().getDecorView()).contains("是否删除该施工日志"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(rows("workLogs", project).isEmpty());
        assertFalse(AppHost.texts(logs).contains("2026-12-03"));
    }

    @Test
    public void workerOpensALogAndPlaysItsVideo() throws Exception {
        String worker = loggedIn("13800001003", "孙师傅", "secret1");
        String project = site(worker, 2);
        addLog(project, worker, "2026-12-04", "卫生间闭水试验", video("project/video/b.mp4"));
        Activity logs = logList(project, "2");

        click(item(logs.findViewById(R.id.lv_list), "2026-12-04"));
        ConstructionLogAct log = AppHost.follow(logs);
        settle();
        assertEquals("卫生间闭水试验", AppHost.text(log, R.id.et_summary));
        // The attendance and position shown come from addLog, which always posts one attendee and
        // the single position seeded there.
        assertEquals("1人", AppHost.text(log, R.id.tv_number));
        assertEquals("卷材工", AppHost.text(log, R.id.tv_position));
        assertTrue(log.findViewById(R.id.ll_video).isShown());

        // The first cell of rv_view is the log's video. Tapping it starts VideoPlayActivity, which
        // is followed and idled before its state is read.
        click(((RecyclerView) log.findViewById(R.id.rv_view)).getLayoutManager().findViewByPosition(0));
        VideoPlayActivity player = AppHost.follow(log);
        AppHost.idle(0);
        assertEquals("视频", AppHost.text(player, R.id.view_simple_title_txt_title));
        // The player object is read from the activity's private field named player, by reflection,
        // so its URL and state can be asserted.
        StandInAliPlayer engine = field(player, "player");
        assertTrue(engine.getUrl().endsWith("/project/video/b.mp4"));
        assertEquals(3, engine.getState());

        // Started with a title but no video address extra, the player screen shows a toast instead
        // of playing.
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("name", "视频"));
        assertEquals("视频地址无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workerAddsALogWithASitePhoto() throws Exception {
        String worker = loggedIn("13800001004", "李师傅", "secret1");
        String project = site(worker, 1);
        Activity logs = logList(project, "1");
        AddConstructionLogActV2 add = adding(logs);
        assertEquals("添加施工日志", AppHost.text(add, R.id.view_simple_title_txt_title));
        // The weather line is filled in when the form opens, before the user touches anything.
        assertFalse(AppHost.text(add, R.id.txt_weather).isEmpty());

        // One tap on plus before saving gives the Attendance of 2 asserted below, so the form's
        // count starts at 1.
        AppHost.tap(add, R.id.tv_number_add);
        choosePosition(add, 0, 1);
        assertEquals("涂料工", AppHost.text(add, R.id.tv_position));
        AppHost.type(add, R.id.ed_coating_area, "120");
        AppHost.type(add, R.id.et_summary, "屋面涂膜两遍");
        ((GridView) add.findViewById(R.id.gd_now)).performItemClick(null, 0, 0);
        // The tap on gd_now's first cell raised the photo sheet that pickPhoto answers. The URL it
        // returns must be the fileurl stored in the log's Files list.
        String url = pickPhoto(add);

        JsonObject log = saved(add, "workLogs");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(project, log.get("ProjectId").getAsString());
        assertEquals("屋面涂膜两遍", log.get("Summary").getAsString());
        assertEquals(2, log.get("Attendance").getAsInt());
        assertEquals(120, log.get("CoatingArea").getAsInt());
        assertEquals("涂料工", log.get("Position").getAsString());
        assertEquals(url, log.getAsJsonArray("Files").get(0).getAsJsonObject().get("fileurl").getAsString());

        // The result goes back to the list and the list reloads, after which the new row shows the
        // worker's name.
        backTo(logs, add);
        assertTrue(AppHost.texts(logs).contains("李师傅"));
    }

    @Test
    public void employerRecordsAnAcceptanceInspection() throws Exception {
        String project = employerSite("13900002001", "吴经理", "13800002001", "郑师傅");
        Activity inspections = fromWorkbench(project, R.id.tv_inspect);
        assertEquals("施工验收", AppHost.text(inspections, R.id.view_simple_title_txt_title));
        AddInspectAct add = adding(inspections);

        // pick returns the field's text after the choice screen answers, so the chosen type is
        // checked as shown on the form.
        assertEquals("监理检查", pick(add, R.id.txt_type, "监理检查"));
        AppHost.type(add, R.id.ed_dept, "监理部");
        AppHost.type(add, R.id.ed_checker, "王监理");
        choosePosition(add, 0, 0);
        AppHost.type(add, R.id.ed_content, "屋面卷材搭接宽度");
        ((GridView) add.findViewById(R.id.gd_now)).performItemClick(null, 0, 0);
        String url = pickPhoto(add);
        ((GridView) add.findViewById(R.id.gd_result)).performItemClick(null, 2, 2);

        // gd_result's cell at position 2 was tapped just above. The CheckResultName asserted next
        // is the name the backend stored for that choice.
        JsonObject check = saved(add, "checkInfos");
        assertEquals(project, check.get("ProjectId").getAsString());
        assertEquals("监理检查", check.get("TypeStr").getAsString());
        assertEquals("合格", check.get("CheckResultName").getAsString());
        // Each inspection item is one entry of Reslist. choosePosition(add, 0, 0) yields the
        // position name asserted here, and the picked photo goes into that item's Filelist.
        JsonObject item = check.getAsJsonArray("Reslist").get(0).getAsJsonObject();
        assertEquals("卷材工", item.get("Position").getAsString());
        assertEquals(url, item.getAsJsonArray("Filelist").get(0).getAsJsonObject().get("fileurl").getAsString());

        backTo(inspections, add);
        assertTrue(AppHost.texts(inspections).containsAll(List.of("王监理", "合格", "监理检查")));
    }

    @Test
    public void employerRegistersSiteMachineryAndOpensIt() throws Exception {
        String project = employerSite("13900003001", "冯经理", "13800003001", "陈师傅");
        Activity tools = fromWorkbench(project, R.id.tv_machinery);
        AddMachineryAct add = adding(tools);
        AppHost.type(add, R.id.et_name, "卷材热熔机");
        AppHost.type(add, R.id.et_brand, "华工");
        assertEquals("租赁", pick(add, R.id.tv_source_str, "租赁"));
        assertEquals("220V", pick(add, R.id.tv_voltage, "220V"));
        AppHost.type(add, R.id.ed_number, "2");
        AppHost.type(add, R.id.ed_unit_price, "300");
        ((GridView) add.findViewById(R.id.gv_picture1)).performItemClick(null, 0, 0);
        // gv_picture1 is the machinery's photo grid. Its URL comes back in the picture array under
        // ImgURL, not fileurl as in logs.
        String url = pickPhoto(add);

        JsonObject tool = saved(add, "projectTools");
        assertEquals(project, tool.get("ProjectId").getAsString());
        // Source is stored as a code rather than the picked text. The detail screen opened below
        // still shows the picked text, along with every other value typed.
        assertEquals("2", tool.get("Source").getAsString());
        assertEquals("220V", tool.get("Voltage").getAsString());
        assertEquals(url, tool.getAsJsonArray("picture").get(0).getAsJsonObject().get("ImgURL").getAsString());

        backTo(tools, add);
        click(item(tools.findViewById(R.id.lv_list), "卷材热熔机"));
        Activity detail = AppHost.follow(tools);
        settle();
        assertEquals("机具详情", AppHost.text(detail, R.id.view_simple_title_txt_title));
        assertTrue(AppHost.texts(detail).containsAll(List.of("卷材热熔机", "华工", "租赁", "220V", "2", "300")));
    }

    @Test
    public void employerRegistersIncomingMaterialWithItsCertificates() throws Exception {
        String project = employerSite("13900004001", "褚经理", "13800004001", "卫师傅");
        Activity materials = fromWorkbench(project, R.id.tv_material);
        AddMaterialAct add = adding(materials);
        AppHost.type(add, R.id.et_material, "SBS改性沥青卷材");
        AppHost.type(add, R.id.et_moide, "3mm");
        AppHost.type(add, R.id.et_producers, "东方防水");
        List<String> urls = new ArrayList<>();
        // Each of the four certificate grids opens its own photo sheet. The URLs are kept in tap
        // order so picture1 to picture4 can be matched one to one below.
        for (int grid : new int[]{R.id.gv_picture1, R.id.gv_picture2, R.id.gv_picture3, R.id.gv_picture4}) {
            ((GridView) add.findViewById(grid)).performItemClick(null, 0, 0);
            urls.add(pickPhoto(add));
        }

        JsonObject material = saved(add, "projectMaterials");
        assertEquals(project, material.get("ProjectId").getAsString());
        assertEquals("3mm", material.get("Model").getAsString());
        for (int i = 0; i < 4; i++) {
            assertEquals(urls.get(i), material.getAsJsonArray("picture" + (i + 1)).get(0).getAsJsonObject().get("ImgURL").getAsString());
        }

        backTo(materials, add);
        click(item(materials.findViewById(R.id.lv_list), "SBS改性沥青卷材"));
        Activity detail = AppHost.follow(materials);
        settle();
        assertEquals("材料详情", AppHost.text(detail, R.id.view_simple_title_txt_title));
        assertTrue(AppHost.texts(detail).containsAll(List.of("SBS改性沥青卷材", "3mm", "东方防水")));
    }

    @Test
    public void employerRecordsAHiredWorkersHours() throws Exception {
        String project = employerSite("13900005001", "蒋经理", "13800005001", "沈师傅");
        Activity hours = fromWorkbench(project, R.id.tv_record_work);
        AddRecordWorkAct add = adding(hours);
        // btn_add opens the personnel roster. The hired worker is ticked through the row's iv
        // image and saved, which must finish the roster.
        AppHost.tap(add, R.id.btn_add);
        PersonnelRegisterAct roster = AppHost.follow(add);
        settle();
        assertEquals("人员名册", AppHost.text(roster, R.id.view_simple_title_txt_title));
        click(item(roster.findViewById(R.id.rv_view), "沈师傅").findViewById(R.id.iv));
        AppHost.tap(roster, R.id.btn_save);
        assertTrue(roster.isFinishing());
        // The roster's result code and intent are handed to the add screen by hand, then the
        // looper runs so the chosen worker's row appears.
        shadowOf(add).receiveResult(roster.getIntent(), shadowOf(roster).getResultCode(), shadowOf(roster).getResultIntent());
        AppHost.idle(0);
        View row = item(add.findViewById(R.id.rv_view), "沈师傅");
        // A chosen worker starts at 8 hours. One tap on plus makes 9, which is both the Hour saved
        // and the hours text the list shows afterwards.
        assertEquals("8", AppHost.text(row, R.id.tv_number));
        click(row.findViewById(R.id.tv_number_add));
        assertEquals("9", AppHost.text(row, R.id.tv_number));

        JsonObject hour = saved(add, "projectHours");
        assertEquals(project, hour.get("ProjectId").getAsString());
        assertEquals("沈师傅", hour.get("Name").getAsString());
        assertEquals("9", hour.get("Hour").getAsString());

        backTo(hours, add);
        assertTrue(AppHost.texts(hours).containsAll(List.of("沈师傅", "9小时")));
    }

    @Test
    public void workerAddsALogWithAVideoThatGoesToTheStorage() throws Exception {
        String worker = loggedIn("13800001005", "蔡师傅", "secret1");
        String project = site(worker, 2);
        AddConstructionLogActV2 add = adding(logList(project, "2"));
        choosePosition(add, 0, 0);
        AppHost.type(add, R.id.ed_coil_area, "80");
        AppHost.type(add, R.id.et_summary, "卷材铺贴视频记录");
        // Saving with position, area and summary set, but no file, is refused until a video or
        // photo is added.
        refused(add, "workLogs", "请选择视频或图片");
        // 300 KiB of random bytes from a fixed seed is written as an mp4 into the public
        // Pictures/VideoUpload folder. It is read there through tv_add_video after picture access
        // is granted.
        byte[] clip = new byte[300 * 1024];
        new java.util.Random(7).nextBytes(clip);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoUpload");
        dir.mkdirs();
        Files.write(new File(dir, "site.mp4").toPath(), clip);
        ProfileTest.grantPictureAccess();
        AppHost.tap(add, R.id.tv_add_video);
        VideoUploadChoiceAct choice = AppHost.follow(add);
        // The cell at position 1 of the choice screen's list is ticked. txt_add then finishes the
        // screen, and its result is handed back to the add form.
        click(((RecyclerView) choice.findViewById(R.id.rv_view)).getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_choice));
        AppHost.tap(choice, R.id.txt_add);
        shadowOf(add).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        AppHost.idle(0);

        JsonObject log = saved(add, "workLogs");
        String key = log.getAsJsonArray("Files").get(0).getAsJsonObject().get("fileurl").getAsString();
        // The stored key begins with project/video/, then the project id, then a slash, so a video
        // log keeps a storage key, not a full URL.
        assertTrue(key, key.startsWith("project/video/" + project + "/"));
        // Reading the log back through GetGeneralWorkLog gives a full URL in reslist3. Downloading
        // it with OkHttp must return exactly the clip's bytes, which shows the upload reached the
        // storage intact.
        JsonObject shown = post("api/ProjectConsole/GetGeneralWorkLog", "systemuserid", worker, "id", log.get("Id").getAsString());
        String url = shown.getAsJsonObject("info").getAsJsonArray("reslist3").get(0).getAsJsonObject().get("fileurl").getAsString();
        try (okhttp3.Response stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(java.util.Arrays.equals(clip, stored.body().bytes()));
        }
    }

    @Test
    public void olderWorkbenchScreensOpenWithTheirAnswers() throws Exception {
        String worker = loggedIn("13800007001", "严师傅", "secret1");
        String project = site(worker, 3);
        // The log is dated today in the same yyyy-MM-dd format the list is asserted to show.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // This file list has an empty fileurl and type, with logtype 2 and maker 1. The later
        // screens read it as the log's live record.
        addLog(project, worker, today, "直播施工记录", "[{\"fileurl\":\"\",\"type\":\"\",\"logtype\":\"2\",\"maker\":\"1\"}]");
        // The id is taken from the last workLogs row, the one addLog has just stored.
        String log = backend.table("workLogs").get(backend.table("workLogs").size() - 1).get("Id").getAsString();
        // One intent carries the project id, log type 3 and the log id. open copies it for each
        // screen, so every screen below gets the same extras.
        Intent intent = new Intent().putExtra("id", project).putExtra("LogType", "3").putExtra("id_log", log);

        Activity list = open(intent, ConstructionLogListActV2.class);
        assertTrue(AppHost.texts(list).containsAll(List.of("施工日志", today, "严师傅", "可视化")));
        Activity detail = open(intent, ConstructionLogActV2.class);
        assertEquals("直播施工记录", AppHost.text(detail, R.id.et_summary));
        // btn_reconnect posts a request, and settle lets its answer arrive before the toast is
        // read.
        AppHost.tap(detail, R.id.btn_reconnect);
        settle();
        assertEquals("已重新开启可视化施工", ShadowToast.getTextOfLatestToast());
        Activity lives = open(intent, ActLiveList.class);
        assertTrue(AppHost.texts(lives).contains("严师傅"));

        Activity add = open(intent, AddConstructionLogAct.class);
        assertFalse(AppHost.text(add, R.id.txt_weather).isEmpty());
        AppHost.tap(add, R.id.tv_live_maker);
        // tv_live_maker raises a dialog that lists the site's live devices by name.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("现场直播设备一号"));
        assertEquals("上传视频", AppHost.text(open(intent, VideoUploadAct.class), R.id.view_simple_title_txt_title));
    }

    @Test
    public void eachWorkbenchListDeletesARowAfterConfirming() throws Exception {
        String boss = loggedIn("13900008001", "钟经理", "boss1234");
        String worker = registered("13800008001", "汪师傅", "secret1");
        String project = site(boss, worker, 1);
        // One picture JSON is reused for the tool and for all four material certificates. Its
        // ImgURL points at the backend's static folder.
        String picture = "[{\"ImgURL\":\"http://127.0.0.1:" + backend.port() + "/static/a.png\"}]";
        // The four rows are seeded through the same endpoints the forms use, and stored requires
        // each reply to report success.
        stored(post("api/ProjectConsole/AddCheckInfo", "systemuserid", boss, "projectid", project, "date", "2026-12-07",
                "type", "1", "dept", "质检部", "checker", "检查员甲", "checkresultlist", "[{\"position\":\"[]\",\"content\":\"观感\","
                        + "\"result\":\"1\",\"proposal\":\"\",\"files\":\"http://127.0.0.1/a.png\"}]"));
        stored(post("api/ProjectConsole/GetAddProjectTool", "systemuserid", boss, "projectId", project, "name", "切割机",
                "brand", "东成", "source", "1", "number", "1", "unitPrice", "60", "picture", picture));
        stored(post("api/ProjectConsole/GetAddProjectMaterial", "systemuserid", boss, "projectId", project, "name", "止水带",
                "moide", "300mm", "producers", "华东橡胶", "picture1", picture, "picture2", picture, "picture3", picture, "picture4", picture));
        // The hour row refers to the worker's enrollment on the project, so its id is read from
        // the enrolls table first.
        String enroll = rows("enrolls", project).get(0).get("Id").getAsString();
        stored(post("api/ProjectConsole/AddProjectHour", "systemuserid", boss, "projectid", project, "workdate", "2026-12-07",
                "projecthourinfo", "[{\"projectenrollid\":\"" + enroll + "\",\"userid\":\"" + worker + "\",\"hour\":\"8\"}]"));

        // Each entry holds the workbench button, the text that finds the row, the backend table,
        // and the text the delete confirm must show.
        Object[][] lists = {{R.id.tv_inspect, "检查员甲", "checkInfos", "是否删除该施工验收"},
                {R.id.tv_machinery, "切割机", "projectTools", "是否删除该机具"},
                {R.id.tv_material, "止水带", "projectMaterials", "是否删除该材料"},
                {R.id.tv_record_work, "汪师傅", "projectHours", "是否删除该记工"}};
        // The workbench is opened once and stays underneath. Each pass taps one entry, follows the
        // list it starts, deletes the seeded row and checks the table and the list.
        Activity bench = workbench(project);
        for (Object[] l : lists) {
            AppHost.tap(bench, (Integer) l[0]);
            Activity list = AppHost.follow(bench);
            settle();
            click(item(list.findViewById(R.id.lv_list), (String) l[1]).findViewById(R.id.iv_modify));
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains((String) l[3]));
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertTrue(rows((String) l[2], project).isEmpty());
            assertFalse(AppHost.texts(list).contains((String) l[1]));
        }
    }

    // ---- the checks the forms make before they send anything ----

    @Test
    public void logFormRefusesEachMissingOrOutOfRangeField() throws Exception {
        // Each refusal is checked by refused: the toast, the form still open and no new row. The
        // next field is filled only after that, so every check fires in the form's order.
        String worker = loggedIn("13800006001", "韩师傅", "secret1");
        AddConstructionLogActV2 add = adding(logList(site(worker, 1), "1"));
        ((TextView) add.findViewById(R.id.txt_record_date)).setText("");
        // Clearing the record date trips the first check, and a valid date is set back before the
        // next.
        refused(add, "workLogs", "请选择施工日期");
        ((TextView) add.findViewById(R.id.txt_record_date)).setText("2026-12-05");
        // Attendance starts at 1, so minus is refused and the count cannot reach 0.
        AppHost.tap(add, R.id.tv_number_reduce);
        assertEquals("出勤人数不可为0人", ShadowToast.getTextOfLatestToast());
        AppHost.tap(add, R.id.tv_number);
        Dialog number = ShadowDialog.getLatestDialog();
        ((TextView) number.findViewById(R.id.ed_number)).setText("999");
        // The count dialog sets 999 directly. Plus is then refused with the maximum toast, and the
        // field keeps 999.
        click(number.findViewById(R.id.confirm_yes));
        AppHost.tap(add, R.id.tv_number_add);
        assertEquals("出勤人数最多为999人", ShadowToast.getTextOfLatestToast());
        assertEquals("999", AppHost.text(add, R.id.tv_number));
        // 1000001 is one over the 1000000 limit. refusedInTurn then types 0, which fails the rule
        // that the total area must be above 0, and finally 50, which passes both rules.
        AppHost.type(add, R.id.ed_coil_area, "1000001");
        refusedInTurn(add, "workLogs",
                "卷材类输入面积需小于等于1000000m²", R.id.ed_coil_area, "0",
                "卷材类，涂料类总面积必须大于0m²", R.id.ed_coil_area, "50");
        refused(add, "workLogs", "请选择施工部位");
        choosePosition(add, 0, 0);
        refused(add, "workLogs", "请输入施工内容");
        AppHost.type(add, R.id.et_summary, "基层清理");
        refused(add, "workLogs", "请上传图片");
    }

    @Test
    public void inspectionFormRefusesEachMissingFieldAndItem() throws Exception {
        AddInspectAct add = adding(fromWorkbench(employerSite("13900006001", "杨经理", "13800006002", "朱师傅"), R.id.tv_inspect));
        ((TextView) add.findViewById(R.id.txt_date)).setText("");
        // A blank check date is refused first, and the date is restored before the type check.
        refused(add, "checkInfos", "请选择检查日期");
        ((TextView) add.findViewById(R.id.txt_date)).setText("2026-12-05");
        refused(add, "checkInfos", "请选择检查类型");
        pick(add, R.id.txt_type, "自我检查");
        refusedInTurn(add, "checkInfos",
                "请输入检查部门", R.id.ed_dept, "工程部",
                "请输入检查人", R.id.ed_checker, "秦工");
        refused(add, "checkInfos", "检查项一请选择施工部位");
        choosePosition(add, 1, 0);
        refused(add, "checkInfos", "检查项一请输入检查内容");
        AppHost.type(add, R.id.ed_content, "注浆饱满");
        refused(add, "checkInfos", "检查项一请上传附件");
        ((GridView) add.findViewById(R.id.gd_now)).performItemClick(null, 0, 0);
        // The photo satisfies the attachment check of item one, leaving only its result unchosen.
        pickPhoto(add);
        refused(add, "checkInfos", "检查项一请选择检查结果");

        // btn_add adds a second item. Two deletions through tv_delete and the confirm's positive
        // button then remove both, and both toasts name item one.
        AppHost.tap(add, R.id.btn_add);
        for (int item = 0; item < 2; item++) {
            AppHost.tap(add, R.id.tv_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.idle(0);
            assertEquals("删除检查项一成功", ShadowToast.getTextOfLatestToast());
        }
        // With no items left, saving asks for an item to be added.
        refused(add, "checkInfos", "请添加检查项");
    }

    @Test
    public void machineryFormRefusesEachMissingOrOutOfRangeField() throws Exception {
        AddMachineryAct add = adding(fromWorkbench(employerSite("13900006002", "许经理", "13800006003", "何师傅"), R.id.tv_machinery));
        refusedInTurn(add, "projectTools",
                "请输入机具名称", R.id.et_name, "注浆机",
                "请输入品牌", R.id.et_brand, "盾安");
        refused(add, "projectTools", "请选择来源");
        pick(add, R.id.tv_source_str, "自备");
        // 10000 is one above 9999 and 0 is below 1. Each out-of-range value is refused with the
        // range toast before an accepted value replaces it: 1 for the count, 80 for the price.
        refusedInTurn(add, "projectTools",
                "请输入数量", R.id.ed_number, "10000",
                "数量请输入1～9999内的数", R.id.ed_number, "1",
                "请输入单价", R.id.ed_unit_price, "0",
                "单价请输入1～9999内的数", R.id.ed_unit_price, "80");
        refused(add, "projectTools", "请上传附件");
    }

    @Test
    public void materialFormRefusesEachMissingFieldAndCertificate() throws Exception {
        AddMaterialAct add = adding(fromWorkbench(employerSite("13900006003", "吕经理", "13800006004", "施师傅"), R.id.tv_material));
        refusedInTurn(add, "projectMaterials",
                "请输入材料名称", R.id.et_material, "聚氨酯涂料",
                "请输入材料型号", R.id.et_moide, "单组分",
                "请输入生产单位", R.id.et_producers, "雨虹");
        String[] missing = {"请上传材料图片", "上传材料合格证", "上传材料出厂检验报告", "上传材料复检报告"};
        int[] grids = {R.id.gv_picture1, R.id.gv_picture2, R.id.gv_picture3, R.id.gv_picture4};
        for (int i = 0; i < 4; i++) {
            // The certificates are refused in grid order. Each pass fills the grid that was just
            // missing, so the next save reports the next one, and the loop ends with all four
            // uploaded and no save.
            refused(add, "projectMaterials", missing[i]);
            ((GridView) add.findViewById(grids[i])).performItemClick(null, 0, 0);
            pickPhoto(add);
        }
    }

    @Test
    public void workHoursNeedAChosenWorkerAndAtLeastOneHour() throws Exception {
        AddRecordWorkAct add = adding(fromWorkbench(employerSite("13900006004", "张经理", "13800006005", "孔师傅"), R.id.tv_record_work));
        refused(add, "projectHours", "请选择人员");
        AppHost.tap(add, R.id.btn_add);
        PersonnelRegisterAct roster = AppHost.follow(add);
        settle();
        AppHost.tap(roster, R.id.btn_save);
        // Saving the roster with nobody ticked is refused, and the roster stays open.
        assertEquals("请选择人员人员", ShadowToast.getTextOfLatestToast());
        assertFalse(roster.isFinishing());
        click(item(roster.findViewById(R.id.rv_view), "孔师傅").findViewById(R.id.iv));
        AppHost.tap(roster, R.id.btn_save);
        shadowOf(add).receiveResult(roster.getIntent(), shadowOf(roster).getResultCode(), shadowOf(roster).getResultIntent());
        AppHost.idle(0);
        View row = item(add.findViewById(R.id.rv_view), "孔师傅");
        // Eight taps on minus from 8 would reach 0. The first seven bring it to 1, the eighth is
        // refused with the toast, and the count stays at 1.
        for (int i = 0; i < 8; i++) {
            click(row.findViewById(R.id.tv_number_reduce));
        }
        assertEquals("记工数量数不可为0人", ShadowToast.getTextOfLatestToast());
        assertEquals("1", AppHost.text(row, R.id.tv_number));
    }

    // ---- helpers ----

    private static int bosses;

    /** An employer's project under construction (LogType logType) that has hired this worker; the project's id. */
    static String site(String worker, int logType) throws IOException {
        // bosses is raised before formatting, so each call builds a new employer phone from the
        // fixed prefix and four zero-padded digits. For example, the third call pads 3 to 0003.
        // The counter is shared by the whole class, so no two calls in a run reuse a phone.
        return site(registered(String.format("1390000%04d", ++bosses), "周经理", "boss1234"), worker, logType);
    }

    static String site(String boss, String worker, int logType) throws IOException {
        // The admin SeedSite endpoint creates the project with the given workers already hired.
        // The project's id is read from info.Id of the reply.
        JsonObject p = post("api/admin/SeedSite", "systemuserid", boss, "name", "阳光小区屋面防水",
                "logType", String.valueOf(logType), "workers", worker);
        return p.getAsJsonObject("info").get("Id").getAsString();
    }

    static String photo() {
        // The photo entry points at site.png on the backend's port, with type img and logtype 1.
        // The video entry below keeps a bare storage key with logtype 3.
        return "[{\"fileurl\":\"http://127.0.0.1:" + backend.port() + "/static/site.png\",\"type\":\"img\",\"logtype\":\"1\"}]";
    }

    static String video(String key) {
        return "[{\"fileurl\":\"" + key + "\",\"type\":\"mp4\",\"logtype\":\"3\"}]";
    }

    /** A project's rows of a backend table. */
    static List<JsonObject> rows(String table, String project) {
        // Every row in the table must carry a ProjectId, since the filter calls getAsString on it
        // for each row.
        return backend.table(table).stream().filter(o -> o.get("ProjectId").getAsString().equals(project)).collect(Collectors.toList());
    }

    static void stored(JsonObject reply) {
        // A code of 1 counts as stored. The reply's full text is the failure message, so a refused
        // seed shows the backend's answer.
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
    }

    /** A log posted as AddConstructionLogActV2 posts it. */
    static void addLog(String project, String worker, String date, String summary, String files) throws IOException {
        // One attendee, 10 of coil area, a fixed weather line and the single position with id 101
        // are always posted, whatever the caller passes.
        JsonObject reply = post("api/ProjectConsole/AddGeneralWorkLog", "systemuserid", worker, "projectid", project,
                "recorddate", date, "summary", summary, "attendance", "1", "coilarea", "10", "weather", "晴 20 北风",
                "position", "[{\"positionId\":101,\"positionName\":\"卷材工\"}]", "generalworklogfilelist", files);
        stored(reply);
    }

    /** The log list the 工作台 button of the worker's project row on tab 2's 施工中 tab opens (JobItemAd). */
    static Activity logList(String project, String logType) {
        // The worker's home is opened at the second job tab, which must hold exactly one row. Its
        // workbench button must start ConstructionLogListAct with the project id and the log type
        // as string extras.
        MainAct main = WorkTest.home();
        ListView working = WorkTest.myJobs(main, 1);
        assertTrue(WorkTest.rows(working, 1));
        Activity logs = WorkTest.fromFirstRow(main, working, R.id.txt_work_bench, "工作台");
        assertEquals(ConstructionLogListAct.class, logs.getClass());
        assertEquals(project, logs.getIntent().getStringExtra("id"));
        assertEquals(logType, logs.getIntent().getStringExtra("LogType"));
        return logs;
    }

    /** Saving the form shows this toast, keeps the form open and stores nothing. */
    static void refused(Activity form, String table, String toast) {
        // The row count is taken before the tap, so the table may already hold rows. The only
        // requirement is that this save adds none.
        int stored = backend.table(table).size();
        AppHost.tap(form, R.id.btn_save);
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(stored, backend.table(table).size());
    }

    /** For each (toast, field, text) in turn: saving is refused with the toast, then the text is typed into the field. */
    static void refusedInTurn(Activity form, String table, Object... toastFieldText) {
        // The arguments are read in steps of three, so their count must be a multiple of three.
        // Each field is filled only after its own refusal has been checked.
        for (int i = 0; i < toastFieldText.length; i += 3) {
            refused(form, table, (String) toastFieldText[i]);
            AppHost.type(form, (Integer) toastFieldText[i + 1], (String) toastFieldText[i + 2]);
        }
    }

    /** A project under construction of an employer who is logged in, with one hired worker; the project's id. */
    static String employerSite(String phone, String name, String workerPhone, String workerName) throws IOException {
        // Only the employer is logged in, and the worker is just registered. The project is
        // created with log type 1.
        return site(loggedIn(phone, name, "boss1234"), registered(workerPhone, workerName, "secret1"), 1);
    }

    /** A list of the workbench (施工日志, 验收, 记工, 材料, 机械设备), opened from the employer's workbench. */
    static Activity fromWorkbench(String project, int entry) {
        // A fresh workbench is opened for every call. The tapped entry must start exactly one
        // screen, which is followed and settled.
        Activity bench = workbench(project);
        AppHost.tap(bench, entry);
        Activity list = AppHost.follow(bench);
        settle();
        return list;
    }

    /** The add screen a list's 添加 opens. */
    static <T extends Activity> T adding(Activity list) {
        // T is taken from the caller's assignment, so a caller expecting the wrong screen class
        // fails with a cast error at the assignment.
        AppHost.tap(list, R.id.view_simple_title_txt_right);
        T add = AppHost.follow(list);
        settle();
        return add;
    }

    /** Saves an add screen; the row the backend stored last in that table once the screen has closed. */
    static JsonObject saved(Activity add, String table) {
        AppHost.tap(add, R.id.btn_save);
        // The form closes only after its save request answers, so isFinishing is polled, bounded
        // by AppHost.until. RESULT_OK must be set, and the last table row is taken as the new one.
        assertTrue(AppHost.until(add::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        return backend.table(table).get(backend.table(table).size() - 1);
    }

    /** Back on a list from the add screen it opened: the result, then the reload of onResume. */
    static void backTo(Activity list, Activity add) {
        // The result is delivered first, and the pause and resume run the list's onResume reload.
        // settle then lets the reload answer before the caller reads the list.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppHost.controllerOf(list).pause().resume();
        settle();
    }

    /** The workbench the 工作台 button of the employer's project row on tab 3 (正在进行) opens (RecruitAd). */
    static Activity workbench(String project) {
        // The employer's home is switched to tb_3. The first list there must hold one row, and its
        // workbench button must start WorkbenchAct for this project id.
        MainAct main = WorkTest.home();
        AppHost.tap(main, R.id.tb_3);
        ListView ongoing = HiringTest.list(main, R.id.lv_recruit_make, 0);
        assertTrue(WorkTest.rows(ongoing, 1));
        Activity bench = WorkTest.fromFirstRow(main, ongoing, R.id.txt_work_bench, "工作台");
        assertEquals(WorkbenchAct.class, bench.getClass());
        assertEquals(project, bench.getIntent().getStringExtra("id"));
        return bench;
    }

    /** A screen started with these extras, once its requests are answered. */
    static Activity open(Intent extras, Class<? extends Activity> screen) {
        // new Intent(extras) copies the given intent, so setClass changes only the copy. The
        // shared intent can then open several screens.
        Activity a = AppHost.start(new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen));
        settle();
        return a;
    }

    /** The row of a list that shows this text. */
    static View item(View list, String text) {
        // Only the rows currently attached to the RecyclerView are searched, so a row scrolled out
        // of view is not found.
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppHost.withText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        // The error lists every text on the list, so a missing row shows what was there instead.
        throw new AssertionError("no row shows " + text + " in " + AppHost.texts(list));
    }

    /** Picks a value on the list screen a form's field opens (a type, a source, a voltage) and hands it back; the text the field shows then. */
    static String pick(Activity form, int field, String value) {
        // The field starts a list screen whose rv_type rows are the choices. Tapping one must
        // finish it, and the result is handed back before the field's text is read.
        AppHost.tap(form, field);
        Activity list = AppHost.follow(form);
        click(item(list.findViewById(R.id.rv_type), value));
        assertTrue(list.isFinishing());
        shadowOf(form).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return AppHost.text(form, field);
    }

    /** Picks a construction position in the two-level popup of an add screen and confirms it. */
    static void choosePosition(Activity add, int parent, int child) throws ReflectiveOperationException {
        AppHost.tap(add, R.id.tv_position);
        // The popup is read from the screen's private positionPop field. Its content view holds
        // both lists and the confirm button.
        View pop = WorkbenchTest.<PopupWindow>field(add, "positionPop").getContentView();
        ListView one = pop.findViewById(R.id.lv1);
        // The parent position is chosen in lv1 first, which decides what lv2 offers. The child is
        // then chosen and sure confirms.
        one.performItemClick(null, parent, parent);
        ListView two = pop.findViewById(R.id.lv2);
        two.performItemClick(null, child, child);
        pop.findViewById(R.id.txt_position_sure).performClick();
        AppHost.idle(0);
    }

    /** Picks a photo through act/PhotographAct (从相册选择 in the sheet that is showing), lets it upload and hands its answer back; the photo's URL. */
    static String pickPhoto(Activity caller) throws IOException {
        ProfileTest.grantPictureAccess();
        // A sheet must already be showing, raised by the caller's tap on an add cell, and its
        // album option starts PhotographAct.
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        PhotographAct photo = AppHost.follow(caller);
        Intent picker = shadowOf(photo).getNextStartedActivityForResult().intent;
        // The picture is written to a new cache file named with nanoTime, so repeated picks in one
        // test never overwrite each other.
        File file = new File(photo.getCacheDir(), "site-" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            ProfileTest.picture(out);
        }
        ArrayList<String> picked = new ArrayList<>(List.of(file.getPath()));
        // The gallery's answer is faked with the file path under selectItems. PhotographAct then
        // uploads it and finishes, which is polled for.
        shadowOf(photo).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        assertTrue(AppHost.until(photo::isFinishing, 10));
        shadowOf(caller).receiveResult(photo.getIntent(), shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        AppHost.idle(0);
        // The URL is read from PhotographAct's own result intent, the same intent handed to the
        // caller just above.
        return shadowOf(photo).getResultIntent().getStringArrayListExtra("url").get(0);
    }

    /** A tap on a row or cell, the looper run before and after. */
    static void click(View view) {
        AppHost.idle(0);
        // performClick returns true only when a click listener ran, so a row or cell that ignores
        // taps fails here. The looper runs on both sides so queued work lands before and after the
        // tap.
        assertTrue(view.performClick());
        AppHost.idle(0);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the owner's own class, not inherited
        // ones. The cast to T is unchecked, so a wrong type fails at the caller.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
