/*
 * Login screen offering SMS-code login, phone/password login and QQ or WeChat authorization over a
 * scrolling background list. Each path fills a parameter map and sends it through the inherited
 * get or post with its own request code (1 SMS code, 2 code login, 3 password login, 4 third-party
 * login). onSuccess branches on that code, saves the returned login type, phone and user id to
 * preferences and opens the next screen. The loginType field decides which inputs the login button
 * reads, and the id and type fields carry the third-party identity from the authorization callback
 * to the code-4 response.
 */
package com.th.yuetan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.adapter.SplashAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.AuthsBean;
import com.th.yuetan.bean.LoginTypeBean;
import com.th.yuetan.bean.WxBean;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.utils.Md5Decode32;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DialogUtils;
import com.th.yuetan.view.RegisterTimeCountTextView;
import com.th.yuetan.view.ScollLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements CustomAdapt so the auto-size library asks this screen for its own design size through
 * isBaseOnWidth and getSizeInDp instead of using the global one.
 */
public class LoginNewActivity extends BaseActivity implements CustomAdapt {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_login_bg)
    ImageView ivLoginBg;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.et_phone_xcode)
    EditText etPhoneXcode;
    @BindView(R.id.et_xcode)
    EditText etXcode;
    @BindView(R.id.tv_xcode)
    RegisterTimeCountTextView tvXcode;
    @BindView(R.id.ll_xcode)
    LinearLayout llXcode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_un_login)
    TextView tvUnLogin;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.iv_box)
    ImageView ivBox;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * 1 means the SMS-code group is shown and read by the login button, 2 means the phone/password
     * group; only the tv_login_type click flips it.
     */
    private int loginType = 1;
    /**
     * Created once in init and reused by doLogin and the request-code-2 branch, so flags and the
     * phone extra set for one start stay on the object for the next.
     */
    private Intent intent;
    /**
     * Holds the last parsed response of the code login (request code 2).
     */
    private LoginTypeBean bean;
    private DialogUtils dialogUtils;
    /**
     * Third-party user id saved in the authorization callback and forwarded to BindPhoneActivity
     * when the server answers request code 4 with type "2".
     */
    private String id;
    /**
     * Set to "qq" or "wx" on click before authorization starts, so it is already in place when the
     * code-4 response needs it as authsType.
     */
    private String type;

    //判断是否是全面屏
    private static volatile boolean mHasCheckAllScreen;
    /**
     * Only meaningful once mHasCheckAllScreen is true; both fields are static, so one answer is
     * shared by every instance for the life of the process.
     */
    private static volatile boolean mIsAllScreenDevice;

    /**
     * Counts a display as full-screen when its long side divided by its short side reaches 1.97.
     * For 1080x2340 that is 2340/1080 ≈ 2.17, so true; for 1080x1920 it is ≈ 1.78, so false.
     * Ordering the sides first makes the result independent of the current orientation.
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before measuring, so the early return below and a missing WindowManager
        // both leave false as the cached answer for later calls.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes system decoration such as the navigation bar, so the ratio
            // reflects the whole panel rather than the app's usable area.
            display.getRealSize(point);
            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }


    @Override
    protected int getLayout() {
        // Requests fullscreen as a side effect of this call, before the layout id is handed back.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // The progress dialog is only used around the SMS-code request: shown in smsCode and
        // dismissed in the code-1 branches of onSuccess and onFailure.
        dialogUtils = new DialogUtils(mContext, R.style.CustomDialog);
        intent = new Intent();
        initBg();
    }

    private void initBg() {
        recycler.setAdapter(new SplashAdapter(mContext));
        recycler.setLayoutManager(new ScollLinearLayoutManager(mContext));
        // Starts a smooth scroll toward a very distant position so the background list keeps
        // moving; how far it really goes depends on the item count SplashAdapter reports.
        recycler.smoothScrollToPosition(1073741823);
    }

    /**
     * Asks the server to send a code to phone, tagged with request code 1; the only caller has
     * already passed the number through checkPhone.
     */
    private void smsCode(String phone) {
        dialogUtils.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone", phone);

        get("https://www.app.example/login/smsCode", 1, map);
    }


    /**
     * Sends the phone, the typed code (untrimmed) and the push id as request code 2; success
     * continues in onSuccess, while onFailure does nothing for this code.
     */
    private void verificationCode(String phone, String code) {

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("jpushId", ImPushUtil.getPushID());
        get("https://www.app.example/login/verificationCode", 2, map);
    }


    /**
     * password arrives already hashed by the caller; sent by post, not get, as request code 3
     * together with the push id.
     */
    private void accountLogin(String phone, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("jpushId", ImPushUtil.getPushID());
        post("https://www.app.example/login/login", 3, map);
    }

    /**
     * authsId is the user id read from the QQ or WeChat export and authsType is "qq" or "wx";
     * request code 4.
     */
    private void authsLogin(String authsId, String authsType) {
        Map<String, String> map = new HashMap<>();
        map.put("authsId", authsId);
        map.put("authsType", authsType);
        map.put("jpushId", ImPushUtil.getPushID());
        get("https://www.app.example/authsLogin/authsLogin", 4, map);
    }

    /**
     * Logs into the NIM service with account and token. Only success navigates, to MainActivity
     * with NEW_TASK|CLEAR_TASK so this screen and anything below it leave the back stack; failure
     * and exception are only logged.
     */
    public void doLogin(String account, String token) {
        LoginInfo info = new LoginInfo(account, token);
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback() {

                    @Override
                    public void onSuccess(Object o) {


                        intent.setClass(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e("devlog", "登录code============" + i);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.e("devlog", "登录exception============" + throwable.getMessage());
                    }
                });
    }


    @Override
    protected void onSuccess(int requestCode, String json) {
        if (requestCode == 1) {
            dialogUtils.dismiss();
            // The resend countdown on the code button starts only once the server confirms
            // sending.
            tvXcode.start();
            ToastUtil.show("验证码已发送，请注意查收");
        } else if (requestCode == 2) {
            bean = new Gson().fromJson(json, LoginTypeBean.class);
            // Saved before the null check, so even a response without data overwrites the stored
            // phone with the typed one.
            PreferencesUtils.putSharePre(mContext, "phone", etPhoneXcode.getText().toString());
            if (bean != null && bean.getData() != null) {
                PreferencesUtils.putSharePre(mContext, "loginType", bean.getData().loginType);
                String thUserId = bean.getData().thUserId;
                if (thUserId != null && !TextUtils.isEmpty(thUserId)) {
                    PreferencesUtils.putSharePre(mContext, "userId", thUserId);
                }
                // Because the task is cleared, pressing back in MainActivity does not return to
                // this screen.
                if (bean.getData().loginType.equals("2")) {
                    intent.setClass(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    intent.setClass(mContext, SexAndOldActivity.class);
                    intent.putExtra("phone", PreferencesUtils.getSharePreStr(mContext, "phone"));
                    startActivity(intent);
                }
            }

        } else if (requestCode == 3) {
            LoginTypeBean bean = new Gson().fromJson(json, LoginTypeBean.class);
            PreferencesUtils.putSharePre(mContext, "phone", etPhone.getText().toString());
            if (bean != null && bean.getData() != null) {
                PreferencesUtils.putSharePre(mContext, "loginType", bean.getData().loginType);
                // Stores the same hash that was sent in accountLogin, recomputed from the password
                // field.
                PreferencesUtils.putSharePre(mContext, "pwd", Md5Decode32.md5Decode32(etPwd.getText().toString()));
                String thUserId = bean.getData().thUserId;
                if (thUserId != null && !TextUtils.isEmpty(thUserId)) {
                    PreferencesUtils.putSharePre(mContext, "userId", thUserId);
                }
                if (bean.getData().loginType.equals("2")) {
                    // A fresh local Intent here, unlike code 2, so no extras from the shared field
                    // are carried over.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SexAndOldActivity.class);
                    intent.putExtra("phone", PreferencesUtils.getSharePreStr(mContext, "phone"));
                    startActivity(intent);
                }
            }
        } else if (requestCode == 4) {
            AuthsBean bean = new Gson().fromJson(json, AuthsBean.class);
            if (bean != null && bean.getData() != null) {
                // type "2" sends the user to BindPhoneActivity with the id and platform held in
                // the fields; the login type is saved on this path but no user id.
                if (bean.getData().getType().equals("2")) {
                    PreferencesUtils.putSharePre(mContext, "loginType", bean.getData().getLoginType());
                    Intent intent = new Intent(mContext, BindPhoneActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("authsType", type);
                    startActivity(intent);
                } else {
                    PreferencesUtils.putSharePre(mContext, "loginType", bean.getData().getLoginType());
                    String thUserId = bean.getData().getThUserId();
                    if (thUserId != null && !TextUtils.isEmpty(thUserId)) {
                        PreferencesUtils.putSharePre(mContext, "userId", thUserId);
                    }
                    if (bean.getData().getLoginType().equals("2")) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        // Unlike codes 2 and 3, no phone extra is attached on this path.
                        startActivity(new Intent(mContext, SexAndOldActivity.class));
                    }


                }
            }

        }
    }

    @Override
    protected void onFailure(int requestCode, String msg) {
        if (requestCode == 1) {
            dialogUtils.dismiss();
            ToastUtil.show(msg);
        }
    }


    @OnClick({R.id.tv_login, R.id.tv_un_login, R.id.tv_login_type, R.id.tv_xcode, R.id.iv_login_qq, R.id.iv_login_wechat, R.id.tv_user_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Code mode sends the fields without local checks; account mode checks phone and
                // password length first and hashes the password before sending.
                if (loginType == 1) {
                    verificationCode(etPhoneXcode.getText().toString().trim(), etXcode.getText().toString());
                } else {
                    if (!checkPhone(etPhone.getText().toString().trim())) {
                        ToastUtil.show("请输入正确的手机号");
                        return;
                    }
                    if (!isPassword(etPwd.getText().toString())) {
                        ToastUtil.show("密码格式不正确");
                        return;
                    }
                    accountLogin(etPhone.getText().toString().trim(), Md5Decode32.md5Decode32(etPwd.getText().toString()));
                }
                break;
            case R.id.tv_login_type:
                // Swaps the two input groups. The label always names the mode a tap would switch
                // to, and the forgot-password link is visible only in account mode.
                if (loginType == 1) {
                    llXcode.setVisibility(View.GONE);
                    llAccount.setVisibility(View.VISIBLE);
                    tvLoginType.setText("验证码登录");
                    tvUnLogin.setVisibility(View.VISIBLE);
                    loginType = 2;
                } else {
                    llXcode.setVisibility(View.VISIBLE);
                    llAccount.setVisibility(View.GONE);
                    tvUnLogin.setVisibility(View.GONE);
                    tvLoginType.setText("账号登录");
                    loginType = 1;
                }
                break;
            case R.id.tv_un_login:
                startActivity(new Intent(mContext, ForgetPwdActivity.class));
                break;
            case R.id.tv_xcode:
                // checkPhone shows its own toast on failure, so a wrong length sends nothing.
                if (checkPhone(etPhoneXcode.getText().toString().trim())) {
                    smsCode(etPhoneXcode.getText().toString().trim());
                }
                break;
            case R.id.iv_login_qq:
                // type is set before authorization starts because the code-4 response reads it
                // after the callback's request returns.
                type = "qq";
                qqLogin();
                break;
            case R.id.iv_login_wechat:
                type = "wx";
                wechatLogin();
                break;
            case R.id.tv_user_agreement:
                mContext.startActivity(new Intent(mContext, AgreementActivity.class));
                break;
            case R.id.tv_privacy_policy:
                startActivity(new Intent(mContext, PrivacyActivity.class));
                break;
        }
    }

    /**
     * Checks only that the trimmed text has exactly 11 characters, not that they are digits:
     * "12345678901" passes, while "1234567890" fails and shows a toast.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone) || 11 != phone.length()) {
            ToastUtil.show("请输入11位手机号码");
            return false;
        }
        return true;
    }


    /**
     * Accepts lengths 8 to 16 inclusive with no check on the characters: "abcdefgh" passes, while
     * any 17-character string fails.
     */
    public boolean isPassword(String pwd) {
        if ((pwd.length() <= 16) && (pwd.length() >= 8)) {
            return true;
        } else {
            return false;
        }
    }

    private void wechatLogin() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Dropping the stored authorization forces a new one each time, so the exported data
        // belongs to the account just chosen.
        platform.removeAccount(true);
        // true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform's stored account data is exported as JSON and parsed into WxBean
                // for the user id. The id is kept in the id field for a possible BindPhoneActivity
                // step and sent to authsLogin.
                String s = platform.getDb().exportData();
                WxBean wxBean = new Gson().fromJson(s, WxBean.class);
                id = wxBean.getUserID();
                authsLogin(wxBean.getUserID(), "wx");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("devlog", "授权错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("devlog", "授权取消");
            }
        });
        ShareSDK.setActivity(this);
        // 获取用户资料
        platform.showUser(null);

    }


    /**
     * Same flow as wechatLogin for QQ, parsing the export with the same WxBean type; a null parse
     * result ends the flow without a request.
     */
    private void qqLogin() {

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.removeAccount(true);
        // true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String s = platform.getDb().exportData();
                WxBean wxBean = new Gson().fromJson(s, WxBean.class);

                if (wxBean != null) {
                    id = wxBean.getUserID();
                    authsLogin(wxBean.getUserID(), "qq");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                Log.e("devlog", "授权错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("devlog", "授权取消");
            }
        });
        ShareSDK.setActivity(this);
        // 获取用户资料
        platform.showUser(null);

    }

    @Override
    public boolean isBaseOnWidth() {
        return isAllScreenDevice(mContext);
    }

    @Override
    public float getSizeInDp() {
        // Both methods read the cached isAllScreenDevice answer, so the direction and the design
        // size always agree.
        if (isAllScreenDevice(mContext)) {
            Log.e("devlog", "全面屏");
            return 375;
        } else {
            Log.e("devlog", "不是全面屏");
            return 815;
        }

    }
}
