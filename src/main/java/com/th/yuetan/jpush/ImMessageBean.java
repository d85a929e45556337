/*
 * Wraps one JMessage message as a row for a multi-type adapter: getItemType hands the fixed row
 * type to the adapter, while the getters read id, time, image, voice and read state straight from
 * the wrapped message. Only sendFail can change after construction; it records a failed send for
 * the row.
 */
package com.th.yuetan.jpush;

import android.text.TextUtils;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

/**
 * One chat row over a JMessage message. uid is the sender's user name. The item type picks the
 * row layout: odd = the other party, even = the user's own (1/2 text, 3/4 image, 5/6 voice,
 * 8/9 retracted, 10/11 shared post, 12/13 shared profile, 14/15 confide).
 */
public class ImMessageBean extends MultiItemEntity {
    public static final int TEXT_LEFT = 1;
    public static final int TEXT_RIGHT = 2;
    public static final int IMAGE_LEFT = 3;
    public static final int IMAGE_RIGHT = 4;
    public static final int VOICE_LEFT = 5;
    public static final int VOICE_RIGHT = 6;
    public static final int RETRACT_LEFT = 8;
    public static final int RETRACT_RIGHT = 9;
    public static final int TREND_LEFT = 10;
    public static final int TREND_RIGHT = 11;
    public static final int HOME_LEFT = 12;
    public static final int HOME_RIGHT = 13;
    public static final int QING_SU_LEFT = 14;
    public static final int QING_SU_RIGHT = 15;

    private final String uid;
    private final Message rawMessage;
    /**
     * Fixed at construction (ImMessageUtil picks it from the content kind and whether the sender
     * is the user), so a row keeps its layout even if the message's content changes.
     */
    private final int type;
    private final boolean fromSelf;
    private boolean sendFail;

    public ImMessageBean(String uid, Message rawMessage, int type, boolean fromSelf) {
        this.uid = uid;
        this.rawMessage = rawMessage;
        this.type = type;
        this.fromSelf = fromSelf;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public Message getRawMessage() {
        return rawMessage;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    /**
     * These reads go to rawMessage on each call, so a bean built with a null message fails on
     * them.
     */
    public int getMessageId() {
        return rawMessage.getId();
    }

    public long getTime() {
        return rawMessage.getCreateTime();
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    /**
     * The image on this device, or null when it has to be fetched (ImMessageUtil.displayImageFile).
     */
    public File getImageFile() {
        if (rawMessage.getContent() instanceof ImageContent) {
            String path = ((ImageContent) rawMessage.getContent()).getLocalPath();
            // The path is checked on disk, so a file removed after sending also gives null here.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return new File(path);
            }
        }
        return null;
    }

    /**
     * Voice length in whole seconds.
     */
    public int getVoiceDuration() {
        if (rawMessage.getContent() instanceof VoiceContent) {
            // Any other content kind gives 0.
            return ((VoiceContent) rawMessage.getContent()).getDuration();
        }
        return 0;
    }

    public boolean isRead() {
        return rawMessage.haveRead();
    }

    public void hasRead(BasicCallback callback) {
        // Marks the message read through the SDK; the outcome arrives in callback, while isRead
        // reads the message's current flag.
        rawMessage.setHaveRead(callback);
    }
}
