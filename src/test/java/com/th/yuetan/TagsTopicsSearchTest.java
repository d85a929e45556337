/*
 * Drives the tag page, the topic hub, topic chat rooms, the topic list and the search screen under
 * Robolectric against a test server whose Store each test fills first with users, posts and tags;
 * the tests then check both the screens and what the Store recorded. Each test signs in a fresh
 * user by writing preferences, builds the screen, and mostly waits on conditions rather than fixed
 * sleeps. Taps that start activities are read back from the shadow application, and popup and
 * dialog buttons are reached through the latest popup or dialog. The IM client is logged out after
 * each test.
 */
package com.th.yuetan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Store;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.th.yuetan.activity.FreeTagDetaileActivity;
import com.th.yuetan.activity.FreeTagListActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.SearchActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.activity.YueDaoOldActivity;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.TopicListBean;
import com.th.yuetan.fragment.YueDaoFragment;
import com.th.yuetan.fragment.search.SearchTagFragment;
import com.th.yuetan.fragment.search.SearchTrendsFragment;
import com.th.yuetan.fragment.search.SearchUserFragment;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.LockOkDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tag pages, the 月岛 v1 hub, topic chat rooms and search. */
public class TagsTopicsSearchTest extends AppTest {
    /**
     * Shared by every test in the class and only incremented, so each user gets its own phone
     * number: the third user created gets 13907000003.
     */
    private static int seq;

    /**
     * Creates a Store user with the next phone number and sets the nickname that the screens and
     * assertions look for; sex is set to 1 as given.
     */
    private Store.User user(String nickname) {
        Store.User u = server().store().createUser(String.format("1390700%04d", ++seq));
        u.nickname = nickname;
        u.sex = 1;
        return u;
    }

    /**
     * Creates a user and writes its id and login type to the app's shared preferences; every test
     * here calls it before building the screen under test.
     */
    private Store.User signIn(String nickname) {
        Store.User u = user(nickname);
        PreferencesUtils.putSharePre(app, "userId", u.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        return u;
    }

    @After
    public void leaveIm() {
        // Logs the IM client out after each test, so a session opened by loginIm or by
        // JMessageClient.login is not still active in the next one.
        ImMessageUtil.getInstance().logoutImClient();
    }

    /**
     * Backing list of a BaseQuickAdapter; any other adapter type makes the cast throw.
     */
    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?>) rv.getAdapter()).getData();
    }

    private static View row(RecyclerView rv, int index, int id) {
        // The index counts laid-out children, not adapter positions, so this reaches only rows on
        // screen; it waits until enough children exist.
        Screens.waitFor(() -> rv.getChildCount() > index);
        return rv.getChildAt(index).findViewById(id);
    }

    private Intent started(Class<?> type) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call removes the intent it returns, so an earlier unchecked
        // start would be picked up here and fail the class check.
        Screens.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private void clickInPopup(int id) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // performClick returns true only when a click listener is set, so a button without a
        // handler fails here.
        assertTrue(popup.getContentView().findViewById(id).performClick());
    }

    private static String texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    private TagActivity tagPage(String name) {
        // The tag name goes in the "name" extra; setup() takes the activity through create, start
        // and resume.
        return Robolectric.buildActivity(TagActivity.class, new Intent(app, TagActivity.class).putExtra("name", name)).setup().get();
    }

    @Test
    public void tagPageListsThatTagsPostsAndStoresALike() {
        Store.User me = signIn("i7看客"), author = user("i7作者");
        // The second tag begins with the first one, so a single listed post shows that the page
        // matches the tag exactly, not by prefix.
        Store.Post tagged = server().store().addPost(author.id, "i7有标签的动态", null, Arrays.asList("i7山茶"));
        server().store().addPost(author.id, "i7别的标签", null, Arrays.asList("i7山茶花"));
        TagActivity tag = tagPage("i7山茶");
        RecyclerView rv = tag.findViewById(R.id.recycler);
        Screens.waitFor(() -> data(rv).size() == 1);
        row(rv, 0, R.id.like_start).performClick();
        assertTrue(texts(tag).contains("i7有标签的动态"));
        assertFalse(texts(tag).contains("i7别的标签"));
        // Moves the clock 600 ms, so anything the like tap scheduled with a shorter delay has run
        // before the Store is checked.
        Screens.advance(600);
        Screens.waitFor(() -> tagged.likes.contains(me.id));
    }

    @Test
    public void tagPageMenuAndAvatarActOnTheTappedPost() {
        Store.User me = signIn("i7看客二"), older = user("i7旧作者"), newer = user("i7新作者");
        Store.Post post = server().store().addPost(older.id, "i7海棠一", null, Arrays.asList("i7海棠"));
        // The newer author's post is added second, yet row 1 is expected to be the older post, so
        // the page lists the newest post first.
        server().store().addPost(newer.id, "i7海棠二", null, Arrays.asList("i7海棠"));
        RecyclerView rv = tagPage("i7海棠").findViewById(R.id.recycler);
        Screens.waitFor(() -> data(rv).size() == 2);
        // Each action reopens the more menu on the same row and then reads the latest popup
        // window.
        row(rv, 1, R.id.iv_more).performClick();
        clickInPopup(R.id.ll_follow);
        Screens.waitFor(() -> server().store().follows(me.id, older.id));
        row(rv, 1, R.id.iv_more).performClick();
        clickInPopup(R.id.ll_collect);
        Screens.waitFor(() -> post.collects.containsKey(me.id));
        row(rv, 1, R.id.iv_more).performClick();
        clickInPopup(R.id.ll_report);
        Intent report = started(ReportActivity.class);
        // Report type 0 and the tapped post's list item travel to ReportActivity; the item's id
        // must match the post.
        assertEquals(0, report.getIntExtra("reportType", -1));
        assertEquals(post.id, ((RecommBean.DataBean.ListBean) report.getSerializableExtra("bean")).getThPositiveId());
        row(rv, 1, R.id.iv_user_photo).performClick();
        assertEquals(older.id, started(PersonalHomepageActivity.class).getStringExtra("id"));
    }

    @Test
    public void hubShowsServerGreetingLabelRowsAndTopics() {
        Store.User me = signIn("i7月岛客");
        for (int i = 0; i < 3; i++) {
            // Three posts, each with an image served by the test server and the same tag, give the
            // hub content whose tag text must appear.
            server().store().addPost(me.id, "i7松果" + i, Arrays.asList(server().baseUrl() + "/files/launch_1.png"), Arrays.asList("i7松果"));
        }
        // The fragment is hosted in a bare FragmentActivity; commitNow attaches it synchronously,
        // so its views can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new YueDaoFragment()).commitNow();
        TextView name = host.findViewById(R.id.tv_name), time = host.findViewById(R.id.tv_time);
        RecyclerView labels = host.findViewById(R.id.rv_yuedao_tag), topics = host.findViewById(R.id.rv_yuedao_free_tag);
        // The topic list must match the Store's topic count exactly, while the label list only
        // needs to be non-empty.
        Screens.waitFor(() -> name.getText().toString().equals("i7月岛客") && time.length() > 0
                && data(topics).size() == server().store().topics.size() && data(labels).size() > 0);
        String screen = texts(host);
        for (Store.Topic t : server().store().topics) assertTrue(screen.contains(t.text));
        assertTrue(screen.contains("i7松果"));
    }

    @Test
    public void topicRoomEntersSendsAndReceives() {
        Store.User me = signIn("i7话题客"), other = user("i7另一位");
        ((TmyApplication) app).loginIm(me.id);
        // The signed-in user is also logged in to IM before any room is entered.
        YueDaoOldActivity hub = Robolectric.buildActivity(YueDaoOldActivity.class).setup().get();
        row(hub.findViewById(R.id.rv_yuedao_free_tag), 0, R.id.rl_root).performClick();
        Intent intent = started(FreeTagDetaileActivity.class);
        FreeTagDetaileActivity room = Robolectric.buildActivity(FreeTagDetaileActivity.class, intent).setup().get();
        // The hub's first row opens the Store's last topic, so the hub shows topics in reverse
        // Store order.
        Store.Topic topic = server().store().topics.get(server().store().topics.size() - 1);
        Screens.waitFor(() -> texts(room).contains(topic.text));
        ((EditText) room.findViewById(R.id.et_content)).setText("i7大家好");
        room.findViewById(R.id.tv_submit).performClick();
        RecyclerView msgs = room.findViewById(R.id.recycler);
        // Two items after one send: the room's list already holds one entry before any message, as
        // the empty-text test also shows.
        Screens.waitFor(() -> data(msgs).size() == 2);
        long roomId = intent.getLongExtra("roomId", 0);
        assertEquals(topic.imid, String.valueOf(roomId));
        // A second user joins through JMessageClient directly and sends text into the same chat
        // room, which the open room must receive as a third item.
        JMessageClient.login(other.id, other.id, null);
        ChatRoomManager.enterChatRoom(roomId, null);
        JMessageClient.sendMessage(Conversation.createChatRoomConversation(roomId).createSendTextMessage("i7你好呀"));
        Screens.waitFor(() -> data(msgs).size() == 3);
        String screen = texts(room);
        assertTrue(screen.indexOf("i7大家好") < screen.indexOf("i7你好呀"));
        // The IM session is switched back to the signed-in user before the avatar of the received
        // message is tapped.
        JMessageClient.logout();
        JMessageClient.login(me.id, me.id, null);
        // Item 2 is the other user's message; its avatar leads to that user's homepage.
        row(msgs, 2, R.id.riv_head_photo).performClick();
        assertEquals(other.id, started(PersonalHomepageActivity.class).getStringExtra("id"));
    }

    @Test
    public void topicRoomRefusesEmptyTextAndReportsTheTopic() {
        signIn("i7举报者");
        Store.Topic topic = server().store().topics.get(0);
        // Built straight from extras: the room id as a long, and the report and topic ids as
        // strings.
        FreeTagDetaileActivity room = Robolectric.buildActivity(FreeTagDetaileActivity.class, new Intent(app, FreeTagDetaileActivity.class)
                .putExtra("roomId", Long.parseLong(topic.imid)).putExtra("reportId", topic.id + "").putExtra("topicId", topic.id + "")).setup().get();
        room.findViewById(R.id.tv_submit).performClick();
        Screens.advance(0); // ButterKnife takes the next click only after the main looper ran
        assertEquals("怎么也得说两个字吧", ShadowToast.getTextOfLatestToast());
        // Empty text adds nothing, so the list keeps its single starting item.
        assertEquals(1, data(room.findViewById(R.id.recycler)).size());
        room.findViewById(R.id.iv_menu).performClick();
        clickInPopup(R.id.ll_report);
        Intent report = started(ReportActivity.class);
        // A topic is reported with type 4, where a post on the tag page uses 0.
        assertEquals(4, report.getIntExtra("reportType", -1));
        assertEquals(topic.id + "", report.getStringExtra("reportId"));
    }

    @Test
    public void topicListEntersARoomAlreadyEnteredByLeavingFirst() {
        Store.User me = signIn("i7老成员");
        ((TmyApplication) app).loginIm(me.id);
        RecyclerView rv = Robolectric.buildActivity(FreeTagListActivity.class).setup().get().findViewById(R.id.recycler);
        Screens.waitFor(() -> data(rv).size() == server().store().topics.size());
        TopicListBean.DataBean first = (TopicListBean.DataBean) data(rv).get(0);
        // Enters the first topic's room before tapping it, so the tap comes while the user is
        // already a member; the intent must still carry that room and topic.
        ChatRoomManager.enterChatRoom(Long.parseLong(first.getTopicImid()), null);
        row(rv, 0, R.id.rl_root).performClick();
        Intent intent = started(FreeTagDetaileActivity.class);
        assertEquals(Long.parseLong(first.getTopicImid()), intent.getLongExtra("roomId", 0));
        assertEquals(first.getTopicId() + "", intent.getStringExtra("topicId"));
    }

    private static RecyclerView results(SearchActivity a, Class<?> type) {
        // The pager creates its result fragments on its own schedule, so this waits until an
        // instance of the wanted type has a view.
        RecyclerView[] found = new RecyclerView[1];
        Screens.waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // If several matching fragments have views, the last one in the manager's list
                // wins.
                if (type.isInstance(f) && f.getView() != null) found[0] = f.getView().findViewById(R.id.recycler);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void search(SearchActivity a, String word) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(word);
        // Only a key-up Enter event is sent; the searches in these tests start from that event
        // alone.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The result pages are laid out at once: a search reaches them 500 ms later from a thread of its own. */
    private SearchActivity openSearch() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // ViewPager creates its pages while it measures, so an exact 720 by 1000 measure makes the
        // result fragments exist without a layout pass.
        s.findViewById(R.id.view_pager).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        return s;
    }

    @Test
    public void searchFindsExactlyThePostTheUserAndTheTaggedPost() {
        signIn("i7搜索者");
        Store.User amber = user("i7琥珀猫"), other = user("i7路人");
        // The word appears in this post's text, in one nickname and inside the tag of the second
        // post, whose own text lacks it, so each tab should list exactly one hit.
        server().store().addPost(other.id, "今天捡到一块i7琥珀", null, null);
        server().store().addPost(amber.id, "什么也没说", null, Arrays.asList("i7琥珀色"));
        SearchActivity s = openSearch();
        search(s, "i7琥珀");
        RecyclerView posts = results(s, SearchTrendsFragment.class);
        Screens.waitFor(() -> data(posts).size() == 1);
        assertTrue(Screens.texts(posts).contains("今天捡到一块i7琥珀"));
        ViewPager pager = s.findViewById(R.id.view_pager);
        // Page 2 of the pager holds users and page 1 holds tags, as the fragment lookups below
        // show.
        pager.setCurrentItem(2);
        RecyclerView users = results(s, SearchUserFragment.class);
        Screens.waitFor(() -> data(users).size() == 1);
        assertTrue(Screens.texts(users).contains("i7琥珀猫"));
        pager.setCurrentItem(1);
        RecyclerView tags = results(s, SearchTagFragment.class);
        Screens.waitFor(() -> data(tags).size() == 1);
        assertTrue(Screens.texts(tags).contains("#i7琥珀色"));
    }

    @Test
    public void searchHistoryIsKeptShownAndClearedAndHotWordsComeFromSearches() {
        signIn("i7历史");
        SearchActivity first = openSearch();
        search(first, "i7银杏");
        // Each word has to reach the server's search record before the next search, which keeps
        // their order known.
        Screens.waitFor(() -> server().store().searches.contains("i7银杏"));
        search(first, "i7枫叶");
        Screens.waitFor(() -> server().store().searches.contains("i7枫叶"));
        SearchActivity again = openSearch();
        RecyclerView history = again.findViewById(R.id.recycler_history), hot = again.findViewById(R.id.rv_hot);
        // Hot words come from the server's recorded searches, while the history list holds the
        // newest search first.
        Screens.waitFor(() -> data(hot).contains("i7银杏") && data(hot).contains("i7枫叶"));
        assertEquals(Arrays.asList("i7枫叶", "i7银杏"), data(history));
        assertTrue(texts(again).contains("i7枫叶"));
        again.findViewById(R.id.tv_clear_history).performClick();
        // The clear button asks for confirmation; the latest dialog's positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.rl_history).getVisibility());
        // A newly opened search screen also shows no history, so the clearing lasts beyond the
        // screen that did it.
        assertTrue(data(openSearch().findViewById(R.id.recycler_history)).isEmpty());
    }

    @Test
    public void emptySearchOnlyAsksForInput() {
        signIn("i7空搜索");
        SearchActivity s = openSearch();
        // The stored searches are counted before the empty search so the count can be compared
        // after the delay.
        int searches = server().store().searches.size();
        search(s, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_start_view).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.ll_search_result).getVisibility());
        // 600 ms is past the 500 ms delay before a search reaches the result pages, so a delayed
        // search would be recorded by now.
        Screens.advance(600);
        assertEquals(searches, server().store().searches.size());
    }

    @Test
    public void searchedUserIsFollowedUnlessFrozen() throws Exception {
        Store.User me = signIn("i7关注者");
        Store.User open = user("i7云雀甲"), frozen = user("i7云雀乙");
        // freeze = 1 marks the second user as frozen in the Store.
        frozen.freeze = 1;
        SearchActivity s = openSearch();
        ((ViewPager) s.findViewById(R.id.view_pager)).setCurrentItem(2);
        search(s, "i7云雀");
        RecyclerView users = results(s, SearchUserFragment.class);
        Screens.waitFor(() -> data(users).size() == 2);
        Thread.sleep(1000); // the tab switch searched too (500 ms later, with the same word): let it answer
        // An always-true wait gives the main looper one pass to deliver that answer before any row
        // is tapped.
        Screens.waitFor(() -> true);
        // Row 0 is the user created first, the one not frozen.
        row(users, 0, R.id.tv_follow).performClick();
        Screens.waitFor(() -> server().store().follows(me.id, open.id));
        Screens.waitFor(() -> "已关注".contentEquals(((TextView) row(users, 0, R.id.tv_follow)).getText()));
        row(users, 1, R.id.tv_follow).performClick();
        // Following a frozen user opens LockOkDialog, and 600 ms later the Store still holds no
        // follow.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LockOkDialog);
        Screens.advance(600);
        assertFalse(server().store().follows(me.id, frozen.id));
    }
}
