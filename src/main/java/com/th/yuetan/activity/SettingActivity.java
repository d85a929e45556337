/*
 * Runs the account settings screen: it loads the user's nickname and avatar, lets the user replace
 * the avatar, check for a new app version, call support, share the app, toggle push, clear the
 * cache and log out. Network requests go through the inherited get/post helpers with a numeric tag
 * (1 profile, 2 avatar save, 3 support phone, 4 version), and onSuccess dispatches on that tag.
 * The avatar change runs as a chain: pick or shoot, crop to a square, upload the file, then save
 * the returned URL with uploadHeadPortrait. A shared loading dialog spans that chain and is closed
 * on upload success, on any failure, or when a crop is cancelled. Cache clearing runs on a
 * background thread and reports back through an EventBus CacheEvent.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.bean.CacheEvent;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.bean.VerisonBean;
import com.th.yuetan.http.HttpAliCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.utils.AppVersionUtils;
import com.th.yuetan.utils.CleanMessageUtil;
import com.th.yuetan.utils.DateFormatUtil;
import com.th.yuetan.utils.DownLoadUtil;
import com.th.yuetan.utils.FileSaveUtil;
import com.th.yuetan.utils.PictureUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.WordUtil;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.DialogUtils;
import com.th.yuetan.view.PubPopupWin;
import com.th.yuetan.view.ShareDialog;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Settings screen; clicks on every row are routed through the single onClick switch on view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout personal;
    private RelativeLayout rl_check_version;
    private RelativeLayout rl_kefu;
    private RelativeLayout rl_feedback;
    private RelativeLayout universally;
    private RelativeLayout rl_back;
    private RelativeLayout rl_avatar;
    private RelativeLayout rl_nikename;
    private RelativeLayout rl_lock;
    private RelativeLayout rl_share_friend;
    private RelativeLayout rl_account_security;
    private RelativeLayout rl_company_profile;
    private RelativeLayout rl_privacy_notice;
    private RelativeLayout rl_enable_push;
    private RelativeLayout rl_clear_cache;
    private DeleteDialog dialog;
    private DeleteDialog updateDialog;
    private TextView tv_exit;
    private TextView tv_nikename;
    private TextView tv_cache_size;
    private TextView tv_version;
    /**
     * Nickname from the last profile response; passed to the nickname editor as its "nikename"
     * extra.
     */
    private String thNickname;
    /**
     * Download URL from the version response, set only when the server version is newer, and read
     * later by the update dialog's positive button.
     */
    private String thApkUrl;
    /**
     * One Intent reused for the nickname editor; each use calls setClass again before starting it.
     */
    private Intent intent;
    /**
     * Flag from the first version entry; in the update dialog a value of 1 only closes the dialog,
     * while any other value closes this screen on decline.
     */
    private int thIsUpdate;
    private  DownLoadUtil downLoadUtil;
    private ImageView iv_allow_message_push;
    /**
     * Camera plus storage, all required before the avatar photo menu opens; requested with code 1.
     */
    private String[] permissions = {android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Needed before the support phone number is fetched; requested with code 2.
     */
    private String[] permissions_phone = {android.Manifest.permission.CALL_PHONE};
    /**
     * Storage access checked before the version check, since an accepted update downloads the
     * package; requested with code 3.
     */
    private String[] permissions_down = {Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    private RoundedImageView riv_avatar;
    private LinearLayout ll_root;
    private DialogUtils loading;
    /**
     * Request codes for the picker, camera and crop results; onActivityResult tells them apart
     * from each other and from 909 and 100.
     */
    private final int REQUEST_SELECT_PHOTO = 123;
    private final int REQUEST_CAMERA_PHOTO = 456;
    private final int REQUEST_CORP_PHOTO = 789;
    /**
     * Target file for a camera shot; kept so the result handler can rebuild the same Uri.
     */
    private File mCameraResult;
    /**
     * Crop output file; its absolute path is what gets uploaded once cropping succeeds.
     */
    private File mCorpResult;
    private UserBean bean;
    private ShareDialog shareDialog;

    @Override
    protected void init() {

        // Loading dialog shared by the avatar flow and onFailure, so it must exist before any
        // request can answer.
        loading = new DialogUtils(this, R.style.CustomDialog);
        // Created before initDialog so the update dialog's positive button has a downloader to
        // call.
        downLoadUtil=new DownLoadUtil(mContext);

        intent = new Intent();
        //查询个人信息接口
        selectUser();
        //初始化dailog
        initDialog();
        personal = (RelativeLayout) findViewById(R.id.rl_personal_data);
        rl_check_version = findViewById(R.id.rl_check_version);
        rl_kefu = findViewById(R.id.rl_kefu);
        rl_lock = (RelativeLayout) findViewById(R.id.rl_lock);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        universally = (RelativeLayout) findViewById(R.id.rl_universally);
        tv_nikename = (TextView) findViewById(R.id.tv_nikename);
        riv_avatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        rl_avatar = (RelativeLayout) findViewById(R.id.rl_avatar);
        rl_nikename = (RelativeLayout) findViewById(R.id.rl_nikename);
        rl_share_friend = (RelativeLayout) findViewById(R.id.rl_share_friend);
        rl_account_security = (RelativeLayout) findViewById(R.id.rl_account_security);
        rl_company_profile = (RelativeLayout) findViewById(R.id.rl_company_profile);
        rl_privacy_notice = findViewById(R.id.rl_privacy_notice);
        rl_enable_push = (RelativeLayout) findViewById(R.id.rl_enable_push);
        iv_allow_message_push = findViewById(R.id.iv_allow_message_push);
        rl_clear_cache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        tv_cache_size = findViewById(R.id.tv_cache_size);
        tv_version = findViewById(R.id.tv_version);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        personal.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_company_profile.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        rl_privacy_notice.setOnClickListener(this);
        rl_share_friend.setOnClickListener(this);
        rl_account_security.setOnClickListener(this);
        universally.setOnClickListener(this);
        rl_avatar.setOnClickListener(this);
        rl_nikename.setOnClickListener(this);
        this.rl_feedback.setOnClickListener(this);
        rl_lock.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        rl_check_version.setOnClickListener(this);
        rl_enable_push.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        tv_version.setText(AppVersionUtils.getAppVersionName(mContext));
        //计算出缓存大小
        try {
            tv_cache_size.setText(CleanMessageUtil.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty "push" preference means push is on; any stored text means the user turned it
        // off. onClick and logout keep the same convention.
        if (TextUtils.isEmpty(PreferencesUtils.getSharePreStr(mContext, "push"))) {
            iv_allow_message_push.setImageResource(R.mipmap.icon_push_open);
        } else {
            iv_allow_message_push.setImageResource(R.mipmap.icon_push_close);
        }
    }


    /**
     * Builds three dialogs once per screen: logout confirmation, share sheet and update prompt.
     * Their listeners run later on click and read fields such as thApkUrl and thIsUpdate at that
     * moment.
     */
    private void initDialog() {
        dialog = new DeleteDialog(mContext);
        dialog.setTitle("是否退出当前账号")
                .setSingle(true)
                .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        //退出账号
                        ImPushUtil.getInstance().stopPush();
                        PreferencesUtils.putSharePre(mContext, "push", "");
                        TmyApplication.getInstance().clearLoginInfo(mContext);
                        Intent intent = new Intent(mContext, LoginNewActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back from
                        // the login screen cannot return to settings.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                });

        // The boolean passed here is consumed by ShareDialog itself; each platform button below
        // closes the sheet and hands a distinct code from 1 to 5 to ShareUtil.shareApp.
        shareDialog = new ShareDialog(mContext,false);
        shareDialog.setTitle("分享").setSingle(true).
                setOnClickBottomListener(new ShareDialog.OnClickBottomListener() {
                    @Override
                    public void onFriendClick() {
                    }

                    @Override
                    public void onWechatClick() {
                        shareDialog.dismiss();
                        ShareUtil shareUtil = new ShareUtil();
                        shareUtil.shareApp(1, mContext);
                    }

                    @Override
                    public void onWechatQuanClick() {
                        shareDialog.dismiss();
                        ShareUtil shareUtil = new ShareUtil();
                        shareUtil.shareApp(2, mContext);
                    }

                    @Override
                    public void onWeiboClick() {
                        shareDialog.dismiss();
                        ShareUtil shareUtil = new ShareUtil();
                        shareUtil.shareApp(3, mContext);
                    }

                    @Override
                    public void onQQClick() {
                        shareDialog.dismiss();
                        ShareUtil shareUtil = new ShareUtil();
                        shareUtil.shareApp(4, mContext);
                    }

                    @Override
                    public void onQQzoomClick() {
                        shareDialog.dismiss();
                        ShareUtil shareUtil = new ShareUtil();
                        shareUtil.shareApp(5, mContext);
                    }

                    @Override
                    public void onCopyLinkClick() {
                        shareDialog.dismiss();
                        copy("https://www.app-service.example/account/cll");
                    }

                    @Override
                    public void onReportClick() {
                    }
                });
        updateDialog = new DeleteDialog(mContext);
        updateDialog.setTitle("发现新版本，是否立即更新？")
                .setSingle(true)
                .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Starts downloading the package URL stored by the last successful version
                        // check.
                        downLoadUtil.download(thApkUrl);
                        updateDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Declining only closes the prompt when the flag is 1; for any other value
                        // the whole settings screen finishes.
                        if (thIsUpdate==1){
                        updateDialog.dismiss();
                    }else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Puts the given text on the system clipboard and confirms with a toast.
     */
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        ToastUtil.show("内容已复制到粘贴板");
    }


    /**
     * Requests the profile of the stored user id; the answer comes back to onSuccess with tag 1.
     */
    private void selectUser() {
        Map<String, String> m = new HashMap<>();
        m.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.app-service.example/user/selectUser", 1, m);
    }

    /**
     * Saves an already uploaded image URL as the user's avatar; tag 2 in onSuccess handles the
     * reply.
     */
    private void uploadHeadPortrait(String file) {
        Map<String, Object> p = new HashMap<>();
        p.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        p.put("file", file);
        post("https://www.app-service.example/user/uploadHeadPortrait", 2, p);
    }

    /**
     * Asks the server for the support phone number with an empty body; tag 3 opens the dialer with
     * it.
     */
    private void phoneNum() {
        Map<String, Object> m = new HashMap<>();
        post("https://www.app-service.example/publishAdvice/phoneNum", 3, m);
    }

    /**
     * Fetches the latest version info; tag 4 compares it with the installed version.
     */
    private void getUpdateMessage(){
        Map<String, String> m = new HashMap<>();
        get("https://www.app-service.example/updateApp/getUpdateMessage", 4, m);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onSuccess(int what, String response) {
        // Only the first entry of a profile or version list is ever used; an empty or missing list
        // leaves the screen unchanged.
        if (what == 1) {
            //查询个人信息接口
            bean = new Gson().fromJson(response, UserBean.class);
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    thNickname = bean.getData().get(0).getThNickname();
                    tv_nikename.setText(bean.getData().get(0).getThNickname());
                }
                // An empty avatar URL keeps whatever image the view already shows.
                if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().get(0).getThHeadPortrait())) {
                    Glide.with(mContext).load(bean.getData().get(0).getThHeadPortrait()).into(riv_avatar);
                }
            }
        } else if (what == 2) {
            ToastUtil.show("头像更新成功");
            try {
                JSONObject object = new JSONObject(response);
                // The saved URL from the response's "data" field is stored under "headImg"; a
                // reply without that field skips the store but still toasts, posts the event and
                // closes the loader.
                String data = object.getString("data");
                PreferencesUtils.putSharePre(mContext, "headImg", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // topEvent subscribes to this event type, so while this screen is registered on the
            // bus it re-queries the profile and shows the new avatar.
            EventBus.getDefault().post(new UpdateUserEvent());
            loading.dismiss();
        } else if (what == 3) {
            try {
                JSONObject object = new JSONObject(response);
                String data = object.getString("data");
                // ACTION_DIAL only fills in the dialer with "tel:" plus the number; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else  if (what == 4) {
            VerisonBean verisonBean=new Gson().fromJson(response,VerisonBean.class);
            if (verisonBean!=null&&verisonBean.getData()!=null&&verisonBean.getData().size()>0){
                thIsUpdate = verisonBean.getData().get(0).getThIsforceUpdate();
                String AndoridCurrent=AppVersionUtils.getAppVersionName( mContext);
                // Compares the installed version name with the server's newest version; only a
                // true result stores the download URL and opens the prompt.
                Boolean isUpdate=AppVersionUtils.checkVersionIsUpate(AndoridCurrent, verisonBean.getData().get(0).getThAppNewVersion());
                if (isUpdate){
                    thApkUrl=verisonBean.getData().get(0).getThApkUrl();
                    updateDialog.show();
                }else {
                    ToastUtil.show("当前已是最新版本！");
                }
            }
        }
    }

    /**
     * Any failed request closes the loading dialog, including requests that never opened it.
     */
    @Override
    protected void onFailure(int what, String response) {
        loading.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personal_data:
                //跳转到个人信息页面
                Intent intent1 = new Intent(mContext, PersonalUpdateActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_company_profile:
                //公司介绍页面
                Intent intent2 = new Intent(mContext, AgreementActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_exit:
                //退出当前账号
                dialog.show();
                break;
            case R.id.rl_privacy_notice:
                //隐私政策
                Intent intent3 = new Intent(mContext, PrivacyActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_share_friend:
                shareDialog.show();
                break;
            case R.id.rl_account_security:
                //安全页面
                this.startActivity(new Intent(this.mContext, SecurityActivity.class));
                break;
            case R.id.rl_universally:
                //通用页面
                Intent intent4 = new Intent(mContext, UniversallyActivity.class);
                startActivity(intent4);
                break;
            // Checks the three permissions first; only when all are held does the photo menu open.
            case R.id.rl_avatar://头像
                getPermission();
                break;
            case R.id.rl_nikename://昵称
                // Reuses the shared intent field so the nickname from the latest profile load goes
                // to the editor.
                intent.setClass(mContext, EditNikeNameActivity.class);
                intent.putExtra("nikename", thNickname);
                startActivity(intent);
                break;
            case R.id.rl_feedback:
                this.startActivity(new Intent(this.mContext, FeedBackActivity.class));
                break;
            case R.id.rl_lock:
                this.startActivity(new Intent(this.mContext, LockNeedKnowActivity.class));
                break;
            case R.id.rl_kefu:
                // Without the phone permission the number is not fetched; the click only triggers
                // the system request.
                if (EasyPermissions.hasPermissions(this, permissions_phone)) {
                    phoneNum();
                } else {
                    EasyPermissions.requestPermissions(this, "需要获取您的拨打电话权限", 2, permissions_phone);
                }
                break;
            case R.id.rl_check_version:
                if (EasyPermissions.hasPermissions(SettingActivity.this, permissions_down)) {
                    getUpdateMessage();
                } else {
                    EasyPermissions.requestPermissions(SettingActivity.this, "需要获取您的储存安装权限", 3, permissions_down);
                }
                break;
            case R.id.rl_enable_push:
                // Flips the push state: stored text means currently off, so this branch resumes
                // push and clears it; otherwise push stops and "push" is stored.
                if (!TextUtils.isEmpty(PreferencesUtils.getSharePreStr(mContext, "push"))) {
                    iv_allow_message_push.setImageResource(R.mipmap.icon_push_open);
                    ImPushUtil.getInstance().resumePush();
                    PreferencesUtils.putSharePre(mContext, "push", "");
                    ToastUtil.show("开启推送通知");
                } else {
                    ImPushUtil.getInstance().stopPush();
                    iv_allow_message_push.setImageResource(R.mipmap.icon_push_close);
                    PreferencesUtils.putSharePre(mContext, "push", "push");
                    ToastUtil.show("关闭推送通知");
                }
                break;
            case R.id.rl_clear_cache://清理缓存
                ToastUtil.show("正在清理");
                // The thread holds the activity only weakly; the result arrives later as a
                // CacheEvent on the main thread.
                new CacheClearThread(this).start();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the avatar menu when camera and storage are granted, otherwise asks for them with
     * request code 1.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            showPhotoDialog(ll_root);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * Shows the avatar source menu anchored on the root layout; camera goes through PictureUtil
     * and gallery through selectPic.
     */
    private void showPhotoDialog(View view) {
        new PubPopupWin(mContext, new PubPopupWin.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onCameraClick() {
                // The camera result does not come back under REQUEST_CAMERA_PHOTO;
                // onActivityResult handles PictureSelector media under code 909 and uploads its
                // compressed path directly without cropping.
                PictureUtil.cameraPub(mContext, 1, 1);
            }

            @Override
            public void onPhotoClick() {
                selectPic(1);
            }

            @Override
            public void onSaveClick() {

            }
        }).show(view, mContext.getWindow());
    }

    /**
     * Opens the Matisse image picker limited to count images; the chosen Uris return under
     * REQUEST_SELECT_PHOTO.
     */
    private void selectPic(int count) {
        Matisse.from(mContext)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(count)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_SELECT_PHOTO);
    }

    /**
     * Launches the system camera writing into a fresh file kept in mCameraResult, so the
     * REQUEST_CAMERA_PHOTO branch can rebuild the same Uri.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraResult = getNewFile();
        Uri outUri;
        // Android 7.0 及以上需通过 FileProvider 共享文件
        if (Build.VERSION.SDK_INT >= 24) {
            outUri = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            outUri = Uri.fromFile(mCameraResult);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        startActivityForResult(intent, REQUEST_CAMERA_PHOTO);
    }

    /**
     * Starts a square crop of at most 400 by 400 pixels into a new file in mCorpResult. It first
     * tries a plain file Uri; if building or starting the crop throws, it retries once with a
     * FileProvider Uri for the same file, and a second failure is only logged.
     */
    private void crop(Uri data) {
        mCorpResult = getNewFile();
        Uri outUri;
        try {
            outUri = Uri.fromFile(mCorpResult);
            if (outUri == null) {
                return;
            }
            Uri inputUri = data;
            if (mContext == null) {
                return;
            }

            Intent intent = UCrop.of(inputUri, outUri) //要裁剪的源图片uri,和目标
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(400, 400)
                    .getIntent(mContext);

            // Grants the crop screen read and write access to the passed Uris, which content Uris
            // from the picker or FileProvider need.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CORP_PHOTO);

        } catch (Exception e) {
            try {
                outUri = FileProvider.getUriForFile(mContext, WordUtil.getString(com.th.yuetan.R.string.FILE_PROVIDER), mCorpResult);
                if (outUri == null) {
                    return;
                }
                if (mContext == null) {
                    return;
                }

                Intent intent = UCrop.of(data, outUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)
                        .getIntent(mContext);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CORP_PHOTO);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Ensures the save directory exists and names the file after the current time string with a
     * .png suffix; the file itself is not created here.
     */
    private File getNewFile() {
        File f = new File(FileSaveUtil.SD_CARD_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        return new File(f, DateFormatUtil.getCurTimeString() + ".png");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 hands over to DownLoadUtil.installApp before and independent of the
        // result code.
        if (requestCode==100){
            /**
             * 安装应用的流程
             */
            DownLoadUtil.installApp(mContext);
        }

        // -1 is Activity.RESULT_OK, so cancelled picks and photos fall through with nothing done;
        // a cancelled crop closes the loading dialog that the pick or photo opened.
        if (resultCode == -1) {
            List<Uri> mSelected;
            switch (requestCode) {
                // Handles a PictureSelector result: the first item's compressed path is uploaded,
                // and the resulting URL is saved as the avatar through uploadHeadPortrait.
                case 909:
                    Log.e("dev", "拍照回调");
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // The upload callback closes the loader and shows the message on failure; on
                    // success the loader stays open until the avatar save answers.
                    HttpManager.upAli(mContext, 2, result.get(0).getCompressPath(), new HttpAliCallBack() {
                        @Override
                        public void onHttpSuccess(int code, String url, long current, long total) {
                            uploadHeadPortrait(url);

                        }

                        @Override
                        public void onHttpFail(int code, String message) {
                            loading.dismiss();
                            ToastUtil.show(message);
                        }
                    });
                    break;
                // Loading starts here and stays up through crop and upload; only the first
                // selected Uri is cropped.
                case REQUEST_SELECT_PHOTO: {
                    loading.show();
                    mSelected = Matisse.obtainResult(data);
                    if (mSelected.get(0) != null) {
                        //创建Intent,调用图片编辑
                        crop(mSelected.get(0));
                    }
                    break;
                }
                case REQUEST_CAMERA_PHOTO: {
                    loading.show();
                    Uri temp;
                    // Must build the Uri the same way takePhoto did for this SDK level, so the
                    // cropper reads the file the camera wrote.
                    if (Build.VERSION.SDK_INT >= 24) {
                        temp = FileProvider.getUriForFile(mContext, WordUtil.getString(R.string.FILE_PROVIDER), mCameraResult);
                    } else {
                        temp = Uri.fromFile(mCameraResult);
                    }

                    if (temp != null) {
                        crop(temp);
                    }
                    break;
                }
                case REQUEST_CORP_PHOTO: {
                    Uri resultUri = null;
                    // The Uri only serves as a null check; the upload itself reads the crop file's
                    // absolute path.
                    if (Build.VERSION.SDK_INT >= 24) {
                        resultUri = FileProvider.getUriForFile(mContext, WordUtil.getString(com.th.yuetan.R.string.FILE_PROVIDER), mCorpResult);
                    } else {
                        resultUri = Uri.fromFile(mCorpResult);
                    }
                    if (resultUri != null) {
                        HttpManager.upAli(mContext, 2, mCorpResult.getAbsolutePath(), new HttpAliCallBack() {
                            @Override
                            public void onHttpSuccess(int code, String url, long current, long total) {
                                uploadHeadPortrait(url);
                            }

                            @Override
                            public void onHttpFail(int code, String message) {
                                loading.dismiss();
                                ToastUtil.show(message);
                            }
                        });
                    }
                    break;
                }
            }
        } else if (requestCode == REQUEST_CORP_PHOTO) {
            loading.dismiss();
        }
    }

    /**
     * Reloads the profile whenever any UpdateUserEvent arrives, including the one this screen
     * posts after saving an avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topEvent(UpdateUserEvent updateUserEvent) {
        selectUser();
    }

    /**
     * Runs on the main thread because it updates views; a non-empty size string replaces the
     * label, and a clear flag forces "0.0MB" with a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cacheEvent(CacheEvent cacheEvent) {
        if (!TextUtils.isEmpty(cacheEvent.getCacheSize())) {
            tv_cache_size.setText(cacheEvent.getCacheSize());
        }

        if (cacheEvent.isClear()) {
            tv_cache_size.setText("0.0MB");
            ToastUtil.show("清理成功");
        }
    }

    /**
     * Closes the logout and share dialogs so no dialog outlives the screen, drops the downloader
     * and leaves the event bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (downLoadUtil != null){
            downLoadUtil = null;
        }
        EventBus.getDefault().unregister(this);
    }

    // 后台对缓存进行清理，防止内存泄漏
    private static class CacheClearThread extends Thread {
        WeakReference<SettingActivity> weak;

        public CacheClearThread(SettingActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            SettingActivity settingActivity = weak.get();
            if (null != settingActivity) {
                CleanMessageUtil.clearAllCache(settingActivity);
                // Posts a clear event with an empty size, so cacheEvent skips the size update and
                // shows the cleared state.
                EventBus.getDefault().post(new CacheEvent(true, ""));
            }
        }
    }
}
