// Stand-in for JMessage's MessageDirect (cn.jpush.im.android.api.enums): send = own message, receive = from the peer.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
