/*
 * Drives the Me tab of MainActivity, and the screens it opens, under Robolectric against the
 * backend store behind server(). Each test first signs in a fresh user by writing the preferences
 * the app reads. It opens the tab, clicks views by id, and builds each newly started activity from
 * the intent the app recorded. Every activity built through start is kept in started, so the
 * @After method can idle the main looper and destroy them newest first. Picker results, crop
 * results and share popups are answered or clicked directly. Assertions check both the screen text
 * and the store's user and post records.
 */
package com.th.yuetan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.fragment.NewMeFragment;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.EditNikeNameActivity;
import com.th.yuetan.activity.FansFollowActivity;
import com.th.yuetan.activity.ImageActivity;
import com.th.yuetan.activity.MyCollectionActivity;
import com.th.yuetan.activity.MyTrendsActivity;
import com.th.yuetan.activity.PersonalDataActivity;
import com.th.yuetan.activity.PersonalUpdateActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.SettingActivity;
import com.th.yuetan.activity.SignatureActivity;
import com.th.yuetan.activity.UserPersonalDataActivity;
import com.th.yuetan.adapter.TrendsAdapter;
import com.th.yuetan.utils.FileSaveUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.ShareDialog;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jsc.kit.guidance.GuidanceLayout;
import jsc.kit.guidance.GuidanceRippleView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab (NewMeFragment in MainActivity) and the screens it opens. */
public class MeTabTest extends AppTest {
    /**
     * Shared by every test in the JVM and never reset, so each signIn call builds a new phone
     * number: the first gives "13908000001", the second "13908000002".
     */
    private static int seq;
    /**
     * Controllers of the activities built by start, in creation order, kept so destroyActivities
     * can end each of them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The user created by the latest signIn; tests set its fields straight in the store and read
     * them back after the app has saved.
     */
    private Store.User me;

    /**
     * Runs what the main looper still holds (ButterKnife re-enables clicks by a posted runnable),
     * then destroys the activities: they stay registered on the process-wide EventBus until then.
     */
    @After
    public void destroyActivities() throws Exception {
        // Idles before tearing down, so runnables still posted run against live activities rather
        // than destroyed ones.
        shadowOf(Looper.getMainLooper()).idle();
        // Walks backwards, so the screen opened last is paused, stopped and destroyed first, as a
        // back stack unwinds.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the roots of the first test that used it (process-wide): read them again. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads the private static field by reflection; if the FileProvider class in use has no
        // field of this name, getDeclaredField throws and the test fails in teardown.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are attached and can take clicks.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    private Store st() {
        return server().store();
    }

    private void signIn() {
        // The number is "1390800" plus seq zero-padded to four digits, so numbers stay unique
        // until seq passes 9999.
        me = st().createUser("1390800" + String.format("%04d", ++seq));
        me.sex = 1;
        me.birth = "2000-1-2";
        // The user id and loginType "2" are what the app reads to treat this user as signed in,
        // without going through a sign-in screen.
        PreferencesUtils.putSharePre(app, "userId", me.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        // The guide test sets this to 0 and expects 2 after the guide is tapped, so 2 opens the
        // tab with the guide already dismissed.
        PreferencesUtils.putSharePre(app, "show_gide", 2);
    }

    private MainActivity openMe() {
        MainActivity main = start(MainActivity.class, null);
        // Switches to the Me tab, then waits until the name field shows the stored nickname, which
        // proves the profile has been loaded from the server.
        click(main, R.id.ll_main_tab_5);
        // Tests use this as the point where the tab's fields can be read.
        Screens.waitFor(() -> text(main, R.id.name_sex).equals(me.nickname));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** On MainActivity the Me tab's own view first: the hidden feed's rows carry the same ids. */
    private static void click(Activity a, int id) {
        // Runs posted work first, so a click right after another is not met by the re-enable
        // runnable still pending.
        shadowOf(Looper.getMainLooper()).idle();
        View view = null;
        if (a instanceof MainActivity) {
            // If several NewMeFragment instances have views, the last one in the manager's list
            // wins; any other activity falls back to a.findViewById.
            for (Fragment f : ((MainActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof NewMeFragment && f.getView() != null) {
                    view = f.getView().findViewById(id);
                }
            }
        }
        // performClick returns true only when a click listener ran, so a wrong id or a view with
        // no listener fails here.
        assertTrue((view != null ? view : a.findViewById(id)).performClick());
    }

    private <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each call
        // moves on to the next screen; if none was started it returns null and the next line
        // throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Clicks the item of the open share popup that shows this label. */
    private void share(String label) {
        // The items are read from the latest popup, so a share popup must have been opened just
        // before.
        RecyclerView items = popup().getContentView().findViewById(R.id.rv_share);
        Screens.waitFor(() -> items.getChildCount() > 0);
        // The label may lie beyond the bound rows; scrolling to the last adapter position binds
        // the tail of the list before searching again.
        if (find(items, label) == null) {
            items.scrollToPosition(items.getAdapter().getItemCount() - 1);
            Screens.waitFor(() -> find(items, label) != null);
        }
        View v = find(items, label);
        // Climbs from the matched TextView to its nearest ancestor that has a click listener,
        // usually the row root; with no such ancestor the cast of a null parent ends in a
        // NullPointerException.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first, returning the first TextView, in child order, whose text equals label exactly;
     * returns null when none matches.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private File image(int w, int h) throws Exception {
        // nanoTime makes each file name new, so two picks in one test never overwrite each other.
        File f = new File(app.getCacheDir(), "pick_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a fully transparent w x h ARGB bitmap as lossless PNG; only its size matters
            // to the tests.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the picker the activity opened, as Matisse answers a pick of this file. */
    private static void pick(Activity a, File f) {
        // Takes the next activity started for result; it must be MatisseActivity, or the assertion
        // fails.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), r.intent.getComponent().getClassName());
        // Fills both the Uri list and the path list that Matisse returns, holding one entry each
        // for the file.
        Intent data = new Intent()
                .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(Uri.fromFile(f))))
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(f.getAbsolutePath())));
        // Delivers RESULT_OK to the activity's onActivityResult with the request code of that
        // start.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void meTabShowsStoredProfileAndOpensFansList() {
        signIn();
        me.sign = "8号的签名";
        // The freshly created user follows me, giving the fan count of one checked below.
        st().follow(st().createUser("13908009001").id, me.id);
        MainActivity main = openMe();
        assertEquals("8号的签名", text(main, R.id.tv_signature));
        // The app's fan text ends with a space and its follow text does not; the assertions keep
        // both forms.
        assertEquals("1 粉丝 ", text(main, R.id.tv_fans));
        assertEquals("0 关注", text(main, R.id.tv_fcous));
        assertEquals("用户ID:" + me.id, text(main, R.id.tv_id));
        click(main, R.id.tv_fans);
        Intent fans = shadowOf(app).getNextStartedActivity();
        assertEquals(FansFollowActivity.class.getName(), fans.getComponent().getClassName());
        // The fans list is asked for page 0 with type "me"; -1 and null would show that an extra
        // was missing.
        assertEquals(0, fans.getIntExtra("page", -1));
        assertEquals("me", fans.getStringExtra("type"));
    }

    @Test
    public void avatarPickedCroppedUploadedAndShownOnMe() throws Exception {
        signIn();
        // Granting these up front lets the app's permission checks pass without a system dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // FileSaveUtil's folder is process-wide too (the first test's): put external storage
        // around it, as on a device, where the crop's FileProvider Uri finds it.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileSaveUtil.SD_CARD_PATH));
        // Cleared after external storage has moved, so FileProvider rebuilds its roots from the
        // new directory.
        forgetFileProviderRoots();
        MainActivity main = openMe();
        ImageView avatar = main.findViewById(R.id.avatar);
        Drawable before = avatar.getDrawable();
        click(main, R.id.avatar);
        ImageActivity image = next(ImageActivity.class);
        click(image, R.id.iv_setting);
        // ll_photo in the settings popup starts the picker for result, which pick answers next.
        assertTrue(popup().getContentView().findViewById(R.id.ll_photo).performClick());
        // A 120 x 80 image, wider than tall, so the crop to a square is visible in the size checks
        // below.
        pick(image, image(120, 80));
        ShadowActivity.IntentForResult crop = shadowOf(image).getNextStartedActivityForResult();
        // Only created: the crop screen's result code and intent are read as they stand then and
        // handed back to ImageActivity.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(image).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Waits for both the store and the "headImg" preference to hold the same non-empty URL,
        // meaning the upload finished and the app saved its answer.
        Screens.waitFor(() -> !me.head.isEmpty() && me.head.equals(PreferencesUtils.getSharePreStr(app, "headImg")));
        assertTrue(me.head.startsWith(server().baseUrl() + "/files/"));
        // The store keys uploaded files by the last path segment of the URL.
        byte[] stored = st().file(me.head.substring(me.head.lastIndexOf('/') + 1));
        Bitmap square = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // Cropping to a square keeps the shorter side, so the 120 x 80 pick comes back 80 x 80.
        assertEquals(80, square.getWidth());
        assertEquals(80, square.getHeight());
        // Compares references: the ImageView must hold a new Drawable object, not just be redrawn.
        Screens.waitFor(() -> avatar.getDrawable() != before);
    }

    @Test
    public void guideTapPicksBackgroundThatServerStoresAndMeShows() throws Exception {
        signIn();
        // 0 makes the Me tab show the guide overlay on open.
        PreferencesUtils.putSharePre(app, "show_gide", 0);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openMe();
        GuidanceLayout guide = main.findViewById(R.id.guidance_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Lets 100 ms of looper time pass, so the guide can add its ripple view before the
        // children are searched.
        Screens.advance(100);
        View ripple = null;
        // Keeps the last GuidanceRippleView child; if there is none, ripple stays null and the
        // click below throws.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i) instanceof GuidanceRippleView) {
                ripple = guide.getChildAt(i);
            }
        }
        // Tapping the ripple hides the guide, stores 2 under "show_gide", and starts the picker
        // that pick answers on main.
        assertTrue(ripple.performClick());
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(2, PreferencesUtils.getSharePreInt(app, "show_gide"));
        ImageView bg = main.findViewById(R.id.iv_bg);
        Drawable before = bg.getDrawable();
        pick(main, image(60, 40));
        Screens.waitFor(() -> !me.background.isEmpty());
        assertTrue(me.background.startsWith(server().baseUrl() + "/files/"));
        Screens.waitFor(() -> bg.getDrawable() != before);
    }

    @Test
    public void nicknameChangedFromPersonalDataShowsOnMe() {
        signIn();
        MainActivity main = openMe();
        click(main, R.id.rl_personal);
        PersonalDataActivity data = next(PersonalDataActivity.class);
        // Waits until PersonalDataActivity has loaded the profile before opening the nickname
        // editor.
        Screens.waitFor(() -> text(data, R.id.tv_nikename).equals(me.nickname));
        click(data, R.id.rl_nikename);
        EditNikeNameActivity edit = next(EditNikeNameActivity.class);
        EditText name = edit.findViewById(R.id.et_nike_name);
        // The editor is opened with the current nickname already filled in.
        assertEquals(me.nickname, name.getText().toString());
        name.setText("八号新名字abc");
        click(edit, R.id.tv_confirm);
        // The screen closes itself once the server has accepted the name.
        Screens.waitFor(edit::isFinishing);
        assertEquals("八号新名字abc", me.nickname);
        assertEquals("八号新名字abc", PreferencesUtils.getSharePreStr(app, "nikeName"));
        // Both the Me tab and the still-open PersonalDataActivity must refresh to the new name.
        Screens.waitFor(() -> text(main, R.id.name_sex).equals("八号新名字abc") && text(data, R.id.tv_nikename).equals("八号新名字abc"));
    }

    @Test
    public void nicknameOverTwentyGb18030BytesIsRefusedByTheField() {
        signIn();
        // The editor is started directly; it needs only the signed-in user, not the Me tab.
        EditNikeNameActivity edit = start(EditNikeNameActivity.class, null);
        EditText name = edit.findViewById(R.id.et_nike_name);
        // Ten Han characters at 2 bytes each in GB18030 make 20 bytes, and "a" makes 21, so the
        // whole text is refused: the field stays empty and a toast explains the limit.
        name.setText("一二三四五六七八九十a");
        assertEquals("", name.getText().toString());
        assertEquals("最多可以输入10个汉字字符或者20个英文字母", ShadowToast.getTextOfLatestToast());
        name.setText("一二三四五六七八九十");
        // Appending "b" to a text already at 20 bytes is refused, so the field keeps its earlier
        // text.
        name.append("b");
        assertEquals("一二三四五六七八九十", name.getText().toString());
        // Replacing two Han characters (4 bytes) with "ab" (2 bytes) gives 18 bytes and is
        // allowed; deleting the first three characters, "ab三", leaves seven Han characters.
        name.getText().replace(0, 2, "ab");
        name.getText().delete(0, 3);
        assertEquals("四五六七八九十", name.getText().toString());
        click(edit, R.id.tv_confirm);
        Screens.waitFor(edit::isFinishing);
        assertEquals("四五六七八九十", me.nickname);
    }

    @Test
    public void signatureChangedFromMeShowsOnMe() {
        signIn();
        MainActivity main = openMe();
        click(main, R.id.tv_signature);
        SignatureActivity sign = next(SignatureActivity.class);
        EditText field = sign.findViewById(R.id.et_signature);
        // A new user's signature is Store.DEFAULT_SIGN, and the editor opens with it filled in.
        assertEquals(Store.DEFAULT_SIGN, field.getText().toString());
        field.setText("八号的新签名");
        // The counter shows typed characters over a limit of 60; "八号的新签名" is 6 characters.
        assertEquals("6/60", text(sign, R.id.tv_num));
        click(sign, R.id.tv_confirm);
        Screens.waitFor(sign::isFinishing);
        assertEquals("八号的新签名", me.sign);
        Screens.waitFor(() -> text(main, R.id.tv_signature).equals("八号的新签名"));
    }

    @Test
    public void blankSignatureSendsTheHint() {
        signIn();
        SignatureActivity sign = start(SignatureActivity.class, null);
        ((EditText) sign.findViewById(R.id.et_signature)).setText("   ");
        click(sign, R.id.tv_confirm);
        Screens.waitFor(sign::isFinishing);
        // The blank signature is not stored; the hint text "写下你的签名" is sent in its place.
        assertEquals("写下你的签名", me.sign);
    }

    @Test
    public void personalDataShowsSexAgeAndSavesNewSex() {
        signIn();
        MainActivity main = openMe();
        click(main, R.id.rl_personal);
        PersonalDataActivity data = next(PersonalDataActivity.class);
        // sex 1 from signIn shows as "男"; the wait covers the profile load.
        Screens.waitFor(() -> text(data, R.id.tv_sex).equals("男"));
        assertEquals(me.id, text(data, R.id.tv_id));
        click(data, R.id.rl_sex_age);
        PersonalUpdateActivity update = next(PersonalUpdateActivity.class);
        // The update screen shows the birth date written by signIn in the same "2000-1-2" form.
        Screens.waitFor(() -> text(update, R.id.tv_birth).equals("2000-1-2"));
        // Choosing the woman icon and submitting stores sex 2, which PersonalDataActivity then
        // shows as "女".
        click(update, R.id.iv_woman);
        click(update, R.id.tv_submit);
        Screens.waitFor(update::isFinishing);
        assertEquals(2, me.sex);
        Screens.waitFor(() -> text(data, R.id.tv_sex).equals("女"));
        Store.User other = st().createUser("13908009002");
        other.sign = "别人的签名";
        // Another user's profile is opened by passing that user's id as the "id" extra.
        UserPersonalDataActivity view = start(UserPersonalDataActivity.class,
                new Intent(app, UserPersonalDataActivity.class).putExtra("id", other.id));
        Screens.waitFor(() -> text(view, R.id.tv_signature).equals("别人的签名"));
        assertEquals(other.nickname, text(view, R.id.tv_nikename));
    }

    private static TrendsAdapter rows(Activity a) {
        // The lists of MyTrendsActivity and MyCollectionActivity both use R.id.recycler with a
        // TrendsAdapter; any other adapter makes the cast throw.
        return (TrendsAdapter) ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter();
    }

    /** Clicks a view of the row at this adapter position. */
    private static void clickRow(Activity a, int position, int id) {
        RecyclerView list = a.findViewById(R.id.recycler);
        // Waits until the row is bound, since findViewHolderForAdapterPosition returns null for
        // rows not laid out.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick());
    }

    private String clipboard() {
        // Reads the primary clip's text as left by the latest copy.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void myPostsListedOneDeletedAndOneShared() {
        signIn();
        Store.Post first = st().addPost(me.id, "八号的第一条", null, null);
        // Added after the first, so it is the newer post and the list shows it at position 0.
        Store.Post second = st().addPost(me.id, "八号的第二条", null, null);
        MainActivity main = openMe();
        click(main, R.id.ll_my_thrends);
        MyTrendsActivity trends = next(MyTrendsActivity.class);
        Screens.waitFor(() -> rows(trends).getData().size() == 2);
        assertEquals("八号的第二条", rows(trends).getItem(0).getThUserText());
        // Liking one's own post is refused with a toast rather than sent to the server.
        clickRow(trends, 0, R.id.like_start);
        assertEquals("此赞有失气质，不被建议唷~", ShadowToast.getTextOfLatestToast());
        // The delete popup's ll_delete removes the newest post, both from the store and from the
        // list.
        clickRow(trends, 0, R.id.iv_delete);
        assertTrue(popup().getContentView().findViewById(R.id.ll_delete).performClick());
        Screens.waitFor(() -> rows(trends).getData().size() == 1);
        assertEquals(null, st().post(second.id));
        assertEquals(first.id, rows(trends).getItem(0).getThPositiveId());
        // Sharing the remaining post through "复制链接" puts a link ending in that post's id on the
        // clipboard.
        clickRow(trends, 0, R.id.iv_share);
        share("复制链接");
        assertTrue(clipboard().endsWith("/account/share?thPositiveId=" + first.id));
    }

    @Test
    public void myCollectionsListedLikedReportedAndOneRemoved() {
        signIn();
        Store.User author = st().createUser("13908009003");
        Store.Post kept = st().addPost(author.id, "收藏的一条", null, null);
        Store.Post removed = st().addPost(author.id, "收藏的另一条", null, null);
        // Both posts come from another author and are collected by me; removed gets the larger
        // value, 2L, and the assertion below expects it first in the list.
        kept.collects.put(me.id, 1L);
        removed.collects.put(me.id, 2L);
        MainActivity main = openMe();
        click(main, R.id.ll_my_collection);
        MyCollectionActivity collection = next(MyCollectionActivity.class);
        Screens.waitFor(() -> rows(collection).getData().size() == 2);
        assertEquals(removed.id, rows(collection).getItem(0).getThPositiveId());
        // Position 1 is kept, so the like goes to kept.
        clickRow(collection, 1, R.id.like_start);
        // Lets 500 ms of looper time pass before waiting for the like to reach the store.
        Screens.advance(500);
        Screens.waitFor(() -> kept.likes.contains(me.id));
        clickRow(collection, 0, R.id.iv_delete);
        // ll_report in the row's popup starts ReportActivity with reportType 0.
        assertTrue(popup().getContentView().findViewById(R.id.ll_report).performClick());
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(0, report.getIntExtra("reportType", -1));
        clickRow(collection, 0, R.id.iv_delete);
        // ll_is_collect in the same popup takes the post out of my collection, both in the store
        // and in the list.
        assertTrue(popup().getContentView().findViewById(R.id.ll_is_collect).performClick());
        Screens.waitFor(() -> rows(collection).getData().size() == 1);
        assertFalse(removed.collects.containsKey(me.id));
        assertEquals(kept.id, rows(collection).getItem(0).getThPositiveId());
    }

    @Test
    public void shareMyProfileAndTheApp() {
        signIn();
        MainActivity main = openMe();
        click(main, R.id.iv_share);
        // Sharing the profile to "微信" must show a custom-view toast containing "分享成功" and log,
        // under tag ShareUtil, a link ending in my user id.
        share("微信");
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null
                && Screens.texts(ShadowToast.getLatestToast().getView()).contains("分享成功"));
        assertTrue(ShadowLog.getLogsForTag("ShareUtil").stream()
                .anyMatch(l -> l.msg.endsWith("/account/shareUser?thUserId=" + me.id)));
        click(main, R.id.rl_finger);
        // rl_finger opens the popup titled "推荐月谈", whose copy action puts the app link on the
        // clipboard.
        assertEquals("推荐月谈", ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString());
        share("复制链接");
        assertTrue(clipboard().endsWith("/account/cll"));
        click(main, R.id.iv_setting);
        SettingActivity setting = next(SettingActivity.class);
        // The settings screen shares through a ShareDialog instead of a popup; choosing QQ closes
        // the dialog.
        click(setting, R.id.rl_share_friend);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.findViewById(R.id.ll_qq).performClick());
        assertFalse(dialog.isShowing());
    }
}
