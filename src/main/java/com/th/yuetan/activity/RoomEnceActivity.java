/*
 * Joins a chat room and its audio session from the listener side, shows the host's mic state and
 * avatar, and lets the user ask to go on mic. onCreate wires the click handlers, then starts an
 * asynchronous fetch of the room info; only a successful fetch stores the creator account. It then
 * enters the chat room and joins audio without waiting for that fetch. A successful entry leads to
 * enterRoomSuccess, which loads the creator's member record to show the host mic icon and avatar.
 * Tapping the state icon sends a link request to the creator, and custom notifications with
 * command 2 or 3 switch the session role.
 */
package com.th.yuetan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.th.yuetan.R;
import com.th.yuetan.adapter.RoomMacListAdapter;
import com.th.yuetan.base.BaseAudioActivity;
import com.th.yuetan.bean.RoomInfo;
import com.th.yuetan.bean.RoomMember;
import com.th.yuetan.nim.P2PNotificationHelper;
import com.th.yuetan.utils.CommonUtil;
import com.th.yuetan.utils.JsonUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoomEnceActivity extends BaseAudioActivity implements View.OnClickListener {

  /**
   * Stays null until fetchRoomInfo succeeds. onClick skips the link request until it is set.
   */
  String creator;
  /**
   * The chatroom bean is passed as an extra under room_info_key. onCreate reads
   * roomInfo.getRoomid() twice, so roomInfo must be available by the time onCreate runs.
   */
  public static void start(final Context context, RoomInfo.DataBean.ChatroomBean chatroom) {
    Intent intent = new Intent(context, RoomEnceActivity.class);
    intent.putExtra("room_info_key", chatroom);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView uses ivState and macListAdapter, so it runs after super.onCreate and before any
    // room callback can arrive.
    initView();
    // Fetch the room info to learn the creator
    NIMClient.getService(ChatRoomService.class)
        .fetchRoomInfo(roomInfo.getRoomid())
        .setCallback(
            new RequestCallback<ChatRoomInfo>() {
              @Override
              public void onSuccess(ChatRoomInfo roomInfo) {
                // Sets the creator that onClick needs. Until this callback runs, taps on the state
                // icon send nothing.
                creator = roomInfo.getCreator();
                boolean isMute = roomInfo.isMute();
                Map<String, Object> extension = roomInfo.getExtension();
                // A room with no extension returns here, after creator has already been stored.
                if (extension == null) {
                  return;
                }
                for (Map.Entry<String, Object> entry : extension.entrySet()) {
                  if (entry.getKey().equals("anchorMute")) {
                    int anchorMute = (Integer) entry.getValue();
                  }
                }
              }

              @Override
              public void onFailed(int code) {
                // On failure creator is cleared, so link requests stay blocked.
                creator = null;
                ToastUtil.show("\u83b7\u53d6\u5f53\u524d\u804a\u5929\u5ba4\u4fe1\u606f\u5931\u8d25code" + code);
              }

              @Override
              public void onException(Throwable exception) {
                ToastUtil.show("\u83b7\u53d6\u5f53\u524d\u804a\u5929\u5ba4\u4fe1\u606f\u5931\u8d25" + exception.getMessage());
              }
            });
    // Entry and the audio join start at once, alongside the room-info fetch. The creator can
    // therefore still be null when the screen first becomes usable.
    enterChatRoom(roomInfo.getRoomid());
    joinAudioRoom();
  }

  private void initView() {
    // The screen starts with the go-on-mic icon and with the apply-queue panel hidden.
    ivState.setImageResource(R.mipmap.icon_up_mac);
    ivState.setOnClickListener(this);
    rlApplyMacQueue.setVisibility(View.GONE);
    macListAdapter.setOnMacClickListener(
        new RoomMacListAdapter.OnMacClickListener() {
          @Override
          public void onMacClick(RoomMember roomMember, int position, ImageView view) {
            // Toggles the mic seat at position: muteSelfAudio runs first, then the stored openMac
            // flips between 1 and 2. Example: from 1 the toast shows its first text, openMac
            // becomes 2, the icon becomes icon_mac_close and upMac gets 3. From 2, openMac becomes
            // 1, the icon becomes icon_mac_open and upMac gets 2.
            muteSelfAudio();
            ToastUtil.show(
                ((RoomMember) macListAdapter.getItem(position)).getOpenMac() == 1
                    ? "\u9ea6\u514b\u98ce\u5df2\u5173\u95ed!"
                    : "\u9ea6\u514b\u98ce\u5df2\u6253\u5f00");
            ((RoomMember) macListAdapter.getItem(position))
                .setOpenMac(((RoomMember) macListAdapter.getItem(position)).getOpenMac() == 1 ? 2 : 1);
            view.setImageResource(
                ((RoomMember) macListAdapter.getItem(position)).getOpenMac() == 1
                    ? R.mipmap.icon_mac_open
                    : R.mipmap.icon_mac_close);
            upMac(
                ((RoomMember) macListAdapter.getItem(position)).getOpenMac() == 1 ? 2 : 3,
                PreferencesUtils.getSharePreStr(mContext, "userId"));
          }

          @Override
          public void onHeadClick(RoomMember roomMember, int position) {}
        });
  }

  @Override
  public void enterChatRoom(String roomId) {
    Map<String, Object> map = new HashMap<>();
    // The entry extension marks the user as off mic with onMac 0. Avatar and nick come from the
    // saved preferences.
    map.put("onMac", 0);
    EnterChatRoomData data = new EnterChatRoomData(roomId);
    data.setExtension(map);
    data.setAvatar(PreferencesUtils.getSharePreStr(mContext, "headImg"));
    data.setNick(PreferencesUtils.getSharePreStr(mContext, "nikeName"));
    chatRoomService
        .enterChatRoomEx(data, 1)
        .setCallback(
            new RequestCallback<EnterChatRoomResultData>() {
              @Override
              public void onSuccess(EnterChatRoomResultData data) {
                Log.e("zlg", "\u8fdb\u5165\u804a\u5929\u5ba4\u6210\u529f");
                enterRoomSuccess(data);
              }

              @Override
              public void onFailed(int code) {
                ToastUtil.show("\u8fdb\u5165\u804a\u5929\u5ba4\u5931\u8d25 \uff0c code = " + code);
                // A failed entry only releases the session. An exception finishes the screen
                // instead.
                exitRoom();
              }

              @Override
              public void onException(Throwable exception) {
                ToastUtil.show("\u8fdb\u5165\u804a\u5929\u5ba4\u5f02\u5e38 \uff0c  e = " + exception);
                finish();
              }
            });
  }

  @Override
  protected void exitRoom() {
    // Leaving only calls release(); it does not finish the activity.
    release();
  }

  @Override
  protected AVChatParameters getRtcParameters() {
    AVChatParameters parameters = new AVChatParameters();
    // The session is joined with role 1. This is the same value updateRole(true) sets, so a
    // rejection leaves the role as it was at join.
    parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
    return parameters;
  }

  @Override
  protected void receiveNotification(CustomNotification message) {
    String content = message.getContent();
    // Empty or non-JSON content is ignored. A missing command defaults to 0, which matches neither
    // branch.
    if (TextUtils.isEmpty(content)) {
      return;
    }
    JSONObject json = JsonUtil.parse(content);
    if (json == null) {
      return;
    }
    int command = json.optInt("command", 0);
    int index = json.optInt("index", 0);
    if (command == 2) {
      ToastUtil.show("\u60a8\u7684\u4e0a\u9ea6\u7533\u8bf7\u901a\u8fc7\uff0c\u73b0\u5728\u53ef\u4ee5\u8fdb\u884c\u8bed\u97f3\u4e92\u52a8\u5566");
      // On command 2 the user's seat is looked up by their saved userId and refreshed, then the
      // role switches to 0.
      upUI(
          getPosition(PreferencesUtils.getSharePreStr(mContext, "userId")),
          PreferencesUtils.getSharePreStr(mContext, "userId"));
      updateRole(false);
    } else if (command == 3) {
      ToastUtil.show("\u60a8\u7684\u7533\u8bf7\u5df2\u88ab\u62d2\u7edd");
      // Command 3 puts the role back to 1.
      updateRole(true);
    }
  }

  @Override
  protected void enterRoomSuccess(EnterChatRoomResultData data) {
    // super runs first. The creator is then read from the entry result rather than from the
    // creator field, so this does not depend on the room-info fetch having finished.
    super.enterRoomSuccess(data);
    String creator = data.getRoomInfo().getCreator();
    List<String> accounts = new ArrayList<>();
    accounts.add(creator);
    chatRoomService
        .fetchRoomMembersByIds(data.getRoomId(), accounts)
        .setCallback(
            new RequestCallback<List<ChatRoomMember>>() {
              @Override
              public void onSuccess(List<ChatRoomMember> param) {
                // An empty result only shows a toast, and the host icon and avatar keep whatever
                // they showed before.
                if (CommonUtil.isEmpty(param)) {
                  ToastUtil.show("\u83b7\u53d6\u4e3b\u64ad\u4fe1\u606f\u5931\u8d25 \uff0c \u7ed3\u679c\u4e3a\u7a7a");
                  return;
                }
                ChatRoomMember chatRoomMember = param.get(0);
                Map<String, Object> extension = chatRoomMember.getExtension();
                // An onHostMac value of 2 shows the open icon; any other value shows the closed
                // one.
                int isHostOpenMac = (Integer) extension.get("onHostMac");
                ivHostMac.setImageResource(
                    isHostOpenMac == 2 ? R.mipmap.icon_mac_open : R.mipmap.icon_mac_close);
                loadImg(rivHostAvatar, chatRoomMember.getAvatar());
              }

              @Override
              public void onFailed(int code) {
                ToastUtil.show("\u83b7\u53d6\u4e3b\u64ad\u4fe1\u606f\u5931\u8d25 \uff0c code = " + code);
              }

              @Override
              public void onException(Throwable exception) {
                ToastUtil.show("\u83b7\u53d6\u4e3b\u64ad\u4fe1\u606f\u5f02\u5e38 \uff0c e = " + exception);
              }
            });
  }

  @Override
  public void onBackPressed() {
    // The session is released before the default back handling closes the screen.
    exitRoom();
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_state:
        int position = getPosition(PreferencesUtils.getSharePreStr(mContext, "userId"));
        Log.e("zlg", "position===" + position);
        // A negative position or a creator that is not yet set returns silently, and no request is
        // sent.
        if (position < 0 || TextUtils.isEmpty(creator)) {
          return;
        }
        // The request goes to the creator account with the user's position. The callbacks only
        // report whether it was sent; the role changes only when receiveNotification sees command
        // 2 or 3.
        P2PNotificationHelper.requestLink(
            creator,
            position,
            new RequestCallback<Void>() {
              @Override
              public void onSuccess(Void param) {
                ToastUtil.show("\u5df2\u7533\u8bf7\u4e0a\u9ea6\uff0c\u7b49\u5f85\u901a\u8fc7");
              }

              @Override
              public void onFailed(int code) {
                ToastUtil.show("\u8bf7\u6c42\u8fde\u9ea6\u5931\u8d25 \uff0c code = " + code);
              }

              @Override
              public void onException(Throwable exception) {
                ToastUtil.show("\u8bf7\u6c42\u8fde\u9ea6\u5f02\u5e38 \uff0c e = " + exception.getMessage());
              }
            });
        break;
    }
  }

  protected void updateRole(boolean host) {
    // Fresh parameters carry only the role key and are applied to the current session: true sets
    // 1, false sets 0.
    AVChatParameters parameters = new AVChatParameters();
    parameters.setInteger(
        AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, (host ? 1 : 0));
    AVChatManager.getInstance().setParameters(parameters);
  }
}
