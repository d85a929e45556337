package com.th.yuetan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.RegisterTimeCountTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号 (SecurityActivity, extra "phone" = the bound number): new number + its SMS code.
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private RegisterTimeCountTextView tvXcode;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void init() {
        TextView tvPhone = findViewById(R.id.tv_phone);
        String phone = getIntent().getStringExtra("phone");
        tvPhone.setText("当前手机号：" + (TextUtils.isEmpty(phone) ? "" : phone));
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
                Map<String, Object> map = new HashMap<>();
                map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
                map.put("phone", phone);
                map.put("code", etCode.getText().toString().trim());
                post("https://www.service.example/bind/changePhone", 2, map);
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
            PreferencesUtils.putSharePre(mContext, "phone", etPhone.getText().toString().trim());
            ToastUtil.show("更换成功");
            finish();
        }
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
