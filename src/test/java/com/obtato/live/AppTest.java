package com.obtato.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtato.live.act.MainAct;
import com.obtato.live.fm.PersonFm;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UserUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubs.backend.Backend;

import static org.junit.Assert.assertTrue;

/** Base of the job tests: the backend stand-in on a free loopback port, and the app's server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + backend.port() + "/");
    }

    /** SpUtils and UserUtil keep the preferences and the cached user in statics across tests of one sandbox: each test starts as a fresh install. */
    @Before
    public void freshInstall() {
        SpUtils.initPrefPreferences().edit().clear().commit();
        UserUtil.getUserUtil().setUser(null);
    }

    /** Replies still in flight land on this test's screens before they close, never on the next test's. */
    @After
    public void closeApp() {
        settle();
        AppHost.closeAll();
    }

    /** Runs the main looper until the app has sent the backend nothing for a while: every request and its follow-up answered. */
    protected static void settle() {
        int[] count = {-1};
        long[] quietSince = {0};
        AppHost.until(() -> {
            if (backend.served() != count[0]) {
                count[0] = backend.served();
                quietSince[0] = System.currentTimeMillis();
                return false;
            }
            return System.currentTimeMillis() - quietSince[0] > 300;
        }, 10);
    }

    /** A user registered on the backend as RegisterCodeAct does it (password MD5), without logging in; the user's id. */
    protected static String registered(String phone, String name, String password) throws IOException {
        post("api/Login/GetRegisterMsg", "phone", phone);
        JsonObject reply = post("api/Login/Register", "phone", phone, "name", name,
                "password", MD5Util.MD5(password), "code", backend.lastCode(phone));
        return reply.getAsJsonObject("info").get("Id").getAsString();
    }

    /** A user registered on the backend the way RegisterCodeAct does it, and logged in as LoginAct stores it. */
    protected static String loggedIn(String phone, String name, String password) throws IOException {
        String id = registered(phone, name, password);
        SpUtils.saveConfig("agreement", "agreement");
        SpUtils.saveConfig("userId", id);
        SpUtils.saveConfig("phone", phone);
        SpUtils.saveConfig("name", name);
        SpUtils.saveConfig("phone_str", phone);
        return id;
    }

    /** The backend's record of a user. */
    protected static JsonObject storedUser(String id) {
        for (JsonObject user : backend.table("users")) {
            if (user.get("Id").getAsString().equals(id)) {
                return user;
            }
        }
        throw new AssertionError("no user " + id);
    }

    /** MainAct with the Me tab (tab 4, fm/PersonFm) selected; a logged-in user must be stored. */
    protected static MainAct mainOnMeTab() {
        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        AppHost.tap(main, R.id.tb_4);
        assertTrue(main.findViewById(R.id.ll_set).isShown());
        return main;
    }

    /** The view of the Me tab (the PersonFm) of a MainAct. */
    protected static View meTab(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonFm) {
                return fragment.getView();
            }
        }
        throw new AssertionError("tab 4 shows no PersonFm");
    }

    /** SetAct, opened from the Me tab's 设置 entry once the tab shows the user's info ({@code phone}). */
    protected static Activity settings(String phone) {
        MainAct main = mainOnMeTab();
        TextView shown = meTab(main).findViewById(R.id.txt_phone);
        assertTrue(AppHost.until(() -> phone.contentEquals(shown.getText()), 10));
        return AppHost.tapToOpen(main, R.id.ll_set);
    }

    /** A form POST to the backend stand-in; the reply's envelope. */
    protected static JsonObject post(String path, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/" + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("server.url");
    }
}
