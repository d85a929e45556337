package com.th.yuetan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.LoginTypeBean;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.RegisterTimeCountTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A QQ/WeChat sign-in without a bound phone (authsLogin type "2") lands here with the third-party
 * "id" and "authsType". Binding a phone with its SMS code signs in and routes as LoginNewActivity
 * does.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private RegisterTimeCountTextView tvXcode;

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void init() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvXcode = findViewById(R.id.tv_xcode);
        tvXcode.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_xcode:
                if (checkPhone(phone)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("telephone", phone);
                    get("https://www.app.example/login/smsCode", 1, map);
                }
                break;
            case R.id.tv_submit:
                if (!checkPhone(phone)) {
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("authsId", getIntent().getStringExtra("id"));
                map.put("authsType", getIntent().getStringExtra("authsType"));
                map.put("phone", phone);
                map.put("code", etCode.getText().toString().trim());
                map.put("jpushId", ImPushUtil.getPushID());
                get("https://www.app.example/authsLogin/bindPhone", 2, map);
                break;
        }
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone) || 11 != phone.length()) {
            ToastUtil.show("请输入11位手机号码");
            return false;
        }
        return true;
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            tvXcode.start();
            ToastUtil.show("验证码已发送，请注意查收");
        } else if (type == 2) {
            LoginTypeBean bean = new Gson().fromJson(result, LoginTypeBean.class);
            if (bean == null || bean.getData() == null) {
                return;
            }
            String phone = etPhone.getText().toString().trim();
            PreferencesUtils.putSharePre(mContext, "phone", phone);
            PreferencesUtils.putSharePre(mContext, "loginType", bean.getData().loginType);
            if (!TextUtils.isEmpty(bean.getData().thUserId)) {
                PreferencesUtils.putSharePre(mContext, "userId", bean.getData().thUserId);
            }
            Intent intent;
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

    @Override
    protected void onFailure(int type, String error) {
    }
}
