/*
 * Robolectric tests for the voice chat rooms: listing them by channel tab, creating and closing
 * one as host, and joining from the list as audience. They also cover asking for a seat on the mic
 * and the host agreeing or refusing. Rooms are put straight into the test server's store, and one
 * device plays both sides: as switches the signed-in user by rewriting preferences and logging
 * into the IM layer again. Chat-room extension fields are read back through ChatRoomService to
 * check the state the host screen publishes. Audio state is checked on AVChatManager. Request and
 * seat state is checked on the store's room record.
 */
package com.th.yuetan.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.RequestCallback;
import com.th.yuetan.AppTest;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.Screens;
import com.th.yuetan.activity.RoomEnceActivity;
import com.th.yuetan.activity.RoomListActivity;
import com.th.yuetan.activity.RoomLiveActivity;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.bean.RoomInfo;
import com.th.yuetan.bean.RoomMember;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Voice chat rooms - list by channel, create as host, enter as audience, up-mic requests. */
public class VoiceRoomTest extends AppTest {
    /**
     * Shared across the class so each room created in a run gets a different prefix number.
     */
    private static int seq;

    /** Signs u in on this device as the app does: preferences, then JMessage and NIM (TmyApplication.loginIm). */
    private Store.User as(Store.User u) {
        // The user id, login type and nickname preferences are what screens read to decide who is
        // signed in. loginIm then connects that user to the IM services, so later messages go out
        // under their id.
        PreferencesUtils.putSharePre(app, "userId", u.id);
        PreferencesUtils.putSharePre(app, "loginType", "2");
        PreferencesUtils.putSharePre(app, "nikeName", u.nickname);
        TmyApplication.getInstance().loginIm(u.id);
        return u;
    }

    private Store.User user(String phone) {
        return server().store().createUser(phone);
    }

    private Store.Room room(Store.User host, String label, String name) {
        Store.Room r = new Store.Room();
        // The counter plus nanoTime modulo 100000 keeps ids distinct within and across runs. For
        // example, seq 3 with a remainder of 4521 gives "i12r34521".
        r.id = "i12r" + (++seq) + System.nanoTime() % 100000;
        r.name = name;
        r.label = label;
        r.creator = host.id;
        // Adding to the store's room list makes the room visible to the list request the app
        // sends.
        server().store().rooms.add(r);
        return r;
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started(Class<?> type) {
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which cannot assign a local
        // variable. The wait ends at the first started activity, which must be of the given type.
        Screens.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The channel tab of label, selected; its room grid. */
    private static RecyclerView channel(RoomListActivity list, String label) {
        ViewPager pager = list.findViewById(R.id.view_pager);
        // Tabs exist only after the channel list has loaded and the pager has an adapter.
        Screens.waitFor(() -> pager.getAdapter() != null);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Every page whose title matches is selected. When none matches, the fragment search
            // below still runs and ends in the AssertionError.
            if (label.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        // The condition holds at once, so this call serves only for the queued work waitFor runs
        // before checking.
        Screens.waitFor(() -> true);
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Each page fragment carries its channel label in its arguments. The grid returned is
            // the one inside the fragment for this label.
            if (label.equals(f.getArguments().getString("channel"))) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no tab " + label);
    }

    private static View rowWith(RecyclerView rv, String name) {
        View[] row = new View[1];
        Screens.waitFor(() -> {
            // Only children currently attached to the RecyclerView are searched. If several rows
            // contain the name, the last one wins, and the wait repeats until one appears.
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (Screens.texts(rv.getChildAt(i)).contains(name)) {
                    row[0] = rv.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private RoomLiveActivity hostRoom(Store.User host, Store.Room r) {
        as(host);
        RoomInfo.DataBean.ChatroomBean bean = new RoomInfo.DataBean.ChatroomBean();
        bean.setRoomid(r.id);
        bean.setName(r.name);
        bean.setCreator(host.id);
        // The room bean in the extra makes the live screen act as host of this existing room,
        // without the create flow.
        Intent intent = new Intent(app, RoomLiveActivity.class).putExtra(RoomLiveActivity.EXTRA_ROOM_INFO, bean);
        RoomLiveActivity live = Robolectric.buildActivity(RoomLiveActivity.class, intent).setup().get();
        // The room_voice_open key appears once the host screen has written its initial state to
        // the chat room's extension.
        Screens.waitFor(() -> extension(r.id).containsKey("room_voice_open"));
        return live;
    }

    /** The audience enters r from the room list and asks for the mic. */
    private RoomEnceActivity enterAndAsk(Store.User aud, Store.Room r) {
        as(aud);
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        // Clicking the row's background image opens the audience screen. That screen is then built
        // from the intent the list started.
        click(rowWith(channel(list, r.label), r.name).findViewById(R.id.riv_bg));
        RoomEnceActivity ence = Robolectric.buildActivity(RoomEnceActivity.class, started(RoomEnceActivity.class)).setup().get();
        Screens.waitFor(() -> true);
        // iv_state on the audience screen sends the up-mic request, which the wait confirms by
        // looking for it in the server's room record.
        click(ence.findViewById(R.id.iv_state));
        Screens.waitFor(() -> r.requests.containsKey(aud.id));
        return ence;
    }

    private static Map<String, Object> extension(String roomId) {
        @SuppressWarnings("unchecked") Map<String, Object>[] ext = new Map[1];
        // fetchRoomInfo answers through a callback, so the result is carried out in an array and
        // the wait polls it.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo info) {
                ext[0] = info.getExtension();
            }

            @Override
            public void onFailed(int code) {
                // A failure yields an empty map, so callers waiting for a key keep polling instead
                // of hitting null.
                ext[0] = Collections.emptyMap();
            }

            @Override
            public void onException(Throwable e) {
            }
        });
        Screens.waitFor(() -> ext[0] != null);
        return ext[0];
    }

    /** The host opens the up-mic list (signed in as the host) and answers the request; then back on the audience's device. */
    private void answer(RoomLiveActivity live, Store.User host, Store.User aud, int button) {
        // Both users share one device, so the host must be signed in again before the host screen
        // acts on the queue.
        as(host);
        click(live.findViewById(R.id.rl_apply_mac_queue));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // button is the agree or refuse view inside the audience member's row in the apply popup.
        assertTrue(rowWith(pop.getContentView().findViewById(R.id.recycler_apply), aud.nickname).findViewById(button).performClick());
        // Switching back leaves the audience signed in for the checks on their screen.
        as(aud);
    }

    @Test
    public void channelTabListsOpenRoomsOfThatLabel() {
        Store.User host = user("13912000001"), other = user("13912000002");
        Store.Room music = room(host, "音乐", "i12 夜听");
        room(other, "游戏", "i12 开黑");
        // A closed room in the same channel must not be listed.
        room(other, "音乐", "i12 已关").open = false;
        as(user("13912000003"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third main tab opens the room list as a separate activity.
        click(main.findViewById(R.id.ll_main_tab_3));
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class, started(RoomListActivity.class)).setup().get();
        RecyclerView rv = channel(list, "音乐");
        rowWith(rv, music.name);
        String shown = Screens.texts(rv);
        assertFalse(shown, shown.contains("i12 开黑") || shown.contains("i12 已关"));
        // The other channel's tab title must still be present, even though its room is not in the
        // music grid.
        assertTrue(Screens.texts(list.getWindow().getDecorView()).contains("游戏"));
    }

    @Test
    public void hostCreatesRoomInAChannelAndClosesIt() {
        Store.User host = as(user("13912000011"));
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        channel(list, "情感");
        click(list.findViewById(R.id.tv_creat));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // The channel is picked in the creation popup's own channel list, separately from the tab
        // already selected.
        click(rowWith(pop.findViewById(R.id.recycler_channel), "情感").findViewById(R.id.ll_root));
        ((EditText) pop.findViewById(R.id.et_room_name)).setText("i12 深夜电台");
        click(pop.findViewById(R.id.tv_creat));
        RoomLiveActivity live = Robolectric.buildActivity(RoomLiveActivity.class, started(RoomLiveActivity.class)).setup().get();
        // The newly created room is the last one in the store.
        Store.Room r = server().store().rooms.get(server().store().rooms.size() - 1);
        assertEquals("情感|i12 深夜电台|" + host.id, r.label + "|" + r.name + "|" + r.creator);
        rowWith(channel(Robolectric.buildActivity(RoomListActivity.class).setup().get(), "情感"), "i12 深夜电台");

        Screens.waitFor(() -> Boolean.TRUE.equals(extension(r.id).get("room_voice_open")));
        // A freshly opened room records the host as unmuted (0) and, as host, the user role on
        // AVChatManager reads 0.
        assertEquals(0, extension(r.id).get("anchorMute"));
        assertEquals(0, AVChatManager.getInstance().getUserRole());

        // Back as host closes the room: the store marks it not open and the screen finishes. A new
        // list must then leave it out.
        live.onBackPressed();
        Screens.waitFor(() -> !r.open);
        Screens.waitFor(live::isFinishing);
        RecyclerView rv = channel(Robolectric.buildActivity(RoomListActivity.class).setup().get(), "情感");
        Screens.waitFor(() -> true);
        assertFalse(Screens.texts(rv).contains("i12 深夜电台"));
    }

    @Test
    public void hostTogglesRoomSoundAndOwnMic() {
        Store.User host = user("13912000061");
        Store.Room r = room(host, "聊天", "i12 开关");
        RoomLiveActivity live = hostRoom(host, r);
        // iv_state on the host screen toggles every remote stream's audio together with the
        // room_voice_open flag in the extension.
        click(live.findViewById(R.id.iv_state));
        assertTrue(AVChatManager.getInstance().isAllRemoteAudioMuted());
        assertEquals(false, extension(r.id).get("room_voice_open"));
        click(live.findViewById(R.id.iv_state));
        assertFalse(AVChatManager.getInstance().isAllRemoteAudioMuted());
        assertEquals(true, extension(r.id).get("room_voice_open"));
        // iv_host_mac mutes and unmutes only the host's own local audio.
        click(live.findViewById(R.id.iv_host_mac));
        assertTrue(AVChatManager.getInstance().isLocalAudioMuted());
        click(live.findViewById(R.id.iv_host_mac));
        assertFalse(AVChatManager.getInstance().isLocalAudioMuted());
        click(live.findViewById(R.id.iv_menu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_close));
        assertEquals("关闭房间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audienceEntersFromTheListAndAsksForTheMic() {
        Store.User host = user("13912000021"), aud = user("13912000022");
        Store.Room r = room(host, "聊天", "i12 闲聊");
        RoomLiveActivity live = hostRoom(host, r);
        enterAndAsk(aud, r);
        // The request is stored under the audience's id, with their nickname as the shown name.
        assertEquals(aud.nickname, r.requests.get(aud.id).name);
        // The host screen shows its new-request badge and an entry message naming the audience
        // member; the audience's own user role reads 1.
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_new_apply).getVisibility());
        assertTrue(Screens.texts(live.findViewById(R.id.rv_message)).contains(aud.nickname + " 进入了房间"));
        assertEquals(1, AVChatManager.getInstance().getUserRole());
    }

    @Test
    public void hostAgreesAndTheAudienceTakesASeat() {
        Store.User host = user("13912000031"), aud = user("13912000032");
        Store.Room r = room(host, "游戏", "i12 连麦");
        RoomLiveActivity live = hostRoom(host, r);
        RoomEnceActivity ence = enterAndAsk(aud, r);
        answer(live, host, aud, R.id.tv_agrre);
        // Agreeing moves the user from the request map into the store's onMic list.
        Screens.waitFor(() -> r.onMic.contains(aud.id));
        assertTrue(r.requests.isEmpty());
        RecyclerView seats = ence.findViewById(R.id.rv_mac_list);
        // Seat 0 of the audience screen's mic list must show the audience member. After that,
        // their user role reads 0, as the host's does.
        Screens.waitFor(() -> aud.id.equals(((RoomMember) ((BaseQuickAdapter<?>) seats.getAdapter()).getItem(0)).getUid()));
        assertEquals(View.VISIBLE, seats.getChildAt(0).findViewById(R.id.iv_mac).getVisibility());
        assertEquals(0, AVChatManager.getInstance().getUserRole());
        // The audience member's own mic icon on their seat mutes their local audio.
        click(seats.getChildAt(0).findViewById(R.id.iv_mac));
        assertTrue(AVChatManager.getInstance().isLocalAudioMuted());
    }

    @Test
    public void hostRefusesAndTheAudienceIsTold() {
        Store.User host = user("13912000041"), aud = user("13912000042");
        Store.Room r = room(host, "游戏", "i12 拒绝");
        RoomLiveActivity live = hostRoom(host, r);
        enterAndAsk(aud, r);
        answer(live, host, aud, R.id.tv_refuse);
        // A refusal empties the request map without seating the user, and their user role stays 1.
        Screens.waitFor(() -> ShadowToast.showedToast("您的申请已被拒绝"));
        assertTrue(r.requests.isEmpty());
        assertFalse(r.onMic.contains(aud.id));
        assertEquals(1, AVChatManager.getInstance().getUserRole());
    }

    @Test
    public void createNeedsANameAndAChannel() {
        Store.User host = as(user("13912000051"));
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        channel(list, "聊天");
        click(list.findViewById(R.id.tv_creat));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_room_name)).setText("   ");
        click(pop.findViewById(R.id.tv_creat));
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_room_name)).setText("i12 无频道");
        click(pop.findViewById(R.id.tv_creat));
        assertEquals("请选择房间标签", ShadowToast.getTextOfLatestToast());
        // No room created by this host may exist after both refused attempts.
        Screens.waitFor(() -> true);
        for (Store.Room r : server().store().rooms) {
            assertFalse(host.id.equals(r.creator));
        }
    }
}
