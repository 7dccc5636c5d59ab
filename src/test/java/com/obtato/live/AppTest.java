package com.obtato.live;

import com.obtato.live.util.SpUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** SpUtils keeps its preferences in a static across tests of one sandbox: each test starts as a fresh install. */
    @Before
    public void freshInstall() {
        SpUtils.initPrefPreferences().edit().clear().commit();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("server.url");
    }
}
