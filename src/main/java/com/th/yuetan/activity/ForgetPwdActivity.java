package com.th.yuetan.activity;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.th.yuetan.R;
import com.th.yuetan.base.SmsCodeActivity;

/**
 * 忘记密码: phone + SMS code, then ForgetSetPwdActivity sets the new password with both.
 */
public class ForgetPwdActivity extends SmsCodeActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected int getSubmitId() {
        return R.id.tv_next;
    }

    @Override
    protected void submit(String phone, String code) {
        Intent intent = new Intent(mContext, ForgetSetPwdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new password is saved: back to the sign-in screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
