package com.th.yuetan.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.utils.PreferencesUtils;

/**
 * JPush: starts the push service, gives this device's registration id (sent with every sign-in)
 * and switches pushes off and on (the setting is the "push" preference: empty means on).
 */
public class ImPushUtil {
    private static ImPushUtil sInstance;
    private Context mContext;

    public static ImPushUtil getInstance() {
        if (sInstance == null) {
            synchronized (ImPushUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImPushUtil();
                }
            }
        }
        return sInstance;
    }

    private ImPushUtil() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        JPushInterface.init(mContext);
        if (!TextUtils.isEmpty(PreferencesUtils.getSharePreStr(mContext, "push"))) {
            JPushInterface.stopPush(mContext);
        }
    }

    private Context context() {
        return mContext != null ? mContext : TmyApplication.getInstance();
    }

    /**
     * The registration id, or "" before JPush has one.
     */
    public static String getPushID() {
        Context context = getInstance().context();
        String id = context == null ? null : JPushInterface.getRegistrationID(context);
        return id == null ? "" : id;
    }

    public void stopPush() {
        JPushInterface.stopPush(context());
    }

    public void resumePush() {
        JPushInterface.resumePush(context());
    }
}
