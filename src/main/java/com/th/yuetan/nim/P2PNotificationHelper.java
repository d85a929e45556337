/*
 * Sends one-to-one custom notifications through the NIM message service to negotiate a mic link
 * between two accounts. Each method builds a P2P CustomNotification addressed to the target
 * account and puts a JSON payload keyed by COMMAND and INDEX in it. requestLink also adds the
 * sender's id, nickname and avatar from stored preferences. agreeLink sends only the command and
 * index the caller passes. Neither method sends anything if the payload cannot be built, and the
 * caller's callback receives that error or the result of the send.
 */
package com.th.yuetan.nim;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.utils.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PNotificationHelper {

    // 主命令字
    public static final String COMMAND = "command"; // 命令类型

    // 子命令字参数
    public static final String INDEX = "index";   // 连麦序号
    /**
     * Keys for the sender's identity; only requestLink writes UID, NICK and AVATAR into the
     * payload.
     */
    public static final String UID = "uid";
    public static final String NICK = "nick";
    public static final String AVATAR = "avatar";

    // 请求连麦
    public static final int REQUEST_LINK = 1;

    // 同意连麦请求
    public static final int AGREE_LINK = 2;

    // 拒绝连麦请求
    public static final int REFUSE_LINK = 3;


    /**
     *  请求连麦
     */
    public static void requestLink(String to, int index, RequestCallback<Void> callback) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(to);
        notification.setSessionType(SessionTypeEnum.P2P);
        // The sender account and the UID field below both come from the same stored "userId"
        // preference.
        notification.setFromAccount(PreferencesUtils.getSharePreStr(TmyApplication.getInstance(), "userId"));
        try {
            JSONObject json = new JSONObject();
            json.put(COMMAND, REQUEST_LINK);
            json.put(INDEX, index);
            json.put(UID, PreferencesUtils.getSharePreStr(TmyApplication.getInstance(), "userId"));
            json.put(NICK, PreferencesUtils.getSharePreStr(TmyApplication.getInstance(), "nikeName"));
            json.put(AVATAR, PreferencesUtils.getSharePreStr(TmyApplication.getInstance(), "headImg"));
            notification.setContent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the callback is told through onException and the method
            // returns before anything is sent.
            callback.onException(e);
            return;
        }
        // Sending is asynchronous; the same callback later receives success or failure from the
        // SDK.
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(callback);
    }

    /**
     * 连麦回应
     */
    public static void agreeLink(String from, String to, int command, int index, RequestCallback<Void> callback) {
        // The sender account is taken from the caller here, not from preferences.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(to);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(from);
        try {
            JSONObject json = new JSONObject();
            // The command value is written exactly as passed, so the caller chooses the reply
            // value, for example AGREE_LINK or REFUSE_LINK.
            json.put(COMMAND, command);
            json.put(INDEX, index);

            notification.setContent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onException(e);
            return;
        }
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(callback);
    }
}
