/*
 * Runs the app's login screen, with two ways in: a phone number plus a four-digit SMS code, or a
 * phone number plus a password. There is also third-party sign-in through WeChat or QQ via
 * ShareSDK. Text watchers and the mode switch keep the login and get-code buttons styled as
 * enabled or disabled. Each request to the server passes a request code from 1 to 4 to the base
 * activity's get/post. onSuccess and onFailure branch on that same code to decide where to go
 * next. The class also answers AutoSize's CustomAdapt queries, using a cached tall-screen check to
 * choose the design size.
 */
package com.th.yuetan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.AuthsBean;
import com.th.yuetan.bean.LoginTypeBean;
import com.th.yuetan.bean.WxBean;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.utils.FastBlurUtil;
import com.th.yuetan.utils.Md5Decode32;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DialogUtils;
import com.th.yuetan.view.RegisterTimeCountTextView;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Extends BaseActivity, which supplies the layout hook, the init hook, the get/post request
 * helpers, mContext and the onSuccess/onFailure callbacks used below.
 */
public class LoginActivity extends BaseActivity implements CustomAdapt {


    @BindView(R.id.iv_login_bg)
    ImageView ivLoginBg;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_code_pwd)
    EditText etCodePwd;
    @BindView(R.id.tv_login_getcode)
    RegisterTimeCountTextView tvLoginGetcode;
    @BindView(R.id.view_phone)
    View viewPhone;
    @BindView(R.id.ll_login_phone)
    LinearLayout llLoginPhone;
    @BindView(R.id.view_account)
    View viewAccount;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R.id.ll_login_account)
    LinearLayout llLoginAccount;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.iv_box)
    ImageView ivBox;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    /**
     * Shown before the SMS, code-login and password-login requests, and dismissed in onSuccess or
     * onFailure.
     */
    private DialogUtils loading;

    private LoginTypeBean bean;
    /**
     * Third-party user ID taken from the ShareSDK authorization result, kept so it can be passed
     * to BindPhoneActivity when request 4 answers with type "2".
     */
    private String id;
    /**
     * Set to "wx" or "qq" on click, before authorization starts, and forwarded to
     * BindPhoneActivity as authsType.
     */
    private String type;

    /**
     * Read by both text watchers and by the login click, so every switch between modes must update
     * it.
     */
    private int loginType=1;//1代表手机号验证码登录  2代表账号密码登录

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        loading = new DialogUtils(this, R.style.CustomDialog);

        // Opens in code mode (loginType starts at 1), so the second field starts with a numeric
        // keypad for the SMS code.
        etCodePwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        initView();
        initListener();
    }

    private void initListener() {
        etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Eleven characters counts as a full phone number here, for example 13800138000,
                // and turns the get-code button blue; any other length greys out both buttons.
                if (editable.toString().length() == 11) {
                    tvLoginGetcode.setBackgroundResource(R.drawable.bg_login_blue);
                    tvLoginGetcode.setTextColor(Color.WHITE);
                    // The login button is enabled only if the other field is also complete:
                    // exactly 4 characters in code mode, or at least 1 in password mode. The else
                    // branch does not reset it, but the button was already greyed out when the
                    // length first left 11.
                    if (loginType!=2 ? etCodePwd.getText().toString().length()==4 : etCodePwd.getText().toString().length()>0){
                        tvLogin.setBackgroundResource(R.drawable.bg_login_blue);
                        tvLogin.setTextColor(Color.WHITE);
                    }
                } else {
                    tvLoginGetcode.setBackgroundResource(R.drawable.bg_login_put);
                    tvLoginGetcode.setTextColor(Color.parseColor("#A8A8A8"));

                    tvLogin.setBackgroundResource(R.drawable.bg_login_put);
                    tvLogin.setTextColor(Color.parseColor("#A8A8A8"));
                }
            }
        });

        etCodePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the account watcher so that the result does not depend on which field
                // the user fills last: in code mode, code "1234" with an 11-character account
                // enables login, while "123" disables it.
                if (loginType!=2){
                    if (editable.toString().length()==4&&etLoginAccount.getText().toString().length()==11){
                        tvLogin.setBackgroundResource(R.drawable.bg_login_blue);
                        tvLogin.setTextColor(Color.WHITE);
                    }else {
                        tvLogin.setBackgroundResource(R.drawable.bg_login_put);
                        tvLogin.setTextColor(Color.parseColor("#A8A8A8"));
                    }
                }else {
                    //输入密码登录
                    if (editable.toString().length()>0&&etLoginAccount.getText().toString().length()==11){
                        tvLogin.setBackgroundResource(R.drawable.bg_login_blue);
                        tvLogin.setTextColor(Color.WHITE);
                    }else {
                        tvLogin.setBackgroundResource(R.drawable.bg_login_put);
                        tvLogin.setTextColor(Color.parseColor("#A8A8A8"));
                    }
                }

            }
        });
    }

    private void initView() {
        // 获取原始图片并模糊处理
        Bitmap newBitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_login_bg), 10);
        // The blurred bitmap may not match the view's aspect ratio, so CENTER_CROP fills the view
        // and trims the overflow instead of leaving bands.
        ivLoginBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivLoginBg.setImageBitmap(newBitmap);
    }


    //获取验证码
    private void smsCode(String telephone) {
        // Request code 1; on success, onSuccess starts the resend countdown.
        loading.show();
        Map<String, String> map = new HashMap<>();
        map.put("telephone", telephone);
        get("https://www.app-host.example/login/smsCode", 1, map);
    }

    //手机号登录接口
    private void verificationCode(String phone, String code) {
        // Request code 2; the result is parsed as LoginTypeBean in onSuccess.
        loading.show();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("jpushId", ImPushUtil.getPushID());
        get("https://www.app-host.example/login/verificationCode", 2, map);
    }

    //账号登录接口
    private void accountLogin(String phone, String password) {
        loading.show();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("jpushId", ImPushUtil.getPushID());
        // Request code 3, sent with POST. The password arrives here already hashed by Md5Decode32
        // at the call site.
        post("https://www.app-host.example/login/login", 3, map);
    }

    //第三方登录
    private void authsLogin(String authsId, String authsType) {
        // Request code 4; called from the ShareSDK completion callbacks after id has been stored.
        Map<String, String> map = new HashMap<>();
        map.put("authsId", authsId);
        map.put("authsType", authsType);
        map.put("jpushId", ImPushUtil.getPushID());
        get("https://www.app-host.example/authsLogin/authsLogin", 4, map);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // The countdown starts only after the server accepts the send, so a failed send leaves the
        // button ready to tap again.
        if (requestCode == 1) {
            loading.dismiss();
            tvLoginGetcode.start();
            ToastUtil.show("验证码已发送，请注意查收");
        } else if (requestCode == 2) {
            Intent intent = new Intent();
            loading.dismiss();
            bean = new Gson().fromJson(result,LoginTypeBean.class);
            // The phone number is saved before the response is checked, so it is stored even when
            // data is missing; the SexAndOldActivity branch reads it back from preferences.
            PreferencesUtils.putSharePre(mContext,"phone",etLoginAccount.getText().toString());
            if (bean!=null&&bean.getData()!=null){
                PreferencesUtils.putSharePre(mContext,"loginType",bean.getData().loginType);
                String thUserId = bean.getData().thUserId;
                // Null or empty IDs are not written, so a previously stored userId survives.
                if (thUserId!=null&&!TextUtils.isEmpty(thUserId)){
                    PreferencesUtils.putSharePre(mContext,"userId",thUserId);
                }
                // loginType "2" opens MainActivity with NEW_TASK|CLEAR_TASK, which clears the task
                // so Back cannot return to login; any other value opens SexAndOldActivity with the
                // phone number.
                if (bean.getData().loginType.equals("2")){
                    intent.setClass(mContext,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    intent.setClass(mContext,SexAndOldActivity.class);
                    intent.putExtra("phone",PreferencesUtils.getSharePreStr(mContext,"phone"));
                    startActivity(intent);
                }
            }
        } else if (requestCode == 3) {
            loading.dismiss();
            // Same routing as request 2, except that loginType is not saved to preferences here.
            LoginTypeBean bean2 = new Gson().fromJson(result,LoginTypeBean.class);
            PreferencesUtils.putSharePre(mContext,"phone",etLoginAccount.getText().toString());
            if (bean2!=null&&bean2.getData()!=null){
                String thUserId = bean2.getData().thUserId;
                if (thUserId!=null&&!TextUtils.isEmpty(thUserId)){
                    PreferencesUtils.putSharePre(mContext,"userId",thUserId);
                }
                if (bean2.getData().loginType.equals("2")){
                    Intent intent = new Intent(mContext,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    Intent  intent2 = new Intent(mContext,SexAndOldActivity.class);
                    intent2.putExtra("phone",PreferencesUtils.getSharePreStr(mContext,"phone"));
                    startActivity(intent2);
                }
            }


        } else if (requestCode == 4) {
            AuthsBean authsBean = new Gson().fromJson(result, AuthsBean.class);
            if (authsBean != null && authsBean.getData() != null) {
                // Type "2" sends the user to BindPhoneActivity with the platform ID and type saved
                // during authorization; otherwise loginType decides between MainActivity and
                // SexAndOldActivity.
                if ("2".equals(authsBean.getData().getType())) {
                    PreferencesUtils.putSharePre(mContext,"loginType",authsBean.getData().getLoginType());
                    Intent intent = new Intent(mContext, BindPhoneActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("authsType", type);
                    startActivity(intent);
                } else {
                    if ("2".equals(authsBean.getData().getLoginType())){
                        PreferencesUtils.putSharePre(mContext,"loginType",authsBean.getData().getLoginType());
                        String thUserId = authsBean.getData().getThUserId();
                        if (thUserId!=null&& !TextUtils.isEmpty(thUserId)){
                            PreferencesUtils.putSharePre(mContext,"userId",thUserId);
                        }
                        Intent intent = new Intent(mContext,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }else {
                        // Unlike the phone-login branches, no phone extra is passed here.
                        Intent intent = new Intent(mContext, SexAndOldActivity.class);
                        startActivity(intent);
                    }

                }
            }
        }
    }

    @Override
    protected void onFailure(int requestCode, String result) {
        // The dialog is dismissed for every failed request, but the server message is shown only
        // for the SMS request.
        loading.dismiss();
        if (requestCode == 1) {
            ToastUtil.show(result);
        }
    }

    @OnClick({R.id.iv_login_wechat, R.id.iv_login_qq, R.id.ll_login_phone, R.id.ll_login_account, R.id.tv_login_getcode, R.id.tv_login, R.id.tv_privacy_policy, R.id.tv_user_agreement,R.id.tv_forget_pwd, R.id.iv_box})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_login_wechat:

                type = "wx";
                wechatLogin();

                break;
            case R.id.iv_login_qq:
                type = "qq";
                qqLogin();
                break;
            case R.id.ll_login_phone:
                // Switches to code mode: shows the get-code button, highlights the phone tab and
                // restores the numeric keypad.
                viewPhone.setVisibility(View.VISIBLE);
                viewAccount.setVisibility(View.GONE);
                tvLoginGetcode.setVisibility(View.VISIBLE);
                tvLoginAccount.setTextColor(getResources().getColor(R.color.gray1));
                tvLoginPhone.setTextColor(getResources().getColor(R.color.black));
                tvLogin.getWidth();
                tvLoginGetcode.getWidth();

                // Clearing the field fires the code watcher while loginType still holds the old
                // mode; both modes treat an empty field as incomplete, so the login button turns
                // grey either way.
                etCodePwd.setText("");
                etCodePwd.getLayoutParams();
                etCodePwd.setInputType( InputType.TYPE_CLASS_NUMBER);
                etLoginAccount.setHint("请输入您的手机号");
                etCodePwd.setHint("请输入验证码");
                loginType=1;
                break;
            case R.id.ll_login_account:
                viewPhone.setVisibility(View.GONE);
                viewAccount.setVisibility(View.VISIBLE);
                tvLoginGetcode.setVisibility(View.GONE);
                tvLoginAccount.setTextColor(getResources().getColor(R.color.black));
                tvLoginPhone.setTextColor(getResources().getColor(R.color.gray1));
                tvLogin.getWidth();
                etCodePwd.setText("");
                etCodePwd.getLayoutParams();
                // Password mode hides the get-code button and masks the characters as they are
                // typed.
                etCodePwd.setInputType(InputType. TYPE_CLASS_TEXT|InputType. TYPE_TEXT_VARIATION_PASSWORD);
                etLoginAccount.setHint("请输入您的账号");
                etCodePwd.setHint("请输入您的密码");
                loginType=2;
                break;
            case R.id.tv_login_getcode:
                // checkPhone shows its own toast when the number is invalid, so nothing else is
                // needed here.
                if (checkPhone(etLoginAccount.getText().toString().trim()))
                smsCode(etLoginAccount.getText().toString().trim());
                break;
            case R.id.tv_login:
                // Before any request is sent, the phone number and the code or password are
                // checked again, because the button colours are only a visual hint.
                if (loginType==1){
                    //验证码登录
                    if (!checkPhone(etLoginAccount.getText().toString().trim())){
                        ToastUtil.show("请输入正确的手机号");
                    }else {
                        // The code must be exactly four characters; "12345" or an empty field both
                        // bring up the four-digit prompt.
                        if (!TextUtils.isEmpty(etCodePwd.getText().toString())&&etCodePwd.getText().toString().length()==4){
                            verificationCode(etLoginAccount.getText().toString().trim(), etCodePwd.getText().toString());
                        }else {
                            ToastUtil.show("请输入四位数字验证码");
                        }
                    }

                }
                else {
                    //账号密码登录
                    if (!checkPhone(etLoginAccount.getText().toString().trim())){
                        ToastUtil.show("请输入正确的手机号");
                    }else {
                        if (!isPassword(etCodePwd.getText().toString())){
                            ToastUtil.show("密码格式不正确");
                        }else {
                            // Only the MD5 hash of the password is sent; the plain text is never
                            // put in the request map.
                            accountLogin(etLoginAccount.getText().toString().trim(), Md5Decode32.md5Decode32(etCodePwd.getText().toString()));
                        }
                    }
                }
                break;
            case R.id.tv_privacy_policy:
                //隐私政策
                intent = new Intent(mContext, PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_agreement:
                //用户协议
                mContext.startActivity(new Intent(mContext, AgreementActivity.class));
                break;
            case R.id.tv_forget_pwd:
                intent = new Intent(mContext,ForgetPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //微信登录
    private void wechatLogin() {
        // Like qqLogin, this drops any cached authorization first, so each tap asks the user to
        // authorize again and then fetches the profile through showUser.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount(true);//移除授权状态和本地缓存，下次授权会重新授权
        wechat.SSOSetting(false);//SSO授权，传false默认是客户端授权，没有客户端授权或者不支持客户端授权会走web授权
        wechat.setPlatformActionListener(new PlatformActionListener() {//授权回调监听，监听oncomplete，onerror，oncannel三种状态
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                //输出所有授权信息
                String s = arg0.getDb().exportData();

                // The platform's stored authorization data is exported as JSON and mapped onto
                // WxBean; the user ID is kept in id before the server call, because request 4 may
                // need it for BindPhoneActivity.
                WxBean wxBean = new Gson().fromJson(s, WxBean.class);
                id = wxBean.getUserID();
                authsLogin(wxBean.getUserID(), "wx");

            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // 错误的时候调用，在授权的的时候没有安装客户端等
                Log.e("zlg", "授权错误");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // 取消的时候调用
                Log.e("zlg", "授权取消");
            }
        });
        // Registers this activity with ShareSDK before showUser starts the authorization flow.
        ShareSDK.setActivity(LoginActivity.this);

        //获取用户登录资料
        wechat.showUser(null);
    }


    private void qqLogin() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.removeAccount(true);//移除授权状态和本地缓存，下次授权会重新授权
        qq.SSOSetting(false);//SSO授权，传false默认是客户端授权，没有客户端授权或者不支持客户端授权会走web授权
        qq.setPlatformActionListener(new PlatformActionListener() {//授权回调监听，监听oncomplete，onerror，oncannel三种状态
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                //输出所有授权信息
                String s = arg0.getDb().exportData();

                // The QQ result is parsed into the same WxBean type, and authsLogin runs only when
                // parsing yields an object.
                WxBean wxBean = new Gson().fromJson(s, WxBean.class);
                if (wxBean != null) {
                    id = wxBean.getUserID();
                    authsLogin(wxBean.getUserID(), "qq");
                }


            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // 错误的时候调用，在授权的的时候没有安装客户端等
                Log.e("zlg", "授权错误");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // 取消的时候调用
                Log.e("zlg", "授权取消");
            }
        });
        ShareSDK.setActivity(LoginActivity.this);

        //获取用户登录资料
        qq.showUser(null);
    }


    /**
     * Checks the length only: "13800138000" passes, while a 10-character or empty string fails
     * with a toast. Callers trim the input before passing it.
     */
    private boolean checkPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return true;
        } else {
            ToastUtil.show("请输入11位手机号码");
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown that onSuccess may have started; the null check covers a view
        // that was never bound.
        if (tvLoginGetcode != null) {
            tvLoginGetcode.cancel();
        }
    }

    /**
     * 密码长度验证(不少于8位，不大于16位)
     */
    public boolean isPassword(String password) {
        // Both bounds are inclusive: 8 and 16 characters pass, while 7 or 17 fail. Length counts
        // UTF-16 chars, not code points.
        if (password.length() <= 16 && password.length() >= 8) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Static, so the screen check runs once per process and every later call returns the cached
     * answer; volatile makes the writes visible across threads.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    @Override
    public boolean isBaseOnWidth() {
        // On tall screens AutoSize scales by width; on other screens it scales by height.
        return isAllScreenDevice(mContext);
    }

    @Override
    public float getSizeInDp() {
        // The design size is 375 dp along the width for tall screens, or 815 dp along the height
        // for others, matching isBaseOnWidth.
        boolean allScreenDevice = isAllScreenDevice(mContext);
        if (allScreenDevice) {
            Log.e("zlg", "全面屏");
            return 375f;
        } else {
            Log.e("zlg", "不是全面屏");
            return 815f;
        }
    }

    /**
     * 检查是否是全面屏手机
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before the result is known, so even the early return below API 21 caches
        // false.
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
            display.getRealSize(point);
            float width, height;
            // Orientation is normalized so that height is always the longer side and the ratio is
            // the same in portrait and landscape.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // Example: 1080x2340 gives 2340/1080 ≈ 2.17, which counts as a tall screen; 1080x1920
            // gives about 1.78, which does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        // If no WindowManager is available, the cached result stays false.
        Log.e("zlg", "全面屏====" + mIsAllScreenDevice);
        return mIsAllScreenDevice;
    }
}
