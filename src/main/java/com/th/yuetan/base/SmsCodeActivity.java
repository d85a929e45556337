package com.th.yuetan.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.th.yuetan.R;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.RegisterTimeCountTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen that takes a phone number and its SMS code (bind phone, change phone, forgot password):
 * rl_back closes it, tv_xcode sends the code (GET /login/smsCode, answer type 1) and starts the
 * count-down, and the submit button hands on an 11-digit phone with a non-empty code.
 */
public abstract class SmsCodeActivity extends BaseActivity implements View.OnClickListener {
    protected EditText etPhone;
    protected EditText etCode;
    private RegisterTimeCountTextView tvXcode;

    protected abstract int getSubmitId();

    protected abstract void submit(String phone, String code);

    /**
     * Answers other than the code request's.
     */
    protected void onAnswer(int type, String result) {
    }

    @Override
    protected void init() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvXcode = findViewById(R.id.tv_xcode);
        tvXcode.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(getSubmitId()).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_xcode) {
            if (checkPhone(phone)) {
                Map<String, String> map = new HashMap<>();
                map.put("telephone", phone);
                get("https://www.app.example/login/smsCode", 1, map);
            }
        } else if (v.getId() == getSubmitId() && checkPhone(phone)) {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
            } else {
                submit(phone, code);
            }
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
        } else {
            onAnswer(type, result);
        }
    }

    @Override
    protected void onFailure(int type, String error) {
        ToastUtil.show(error);
    }
}
