/*
 * Tests of sign-in and onboarding, run against the in-process server. Robolectric records started
 * activities without opening them, so next() reads the recorded intent and builds that screen
 * itself; click() runs the main looper once after each tap. Users are created or changed directly
 * in the server's Store, and the test reads their fields back after the app's calls. SMS codes are
 * read from the server, and photo picking goes through the real PictureSelectorActivity. That
 * picker reads a MediaStore replaced by the Album provider.
 */
package com.th.yuetan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.activity.BindPhoneActivity;
import com.th.yuetan.activity.ForgetPwdActivity;
import com.th.yuetan.activity.ForgetSetPwdActivity;
import com.th.yuetan.activity.LoginNewActivity;
import com.th.yuetan.activity.SecurityActivity;
import com.th.yuetan.activity.SetNikeAndPhotoActivity;
import com.th.yuetan.activity.SexAndOldActivity;
import com.th.yuetan.utils.Md5Decode32;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in (SMS code, password, QQ/WeChat, forgot password, bind phone) and onboarding. */
public class SignInTest extends AppTest {

    @Before
    public void forgetLastToast() throws Exception {
        // ToastUtil drops a repeat of its last text within 2 s (real time), even one from an earlier test
        Field last = ToastUtil.class.getDeclaredField("sLastString");
        // The field is reached through reflection and cleared on the class, so a null target is
        // used; the same method is called again in the middle of aWrongOrUsedSmsCodeIsRefused.
        last.setAccessible(true);
        last.set(null, null);
    }

    private Store store() {
        return server().store();
    }

    /**
     * waitFor with a condition that is already true does not loop; it idles the main looper once,
     * running only the work queued by the click and the answers that have already arrived.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        Screens.waitFor(() -> true);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to start a screen and returns its intent. */
    private Intent started() {
        // peek leaves the intent queued while waiting, and the get that follows removes it, so it
        // is neither lost nor seen twice.
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen the app starts next, asserted to be cls and brought up with the app's intent. */
    private <T extends Activity> T next(Class<T> cls) {
        Intent intent = started();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built from the app's own intent, so extras such as "phone" and
        // "authsType" reach it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The sign-in screen with its background list held still: its endless smooth scroll would keep the looper busy forever. */
    private static LoginNewActivity login() {
        // The lifecycle is split by hand so the list can be stopped after create and before
        // resume; otherwise every idle of the looper would keep finding new scroll frames.
        ActivityController<LoginNewActivity> c = Robolectric.buildActivity(LoginNewActivity.class).create();
        ((RecyclerView) c.get().findViewById(R.id.recycler)).stopScroll();
        return c.start().postCreate(null).resume().visible().get();
    }

    /** Taps "get code" and returns the code the server printed for the phone. */
    private String smsCode(Activity a, String phone) {
        // The code printed before the tap is remembered, so a code from an earlier request for the
        // same phone does not end the wait; lastSmsCode is null until a code is sent.
        String before = server().lastSmsCode(phone);
        click(a, R.id.tv_xcode);
        Screens.waitFor(() -> server().lastSmsCode(phone) != null && !server().lastSmsCode(phone).equals(before));
        return server().lastSmsCode(phone);
    }

    private String pref(String key) {
        return PreferencesUtils.getSharePreStr(app, key);
    }

    /**
     * The user is changed on the Store object itself, and the app sees the sex through its server
     * calls.
     */
    private Store.User user(String phone, int sex) {
        Store.User u = store().createUser(phone);
        u.sex = sex;
        return u;
    }

    @Test
    public void smsSignInOfNewPhoneGoesThroughSexAgeAvatarNicknameToMain() throws Exception {
        String phone = "13903000001";
        LoginNewActivity login = login();
        type(login, R.id.et_phone_xcode, phone);
        type(login, R.id.et_xcode, smsCode(login, phone));
        click(login, R.id.tv_login);
        SexAndOldActivity sexAge = next(SexAndOldActivity.class);
        // SMS sign-in of an unknown phone made the server create this user; loginType "1" here
        // becomes "2" once sex and age are submitted.
        Store.User user = store().userByPhone(phone);
        assertEquals(user.id, pref("userId"));
        assertEquals("1", pref("loginType"));
        assertEquals(phone, sexAge.getIntent().getStringExtra("phone"));

        click(sexAge, R.id.iv_woman);
        ViewGroup date = sexAge.findViewById(R.id.dpv_default);
        NumberPicker year = (NumberPicker) date.getChildAt(0);
        // The year wheel starts at 1995. One backward scroll step aims at 1994, but the value only
        // changes as the wheel is drawn, so frames of 16 ms are drawn until it leaves 1995. The
        // cap is 50 frames, or 800 ms of app time, and the birth expected below is 1994-8-23.
        year.getAccessibilityNodeProvider().performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        Canvas canvas = new Canvas(Bitmap.createBitmap(date.getWidth(), date.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50 && year.getValue() == 1995; i++) {
            Screens.advance(16);
            date.draw(canvas); // the wheel moves as it is drawn, frame by frame
        }
        click(sexAge, R.id.tv_sex_old_submit);
        SetNikeAndPhotoActivity nick = next(SetNikeAndPhotoActivity.class);
        assertEquals(2, user.sex);
        assertEquals("1994-8-23", user.birth);
        assertEquals("2", pref("loginType"));

        pickPhoto(nick, false);
        type(nick, R.id.et_nike_name, "i3月亮");
        click(nick, R.id.tv_submit);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("i3月亮", user.nickname);
        // The avatar is stored as a URL under the server's /files/; its last path segment is the
        // name that store().file looks up.
        assertTrue(user.head.startsWith(server().baseUrl() + "/files/"));
        assertNotNull(store().file(user.head.substring(user.head.lastIndexOf('/') + 1)));
        assertEquals(user.head, pref("headImg"));
    }

    @Test
    public void passwordSignInGoesToMainAndIsKept() {
        Store.User user = user("13903000002", 1);
        // The Store keeps the MD5 of the password as made by the app's own helper, so the hash set
        // here matches what the app sends for "i3secret99".
        user.pwdHash = Md5Decode32.md5Decode32("i3secret99");
        LoginNewActivity login = login();
        // This tap switches the form to phone and password (et_phone, et_pwd), away from the SMS
        // code fields.
        click(login, R.id.tv_login_type);
        type(login, R.id.et_phone, user.phone);
        type(login, R.id.et_pwd, "i3secret99");
        click(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(user.id, pref("userId"));
        assertEquals(user.phone, pref("phone"));
        assertEquals("2", pref("loginType")); // what the next start routes on
        // A fresh SecurityActivity reads the kept sign-in. The label is set at once, but the phone
        // comes from a server answer, so the test waits for it.
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        assertEquals("修改密码", ((TextView) security.findViewById(R.id.tv_have_pwd)).getText().toString());
        Screens.waitFor(() -> user.phone.equals(((TextView) security.findViewById(R.id.tv_phone)).getText().toString()));
    }

    @Test
    public void qqSignInOfUnknownIdBindsPhoneThenSignsInDirectly() {
        // A fixed device id; the later QQ taps are expected to reach the same bound user.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "i3-device-qq");
        LoginNewActivity login = login();
        // The WeChat tap also opens BindPhoneActivity, with authsType "wx"; that screen is only
        // checked, and the QQ flow continues from the sign-in screen.
        click(login, R.id.iv_login_wechat);
        assertEquals("wx", next(BindPhoneActivity.class).getIntent().getStringExtra("authsType"));
        click(login, R.id.iv_login_qq);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        assertEquals("qq", bind.getIntent().getStringExtra("authsType"));
        String phone = "13903000003";
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_code, smsCode(bind, phone));
        click(bind, R.id.tv_submit);
        next(SexAndOldActivity.class);
        Store.User user = store().userByPhone(phone);
        assertEquals(bind.getIntent().getStringExtra("id"), user.qqId);
        assertEquals(user.id, pref("userId"));

        // Clearing userId stands for signing out. The next QQ tap signs in by the stored qqId
        // without binding again: it goes to sex and age while sex is 0, and straight to
        // MainActivity once sex is 1.
        PreferencesUtils.putSharePre(app, "userId", ""); // signed out before choosing sex and age
        click(login, R.id.iv_login_qq);
        next(SexAndOldActivity.class);
        assertEquals(user.id, pref("userId"));
        user.sex = 1;
        click(login, R.id.iv_login_qq);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(user.id, pref("userId"));
        assertEquals("2", pref("loginType"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithTheSmsCode() {
        Store.User user = user("13903000004", 1);
        LoginNewActivity login = login();
        click(login, R.id.tv_login_type);
        click(login, R.id.tv_un_login);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, user.phone);
        type(forget, R.id.et_code, smsCode(forget, user.phone));
        click(forget, R.id.tv_next);
        ForgetSetPwdActivity set = next(ForgetSetPwdActivity.class);
        type(set, R.id.et_new_pwd, "i3newpass1");
        type(set, R.id.et_confirm_pwd, "i3newpass1");
        click(set, R.id.tv_submit);
        Screens.waitFor(set::isFinishing);
        assertEquals(Md5Decode32.md5Decode32("i3newpass1"), user.pwdHash);
        // The set screen's result code is handed to the forgot screen, as the framework would for
        // a started-for-result screen; the forgot screen finishes on it.
        shadowOf(forget).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void signInRefusesAShortPhoneAndAPasswordOfTheWrongForm() {
        LoginNewActivity login = login();
        // Ten digits: the app shows the toast and asks the server for nothing, so no code is
        // recorded for this number.
        type(login, R.id.et_phone_xcode, "1390300005");
        click(login, R.id.tv_xcode);
        assertEquals("请输入11位手机号码", toast());
        assertNull(server().lastSmsCode("1390300005"));

        click(login, R.id.tv_login_type);
        type(login, R.id.et_phone, "13903000005");
        // A password the app refuses by its form, so nothing is started.
        type(login, R.id.et_pwd, "i3short");
        click(login, R.id.tv_login);
        assertEquals("密码格式不正确", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWrongOrUsedSmsCodeIsRefused() throws Exception {
        String phone = "13903000006";
        LoginNewActivity login = login();
        type(login, R.id.et_phone_xcode, phone);
        String code = smsCode(login, phone);
        // A wrong code is either of two fixed values, picked so that it never equals the real one.
        type(login, R.id.et_xcode, code.equals("135790") ? "246800" : "135790");
        click(login, R.id.tv_login);
        Screens.waitFor(() -> "验证码错误或已失效".equals(toast()));
        assertNull(store().userByPhone(phone));

        type(login, R.id.et_xcode, code);
        click(login, R.id.tv_login);
        next(SexAndOldActivity.class);
        // The next refusal shows the same toast text, which ToastUtil would drop as a repeat. Both
        // the toast shadow and ToastUtil's memory are cleared, so the wait sees a new toast and
        // not the earlier one.
        ShadowToast.reset();
        forgetLastToast();
        // The code that just signed in is sent again and refused as used; the screen is not told
        // to leave.
        click(login, R.id.tv_login);
        Screens.waitFor(() -> toast() != null);
        assertEquals("验证码错误或已失效", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onboardingAsksForSexAvatarAndNicknameAndCanBeSkipped() throws Exception {
        // Sex 0 is a user who has not chosen one, so submitting without a tap is refused.
        Store.User user = user("13903000007", 0);
        PreferencesUtils.putSharePre(app, "userId", user.id);
        SexAndOldActivity sexAge = Robolectric.buildActivity(SexAndOldActivity.class).setup().get();
        click(sexAge, R.id.tv_sex_old_submit);
        assertEquals("请选择性别", toast());

        SetNikeAndPhotoActivity nick = Robolectric.buildActivity(SetNikeAndPhotoActivity.class).setup().get();
        type(nick, R.id.et_nike_name, "i3星星");
        click(nick, R.id.tv_submit);
        assertEquals("上传一个你敲喜欢的头像叭！", toast());
        pickPhoto(nick, true);
        type(nick, R.id.et_nike_name, "  ");
        click(nick, R.id.tv_submit);
        assertEquals("取一个好听的名字啦!", toast());
        // Eleven Chinese characters exceed the 10-character limit: the toast appears and the field
        // is emptied.
        type(nick, R.id.et_nike_name, "一二三四五六七八九十百");
        assertEquals("最多可以输入10个汉字字符或者20个英文字母", toast());
        assertEquals("", ((EditText) nick.findViewById(R.id.et_nike_name)).getText().toString());
        // An empty file given as the picked and compressed image makes the upload fail, and the
        // progress dialog must be closed afterwards.
        File empty = new File(app.getCacheDir(), "i3_empty.jpg");
        assertTrue(empty.createNewFile());
        LocalMedia blank = new LocalMedia(0, empty.getPath(), "image/jpeg");
        blank.setCompressPath(empty.getPath());
        shadowOf(nick).receiveResult(new Intent(app, PictureSelectorActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(blank))));
        type(nick, R.id.et_nike_name, "i3星星");
        click(nick, R.id.tv_submit);
        Screens.waitFor(() -> "上传失败，请重新选择文件".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Skipping leaves sex 0 and an empty head, and the server gives the nickname "谈客" followed
        // by the user id.
        click(nick, R.id.tv_skip);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(0, user.sex);
        assertEquals("", user.head);
        assertEquals("谈客" + user.id, user.nickname);
    }

    /** Picks a photo through PubPopupWin: from the album (one image on the device) or with the camera. */
    private void pickPhoto(SetNikeAndPhotoActivity a, boolean camera) throws IOException {
        // Permissions are granted first, so neither the popup's choice nor the picker asks for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.iv_photo);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.getContentView().findViewById(camera ? R.id.ll_camera : R.id.ll_photo).performClick());
        // The picker's start request is kept, so its result can be handed back to the nickname
        // screen at the end.
        Intent request = shadowOf(app).getNextStartedActivity();
        File album = new File(app.getExternalFilesDir(null), "i3_album.png");
        try (OutputStream out = new FileOutputStream(album)) {
            image().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.path = album.getPath();
        // The provider is registered under the authority "media", MediaStore's, so the picker's
        // album queries reach Album.
        Robolectric.setupContentProvider(Album.class, "media");
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        if (camera) {
            // On the camera path the picker starts a capture. The test writes a JPEG to that
            // capture's EXTRA_OUTPUT Uri and returns RESULT_OK, as a camera app would.
            Intent capture = shadowOf(app).getNextStartedActivity();
            try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                image().compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        } else {
            // The picker's views are reached by position: child 1 of its root is the image grid,
            // and child 2 of child 0 is the view tapped to confirm the selection.
            ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            GridView grid = (GridView) root.getChildAt(1);
            Screens.waitFor(() -> grid.getCount() > 0);
            grid.performItemClick(null, 0, 0);
            assertTrue(((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick());
        }
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are forwarded to the nickname screen, which receives
        // the chosen image this way.
        shadowOf(a).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Bitmap image() {
        // A plain 40×40 magenta bitmap serves as both the album image and the camera image.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        return bitmap;
    }

    /** MediaStore as the album reads it: one image on the device. */
    public static class Album extends ContentProvider {
        /**
         * Static, so the test sets the file before Robolectric creates the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Uri, selection and order are ignored: every query returns the same single row, with
            // id 1, the stored path and a PNG type.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE});
            c.addRow(new Object[]{1, path, "image/png"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
