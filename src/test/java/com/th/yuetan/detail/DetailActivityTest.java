/*
 * Exercises the post detail screen, opened by post id or from the main feed, against the test
 * server's Store. The tests cover how the post, its tags and its comment tree are shown, and the
 * calls that add, like, delete, copy and report comments, follow authors, and refuse frozen or
 * blocked users. Checks that depend on the network go through settle, which also waits until
 * OkHttp's dispatcher has no running or queued call, so Store assertions see finished requests.
 * Taps go through click, which idles the main looper after each one. Comment rows sit one adapter
 * position below their index because position 0 is the post header.
 */
package com.th.yuetan.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Store;

import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.adapter.DetailAdapter;
import com.th.yuetan.adapter.RecommAdapter;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.LockOkDialog;
import com.th.yuetan.view.TextColorDialog;

import java.util.Arrays;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The post detail with its comments, replies, likes, deleting, copying, reporting and following. */
public class DetailActivityTest extends AppTest {
    /**
     * Shared by every test in the class and only incremented: the fifth user created gets
     * 13905000005.
     */
    private static int phones;

    private Store st() {
        return server().store();
    }

    /**
     * No nickname is set here; assertions use whatever nickname the Store assigned.
     */
    private Store.User user() {
        return st().createUser(String.format("1390500%04d", ++phones));
    }

    /**
     * Creates a user and writes its id and login type to shared preferences before the detail
     * screen is built.
     */
    private Store.User signIn() {
        Store.User me = user();
        PreferencesUtils.putSharePre(app, "userId", me.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        return me;
    }

    /** Opens the post's detail and waits until the post and its comments are shown. */
    private DetailActivity open(Store.Post p) {
        return open(new Intent(app, DetailActivity.class).putExtra("thPositiveId", p.id));
    }

    private DetailActivity open(Intent intent) {
        // The list's adapter being set is the sign used here that the load has finished.
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler);
        settle(() -> rv.getAdapter() != null);
        return a;
    }

    /** Waits for the condition and for every HTTP call (and its answer) to be done. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        Dispatcher d = HttpManager.getClient().dispatcher();
        // Both parts are checked in the same poll, so the condition must hold at a moment when
        // OkHttp has no running or queued call; a request still in flight keeps this waiting.
        Screens.waitFor(() -> condition.getAsBoolean() && d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    private static DetailAdapter comments(DetailActivity a) {
        // The adapter's data holds only the comments; the post is shown in its header row.
        return (DetailAdapter) ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter();
    }

    /** The row of the comment at this position (laid out on demand). */
    private static View row(RecyclerView rv, int position) {
        // A view holder exists only for laid-out positions, so the list scrolls first and
        // findViewHolderForAdapterPosition stays null until that scroll is laid out.
        rv.scrollToPosition(position);
        Screens.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View comment(DetailActivity a, int index) {
        // Position 0 is the post header, so comment index 0 is adapter position 1.
        return row(a.findViewById(R.id.recycler), index + 1);
    }

    private static View reply(View comment, int index) {
        // Replies sit in the comment row's own list, which has no header, so the index is used as
        // is.
        return row(comment.findViewById(R.id.rv_reply), index);
    }

    private static <T extends View> T header(DetailActivity a, int id) {
        return row(a.findViewById(R.id.recycler), 0).findViewById(id);
    }

    private static void submit(DetailActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        click(a.findViewById(R.id.tv_submit));
    }

    /** A tap; idles the looper so ButterKnife's debounce lets the next tap through. */
    private static void click(View v) {
        // performClick is true only when a listener handles the tap, so a button without a handler
        // fails the test.
        assertTrue(v.performClick());
        Screens.advance(0);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        // The down event at (1, 1) and the later up event share one downTime, so the view sees
        // them as one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing 100 ms past the platform's long-press timeout fires the long press before the
        // finger lifts.
        Screens.advance(ViewConfiguration.getLongPressTimeout() + 100);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets anything the up event posted run, so a click started on release would show in the
        // caller's checks.
        Screens.advance(0);
    }

    private View popup() {
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    private Intent nextStarted() {
        // Returns null when no activity was started, and removes the intent it returns.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openingPostShowsItAndCountsRead() {
        signIn();
        Store.User author = user();
        Store.Post p = st().addPost(author.id, "夜里的月亮很圆", null, Arrays.asList("月亮"));
        DetailActivity a = open(p);
        String shown = Screens.texts(a.getWindow().getDecorView());
        // The tag is shown with a leading #.
        assertTrue(shown, shown.contains("夜里的月亮很圆") && shown.contains(author.nickname) && shown.contains("#月亮"));
        // Opening the detail counts one read on the server.
        assertEquals(1, p.reads);
        RecyclerView tags = header(a, R.id.rv_tag);
        // The first tag chip leads to TagActivity, and the avatar leads to the author's homepage
        // with the author's id.
        click(row(tags, 0).findViewById(R.id.tv_tag));
        assertEquals(TagActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(header(a, R.id.iv_user_photo));
        Intent profile = nextStarted();
        assertEquals(PersonalHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author.id, profile.getStringExtra("id"));
    }

    @Test
    public void listsCommentsWithNestedReplies() {
        signIn();
        Store.User author = user(), other = user();
        Store.Post p = st().addPost(author.id, "post", null, null);
        Store.Comment c = st().addComment(p, other.id, "第一条评论");
        // The first reply has depth 2 and answers the comment; the second has depth 3 and answers
        // that reply's author.
        st().addReply(c, author.id, other.id, 2, "谢谢");
        st().addReply(c, other.id, author.id, 3, "不客气");
        DetailActivity a = open(p);
        assertEquals(1, comments(a).getData().size());
        View row = comment(a, 0);
        // The comment text is followed by a space and the comment's time.
        assertEquals("第一条评论 " + comments(a).getData().get(0).getThCommentTime(), ((TextView) row.findViewById(R.id.tv_hot_comment_content_one)).getText().toString());
        assertEquals("谢谢", ((TextView) reply(row, 0).findViewById(R.id.tv_reply_content)).getText().toString());
        // Only the depth-3 reply gets the prefix with its target's nickname; the depth-2 reply
        // shows its text alone.
        assertEquals("回复 " + author.nickname + ": 不客气",
                ((TextView) reply(row, 1).findViewById(R.id.tv_reply_content)).getText().toString());
        assertEquals("1", ((TextView) header(a, R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void commentCountIsThePostsTotalNotOnePage() {
        signIn();
        Store.Post p = st().addPost(user().id, "post", null, null);
        // Twelve comments against a first page of ten.
        for (int i = 0; i < 12; i++) {
            st().addComment(p, user().id, "评论" + i);
        }
        DetailActivity a = open(p);
        settle(() -> comments(a).getData().size() == 10);
        // The header shows the total of 12 even though only 10 comments are loaded.
        assertEquals("12", ((TextView) header(a, R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void commentWithEmojiCountsOnDetailAndServer() {
        Store.User me = signIn();
        Store.Post p = st().addPost(user().id, "post", null, null);
        DetailActivity a = open(p);
        EditText et = a.findViewById(R.id.et_content);
        et.setText("好看");
        // The cursor goes at the end of the two characters, where the chosen face is inserted.
        et.setSelection(2);
        click(a.findViewById(R.id.iv_emoji));
        // Gives the emoji popup 300 ms to show before its pager is read.
        Screens.advance(300);
        ViewPager faces = popup().findViewById(R.id.viewPager);
        // The first face on the first page; the submitted text then ends with that face's
        // bracketed code.
        click(row((RecyclerView) faces.getChildAt(0), 0));
        click(a.findViewById(R.id.tv_submit));
        settle(() -> p.comments.size() == 1 && comments(a).getData().size() == 1);
        assertEquals("好看[微笑]", p.comments.get(0).text);
        assertEquals(me.id, p.comments.get(0).userId);
        TextView count = header(a, R.id.tv_comment_num);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void repliesToCommentAndToReply() {
        Store.User me = signIn();
        Store.User other = user(), third = user();
        Store.Post p = st().addPost(other.id, "post", null, null);
        Store.Comment c = st().addComment(p, other.id, "评论");
        st().addReply(c, third.id, other.id, 2, "楼中楼");
        DetailActivity a = open(p);
        // Tapping a comment targets it, so the reply gets depth 2 and the comment's author as
        // recipient.
        click(comment(a, 0).findViewById(R.id.rl_comment_root));
        submit(a, "回复评论");
        settle(() -> c.replies.size() == 2);
        // Tapping a reply targets that reply: the new reply gets depth 3 and the reply's author,
        // not the comment's, as recipient.
        click(reply(comment(a, 0), 0).findViewById(R.id.ll_root));
        submit(a, "回复回复");
        settle(() -> c.replies.size() == 3 && comments(a).getData().get(0).getCommentReplyList().size() == 3);
        // The Store appends replies, so indexes 1 and 2 are the two sent here after the seeded
        // one.
        Store.Reply toComment = c.replies.get(1), toReply = c.replies.get(2);
        assertEquals(Arrays.asList(me.id, other.id, 2, "回复评论"), Arrays.asList(toComment.userId, toComment.toUserId, toComment.deep, toComment.text));
        assertEquals(Arrays.asList(me.id, third.id, 3, "回复回复"), Arrays.asList(toReply.userId, toReply.toUserId, toReply.deep, toReply.text));
        assertEquals("回复 " + third.nickname + ": 回复回复",
                ((TextView) reply(comment(a, 0), 2).findViewById(R.id.tv_reply_content)).getText().toString());
    }

    @Test
    public void likesCommentAndReply() {
        Store.User me = signIn();
        Store.User other = user();
        Store.Post p = st().addPost(other.id, "post", null, null);
        Store.Comment c = st().addComment(p, other.id, "评论");
        Store.Reply r = st().addReply(c, other.id, other.id, 2, "回复");
        DetailActivity a = open(p);
        View row = comment(a, 0);
        click(row.findViewById(R.id.like_start));
        // Waits 500 ms after the tap before the like is expected on the server.
        Screens.advance(500);
        settle(() -> c.likes.contains(me.id));
        // The same row view, held from before the tap, now shows a count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_hot_comment_like_num_one)).getText().toString());
        View replyRow = reply(row, 0);
        click(replyRow.findViewById(R.id.like_start));
        Screens.advance(500);
        settle(() -> r.likes.contains(me.id));
        assertEquals("1", ((TextView) replyRow.findViewById(R.id.tv_hot_comment_like_num_one)).getText().toString());
    }

    @Test
    public void deletesOwnCommentAndReplyButNotOthers() {
        Store.User me = signIn();
        Store.User other = user();
        Store.Post p = st().addPost(other.id, "post", null, null);
        // Comments are shown newest first, so mine is comment 0, and theirs, with both replies, is
        // comment 1.
        Store.Comment theirs = st().addComment(p, other.id, "别人的评论");
        Store.Comment mine = st().addComment(p, me.id, "我的评论");
        Store.Reply myReply = st().addReply(theirs, me.id, other.id, 2, "我的回复");
        st().addReply(theirs, other.id, me.id, 3, "别人的回复");
        DetailActivity a = open(p);
        // The popup for someone else's comment hides delete.
        comment(a, 1).findViewById(R.id.rl_comment_root).performLongClick();
        assertEquals(View.GONE, popup().findViewById(R.id.tv_delete).getVisibility());
        View myReplyRow = reply(comment(a, 1), 0).findViewById(R.id.ll_root);
        CharSequence hint = ((EditText) a.findViewById(R.id.et_content)).getHint();
        // A real press and release rather than performLongClick, so the effect of lifting the
        // finger is tested too.
        longPress(reply(comment(a, 1), 1).findViewById(R.id.ll_root));
        assertEquals(View.GONE, popup().findViewById(R.id.tv_delete).getVisibility());
        assertEquals(hint, ((EditText) a.findViewById(R.id.et_content)).getHint()); // lifting the finger starts no reply
        myReplyRow.performLongClick();
        click(popup().findViewById(R.id.tv_delete));
        settle(() -> !theirs.replies.contains(myReply));
        // Only the other user's reply remains.
        assertEquals(1, theirs.replies.size());
        comment(a, 0).findViewById(R.id.rl_comment_root).performLongClick();
        click(popup().findViewById(R.id.tv_delete));
        settle(() -> !p.comments.contains(mine));
        // The Store keeps only their comment, and the on-screen list shrinks to one as well.
        assertEquals(Arrays.asList(theirs), p.comments);
        assertEquals(1, comments(a).getData().size());
    }

    @Test
    public void copiesAndReportsComment() {
        Store.User me = signIn();
        Store.User other = user();
        Store.Post p = st().addPost(other.id, "post", null, null);
        Store.Comment c = st().addComment(p, other.id, "要复制的评论");
        DetailActivity a = open(p);
        View row = comment(a, 0).findViewById(R.id.tv_hot_comment_content_one);
        // A long press on the comment text opens the popup with copy and report.
        row.performLongClick();
        click(popup().findViewById(R.id.tv_copy));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the comment text on the clipboard.
        assertEquals("要复制的评论", clip.getText().toString());
        // A second after copying, the row is still on screen.
        Screens.advance(1000);
        assertTrue(row.isShown());
        row.performLongClick();
        click(popup().findViewById(R.id.tv_report));
        Intent report = nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // A comment is reported with type 5.
        assertEquals(5, report.getIntExtra("reportType", -1));
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        // Picks one reason checkbox and submits; settle then waits for the report screen to finish
        // with no call left.
        click(r.findViewById(R.id.cb_report_advert));
        click(r.findViewById(R.id.tv_report_submit));
        settle(() -> r.isFinishing());
        Store.Report stored = st().reports.get(st().reports.size() - 1);
        // The stored report holds the reporter, the comment id as a string, and type "5".
        assertEquals(Arrays.asList(me.id, String.valueOf(c.id), "5"), Arrays.asList(stored.userId, stored.thId, stored.reportType));
    }

    @Test
    public void followsAndUnfollowsAuthorWithConfirm() {
        Store.User me = signIn();
        Store.User author = user();
        DetailActivity a = open(st().addPost(author.id, "post", null, null));
        TextView follow = header(a, R.id.tv_header_follow);
        click(follow);
        settle(() -> st().follows(me.id, author.id));
        assertEquals("已关注", follow.getText().toString());
        // A second tap only opens a confirmation dialog; the follow stays until the dialog's
        // positive button is pressed.
        click(follow);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof TextColorDialog && confirm.isShowing());
        assertTrue(st().follows(me.id, author.id));
        click(confirm.findViewById(R.id.positive));
        settle(() -> !st().follows(me.id, author.id));
        assertEquals("关注", follow.getText().toString());
    }

    @Test
    public void frozenUserCannotComment() {
        Store.User me = signIn();
        // Freezes the viewer in the Store before the screen loads.
        st().setFreeze(me.id, 1);
        Store.Post p = st().addPost(user().id, "post", null, null);
        DetailActivity a = open(p);
        submit(a, "被冻结");
        // The submit shows LockOkDialog; settle(() -> true) then waits out any HTTP call, so the
        // empty comment list is final.
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof LockOkDialog && lock.isShowing());
        settle(() -> true);
        assertTrue(p.comments.isEmpty());
    }

    @Test
    public void commentFromFeedCountsOnFeedAndPreviewOpensReply() {
        Store.User me = signIn();
        Store.User other = user();
        Store.Post p = st().addPost(other.id, "feed post", null, null);
        st().addComment(p, other.id, "first");
        RecyclerView feed = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_recomm);
        // Waits for more than one item in the feed adapter before searching it for the post.
        settle(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        RecommAdapter posts = (RecommAdapter) feed.getAdapter();
        // Adapter positions count the header rows while getItem indexes the data alone, so the
        // loop walks positions and subtracts the header count.
        int at = posts.getHeaderLayoutCount();
        while (!posts.getItem(at - posts.getHeaderLayoutCount()).getThPositiveId().equals(p.id)) at++;
        View item = row(feed, at);
        click(item);
        DetailActivity a = open(nextStarted());
        submit(a, "second");
        settle(() -> p.comments.size() == 2);
        // The feed item held from before shows the new count of 2 after the comment made in the
        // detail.
        assertEquals("2", ((TextView) item.findViewById(R.id.tv_comment_num)).getText().toString());
        // a comment previewed in the feed opens the detail ready to reply to it
        click(row(item.findViewById(R.id.rv_comment), 0).findViewById(R.id.rl_root));
        a = open(nextStarted());
        // The hint names the previewed comment's author, and the next submit becomes a reply to
        // that comment.
        assertEquals("回复:" + other.nickname, ((EditText) a.findViewById(R.id.et_content)).getHint().toString());
        submit(a, "reply from feed");
        Store.Comment first = p.comments.get(0);
        settle(() -> first.replies.size() == 1);
        Store.Reply r = first.replies.get(0);
        // The reply sent from the feed has depth 2 and is addressed to the comment's author.
        assertEquals(Arrays.asList(me.id, other.id, 2), Arrays.asList(r.userId, r.toUserId, r.deep));
    }

    @Test
    public void blankCommentAndFrozenAuthorFollowAreRefused() {
        Store.User me = signIn();
        Store.User author = user();
        st().setFreeze(author.id, 1);
        Store.Post p = st().addPost(author.id, "post", null, null);
        DetailActivity a = open(p);
        // Spaces alone count as blank and bring up the toast.
        submit(a, "   ");
        assertEquals("怎么也得说两个字吧~~~", ShadowToast.getTextOfLatestToast());
        // Following a frozen author shows LockOkDialog and adds no follow.
        click(header(a, R.id.tv_header_follow));
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof LockOkDialog && lock.isShowing());
        settle(() -> true);
        assertTrue(p.comments.isEmpty());
        assertFalse(st().follows(me.id, author.id));
    }

    @Test
    public void blockedViewerCannotOpenPost() {
        Store.User me = signIn();
        Store.User author = user();
        // The author blocks the viewer before posting.
        st().block(author.id, me.id);
        Store.Post p = st().addPost(author.id, "private", null, null);
        Intent intent = new Intent(app, DetailActivity.class).putExtra("thPositiveId", p.id);
        // Built directly rather than through open, whose wait needs the comment adapter; settle
        // here waits for the read count instead.
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The read is counted even though the viewer may not see the post.
        settle(() -> p.reads == 1);
        assertEquals("由于对方的隐私设置，你无法查看该动态", ShadowToast.getTextOfLatestToast());
        // The post text never reaches the screen.
        assertFalse(Screens.texts(a.getWindow().getDecorView()).contains("private"));
    }
}
