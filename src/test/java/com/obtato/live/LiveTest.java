package com.obtato.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obtato.live.mvp.diy.StreamingByCameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.tapText;
import static com.obtato.live.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 60 and 61: live-streaming a site part from the camera, and watching live streams and replays. */
public class LiveTest extends AppTest {

    private static final String ADDRESS = "上海市浦东新区世纪大道100号";

    @Before
    public void aPositionAndTheDevicePermissions() {
        System.setProperty("stub.location.lat", "31.23");
        System.setProperty("stub.location.lng", "121.51");
        System.setProperty("stub.location.province", "上海市");
        System.setProperty("stub.location.city", "上海市");
        System.setProperty("stub.location.address", ADDRESS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void noPosition() {
        for (String key : new String[]{"lat", "lng", "province", "city", "address"}) {
            System.clearProperty("stub.location." + key);
        }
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

        JsonObject stream = lives().get(0);
        assertTrue(stream.get("Live").getAsBoolean());
        assertEquals(id, stream.get("UserId").getAsString());
        assertEquals("地下室", stream.get("PositionName").getAsString());
        assertEquals(ADDRESS, stream.get("ConstructionAddress").getAsString());
        assertEquals("地下室", text(camera, R.id.tv_live_part));
        assertEquals("可视化施工中...", text(camera, R.id.tv_Status));
        assertEquals("暂停", text(camera, R.id.tv_Video_Pause));

        tap(camera, R.id.ll_Video_Finish);
        settle();
        assertTrue(camera.isFinishing());
        assertFalse(stream.get("Live").getAsBoolean());
        assertEquals(1, stream.get("Minutes").getAsInt());
    }

    /** Taps the row of the part list (LivePartAd) that shows this part. */
    private static void pickPart(Activity screen, String part) {
        View label = AppHost.withText(screen.findViewById(R.id.rcv_part), part);
        assertTrue(((View) label.getParent()).performClick());
        AppHost.idle(0);
    }

    private static List<JsonObject> lives() {
        return new ArrayList<>(backend.table("lives"));
    }

    private static String seedProject(String name, String parts) throws Exception {
        return post("admin/SeedProject", "name", name, "parts", parts).getAsJsonObject("info").get("Id").getAsString();
    }

    /** The camera screen as the 施工中 row of tab 2 opens it (JobItemFm: ProjectName, ProjectId), once its parts are listed. */
    private static Activity streaming(String project, String name) {
        Activity camera = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StreamingByCameraActivity.class)
                .putExtra("ProjectName", name).putExtra("ProjectId", project));
        settle();
        return camera;
    }
}
