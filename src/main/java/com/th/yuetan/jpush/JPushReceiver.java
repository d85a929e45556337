package com.th.yuetan.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.th.yuetan.bean.CustomBean;
import com.th.yuetan.bean.LockEvent;
import com.th.yuetan.bean.MsgWallInteractEvent;
import com.th.yuetan.bean.NewFollowEvent;
import com.th.yuetan.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * JPush custom messages from the server: the message is the other user's card (CustomBean), the
 * extras' "type" says what happened (interact: on my posts, lock: I was unlocked, follow, wall: on my
 * wall messages, notice: a system notice), and each becomes what its screens read.
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Gson gson = new Gson();
        CustomBean bean = gson.fromJson(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), CustomBean.class);
        switch (gson.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), JsonObject.class).get("type").getAsString()) {
            case "interact":
                EventBus.getDefault().post(bean);
                break;
            case "lock":
                LockEvent event = new LockEvent();
                event.setCustomBean(bean);
                EventBus.getDefault().post(event);
                break;
            case "follow":
                EventBus.getDefault().post(new NewFollowEvent());
                break;
            case "wall":
                EventBus.getDefault().post(new MsgWallInteractEvent());
                break;
            case "notice":
                // "2" while SystemMsgActivity shows the notices
                if (!"2".equals(PreferencesUtils.getSharePreStr(context, "new_notice"))) {
                    PreferencesUtils.putSharePre(context, "system_num", PreferencesUtils.getSharePreInt(context, "system_num") + 1);
                    PreferencesUtils.putSharePre(context, "new_notice", "1");
                }
                ImMessageUtil.getInstance().refreshAllUnReadMsgCount();
                break;
            default:
                break;
        }
    }
}
