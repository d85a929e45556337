package com.th.yuetan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.ToastUtil;

import okhttp3.Dispatcher;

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
     * Runs the main looper, the clock kept, until the app's HTTP calls are answered (an answer may
     * make another call), and at least the given number of times, 100 ms apart.
     */
    protected static void answered(int atLeast) throws InterruptedException {
        Dispatcher calls = HttpManager.getClient().dispatcher();
        for (int i = 0; i < 100 && (i < atLeast || calls.runningCallsCount() + calls.queuedCallsCount() > 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for the HTTP answers still on their way (so they can't reach the next test) and runs
     * what the test left on the main looper, re-enables ButterKnife's clicks (a click on a view
     * that left its window never re-enables them), gives the next test a fresh EventBus, so
     * screens a test left open don't answer the next test's events, and makes FileProvider read its
     * roots again (each test has its own storage folders). The toast helper forgets its last text.
     */
    @After
    public void settle() throws Exception {
        answered(0);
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
