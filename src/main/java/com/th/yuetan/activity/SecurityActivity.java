/*
 * Shows the signed-in user's account and security screen, with the bound phone, a set-or-change
 * password row, and QQ and WeChat binding rows. init reads the stored password and asks the server
 * for bind status. onSuccess branches on the request code given to get or post: code 1 fills the
 * phone and both status flags, while 2 (unbind) and 3 (bind) re-query status so the labels follow
 * the server. A tap on a bound platform asks for confirmation in a dialog before unbinding. A tap
 * on an unbound platform runs ShareSDK authorization and posts the returned third-party user ID.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.BindStatusBean;
import com.th.yuetan.bean.WxBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DeleteDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户与安全
 */

public class SecurityActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_chage_phone)
    RelativeLayout rlChagePhone;
    @BindView(R.id.tv_have_pwd)
    TextView tvHavePwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tv_bind_qq)
    TextView tvBindQq;
    @BindView(R.id.rl_bind_qq)
    RelativeLayout rlBindQq;
    @BindView(R.id.tv_bind_wx)
    TextView tvBindWx;
    @BindView(R.id.rl_bind_wx)
    RelativeLayout rlBindWx;

    /**
     * Phone number from the last status reply, forwarded to ChangePhoneActivity; it is null if the
     * row is tapped before the reply arrives.
     */
    private String phone;
    /**
     * Locally stored password. An empty value means none has been set, and that decides both the
     * row label and which screen the row opens.
     */
    private String pwd;
    /**
     * Bind flags from the server, where 1 means bound. Until the first status reply both stay 0,
     * so a tap before then starts the bind flow.
     */
    private int isQqStatus;
    private int isWxStatus;
    /**
     * A fresh dialog is created for each unbind prompt; it is kept as a field so the listener
     * callbacks can dismiss it.
     */
    private DeleteDialog dialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_security;
    }

    @Override
    protected void init() {
        //获取登录密码
        pwd = PreferencesUtils.getSharePreStr(mContext, "pwd");
        // Sent before the label is set; the reply arrives later through onSuccess with code 1.
        bindStatus();
        if (pwd.equals("")) {
            tvHavePwd.setText("设置密码");
        } else {
            tvHavePwd.setText("修改密码");
        }
    }

    /**
     * 获取绑定信息
     */
    private void bindStatus() {
        Map<String, String> map = new HashMap<>();
        // Keyed by the stored user ID; request code 1 routes the reply to the status branch of
        // onSuccess.
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.service.example/bind/bindStatus", 1, map);
    }

    /**
     * 解除绑定
     *
     * @param thirdType wx qq
     */
    private void removeBind(String thirdType) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // thirdType is "qq" or "wx" as passed from the confirmation dialog; request code 2 makes
        // onSuccess re-query status and show a toast.
        map.put("thirdType", thirdType);
        post("https://www.service.example/bind/removeBind", 2, map);
    }

    /**
     * 绑定三方账号
     *
     * @param thirdType wx qq
     */
    private void bindAccount(String thirdType, String thirdId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thirdType", thirdType);
        // thirdId is the platform user ID parsed in the authorization callback; request code 3
        // leads to a status refresh and a toast.
        map.put("thirdId", thirdId);
        post("https://www.service.example/bind/bindAccount", 3, map);
    }

    @Override
    protected void onSuccess(int code, String response) {
        if (code == 1) {
            BindStatusBean bean = new Gson().fromJson(response, BindStatusBean.class);
            // A null bean or null data leaves the previous labels and flags untouched.
            if (bean != null && bean.getData() != null) {
                phone = bean.getData().getThPhone();
                tvPhone.setText(phone);

                isQqStatus = bean.getData().getIsQqStatus();
                isWxStatus = bean.getData().getIsWxStatus();
                // Any value other than 1 counts as unbound, so the label offers binding.
                if (bean.getData().getIsWxStatus() == 1) {
                    tvBindWx.setText("解绑微信");
                } else {
                    tvBindWx.setText("绑定微信");
                }
                if (bean.getData().getIsQqStatus() == 1) {
                    tvBindQq.setText("解绑QQ");
                } else {
                    tvBindQq.setText("绑定QQ");
                }
            }
        } else if (code == 2) {
            // Re-querying instead of flipping a flag locally keeps isQqStatus and isWxStatus equal
            // to what the server reports.
            bindStatus();
            ToastUtil.show("解绑成功");
        } else if (code == 3) {
            bindStatus();
            ToastUtil.show("绑定成功");
        }

    }

    @Override
    protected void onFailure(int code, String response) {
    }

    @OnClick({R.id.rl_back, R.id.rl_pwd, R.id.rl_bind_qq, R.id.rl_bind_wx, R.id.rl_chage_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_chage_phone:
                Intent intent = new Intent(mContext, ChangePhoneActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.rl_pwd:
                // With no password, SetPwdActivity replaces this screen, so the user never comes
                // back to the old label. With a password, this screen stays underneath
                // ChangePwdActivity.
                if (pwd.equals("")) {
                    startActivity(new Intent(mContext, SetPwdActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(mContext, ChangePwdActivity.class));
                }
                break;
            case R.id.rl_bind_wx:
                // If WeChat is bound, the unbind confirmation opens; any other status starts
                // WeChat authorization.
                if (isWxStatus == 1) {
                    initDialog("wx");
                } else {
                    wechatLogin();
                }
                break;
            case R.id.rl_bind_qq:
                if (isQqStatus == 1) {
                    initDialog("qq");
                } else {
                    qqLogin();
                }
                break;
        }
    }

    /**
     * 微信授权
     */
    private void wechatLogin() {
        final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Clears any stored authorization so each bind asks the user again instead of reusing a
        // previous account.
        platform.removeAccount(true);
        platform.SSOSetting(false);
        //设置回调函数
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                //导出所有微信获取到的信息
                String exportData = platform.getDb().exportData();
                // The exported platform data is JSON, and its user ID becomes the thirdId posted
                // with type "wx". A null parse result posts nothing.
                WxBean wxBean = new Gson().fromJson(exportData, WxBean.class);
                if (wxBean != null) {
                    bindAccount("wx", wxBean.getUserID());
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancels are only logged, so the row keeps its current label and no
                // request is sent.
                Log.e("zlg", "授权错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("zlg", "授权取消");
            }
        });
        //获取用户资料
        ShareSDK.setActivity(this);
        // Requesting the user's profile starts authorization, and the result comes back through
        // the listener set above.
        platform.showUser(null);
    }

    /**
     * qq授权
     */
    private void qqLogin() {
        final Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.removeAccount(true);
        platform.SSOSetting(false);
        //设置回调函数
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                //导出所有QQ获取到的信息
                String exportData = platform.getDb().exportData();
                WxBean wxBean = new Gson().fromJson(exportData, WxBean.class);
                if (wxBean != null) {
                    // Same flow as the WeChat branch, posting the exported user ID with type "qq".
                    bindAccount("qq", wxBean.getUserID());
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("zlg", "授权错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("zlg", "授权取消");
            }
        });
        //获取用户资料
        ShareSDK.setActivity(this);
        platform.showUser(null);
    }

    private void initDialog(final String type) {
        dialog = new DeleteDialog(mContext);
        dialog
                .setTitle("正在解绑第三方账号绑定\n是否继续操作").setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Any type other than "qq" unbinds WeChat.
                if (type.equals("qq")) {
                    removeBind("qq");
                } else {
                    removeBind("wx");
                }

                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
