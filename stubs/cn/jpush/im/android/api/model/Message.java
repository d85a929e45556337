// Stand-in for JMessage's Message (cn.jpush.im.android.api.model): one message in a conversation; sender and addressee hold copies with the same id.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {
    final int id;
    final Conversation conversation;
    final UserInfo from;
    final long createTime;
    MessageContent content;
    boolean haveRead;
    boolean sent;
    BasicCallback onSendComplete;

    Message(int id, Conversation conversation, UserInfo from, MessageContent content, long createTime, MessageDirect direct) {
        this.id = id;
        this.conversation = conversation;
        this.from = from;
        this.content = content;
        this.createTime = createTime;
        this.haveRead = direct == MessageDirect.send;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public UserInfo getFromUser() {
        return from;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** The peer's user name in a single chat, the room id in a chat room. */
    public String getTargetID() {
        return conversation.getTargetId();
    }

    /** The peer's UserInfo in a single chat; null in a chat room. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    public boolean haveRead() {
        return haveRead;
    }

    public void setHaveRead(BasicCallback callback) {
        haveRead = true;
        LocalIm.result(callback, LocalIm.OK, "Success");
    }
}
