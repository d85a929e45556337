// Stand-in for JMessage's Conversation (cn.jpush.im.android.api.model): a single chat (one per owner and peer) or a chat room, with its messages kept in memory.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Conversation {
    /** Owner's user name for a single chat; null for a chat room. */
    final String owner;
    final String targetId;
    final List<Message> messages = new ArrayList<>();
    final Set<String> members = new LinkedHashSet<>();
    int unread;

    Conversation(String owner, String targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }

    /**
     * The appKey is ignored, so every peer belongs to this app; JMessage uses it to open a chat
     * with a user of another app.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return LocalIm.single(userName, true);
    }

    public static Conversation createChatRoomConversation(long roomId) {
        return LocalIm.room(roomId, true);
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * In a chat room this stub gives null, while JMessage gives the room's ChatRoomInfo.
     */
    public Object getTargetInfo() {
        return owner == null ? null : LocalIm.user(targetId);
    }

    public Message createSendTextMessage(String text) {
        return create(new TextContent(text));
    }

    public Message createSendImageMessage(File image) throws FileNotFoundException {
        return create(new ImageContent(existing(image).getAbsolutePath()));
    }

    public Message createSendVoiceMessage(File voice, int duration) throws FileNotFoundException {
        return create(new VoiceContent(existing(voice).getAbsolutePath(), duration));
    }

    public Message createSendCustomMessage(Map<?, ?> values) {
        CustomContent content = new CustomContent();
        content.setAllValues(values);
        return create(content);
    }

    private static File existing(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return file;
    }

    private Message create(MessageContent content) {
        return new Message(LocalIm.nextId(), this, LocalIm.me(), content, System.currentTimeMillis(), MessageDirect.send);
    }

    /** Sent and received messages, oldest first. */
    public List<Message> getAllMessage() {
        synchronized (LocalIm.class) {
            return new ArrayList<>(messages);
        }
    }

    public Message getLatestMessage() {
        synchronized (LocalIm.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnReadMsgCnt() {
        return unread;
    }

    public boolean resetUnreadCount() {
        unread = 0;
        return true;
    }

    public boolean deleteMessage(int messageId) {
        synchronized (LocalIm.class) {
            for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                if (it.next().id == messageId) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    /** Own sent messages only, within 3 minutes; otherwise code 855001. */
    public void retractMessage(Message message, BasicCallback callback) {
        LocalIm.retract(this, message, callback);
    }
}
