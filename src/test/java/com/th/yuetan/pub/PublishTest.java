/*
 * Robolectric tests that drive the app's publishing screens the way a user would, then check what
 * the in-process test server stored. Posts, stories and wall voice messages are covered, along
 * with tag picking, draft saving and the background service's notifications. Each test signs a
 * fresh user in through preferences and builds the composer activity. It fills fields, answers the
 * picker, camera or tag activity with a hand-made result intent, and presses submit. Submitting
 * only finishes the screen and asks for MyService, so runService must be called before the server
 * holds anything. Images and clips are written to the cache directory so their stored bytes can be
 * compared.
 */
package com.th.yuetan.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sendtion.xrichtext.RichTextEditor;
import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.AddTagActivity;
import com.th.yuetan.activity.PubActivity;
import com.th.yuetan.activity.PubNewActivity;
import com.th.yuetan.activity.PubStoryActivity;
import com.th.yuetan.activity.PubWallActivity;
import com.th.yuetan.adapter.HotLabelAdapter;
import com.th.yuetan.bean.PubBean;
import com.th.yuetan.bean.PubSaveBean;
import com.th.yuetan.service.MyService;
import com.th.yuetan.utils.PreferencesUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Publishing posts, stories and wall voice messages. */
public class PublishTest extends AppTest {

    /**
     * Creates a server user and makes it the signed-in one by writing the userId and loginType
     * preferences the activities read. Camera, microphone and storage permissions are granted up
     * front, so no screen under test stops at a permission request.
     */
    private Store.User signIn(String phone) {
        // sex is set before any screen loads the profile, so screens that read it see a filled
        // value.
        Store.User u = server().store().createUser(phone);
        u.sex = 1;
        PreferencesUtils.putSharePre(app, "userId", u.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return u;
    }

    private File png(String name, int color) throws Exception {
        // An 8x8 bitmap filled with one ARGB colour is enough for a distinct, decodable image. PNG
        // at quality 100 keeps the bytes deterministic for the byte-for-byte comparison against
        // the server copy.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void click(View v) {
        // The assertion fails when the view has no click listener. Idling the main looper
        // afterwards runs everything the click posted, such as started activities, toasts and
        // dialogs, before the test looks.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picker the activity just opened with these files, in Matisse's result format. */
    /** Takes the story's cover with the camera, which answers with this photo. */
    private void takeCover(PubStoryActivity act, LocalMedia photo) {
        // The cover button opens a popup, and its camera row starts the capture activity. That
        // activity is answered with the given LocalMedia in the picture selector's result extra,
        // as a one-element list.
        click(act.findViewById(R.id.iv_add_cover));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_camera));
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(photo))));
    }

    /**
     * Sends the URIs back against the last started activity's intent. The activity must have just
     * launched the picker, or getNextStartedActivity returns something else.
     */
    private static void pick(Activity act, File... files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : files) uris.add(Uri.fromFile(f));
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris));
    }

    /** Runs the MyService start the app asked for, as Android would. */
    private void runService() {
        // Other services the app started are skipped until the MyService request turns up. Only
        // that one is then created and given a start command with startId 1.
        Intent svc;
        do {
            svc = shadowOf(app).getNextStartedService();
        } while (!MyService.class.getName().equals(svc.getComponent().getClassName()));
        Robolectric.buildService(MyService.class, svc).create().startCommand(0, 1);
    }

    private static String firstText(RecyclerView rv, int id) {
        // Headers sit before the data rows in a BaseQuickAdapter, so the header count is the
        // adapter position of the first real item. A row that is not laid out yields null instead
        // of failing.
        View row = rv.getLayoutManager().findViewByPosition(((BaseQuickAdapter<?>) rv.getAdapter()).getHeaderLayoutCount());
        TextView text = row == null ? null : row.findViewById(id); // null while the empty view shows
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void publishPostWithTwoImagesAndTagShowsOnTopOfFeed() throws Exception {
        Store.User u = signIn("13906000001");
        // The official account's seed post gives the feed a known first row. The new post must
        // later push it down.
        server().store().addPost(server().store().officialId, "i6 seed", null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.rv_recomm);
        // Waiting for the seed proves the feed has loaded before the composer is opened from it.
        Screens.waitFor(() -> "i6 seed".equals(firstText(feed, R.id.tv_content)));
        click(main.findViewById(R.id.iv_msg));
        PubNewActivity act = Robolectric.buildActivity(PubNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) act.findViewById(R.id.et_content)).setText("i6 两张图");
        // The image button opens the picker, and pick answers it with two PNGs of different
        // colours.
        click(act.findViewById(R.id.iv_img));
        File a = png("i6a.png", 0xffff0000), b = png("i6b.png", 0xff00ff00);
        pick(act, a, b);

        click(act.findViewById(R.id.tv_tag));
        // The tag screen's intent is kept so its result can be delivered back to the composer
        // under the same request.
        Intent tagIntent = shadowOf(act).getNextStartedActivity();
        AddTagActivity tags = Robolectric.buildActivity(AddTagActivity.class, tagIntent).setup().get();
        ((EditText) tags.findViewById(R.id.et_search)).setText("i6旅行");
        RecyclerView about = tags.findViewById(R.id.rl_about);
        // Related tags arrive asynchronously after the search text changes, so the first row only
        // exists once the adapter has items.
        Screens.waitFor(() -> about.getAdapter().getItemCount() > 0);
        click(about.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_root));
        click(tags.findViewById(R.id.tv_submit));
        shadowOf(act).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        click(act.findViewById(R.id.tv_pub_submit));
        // Submit closes the composer at once; the upload happens in the service, which is why
        // runService follows.
        assertTrue(act.isFinishing());
        runService();

        Screens.waitFor(() -> "i6 两张图".equals(firstText(feed, R.id.tv_content)));
        Store.Post p = server().store().postsOf(u.id).get(0);
        assertEquals(Arrays.asList("i6旅行"), p.labels);
        assertEquals(2, p.pictures.size());
        // The stored picture URL ends with the file name the server keeps the bytes under. Taking
        // the part after the last '/' looks that file up.
        String name = p.pictures.get(0).substring(p.pictures.get(0).lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(a.toPath()), server().store().file(name));
    }

    @Test
    public void chooseTagsFromHotRelatedAndHistory() {
        signIn("13906000002");
        // Four official posts with one tag each give the hot and related lists at least four
        // distinct labels.
        for (String t : new String[]{"i6猫", "i6狗", "i6鱼", "i6鸟"}) {
            server().store().addPost(server().store().officialId, "i6 tag seed", null, Arrays.asList(t));
        }
        AddTagActivity tags = Robolectric.buildActivity(AddTagActivity.class,
                new Intent(app, AddTagActivity.class).putStringArrayListExtra("tagList", new ArrayList<String>())).setup().get();
        RecyclerView hot = tags.findViewById(R.id.rl_hot), about = tags.findViewById(R.id.rl_about);
        Screens.waitFor(() -> hot.getAdapter().getItemCount() >= 4);
        assertTrue(((HotLabelAdapter) hot.getAdapter()).getData().stream().anyMatch(l -> "i6猫".equals(l.getLabel())));
        ((EditText) tags.findViewById(R.id.et_search)).setText("i6");
        Screens.waitFor(() -> about.getAdapter().getItemCount() >= 4);
        // Picking all four related tags exceeds the limit of three, so the fourth click is refused
        // with the toast checked next.
        for (int i = 0; i < 4; i++) click(about.getLayoutManager().findViewByPosition(i).findViewById(R.id.ll_root));
        assertEquals("一条动态只能添加三个标签哦！", ShadowToast.getTextOfLatestToast());
        // The first tag is already chosen, so clicking it again hits the duplicate check instead
        // of the limit.
        click(about.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_root));
        assertEquals("不可添加重复标签！", ShadowToast.getTextOfLatestToast());
        click(tags.findViewById(R.id.tv_submit));
        // The result extra uses the same tagList key the activity was started with.
        ArrayList<String> chosen = shadowOf(tags).getResultIntent().getStringArrayListExtra("tagList");
        assertEquals(3, chosen.size());

        AddTagActivity again = Robolectric.buildActivity(AddTagActivity.class,
                new Intent(app, AddTagActivity.class).putStringArrayListExtra("tagList", new ArrayList<String>())).setup().get();
        RecyclerView history = again.findViewById(R.id.rl_history);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_select_history).getVisibility());
        assertEquals(new java.util.HashSet<>(chosen), new java.util.HashSet<>(((BaseQuickAdapter<?>) history.getAdapter()).getData()));
    }

    @Test
    public void publishStoryWithCoverTitleAndInlineImage() throws Exception {
        Store.User u = signIn("13906000003");
        File cover = png("i6cover.png", 0xff0000ff);
        // LocalMedia with the compress path set to the file itself means whichever path the
        // activity uploads points at the same PNG.
        LocalMedia photo = new LocalMedia(0, cover.getAbsolutePath(), "image/png");
        photo.setCompressPath(cover.getAbsolutePath());
        ActivityController<PubStoryActivity> left = Robolectric.buildActivity(PubStoryActivity.class).setup();
        takeCover(left.get(), photo);
        // This first screen is torn down while its cover upload is still outstanding; answered(1)
        // is then called before a second, fresh screen does the real publish.
        left.pause().stop().destroy(); // closed before the cover's upload answers
        answered(1);
        PubStoryActivity act = Robolectric.buildActivity(PubStoryActivity.class).setup().get();
        takeCover(act, photo);
        ((EditText) act.findViewById(R.id.et_title)).setText("i6 故事标题");
        RichTextEditor editor = act.findViewById(R.id.et_new_content);
        EditText body = (EditText) editor.getChildAt(0);
        body.setText("i6 故事正文");
        // With the caret at the end of the body, the inline image is inserted after the text. The
        // editor then holds three children, the image view at index 1.
        body.setSelection(body.length());
        click(act.findViewById(R.id.iv_input_photo));
        pick(act, png("i6inline.png", 0xff00ffff));
        Screens.waitFor(() -> editor.getChildCount() == 3);
        // The image view's tag holds the path the editor uses for the image, which must appear
        // verbatim in the stored story HTML.
        String inline = (String) editor.getChildAt(1).getTag();
        click(act.findViewById(R.id.rl_select_tag));
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("tagList", new ArrayList<>(Arrays.asList("i6故事"))));
        click(act.findViewById(R.id.tv_pub_submit));
        runService();
        Screens.waitFor(() -> !server().store().postsOf(u.id).isEmpty());
        Store.Post p = server().store().postsOf(u.id).get(0);
        assertEquals(2, p.type);
        assertEquals(Arrays.asList("i6故事"), p.labels);
        assertEquals("i6 故事标题", p.storyTitle);
        // Story text is saved as the body, a break, an img element for the inline picture and a
        // closing break.
        assertEquals("i6 故事正文</br><img src=\"" + inline + "\"/></br>", p.storyText);
        // Picture 0 is expected to be the uploaded cover, checked byte-for-byte against the PNG
        // the camera returned.
        String name = p.pictures.get(0).substring(p.pictures.get(0).lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(cover.toPath()), server().store().file(name));
    }

    @Test
    public void publishVoiceMessageToWall() throws Exception {
        Store.User u = signIn("13906000004");
        PubWallActivity act = Robolectric.buildActivity(PubWallActivity.class).setup().get();
        EditText text = act.findViewById(R.id.et_content);
        text.setText("i6 语音");
        // The caret goes to the end so the emoji is appended after the text rather than inserted
        // at position 0.
        text.setSelection(text.length());
        click(act.findViewById(R.id.iv_biao_qing));
        Screens.advance(300);
        RecyclerView faces = (RecyclerView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.viewPager)).getChildAt(0);
        faces.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        faces.layout(0, 0, 720, faces.getMeasuredHeight());
        click(faces.getChildAt(0));
        // Clicking the first face inserts its bracketed code at the caret.
        assertEquals("i6 语音[微笑]", text.getText().toString());
        click(act.findViewById(R.id.iv_mic));
        File clip = record(act);
        // About three seconds of virtual time pass between starting and stopping. The test pins
        // the duration the screen then reports as "4".
        Screens.advance(3000);
        click(act.findViewById(R.id.ll_mic));
        click(act.findViewById(R.id.iv_finsh));
        // The same duration string is later sent to the wall message as voiceLength.
        assertEquals("4", ((TextView) act.findViewById(R.id.tv_file_duration)).getText().toString());
        click(act.findViewById(R.id.tv_pub));
        runService();
        Screens.waitFor(() -> server().store().wall.stream().anyMatch(m -> m.userId.equals(u.id)));
        Store.WallMsg m = server().store().wall.stream().filter(x -> x.userId.equals(u.id)).findFirst().get();
        assertEquals("i6 语音[微笑]", m.text);
        assertEquals("4", m.voiceLength);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), server().store().file(m.voiceUrl.substring(m.voiceUrl.lastIndexOf('/') + 1)));
    }

    @Test
    public void olderComposerPublishesTextWithTag() {
        Store.User u = signIn("13906000005");
        PubActivity act = Robolectric.buildActivity(PubActivity.class).setup().get();
        EditText text = act.findViewById(R.id.et_pub_us);
        // A positive width shows the older composer's layout was measured and laid out by setup.
        assertTrue(text.getWidth() > 0);
        text.setText("i6 旧版发布");
        click(act.findViewById(R.id.rl_select_tag));
        ArrayList<String> tags = new ArrayList<>(Arrays.asList("i6旧标签"));
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("tagList", tags));
        click(act.findViewById(R.id.tv_pub_submit));
        runService();
        Screens.waitFor(() -> !server().store().postsOf(u.id).isEmpty());
        Store.Post p = server().store().postsOf(u.id).get(0);
        assertEquals("i6 旧版发布", p.text);
        assertEquals(tags, p.labels);
    }

    @Test
    public void emptyPostIsRefusedAndDraftIsKeptOrDropped() throws Exception {
        signIn("13906000006");
        PubNewActivity act = Robolectric.buildActivity(PubNewActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.et_content)).setText("   ");
        click(act.findViewById(R.id.tv_pub_submit));
        assertEquals("发布内容不能为空", dialogText(R.id.title));
        // No service start request means nothing was queued for upload.
        assertNull(shadowOf(app).getNextStartedService());

        ((EditText) act.findViewById(R.id.et_content)).setText("i6 草稿");
        click(act.findViewById(R.id.iv_img));
        File img = png("i6draft.png", 0xff333333);
        pick(act, img);
        // Back with unsent text and an image asks whether to keep them; the positive button stores
        // the draft under pubContent.
        act.onBackPressed();
        assertEquals("是否保存编辑的内容", dialogText(R.id.title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertTrue(act.isFinishing());

        PubNewActivity again = Robolectric.buildActivity(PubNewActivity.class).setup().get();
        assertEquals("i6 草稿", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
        // The reopened composer restores both the text and the picked image, whose path is item 0
        // of the photo grid's adapter.
        assertEquals(img.getAbsolutePath(), ((GridView) again.findViewById(R.id.gridView_photo)).getAdapter().getItem(0));
        again.onBackPressed();
        // Discarding on the second back press removes the stored draft entirely.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negtive));
        assertNull(PreferencesUtils.getPubSaveBean(app, "pubContent"));
    }

    @Test
    public void serviceShowsResultNotificationAndClearsDraft() throws Exception {
        Store.User u = signIn("13906000007");
        PubSaveBean draft = new PubSaveBean();
        draft.setContent("i6 旧草稿");
        // A stale draft is stored first so the test can see the service clear it after a
        // successful publish.
        PreferencesUtils.putPubSaveBean(app, "pubContent", draft);
        PubBean bean = new PubBean();
        bean.setContent("i6 后台发布");
        bean.setImgPath(Arrays.asList(png("i6svc.png", 0xff123456).getAbsolutePath()));
        bean.setTagList(new ArrayList<String>());
        // The service is started directly with a PubBean and type 1, the way the composers hand
        // work over, without going through any screen.
        MyService service = Robolectric.buildService(MyService.class, new Intent(app, MyService.class).putExtra("bean", bean).putExtra("type", 1))
                .create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager nm = shadowOf(manager);
        // 10003 is the id under which the result notification appears.
        Screens.waitFor(() -> nm.getNotification(10003) != null);
        Notification done = nm.getNotification(10003);
        assertEquals("发布成功", shadowOf(done).getContentText());
        // The notification carries a channel id that is registered with the manager, as
        // notifications on Android 8 and later need.
        assertNotNull(done.getChannelId());
        assertNotNull(manager.getNotificationChannel(done.getChannelId()));
        // When the publish has finished, no notification is left under id 10001.
        assertNull(nm.getNotification(10001));
        assertEquals(1, server().store().postsOf(u.id).get(0).pictures.size());
        assertNull(PreferencesUtils.getPubSaveBean(app, "pubContent"));
        manager.cancel(10003);
        // A second start on the same service instance, with a new startId, must publish again. The
        // store then holds two posts for the user.
        service.onStartCommand(new Intent(app, MyService.class).putExtra("bean", bean).putExtra("type", 1), 0, 3);
        Screens.waitFor(() -> nm.getNotification(10003) != null);
        assertEquals(2, server().store().postsOf(u.id).size());

        // An unknown user id makes the server reject the post. The same notification id then reads
        // as a failure, and a toast is also shown.
        PreferencesUtils.putSharePre(app, "userId", "i6-unknown");
        bean.setImgPath(new ArrayList<String>());
        Robolectric.buildService(MyService.class, new Intent(app, MyService.class).putExtra("bean", bean).putExtra("type", 1))
                .create().startCommand(0, 2);
        Screens.waitFor(() -> "发布失败".equals(shadowOf(nm.getNotification(10003)).getContentText()));
        assertEquals("发布失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallRefusesEmptyAndTooShortAndStopsClipAt60s() throws Exception {
        Store.User u = signIn("13906000008");
        PubWallActivity act = Robolectric.buildActivity(PubWallActivity.class).setup().get();
        click(act.findViewById(R.id.iv_mic));
        // 500 ms of virtual time is below the screen's minimum clip length. Stopping then discards
        // the clip and deletes its file.
        File clip = record(act);
        Screens.advance(500);
        click(act.findViewById(R.id.ll_mic));
        assertTrue(ShadowToast.showedToast("录音时间太短"));
        assertFalse(clip.exists());
        // Publishing with neither text nor a clip is refused with a toast and keeps the screen
        // open.
        click(act.findViewById(R.id.tv_pub));
        assertEquals("什么都不说吗？", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        assertFalse(server().store().wall.stream().anyMatch(m -> m.userId.equals(u.id)));

        click(act.findViewById(R.id.iv_mic));
        clip = record(act);
        Screens.advance(60000);
        // recordTotalTime is the screen's count of elapsed seconds. Setting it to 59 lets the next
        // timer tick reach 60 and stop the clip without sixty real ticks.
        java.lang.reflect.Field ticks = PubWallActivity.class.getDeclaredField("recordTotalTime");
        ticks.setAccessible(true);
        ticks.setInt(act, 59); // the timer's next real 1 s tick is the 60th
        TextView duration = act.findViewById(R.id.tv_duration);
        Screens.waitFor(() -> "1:00".equals(duration.getText().toString()));
        click(act.findViewById(R.id.ll_mic)); // listen to the clip
        click(act.findViewById(R.id.iv_finsh));
        assertTrue(clip.exists());
        // The test pins the duration reported after the 60-second stop at "61".
        assertEquals("61", ((TextView) act.findViewById(R.id.tv_file_duration)).getText().toString());
    }

    /** Starts recording (ll_mic) and writes the clip to the path the recorder was given. */
    private static File record(PubWallActivity act) throws Exception {
        // The first ll_mic click starts recording. The recorder is reached through the private
        // mMediaRecordUtil and mRecorder fields, and the output path handed to it comes from its
        // shadow.
        click(act.findViewById(R.id.ll_mic));
        File clip = new File(shadowOf((MediaRecorder) field(field(act, "mMediaRecordUtil"), "mRecorder")).getOutputPath());
        // Known bytes are written to that path so later assertions can compare the file the server
        // stored against them.
        Files.write(clip.toPath(), "i6 recorded audio".getBytes("UTF-8"));
        return clip;
    }

    private static String dialogText(int id) {
        // Reads the text of view id inside the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField only searches the object's own class, so the field must be declared
        // there and not inherited.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
