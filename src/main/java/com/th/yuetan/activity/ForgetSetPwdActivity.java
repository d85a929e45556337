/*
 * Sets a new password for the phone number and SMS code that ForgetPwdActivity passes as intent
 * extras. On submit, SetPwdActivity.checkNewPwd checks the two fields, and the value from
 * Md5Decode32.md5Decode32 is posted with request tag 1. On success the activity returns RESULT_OK,
 * which makes ForgetPwdActivity finish as well.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.utils.Md5Decode32;
import com.th.yuetan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * New password + confirmation for the phone and SMS code ForgetPwdActivity passes in.
 * Returns RESULT_OK once the server has stored it.
 */
public class ForgetSetPwdActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_set_pwd;
    }

    @Override
    protected void init() {
    }

    @OnClick({R.id.rl_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // A null result means the check failed, so no request is sent.
                String pwd = SetPwdActivity.checkNewPwd(etNewPwd, etConfirmPwd);
                if (pwd != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", getIntent().getStringExtra("phone"));
                    map.put("code", getIntent().getStringExtra("code"));
                    map.put("password", Md5Decode32.md5Decode32(pwd));
                    post("https://www.app.example/login/forgetPassword", 1, map);
                }
                break;
        }
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            ToastUtil.show("密码重置成功，请重新登录");
            // ForgetPwdActivity closes itself only on RESULT_OK; a failed request leaves this
            // screen open with the fields as typed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
