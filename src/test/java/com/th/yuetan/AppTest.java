package com.th.yuetan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.th.yuetan.utils.ToastUtil;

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
     * that left its window never re-enables them), gives the next test a fresh EventBus, so
     * screens a test left open don't answer the next test's events, and makes FileProvider read its
     * roots again (each test has its own storage folders). The toast helper forgets its last text.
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
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field lastToast = ToastUtil.class.getDeclaredField("sLastString");
        lastToast.setAccessible(true);
        lastToast.set(null, null);
    }
}
