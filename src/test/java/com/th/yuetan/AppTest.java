package com.th.yuetan;

import android.app.Application;

import backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Base of the app's tests: the server stand-in runs in-process on a free port and the app points at it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    private static BackendServer server;

    protected Application app;

    protected static BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("yuetan.server", server.baseUrl());
        }
        return server;
    }

    @Before
    public void startServer() {
        server();
        app = RuntimeEnvironment.getApplication();
    }
}
