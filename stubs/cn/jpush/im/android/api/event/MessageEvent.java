// Stand-in for JMessage's MessageEvent (cn.jpush.im.android.api.event): a single-chat message that reached an online user's conversation.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
