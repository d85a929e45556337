package com.th.yuetan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.RegisterTimeCountTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码: phone + SMS code, then ForgetSetPwdActivity sets the new password with both.
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private RegisterTimeCountTextView tvXcode;

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void init() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvXcode = findViewById(R.id.tv_xcode);
        tvXcode.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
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
            case R.id.tv_next:
                if (!checkPhone(phone)) {
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                Intent intent = new Intent(mContext, ForgetSetPwdActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("code", etCode.getText().toString().trim());
                startActivityForResult(intent, 1);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new password is saved: back to the sign-in screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            tvXcode.start();
            ToastUtil.show("验证码已发送，请注意查收");
        }
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
