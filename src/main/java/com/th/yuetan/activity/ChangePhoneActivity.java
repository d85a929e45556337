/*
 * Shows the current number from the intent and posts the new number, its code and the stored
 * userId to changePhone as request 2. On a reply it saves the new number as "phone" and closes.
 */
package com.th.yuetan.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.th.yuetan.R;
import com.th.yuetan.base.SmsCodeActivity;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号 (SecurityActivity, extra "phone" = the bound number): new number + its SMS code.
 */
public class ChangePhoneActivity extends SmsCodeActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected int getSubmitId() {
        return R.id.tv_submit;
    }

    @Override
    protected void init() {
        super.init();
        TextView tvPhone = findViewById(R.id.tv_phone);
        String phone = getIntent().getStringExtra("phone");
        // A missing extra shows an empty number rather than the text "null" that string
        // concatenation would give.
        tvPhone.setText("当前手机号：" + (TextUtils.isEmpty(phone) ? "" : phone));
    }

    @Override
    protected void submit(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("phone", phone);
        map.put("code", code);
        post("https://www.service.example/bind/changePhone", 2, map);
    }

    @Override
    protected void onAnswer(int type, String result) {
        // result is not read; the saved number is etPhone's trimmed text at the time the reply
        // arrives.
        PreferencesUtils.putSharePre(mContext, "phone", etPhone.getText().toString().trim());
        ToastUtil.show("更换成功");
        finish();
    }
}
