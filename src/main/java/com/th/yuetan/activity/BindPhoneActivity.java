/*
 * Sends the third-party id and type from the launching intent, together with the phone, SMS code
 * and push id, to bindPhone as request 2. onAnswer then saves phone, loginType and userId in
 * preferences and starts the next screen.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.base.SmsCodeActivity;
import com.th.yuetan.bean.LoginTypeBean;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A QQ/WeChat sign-in without a bound phone (authsLogin type "2") lands here with the third-party
 * "id" and "authsType". Binding a phone with its SMS code signs in and routes as LoginNewActivity
 * does.
 */
public class BindPhoneActivity extends SmsCodeActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected int getSubmitId() {
        return R.id.tv_submit;
    }

    @Override
    protected void submit(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        // A missing "id" or "authsType" extra is put into the map as null.
        map.put("authsId", getIntent().getStringExtra("id"));
        map.put("authsType", getIntent().getStringExtra("authsType"));
        map.put("phone", phone);
        map.put("code", code);
        map.put("jpushId", ImPushUtil.getPushID());
        get("https://www.app.example/authsLogin/bindPhone", 2, map);
    }

    @Override
    protected void onAnswer(int type, String result) {
        // A reply that parses to null or has no data returns quietly, and the user stays on this
        // screen.
        LoginTypeBean bean = new Gson().fromJson(result, LoginTypeBean.class);
        if (bean == null || bean.getData() == null) {
            return;
        }
        // The stored phone is read from etPhone when the reply arrives, not taken from submit's
        // argument.
        String phone = etPhone.getText().toString().trim();
        PreferencesUtils.putSharePre(mContext, "phone", phone);
        PreferencesUtils.putSharePre(mContext, "loginType", bean.getData().loginType);
        // userId is only replaced when thUserId is non-empty; otherwise an id that is already
        // stored is kept.
        if (!TextUtils.isEmpty(bean.getData().thUserId)) {
            PreferencesUtils.putSharePre(mContext, "userId", bean.getData().thUserId);
        }
        Intent intent;
        // loginType "2" opens MainActivity in a cleared task, so Back cannot return to earlier
        // screens. Any other value, null included, opens SexAndOldActivity with the phone.
        if ("2".equals(bean.getData().loginType)) {
            intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(mContext, SexAndOldActivity.class);
            intent.putExtra("phone", phone);
        }
        startActivity(intent);
    }
}
