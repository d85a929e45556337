/*
 * Runs a voice room screen on top of BaseActivity. init reads the room from the intent, builds the
 * guest seat grid and the message list, and starts listening for NIM custom notifications and chat
 * room messages, while the subclass enters the chat room and the audio room with its own
 * parameters. The seats live in macListAdapter's data list, where getPosition, upUI and upMac find
 * and change them by uid. onDestroy stops the observers first and then leaves both rooms through
 * release, which runs at most once.
 */
package com.th.yuetan.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.th.yuetan.R;
import com.th.yuetan.adapter.RoomMacListAdapter;
import com.th.yuetan.adapter.RoomMessageAdapter;
import com.th.yuetan.bean.RoomInfo;
import com.th.yuetan.bean.RoomMember;
import com.th.yuetan.bean.SimpleMessage;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the voice room screens (host: RoomLiveActivity, audience: RoomEnceActivity). It shows
 * the host seat, SEAT_COUNT guest seats and the room messages, keeps the NIM chat room service,
 * joins and leaves the AVChat audio room, and hands custom notifications (mic requests and
 * answers) and member arrivals to the subclass. The room comes in the "room_info_key" extra.
 */
public abstract class BaseAudioActivity extends BaseActivity {
    public static final String EXTRA_ROOM_INFO = "room_info_key";
    /**
     * Guest seats; they are numbered from 2 on screen, seat 1 is the host.
     */
    protected static final int SEAT_COUNT = 8;
    /**
     * Request types passed to post(); onSuccess and onFailure tell the replies apart by them.
     */
    private static final int TYPE_CLOSE_ROOM = 1;
    private static final int TYPE_INSERT_UP_LIST = 2;

    /**
     * Stays null when the intent lacks a ChatroomBean; release and memberIn then do nothing, while
     * joinAudioRoom and upUI need it set.
     */
    protected RoomInfo.DataBean.ChatroomBean roomInfo;
    protected ChatRoomService chatRoomService;
    protected RoomMacListAdapter macListAdapter;
    protected View rlRoot;
    protected ImageView rivHostAvatar;
    protected ImageView ivHostMac;
    protected ImageView ivState;
    protected ImageView ivMenu;
    protected View rlApplyMacQueue;
    protected TextView tvNewApply;
    /**
     * The host's mic: 1 open, 2 closed.
     */
    protected int macHostState = 1;
    /**
     * The room creator's account (the host).
     */
    protected String creater;

    private RoomMessageAdapter messageAdapter;
    private RecyclerView rvMessage;
    /**
     * Starts false, so the first muteSelfAudio call mutes.
     */
    private boolean localAudioMuted;
    /**
     * Set by the first release call, so a later call, for example from onDestroy after a subclass
     * released early, returns at once.
     */
    private boolean released;

    /**
     * Forwards every custom notification to the subclass unfiltered; receiveNotification decides
     * which ones apply.
     */
    private final Observer<CustomNotification> notificationObserver = notification -> receiveNotification(notification);

    private final Observer<List<ChatRoomMessage>> messageObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            // Only member-arrival attachments whose session is this room are passed on; all other
            // messages are ignored here.
            if (roomInfo != null && TextUtils.equals(roomInfo.getRoomid(), message.getSessionId())
                    && message.getAttachment() instanceof ChatRoomRoomMemberInAttachment) {
                memberIn((ChatRoomRoomMemberInAttachment) message.getAttachment());
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_room;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        // extras.get returns whatever was stored under the key; anything other than a ChatroomBean
        // leaves roomInfo null.
        Object room = extras == null ? null : extras.get(EXTRA_ROOM_INFO);
        if (room instanceof RoomInfo.DataBean.ChatroomBean) {
            roomInfo = (RoomInfo.DataBean.ChatroomBean) room;
        }
        chatRoomService = NIMClient.getService(ChatRoomService.class);
        // The own user id serves as a first value for the host; enterRoomSuccess replaces it with
        // the room's creator once the chat room is entered.
        creater = PreferencesUtils.getSharePreStr(mContext, "userId");

        rlRoot = findViewById(R.id.rl_root);
        rivHostAvatar = findViewById(R.id.riv_host_avatar);
        ivHostMac = findViewById(R.id.iv_host_mac);
        ivState = findViewById(R.id.iv_state);
        ivMenu = findViewById(R.id.iv_menu);
        rlApplyMacQueue = findViewById(R.id.rl_apply_mac_queue);
        tvNewApply = findViewById(R.id.tv_new_apply);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        RecyclerView rvMac = findViewById(R.id.rv_mac_list);
        // Four columns, so the 8 guest seats of SEAT_COUNT fill two rows.
        rvMac.setLayoutManager(new GridLayoutManager(this, 4));
        macListAdapter = new RoomMacListAdapter();
        rvMac.setAdapter(macListAdapter);
        // Fills every seat with an empty member, so getPosition has seats to search before any
        // member list arrives.
        initQueue(null);

        rvMessage = findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new RoomMessageAdapter();
        rvMessage.setAdapter(messageAdapter);

        // Registered here and unregistered in onDestroy through the same method with false.
        registerRoomObservers(true);
    }

    private void registerRoomObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);
    }

    public abstract void enterChatRoom(String roomId);

    protected abstract void exitRoom();

    protected abstract AVChatParameters getRtcParameters();

    /**
     * A custom notification for this user: mic requests to the host, answers to a guest.
     */
    protected abstract void receiveNotification(CustomNotification notification);

    /**
     * In the chat room: the creator becomes the host account.
     */
    protected void enterRoomSuccess(EnterChatRoomResultData data) {
        // Keeps the earlier value when the result carries no creator.
        if (data != null && data.getRoomInfo() != null && !TextUtils.isEmpty(data.getRoomInfo().getCreator())) {
            creater = data.getRoomInfo().getCreator();
        }
    }

    /**
     * Accounts entered the room: each is announced in the message list by nickname.
     */
    protected void memberIn(ChatRoomRoomMemberInAttachment attachment) {
        // Nothing to fetch without a room or without any arriving account.
        if (roomInfo == null || attachment.getTargets() == null || attachment.getTargets().isEmpty()) {
            return;
        }
        chatRoomService.fetchRoomMembersByIds(roomInfo.getRoomid(), attachment.getTargets())
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        // The fetch is asynchronous; once the screen is destroyed, no message is
                        // added.
                        if (members == null || isDestroyed()) {
                            return;
                        }
                        for (ChatRoomMember member : members) {
                            // An account without a nickname is announced by its account id.
                            String nick = TextUtils.isEmpty(member.getNick()) ? member.getAccount() : member.getNick();
                            addMessage(new SimpleMessage(nick, nick + " 进入了房间", member.getAvatar(),
                                    SimpleMessage.TYPE_MEMBER_CHANGE));
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    protected void addMessage(SimpleMessage message) {
        messageAdapter.addData(message);
        // Scrolls to the last index, count minus one, so the newest message is in view.
        rvMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Joins the audio room named after the chat room, with the subclass's role.
     */
    protected void joinAudioRoom() {
        // RTC is enabled and the subclass's parameters are set before the join, so the join runs
        // with them.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setParameters(getRtcParameters());
        // A success does nothing further; a failure only shows a toast, and the screen stays open.
        AVChatManager.getInstance().joinRoom2(roomInfo.getRoomid(), AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show("加入音频房间失败， code = " + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.show("加入音频房间失败 , e = " + exception.getMessage());
            }
        });
    }

    /**
     * Switches the own microphone off or back on.
     */
    protected void muteSelfAudio() {
        // Toggles the flag, so calls alternate between mute, unmute and mute.
        localAudioMuted = !localAudioMuted;
        AVChatManager.getInstance().muteLocalAudio(localAudioMuted);
    }

    /**
     * Silences (true) or restores (false) everybody else in the room.
     */
    protected void muteRoomAudio(boolean mute) {
        AVChatManager.getInstance().muteAllRemoteAudio(mute);
    }

    /**
     * Leaves the audio room and the chat room, once.
     */
    protected void release() {
        // Without a room there is nothing to leave, and released keeps the rooms from being left
        // twice.
        if (released || roomInfo == null) {
            return;
        }
        released = true;
        // Leaves the audio room, turns RTC off and exits the chat room in that order; the leave
        // callbacks are ignored, so the exit does not wait for them.
        AVChatManager.getInstance().leaveRoom2(roomInfo.getRoomid(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        AVChatManager.getInstance().disableRtc();
        chatRoomService.exitChatRoom(roomInfo.getRoomid());
    }

    protected void loadImg(ImageView imageView, String url) {
        // Glide.with throws on a destroyed activity, hence the isDestroyed check.
        if (imageView == null || isDestroyed()) {
            return;
        }
        Glide.with(this).load(url).placeholder(R.mipmap.icon_avatar_placeholder).into(imageView);
    }

    /**
     * Fills the guest seats with the given members, the rest empty.
     */
    protected void initQueue(List<RoomMember> members) {
        // Always builds exactly SEAT_COUNT seats: 3 members fill seats 0 to 2 and 5 empty ones
        // follow; members beyond the eighth are dropped.
        List<RoomMember> seats = new ArrayList<>();
        for (int i = 0; i < SEAT_COUNT; i++) {
            if (members != null && i < members.size()) {
                seats.add(members.get(i));
            } else {
                RoomMember empty = new RoomMember();
                // Empty seats get onMac 0, unlike the 2 and 3 that upUI and upMac set on taken
                // seats.
                empty.setOnMac(0);
                seats.add(empty);
            }
        }
        macListAdapter.setNewData(seats);
    }

    /**
     * The seat of uid, else the first free seat, else -1.
     */
    protected int getPosition(String uid) {
        // The first pass finds the uid's own seat; only if there is none does the second pass take
        // the first seat without a uid. With seats [A, empty, B, ...], B gives 2, an unseated C
        // gives 1, and with no free seat the result is -1.
        List<RoomMember> seats = macListAdapter.getData();
        for (int i = 0; i < seats.size(); i++) {
            if (uid != null && uid.equals(seats.get(i).getUid())) {
                return i;
            }
        }
        for (int i = 0; i < seats.size(); i++) {
            if (TextUtils.isEmpty(seats.get(i).getUid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts uid on the seat at position with an open mic and shows their avatar.
     */
    protected void upUI(final int position, String uid) {
        // Out-of-range positions are ignored, including -1 from getPosition when all seats are
        // full.
        if (position < 0 || position >= macListAdapter.getData().size()) {
            return;
        }
        final RoomMember seat = macListAdapter.getData().get(position);
        seat.setUid(uid);
        seat.setOnMac(2);
        seat.setOpenMac(1);
        // The seat is redrawn at once with the new uid and an open mic; the avatar follows when
        // the member fetch returns.
        macListAdapter.notifyItemChanged(position);
        chatRoomService.fetchRoomMembersByIds(roomInfo.getRoomid(), Collections.singletonList(uid))
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        if (members != null && !members.isEmpty() && !isDestroyed()) {
                            // The seat object captured at call time gets the avatar, and that same
                            // position is redrawn.
                            seat.setAvatar(members.get(0).getAvatar());
                            macListAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Shows uid's mic state on their seat: 2 open, 3 closed.
     */
    protected void upMac(int onMac, String uid) {
        List<RoomMember> seats = macListAdapter.getData();
        // Only the first seat with that uid changes; an unseated uid changes nothing.
        for (int i = 0; i < seats.size(); i++) {
            if (uid != null && uid.equals(seats.get(i).getUid())) {
                seats.get(i).setOnMac(onMac);
                // openMac follows onMac: 2 gives 1, while 3 or any other value gives 0.
                seats.get(i).setOpenMac(onMac == 2 ? 1 : 0);
                macListAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Stores a mic request with the server so the host's request list (roomUpList) shows it.
     */
    protected void insertUpList(String uid, String roomId, String nick, String avatar, int index) {
        // The keys are the server's field names; the reply comes back as TYPE_INSERT_UP_LIST.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", uid);
        map.put("roomId", roomId);
        map.put("name", nick);
        map.put("icon", avatar);
        map.put("index", index);
        post("https://www.app-host.example/v1/chatRoom/insertUpList", TYPE_INSERT_UP_LIST, map);
    }

    @Override
    protected void onSuccess(int type, String result) {
        // A close-room reply ends the screen on success and on failure alike.
        if (type == TYPE_CLOSE_ROOM) {
            finish();
        }
    }

    @Override
    protected void onFailure(int type, String error) {
        if (type == TYPE_CLOSE_ROOM) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The observers go first, so no notification or message reaches a screen that is being
        // torn down; release then leaves both rooms unless that was already done.
        registerRoomObservers(false);
        release();
        super.onDestroy();
    }
}
