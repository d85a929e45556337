/*
 * Robolectric UI tests that drive the app's screens against the backend Store, checking both what
 * views show and what the store records. Helpers create users with distinct phone numbers and sign
 * one in by writing preferences. They start activities and wait, through settle, until a condition
 * holds and OkHttp has no call running or queued. Each test signs a user in before opening
 * screens, and calls signIn again to see the same data as another user. Tap targets such as the
 * iv_delete popup, menu popups and confirm dialogs are reached through popup() and dialog(), which
 * read the latest window Robolectric recorded.
 */
package com.th.yuetan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Store;

import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.BlackListActivity;
import com.th.yuetan.activity.ChatActivity;
import com.th.yuetan.activity.ChatSetActivity;
import com.th.yuetan.activity.FansFollowActivity;
import com.th.yuetan.activity.FollowMsgActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.UserPersonalDataActivity;
import com.th.yuetan.bean.CustomBean;
import com.th.yuetan.bean.LockEvent;
import com.th.yuetan.bean.NewFollowEvent;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.BlackDialog;
import com.th.yuetan.view.LockOkDialog;
import com.th.yuetan.view.LockPushDialog;
import com.th.yuetan.view.TextColorDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Other people's profiles, follows, fans/following lists, friends, new followers, blacklist, unlocking. */
public class OtherPeopleTest extends AppTest {
    /**
     * Counter for phone numbers, shared by every test in the JVM so no two created users collide;
     * it is never reset between tests.
     */
    private static int phones;

    private Store st() {
        return server().store();
    }

    private Store.User user() {
        // The counter is incremented before formatting, so the first user gets 13909000001; %04d
        // pads to four digits and would simply widen past 9999.
        return st().createUser(String.format("1390900%04d", ++phones));
    }

    private Store.User signIn(Store.User u) {
        // Sign-in is only these two preference values. The same user is returned so calls like
        // signIn(user()) can sit inside a declaration.
        PreferencesUtils.putSharePre(app, "userId", u.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        return u;
    }

    /** Waits for the condition and for every HTTP call (and its answer) to be done. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        // OkHttp counts an enqueued call as running until its callback returns, so a zero total
        // means answers have been handled, not merely received.
        Dispatcher d = HttpManager.getClient().dispatcher();
        Screens.waitFor(() -> condition.getAsBoolean() && d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    private static void click(View v) {
        // Asserting performClick's result makes the test fail when the view has no click listener,
        // instead of silently doing nothing.
        assertTrue(v.performClick());
        Screens.advance(0);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume; settle(() -> true) then
        // only waits for the requests those steps fired.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle(() -> true);
        return a;
    }

    private PersonalHomepageActivity profile(Store.User u) {
        return start(PersonalHomepageActivity.class, new Intent(app, PersonalHomepageActivity.class).putExtra("id", u.id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView holds view holders only for laid-out positions, so the row is scrolled
        // into view and awaited before its holder is read.
        rv.scrollToPosition(position);
        Screens.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Names shown in a list (rows' tv_nike_name), in order. */
    private static List<String> names(RecyclerView rv) {
        // Rows with no tv_nike_name, or an empty one, are skipped. For example, the friends list
        // in friendsListSortedWithRedDotAndChat has 4 items but yields 3 names because its header
        // row has none.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = row(rv, i).findViewById(R.id.tv_nike_name);
            if (name != null && name.getText().length() > 0) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    private View popup() {
        // Takes the most recently shown popup and requires it to still be showing, so a tap that
        // opened nothing fails here.
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The message is the dialog's string form, or "null", so a failure shows which dialog was
        // latest.
        assertTrue(String.valueOf(d), type.isInstance(d) && d.isShowing());
        return d;
    }

    private Intent nextStarted(Class<?> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so consecutive calls
        // check successive launches; with nothing queued, i is null and the test fails.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The fans (page 0) and following (page 1) lists of FansFollowActivity, as the names they show. */
    private List<List<String>> fansAndFollowing(Intent intent) {
        FansFollowActivity a = start(FansFollowActivity.class, intent);
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The pager's adapter is set once its data arrives, so waiting for it comes before any
        // page is read.
        settle(() -> pager.getAdapter() != null);
        List<List<String>> out = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            // Relies on the pager's children being in page order, with both pages already created.
            RecyclerView rv = pager.getChildAt(page).findViewById(R.id.recycler);
            settle(() -> rv.getAdapter() != null);
            out.add(names(rv));
        }
        return out;
    }

    private List<List<String>> mine() {
        // Type "me" lists the signed-in user's own fans and following, with no touid extra.
        return fansAndFollowing(new Intent(app, FansFollowActivity.class).putExtra("type", "me"));
    }

    private RecyclerView friends() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens tab 4 of the main screen and then toggles ll_list_type, the same two taps
        // friendsListSortedWithRedDotAndChat uses to reach the friend list.
        click(main.findViewById(R.id.ll_main_tab_4));
        click(main.findViewById(R.id.ll_list_type));
        RecyclerView rv = main.findViewById(R.id.rv);
        settle(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void profileShowsUserAndPostsWithLikeCollectAndReport() {
        // me follows b, so B's profile should read one fan. b follows nobody, so the following
        // count is zero.
        Store.User me = signIn(user()), b = user();
        b.sign = "我是B";
        st().follow(me.id, b.id);
        st().addPost(b.id, "第一条", null, null);
        Store.Post second = st().addPost(b.id, "第二条", null, null);
        PersonalHomepageActivity a = profile(b);
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Two rows are expected. The later post, second, must appear at row 0, so the list is
        // newest first.
        settle(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(b.nickname, text(a, R.id.name));
        assertEquals("我是B", text(a, R.id.tv_signature));
        assertEquals("粉丝 1", text(a, R.id.tv_fans));
        assertEquals("关注 0", text(a, R.id.tv_fcous));
        View first = row(rv, 0);
        assertEquals("第二条", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        click(first.findViewById(R.id.like_start));
        // The clock is moved a second before waiting on the store to record the like.
        Screens.advance(1000);
        settle(() -> second.likes.contains(me.id));
        click(first.findViewById(R.id.iv_delete));
        // iv_delete on another user's post opens a popup with collect and report, not a delete
        // confirmation.
        click(popup().findViewById(R.id.ll_collect));
        settle(() -> second.collects.containsKey(me.id));
        click(row(rv, 0).findViewById(R.id.iv_delete));
        click(popup().findViewById(R.id.ll_report));
        Intent report = nextStarted(ReportActivity.class);
        // Reporting a post passes reportType 0. Reporting a user from the profile menu later
        // stores "2" for the advert box.
        assertEquals(0, report.getIntExtra("reportType", -1));
    }

    @Test
    public void deletesOwnPostFromOwnProfile() {
        Store.User me = signIn(user());
        Store.Post p = st().addPost(me.id, "我的动态", null, null);
        PersonalHomepageActivity a = profile(me);
        RecyclerView rv = a.findViewById(R.id.recycler);
        settle(() -> rv.getAdapter().getItemCount() == 1);
        // On one's own profile the bottom bar is hidden, and iv_delete opens a plain confirm
        // Dialog whose positive button removes the post from the store.
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
        click(row(rv, 0).findViewById(R.id.iv_delete));
        click(dialog(Dialog.class).findViewById(R.id.positive));
        settle(() -> st().post(p.id) == null);
    }

    @Test
    public void reportsUserAndOpensTheirDataFromMenu() {
        Store.User me = signIn(user()), b = user();
        PersonalHomepageActivity a = profile(b);
        click(a.findViewById(R.id.iv_setting));
        click(popup().findViewById(R.id.tv_personal));
        // The data screen is built from the exact intent the menu started, so its extras are what
        // the profile passed on.
        UserPersonalDataActivity data = start(UserPersonalDataActivity.class, nextStarted(UserPersonalDataActivity.class));
        assertEquals(b.nickname, text(data, R.id.tv_nikename));
        click(a.findViewById(R.id.iv_setting));
        click(popup().findViewById(R.id.tv_report));
        ReportActivity r = start(ReportActivity.class, nextStarted(ReportActivity.class));
        click(r.findViewById(R.id.cb_report_advert));
        click(r.findViewById(R.id.tv_report_submit));
        settle(r::isFinishing);
        // The newest entry in the store's report list is the one just submitted.
        Store.Report stored = st().reports.get(st().reports.size() - 1);
        assertEquals(Arrays.asList(me.id, b.id, "2"), Arrays.asList(stored.userId, stored.thId, stored.reportType));
    }

    @Test
    public void followsAndUnfollowsFromProfileButtons() {
        Store.User me = signIn(user()), b = user();
        PersonalHomepageActivity a = profile(b);
        click(a.findViewById(R.id.tv_follow));
        settle(() -> st().follows(me.id, b.id));
        // A second tap on an already followed user does not unfollow at once; it asks through a
        // TextColorDialog first.
        click(a.findViewById(R.id.tv_follow));
        click(dialog(TextColorDialog.class).findViewById(R.id.positive));
        settle(() -> !st().follows(me.id, b.id));
        click(a.findViewById(R.id.tv_fans));
        Intent fans = nextStarted(FansFollowActivity.class);
        // Tapping fans starts page 0 of the other user's lists with touid set to b; tapping
        // following starts page 1.
        assertEquals(Arrays.asList(0, "other", b.id), Arrays.asList(fans.getIntExtra("page", -1), fans.getStringExtra("type"), fans.getStringExtra("touid")));
        click(a.findViewById(R.id.tv_fcous));
        assertEquals(1, nextStarted(FansFollowActivity.class).getIntExtra("page", -1));
        click(a.findViewById(R.id.tv_creat_chat));
        assertEquals(b.id, nextStarted(ChatActivity.class).getStringExtra("target_id"));
        click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void followBackMakesBothFansFollowingAndFriends() {
        Store.User a = signIn(user()), b = user();
        // A follows B from B's profile, then B looks at their own fans page, where A appears with
        // the follow-back label.
        click(profile(b).findViewById(R.id.tv_follow));
        settle(() -> st().follows(a.id, b.id));
        signIn(b);
        FansFollowActivity lists = start(FansFollowActivity.class, new Intent(app, FansFollowActivity.class).putExtra("type", "me"));
        ViewPager pager = lists.findViewById(R.id.view_pager);
        settle(() -> pager.getAdapter() != null);
        RecyclerView fans = pager.getChildAt(0).findViewById(R.id.recycler);
        settle(() -> fans.getAdapter().getItemCount() == 1);
        TextView back = row(fans, 0).findViewById(R.id.tv_follow_state);
        assertEquals("关注TA", back.getText().toString());
        click(back);
        settle(() -> st().follows(b.id, a.id));
        // The same TextView changes label after the follow-back succeeds, without reloading the
        // row.
        assertEquals("互相关注", back.getText().toString());
        // With follows in both directions, each user shows the other once among fans, once among
        // following, and once among friends.
        assertEquals(Arrays.asList(Arrays.asList(a.nickname), Arrays.asList(a.nickname)), mine());
        assertEquals(Arrays.asList(a.nickname), names(friends()));
        signIn(a);
        assertEquals(Arrays.asList(Arrays.asList(b.nickname), Arrays.asList(b.nickname)), mine());
        assertEquals(Arrays.asList(b.nickname), names(friends()));
        // another user's lists, as a third user sees them from B's profile
        signIn(user());
        click(profile(b).findViewById(R.id.tv_fans));
        assertEquals(Arrays.asList(Arrays.asList(a.nickname), Arrays.asList(a.nickname)),
                fansAndFollowing(nextStarted(FansFollowActivity.class)));
    }

    @Test
    public void friendsListSortedWithRedDotAndChat() {
        Store.User me = signIn(user()), zhou = user(), an = user(), eight = user();
        zhou.nickname = "周杰";
        an.nickname = "安琪";
        eight.nickname = "8号";
        // Insertion order is zhou, eight, an, while the expected list order is 安琪, 周杰, 8号. The
        // list's order therefore comes from the app, not from follow order.
        for (Store.User f : Arrays.asList(zhou, eight, an)) {
            st().follow(me.id, f.id);
            st().follow(f.id, me.id);
        }
        // A one-way follower of me, so not a friend. The list still has exactly four items: a
        // header plus the three mutual follows.
        st().follow(user().id, me.id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_main_tab_4));
        EventBus.getDefault().post(new NewFollowEvent());
        // A NewFollowEvent shows the badge on the main screen; opening the friend list hides it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_new_follow).getVisibility());
        click(main.findViewById(R.id.ll_list_type));
        assertEquals(View.GONE, main.findViewById(R.id.tv_new_follow).getVisibility());
        RecyclerView rv = main.findViewById(R.id.rv);
        settle(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("安琪", "周杰", "8号"), names(rv));
        View header = row(rv, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_red_drop).getVisibility());
        // The header row carries a red dot that is cleared once its follow-message entry opens
        // FollowMsgActivity.
        click(header.findViewById(R.id.rl_follow));
        nextStarted(FollowMsgActivity.class);
        assertEquals(View.GONE, header.findViewById(R.id.tv_red_drop).getVisibility());
        // Row 1 is the first friend after the header, 安琪, so its content opens a chat with an.
        click(row(rv, 1).findViewById(R.id.content));
        assertEquals(an.id, nextStarted(ChatActivity.class).getStringExtra("target_id"));
    }

    @Test
    public void newFollowerFollowedBack() {
        Store.User me = signIn(user()), fan = user();
        st().follow(fan.id, me.id);
        // The flag is set to "1" so the test can see FollowMsgActivity reset it to "0" on opening.
        PreferencesUtils.putSharePre(app, "new_follow", "1");
        FollowMsgActivity a = start(FollowMsgActivity.class, new Intent(app, FollowMsgActivity.class));
        RecyclerView rv = a.findViewById(R.id.recycler);
        settle(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("0", PreferencesUtils.getSharePreStr(app, "new_follow"));
        TextView state = row(rv, 0).findViewById(R.id.tv_state);
        // An unanswered follower shows "关注", which becomes "互相关注" after following back.
        assertEquals("关注", state.getText().toString());
        click(state);
        settle(() -> st().follows(me.id, fan.id));
        assertEquals("互相关注", state.getText().toString());
    }

    @Test
    public void blacklistClosesTheirViewOfMyProfileUntilRemoved() {
        Store.User a = signIn(user()), b = user();
        // the chat's settings (ChatActivity iv_top_more hands on the other user's id as "userId")
        ChatSetActivity set = start(ChatSetActivity.class, new Intent(app, ChatSetActivity.class).putExtra("userId", b.id));
        // A blocks B from the chat settings screen. Afterwards, B opening A's profile gets a
        // BlackDialog whose positive button closes the profile.
        click(set.findViewById(R.id.iv_black));
        settle(() -> st().hasBlocked(a.id, b.id));
        signIn(b);
        PersonalHomepageActivity view = profile(a);
        click(dialog(BlackDialog.class).findViewById(R.id.positive));
        assertTrue(view.isFinishing());
        signIn(a);
        BlackListActivity list = start(BlackListActivity.class, new Intent(app, BlackListActivity.class));
        RecyclerView rv = list.findViewById(R.id.recycler);
        settle(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(b.nickname), names(rv));
        click(row(rv, 0).findViewById(R.id.iv_remove));
        // Removing an entry needs confirmation in a plain Dialog. The wait covers both the store
        // entry and the adapter becoming empty.
        click(dialog(Dialog.class).findViewById(R.id.positive));
        settle(() -> !st().hasBlocked(a.id, b.id) && rv.getAdapter().getItemCount() == 0);
        signIn(b);
        assertFalse(profile(a).isFinishing());
        // After unblocking, B's view of A's profile stays open and the latest dialog is not a
        // showing BlackDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BlackDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unlocksFrozenUser() {
        Store.User me = signIn(user()), b = user();
        // A freeze value of 1 makes the lock icon visible on the profile; unlocking sets it back
        // to 0 and hides the icon.
        st().setFreeze(b.id, 1);
        PersonalHomepageActivity a = profile(b);
        View lock = a.findViewById(R.id.iv_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        click(lock);
        click(dialog(TextColorDialog.class).findViewById(R.id.positive));
        settle(() -> b.freeze == 0);
        // Success is shown by finding the text in the LockOkDialog's view tree.
        assertTrue(Screens.texts(dialog(LockOkDialog.class).getWindow().getDecorView()).contains("解锁成功"));
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void lockPushFollowsUnlockerOrOpensProfile() {
        Store.User me = signIn(user()), unlocker = user();
        // unlocker has blacklisted me, so the first follow from the card is expected to fail.
        st().block(unlocker.id, me.id);
        start(BlackListActivity.class, new Intent(app, BlackListActivity.class)); // any screen: BaseActivity shows the card
        CustomBean card = new CustomBean();
        card.setThUserId(unlocker.id);
        card.setIslandPeopleId(unlocker.id);
        card.setText("我帮你解锁啦");
        card.setSex("1");
        card.setThFollowSturt("0");
        LockEvent event = new LockEvent();
        event.setCustomBean(card);
        EventBus.getDefault().post(event);
        Dialog d = dialog(LockPushDialog.class);
        assertTrue(Screens.texts(d.getWindow().getDecorView()).contains("我帮你解锁啦"));
        // refused while the unlocker has me blacklisted: the card stays
        click(d.findViewById(R.id.tv_follow));
        // A refused follow shows a toast and leaves the card open, so the same dialog can be
        // tapped again after unblocking.
        settle(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        st().unblock(unlocker.id, me.id);
        click(d.findViewById(R.id.tv_follow));
        // A successful follow also dismisses the card.
        settle(() -> st().follows(me.id, unlocker.id) && !d.isShowing());
        // The card is shown again only to test the avatar, which opens the unlocker's profile by
        // id.
        d.show();
        click(d.findViewById(R.id.avatar));
        assertEquals(unlocker.id, nextStarted(PersonalHomepageActivity.class).getStringExtra("id"));
    }

    @Test
    public void frozenSidesCannotFollowChatOrUnlock() {
        Store.User me = signIn(user()), b = user();
        st().setFreeze(b.id, 1);
        PersonalHomepageActivity a = profile(b);
        // With B frozen, follow and chat each show a LockOkDialog instead of acting.
        click(a.findViewById(R.id.tv_follow));
        dialog(LockOkDialog.class);
        click(a.findViewById(R.id.tv_creat_chat));
        dialog(LockOkDialog.class);
        // Now me is frozen too, and the lock tap also ends in a LockOkDialog rather than
        // unlocking.
        st().setFreeze(me.id, 1);
        a = profile(b);
        click(a.findViewById(R.id.iv_lock));
        dialog(LockOkDialog.class);
        // Any request the taps sent is awaited before checking that nothing changed in the store.
        settle(() -> true);
        assertEquals(1, b.freeze);
        assertFalse(st().follows(me.id, b.id));
        // buildActivity does not go through startActivity, so only a launch from one of the taps
        // would be queued here.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void strangerInAnotherUsersFansListCanBeFollowed() {
        // b's fans are fan and me, and b follows fan back. fan's followers at setup are b and one
        // extra user, two in all.
        Store.User b = user(), fan = user(), me = signIn(user());
        st().follow(fan.id, b.id);
        st().follow(me.id, b.id);
        st().follow(b.id, fan.id);
        st().follow(user().id, fan.id);
        FansFollowActivity lists = start(FansFollowActivity.class, new Intent(app, FansFollowActivity.class)
                .putExtra("type", "other").putExtra("touid", b.id));
        ViewPager pager = lists.findViewById(R.id.view_pager);
        settle(() -> pager.getAdapter() != null);
        RecyclerView fans = pager.getChildAt(0).findViewById(R.id.recycler);
        settle(() -> fans.getAdapter().getItemCount() == 2);
        // fan's row is found by name because the order of b's fans is not asserted.
        int at = names(fans).indexOf(fan.nickname);
        TextView follow = row(fans, at).findViewById(R.id.tv_follow_state);
        assertEquals("关注TA", follow.getText().toString());
        click(follow);
        settle(() -> st().follows(me.id, fan.id));
        // the following tab's row counts the followed user's fans
        pager.setCurrentItem(1);
        // b follows only fan, so the following tab has one row, and its fan count is expected to
        // read two.
        RecyclerView following = pager.getChildAt(1).findViewById(R.id.recycler);
        settle(() -> following.getAdapter().getItemCount() == 1);
        assertEquals("粉丝 2", ((TextView) row(following, 0).findViewById(R.id.tv_fan_num)).getText().toString());
    }
}
