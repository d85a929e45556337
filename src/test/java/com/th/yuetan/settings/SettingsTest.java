/*
 * Robolectric tests that drive the settings, security, feedback, legal-page and background-service
 * code against the test server's Store, checking both what the views show and what the Store
 * records. Each test signs in a fresh user by writing its id and login type into shared
 * preferences before any screen is built. Clicks idle the main looper. settle then waits for a
 * condition and for the OkHttp dispatcher to run dry. When a click starts a new screen, next()
 * consumes that intent and builds the target activity from it, so one test can follow a flow
 * across activities. Server-side values such as the update record, the service phone, SMS codes
 * and uploaded files are seeded or read through st() and server().
 */
package com.th.yuetan.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.AgreementActivity;
import com.th.yuetan.activity.ChangePhoneActivity;
import com.th.yuetan.activity.ChangePwdActivity;
import com.th.yuetan.activity.FeedBackActivity;
import com.th.yuetan.activity.LockNeedKnowActivity;
import com.th.yuetan.activity.LoginNewActivity;
import com.th.yuetan.activity.MateActivity;
import com.th.yuetan.activity.PrivacyActivity;
import com.th.yuetan.activity.SecurityActivity;
import com.th.yuetan.activity.SetPwdActivity;
import com.th.yuetan.activity.SettingActivity;
import com.th.yuetan.activity.StoryActivity;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.service.AssistService;
import com.th.yuetan.service.DownloadService;
import com.th.yuetan.service.OnLineService;
import com.th.yuetan.utils.AppVersionUtils;
import com.th.yuetan.utils.Md5Decode32;
import com.th.yuetan.utils.PreferencesUtils;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and account, background services, MateActivity and StoryActivity. */
public class SettingsTest extends AppTest {
    /**
     * Counts the users this class creates. It is static, so numbers keep rising across tests and
     * each createUser call gets a new phone. The first call formats 1 with %04d as 13913000001.
     * Past 9999 the padding no longer fixes the width, and the suffix grows to five digits.
     */
    private static int phones;

    private Store st() {
        return server().store();
    }

    /**
     * The returned record is the server-side user. Tests read its fields (wxId, pwdHash, phone,
     * lastSeen) after a flow to see what the app sent. sex is set to 1 before any screen loads the
     * profile.
     */
    private Store.User signIn() {
        Store.User me = st().createUser(String.format("1391300%04d", ++phones));
        me.sex = 1;
        PreferencesUtils.putSharePre(app, "userId", me.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        return me;
    }

    /**
     * The assertion fails when no click listener is attached, which catches a wrong view id.
     * Idling the main looper runs work the click posted, so the next line sees its effect.
     */
    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the condition and for every HTTP call (and its answer) to be done. */
    private static void settle(BooleanSupplier condition) {
        // The dispatcher is the app's shared OkHttp one. Checking both running and queued counts
        // keeps a request from being missed while it moves from queue to thread.
        Dispatcher d = HttpManager.getClient().dispatcher();
        // Both parts must hold together. A view can already show the new value while a follow-up
        // request is still changing the Store. settle(() -> true) waits only for the HTTP traffic
        // to end.
        Screens.waitFor(() -> condition.getAsBoolean() && d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text, so any text watchers fire. Nothing is submitted until the test clicks
     * the submit view.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // the started activities in order.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // The activity is built from the recorded intent, so extras the source screen put on it
        // reach the new screen's onCreate.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private SecurityActivity security(Store.User me) {
        SecurityActivity a = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // The phone view is filled only after the profile request answers. Waiting on it means
        // later clicks act on a loaded screen.
        settle(() -> me.phone.equals(text(a, R.id.tv_phone)));
        return a;
    }

    // ---- tests -----------------------------------------------------------------------------

    @Test
    public void settingsShowTheProfileSummaryFromTheServer() {
        Store.User me = signIn();
        me.nickname = "i13设置";
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits until the nickname from the server is shown, before the row is tapped.
        settle(() -> "i13设置".equals(text(a, R.id.tv_nikename)));
        click(a.findViewById(R.id.rl_nikename));
        // The edit screen receives the current nickname under the "nikename" extra key.
        assertEquals("i13设置", shadowOf(a).getNextStartedActivity().getStringExtra("nikename"));

        // The server's update entry carries the installed version name, so the version check is
        // expected to answer with the already-latest toast rather than start a download.
        st().setUpdate(AppVersionUtils.getAppVersionName(app), server().baseUrl() + "/files/i13.apk", "", 1);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.rl_check_version));
        settle(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindAndUnbindWechat() {
        Store.User me = signIn();
        for (Store.User u : st().users.values()) u.wxId = null; // the stand-in gives one WeChat id per device
        SecurityActivity a = security(me);
        assertEquals("绑定微信", text(a, R.id.tv_bind_wx));
        // With no wxId on the account, the row binds. After the answer, the label switches to the
        // unbind text and the user record holds a non-empty id while qqId stays null.
        click(a.findViewById(R.id.rl_bind_wx));
        settle(() -> "解绑微信".equals(text(a, R.id.tv_bind_wx)));
        assertTrue(me.wxId.length() > 0);
        assertNull(me.qqId);

        click(a.findViewById(R.id.rl_bind_wx));
        // Unbinding needs confirmation. The positive button of the latest dialog confirms it, and
        // the label returns to the bind text once wxId is cleared.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        settle(() -> "绑定微信".equals(text(a, R.id.tv_bind_wx)));
        assertNull(me.wxId);
    }

    @Test
    public void setPasswordFromSecurity() {
        Store.User me = signIn();
        SecurityActivity a = security(me);
        // The label reads "set password" because the new user has no pwdHash.
        assertEquals("设置密码", text(a, R.id.tv_have_pwd));
        click(a.findViewById(R.id.rl_pwd));
        SetPwdActivity set = next(a, SetPwdActivity.class);
        type(set, R.id.et_new_pwd, "i13pass88");
        type(set, R.id.et_confirm_pwd, "i13pass88");
        click(set.findViewById(R.id.tv_submit));
        settle(set::isFinishing);
        // The server stores exactly Md5Decode32 of the typed password, so the screen hashes before
        // sending.
        assertEquals(Md5Decode32.md5Decode32("i13pass88"), me.pwdHash);
        // A newly built security screen now shows the change-password label, because the account
        // has a hash.
        assertEquals("修改密码", text(security(me), R.id.tv_have_pwd));
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        Store.User me = signIn();
        // The old hash is placed both on the server and in the "pwd" preference, so either side
        // can be checked against the typed old password.
        me.pwdHash = Md5Decode32.md5Decode32("i13old123");
        PreferencesUtils.putSharePre(app, "pwd", me.pwdHash);
        SecurityActivity a = security(me);
        click(a.findViewById(R.id.rl_pwd));
        ChangePwdActivity c = next(a, ChangePwdActivity.class);
        type(c, R.id.et_old_pwd, "i13wrong12");
        type(c, R.id.et_new_pwd, "i13new1234");
        type(c, R.id.et_confirm_pwd, "i13new1234");
        click(c.findViewById(R.id.tv_submit));
        // The wrong old password gets the error toast. The screen stays open and the stored hash
        // is unchanged.
        settle(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        assertEquals(Md5Decode32.md5Decode32("i13old123"), me.pwdHash);

        // Only the old-password field is retyped. The new and confirm fields keep their earlier
        // text, so the second submit succeeds and stores the new hash.
        type(c, R.id.et_old_pwd, "i13old123");
        click(c.findViewById(R.id.tv_submit));
        settle(c::isFinishing);
        assertEquals(Md5Decode32.md5Decode32("i13new1234"), me.pwdHash);
    }

    @Test
    public void changePhoneWithTheSmsCode() {
        Store.User me = signIn();
        SecurityActivity a = security(me);
        click(a.findViewById(R.id.rl_chage_phone));
        ChangePhoneActivity c = next(a, ChangePhoneActivity.class);
        String phone = "13913009901";
        type(c, R.id.et_phone, phone);
        click(c.findViewById(R.id.tv_xcode));
        // Tapping the code button makes the server record an SMS code for that number. The test
        // waits for that record before typing.
        settle(() -> server().lastSmsCode(phone) != null);
        // A wrong code comes first: the expected error toast appears and the user's phone stays
        // unchanged.
        type(c, R.id.et_code, "i13bad");
        click(c.findViewById(R.id.tv_submit));
        settle(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me.phone.equals(phone));

        // The code the server recorded is typed. After success, the new phone is in both the user
        // record and the "phone" preference.
        type(c, R.id.et_code, server().lastSmsCode(phone));
        click(c.findViewById(R.id.tv_submit));
        settle(c::isFinishing);
        assertEquals(phone, me.phone);
        assertEquals(phone, PreferencesUtils.getSharePreStr(app, "phone"));
    }

    @Test
    public void pushOffAndOn() {
        signIn();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first tap stops JPush and stores "push" in the "push" preference. The second tap
        // resumes pushes and stores an empty string.
        click(a.findViewById(R.id.rl_enable_push));
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals("push", PreferencesUtils.getSharePreStr(app, "push"));
        click(a.findViewById(R.id.rl_enable_push));
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals("", PreferencesUtils.getSharePreStr(app, "push"));
    }

    @Test
    public void clearTheCache() throws Exception {
        signIn();
        // Writes 300 * 1024 = 307200 zero bytes under the cache dir, so the screen has a size to
        // show.
        File junk = new File(app.getCacheDir(), "i13/junk.bin");
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[300 * 1024]);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The size is shown in KB while there is data in the cache.
        assertTrue(text(a, R.id.tv_cache_size).endsWith("KB"));
        click(a.findViewById(R.id.rl_clear_cache));
        // After clearing, the label uses the MB unit with one decimal, and the junk file is gone.
        settle(() -> "0.0MB".equals(text(a, R.id.tv_cache_size)));
        assertFalse(junk.exists());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServicePhoneOpensTheDialer() {
        signIn();
        st().servicePhone = "400-813-1313";
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Lets the screen's startup requests, including the one that reads servicePhone, finish
        // before the row is tapped.
        settle(() -> true);
        click(a.findViewById(R.id.rl_kefu));
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the server's number unchanged as a tel: URI.
        assertEquals("tel:400-813-1313", dial.getDataString());
    }

    /** Opens the feedback screen from the settings, and the album through the add cell and the photo menu. */
    private FeedBackActivity feedback() {
        // Camera and storage permissions are granted up front, so the album flow in addImage does
        // not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(s.findViewById(R.id.rl_feedback));
        return next(s, FeedBackActivity.class);
    }

    /** Picks one new PNG in the album the add cell opens; returns its bytes. */
    private byte[] addImage(FeedBackActivity a, String name) throws Exception {
        GridView grid = a.findViewById(R.id.my_grid);
        // The last grid cell is the add cell. getView is called with a null convertView, so the
        // adapter builds a fresh view with its listener, and that view's photo icon is clicked.
        click(grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.iv_photo));
        // The popup menu's photo entry starts the album, whose intent the result below answers.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_photo));
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // OR-ing 0xff000000 forces full alpha. The colour comes from the name's hash, so different
        // names usually give different PNG bytes.
        b.eraseColor(name.hashCode() | 0xff000000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), png.toByteArray());
        // The compress path points at the same file, so the uploaded bytes should equal the
        // returned PNG bytes whichever path the screen reads.
        LocalMedia m = new LocalMedia(0, f.getAbsolutePath(), "image/png");
        m.setCompressPath(f.getAbsolutePath());
        // The result is delivered for the intent the album click started, which ties it to that
        // request.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(m))));
        return png.toByteArray();
    }

    private void assertStoredFile(String url, byte[] bytes) {
        assertTrue(url.startsWith(server().baseUrl() + "/files/"));
        // The stored name is the text after the last slash. For base/files/a.png,
        // st().file("a.png") must return exactly the given bytes.
        assertArrayEquals(bytes, st().file(url.substring(url.lastIndexOf('/') + 1)));
    }

    private Store.Feedback lastFeedback() {
        // Takes the newest feedback as the last element, so it needs at least one entry in the
        // list.
        return st().feedback.get(st().feedback.size() - 1);
    }

    @Test
    public void feedbackWithAnImage() throws Exception {
        Store.User me = signIn();
        FeedBackActivity a = feedback();
        type(a, R.id.et_content, "i13 反馈");
        byte[] png = addImage(a, "i13fb.png");
        click(a.findViewById(R.id.tv_submit));
        settle(a::isFinishing);

        Store.Feedback fb = lastFeedback();
        assertEquals(me.id, fb.userId);
        assertEquals("i13 反馈", fb.text);
        assertEquals(1, fb.pictures.size());
        // The single picture URL must point into /files/ and hold the bytes addImage created.
        assertStoredFile(fb.pictures.get(0), png);
    }

    @Test
    public void avatarLoadingEndsWhenTheCropIsCancelledOrTheUploadFails() {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a.findViewById(R.id.rl_avatar));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_photo));
        // The album returns a Uri for a file that is never written. The screen then shows a
        // loading dialog and starts a second activity.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                Matisse.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(Uri.fromFile(new File(app.getCacheDir(), "i13a.png"))))));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Cancelling that second activity's result must hide the loading dialog, so a cancelled
        // crop does not leave the screen blocked.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(loading.isShowing());

        click(a.findViewById(R.id.rl_avatar));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_camera));
        // The camera path returns a LocalMedia for a file that does not exist. The upload path
        // answers with the file-not-found toast.
        LocalMedia gone = new LocalMedia(0, new File(app.getCacheDir(), "i13gone.jpg").getPath(), "image/jpeg");
        gone.setCompressPath(gone.getPath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(gone))));
        settle(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void legalPagesLoadFromTheServer() {
        signIn();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String base = server().baseUrl();
        click(s.findViewById(R.id.rl_company_profile));
        // Each legal row opens its own page activity, whose WebView loads the base URL plus a
        // fixed account path.
        assertEquals(base + "/account/agree", page(next(s, AgreementActivity.class)));
        click(s.findViewById(R.id.rl_privacy_notice));
        assertEquals(base + "/account/privacy", page(next(s, PrivacyActivity.class)));
        click(s.findViewById(R.id.rl_lock));
        assertEquals(base + "/account/unLock", page(next(s, LockNeedKnowActivity.class)));
    }

    private static String page(Activity a) {
        // Reads the URL the shadow WebView last loaded. No page content is fetched.
        return shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void logOutToTheSignInScreen() {
        signIn();
        // A non-empty pwd is seeded so the test can see logout clear it.
        PreferencesUtils.putSharePre(app, "pwd", "x");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a.findViewById(R.id.tv_exit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), i.getComponent().getClassName());
        // The flags are compared exactly, so the sign-in screen must start as a new task that
        // clears the old one, with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, i.getFlags());
        assertEquals("", PreferencesUtils.getSharePreStr(app, "userId"));
        assertEquals("", PreferencesUtils.getSharePreStr(app, "loginType"));
        assertEquals("", PreferencesUtils.getSharePreStr(app, "pwd"));
        assertTrue(JPushInterface.isPushStopped(app));
        // Logout also stops the online service, besides clearing the three preferences and
        // stopping JPush.
        assertEquals(OnLineService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        signIn();
        // Building the home screen for the next account turns pushes back on.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(JPushInterface.isPushStopped(app)); // the next account gets pushes again
    }

    @Test
    public void onlineHeartbeatReachesTheServer() {
        Store.User me = signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records started services, so the test builds OnLineService itself from
        // the intent the home screen sent.
        Intent svc = shadowOf(app).getNextStartedService();
        assertEquals(OnLineService.class.getName(), svc.getComponent().getClassName());
        ServiceController<OnLineService> s = Robolectric.buildService(OnLineService.class, svc).create().startCommand(0, 1);
        // The heartbeat reaching the server sets lastSeen. The JPush registration id is sent along
        // and stored as jpushId.
        settle(() -> me.lastSeen > 0);
        assertEquals(JPushInterface.getRegistrationID(app), me.jpushId);
        assertEquals("服务正在运行", shadowOf(s.get()).getLastForegroundNotification().extras.getString("android.text"));
        s.destroy(); // stops its 30 s timer
        main.finish();
    }

    @Test
    public void downloadServiceFetchesTheApkAndOpensTheInstaller() {
        // putFile returns the stored name, which is joined to the /files/ URL. The bytes begin
        // with the ZIP signature letters P and K.
        String url = server().baseUrl() + "/files/" + st().putFile("i13.apk", new byte[]{'P', 'K', 1, 3});
        // The package manager reports that installs may be requested, so the service goes on to
        // start the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The APK URL is passed under the "thApkUrl" extra.
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class).putExtra("thApkUrl", url))
                .create().startCommand(0, 1);
        // The installer is started from the application context, so the check reads the app's
        // shadow and not an activity's.
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void assistServiceBindsToItself() {
        AssistService s = Robolectric.buildService(AssistService.class).create().get();
        // The binder handed out by onBind returns the same service instance that was created.
        assertEquals(s, ((AssistService.LocalBinder) s.onBind(new Intent(app, AssistService.class))).getService());
    }

    @Test
    public void mateFindsARecentlyOnlineUser() {
        // This user is created before signIn and marked seen now, so the match has a recently
        // online user other than the signed-in one.
        Store.User other = st().createUser("13913008801");
        other.lastSeen = System.currentTimeMillis();
        signIn();
        MateActivity a = Robolectric.buildActivity(MateActivity.class).setup().get();
        click(a.findViewById(R.id.tv_mate));
        settle(() -> "匹配成功".equals(text(a, R.id.tv_mateeing)));
    }

    @Test
    public void storyScreenOpens() {
        StoryActivity a = Robolectric.buildActivity(StoryActivity.class).setup().get();
        // Only checks that the screen builds and its root is visible. No server data is involved.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_root).getVisibility());
    }

    // ---- rules and error paths -------------------------------------------------------------

    @Test
    public void feedbackNeedsTextOrImagesAndKeeps300Characters() throws Exception {
        Store.User me = signIn();
        int before = st().feedback.size();
        FeedBackActivity a = feedback();
        click(a.findViewById(R.id.tv_submit));
        // Submitting with no text and no image is refused locally with a toast.
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        // Builds a string of 301 'x' characters. The counter then reads 300/300, so the field
        // keeps 300 of them.
        type(a, R.id.et_content, new String(new char[301]).replace('\0', 'x'));
        assertEquals("300/300", text(a, R.id.tv_num));
        type(a, R.id.et_content, "");

        // With the text cleared, one image alone is enough to submit. The stored feedback then has
        // empty text and exactly that picture.
        byte[] png = addImage(a, "i13only.png");
        click(a.findViewById(R.id.tv_submit));
        settle(a::isFinishing);
        assertEquals(before + 1, st().feedback.size());
        assertEquals(me.id, lastFeedback().userId);
        assertEquals("", lastFeedback().text);
        assertStoredFile(lastFeedback().pictures.get(0), png);
    }

    @Test
    public void newPasswordMustBe8To16AndConfirmed() {
        Store.User me = signIn();
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        // The first password has 6 characters, below the minimum of 8. The second has 17, above
        // 16. The third pair has valid lengths but does not match. Each case expects its own
        // toast.
        String[][] bad = {{"i13abc", "i13abc", "密码格式不正确"}, {"i13abcdefghijklmn", "i13abcdefghijklmn", "密码格式不正确"},
                {"i13abcde", "i13abcdf", "两次输入的密码不一致"}};
        for (String[] b : bad) {
            type(set, R.id.et_new_pwd, b[0]);
            type(set, R.id.et_confirm_pwd, b[1]);
            click(set.findViewById(R.id.tv_submit));
            settle(() -> true);
            assertEquals(b[2], ShadowToast.getTextOfLatestToast());
            // None of the refused attempts may store a hash on the account.
            assertNull(me.pwdHash);
        }
    }

    @Test
    public void wechatAccountBoundToAnotherUserIsRefused() {
        // Clears any WeChat ids left by earlier tests, so the first account can bind.
        for (Store.User u : st().users.values()) u.wxId = null;
        Store.User other = signIn();
        click(security(other).findViewById(R.id.rl_bind_wx));
        // The first account binds the id, and the second account's bind attempt below must then be
        // refused.
        settle(() -> other.wxId != null);

        Store.User me = signIn();
        SecurityActivity a = security(me);
        click(a.findViewById(R.id.rl_bind_wx));
        settle(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the second account unbound, and its label still offers binding.
        assertNull(me.wxId);
        assertEquals("绑定微信", text(a, R.id.tv_bind_wx));
    }
}
