package com.th.yuetan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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

    /**
     * Runs what the test left on the main looper, re-enables ButterKnife's clicks (a click on a view
     * that left its window never re-enables them) and gives the next test a fresh EventBus, so
     * screens a test left open don't answer the next test's events.
     */
    @After
    public void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
