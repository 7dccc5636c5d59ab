/*
 * Tests the camera-streaming screens and the live and replay viewers against a backend whose
 * tables the tests read directly. Each test registers or logs in users, seeds a project with parts
 * through admin routes, and opens a screen either through a main-screen tab row or through an
 * explicit intent. It then taps views and checks both the UI and the stored streams. Position
 * comes from stub.location system properties that are set before each test and cleared after it,
 * and the needed runtime permissions are granted up front. Single tests remove a property or deny
 * a permission to reach the failure paths.
 */
package com.obtato.live;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.aliyun.player.StandInAliPlayer;
import com.google.gson.JsonObject;
import com.obtato.live.act.MainAct;
import com.obtato.live.mvp.act.workbench.ActLiveList;
import com.obtato.live.mvp.act.workbench.ActLiveList2;
import com.obtato.live.mvp.act.workbench.ActViewV2;
import com.obtato.live.mvp.diy.ActView;
import com.obtato.live.mvp.diy.VideoPlayActivity;
import com.obtato.live.mvp.diy.StreamingByCameraActivity;
import com.obtato.live.mvp.diy.StreamingByCameraActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.tapText;
import static com.obtato.live.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 60 and 61: live-streaming a site part from the camera, and watching live streams and replays. */
public class LiveTest extends AppTest {

    /**
     * The address goes into the location properties and is expected back in the camera screen's
     * location label, the stored stream's ConstructionAddress and the viewer's list row.
     */
    private static final String ADDRESS = "上海市浦东新区世纪大道100号";

    @Before
    public void aPositionAndTheDevicePermissions() {
        // The screen's position depends on these properties: clearing only the city, as a later
        // test does, is enough to make locating fail.
        System.setProperty("stub.location.lat", "31.23");
        System.setProperty("stub.location.lng", "121.51");
        System.setProperty("stub.location.province", "上海市");
        System.setProperty("stub.location.city", "上海市");
        System.setProperty("stub.location.address", ADDRESS);
        // Camera, audio, storage and both location permissions are granted so the screens open
        // without permission prompts. One test later denies fine location to reach the settings
        // offer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void noPosition() {
        // All five keys are cleared even when a test already removed one, so no position carries
        // over into the next test.
        for (String key : new String[]{"lat", "lng", "province", "city", "address"}) {
            System.clearProperty("stub.location." + key);
        }
    }

    @Test
    public void aHiredWorkerStreamsAPartFromTheLiveRowOfMyJobsOnTab2() throws Exception {
        String me = loggedIn("13800000059", "周师傅", "secret59");
        JsonObject site = post("api/admin/SeedSite", "systemuserid", registered("13900000159", "周经理", "boss1234"),
                "name", "阳光小区屋面防水", "logType", "3", "workers", me, "parts", "屋面,地下室");
        // The site id comes from info.Id of the seed reply and must reappear as ProjectId on the
        // stream that the camera screen creates.
        String project = site.getAsJsonObject("info").get("Id").getAsString();
        MainAct main = WorkTest.home();
        ListView working = WorkTest.myJobs(main, 1);
        assertTrue(WorkTest.rows(working, 1));
        Activity camera = WorkTest.fromFirstRow(main, working, R.id.btn_reconnect, "重新连接");
        assertEquals(StreamingByCameraActivity.class, camera.getClass());
        assertEquals("阳光小区屋面防水", camera.getIntent().getStringExtra("ProjectName"));
        // Settling here lets the camera screen finish loading its part list; without it, pickPart
        // could find no row to tap.
        settle();
        pickPart(camera, "屋面");
        tap(camera, R.id.tv_StartLive);
        settle();
        assertTrue(streamingShown(camera));
        assertEquals(project, lives(me).get(0).get("ProjectId").getAsString());
        assertEquals("屋面", lives(me).get(0).get("PositionName").getAsString());
    }

    @Test
    public void streamAPartOfTheSiteAndFinish() throws Exception {
        String id = loggedIn("13800000060", "李师傅", "secret60");
        String project = seedProject("滨江花园屋面防水", "屋面,地下室");

        Activity camera = streaming(project, "滨江花园屋面防水");
        assertEquals(ADDRESS, text(camera, R.id.tv_location));
        pickPart(camera, "地下室");
        tap(camera, R.id.tv_StartLive);
        settle();

        JsonObject stream = lives(id).get(0);
        assertTrue(stream.get("Live").getAsBoolean());
        assertEquals(id, stream.get("UserId").getAsString());
        assertEquals("地下室", stream.get("PositionName").getAsString());
        assertEquals(ADDRESS, stream.get("ConstructionAddress").getAsString());
        assertEquals("地下室", text(camera, R.id.tv_live_part));
        assertTrue(streamingShown(camera));
        assertEquals("暂停", text(camera, R.id.tv_Video_Pause));
        tap(camera, R.id.ll_Video_Pause);
        // The pause label turns from 暂停 to 开始 and the status shows the interruption text. Resuming
        // must not create a second stored stream, which the size check of 1 confirms.
        assertTrue(AppHost.until(() -> "开始".equals(text(camera, R.id.tv_Video_Pause)), 5));
        assertEquals("可视化中断...", text(camera, R.id.tv_Status));
        tap(camera, R.id.ll_Video_Pause);
        assertTrue(streamingShown(camera));
        assertEquals(1, lives(id).size());

        // Finishing closes the camera screen. The stream row read before finishing is then seen
        // with Live false and Minutes 1.
        tap(camera, R.id.ll_Video_Finish);
        settle();
        assertTrue(camera.isFinishing());
        assertFalse(stream.get("Live").getAsBoolean());
        assertEquals(1, stream.get("Minutes").getAsInt());
    }

    @Test
    public void theDailyQuotaWarnsAtTenMinutesLeftAndClosesAtNone() throws Exception {
        String id = loggedIn("13800000062", "赵师傅", "secret62");
        post("admin/LiveQuota", "userId", id, "minutes", "11");
        Activity camera = streaming(seedProject("世纪公园地下室堵漏", "地下室"), "世纪公园地下室堵漏");
        pickPart(camera, "地下室");
        tap(camera, R.id.tv_StartLive);
        settle();
        assertTrue(streamingShown(camera));

        AppHost.idle(59_000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppHost.idle(1_000);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当天可视化施工时长还剩10分钟，请合理利用", shadowOf(alert).getTitle().toString());
        // The negative button only dismisses the warning; streaming goes on and the quota keeps
        // counting.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // 60 s + 600 s is 660 s, exactly the 11 minutes, and the screen must still be open. It
        // must close by 661 s with the quota-used toast.
        AppHost.idle(600_000);
        assertFalse(camera.isFinishing());
        AppHost.idle(1_000);
        assertTrue(camera.isFinishing());
        assertEquals("当天直播时间已用完，退出直播", ShadowToast.getTextOfLatestToast());
        // Running the finishing screen through pause, stop and destroy before the check lets its
        // teardown end the stream on the backend, so Live reads false.
        AppHost.controllerOf(camera).pause().stop().destroy();
        settle();
        assertFalse(lives(id).get(0).get("Live").getAsBoolean());
    }

    @Test
    public void aPartMustBePickedAndMinutesMustBeLeft() throws Exception {
        String id = loggedIn("13800000063", "孙师傅", "secret63");
        Activity camera = streaming(seedProject("张江厂房外墙", "外墙"), "张江厂房外墙");
        tap(camera, R.id.tv_StartLive);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertTrue(AppHost.texts(tips.getWindow().getDecorView()).contains("施工部位选择"));
        tips.dismiss();
        settle();
        assertTrue(lives(id).isEmpty());

        post("admin/LiveQuota", "userId", id, "minutes", "0");
        pickPart(camera, "外墙");
        tap(camera, R.id.tv_StartLive);
        settle();
        assertEquals("当天直播时间已用完", ShadowToast.getTextOfLatestToast());
        assertTrue(lives(id).isEmpty());
        assertTrue(camera.findViewById(R.id.tv_StartLive).isShown());
    }

    @Test
    public void withoutAPositionTheLocationFailsAndWithoutThePermissionTheAppSettingsAreOffered() throws Exception {
        loggedIn("13800000064", "周师傅", "secret64");
        String project = seedProject("虹桥商务区屋面", "屋面");
        // The city property stays cleared for the rest of this test, so the second camera screen
        // also runs without it, and in addition without fine-location permission.
        System.clearProperty("stub.location.city");
        assertEquals("定位失败，请重试", text(streaming(project, "虹桥商务区屋面"), R.id.tv_location));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity camera = streaming(project, "虹桥商务区屋面");
        assertEquals("定位失败", text(camera, R.id.tv_location));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(tips.getWindow().getDecorView()).contains("获取定位信息失败"));
        // Tapping 设置 in the failure dialog must start the system screen for this app's details,
        // checked by the action of the next started intent.
        AppHost.tapText(tips.getWindow().getDecorView(), "设置");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(camera).getNextStartedActivity().getAction());
    }

    @Test
    public void watchALiveStreamUntilItEnds() throws Exception {
        String boss = loggedIn("13800000066", "郑经理", "secret66");
        String project = seedProject("前滩公寓屋面防水", "屋面,外墙", boss);
        JsonObject stream = goLive("13800000065", "吴师傅", project, "屋面");

        Activity list = liveList(project, "前滩公寓屋面防水");
        assertEquals("历史回放", text(list, R.id.view_simple_title_txt_right));
        pickPart(list, "外墙");
        settle();
        // Picking a part with no live stream shows the empty message; switching back to 屋面 lists
        // the worker's row.
        assertTrue(AppHost.texts(list).contains("您好，当前施工部位没有可视化施工，请切换其它施工部位。"));
        pickPart(list, "屋面");
        settle();
        View row = AppHost.withText(list.findViewById(R.id.rcv_live_part), "吴师傅");
        // The label's grandparent is the list item that also holds the location and the play
        // button. Clicking play starts the viewer, which follow picks up.
        assertEquals(ADDRESS, text((View) row.getParent().getParent(), R.id.tv_location));

        ((View) row.getParent().getParent()).findViewById(R.id.iv_play).performClick();
        Activity view = AppHost.follow(list);
        settle();
        assertEquals("前滩公寓屋面防水", text(view, R.id.view_simple_title_txt_title));
        assertEquals("屋面", text(view, R.id.tv_live_part));
        assertEquals("吴师傅", text(view, R.id.tv_Name));
        StandInAliPlayer player = player(view);
        // The viewer must play the stream's Pullflv address, and the player must be in state 3
        // right after opening.
        assertEquals(stream.get("Pullflv").getAsString(), player.getUrl());
        assertEquals(3, player.getState());

        // State 7 fired while the stream is still live on the backend must not close the viewer:
        // after 3 s it is back in state 3, and the content text is hidden.
        player.fireStateChanged(7);
        settle();
        AppHost.idle(3_000);
        assertFalse(view.isFinishing());
        assertEquals(3, player.getState());
        assertFalse(view.findViewById(R.id.tv_Content).isShown());

        // Once the backend has ended the stream, the same state 7 closes the viewer with the
        // stream-ended toast.
        end(stream);
        player.fireStateChanged(7);
        settle();
        assertTrue(view.isFinishing());
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchTheReplaysOfADate() throws Exception {
        String boss = loggedIn("13800000068", "陈经理", "secret68");
        JsonObject stream = goLive("13800000067", "冯师傅", seedProject("徐汇滨江地下车库", "地下室", boss), "地下室");
        end(stream);

        Activity list = liveList(stream.get("ProjectId").getAsString(), "徐汇滨江地下车库");
        tap(list, R.id.view_simple_title_txt_right);
        settle();
        assertEquals("可视化施工", text(list, R.id.view_simple_title_txt_right));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(list, R.id.txt_date));
        View videos = ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("video").getView();
        assertTrue(AppHost.texts(videos).contains("冯师傅"));
        // The row labelled 00:01 in the fragment tagged video must start the replay player. Its
        // url must end with the stream name plus .mp4.
        tapRow(videos, "00:01");
        Intent replay = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("可视化施工回放", replay.getStringExtra("name"));
        assertTrue(replay.getStringExtra("url").endsWith(stream.get("StreamName").getAsString() + ".mp4"));

        tap(list, R.id.ll_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 0 is shown as 01 in the yyyy-MM-dd
        // label. No replays exist on that date, which is why the no-record message must appear.
        dialog.updateDate(2020, 0, 6);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2020-01-06", text(list, R.id.txt_date));
        assertTrue(AppHost.texts(list).contains("您好，当前施工部位没有施工记录，请切换其它施工部位。"));
    }

    @Test
    public void theOlderTwinsOpenWithTheirLayouts() throws Exception {
        String id = loggedIn("13800000069", "钱师傅", "secret69");
        // Push and pull addresses for stream 9 are fetched from the backend, so the older screens
        // can be opened directly with the extras they read.
        JsonObject urls = post("api/Common/GetAliUrl", "systemuserid", id, "stream", "9").getAsJsonObject("info");
        Activity camera = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StreamingByCameraActivityV2.class)
                .putExtra("ProjectName", "金桥仓库屋面").putExtra("positionStr", "屋面").putExtra("StreamId", "9")
                .putExtra("stream_publish_url", urls.get("Pushurl").getAsString()));
        assertEquals("屋面", text(camera, R.id.tv_Desc));
        // Unlike the newer camera screen, this one needs no part pick and no settle before
        // starting.
        tap(camera, R.id.tv_StartLive);
        assertTrue(streamingShown(camera));
        assertEquals("暂停", text(camera, R.id.tv_Video_Pause));

        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActLiveList.class)
                .putExtra("id", "9").putExtra("ProjectName", "金桥仓库屋面"));
        assertEquals("直播列表", text(list, R.id.view_simple_title_txt_title));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(list, R.id.txt_date));
        Activity video = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActViewV2.class)
                .putExtra("url", urls.get("Pullflv").getAsString()));
        assertEquals("视频", text(video, R.id.view_simple_title_txt_title));
    }

    /** Whether the camera screen comes to show that it streams (the Qiniu stand-in reports from its own thread). */
    private static boolean streamingShown(Activity camera) {
        return AppHost.until(() -> "可视化施工中...".equals(text(camera, R.id.tv_Status)), 5);
    }

    /** Taps the row of the part list (LivePartAd) that shows this part. */
    private static void pickPart(Activity screen, String part) {
        tapRow(screen.findViewById(R.id.rcv_part), part);
    }

    /** Taps the list row (the clickable view around the text) that shows this text. */
    private static void tapRow(View list, String label) {
        // The label is usually a child of the clickable row, so the walk climbs parents until it
        // reaches a view with a click listener. Clicking that view runs the row's handler.
        View view = AppHost.withText(list, label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        // idle(0) runs the tasks the click posted to the main looper before the caller checks
        // anything.
        AppHost.idle(0);
    }

    /** A new worker's stream of a part, started as the camera screen asks for it; what the backend stored. */
    private static JsonObject goLive(String phone, String name, String project, String part) throws Exception {
        String worker = registered(phone, name, "secret");
        // Every part row that matches both the project and the part name triggers the same request
        // the camera screen sends. If nothing matches, nothing is posted, and get(0) below throws.
        for (JsonObject row : backend.table("projectParts")) {
            if (row.get("ProjectId").getAsString().equals(project) && row.get("Name").getAsString().equals(part)) {
                post("api/Common/GetRoomAliUrl", "systemuserid", worker, "projectId", project,
                        "positionId", row.get("Id").getAsString(), "constructionAddress", ADDRESS);
            }
        }
        return lives(worker).get(0);
    }

    /** The worker's camera screen ends the stream (finishLive). */
    private static void end(JsonObject stream) throws Exception {
        // The disconnect route is called with the stream's UserId and its Pushurl, the two values
        // the stored row provides.
        post("api/ProjectConsole/Aliyun_LiveDisconnection", "systemuserid", stream.get("UserId").getAsString(),
                "streamUrl", stream.get("Pushurl").getAsString());
    }

    /** The live list the 直播 button of the employer's project row on tab 3 (正在进行) opens (RecruitAd), once its parts are listed. */
    private static Activity liveList(String project, String name) {
        MainAct main = WorkTest.home();
        tap(main, R.id.tb_3);
        // On tab 3 the list at index 0 of lv_recruit_make holds the owner's ongoing projects. The
        // first row's 直播 button must open ActLiveList2 with the project id and name as extras.
        ListView ongoing = HiringTest.list(main, R.id.lv_recruit_make, 0);
        assertTrue(WorkTest.rows(ongoing, 1));
        Activity list = WorkTest.fromFirstRow(main, ongoing, R.id.txt_live, "直播");
        assertEquals(ActLiveList2.class, list.getClass());
        assertEquals(project, list.getIntent().getStringExtra("id"));
        assertEquals(name, list.getIntent().getStringExtra("ProjectName"));
        return list;
    }

    /** The player ActView plays through (the Aliyun stand-in). */
    private static StandInAliPlayer player(Activity view) throws ReflectiveOperationException {
        // The player is a private field declared on ActView. Reading it with get requires the
        // screen to be an ActView or a subclass of it.
        Field field = ActView.class.getDeclaredField("aliyunVodPlayer");
        field.setAccessible(true);
        return (StandInAliPlayer) field.get(view);
    }

    /** The streams the backend keeps for a user. */
    private static List<JsonObject> lives(String user) {
        // Rows come back in table order, so get(0) elsewhere is the first stream stored for that
        // user.
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject stream : backend.table("lives")) {
            if (stream.get("UserId").getAsString().equals(user)) {
                out.add(stream);
            }
        }
        return out;
    }

    /** A project under construction with live video (LogType 3) and these parts, of an owner if one is given; its id. */
    private static String seedProject(String name, String parts, String... owner) throws Exception {
        // Only the first owner argument is used; without one the userId sent is an empty string.
        return post("admin/SeedLiveProject", "name", name, "parts", parts, "userId", owner.length > 0 ? owner[0] : "").getAsJsonObject("info").get("Id").getAsString();
    }

    /** The camera screen as the 施工中 row of tab 2 opens it (JobItemFm: ProjectName, ProjectId), once its parts are listed. */
    private static Activity streaming(String project, String name) {
        Activity camera = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StreamingByCameraActivity.class)
                .putExtra("ProjectName", name).putExtra("ProjectId", project));
        // Settling before returning lets the screen load its position and part list, so callers
        // can read the location label or pick a part right away.
        settle();
        return camera;
    }
}
