/*
 * Exercises one-to-one chat, conversation lists, post and profile cards sent to friends, system
 * notices, interactions with me, the confide call-in and unread badges under Robolectric. Each
 * test creates users in the backend store, signs one in through TmyApplication's IM login, and
 * opens screens through open. It drives them with clicks, touches and hand-made activity results,
 * then checks the chat rows, list text, badges and the IM client's stored messages. Changing users
 * goes through signInIm, which first runs signOut, so the previous user's screens are closed and
 * login info cleared before the next sign-in. settle waits on a condition and on HttpManager's
 * OkHttp dispatcher being idle, and fromPeer acts as another device by briefly signing the peer in
 * on the same IM client. Gallery stands in for MediaStore so the photo strip and image saving have
 * somewhere to read and write.
 */
package com.th.yuetan.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import cc.shinichi.library.view.ImagePreviewActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.ChatActivity;
import com.th.yuetan.activity.ChatQingSuActivity;
import com.th.yuetan.activity.ChatSetActivity;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.FriendActivity;
import com.th.yuetan.activity.HomeMsgActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.activity.PreViewActivity;
import com.th.yuetan.activity.RelatedActivity;
import com.th.yuetan.activity.SystemMsgActivity;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.bean.CustomBean;
import com.th.yuetan.bean.MsgWallInteractEvent;
import com.th.yuetan.bean.ReadNoticeEvent;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.jpush.ImMessageBean;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.VoiceMediaPlayerUtil;
import com.th.yuetan.view.FloatingView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.alnerix.imaging.IMGEditActivity;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/** One-to-one chat, conversations, cards to friends, notices, interactions with me, the confide call-in, badges. */
public class MessagesTest extends AppTest {
    /**
     * Shared counter for phone numbers, "1391000" plus four digits, so every user made in this JVM
     * gets a new number.
     */
    private static int phones;
    /**
     * Each opened activity mapped to its controller; insertion order lets signOut close them
     * newest first.
     */
    private final Map<Activity, ActivityController<?>> opened = new LinkedHashMap<>();

    private Store st() {
        return server().store();
    }

    private Store.User user() {
        Store.User u = st().createUser(String.format("1391000%04d", ++phones));
        u.sex = 1;
        return u;
    }

    private Store.User[] friends() {
        Store.User a = user(), b = user();
        // Follows in both directions; the test on one-way follows builds its pair without this.
        st().follow(a.id, b.id);
        st().follow(b.id, a.id);
        return new Store.User[]{a, b};
    }

    /** After the last user's log out, stores the user as signed in (as the sign-in screens do) and signs in to IM as TmyApplication does. */
    private void signInIm(Store.User u) {
        // Closes everything the previous user opened and clears their login before writing the new
        // user's preferences.
        signOut();
        PreferencesUtils.putSharePre(app, "userId", u.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Advancing by 0 runs what the IM login posted to the main looper.
        TmyApplication.getInstance().loginIm(u.id);
        Screens.advance(0);
    }

    /** The same, then the home screen, which also signs in to IM and puts the loaded profile on the IM user. */
    private MainActivity signIn(Store.User u) {
        signInIm(u);
        MainActivity main = open(MainActivity.class, null);
        // Done only when the IM user's nickname equals the store's and no HTTP call is pending,
        // meaning the home screen's profile load has reached the IM profile.
        settle(() -> u.nickname.equals(JMessageClient.getMyInfo().getNickname()));
        return main;
    }

    /** Log out: the screens opened are closed, then the user is signed out as SettingActivity does. */
    @After
    public void signOut() {
        // Copies the keys first, because close removes entries from opened while this loop runs.
        List<Activity> open = new ArrayList<>(opened.keySet());
        Collections.reverse(open);
        for (Activity a : open) close(a);
        TmyApplication.getInstance().clearLoginInfo(app);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.put(c.get(), c);
        return c.get();
    }

    /** Leaves the screen as Android does when it is closed. */
    private void close(Activity a) {
        // remove returns the controller, so an activity not opened through open makes this throw a
        // NullPointerException.
        opened.remove(a).pause().stop().destroy();
        Screens.advance(0);
    }

    /** The peer, on another device, signs in to IM, sends a text or card to the user and signs out; the user is signed in again. */
    private void fromPeer(Store.User peer, Store.User to, Object content) {
        // The peer takes over the single IM client of this process for the send, then the
        // recipient is signed in again.
        TmyApplication.getInstance().loginIm(peer.id);
        ImMessageUtil im = ImMessageUtil.getInstance();
        // A String becomes a text message and anything else is cast to a Map for a custom message,
        // so other content types throw ClassCastException.
        ImMessageBean m = content instanceof String ? im.createTextMessage(to.id, (String) content)
                : im.createCustomMessage(to.id, (Map<?, ?>) content);
        im.sendMessage(m.getRawMessage(), to.id);
        im.logoutImClient();
        TmyApplication.getInstance().loginIm(to.id);
        Screens.advance(0);
    }

    /** Waits for the condition and for every HTTP call to be answered, including calls made from answers. */
    private static void settle(BooleanSupplier condition) {
        // The client is the one HttpManager hands out, so only calls made through it count as
        // pending.
        Dispatcher d = HttpManager.getClient().dispatcher();
        BooleanSupplier idle = () -> d.runningCallsCount() + d.queuedCallsCount() == 0;
        // The loop exists because a response callback can start another call just after the wait
        // ends; it repeats until the dispatcher is still idle once the wait has returned.
        do {
            Screens.waitFor(() -> condition.getAsBoolean() && idle.getAsBoolean());
        } while (!idle.getAsBoolean());
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        Screens.advance(0);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant and meta state is 0; each touch is followed by
        // running what it posted.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        Screens.advance(0);
    }

    /** Long-presses the view and picks the menu entry with this label. */
    private void menu(View v, String label) {
        v.performLongClick();
        Screens.advance(0);
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a group whose first child is the
        // ListView.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        int i = 0;
        while (!label.equals(items.getAdapter().getItem(i))) i++;
        items.performItemClick(null, i, i);
        Screens.advance(0);
    }

    private File png(String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A solid colour over 8 x 8 pixels gives a small, valid PNG of fixed content.
        b.eraseColor(0xff3366cc);
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private ChatActivity chat(Store.User with) {
        // ChatActivity takes the peer's nickname as conv_title and the peer's id as target_id.
        return open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("conv_title", with.nickname).putExtra("target_id", with.id));
    }

    private static void send(ChatActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        click(a.findViewById(R.id.tv_send));
        // A condition of true makes settle wait only for the send's HTTP calls to finish.
        settle(() -> true);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        // Unchecked cast: the caller picks T, and a wrong choice fails only when an element is
        // read.
        return ((BaseQuickAdapter<T>) rv.getAdapter()).getData();
    }

    private static List<ImMessageBean> rows(ChatActivity a) {
        return data(a.findViewById(R.id.recycler));
    }

    /** Item types of the chat rows, "x" marking one shown as failed. */
    private static String types(ChatActivity a) {
        StringBuilder s = new StringBuilder();
        // As the tests read them, the sender sees "2 6 4" for a text, a voice clip and a photo,
        // and the receiver "1 5 3"; a failed send reads like "2x".
        for (ImMessageBean b : rows(a)) s.append(s.length() > 0 ? " " : "").append(b.getItemType()).append(b.isSendFail() ? "x" : "");
        return s.toString();
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolls first, because the holder exists only for rows that have been laid out.
        rv.scrollToPosition(position);
        Screens.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View chatRow(ChatActivity a, int position) {
        return row(a.findViewById(R.id.recycler), position);
    }

    /** Messages the signed-in user holds in the chat with peer. */
    private static int held(Store.User peer) {
        // The conversation's whole stored history, so it also counts messages whose rows were
        // deleted from the screen.
        return JMessageClient.getSingleConversation(peer.id).getAllMessage().size();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not at its superclasses, so
        // name must be declared there.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String shown(View v) {
        return Screens.texts(v);
    }

    private static String shown(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    /** The latest toast's text (ToastImgUtil shows it in its own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Empty when no toast has been shown; a toast with its own view is read from that view,
        // otherwise from its plain text.
        return t == null ? "" : t.getView() != null ? Screens.texts(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    private static TextView badge(MainActivity main, int id) {
        // Looks only inside the bottom bar, so views with the same id elsewhere in the activity
        // are not matched.
        return main.findViewById(R.id.ll_bottom).findViewById(id);
    }

    /** Opens the message tab (MsgMainFragment) and gives its view. */
    private static View msgTab(MainActivity main) {
        click(main.findViewById(R.id.ll_main_tab_4));
        // The message tab's fragment is found by the tag "tag_msg_main_fragment".
        return main.getSupportFragmentManager().findFragmentByTag("tag_msg_main_fragment").getView();
    }

    private Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The device's gallery (MediaStore images): lists the files put in it and takes the images saved to it. */
    public static class Gallery extends ContentProvider {
        /**
         * Files in the order they were added; a file at index i has _ID i + 1.
         */
        final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            // Rows go newest first, and each _ID matches the id insert appended for that file.
            for (int i = files.size() - 1; i >= 0; i--) c.addRow(new Object[]{i + 1, files.get(i).getPath(), "image/png"});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Each inserted image becomes a file in the cache directory named by its DISPLAY_NAME.
            File f = new File(getContext().getCacheDir(), v.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            files.add(f);
            Uri added = ContentUris.withAppendedId(uri, files.size());
            // Registers where writes to the returned Uri go, so the app's openOutputStream on it
            // fills the file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(added, () -> {
                try {
                    return new FileOutputStream(f);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return added;
        }
    }

    // ---- chat, conversation list ---------------------------------------------------------------

    @Test
    public void chatTextVoiceAndPhotoReachBothConversationLists() throws Exception {
        Store.User[] ab = friends();
        Store.User a = ab[0], b = ab[1];
        // b is signed in once first, so b's IM user already carries b's profile when a starts the
        // chat.
        signIn(b);
        MainActivity main = signIn(a);
        PersonalHomepageActivity profile = open(PersonalHomepageActivity.class, new Intent(app, PersonalHomepageActivity.class).putExtra("id", b.id));
        settle(() -> true);
        click(profile.findViewById(R.id.tv_creat_chat));
        ChatActivity chat = open(ChatActivity.class, next(profile, ChatActivity.class));
        EditText input = chat.findViewById(R.id.et_content);
        input.setText("i10 你好呀");
        // Cursor at the end, so the face picked next is added after the typed text.
        input.setSelection(input.length());
        click(chat.findViewById(R.id.iv_emoji));
        // Gives the face popup 300 ms to open and fill its pager.
        Screens.advance(300);
        RecyclerView faces = (RecyclerView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.viewPager)).getChildAt(0);
        // Measures and lays out the face grid by hand at 720 px wide, so its children exist and
        // can be clicked; the first face reaches the receiver as "[微笑]".
        faces.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        faces.layout(0, 0, 720, faces.getMeasuredHeight());
        click(faces.getChildAt(0));
        click(chat.findViewById(R.id.tv_send));
        settle(() -> rows(chat).size() == 1);

        click(chat.findViewById(R.id.iv_voice));
        // Held for 2500 ms and released where it started, so the clip is sent; the row shows it as
        // 3".
        File clip = press(chat, 2500, 100, 800);
        release(chat, 100, 800);
        settle(() -> rows(chat).size() == 2);

        click(chat.findViewById(R.id.tv_photo));
        // Answers the picture picker with one PNG Uri, and the app then opens PreViewActivity to
        // confirm it.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(Uri.fromFile(png("i10a.png"))))));
        click(open(PreViewActivity.class, next(chat, PreViewActivity.class)).findViewById(R.id.tv_send));
        settle(() -> rows(chat).size() == 3);
        assertEquals("2 6 4", types(chat));
        assertTrue(shown(chat), shown(chat).contains("i10 你好呀") && shown(chat).contains("3\""));
        click(chat.findViewById(R.id.rl_back));
        String listA = shown(msgTab(main));
        // The conversation row shows b's nickname on a line of its own and "[图片]" as its last
        // message.
        assertTrue(listA, listA.contains(b.nickname + "\n") && listA.contains("[图片]"));

        MainActivity mainB = signIn(b);
        View conversation = row(msgTab(mainB).findViewById(R.id.rv_msg), 0);
        assertTrue(shown(conversation), shown(conversation).contains(a.nickname) && shown(conversation).contains("[图片]"));
        // All three messages are unread for b, both on the conversation row and on the tab badge.
        assertEquals("3", ((TextView) conversation.findViewById(R.id.tv_unread_num)).getText().toString());
        assertEquals("3", badge(mainB, R.id.tv_unread_num).getText().toString());
        click(conversation.findViewById(R.id.rl_root));
        ChatActivity chatB = open(ChatActivity.class, next(mainB, ChatActivity.class));
        assertEquals("1 5 3", types(chatB));
        assertEquals("i10 你好呀[微笑]", ((TextContent) rows(chatB).get(0).getRawMessage().getContent()).getText());
        // Registers a 2500 ms duration for the clip's path, so ShadowMediaPlayer can prepare it
        // and reports it finished once 3000 ms have passed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2500, 0));
        View voice = chatRow(chatB, 1);
        click(voice.findViewById(R.id.bubbleLayout_left));
        VoiceMediaPlayerUtil player = (VoiceMediaPlayerUtil) field(chatB, "mVoiceMediaPlayerUtil");
        assertTrue(player.isPlay());
        // Playing a received clip hides its unread red point.
        assertEquals(View.GONE, voice.findViewById(R.id.red_point).getVisibility());
        Screens.advance(3000);
        assertFalse(player.isPlay());
        close(chatB);
        // After b closes the chat, the unread badge is gone.
        assertEquals(View.GONE, badge(mainB, R.id.tv_unread_num).getVisibility());
    }

    @Test
    public void photosFromStripAndCameraThenSavedAndChatSettingsBlockStopsTheirMessages() throws Exception {
        Store.User[] ab = friends();
        Store.User a = ab[0], b = ab[1];
        signInIm(a);
        // Registered under MediaStore's authority, so the chat's photo strip queries this
        // provider; the one file added shows as the strip's first row.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        gallery.files.add(png("i10strip.png"));
        ChatActivity chat = chat(b);
        click(chat.findViewById(R.id.iv_photo));
        click(row(chat.findViewById(R.id.recycler_photo), 0).findViewById(R.id.tv_check));
        assertEquals("发送(1)", ((TextView) chat.findViewById(R.id.tv_send_photo)).getText().toString());
        click(chat.findViewById(R.id.tv_send_photo));
        settle(() -> rows(chat).size() == 1);

        click(chat.findViewById(R.id.iv_camera));
        // A camera result with the compressed path equal to the original, as the picture selector
        // returns a taken photo.
        LocalMedia photo = new LocalMedia(0, png("i10shot.png").getAbsolutePath(), "image/png");
        photo.setCompressPath(photo.getPath());
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(photo))));
        Intent editing = next(chat, IMGEditActivity.class);
        IMGEditActivity edit = open(IMGEditActivity.class, editing);
        // The editor's button bar is reached by its position in the layout; its third child is the
        // done button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        click(bar.getChildAt(2)); // 完成
        // The editor's result is handed back to the chat as the answer to the editing intent.
        shadowOf(chat).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        settle(() -> rows(chat).size() == 2);
        assertEquals("4 4", types(chat));
        // Both photos are stored in the IM conversation.
        assertEquals(2, held(b));

        click(chatRow(chat, 1).findViewById(R.id.riv_img_square));
        Activity preview = open(ImagePreviewActivity.class, next(chat, ImagePreviewActivity.class));
        // The first page of the preview pager is long-pressed to open its save popup.
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        pager.getChildAt(0).performLongClick();
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_save));
        Screens.waitFor(() -> toast().contains("保存成功"));
        File sent = new File(((ImageContent) rows(chat).get(1).getRawMessage().getContent()).getLocalPath());
        // The strip photo is gallery file 0, and the saved copy is file 1; its length matches the
        // photo sent from the camera.
        assertEquals(sent.length(), gallery.files.get(1).length());

        click(chat.findViewById(R.id.iv_top_more));
        ChatSetActivity set = open(ChatSetActivity.class, next(chat, ChatSetActivity.class));
        settle(() -> true);
        assertTrue(shown(set).contains(b.nickname));
        click(set.findViewById(R.id.iv_black));
        // Waits until the store records that a has blocked b.
        settle(() -> st().hasBlocked(a.id, b.id));

        signInIm(b);
        ChatActivity chatB = chat(a);
        send(chatB, "i18 还在吗");
        assertEquals("3 3 2x", types(chatB)); // a's two photos, then the refused text
        assertEquals("对方好像生气了？决定停止你们之间的交流", toast());
    }

    @Test
    public void voiceTooShortOrCancelledIsNotSentAndPreviewedClipIsSent() throws Exception {
        Store.User[] ab = friends();
        signInIm(ab[0]);
        ChatActivity chat = chat(ab[1]);
        click(chat.findViewById(R.id.iv_voice));
        // A 500 ms hold is refused as too short, and the recorder's file is deleted.
        File clip = press(chat, 500, 100, 800);
        release(chat, 100, 800);
        assertTrue(toast().contains("录音时间太短"));
        assertFalse(clip.exists());

        clip = press(chat, 2000, 100, 800);
        release(chat, 40, 500); // up and left: cancel
        // Cancelling deletes the file and leaves no recorder behind.
        assertFalse(clip.exists());
        assertEquals(null, field(field(chat, "mMediaRecordUtil"), "mRecorder"));

        clip = press(chat, 2000, 100, 800);
        // Releasing up and to the right opens a listen popup; its iv_test button sends the clip.
        release(chat, 180, 500); // up and right: listen first
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_test));
        settle(() -> rows(chat).size() == 1);
        assertEquals("6", types(chat));
        // Only the previewed clip reached the peer; the short and cancelled ones left nothing in
        // the conversation.
        assertEquals(1, held(ab[1]));
    }

    /** Holds the talk button for ms; the recorder's file is written as the microphone would. */
    private static File press(ChatActivity chat, long ms, float x, float y) throws Exception {
        // The press starts the recorder, whose output path is read from its shadow.
        touch(chat.findViewById(R.id.tv_voice), MotionEvent.ACTION_DOWN, x, y);
        File clip = new File(shadowOf((MediaRecorder) field(field(chat, "mMediaRecordUtil"), "mRecorder")).getOutputPath());
        // Fills the output file with a few bytes, as a microphone would have written it.
        Files.write(clip.toPath(), "i10 voice".getBytes("UTF-8"));
        Screens.advance(ms);
        return clip;
    }

    /** Slides the finger to (x, y) and lifts it. */
    private static void release(ChatActivity chat, float x, float y) {
        // Where the finger ends, compared with where it went down, decides whether the clip is
        // sent, cancelled or previewed, as the voice test shows.
        touch(chat.findViewById(R.id.tv_voice), MotionEvent.ACTION_MOVE, x, y);
        touch(chat.findViewById(R.id.tv_voice), MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void bannedUserCannotSend() {
        Store.User[] ab = friends();
        // The store marks the sender as banned before sign-in.
        st().ban(ab[0].id, true);
        signInIm(ab[0]);
        ChatActivity chat = chat(ab[1]);
        send(chat, "i10 被封号");
        assertEquals("系统检测到您的账号存在违规问题，已进行封号处理。请规范聊天，珍惜您的账号！", ShadowToast.getTextOfLatestToast());
        // Nothing appears in the chat and nothing reaches the peer's conversation.
        assertEquals(0, rows(chat).size());
        assertEquals(0, held(ab[1]));
    }

    @Test
    public void withoutMutualFollowOnlyThreeMessagesUntilReply() {
        Store.User a = user(), b = user();
        // Only a follows b, so the chat is limited.
        st().follow(a.id, b.id);
        signInIm(a);
        ChatActivity chat = chat(b);
        for (int i = 1; i <= 4; i++) send(chat, "i10 第" + i + "条");
        // The first three texts go through and the fourth fails with a toast urging mutual
        // follows.
        assertEquals("2 2 2 2x", types(chat));
        assertEquals("互相关注，无限畅聊！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, held(b));
        // b's reply lifts the limit: the fifth text is sent, and the conversation holds 3 texts,
        // the reply and the fifth.
        fromPeer(b, a, "i10 回复");
        send(chat, "i10 第5条");
        assertEquals("2 2 2 2x 1 2", types(chat));
        assertEquals(5, held(b));
    }

    @Test
    public void longPressRetractsCopiesAndDeletes() {
        Store.User[] ab = friends();
        Store.User a = ab[0], b = ab[1];
        signInIm(a);
        ChatActivity chat = chat(b);
        send(chat, "i10 说错了");
        send(chat, "i10 留着");
        send(chat, "i10 删掉");
        // Retracting turns row 0 into a retraction notice.
        menu(chatRow(chat, 0).findViewById(R.id.text), "撤回");
        assertEquals("9 2 2", types(chat));
        assertTrue(shown(chat).contains("你撤回了一条消息"));
        menu(chatRow(chat, 1).findViewById(R.id.text), "复制");
        assertEquals("i10 留着", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Deleting removes the row only on this device: the conversation still holds the notice
        // and the kept text.
        menu(chatRow(chat, 2).findViewById(R.id.text), "删除");
        assertEquals("9 2", types(chat));
        assertEquals(2, held(b));

        signInIm(b);
        ChatActivity peer = chat(a);
        // b sees the retraction notice and both texts, since a's delete touched only a's copy.
        assertEquals("8 1 1", types(peer));
        assertTrue(shown(peer).contains("对方撤回了一条消息"));
    }

    @Test
    public void conversationDeletedAfterConfirmation() {
        Store.User[] ab = friends();
        signInIm(ab[0]);
        // Sending one message creates the conversation listed on the tab.
        send(chat(ab[1]), "i10 会被删掉的对话");
        MainActivity main = signIn(ab[0]);
        RecyclerView list = msgTab(main).findViewById(R.id.rv_msg);
        click(row(list, 0).findViewById(R.id.ll_delete));
        assertEquals("删除对话的同时删除聊天记录，真的要删除吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // Choosing the negative button keeps the conversation.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negtive));
        assertEquals(1, data(list).size());
        click(row(list, 0).findViewById(R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertEquals(0, data(list).size());
        assertEquals(View.VISIBLE, msgTab(main).findViewById(R.id.iv_empty).getVisibility());
        // Confirming removes the row, shows the empty image and deletes the IM conversation too.
        assertTrue(JMessageClient.getConversationList().isEmpty());
    }

    // ---- cards to friends ---------------------------------------------------------------------

    @Test
    public void postAndProfileCardsSentToFriendOpenPostAndProfile() {
        Store.User[] ab = friends();
        Store.User a = ab[0], b = ab[1], author = user();
        Store.Post post = st().addPost(author.id, "i10 分享的动态", null, null);
        // b signs in once first, so b exists on the IM side before a sends the cards.
        signIn(b);
        // The message tab view stays from a's home screen, so the list can be checked after each
        // share.
        View list = msgTab(signIn(a));
        DetailActivity detail = open(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("thPositiveId", post.id));
        settle(() -> ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter() != null);
        click(row(detail.findViewById(R.id.recycler), 0).findViewById(R.id.iv_share));
        shareToFriend(detail, b);
        // The list shows the conversation with b ending in "[分享]", and a's own name nowhere.
        assertTrue(shown(list), shown(list).contains(b.nickname + "\n") && shown(list).contains("[分享]") && !shown(list).contains(a.nickname));
        PersonalHomepageActivity profile = open(PersonalHomepageActivity.class, new Intent(app, PersonalHomepageActivity.class).putExtra("id", author.id));
        settle(() -> true);
        click(profile.findViewById(R.id.iv_share));
        shareToFriend(profile, b);

        signInIm(b);
        ChatActivity chat = chat(a);
        // b receives the post card and then the profile card.
        assertEquals("10 12", types(chat));
        String cards = shown(chat);
        assertTrue(cards, cards.contains("来自 " + author.nickname + " 的动态") && cards.contains("i10 分享的动态") && cards.contains(author.nickname));
        click(chatRow(chat, 0).findViewById(R.id.rl_custom_left));
        // Clicking a post card opens that post, and clicking a profile card opens that author's
        // page.
        assertEquals(post.id, next(chat, DetailActivity.class).getStringExtra("thPositiveId"));
        click(chatRow(chat, 1).findViewById(R.id.rl_home_l));
        assertEquals(author.id, next(chat, PersonalHomepageActivity.class).getStringExtra("id"));
    }

    /** Picks 好友 in the share popup and the friend in FriendActivity, which sends the card and closes. */
    private void shareToFriend(Activity from, Store.User friend) {
        RecyclerView targets = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_share);
        // Position 5 in the share targets is the friend target.
        click(row(targets, 5).findViewById(R.id.ll_root));
        FriendActivity pick = open(FriendActivity.class, next(from, FriendActivity.class));
        RecyclerView friends = pick.findViewById(R.id.rv);
        settle(() -> friends.getAdapter().getItemCount() > 0);
        View row = row(friends, 0);
        assertTrue(shown(row).contains(friend.nickname));
        click(row.findViewById(R.id.content));
        // FriendActivity sends the card to the clicked friend and then finishes itself.
        Screens.waitFor(pick::isFinishing);
    }

    // ---- notices, interactions with me, confide call-in, badges --------------------------------

    @Test
    public void systemNoticesListedAndBadgeCleared() {
        st().addNotice("i10 系统维护通知");
        st().addNotice("i10 新版本上线啦");
        MainActivity main = signIn(user());
        PreferencesUtils.putSharePre(app, "system_num", 2); // two notices pushed
        // ReadNoticeEvent makes the home screen read the stored count into the badge, which then
        // shows "2".
        EventBus.getDefault().post(new ReadNoticeEvent());
        Screens.advance(0);
        assertEquals("2", badge(main, R.id.tv_unread_num).getText().toString());
        click(msgTab(main).findViewById(R.id.iv_msg));
        Activity home = open(HomeMsgActivity.class, next(main, HomeMsgActivity.class));
        click(home.findViewById(R.id.rl_msg_system));
        RecyclerView list = open(SystemMsgActivity.class, next(home, SystemMsgActivity.class)).findViewById(R.id.rv_msg);
        // Notices are listed newest first.
        settle(() -> data(list).size() > 1);
        assertTrue(shown(row(list, 0)).contains("i10 新版本上线啦"));
        assertTrue(shown(row(list, 1)).contains("i10 系统维护通知"));
        // Opening the notice list clears the badge.
        assertEquals(View.GONE, badge(main, R.id.tv_unread_num).getVisibility());
    }

    @Test
    public void interactionsWithMeListedOpenedAndDeleted() {
        Store.User a = user(), b = user(), c = user();
        // a owns mine and c owns theirs; b comments on mine, and a comments on theirs.
        Store.Post mine = st().addPost(a.id, "i10 我的动态", null, null), theirs = st().addPost(c.id, "i10 别人的动态", null, null);
        Store.Comment onMine = st().addComment(mine, b.id, "i10 评论你");
        st().addComment(theirs, a.id, "i10 我去评论");
        signInIm(a);
        Activity related = open(RelatedActivity.class, null);
        RecyclerView list = related.findViewById(R.id.recycler);
        settle(() -> data(list).size() == 2);
        View sent = row(list, 0), got = row(list, 1);
        // a's own comment is row 0 and shows "我" as the author; b's comment on a's post is row 1.
        assertTrue(shown(sent), shown(sent).contains("我\n") && shown(sent).contains("评论: i10 我去评论"));
        assertTrue(shown(got), shown(got).contains(b.nickname) && shown(got).contains("i10 评论你") && shown(got).contains("i10 我的动态"));
        click(got.findViewById(R.id.rl_trend));
        assertEquals(mine.id, next(related, DetailActivity.class).getStringExtra("thPositiveId"));
        click(got.findViewById(R.id.avatar));
        assertEquals(b.id, next(related, PersonalHomepageActivity.class).getStringExtra("id"));

        // Deleting b's comment asks for confirmation, then removes it from the post.
        click(got.findViewById(R.id.tv_delete_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        settle(() -> data(list).size() == 1);
        assertFalse(mine.comments.contains(onMine));
        // Deleting a's remaining record leaves a's comment on c's post in place but removes every
        // record from or to a.
        click(row(list, 0).findViewById(R.id.iv_del_record));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        settle(() -> data(list).isEmpty());
        assertEquals(1, theirs.comments.size());
        assertFalse(st().records.stream().anyMatch(r -> a.id.equals(r.from) || a.id.equals(r.to)));
    }

    @Test
    public void confideCallInShowsFloatAndOpensConfideChat() throws Exception {
        Store.User a = user(), b = user();
        MainActivity main = signIn(a);
        View tab = msgTab(main);
        // A custom message whose "text" holds a JSON call-in text with empty voice fields.
        fromPeer(b, a, Collections.singletonMap("text", "{\"thText\":\"i10 想找人说说话\",\"thVoiceUrl\":\"\",\"thVoiceLength\":\"\"}"));
        assertTrue(shown(tab).contains("[倾诉]"));
        assertEquals("1", badge(main, R.id.tv_unread_num).getText().toString());
        ShadowWindowManagerImpl wm = Shadow.extract(main.getWindowManager());
        // The floating call-in view is found among the windows added through main's window
        // manager.
        View floating = wm.getViews().stream().filter(v -> v instanceof FloatingView && v.getContext() == main).findFirst().get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The floating button stops the vibration and starts ChatQingSuActivity with the call-in
        // text.
        click(floating.findViewById(R.id.bt));
        assertFalse(shadowOf(vibrator).isVibrating());
        Activity confide = open(ChatQingSuActivity.class, next(main, ChatQingSuActivity.class));
        assertTrue(shown(confide).contains("i10 想找人说说话"));
        ((EditText) confide.findViewById(R.id.et_content)).setText("i10 我在听");
        click(confide.findViewById(R.id.tv_send));
        assertTrue(shown(confide).contains("i10 我在听"));
        // The conversation holds b's call-in and a's reply.
        assertEquals(2, held(b));
    }

    @Test
    public void badgesFollowPushEvents() {
        MainActivity main = signIn(user());
        TextView me = badge(main, R.id.tv_unread_num_me), yuedao = badge(main, R.id.tv_unread_num_yuedao);
        // Each CustomBean raises the Me badge by one: two posts show "2".
        EventBus.getDefault().post(new CustomBean());
        EventBus.getDefault().post(new CustomBean());
        Screens.advance(0);
        assertEquals("2", me.getText().toString());
        open(RelatedActivity.class, null);
        // Opening RelatedActivity hides the Me badge.
        assertEquals(View.GONE, me.getVisibility());

        // A MsgWallInteractEvent raises the badge next to the Me badge to "1".
        EventBus.getDefault().post(new MsgWallInteractEvent());
        Screens.advance(0);
        assertEquals("1", yuedao.getText().toString());
    }

    @Test
    public void followFromAnotherPhoneLightsNewFollowDot() throws Exception {
        Store.User me = user(), fan = user();
        me.jpushId = JPushInterface.getRegistrationID(app); // as the sign-in stores it
        View tab = msgTab(signIn(me));
        // Calls the follow endpoint directly, as another phone would, with fan following me.
        new URL(server().baseUrl() + "/user/follow?thUserId=" + fan.id + "&thToUserId=" + me.id).openStream().close();
        Screens.advance(0);
        // The push shows the new-follow dot and stores "1" under "new_follow".
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_new_follow).getVisibility());
        assertEquals("1", PreferencesUtils.getSharePreStr(app, "new_follow"));
    }
}
