package com.obtato.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtato.live.act.BuildDetaliAct;
import com.obtato.live.act.EnlistAct;
import com.obtato.live.act.ImageAct;
import com.obtato.live.act.MainAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import static com.obtato.live.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48-55: my published projects on tab 3, their details, applicants, hiring, paying and rating. */
public class HiringTest extends AppTest {

    @Test
    public void myProjectsListedOnTab3AndOneOpened() throws Exception {
        String id = loggedIn("13900000048", "赵经理", "secret48");
        String project = published(id, "屋面防水翻新", "2");
        published(id, "已完工的项目", "2");
        post("admin/project/flag", "id", String.valueOf(Integer.parseInt(project) + 1), "flag", "5");

        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        AppHost.tap(main, R.id.tb_3);
        ListView ongoing = list(main, R.id.lv_recruit_make, 0);
        assertTrue(AppHost.until(() -> ongoing.getCount() == 1, 10));
        View row = ongoing.getAdapter().getView(0, null, ongoing);
        assertEquals("屋面防水翻新", text(row, R.id.txt_title));
        assertEquals("招募中", text(row, R.id.txt_status));
        assertEquals("施工部位:卷材工", text(row, R.id.txt_date));
        assertEquals("上海市上海市浦东新区世纪大道1号", text(row, R.id.txt_location));

        ongoing.performItemClick(row, 0, 0);
        BuildDetaliAct detail = AppHost.follow(main);
        assertTrue(AppHost.until(() -> "屋面防水翻新".equals(text(detail, R.id.txt_name)), 10));
        assertEquals("堵漏", text(detail, R.id.txt_type));
        assertEquals("3个", text(detail, R.id.txt_leak_sum));
        assertEquals("5人", text(detail, R.id.txt_people));
        assertEquals("线上结算", text(detail, R.id.txt_settlement_mode));
        assertEquals("2026-12-20  至  2026-12-30", text(detail, R.id.txt_time));
        ((AdapterView<?>) detail.findViewById(R.id.gd_now)).performItemClick(null, 0, 0);
        ImageAct image = AppHost.follow(detail);
        assertEquals(1, image.getIntent().getStringArrayListExtra("list").size());

        AppHost.tap(detail, R.id.btn_see);
        EnlistAct enlist = AppHost.follow(detail);
        assertEquals("报名管理", text(enlist, R.id.view_simple_title_txt_title));
    }

    // ---- helpers ----

    /** A project published by a user as IssueAct (type "2") or HouseIssueAct (type "1") sends it; its id. */
    static String published(String userId, String name, String type) throws IOException {
        JsonObject reply = post("1".equals(type) ? "api/Recruitment/GetReleaseFamilyProject" : "api/Recruitment/ReleaseProject",
                "systemuserid", userId, "projectTypeId", "1", "name", name,
                "position", "[{\"positionId\":101,\"positionName\":\"卷材工\"}]", "startDate", "2026-12-20", "endDate", "2026-12-30",
                "useProvinceId", "310000", "useCityId", "310100", "useDistrictId", "310115", "useDetailedAddress", "世纪大道1号",
                "coilArea", "200", "coatingArea", "0", "otherAreas", "0", "totaAmount", "5000", "mode", "1", "number", "5",
                "settlementMode", "1", "contact", "联系人", "contactPhone", "13900000000", "leakSum", "3",
                "settlementType", "1", "singlePrice", "50",
                "picture", "[{\"Url\":\"http://127.0.0.1:" + backend.port() + "/static/site.png\",\"Type\":\"1\"}]");
        assertEquals(1, reply.get("code").getAsInt());
        List<JsonObject> all = backend.table("projects");
        return all.get(all.size() - 1).get("Id").getAsString();
    }

    /** The n-th list of that id on the screen (pages of a ViewPager are all laid out). */
    static ListView list(Activity activity, int id, int n) {
        int[] seen = {0};
        ListView found = AppHost.find(activity.getWindow().getDecorView(), ListView.class,
                lv -> lv.getId() == id && seen[0]++ == n);
        assertTrue("no list " + n, found != null);
        return found;
    }
}
