package com.obtato.live;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UserUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubs.backend.Backend;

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

    @After
    public void closeApp() {
        AppHost.closeAll();
    }

    /** A user registered on the backend the way RegisterCodeAct does it, and logged in as LoginAct stores it. */
    protected static String loggedIn(String phone, String name, String password) throws IOException {
        post("api/Login/GetRegisterMsg", "phone", phone);
        JsonObject user = post("api/Login/Register", "phone", phone, "name", name,
                "password", MD5Util.MD5(password), "code", backend.lastCode(phone)).getAsJsonObject("info");
        String id = user.get("Id").getAsString();
        SpUtils.saveConfig("agreement", "agreement");
        SpUtils.saveConfig("userId", id);
        SpUtils.saveConfig("phone", phone);
        SpUtils.saveConfig("name", name);
        SpUtils.saveConfig("phone_str", phone);
        return id;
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
