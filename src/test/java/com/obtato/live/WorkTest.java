package com.obtato.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtato.live.act.ClauseAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.fm.HomeFm;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding work (jobs 30-43): the project list near me, city, search, details, sign-up, my jobs, ratings, messages. */
public class WorkTest extends AppTest {

    /** HomeFm keeps the picked area in statics: each test starts with none, and with a fix in 上海市徐汇区. */
    @Before
    public void noAreaYet() {
        HomeFm.provinceId = HomeFm.cityId = HomeFm.districtId = "0";
        HomeFm.provice = HomeFm.city = HomeFm.districtName = "";
        System.setProperty("stub.location.lat", "31.19");
        System.setProperty("stub.location.lng", "121.43");
        System.setProperty("stub.location.province", "上海市");
        System.setProperty("stub.location.city", "上海市");
        System.setProperty("stub.location.district", "徐汇区");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void noFix() {
        for (String k : new String[]{"lat", "lng", "province", "city", "district"}) {
            System.clearProperty("stub.location." + k);
        }
    }

    /** A project published by this user, as the publish call sends it; its id. */
    static String project(String publisher, String name, String district, String... more) throws IOException {
        String city = district.substring(0, 4) + "00";
        String province = district.substring(0, 2) + "0000";
        String[] base = {"systemuserid", publisher, "projectTypeId", "1", "name", name, "startDate", "2027-03-01",
                "endDate", "2027-04-01", "useProvinceId", province, "useCityId", city, "useDistrictId", district,
                "useDetailedAddress", "漕溪北路1号", "coilArea", "100", "totaAmount", "20000", "mode", "1", "number", "5",
                "settlementMode", "2", "settlementType", "2", "singlePrice", "200", "contact", "王工", "contactPhone", "13911112222",
                "position", "[{\"positionId\":101,\"positionName\":\"卷材工\"}]",
                "picture", "[{\"Url\":\"http://127.0.0.1/static/p.png\",\"Type\":1}]"};
        String[] all = new String[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        JsonObject reply = post("api/admin/SeedProject", all);
        return reply.get("info").getAsString();
    }

    static MainAct home() {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
    }

    static boolean rows(ListView list, int count) {
        return AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10);
    }

    @Test
    public void homeListsProjectsNearMePageByPage() throws Exception {
        String boss = registered("13900000001", "张老板", "123456");
        for (int i = 1; i <= 11; i++) {
            project(boss, "徐汇屋面" + i, "310104");
        }
        project(boss, "朝阳地下室", "110105");
        MainAct main = home();
        ListView list = main.findViewById(R.id.lv_recommend);
        assertTrue(rows(list, 10));
        assertEquals("徐汇屋面11", AppHost.text(list.getAdapter().getView(0, null, list), R.id.txt_title));
        assertEquals("310104", HomeFm.districtId);

        ((SmartRefreshLayout) main.findViewById(R.id.xrefreshview)).autoLoadMore();
        assertTrue(rows(list, 11));
        settle();
        ((SmartRefreshLayout) main.findViewById(R.id.xrefreshview)).autoLoadMore();
        AppHost.idle(0);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClauseAct.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.table("projects").get(10).get("Id").getAsString(), next.getStringExtra("workId"));
    }
}
