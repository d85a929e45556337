/*
 * Lets the user set a password. onClick checks the two fields with checkNewPwd, hashes the
 * accepted password with Md5Decode32 and posts it with the stored userId as request type 1.
 * onSuccess for type 1 saves that same hash under "pwd" and closes the screen. The hash is kept in
 * pwdHash between the two steps because the reply arrives later, in a separate callback.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.utils.Md5Decode32;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码 (SecurityActivity, when pref "pwd" is empty). The stored hash marks that a password
 * exists, so SecurityActivity then offers ChangePwdActivity.
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    protected EditText etNewPwd;
    protected EditText etConfirmPwd;
    /**
     * Written in onClick just before submit and read in onSuccess; if the user submits twice
     * before a reply, the latest hash is the one saved.
     */
    private String pwdHash;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void init() {
        etNewPwd = findViewById(R.id.et_new_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * Same rule as LoginNewActivity.isPassword (8 to 16 characters). Returns the password, or
     * null after a toast.
     */
    static String checkNewPwd(EditText etNew, EditText etConfirm) {
        // Length is counted on the raw text, spaces included: "abc12345" (8 characters) passes,
        // while "abc1234" (7) and any empty field fail with the format toast before the two fields
        // are compared.
        String pwd = etNew.getText().toString();
        if (pwd.length() < 8 || pwd.length() > 16) {
            ToastUtil.show("密码格式不正确");
            return null;
        }
        // The fields are compared only after the length check, so the mismatch toast appears only
        // for input of valid length.
        if (!pwd.equals(etConfirm.getText().toString())) {
            ToastUtil.show("两次输入的密码不一致");
            return null;
        }
        return pwd;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            String pwd = checkNewPwd(etNewPwd, etConfirmPwd);
            if (pwd != null) {
                pwdHash = Md5Decode32.md5Decode32(pwd);
                Map<String, Object> map = new HashMap<>();
                map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
                map.put("password", pwdHash);
                submit(map);
            }
        }
    }

    /**
     * Protected, so a subclass can send the same map another way.
     */
    protected void submit(Map<String, Object> map) {
        post("https://www.service.example/user/setPassword", 1, map);
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            // The preference stores the hash, not the typed password.
            PreferencesUtils.putSharePre(mContext, "pwd", pwdHash);
            ToastUtil.show("设置成功");
            finish();
        }
    }

    /**
     * A failed request shows nothing: the screen stays open and "pwd" is not changed.
     */
    @Override
    protected void onFailure(int type, String error) {
    }
}
