package com.th.yuetan.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.service.OnLineService;
import com.th.yuetan.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * The application: hands the app's HTTP client to okhttputils, starts JMessage and JPush, and
 * signs a stored user in to IM (JMessage and NIM, account = userId).
 */
public class TmyApplication extends Application {
    /**
     * Preferences of the signed-in user, dropped on log out.
     */
    private static final String[] LOGIN_KEYS = {"userId", "loginType", "phone", "pwd", "headImg", "nikeName",
            "interact", "interact_img", "msg_wall_interact", "new_follow", "new_notice", "system_num", "qing_su",
            "lock_queen"};

    private static TmyApplication sInstance;
    private Vibrator mVibrator;

    public static TmyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        OkHttpUtils.initClient(HttpManager.getClient());
        ImMessageUtil.getInstance().init(this);
        ImPushUtil.getInstance().init(this);
        String userId = PreferencesUtils.getSharePreStr(this, "userId");
        if (!TextUtils.isEmpty(userId)) {
            loginIm(userId);
        }
    }

    /**
     * Signs the user in to JMessage (one-to-one chat) and NIM (voice rooms), and resumes the push
     * that log out stopped unless the user turned it off (pref "push").
     */
    public void loginIm(String userId) {
        if (TextUtils.isEmpty(PreferencesUtils.getSharePreStr(this, "push"))) {
            ImPushUtil.getInstance().resumePush();
        }
        ImMessageUtil.getInstance().loginImClient(userId);
        NIMClient.getService(AuthService.class).login(new LoginInfo(userId, userId));
    }

    public Vibrator getVibrator() {
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        return mVibrator;
    }

    /**
     * Log out: stops the online heartbeat, signs out of IM and removes the user's stored data.
     */
    public void clearLoginInfo(Context context) {
        context.stopService(new Intent(context, OnLineService.class));
        ImMessageUtil.getInstance().logoutImClient();
        NIMClient.getService(AuthService.class).logout();
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(PreferencesUtils.FILE_NAME, Context.MODE_PRIVATE).edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }
}
