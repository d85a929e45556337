/*
 * Adds an old-password field to SetPwdActivity's form. submit takes the map passed in, adds
 * Md5Decode32.md5Decode32 of the old password as "oldPassword" and posts it to updatePassword as
 * request 1.
 */
package com.th.yuetan.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.th.yuetan.R;
import com.th.yuetan.utils.Md5Decode32;
import com.th.yuetan.utils.ToastUtil;

import java.util.Map;

/**
 * 修改密码 (SecurityActivity, when pref "pwd" is set): old password + new password twice.
 */
public class ChangePwdActivity extends SetPwdActivity {
    private EditText etOldPwd;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void init() {
        super.init();
        etOldPwd = findViewById(R.id.et_old_pwd);
    }

    @Override
    protected void submit(Map<String, Object> map) {
        // An empty old password stops here with a toast, and nothing is posted.
        if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
            ToastUtil.show("请输入原密码");
            return;
        }
        map.put("oldPassword", Md5Decode32.md5Decode32(etOldPwd.getText().toString()));
        post("https://www.service.example/user/updatePassword", 1, map);
    }
}
