// Stand-in internals of the JMessage IM (not an SDK class): the in-process store (users, conversations, chat rooms,
// blacklists, who is signed in) and delivery. Every user signed in (and not signed out) in this process counts as
// online; SDK events meant for an online user other than the sender are posted on EventBus.getDefault() on the main
// thread.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.api.BasicCallback;

public final class LocalIm {
    public static final int OK = 0;
    public static final int NOT_LOGIN = 871300;
    public static final int ALREADY_IN_ROOM = 851003;
    public static final int NOT_IN_ROOM = 852004;
    public static final int RETRACT_REFUSED = 855001;
    public static final int ALREADY_SENT = 871301;
    public static final int BLOCKED = 803008;
    private static final long RETRACT_LIMIT_MS = 3 * 60 * 1000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Map<String, Conversation>> singles = new HashMap<>();
    private static final Map<Long, Conversation> rooms = new HashMap<>();
    private static final Set<String> online = new LinkedHashSet<>();
    /** owner -> the users the owner blacklisted. */
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static String me;
    private static int nextId = 1;

    private LocalIm() {
    }

    static synchronized int nextId() {
        return nextId++;
    }

    public static synchronized UserInfo user(String userName) {
        UserInfo info = users.get(userName);
        if (info == null) {
            info = new UserInfo(userName);
            users.put(userName, info);
        }
        return info;
    }

    /**
     * Any non-empty name signs in, with no password and no server; JMessage's login checks a
     * password on its server and reports through a callback.
     */
    public static synchronized int login(String userName) {
        if (userName == null || userName.isEmpty()) {
            return NOT_LOGIN;
        }
        me = userName;
        online.add(userName);
        user(userName);
        return OK;
    }

    /** Signs the current user out and out of every chat room. */
    public static synchronized void logout() {
        if (me != null) {
            online.remove(me);
            for (Conversation room : rooms.values()) {
                room.members.remove(me);
            }
        }
        me = null;
    }

    public static synchronized UserInfo me() {
        return me == null ? null : user(me);
    }

    /** The signed-in user's single chat with target (null when nobody is signed in). */
    public static synchronized Conversation single(String target, boolean create) {
        return me == null || target == null ? null : single(me, target, create);
    }

    private static Conversation single(String owner, String target, boolean create) {
        Map<String, Conversation> mine = singles.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            singles.put(owner, mine);
        }
        Conversation c = mine.get(target);
        if (c == null && create) {
            c = new Conversation(owner, target);
            mine.put(target, c);
            user(target);
        }
        return c;
    }

    /** The signed-in user's single chats that hold messages, the latest first. */
    public static synchronized List<Conversation> conversations() {
        List<Conversation> list = new ArrayList<>();
        if (me != null && singles.get(me) != null) {
            for (Conversation c : singles.get(me).values()) {
                if (!c.messages.isEmpty()) {
                    list.add(c);
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLatestMessage().createTime, a.getLatestMessage().createTime));
        return list;
    }

    public static synchronized boolean deleteSingle(String target) {
        return me != null && singles.get(me) != null && singles.get(me).remove(target) != null;
    }

    public static synchronized int unreadTotal() {
        int total = 0;
        for (Conversation c : conversations()) {
            total += c.unread;
        }
        return total;
    }

    public static synchronized Conversation room(long roomId, boolean create) {
        Conversation c = rooms.get(roomId);
        if (c == null && create) {
            c = new Conversation(null, String.valueOf(roomId));
            rooms.put(roomId, c);
        }
        return c;
    }

    /**
     * Any room id is created on first entry here; JMessage only enters chat rooms that already
     * exist on its server.
     */
    public static void enterRoom(long roomId, RequestCallback<Conversation> callback) {
        int code;
        Conversation room = null;
        synchronized (LocalIm.class) {
            if (me == null) {
                code = NOT_LOGIN;
            } else {
                room = room(roomId, true);
                code = room.members.add(me) ? OK : ALREADY_IN_ROOM;
            }
        }
        final int c = code;
        final Conversation r = room;
        if (callback != null) {
            MAIN.post(() -> callback.gotResult(c, desc(c), r));
        }
    }

    public static void leaveRoom(long roomId, BasicCallback callback) {
        int code;
        synchronized (LocalIm.class) {
            Conversation room = rooms.get(roomId);
            code = me == null ? NOT_LOGIN : room != null && room.members.remove(me) ? OK : NOT_IN_ROOM;
        }
        result(callback, code, desc(code));
    }

    /** Stores a sent message, hands a copy to the peer's conversation (or the room) and reports the result. */
    public static void send(final Message m) {
        int code;
        synchronized (LocalIm.class) {
            Conversation c = m.conversation;
            if (me == null || m.from == null || !me.equals(m.from.getUserName())) {
                code = NOT_LOGIN;
            } else if (m.sent) {
                code = ALREADY_SENT;
            } else if (c.owner == null && !c.members.contains(me)) {
                code = NOT_IN_ROOM;
            } else if (c.owner != null && blacklists.getOrDefault(c.targetId, Collections.emptySet()).contains(me)) {
                code = BLOCKED;
            } else {
                code = OK;
                m.sent = true;
                c.messages.add(m);
                if (c.owner == null) {
                    // All users share this process, so one event is posted however many other
                    // members are online, while JMessage delivers to each member's own device.
                    for (String member : c.members) {
                        if (!member.equals(me) && online.contains(member)) {
                            event(new ChatRoomMessageEvent(Collections.singletonList(m)));
                            break;
                        }
                    }
                } else if (!c.targetId.equals(me)) {
                    Conversation peer = single(c.targetId, me, true);
                    Message copy = new Message(m.id, peer, m.from, m.content, m.createTime, MessageDirect.receive);
                    copy.sent = true;
                    peer.messages.add(copy);
                    peer.unread++;
                    if (online.contains(c.targetId)) {
                        event(new MessageEvent(copy));
                    }
                }
            }
        }
        final int c = code;
        // as in the SDK, the callback is the one set before the send
        final BasicCallback callback = m.onSendComplete;
        MAIN.post(() -> {
            if (callback != null) {
                callback.gotResult(c, desc(c));
            }
        });
    }

    static void retract(Conversation c, Message m, BasicCallback callback) {
        int code;
        synchronized (LocalIm.class) {
            if (me == null) {
                code = NOT_LOGIN;
            } else if (!c.messages.contains(m) || !me.equals(m.from.getUserName())
                    || System.currentTimeMillis() - m.createTime > RETRACT_LIMIT_MS) {
                code = RETRACT_REFUSED;
            } else {
                code = OK;
                PromptContent prompt = new PromptContent("消息已撤回");
                m.content = prompt;
                event(new MessageRetractEvent(c, m));
                Conversation peer = c.owner == null ? null : single(c.targetId, c.owner, false);
                if (peer != null) {
                    for (Message copy : peer.messages) {
                        if (copy.id == m.id) {
                            copy.content = prompt;
                            if (online.contains(peer.owner) && !peer.owner.equals(me)) {
                                event(new MessageRetractEvent(peer, copy));
                            }
                        }
                    }
                }
            }
        }
        result(callback, code, desc(code));
    }

    /** A transient command (e.g. "typing") for userName; posted as CommandNotificationEvent when that user is online. */
    public static void command(String userName, String text, BasicCallback callback) {
        int code;
        synchronized (LocalIm.class) {
            code = me == null ? NOT_LOGIN : OK;
            if (me != null && !me.equals(userName) && online.contains(userName)) {
                event(new CommandNotificationEvent(text));
            }
        }
        result(callback, code, desc(code));
    }

    /** Adds the users to, or removes them from, the signed-in user's blacklist. */
    public static void blacklist(List<String> userNames, boolean add, BasicCallback callback) {
        int code;
        synchronized (LocalIm.class) {
            code = me == null ? NOT_LOGIN : OK;
            if (me != null) {
                Set<String> mine = blacklists.computeIfAbsent(me, k -> new LinkedHashSet<>());
                if (add) {
                    mine.addAll(userNames);
                } else {
                    mine.removeAll(userNames);
                }
            }
        }
        result(callback, code, desc(code));
    }

    public static void result(final BasicCallback callback, final int code, final String desc) {
        if (callback != null) {
            MAIN.post(() -> callback.gotResult(code, desc));
        }
    }

    /**
     * Events go to EventBus.getDefault(); JMessage hands them to the receivers registered through
     * JMessageClient.registerEventReceiver.
     */
    private static void event(final Object event) {
        MAIN.post(() -> EventBus.getDefault().post(event));
    }

    private static String desc(int code) {
        switch (code) {
            case OK:
                return "Success";
            case NOT_LOGIN:
                return "Have not logged in";
            case ALREADY_IN_ROOM:
                return "User already in chat room";
            case NOT_IN_ROOM:
                return "User not in chat room";
            case RETRACT_REFUSED:
                return "Message can not be retracted";
            case BLOCKED:
                return "Sender is in the target user's blacklist";
            default:
                return "Message already sent";
        }
    }
}
