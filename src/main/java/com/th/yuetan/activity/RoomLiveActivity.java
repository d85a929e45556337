/*
 * Host side of a live voice room. On create it joins the text chat room and creates an audio room
 * with the same room id. Joining the chat room publishes the host's mic and voice state into the
 * room extension. Creating the audio room joins it via the base class. Listener-side requests
 * arrive as custom notifications and are queued. The host accepts or refuses them from a popup,
 * toggles room audio and own mic, and leaves through `exitRoom`, which leaves the audio room and
 * then posts a close request.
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

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.th.yuetan.R;
import com.th.yuetan.adapter.RoomMacListAdapter;
import com.th.yuetan.base.BaseAudioActivity;
import com.th.yuetan.bean.ApplyMacListBean;
import com.th.yuetan.bean.RoomInfo;
import com.th.yuetan.bean.RoomMember;
import com.th.yuetan.nim.P2PNotificationHelper;
import com.th.yuetan.utils.JsonUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.RoomApplyListPopupWin;
import com.th.yuetan.view.RoomMenuDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomLiveActivity extends BaseAudioActivity implements View.OnClickListener {

    //根据房间信息（语聊房），进入直播间
    public static void start(Context context,RoomInfo.DataBean.ChatroomBean bean){
        // The room bean travels as an intent extra under "room_info_key".
        Intent intent = new Intent(context,RoomLiveActivity.class);
        intent.putExtra("room_info_key",bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Both calls use the same room id, so the chat room and the audio room are paired by it.
        // The two requests run independently and their callbacks may complete in either order.
        enterChatRoom(roomInfo.getRoomid());
        createAudioRoom(roomInfo.getRoomid());
    }

    //显示麦位
    private void initView() {
        // The room-audio icon starts in its open state, matching `ivState` starting unselected.
        ivState.setImageResource(R.mipmap.icon_open_mac);
        rlApplyMacQueue.setVisibility(View.VISIBLE);
        //聊天室管理
        ivState.setOnClickListener(this);
        //申请主播上麦
        ivHostMac.setOnClickListener(this);
        //显示申请上麦成员列表
        rlApplyMacQueue.setOnClickListener(this);
        //直播间菜单
        ivMenu.setOnClickListener(this);

        // Mic and avatar taps on listener seats only show a toast or do nothing.
        macListAdapter.setOnMacClickListener(new RoomMacListAdapter.OnMacClickListener() {
            @Override
            public void onMacClick(RoomMember roomMember, int pos, ImageView imageView) {
                //主播关闭游客的麦克风
                ToastUtil.show("主播关闭游客的麦克风====="+pos);

            }

            @Override
            public void onHeadClick(RoomMember roomMember, int position) {
                //点击头像的动作
            }
        });



    }



    @Override
    protected void enterRoomSuccess(EnterChatRoomResultData data) {
        // The host avatar comes from the stored "headImg" preference rather than from the returned
        // room data.
        loadImg(rivHostAvatar, PreferencesUtils.getSharePreStr(mContext,"headImg"));
        initQueue(null);
    }


    @Override
    public void enterChatRoom(String roomId) {
        Map<String, Object> map = new HashMap<>();
        //主播上麦
        map.put("onHostMac",2);
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        data.setExtension(map);
        data.setAvatar(PreferencesUtils.getSharePreStr(mContext ,"headImg"));
        data.setNick(PreferencesUtils.getSharePreStr(mContext ,"nikeName"));
        // On success the room extension is published as mic open and voice open. `onFailed` goes
        // through `exitRoom`, but an exception only finishes the activity.
        chatRoomService.enterChatRoomEx(data, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                Log.e("zlg","进入房间成功");
                enterRoomSuccess(param);
                updateMicrophoneRoomInfo(true);
                updateVoiceRoomInfo(true);
            }

            @Override
            public void onFailed(int code) {
                exitRoom();
            }

            @Override
            public void onException(Throwable exception) {
                finish();
            }
        });
    }

    private void createAudioRoom(final String roomId) {
        // The empty string is passed as the room's extra data. Only success continues to
        // `joinAudioRoom`; failures just toast and log.
        AVChatManager.getInstance().createRoom(roomId, "", new AVChatCallback<AVChatChannelInfo>() {

            @Override
            public void onSuccess(AVChatChannelInfo channelInfo) {
                createAudioRoomSuccess(roomId);
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show("创建音频房间失败， code = " + code);
                Log.e("zlg", "创建音频房间失败， code = " + code + " , room id = " + roomId);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.show("创建音频房间失败 , e = " + exception.getMessage());
                Log.e("zlg", "创建音频房间失败 , e = " + exception.getMessage());
            }
        });
    }

    @Override
    protected AVChatParameters getRtcParameters() {
        AVChatParameters parameters = new AVChatParameters();
        // Passes role value 0 under the multi-mode user role key for the audio session.
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        return parameters;
    }


    @Override
    protected void receiveNotification(CustomNotification notification) {
        // Expects JSON with "avatar", "nick", "uid" and an optional "index". Empty or unparsable
        // content is ignored.
        String content = notification.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject jsonObject = JsonUtil.parse(content);
        if (jsonObject == null) {
            return;
        }
        try {
            // `getString` throws `JSONException` when a key is missing, which skips the whole
            // notification. A missing "index" becomes 0 through `optInt`.
            String avatar = jsonObject.getString("avatar");
            String nick = jsonObject.getString("nick");
            String fromAccount = jsonObject.getString("uid");
            int index = jsonObject.optInt("index");

            //发的人 房间 名字 头像 第几个麦位
            insertUpList(fromAccount, roomInfo.getRoomid(),nick, avatar, index);
            // Marks that a new request is waiting. `showApplyPop` hides the marker again.
            if (tvNewApply != null) {
                tvNewApply.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }





    private void createAudioRoomSuccess(String roomId) {
        ToastUtil.show("创建音频房间成功");
        Log.e("zlg", "创建音频房间成功 ， room id = " + roomId);
        // Audio effects are preloaded only after the audio room has been created and joined.
        joinAudioRoom();
        preloadAudioEffect();


    }

    /**
     * 加载音效到内存
     */
    private void preloadAudioEffect() {

    }

    /**
     * 关闭房间的接口
     */

    private void closeRoom() {
        // Request code 1 identifies this close-room post in the response callbacks.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("roomId", roomInfo.getRoomid());
        post("https://api.chatroom.example/v1/chatRoom/closeRoom", 1, map);
    }

    @Override
    protected void exitRoom() {
        // Success posts the close-room request. On failure or exception the activity finishes
        // without closing the room.
        AVChatManager.getInstance().leaveRoom2(roomInfo.getRoomid(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                closeRoom();
                Log.e("zlg", "解散成功");
            }

            @Override
            public void onFailed(int i) {
                ToastUtil.show("解散失败onFailed："+i);
                finish();

            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.show("解散失败onException："+throwable.getMessage());
                finish();

            }
        });
        // RTC is disabled right after the leave request is issued, without waiting for its
        // callback.
        AVChatManager.getInstance().disableRtc();

    }





    @Override
    protected void memberIn(ChatRoomRoomMemberInAttachment attachment) {
        super.memberIn(attachment);




    }

    private void updateMicrophoneRoomInfo(boolean openOrClose) {
        ChatRoomUpdateInfo chatRoomUpdateInfo = new ChatRoomUpdateInfo();
        Map<String, Object> map = new HashMap<String, Object>();
        if (openOrClose) {
            // `anchorMute` is 0 when the mic is open and 1 when closed.
            map.put("anchorMute", 0);
        }else {
            map.put("anchorMute", 1);

        }
        chatRoomUpdateInfo.setExtension(map);
        // `true` and the same map are passed so the change is also sent as a room notification
        // carrying that map. `updateVoiceRoomInfo` passes `false` and `null` instead.
        chatRoomService.updateRoomInfo(roomInfo.getRoomid(), chatRoomUpdateInfo, true, map);


    }

    /**
     * 更新聊天室声音状态
     * @param openOrClose
     */
    private void updateVoiceRoomInfo(boolean openOrClose) {
        ChatRoomUpdateInfo chatRoomUpdateInfo = new ChatRoomUpdateInfo();
        Map<String, Object> map = new HashMap<String, Object>();
        //房间声音状态
        map.put("room_voice_open",openOrClose);
        chatRoomUpdateInfo.setExtension(map);
        chatRoomService.updateRoomInfo(roomInfo.getRoomid(), chatRoomUpdateInfo, false, null);
    }



    @Override
    public void onBackPressed() {
        // Back never finishes directly. It runs the leave flow, and in this class only its failure
        // paths call `finish`.
        exitRoom();
    }

    private void showApplyPop() {
        RoomApplyListPopupWin popupWin = new RoomApplyListPopupWin(mContext, new RoomApplyListPopupWin.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onAgreeClick(ApplyMacListBean.DataBean bean) {

                // Code 2 accepts and code 3 (in `onRefuseClick`) refuses, both for the seat found
                // by `getPosition` for that user. Only an accepted request updates the seat UI,
                // and it calls `getPosition` again.
                P2PNotificationHelper.agreeLink(creater,
                        bean.getThUserId(), 2, getPosition(bean.getThUserId()), new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                ToastUtil.show("已同意"+bean.getName()+"上麦申请");
                                upUI(getPosition(bean.getThUserId()),bean.getThUserId());
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtil.show("同意"+bean.getName()+"上麦申请失败："+code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtil.show("同意"+bean.getName()+"上麦申请失败："+exception.getMessage());
                            }
                        });



            }

            @Override
            public void onRefuseClick(ApplyMacListBean.DataBean bean) {
                P2PNotificationHelper.agreeLink(creater,
                        bean.getThUserId(), 3, getPosition(bean.getThUserId()), new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                ToastUtil.show("已拒绝"+bean.getName()+"上麦申请");

                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtil.show("拒绝"+bean.getName()+"上麦申请失败："+code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtil.show("拒绝"+bean.getName()+"上麦申请失败："+exception.getMessage());
                            }
                        });


            }
        }, roomInfo.getRoomid());
        // The popup is given the room id.
        popupWin.show(rlRoot, mContext.getWindow(), mContext);
        if (tvNewApply != null) {
            tvNewApply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //这里的第一个摸人同意开启聊天室的声音
            case R.id.iv_state:
                // `isSelected` is the state before the toggle; selected means room audio is muted.
                // Example: from unselected, the view becomes selected, `muteRoomAudio(true)` runs,
                // the voice state is published as `false`, and the closed icon is shown.
                boolean isSelected = ivState.isSelected();
                ivState.setSelected(!isSelected);
                muteRoomAudio(!isSelected);
                if (isSelected) {
                    ToastUtil.show("已打开“聊天室声音”");
                                          updateVoiceRoomInfo(true);
                    ivState.setImageResource(R.mipmap.icon_open_mac);
                } else {
                    ToastUtil.show("已关闭“聊天室声音”");
                                          updateVoiceRoomInfo(false);
                    ivState.setImageResource(R.mipmap.icon_close_mac);
                }
                break;
            //请求下麦，申请上麦
            case R.id.iv_host_mac:
                // `macHostState` 1 means the host mic is open. From 1, a toast reports the mic
                // closed, the state becomes 2 with the closed icon, and `upMac(3, creater)` runs.
                // From 2 it returns to 1 with `upMac(2, creater)`.
                muteSelfAudio();
                ToastUtil.show(macHostState==1?"麦克风已关闭!":"麦克风已打开");
                macHostState = macHostState==1?2:1;
                //是否打开麦克风的标识只有主播才能操作
                ivHostMac.setImageResource(macHostState==1?R.mipmap.icon_mac_open:R.mipmap.icon_mac_close);
                upMac(macHostState!=1?3:2,creater);

                break;



            case R.id.rl_apply_mac_queue:
                showApplyPop();
                break;
            case R.id.iv_menu:

                showMenuDialog();
                break;
        }
    }

    private void showMenuDialog() {
        // The menu listener is attached after the dialog is shown. Both menu actions only show a
        // toast.
        RoomMenuDialog dialog = new RoomMenuDialog(mContext);
        dialog.show();
        dialog.setOnMenuClickLinstener(new RoomMenuDialog.OnMenuClickLinstener() {
            @Override
            public void onWindowClick() {
                ToastUtil.show("窗口化");
            }

            @Override
            public void onCloseClick() {
                ToastUtil.show("关闭房间");
            }
        });
    }
}
