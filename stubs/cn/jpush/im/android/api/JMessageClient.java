// Stand-in for JMessage IM's JMessageClient (cn.jpush.im.android.api): an in-memory IM inside this process (see model.LocalIm);
// sign-in takes any user name (the app's user id), results come on the main thread, code 0 = ok.
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalIm;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /** Nothing to set up: there is no server. */
    public static void init(Context context) {
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code = LocalIm.login(userName);
        LocalIm.result(callback, code, code == LocalIm.OK ? "Success" : "Invalid user name");
    }

    public static void logout() {
        LocalIm.logout();
    }

    /** The signed-in user, or null. */
    public static UserInfo getMyInfo() {
        return LocalIm.me();
    }

    /** The signed-in user's profile is the one all users read, so the change is already seen. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code = info != null && info == LocalIm.me() ? LocalIm.OK : LocalIm.NOT_LOGIN;
        LocalIm.result(callback, code, code == LocalIm.OK ? "Success" : "Not logged in");
    }

    /** The signed-in user's chat with userName, made on demand; null when nobody is signed in. */
    public static Conversation getSingleConversation(String userName) {
        return LocalIm.single(userName, true);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return getSingleConversation(userName);
    }

    /** The room's conversation, or null if it was never entered or created. */
    public static Conversation getChatRoomConversation(long roomId) {
        return LocalIm.room(roomId, false);
    }

    /** The signed-in user's single chats that hold messages, the latest first. */
    public static List<Conversation> getConversationList() {
        return LocalIm.conversations();
    }

    public static boolean deleteSingleConversation(String userName) {
        return LocalIm.deleteSingle(userName);
    }

    public static int getAllUnReadMsgCount() {
        return LocalIm.unreadTotal();
    }

    public static void sendMessage(Message message) {
        LocalIm.send(message);
    }

    /** The signed-in user blocks the users: their messages to the user are refused with 803008. */
    public static void addUsersToBlacklist(List<String> usernames, BasicCallback callback) {
        LocalIm.blacklist(usernames, true, callback);
    }

    public static void delUsersFromBlacklist(List<String> usernames, BasicCallback callback) {
        LocalIm.blacklist(usernames, false, callback);
    }

    public static void sendSingleTransCommand(String userName, String appKey, String cmd, BasicCallback callback) {
        LocalIm.command(userName, cmd, callback);
    }
}
