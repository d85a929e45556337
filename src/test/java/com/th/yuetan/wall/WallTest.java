/*
 * Robolectric tests for the voice wall in the home tab and in its own activities: the detail popup
 * with comments, the author's wall, my wall, the interaction list, the older text wall and the
 * vote page, all run against the test server's Store. Voice messages are seeded with a stored clip
 * whose URL is registered with ShadowMediaPlayer as 5000 ms long, so playback can run and end.
 * Each click is followed by Screens.advance(0), and tests advance by larger amounts where timed
 * work such as the 500 ms like delay or the closing note must run. row() waits for the adapter,
 * scrolls and waits for the holder. popup() reads the newest showing PopupWindow, so popups opened
 * in sequence are read in order.
 */
package com.th.yuetan.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.MessageWallActivity;
import com.th.yuetan.activity.MsgInteractActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.VoteActivity;
import com.th.yuetan.activity.YueDaoActivity;
import com.th.yuetan.activity.YueDaoInfoActivity;
import com.th.yuetan.fragment.NewYueDaoFragment;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.LineWaveVoiceMoreView;
import com.th.yuetan.view.vote.VoteSubView;
import com.th.yuetan.view.vote.VoteView;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The voice message wall (tab and activity), its details, my wall, interactions, the old text wall and the vote page. */
public class WallTest extends AppTest {
    /**
     * Shared by user() for phone numbers and by voiceMsg for clip file names, so both draw from
     * one rising static counter. Phone suffixes therefore skip the values used by files.
     */
    private static int phones;

    private Store st() {
        return server().store();
    }

    /**
     * Creates a server-side user without signing in, for authors, likers and commenters.
     */
    private Store.User user() {
        Store.User u = st().createUser(String.format("1391100%04d", ++phones));
        u.sex = 1;
        return u;
    }

    private Store.User signIn() {
        Store.User me = user();
        PreferencesUtils.putSharePre(app, "userId", me.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        // Besides the account, sets the "first" preference to true before any screen is built.
        PreferencesUtils.putSharePre(app, "first", true);
        return me;
    }

    /** A voice message of this user whose clip the (shadow) media player can play for 5 s. */
    private Store.WallMsg voiceMsg(Store.User u, String text) {
        // Each clip gets a new name, for example i11_5.mp3, holding three bytes. Only the URL
        // matters to the shadow player.
        String name = st().putFile("i11_" + (++phones) + ".mp3", new byte[]{1, 2, 3});
        String url = server().baseUrl() + "/files/" + name;
        // The MediaInfo sets a 5000 ms duration with no preparation delay. A play started on this
        // URL ends once 5000 ms are advanced.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return st().addWallMsg(u.id, text, url, "5");
    }

    /** Waits for the condition and for every HTTP call (and its answer) to be done. */
    private static void settle(BooleanSupplier condition) {
        Dispatcher d = HttpManager.getClient().dispatcher();
        Screens.waitFor(() -> condition.getAsBoolean() && d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    private static View row(RecyclerView rv, int position) {
        // Waits until the adapter holds the position. Position 1, for example, needs at least two
        // items.
        settle(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // Scrolling makes the RecyclerView lay out a holder for the position. Without it, an
        // off-screen position has no holder to return.
        rv.scrollToPosition(position);
        Screens.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        // Unlike a looper idle, this goes through Screens, so work posted for later runs only when
        // a test advances further.
        Screens.advance(0);
    }

    private View popup() {
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        // Fails when the latest popup was already closed, which keeps a test from reading a stale
        // window.
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    /** The note is closed one second after it shows, and its slide out ends. */
    private static void closesAfterASecond(PopupWindow note) {
        // 1500 ms covers the one second the note stays up plus its slide-out animation.
        Screens.advance(1500);
        assertFalse(note.isShowing());
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The wall tab of the home screen. */
    private View wallTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second tab hosts the wall fragment. The fragment's view is found by type among the
        // activity's fragments.
        click(a.findViewById(R.id.ll_main_tab_2));
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof NewYueDaoFragment) return f.getView();
        // No wall fragment after the tab click fails the test.
        throw new AssertionError("no wall tab");
    }

    @Test
    public void wallTabShowsOthersVoiceMessageAndPlaysIt() {
        signIn();
        Store.User author = user();
        voiceMsg(author, "i11 月光很好");
        View tab = wallTab();
        View row = row(tab.findViewById(R.id.recycler), 0);
        assertEquals("i11 月光很好", text(row, R.id.tv_content));
        // The row shows the author's server nickname next to the message text.
        assertEquals(author.nickname, text(row, R.id.name));
        LineWaveVoiceMoreView wave = row.findViewById(R.id.horvoiceview);
        click(row.findViewById(R.id.rl_voice));
        // The wave animates while the clip plays and stops once the 5000 ms clip duration has
        // passed.
        assertTrue(wave.isRunning());
        Screens.advance(5000);
        assertFalse(wave.isRunning());
    }

    @Test
    public void likeInWallFollowsServerCount() {
        Store.User me = signIn(), other = user();
        Store.WallMsg m = voiceMsg(user(), "i11 点同感");
        // A like from another user is seeded, so the first count reads 1.
        m.likes.add(other.id);
        RecyclerView rv = wallTab().findViewById(R.id.recycler);
        assertEquals("1", text(row(rv, 0), R.id.tv_like_num));
        View like = row(rv, 0).findViewById(R.id.like_start);
        for (int i = 0; i < 3; i++) assertTrue(like.performClick()); // a burst of taps: one request after 500 ms
        Screens.advance(500);
        settle(() -> true);
        // The tap burst adds the signed-in user once, and the count becomes 2.
        assertTrue(m.likes.contains(me.id));
        assertEquals("2", text(row(rv, 0), R.id.tv_like_num));
        // One more tap after the delay removes the like again. Both the server list and the count
        // drop back.
        assertTrue(like.performClick());
        Screens.advance(500);
        settle(() -> true);
        assertFalse(m.likes.contains(me.id));
        assertEquals("1", text(row(rv, 0), R.id.tv_like_num));
    }

    @Test
    public void detailShowsCommentsTakesCommentAndReports() {
        Store.User me = signIn(), other = user();
        Store.WallMsg m = voiceMsg(user(), "i11 详情");
        // The comment has no reply target (null), so it is a top-level comment on the message.
        st().addWallComment(m, other.id, null, "i11 第一条评论");
        RecyclerView rv = wallTab().findViewById(R.id.recycler);
        click(row(rv, 0).findViewById(R.id.rl_root));
        View pop = popup();
        RecyclerView comments = pop.findViewById(R.id.recycler);
        // Position 0 of the detail list is the message itself, with its comment count. Comments
        // start at position 1.
        View head = row(comments, 0);
        assertEquals("i11 详情", text(head, R.id.tv_content));
        assertEquals("1", text(head, R.id.tv_comment_num));
        assertEquals("i11 第一条评论", text(row(comments, 1), R.id.tv_content));
        click(pop.findViewById(R.id.tv_content));
        View edit = popup();
        ((EditText) edit.findViewById(R.id.et_content)).setText("i11 我来评论");
        click(edit.findViewById(R.id.tv_send));
        settle(() -> m.comments.size() == 2);
        assertEquals(me.id, m.comments.get(1).userId);
        assertEquals("i11 我来评论", m.comments.get(1).text);
        // The header's comment count is updated from 1 to 2 without reopening the detail.
        assertEquals("2", text(head, R.id.tv_comment_num));
        assertTrue(Screens.texts(popup()).contains("评论成功"));
        closesAfterASecond(shadowOf(app).getLatestPopupWindow());
        assertEquals("i11 我来评论", text(row(comments, 1), R.id.tv_content));
        click(pop.findViewById(R.id.tv_content)); // a draft left in the box is sent with 发送
        ((EditText) popup().findViewById(R.id.et_content)).setText("i11 草稿再发");
        // Closing the input popup keeps the typed text, and the detail's submit button sends it.
        shadowOf(app).getLatestPopupWindow().dismiss();
        click(pop.findViewById(R.id.tv_submit));
        settle(() -> m.comments.size() == 3);
        assertEquals("i11 草稿再发", m.comments.get(2).text);
        click(pop.findViewById(R.id.iv_report));
        Intent report = nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // Reporting from a wall detail passes report type 1.
        assertEquals(1, report.getIntExtra("reportType", -1));
    }

    @Test
    public void authorCardOnTheWallPage() {
        signIn();
        Store.User author = user();
        voiceMsg(author, "i11 一");
        Store.WallMsg m = voiceMsg(author, "i11 二");
        m.likes.add(user().id);
        // The wall entry on the tab starts YueDaoActivity. The test builds it from that intent.
        click(wallTab().findViewById(R.id.rl_liuyq));
        Intent wall = nextStarted();
        assertEquals(YueDaoActivity.class.getName(), wall.getComponent().getClassName());
        YueDaoActivity a = Robolectric.buildActivity(YueDaoActivity.class, wall).setup().get();
        click(row(a.findViewById(R.id.recycler), 0).findViewById(R.id.avatar));
        settle(() -> a.findViewById(R.id.rl_card_pop).getVisibility() == View.VISIBLE);
        assertEquals(author.nickname, text(a.findViewById(R.id.rl_card_pop), R.id.tv_pop_name));
        // The card sums the author's totals: one like across both messages and two posts.
        assertEquals("1", text(a.findViewById(R.id.rl_card_pop), R.id.tv_pop_like_num));
        assertEquals("2", text(a.findViewById(R.id.rl_card_pop), R.id.tv_pop_pub_num));
    }

    @Test
    public void myWallShowsTotalsAndDeletesAMessage() {
        Store.User me = signIn();
        // A text-only message has an empty URL and duration, and is created before the voice one.
        st().addWallMsg(me.id, "i11 我的一", "", "");
        Store.WallMsg second = voiceMsg(me, "i11 我的二");
        second.likes.add(user().id);
        YueDaoInfoActivity a = Robolectric.buildActivity(YueDaoInfoActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler);
        settle(() -> rv.getAdapter().getItemCount() == 2);
        // The newer voice message is listed first.
        assertEquals("i11 我的二", text(row(rv, 0), R.id.tv_content));
        View top = a.getWindow().getDecorView();
        // The totals sit outside the list, so they are read from the whole window.
        assertEquals("1", text(top, R.id.tv_like_num));
        assertEquals("2", text(top, R.id.tv_pub_num));
        click(row(rv, 0).findViewById(R.id.ll_delete));
        settle(() -> rv.getAdapter().getItemCount() == 1);
        assertFalse(st().wall.contains(second));
        assertEquals("i11 我的一", text(row(rv, 0), R.id.tv_content));
        assertFalse(row(rv, 0).findViewById(R.id.horvoiceview).isShown()); // a text-only message has no clip
        // After deleting the liked message, the post total drops to 1 and the like total to 0.
        assertEquals("1", text(top, R.id.tv_pub_num));
        assertEquals("0", text(top, R.id.tv_like_num));
    }

    @Test
    public void interactionsOnMyMessagesAreListedAndDeleted() {
        Store.User me = signIn(), other = user();
        Store.WallMsg m = voiceMsg(me, "i11 有人评论");
        st().likeWall(m, other.id);
        // The comment is addressed to the signed-in user, so it appears in that user's
        // interactions together with the like.
        Store.WallComment c = st().addWallComment(m, other.id, me.id, "i11 说得好");
        MsgInteractActivity a = Robolectric.buildActivity(MsgInteractActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler);
        View row = row(rv, 0);
        // Row 0 is the comment, with the author and target in its title. Row 1 is the like,
        // showing only the liker's name.
        assertEquals(other.nickname + " 评论 我", text(row, R.id.tv_nike_name));
        assertEquals("i11 说得好", text(row, R.id.tv_content));
        assertEquals(other.nickname, text(row(rv, 1), R.id.tv_nike_name));
        click(row.findViewById(R.id.tv_delete));
        settle(() -> rv.getAdapter().getItemCount() == 1);
        assertFalse(m.comments.contains(c));
        assertTrue(Screens.texts(popup()).contains("删除成功"));
        closesAfterASecond(shadowOf(app).getLatestPopupWindow());
        click(row(rv, 0).findViewById(R.id.ll_delete));
        settle(() -> rv.getAdapter().getItemCount() == 0);
        // Deleting the like's interaction record removes every record addressed to the user, but
        // the like itself stays on the message.
        assertTrue(st().wallRecords.stream().noneMatch(x -> x.to.equals(me.id)));
        assertTrue(m.likes.contains(other.id));
    }

    @Test
    public void oldTextWallPostsAMessage() {
        Store.User me = signIn();
        MessageWallActivity a = Robolectric.buildActivity(MessageWallActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Waits for more than one row, so the list is filled before posting. The new post is read
        // back at position 1.
        settle(() -> rv.getAdapter().getItemCount() > 1);
        click(a.findViewById(R.id.iv_pub));
        View pop = popup();
        ((EditText) pop.findViewById(R.id.et_msg_wall)).setText("i11 旧墙留言");
        click(pop.findViewById(R.id.tv_pub));
        settle(() -> st().wall.stream().anyMatch(x -> x.userId.equals(me.id)));
        assertEquals("i11 旧墙留言", st().wall.get(st().wall.size() - 1).text);
        assertEquals("i11 旧墙留言", text(row(rv, 1), R.id.tv_content));
        // Posting confirms with a fixed toast, and the new message is the last one in the Store.
        assertEquals("您的心事我已知晓 ^_^ ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldWallDetailTakesCommentsFromTheInputAndTheBox() {
        signIn();
        Store.WallMsg m = st().addWallMsg(user().id, "i11 旧墙详情", "", "");
        MessageWallActivity a = Robolectric.buildActivity(MessageWallActivity.class).setup().get();
        // The seeded message is read at position 1 of the old wall list.
        click(row(a.findViewById(R.id.recycler), 1).findViewById(R.id.rl_root));
        View pop = popup();
        // Lets the detail popup's loading requests end before comments are typed.
        settle(() -> true);
        click(pop.findViewById(R.id.tv_content));
        ((EditText) popup().findViewById(R.id.et_content)).setText("i11 输入框");
        click(popup().findViewById(R.id.tv_send));
        settle(() -> m.comments.size() == 1);
        // A comment from the input popup shows the success note, which closes after one second.
        assertTrue(Screens.texts(popup()).contains("评论成功"));
        closesAfterASecond(shadowOf(app).getLatestPopupWindow());
        click(pop.findViewById(R.id.tv_content));
        ((EditText) popup().findViewById(R.id.et_content)).setText("i11 评论框");
        // As on the new wall, closing the input popup keeps the draft, and the detail's submit
        // button sends it as the second comment.
        shadowOf(app).getLatestPopupWindow().dismiss();
        click(pop.findViewById(R.id.tv_submit));
        settle(() -> m.comments.size() == 2);
        assertEquals("i11 评论框", m.comments.get(1).text);
        closesAfterASecond(shadowOf(app).getLatestPopupWindow());
    }

    /** The vote page; it shows the newest vote. */
    private VoteActivity openVote() {
        VoteActivity a = Robolectric.buildActivity(VoteActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Waits only until an adapter is attached. Rows are then awaited by row().
        settle(() -> rv.getAdapter() != null);
        return a;
    }

    @Test
    public void votesCommentsAndDeletesOwnComment() {
        Store.User me = signIn();
        Store.Vote v = st().addVote(user().id, "i11 吃什么", "2099-01-01", "面", "饭");
        // Another user already chose option 2. Options are numbered from 1 on the server.
        v.choices.put(user().id, 2);
        VoteActivity a = openVote();
        RecyclerView rv = a.findViewById(R.id.recycler);
        VoteView options = row(rv, 0).findViewById(R.id.vote_view);
        // The first option view maps to choice 1, and it shows as selected after the server stores
        // it.
        click(options.getChildAt(0));
        settle(() -> v.choices.containsKey(me.id));
        assertEquals(Integer.valueOf(1), v.choices.get(me.id));
        assertTrue(options.getChildAt(0).isSelected());
        ((EditText) a.findViewById(R.id.edit_text)).setText("i11 投了面");
        click(a.findViewById(R.id.tv_send));
        // The list holds the vote row plus one row per comment, so one comment makes two items.
        settle(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("i11 投了面", v.comments.get(0).text);
        assertEquals("i11 投了面", text(row(rv, 1), R.id.tv_content));
        // A long press on one's own comment opens a menu with delete, and delete empties the
        // vote's comments.
        assertTrue(row(rv, 1).findViewById(R.id.rl_root).performLongClick());
        click(popup().findViewById(R.id.tv_delete));
        settle(() -> v.comments.isEmpty());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void voteFollowsOriginatorReportsCommentAndSharesApp() {
        Store.User me = signIn(), origin = user(), other = user();
        Store.Vote v = st().addVote(origin.id, "i11 去哪", "2099-01-01", "山", "海");
        st().addVoteComment(v, other.id, "i11 海边");
        VoteActivity a = openVote();
        RecyclerView rv = a.findViewById(R.id.recycler);
        TextView follow = row(rv, 0).findViewById(R.id.tv_follow);
        click(follow);
        settle(() -> st().follows(me.id, origin.id));
        assertEquals("已关注", follow.getText().toString());
        click(follow);
        // Unfollowing needs the confirmation dialog. The label returns to the follow text once the
        // server drops the follow.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        settle(() -> !st().follows(me.id, origin.id));
        assertEquals("关注", follow.getText().toString());
        assertTrue(row(rv, 1).findViewById(R.id.rl_root).performLongClick());
        // Another user's comment offers no delete, only report, which passes report type 7.
        assertEquals(View.GONE, popup().findViewById(R.id.tv_delete).getVisibility());
        click(popup().findViewById(R.id.tv_report));
        Intent report = nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(7, report.getIntExtra("reportType", -1));
        click(a.findViewById(R.id.iv_top_more));
        click(row(popup().findViewById(R.id.rv_share), 0).findViewById(R.id.ll_root));
        Screens.advance(0);
        // The share toast uses a custom view, so its text is read from that view's children.
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains("分享成功"));
    }

    @Test
    public void ownMessageCannotBeLikedFromListOrDetail() {
        Store.User me = signIn();
        Store.WallMsg m = voiceMsg(me, "i11 自己的");
        RecyclerView rv = wallTab().findViewById(R.id.recycler);
        click(row(rv, 0).findViewById(R.id.like_start));
        // Liking one's own message is refused on the list with one toast, and in the detail header
        // with another.
        assertEquals("点此赞有失气质，不被建议唷~", ShadowToast.getTextOfLatestToast());
        click(row(rv, 0).findViewById(R.id.rl_root));
        RecyclerView comments = popup().findViewById(R.id.recycler);
        click(row(comments, 0).findViewById(R.id.iv_like));
        assertEquals("网警提醒您，请不要太自恋！", ShadowToast.getTextOfLatestToast());
        // Advancing past the 500 ms like delay proves no request was sent, since the likes stay
        // empty.
        Screens.advance(500);
        settle(() -> true);
        assertTrue(m.likes.isEmpty());
    }

    @Test
    public void wallCommentRefusedWhenEmptyOrAccountFrozen() {
        Store.User me = signIn();
        Store.WallMsg m = voiceMsg(user(), "i11 评论规则");
        RecyclerView rv = wallTab().findViewById(R.id.recycler);
        click(row(rv, 0).findViewById(R.id.rl_root));
        View pop = popup();
        settle(() -> true);
        click(pop.findViewById(R.id.tv_submit));
        // An empty comment is refused locally with a toast before any request.
        assertEquals("怎么也得说两个字吧~", ShadowToast.getTextOfLatestToast());
        shadowOf(app).getLatestPopupWindow().dismiss();
        // Freezing the account on the server makes a later send show a dialog and store no
        // comment.
        st().setFreeze(me.id, 1);
        click(row(rv, 0).findViewById(R.id.rl_root));
        View frozen = popup();
        settle(() -> true);
        click(frozen.findViewById(R.id.tv_content));
        ((EditText) popup().findViewById(R.id.et_content)).setText("i11 冻结了");
        click(popup().findViewById(R.id.tv_send));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle(() -> true);
        assertTrue(m.comments.isEmpty());
    }

    @Test
    public void voteIsCastOnceAndEmptyCommentIsRefused() {
        Store.User me = signIn();
        Store.Vote v = st().addVote(user().id, "i11 选一个", "2099-01-01", "甲", "乙");
        VoteActivity a = openVote();
        VoteView options = row(a.findViewById(R.id.recycler), 0).findViewById(R.id.vote_view);
        // Picking the second option stores choice 2 for the user.
        click(options.getChildAt(1));
        settle(() -> v.choices.containsKey(me.id));
        VoteView again = row(openVote().findViewById(R.id.recycler), 0).findViewById(R.id.vote_view);
        // A new vote screen shows both options selected once the user has voted, and the chosen
        // option's count is 1.
        assertTrue(again.getChildAt(0).isSelected() && again.getChildAt(1).isSelected());
        assertEquals(1, ((VoteSubView) again.getChildAt(1)).getCount());
        // Tapping the other option afterwards leaves the stored choice at 2, so a vote is cast
        // only once.
        click(again.getChildAt(0));
        settle(() -> true);
        assertEquals(Integer.valueOf(2), v.choices.get(me.id));
        // An empty vote comment is refused with its own toast text.
        click(a.findViewById(R.id.tv_send));
        assertEquals("怎么也得说两个字吧", ShadowToast.getTextOfLatestToast());
        assertTrue(v.comments.isEmpty());
    }

    @Test
    public void oldWallRefusesEmptyTextAndKeepsDraft() {
        signIn();
        // Clears the "pub_msg_wall" draft preference, so a draft from an earlier test does not
        // fill the box.
        PreferencesUtils.putSharePre(app, "pub_msg_wall", "");
        MessageWallActivity a = Robolectric.buildActivity(MessageWallActivity.class).setup().get();
        int before = st().wall.size();
        click(a.findViewById(R.id.iv_pub));
        ((EditText) popup().findViewById(R.id.et_msg_wall)).setText("i11 草稿");
        // Dismissing the publish popup with text in it saves a draft, and reopening restores that
        // text.
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertEquals("您的编辑已存为草稿", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.iv_pub));
        EditText text = popup().findViewById(R.id.et_msg_wall);
        assertEquals("i11 草稿", text.getText().toString());
        text.setText("");
        // Publishing an empty box is refused with a toast, and the wall size stays as it was.
        click(popup().findViewById(R.id.tv_pub));
        assertEquals("怎么也得说两个字吧~~~", ShadowToast.getTextOfLatestToast());
        settle(() -> true);
        assertEquals(before, st().wall.size());
    }
}
