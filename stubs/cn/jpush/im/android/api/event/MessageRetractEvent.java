// Stand-in for JMessage's MessageRetractEvent (cn.jpush.im.android.api.event): a message was retracted in an online user's conversation.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class MessageRetractEvent {
    private final Conversation conversation;
    private final Message message;

    public MessageRetractEvent(Conversation conversation, Message message) {
        this.conversation = conversation;
        this.message = message;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Message getRetractedMessage() {
        return message;
    }
}
