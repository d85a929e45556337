package com.th.yuetan.jpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.bean.QingSuEvent;
import com.th.yuetan.bean.ReadNoticeEvent;
import com.th.yuetan.bean.RetractEvent;
import com.th.yuetan.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One-to-one chat over JMessage: signs the user in (user name = the app's userId), builds and
 * sends text, image, voice and custom (card) messages, reads conversations and unread counts, and
 * turns the SDK's EventBus events for the signed-in user into the app's: a new message becomes an
 * ImMessageBean plus an ImUserMsgEvent for the conversation list, a retraction a RetractEvent.
 */
public class ImMessageUtil {
    private static final String TAG = "ImMessageUtil";
    /**
     * Users of this app live under the default app key, so conversations are looked up without
     * one.
     */
    private static final String APP_KEY = "";
    private static ImMessageUtil sInstance;

    private String mLoginUid;
    private boolean mLoggedIn;

    public static ImMessageUtil getInstance() {
        if (sInstance == null) {
            synchronized (ImMessageUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImMessageUtil();
                }
            }
        }
        return sInstance;
    }

    private ImMessageUtil() {
    }

    /**
     * Starts the SDK and listens to its events (posted on EventBus). Called once from the
     * Application.
     */
    public void init(Context context) {
        JMessageClient.init(context.getApplicationContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Signs in with the app's user id.
     */
    public void loginImClient(final String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        UserInfo me = JMessageClient.getMyInfo();
        if (me != null && uid.equals(me.getUserName())) {
            // signed in already: only refresh the profile
            mLoginUid = uid;
            mLoggedIn = true;
            updateMyInfo();
            return;
        }
        if (uid.equals(mLoginUid) && !mLoggedIn) {
            // signing in
            return;
        }
        mLoginUid = uid;
        mLoggedIn = false;
        final String password = uid;
        JMessageClient.login(uid, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                if (code == 0) {
                    onLoggedIn(uid);
                } else {
                    onLoginFailed(uid, code, msg);
                }
            }
        });
    }

    private void onLoginFailed(String uid, int code, String msg) {
        Log.e(TAG, "IM sign-in of " + uid + " failed " + code + " " + msg);
        if (uid.equals(mLoginUid)) {
            mLoginUid = null;
        }
    }

    private void onLoggedIn(String uid) {
        if (!uid.equals(mLoginUid)) {
            return;
        }
        mLoggedIn = true;
        updateMyInfo();
        refreshAllUnReadMsgCount();
    }

    public void logoutImClient() {
        mLoggedIn = false;
        mLoginUid = null;
        JMessageClient.logout();
    }

    /**
     * Puts the stored nickname and avatar URL (prefs "nikeName", "headImg") on the signed-in IM
     * user; the chat rows read the avatar from "avatar" and from "address". Call again once the
     * profile is loaded or changed.
     */
    public void updateMyInfo() {
        UserInfo me = JMessageClient.getMyInfo();
        Context context = TmyApplication.getInstance();
        if (me == null || context == null) {
            return;
        }
        String nick = PreferencesUtils.getSharePreStr(context, "nikeName");
        String head = PreferencesUtils.getSharePreStr(context, "headImg");
        if (!TextUtils.isEmpty(nick)) {
            me.setNickname(nick);
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, me, new BasicCallback() {
                @Override
                public void gotResult(int code, String msg) {
                    if (code != 0) {
                        Log.e(TAG, "IM nickname update failed " + code + " " + msg);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(head)) {
            me.setAvatar(head);
            me.setAddress(head);
            JMessageClient.updateMyInfo(UserInfo.Field.address, me, new BasicCallback() {
                @Override
                public void gotResult(int code, String msg) {
                    if (code != 0) {
                        Log.e(TAG, "IM avatar update failed " + code + " " + msg);
                    }
                }
            });
        }
    }

    private String myUid() {
        UserInfo me = JMessageClient.getMyInfo();
        if (me != null && !TextUtils.isEmpty(me.getUserName())) {
            return me.getUserName();
        }
        Context context = TmyApplication.getInstance();
        return context == null ? "" : PreferencesUtils.getSharePreStr(context, "userId");
    }

    /**
     * The chat with uid, made on demand; null when nobody is signed in.
     */
    private Conversation conversation(String uid) {
        Conversation conversation = JMessageClient.getSingleConversation(uid, APP_KEY);
        return conversation != null ? conversation : Conversation.createSingleConversation(uid, APP_KEY);
    }

    // ---------------------------------------------------------------- creating and sending

    public ImMessageBean createTextMessage(String toUid, String content) {
        Conversation conversation = conversation(toUid);
        if (conversation == null) {
            return null;
        }
        return toBean(conversation.createSendTextMessage(content));
    }

    public ImMessageBean createImageMessage(String toUid, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        Conversation conversation = conversation(toUid);
        if (conversation == null) {
            return null;
        }
        try {
            return toBean(conversation.createSendImageMessage(new File(path)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * @param duration recording length in milliseconds
     */
    public ImMessageBean createVoiceMessage(String toUid, File voiceFile, long duration) {
        if (voiceFile == null || !voiceFile.isFile()) {
            return null;
        }
        Conversation conversation = conversation(toUid);
        if (conversation == null) {
            return null;
        }
        try {
            return toBean(conversation.createSendVoiceMessage(voiceFile, (int) (duration / 1000)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * A card message (shared post or profile) whose fields are the given extras.
     */
    public ImMessageBean createCustomMessage(String toUid, Map extras) {
        Conversation conversation = conversation(toUid);
        if (conversation == null) {
            return null;
        }
        return toBean(conversation.createSendCustomMessage(extras == null ? new HashMap<>() : extras));
    }

    /**
     * Sends a message made by one of the create methods; its send callback reports the result.
     */
    public void sendMessage(Message message, String toUid) {
        JMessageClient.sendMessage(message);
    }

    // ---------------------------------------------------------------- reading

    public List<ImMessageBean> getChatMessageList(String uid) {
        List<ImMessageBean> list = new ArrayList<>();
        Conversation conversation = conversation(uid);
        if (conversation == null) {
            return list;
        }
        List<Message> messages = conversation.getAllMessage();
        if (messages != null) {
            for (Message message : messages) {
                list.add(toBean(message));
            }
        }
        return list;
    }

    private ImMessageBean toBean(Message message) {
        if (message == null) {
            return null;
        }
        String sender = message.getFromUser() == null ? "" : message.getFromUser().getUserName();
        boolean self = sender != null && sender.equals(myUid());
        return new ImMessageBean(sender, message, itemType(message, self), self);
    }

    private int itemType(Message message, boolean self) {
        MessageContent content = message.getContent();
        int left;
        if (content instanceof TextContent) {
            left = ImMessageBean.TEXT_LEFT;
        } else if (content instanceof ImageContent) {
            left = ImMessageBean.IMAGE_LEFT;
        } else if (content instanceof VoiceContent) {
            left = ImMessageBean.VOICE_LEFT;
        } else if (content instanceof CustomContent) {
            CustomContent custom = (CustomContent) content;
            if (custom.getStringValue("touid") != null) {
                left = ImMessageBean.HOME_LEFT;
            } else if (custom.getStringValue("thPositiveId") == null && custom.getStringValue("text") != null) {
                left = ImMessageBean.QING_SU_LEFT;
            } else {
                left = ImMessageBean.TREND_LEFT;
            }
        } else {
            // a retracted message keeps only its notice (PromptContent)
            left = ImMessageBean.RETRACT_LEFT;
        }
        return self ? left + 1 : left;
    }

    /**
     * The item type of a message, see ImMessageBean.
     */
    public int getMessageType(Message message) {
        return itemType(message, isSelf(message));
    }

    private boolean isSelf(Message message) {
        return message.getFromUser() != null && myUid().equals(message.getFromUser().getUserName());
    }

    /**
     * The summary shown in the conversation list.
     */
    public String getMessageString(Message message) {
        if (message == null) {
            return "";
        }
        switch (itemType(message, false)) {
            case ImMessageBean.TEXT_LEFT:
                return ((TextContent) message.getContent()).getText();
            case ImMessageBean.IMAGE_LEFT:
                return "[图片]";
            case ImMessageBean.VOICE_LEFT:
                return "[语音]";
            case ImMessageBean.TREND_LEFT:
            case ImMessageBean.HOME_LEFT:
                return "[分享]";
            case ImMessageBean.QING_SU_LEFT:
                return "[倾诉]";
            default:
                return message.getContent() instanceof PromptContent
                        ? ((PromptContent) message.getContent()).getPromptText() : "";
        }
    }

    /**
     * "MM-dd HH:mm", e.g. "03-15 14:20"; the conversation list drops the date for today.
     */
    public String getMessageTimeString(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public String getMessageTimeString(Message message) {
        return getMessageTimeString(message.getCreateTime());
    }

    public int getUnReadMsgCount(String uid) {
        Conversation conversation = conversation(uid);
        return conversation == null ? 0 : conversation.getUnReadMsgCnt();
    }

    public String getAllUnReadMsgCount() {
        return String.valueOf(Math.max(0, JMessageClient.getAllUnReadMsgCount()));
    }

    public void markAllMessagesAsRead(String uid) {
        Conversation conversation = conversation(uid);
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
    }

    /**
     * Tells the badges that the unread total may have changed.
     */
    public void refreshAllUnReadMsgCount() {
        EventBus.getDefault().post(new ReadNoticeEvent());
    }

    /**
     * Posts the conversation's row with the given last message, e.g. when the chat screen closes.
     */
    public void refreshLastMessage(String uid, ImMessageBean bean) {
        Conversation conversation = conversation(uid);
        if (conversation == null) {
            return;
        }
        ImUserMsgEvent event = conversationEvent(uid, conversation, bean == null ? null : bean.getRawMessage());
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    public void removeConversation(String uid) {
        JMessageClient.deleteSingleConversation(uid);
        refreshAllUnReadMsgCount();
    }

    /**
     * The conversation list, newest first.
     */
    public List<ImUserMsgEvent> getLastMsgEventList() {
        List<ImUserMsgEvent> list = new ArrayList<>();
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations == null) {
            return list;
        }
        for (Conversation conversation : conversations) {
            ImUserMsgEvent event = conversationEvent(conversation.getTargetId(), conversation, conversation.getLatestMessage());
            if (event != null) {
                list.add(event);
            }
        }
        return list;
    }

    private ImUserMsgEvent conversationEvent(String uid, Conversation conversation, Message last) {
        if (!(conversation.getTargetInfo() instanceof UserInfo)) {
            return null;
        }
        UserInfo target = (UserInfo) conversation.getTargetInfo();
        ImUserMsgEvent event = new ImUserMsgEvent();
        event.setUid(uid);
        event.setNikeName(TextUtils.isEmpty(target.getNickname()) ? target.getUserName() : target.getNickname());
        event.setHeadImg(avatar(target));
        event.setLastMessage(getMessageString(last));
        event.setLastTime(getMessageTimeString(last == null ? System.currentTimeMillis() : last.getCreateTime()));
        event.setUnReadCount(conversation.getUnReadMsgCnt());
        return event;
    }

    private static String avatar(UserInfo user) {
        return TextUtils.isEmpty(user.getAvatar()) ? user.getAddress() : user.getAvatar();
    }

    // ---------------------------------------------------------------- media

    /**
     * Loads an image message that getImageFile() could not give (its file is gone): Glide shows
     * its error state.
     */
    public void displayImageFile(ImMessageBean bean, ImageView imageView) {
        if (imageView != null && bean.getRawMessage().getContent() instanceof ImageContent) {
            Glide.with(imageView.getContext()).load(((ImageContent) bean.getRawMessage().getContent()).getLocalPath()).into(imageView);
        }
    }

    /**
     * Hands over the voice file of a message when it is on this device.
     */
    public void getVoiceFile(ImMessageBean bean, CommonCallback<File> callback) {
        if (!(bean.getRawMessage().getContent() instanceof VoiceContent)) {
            return;
        }
        String path = ((VoiceContent) bean.getRawMessage().getContent()).getLocalPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            callback.callback(new File(path));
        } else {
            Log.e(TAG, "voice file missing: " + path);
        }
    }

    // ---------------------------------------------------------------- JMessage events

    /**
     * A new one-to-one message from someone else: the chat screen gets it as ImMessageBean, the
     * list and badges as ImUserMsgEvent; a confide card also calls the user in (QingSuEvent).
     * Messages sent by the signed-in user are shown by the chat screen itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Message message = event.getMessage();
        if (message == null || !(message.getTargetInfo() instanceof UserInfo) || isSelf(message)) {
            return;
        }
        ImMessageBean bean = toBean(message);
        EventBus.getDefault().post(bean);
        Conversation conversation = conversation(bean.getUid());
        if (conversation != null) {
            ImUserMsgEvent row = conversationEvent(bean.getUid(), conversation, message);
            if (row != null) {
                EventBus.getDefault().post(row);
            }
        }
        if (bean.getItemType() == ImMessageBean.QING_SU_LEFT) {
            String head = ((CustomContent) message.getContent()).getStringValue("head");
            EventBus.getDefault().post(new QingSuEvent(TextUtils.isEmpty(head) ? avatar(message.getFromUser()) : head));
        }
    }

    /**
     * A retraction in one of the signed-in user's chats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRetractEvent(MessageRetractEvent event) {
        Message message = event.getRetractedMessage();
        if (message == null || event.getConversation() == null || myUid().equals(event.getConversation().getTargetId())) {
            return;
        }
        EventBus.getDefault().post(new RetractEvent(message, isSelf(message)));
    }
}
