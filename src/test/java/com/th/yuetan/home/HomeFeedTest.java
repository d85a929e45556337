/*
 * Exercises the main screen, home feed, post actions, image preview, reporting and the update
 * prompt under Robolectric, against the Store behind the test server inherited from AppTest. Each
 * test seeds users and posts straight into the store, signs in by writing preferences, then starts
 * activities through start(), which records every controller so close() can tear them down
 * afterwards. Tests click views, wait on conditions with Screens.waitFor, and check both what the
 * screen shows and what the store now holds. The static counter seq is shared by the helpers so
 * names, phone numbers, post texts and file names stay distinct across every test in the run.
 */
package com.th.yuetan.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.view.ImagePreviewActivity;

import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.MyCollectionActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.RoomListActivity;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.fragment.MsgMainFragment;
import com.th.yuetan.fragment.NewMeFragment;
import com.th.yuetan.fragment.NewYueDaoFragment;
import com.th.yuetan.service.OnLineService;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.ExplainDialog;
import com.th.yuetan.view.LockOkDialog;
import com.th.yuetan.view.UpDateDialog;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity and the home feed. */
public class HomeFeedTest extends AppTest {
    /**
     * Never reset and only ever pre-incremented by user(), picture() and photo(). Values therefore
     * stay unique within one JVM run, whichever order the tests run in.
     */
    private static int seq;
    /**
     * Every controller created by start() in the current test, in start order, so close() can
     * finish each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void close() {
        // Reversed so the most recently started screen is paused, stopped and destroyed first, for
        // example a MyCollectionActivity before the MainActivity beneath it. Clearing the store's
        // update afterwards keeps a version set by one test from raising an update dialog in the
        // next.
        Collections.reverse(started);
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        server().store().update = null;
    }

    private Store st() {
        return server().store();
    }

    private Store.User user(String name) {
        // Phone number is the fixed prefix plus seq padded to at least four digits. For example,
        // seq 12 gives "13904000012".
        Store.User u = st().createUser("1390400" + String.format("%04d", ++seq));
        // Nickname gets the same seq, so two users built from one base name still differ.
        u.nickname = name + seq;
        u.sex = 1;
        return u;
    }

    private Store.Post post(Store.User author, String text, String... pictures) {
        // Appends " " and the current seq to the text. Callers must therefore match rows by the
        // returned post's text, not by the string they passed in.
        return st().addPost(author.id, text + " " + seq, Arrays.asList(pictures), null);
    }

    /**
     * Encodes an 8×8 bitmap filled with one ARGB colour as PNG bytes. PNG is lossless, so the
     * quality argument of 100 has no effect.
     */
    private static byte[] png(int color) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** URL of a picture stored on the server. */
    private String picture(int color) {
        // Stores the bytes under a fresh "i4_<seq>.png" name and builds a download URL from the
        // value putFile returns. Tests later look the file up again by the part of the URL after
        // the last slash.
        return server().baseUrl() + "/files/" + st().putFile("i4_" + (++seq) + ".png", png(color));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return. Adding the controller here is what lets close() destroy it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private MainActivity main(Store.User me) {
        // Login state must be in preferences before the activity is created, since it is read from
        // there. A second call in one test overwrites these keys and starts a new MainActivity on
        // top of the first.
        PreferencesUtils.putSharePre(app, "userId", me.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        return start(MainActivity.class, null);
    }

    /**
     * Depth-first, pre-order search that checks the root itself first and returns the first view
     * of the wanted type, or null if there is none. The loop condition re-checks instanceof
     * ViewGroup, so leaf views skip the loop entirely.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    private static BaseQuickAdapter<?> adapter(RecyclerView rv) {
        // Throws ClassCastException if the list uses any other adapter type.
        return (BaseQuickAdapter<?>) rv.getAdapter();
    }

    /** The feed row showing this text (after the feed has loaded it). */
    private static View row(RecyclerView rv, String text) {
        // One-element array because the lambda cannot assign a local variable. Only children
        // currently attached to the RecyclerView are scanned, so a row scrolled out of the
        // laid-out range is never found. If several rows contain the text, the last one scanned
        // wins.
        View[] found = new View[1];
        Screens.waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (Screens.texts(rv.getChildAt(i)).contains(text)) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void click(View root, int id) {
        // Fails the test when the view has no click listener, since performClick then returns
        // false. Screens.advance(0) follows so the click's posted work has run before the caller
        // checks anything.
        assertTrue(root.findViewById(id).performClick());
        Screens.advance(0);
    }

    private PopupWindow popup() {
        // Returns the most recent popup shown anywhere in the app, so it must be called right
        // after the action that opens the wanted popup.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** A vertical drag over the view (down = pull to refresh, up at the bottom = load more). */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre. It then moves in ten equal steps 10 ms apart
        // and lifts at 120 ms. For example, dy = -300 moves 30 px up per step and ends 300 px
        // above the start point.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        Screens.advance(0);
    }

    /** Text of the latest toast (plain, or the app's toast with an icon). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns "" when no toast has been shown. A toast with a custom view is read from that
        // view's texts, trimmed; otherwise the plain toast text is used.
        return t == null ? "" : t.getView() == null ? ShadowToast.getTextOfLatestToast() : Screens.texts(t.getView()).trim();
    }

    @Test
    public void mainStartsWithTabsAvatarAndBadges() {
        Store.User me = user("i4tabs");
        me.head = picture(0xFF3366CC);
        // Unread counts are seeded before the activity starts. The test then expects "interact" on
        // the me-tab badge and "system_num" on tv_unread_num.
        PreferencesUtils.putSharePre(app, "interact", 3);
        PreferencesUtils.putSharePre(app, "system_num", 2);
        MainActivity main = main(me);
        // The first service started by the app must be OnLineService.
        assertEquals(OnLineService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_unread_num).getText().toString());
        TextView meBadge = main.findViewById(R.id.tv_unread_num_me);
        assertEquals(View.VISIBLE, meBadge.getVisibility());
        assertEquals("3", meBadge.getText().toString());
        assertEquals(View.GONE, main.<View>findViewById(R.id.tv_unread_num_yuedao).getVisibility());
        // The avatar URL only reaches preferences after the profile load completes, so the tab
        // icon's drawable is checked after that.
        Screens.waitFor(() -> me.head.equals(PreferencesUtils.getSharePreStr(app, "headImg")));
        assertNotNull(main.<ImageView>findViewById(R.id.iv_main_tab_5).getDrawable());

        // Switching tabs must show the new fragment and hide the home fragment, not replace it,
        // because the home fragment is still found by its tag.
        click(main.getWindow().getDecorView(), R.id.ll_main_tab_2);
        assertTrue(visible(main, "tag_yuedao_fragment") instanceof NewYueDaoFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tag_home_fragment").isHidden());
        click(main.getWindow().getDecorView(), R.id.ll_main_tab_4);
        assertTrue(visible(main, "tag_msg_main_fragment") instanceof MsgMainFragment);
        click(main.getWindow().getDecorView(), R.id.ll_main_tab_5);
        assertTrue(visible(main, "tag_me_fragment") instanceof NewMeFragment);
        // Lets 100 ms pass before checking the guidance overlay on the me tab.
        Screens.advance(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.guidance_layout).getVisibility());
        // The third tab opens RoomListActivity instead of switching fragments.
        click(main.getWindow().getDecorView(), R.id.ll_main_tab_3);
        assertEquals(RoomListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment visible(MainActivity main, String tag) {
        // A tag with no fragment throws NullPointerException here rather than failing the
        // assertion.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertFalse(f.isHidden());
        return f;
    }

    @Test
    public void recommendedFeedPagesOfTenAndPullToRefresh() {
        Store.User me = user("i4reader"), a = user("i4writer");
        List<String> texts = new ArrayList<>();
        // Twelve posts from one author, so paging must split them.
        for (int i = 0; i < 12; i++) texts.add(post(a, "i4 page post " + i).text);
        MainActivity main = main(me);
        RecyclerView rv = main.findViewById(R.id.rv_recomm);
        // Waits until the last-created post is on screen, then expects the first page to hold
        // exactly 10 items.
        row(rv, texts.get(11));
        assertEquals(10, adapter(rv).getData().size());

        rv.scrollToPosition(adapter(rv).getItemCount() - 1);
        Screens.advance(0);
        // Scrolled to the bottom, a drag upward (negative dy) on the refresh layout must load more
        // items.
        drag(main.findViewById(R.id.refresh), -300);
        Screens.waitFor(() -> adapter(rv).getData().size() > 10);

        String fresh = post(a, "i4 fresh post").text;
        rv.scrollToPosition(0);
        Screens.advance(0);
        // Back at the top, a downward drag refreshes. The newly added post appears and the list is
        // back to 10 items, so refresh replaces the data rather than appending to it.
        drag(main.findViewById(R.id.refresh), 600);
        row(rv, fresh);
        assertEquals(10, adapter(rv).getData().size());
    }

    private static RecyclerView recomm(MainActivity main) {
        return main.findViewById(R.id.rv_recomm);
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void likeAndUnlikePost() {
        Store.User me = user("i4liker"), a = user("i4liked");
        Store.Post p = post(a, "i4 like me");
        MainActivity main = main(me);
        View row = row(recomm(main), p.text);
        click(row, R.id.like_start);
        // Gives the like animation 500 ms before polling the counter.
        Screens.advance(500);
        Screens.waitFor(() -> "1".equals(text(row, R.id.tv_like_num).getText().toString()));
        assertEquals(Collections.singleton(me.id), p.likes);
        click(row, R.id.like_start);
        Screens.advance(500);
        // With no likes left, the counter shows its placeholder label instead of "0".
        Screens.waitFor(() -> "点赞".equals(text(row, R.id.tv_like_num).getText().toString()));
        assertTrue(p.likes.isEmpty());
    }

    @Test
    public void ownPostCannotBeLikedAndOwnAvatarOpensMeTab() {
        Store.User me = user("i4self");
        Store.Post p = post(me, "i4 my own post");
        MainActivity main = main(me);
        View row = row(recomm(main), p.text);
        click(row, R.id.like_start);
        Screens.advance(500);
        // Liking one's own post is refused with this toast, and the store keeps no like.
        assertEquals("此赞有失气质，不被建议啵~", toast());
        assertTrue(p.likes.isEmpty());
        click(row, R.id.iv_user_photo);
        assertTrue(visible(main, "tag_me_fragment") instanceof NewMeFragment);
    }

    @Test
    public void likeCommentFromPreview() {
        Store.User me = user("i4clike"), a = user("i4cauthor");
        Store.Post p = post(a, "i4 commented");
        Store.Comment c = new Store.Comment();
        // Comment built directly in the store with an id of 940000 plus seq, so no request is
        // needed to create it.
        c.id = 940000 + seq;
        c.postId = p.id;
        c.userId = a.id;
        c.text = "i4 first comment";
        p.comments.add(c);
        MainActivity main = main(me);
        // Comments sit in a nested RecyclerView inside the feed row, which row() can search just
        // like the feed.
        RecyclerView comments = row(recomm(main), p.text).findViewById(R.id.rv_comment);
        View comment = row(comments, c.text);
        click(comment, R.id.like_start);
        // Waits on the first nested comment's like flag in the row's data bean, not on the view.
        Screens.waitFor(() -> item(recomm(main), p).getThCommenTwo().get(0).getThLikeStart() == 1);
        assertTrue(c.likes.contains(me.id));
        click(comment, R.id.like_start);
        Screens.waitFor(() -> c.likes.isEmpty());
    }

    private static RecommBean.DataBean.ListBean item(RecyclerView rv, Store.Post p) {
        // Matches by post id with equals. Throws AssertionError when the post is not among the
        // adapter's loaded items.
        for (Object o : adapter(rv).getData()) {
            if (((RecommBean.DataBean.ListBean) o).getThPositiveId().equals(p.id)) return (RecommBean.DataBean.ListBean) o;
        }
        throw new AssertionError("no row for " + p.text);
    }

    private PopupWindow menu(View row) {
        // The three-dot button opens the post menu; popup() then returns that popup.
        click(row, R.id.iv_more);
        return popup();
    }

    @Test
    public void collectFromMenuAndUncollectInCollection() {
        Store.User me = user("i4collector"), a = user("i4collected");
        Store.Post p = post(a, "i4 keep me");
        MainActivity main = main(me);
        View row = row(recomm(main), p.text);
        PopupWindow menu = menu(row);
        assertEquals("收藏", text(menu.getContentView(), R.id.tv_is_collect).getText().toString());
        click(menu.getContentView(), R.id.ll_collect);
        Screens.waitFor(() -> item(recomm(main), p).getThCollectSturt() == 1);
        assertTrue(p.collects.containsKey(me.id));
        // Reopening the menu must show the collected state in the label.
        assertEquals("取消收藏", text(menu(row).getContentView(), R.id.tv_is_collect).getText().toString());

        MyCollectionActivity mine = start(MyCollectionActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.recycler);
        // In the collection screen the delete icon opens a confirm popup, and its ll_is_collect
        // item removes the collection.
        click(row(list, p.text), R.id.iv_delete);
        click(popup().getContentView(), R.id.ll_is_collect);
        Screens.waitFor(() -> p.collects.isEmpty());
    }

    @Test
    public void followAndUnfollowFromPostMenu() {
        Store.User me = user("i4follower"), a = user("i4followed");
        Store.Post p = post(a, "i4 follow me");
        MainActivity main = main(me);
        View row = row(recomm(main), p.text);
        PopupWindow menu = menu(row);
        assertEquals("关注", text(menu.getContentView(), R.id.tv_is_follow).getText().toString());
        click(menu.getContentView(), R.id.ll_follow);
        Screens.waitFor(() -> item(recomm(main), p).getThFollowSturt() == 1);
        assertTrue(st().follows(me.id, a.id));
        // The menu is opened again so its label reflects the new follow state before unfollowing.
        menu = menu(row);
        assertEquals("取消关注", text(menu.getContentView(), R.id.tv_is_follow).getText().toString());
        click(menu.getContentView(), R.id.ll_follow);
        Screens.waitFor(() -> !st().follows(me.id, a.id));
    }

    private static View followTab(MainActivity main) {
        // The home fragment holds the follow feed as a child fragment. Its view is null if that
        // child has not been created yet.
        click(main.getWindow().getDecorView(), R.id.ll_home_follow);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tag_home_fragment");
        return home.getChildFragmentManager().findFragmentByTag("tag_follow_fragment").getView();
    }

    @Test
    public void followingFeedSuggestsUntilFollowingThenShowsFollowedPosts() {
        Store.User me = user("i4lonely"), frozen = user("i4frozen"), a = user("i4star");
        // freeze = 1 marks the author whose follow button must show LockOkDialog instead of
        // following.
        frozen.freeze = 1;
        Store.Post locked = post(frozen, "i4 frozen post"), p = post(a, "i4 star post");
        MainActivity main = main(me);
        RecyclerView rv = followTab(main).findViewById(R.id.rv_recomm);
        row(rv, p.text);
        // While the user follows no one, the follow tab shows suggestions under this heading.
        assertTrue(Screens.texts(rv).contains("看看这些有趣的动态"));

        click(row(rv, locked.text), R.id.tv_follow);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LockOkDialog);
        assertFalse(st().follows(me.id, frozen.id));

        click(row(rv, p.text), R.id.tv_follow);
        Screens.waitFor(() -> st().follows(me.id, a.id));
        // After the first follow, the heading goes away and only followed authors' posts remain,
        // so the frozen post disappears.
        Screens.waitFor(() -> !Screens.texts(rv).contains("看看这些有趣的动态"));
        row(rv, p.text);
        assertFalse(Screens.texts(rv).contains(locked.text));
    }

    @Test
    public void shareToWechatAndCopyLink() {
        Store.User me = user("i4sharer"), a = user("i4shared");
        Store.Post p = post(a, "i4 share me");
        MainActivity main = main(me);
        View row = row(recomm(main), p.text);
        click(row, R.id.iv_share);
        RecyclerView targets = popup().getContentView().findViewById(R.id.rv_share);
        // Picking the first share target must end in the success toast.
        row(targets, "微信").performClick();
        Screens.waitFor(() -> "分享成功".equals(toast()));

        click(row, R.id.iv_share);
        targets = popup().getContentView().findViewById(R.id.rv_share);
        // The copy-link target is further down the share list. Scrolling to position 6 attaches it
        // so row() can find it.
        targets.scrollToPosition(6);
        Screens.advance(0);
        row(targets, "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end in the share path carrying this post's id.
        assertTrue(clipboard.getText().toString().endsWith("/account/share?thPositiveId=" + p.id));
    }

    private void grantStorageAndCamera() {
        // Granted before the screen starts, so no permission prompt interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void previewImageFullScreenAndSaveIt() {
        Store.User me = user("i4viewer"), a = user("i4painter");
        String url = picture(0xFFCC3300);
        Store.Post p = post(a, "i4 picture post", url);
        grantStorageAndCamera();
        MainActivity main = main(me);
        click(row(recomm(main), p.text), R.id.iv_one_photo);
        // Robolectric records the started intent without launching it, so the preview is started
        // by hand with the same intent.
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewActivity viewer = start(ImagePreviewActivity.class, preview);
        // The first ImageView inside the ViewPager is the page shown.
        ImageView image = find(find(viewer.findViewById(android.R.id.content), ViewPager.class), ImageView.class);
        Screens.waitFor(() -> image.getDrawable() != null);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The gallery entry ImageSaveUtil inserts is the test's first (id 1).
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        // A long press opens the save popup; saving must write exactly the stored file's bytes
        // into the registered stream.
        image.performLongClick();
        click(popup().getContentView(), R.id.ll_save);
        Screens.waitFor(() -> "保存成功".equals(toast()));
        assertArrayEquals(st().file(url.substring(url.lastIndexOf('/') + 1)), saved.toByteArray());
    }

    private ReportActivity openReport(Store.Post p) {
        // Each call signs in a fresh reporter, so the reported post never belongs to the reader.
        MainActivity main = main(user("i4reporter"));
        click(menu(row(recomm(main), p.text)).getContentView(), R.id.ll_report);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        return start(ReportActivity.class, intent);
    }

    /** A picture on the device. */
    private Uri photo(int color) throws Exception {
        // Writes a real PNG to the cache directory and returns a file Uri, as a picker result
        // would carry.
        File f = new File(app.getCacheDir(), "i4_report_" + (++seq) + ".png");
        Files.write(f.toPath(), png(color));
        return Uri.fromFile(f);
    }

    @Test
    public void reportPostWithReasonTextAndPhotos() throws Exception {
        Store.Post p = post(user("i4reported"), "i4 report me");
        grantStorageAndCamera();
        ReportActivity report = openReport(p);
        View screen = report.getWindow().getDecorView();
        click(screen, R.id.cb_report_advert);
        ((TextView) report.findViewById(R.id.et_report)).setText("i4 spam link");
        GridView grid = report.findViewById(R.id.gridView_publish_trends_photo);
        // The grid's first cell opens the photo popup, and ll_photo starts the picker for a
        // result.
        click(grid.getChildAt(0), R.id.iv_photo);
        click(popup().getContentView(), R.id.ll_photo);
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        // The picker must be limited to nine pictures.
        assertEquals(9, pick.intent.getIntExtra(PictureSelectorActivity.EXTRA_MAX, 0));
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(photo(0xFF00AA00), photo(0xFF0000AA)));
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, picked));
        Screens.advance(0);
        // Two picked photos make three grid cells.
        assertEquals(3, grid.getAdapter().getCount());

        int before = st().reports.size();
        click(screen, R.id.tv_report_submit);
        Screens.waitFor(report::isFinishing);
        // The new report is the first one added after the count taken before submitting.
        Store.Report r = st().reports.get(before);
        assertEquals(p.id, r.thId);
        assertEquals("0", r.reportType);
        assertEquals("i4 spam link", r.desc);
        // Each reason is sent as "1" when ticked and "0" when not.
        assertEquals("1", r.reasons.get("thAdvertisement"));
        assertEquals("0", r.reasons.get("thPorn"));
        assertEquals(2, r.files.size());
        // Both photos must have been uploaded and stored under the names in their URLs.
        for (String url : r.files) assertNotNull(st().file(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void reportWithoutReasonOrWithAFailedUploadIsNotSent() {
        Store.Post p = post(user("i4unreported"), "i4 do not report");
        grantStorageAndCamera();
        ReportActivity report = openReport(p);
        int before = st().reports.size();
        ((TextView) report.findViewById(R.id.et_report)).setText("i4 no reason ticked");
        click(report.getWindow().getDecorView(), R.id.tv_report_submit);
        // Submitting with text but no reason ticked is refused with a toast, the screen stays open
        // and no report is stored.
        assertEquals("没有选择举报原因", toast());
        assertFalse(report.isFinishing());
        assertEquals(before, st().reports.size());

        click(report.getWindow().getDecorView(), R.id.cb_report_other);
        click(((GridView) report.findViewById(R.id.gridView_publish_trends_photo)).getChildAt(0), R.id.iv_photo);
        click(popup().getContentView(), R.id.ll_photo);
        // The picked Uri points to a file that was never written, so its upload must fail.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION,
                        new ArrayList<>(Arrays.asList(Uri.fromFile(new File(app.getCacheDir(), "i4_gone.png"))))));
        click(report.getWindow().getDecorView(), R.id.tv_report_submit);
        // The failed upload shows this toast and again stores no report.
        Screens.waitFor(() -> "文件不存在".equals(toast()));
        assertFalse(report.isFinishing());
        assertEquals(before, st().reports.size());
    }

    @Test
    public void updateCheckDownloadsTheNewVersionForTheInstaller() {
        byte[] apk = "i4 apk bytes".getBytes();
        String url = server().baseUrl() + "/files/" + st().putFile("i4_yuetan.apk", apk);
        // Version, download URL, release notes and update type. Type 1 is the case declining only
        // dismisses; type 2 closes the app.
        st().setUpdate("9.9.9", url, "i4 new version notes", 1);
        grantStorageAndCamera();
        // Lets the app request package installs, so the download can go on to the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        main(user("i4updater"));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpDateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.advance(0);
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("i4 new version notes"));
        click(dialog.getWindow().getDecorView(), R.id.positive);
        // getNextStartedActivity takes each intent off the queue as it reads it. Polling therefore
        // skips unrelated launches until the package-archive view intent shows up.
        Screens.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && "application/vnd.android.package-archive".equals(next.getType());
        });
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedUpdateDismissesButRefusedForcedUpdateClosesTheApp() {
        st().setUpdate("9.9.9", server().baseUrl() + "/files/none.apk", "i4 optional", 1);
        MainActivity main = main(user("i4declines"));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpDateDialog);
        // Declining the optional update keeps the activity running, and the first-run explainer
        // appears next.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.negtive);
        assertFalse(main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExplainDialog);

        st().setUpdate("9.9.9", server().baseUrl() + "/files/none.apk", "i4 forced", 2);
        MainActivity forced = main(user("i4forced"));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpDateDialog);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.negtive);
        // Declining the forced update must finish the activity.
        assertTrue(forced.isFinishing());
    }

    @Test
    public void explainDialogOnFirstRunOnly() {
        main(user("i4newbie")); // the server holds the current release by default: no update to offer
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExplainDialog);
        Dialog explain = ShadowDialog.getLatestDialog();
        // The first-run flag is stored in preferences once the explainer is shown.
        assertEquals("1", PreferencesUtils.getSharePreStr(app, "explain_dialog"));
        click(explain.getWindow().getDecorView(), R.id.iv_close);
        assertFalse(explain.isShowing());

        // Clears the record of shown dialogs, so the null check below only sees dialogs opened by
        // the second MainActivity.
        ShadowDialog.reset();
        Store.Post p = post(user("i4poster"), "i4 after the explainer");
        row(recomm(main(user("i4regular"))), p.text);
        long settle = System.currentTimeMillis() + 500; // lets the update check answer too
        // Waits half a second of wall-clock time after the feed row appears. No explainer or
        // update dialog may show, since the flag is already set.
        Screens.waitFor(() -> System.currentTimeMillis() > settle);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
