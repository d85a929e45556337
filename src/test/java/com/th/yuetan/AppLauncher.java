package com.th.yuetan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.th.yuetan.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a test (its name does not match Surefire's patterns): the host's part of "start the app", for RunApp. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Screens.waitFor(() -> true);
        show("LauncherActivity", launcher.getWindow().getDecorView(), "launcher.png");
        Screens.advance(2000);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            show(popup.getClass().getSimpleName(), popup.getContentView(), "popup.png");
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            System.out.println("Next screen: " + next.getComponent().getClassName());
        }
    }

    private static void show(String name, View root, String png) throws Exception {
        System.out.println("== Screen " + name);
        System.out.print(Screens.texts(root));
        System.out.println("Screenshot: " + Screens.screenshot(root, png).getAbsolutePath());
    }
}
