/*
 * Tests of LauncherActivity under Robolectric. The stored values "first", "userId" and "loginType"
 * are written before launch to choose the route. The app's clock is then moved 2000 ms, and the
 * test reads what the launcher did from the application shadow: the next started intent, or the
 * latest popup window. The agreement tests leave "first" unset, so a popup appears instead of a
 * route, and they click its views by id.
 */
package com.th.yuetan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.activity.AgreementActivity;
import com.th.yuetan.activity.LauncherActivity;
import com.th.yuetan.activity.LoginNewActivity;
import com.th.yuetan.activity.PrivacyActivity;
import com.th.yuetan.activity.SexAndOldActivity;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.AgreePop;
import com.th.yuetan.view.RefusePop;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherActivityTest extends AppTest {

    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call gives the next
     * start and null once none is left; assertNull(nextStarted()) relies on this to prove that
     * nothing was started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only the most recent popup is returned, so after a refuse click it is the RefusePop and no
     * longer the AgreePop.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * performClick returns true only when a click listener ran, so the assert also fails for a
     * view that has no handler.
     */
    private static void click(PopupWindow popup, int id) {
        assertTrue(popup.getContentView().findViewById(id).performClick());
    }

    @Test
    public void splashShowsServerImageThenRoutesToSignIn() {
        PreferencesUtils.putSharePre(app, "first", true);
        LauncherActivity launcher = launch();
        ImageView img = launcher.findViewById(R.id.img);
        // The image arrives over HTTP from the server, so the looper is run until a drawable is
        // set; the clock is not moved far enough for the route yet.
        Screens.waitFor(() -> img.getDrawable() != null);
        assertNull(nextStarted());
        Screens.advance(2000);
        assertEquals(LoginNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void splashRoutesASignedInUserByLoginType() {
        PreferencesUtils.putSharePre(app, "first", true);
        PreferencesUtils.putSharePre(app, "userId", "10001");
        // Pairs of stored loginType and the expected screen: "2" goes to MainActivity, "1" to
        // SexAndOldActivity, "3" back to sign-in, and an empty value to MainActivity.
        String[][] routes = {{"2", MainActivity.class.getName()}, {"1", SexAndOldActivity.class.getName()},
                {"3", LoginNewActivity.class.getName()}, {"", MainActivity.class.getName()}};
        for (String[] route : routes) {
            PreferencesUtils.putSharePre(app, "loginType", route[0]);
            // A new launcher is built for each row; the previous row's intent was already consumed
            // by nextStarted, so each assert sees only its own start.
            launch();
            Screens.advance(2000);
            assertEquals(route[1], nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void firstLaunchAgreeStoresFirstAndRoutes() {
        LauncherActivity launcher = launch();
        Screens.advance(2000);
        PopupWindow agree = popup();
        assertTrue(agree instanceof AgreePop);
        assertTrue(agree.isShowing());
        click(agree, R.id.tv_agree);
        assertTrue(PreferencesUtils.getSharePreBoolean(app, "first"));
        assertEquals(LoginNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusingTwiceClosesWithoutStoringFirst() {
        LauncherActivity launcher = launch();
        Screens.advance(2000);
        // The first refusal does not close the launcher; it opens a second popup, and only its
        // tv_exit finishes the activity.
        click(popup(), R.id.tv_refuse);
        PopupWindow refuse = popup();
        assertTrue(refuse instanceof RefusePop);
        assertTrue(refuse.isShowing());
        assertFalse(launcher.isFinishing());
        click(refuse, R.id.tv_exit);
        assertTrue(launcher.isFinishing());
        assertFalse(PreferencesUtils.getSharePreBoolean(app, "first"));
        assertNull(nextStarted());
    }

    @Test
    public void agreementLinksOpenAgreementAndPrivacy() {
        launch();
        Screens.advance(2000);
        PopupWindow agree = popup();
        clickSpan(agree.getContentView().findViewById(R.id.tv_content1));
        assertEquals(AgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickSpan(agree.getContentView().findViewById(R.id.tv_content2));
        assertEquals(PrivacyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        // The first clickable span in each text is taken as its link.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertNotNull(spans);
        spans[0].onClick(view);
    }
}
