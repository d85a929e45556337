// Stand-in for JMessage's ChatRoomManager (cn.jpush.im.android.api): chat rooms kept in this process (members and messages);
// entering twice gives 851003, leaving a room one is not in gives 852004.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalIm;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {

    public static void enterChatRoom(long roomId, RequestCallback<Conversation> callback) {
        LocalIm.enterRoom(roomId, callback);
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        LocalIm.leaveRoom(roomId, callback);
    }
}
