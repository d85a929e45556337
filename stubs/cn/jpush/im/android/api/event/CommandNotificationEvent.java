// Stand-in for JMessage's CommandNotificationEvent (cn.jpush.im.android.api.event): a transient command text from the peer.
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {
    private final String msg;

    public CommandNotificationEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
