/*
 * Drives the "me" profile screen: it loads the signed-in user's record from the user service,
 * fills the header views from the first entry of the returned list, and reloads it on
 * pull-to-refresh, on UpdateUserEvent and after a background upload. Network calls go out through
 * the base class's get/post with a numeric request code, and onSuccess and onFailure branch on
 * that same code. An unread-interaction counter is kept both in numMe and in the "interact"
 * preference and is moved by event-bus events. Clicks open detail screens, share popups, a dialer
 * for the support number, or an image picker whose result is posted back as the new background.
 */
package com.th.yuetan.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.BlackListActivity;
import com.th.yuetan.activity.FansFollowActivity;
import com.th.yuetan.activity.FeedBackActivity;
import com.th.yuetan.activity.FriendActivity;
import com.th.yuetan.activity.ImageActivity;
import com.th.yuetan.activity.MyCollectionActivity;
import com.th.yuetan.activity.MyTrendsActivity;
import com.th.yuetan.activity.PersonalDataActivity;
import com.th.yuetan.activity.RelatedActivity;
import com.th.yuetan.activity.SettingActivity;
import com.th.yuetan.activity.SignatureActivity;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.CustomBean;
import com.th.yuetan.bean.InteractReadEvent;
import com.th.yuetan.bean.ShowGideEvent;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.LockOkDialog;
import com.th.yuetan.view.SharePopupWin;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jsc.kit.guidance.GuidanceLayout;
import jsc.kit.guidance.GuidanceRippleView;
import jsc.kit.guidance.ViewDrawingCacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class NewMeFragment extends BaseFragment {
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.name_sex)
    TextView nameSex;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_fcous)
    TextView tvFcous;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.rl_fans_fcous)
    RelativeLayout rlFansFcous;
    @BindView(R.id.view)
    View view;
    /**
     * Last parsed user response; null until the first load succeeds, so every click path that
     * reads it checks for null, a null data list or an empty list first.
     */
    private UserBean bean;
    /**
     * One Intent reused by most click handlers, which only swap its target class; extras put on it
     * stay for later launches, so an extra added in one case also reaches every later destination.
     */
    private Intent intent;
    @BindView(R.id.showgide)
    TextView showgide;
    @BindView(R.id.guidance_layout)
    GuidanceLayout guidanceLayout;
    @BindView(R.id.ll_root)
    FrameLayout llRoot;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.ll_my_thrends)
    LinearLayout llMyThrends;
    @BindView(R.id.ll_my_collection)
    LinearLayout llMyCollection;
    @BindView(R.id.rl_kefu)
    RelativeLayout rlKefu;
    @BindView(R.id.rl_black)
    RelativeLayout rlBlack;
    @BindView(R.id.rl_feed_back)
    RelativeLayout rlFeedBack;
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;
    @BindView(R.id.rl_finger)
    RelativeLayout rlFinger;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    /**
     * Asked for before the support number is fetched and dialled.
     */
    private String[] permissions_phone = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Camera and storage permissions asked for before the image picker opens.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code handed to the picker's forResult.
     */
    private final int REQUEST_SELECT_PHOTO = 0x01C8;
    private LockOkDialog lockOkDialog;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ll_my_related)
    RelativeLayout llMyRelated;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    /**
     * In-memory copy of the unread-interaction count; each change is written back to the
     * "interact" preference so the badge survives a rebuild of the fragment.
     */
    private int numMe = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init() {
        // Registration has to come before any event is posted, or the unread, update and guide
        // events are missed.
        EventBus.getDefault().register(this);
        intent = new Intent();
        selectUser();
        initView();
        // Restores the badge from the stored count: a stored value of 3 shows "3", while 0 or less
        // hides the badge and leaves numMe at 0.
        if (PreferencesUtils.getSharePreInt(mContext, "interact") > 0) {
            numMe = PreferencesUtils.getSharePreInt(mContext, "interact");
            tvUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText("" + PreferencesUtils.getSharePreInt(mContext, "interact"));
        } else {
            tvUnreadNum.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up pull-to-refresh, which only reloads the user, and the guide's target click, which
     * ends the guide and goes straight into picking a background.
     */
    private void initView() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        //禁用上拉加载更多
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                selectUser();
            }
        });
        guidanceLayout.setTargetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 2 under "show_gide" so other code that reads this flag can tell the guide
                // was completed.
                PreferencesUtils.putSharePre(mContext, "show_gide", 2);
                guidanceLayout.setVisibility(View.GONE);
                showgide.setVisibility(View.GONE);
                getPermission();
            }
        });
    }

    /**
     * Request code 1; the user id comes from the "userId" preference, so the result is always the
     * signed-in user's own record.
     */
    private void selectUser() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://service.example/user/selectUser", 1, map);

    }

    /**
     * Request code 2 with an empty body; the reply's "data" field is dialled in onSuccess.
     */
    private void phoneNum() {
        Map<String, Object> map = new HashMap<>();
        post("https://service.example/publishAdvice/phoneNum", 2, map);
    }

    /**
     * Request code 3; onSuccess answers it by loading the user again, so the new background shows
     * up through the normal load path.
     */
    private void putBackground(String backgroundUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("backgroundUrl", backgroundUrl);
        post("https://service.example/user/putBackground", 3, map);
    }

    /**
     * Dispatches on the request code used by selectUser (1), phoneNum (2) and putBackground (3);
     * any other code is ignored.
     */
    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 1) {
            // Runs before parsing so the refresh spinner stops even when the body holds no user.
            refresh.finishRefresh();
            Gson gson = new Gson();
            bean = gson.fromJson(result, UserBean.class);
            // An empty data list leaves every view as it was; only element 0 is ever read.
            if (bean != null&&bean.getData()!=null) {
                if (bean.getData().size() > 0) {
                    tvFans.setText(bean.getData().get(0).getThFansNum() + " 粉丝 ");
                    tvFcous.setText(bean.getData().get(0).getThFollowNum() + " 关注");
                    // Nickname, signature, avatar, background and id are each applied only when
                    // non-empty, so a blank field keeps whatever the view showed before.
                    if (!TextUtils.isEmpty(bean.getData().get(0).getThNickname())) {
                        nameSex.setText(bean.getData().get(0).getThNickname());
                    }
                    if (!TextUtils.isEmpty(bean.getData().get(0).getThAutograph())) {
                        tvSignature.setText(bean.getData().get(0).getThAutograph());
                    }
                    if (!TextUtils.isEmpty(bean.getData().get(0).getThHeadPortrait())) {
                        Glide.with(mContext).load(bean.getData().get(0).getThHeadPortrait()).into(avatar);
                    }
                    if (!TextUtils.isEmpty(bean.getData().get(0).getThBackground())) {
                        Glide.with(mContext).load(bean.getData().get(0).getThBackground()).into(ivBg);
                    }
                    if (!TextUtils.isEmpty(bean.getData().get(0).getIslandPeopleId())) {
                        tvId.setText("用户ID:" + bean.getData().get(0).getIslandPeopleId());
                    }
                    // Sex 1 selects the male icon; any other value, 0 included, selects the female
                    // icon. setBounds is needed because setCompoundDrawables draws nothing for a
                    // drawable without bounds.
                    if (bean.getData().get(0).getThUserSex() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_search_man);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        nameSex.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_search_woman);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        nameSex.setCompoundDrawables(null, null, drawable, null);
                    }
                    // Freeze value 1 shows the lock icon, which opens the explanation dialog when
                    // tapped; any other value hides it.
                    if (bean.getData().get(0).getThFreeze() == 1) {
                        ivLock.setVisibility(View.VISIBLE);
                    } else {
                        ivLock.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == 2) {
            String data = null;
            try {
                // The "data" string is used as the phone number: a value of 12345 becomes the URI
                // tel:12345. ACTION_DIAL only fills in the dialer and places no call. A body
                // without "data" ends in the catch and nothing opens.
                data = new JSONObject(result).getString("data");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            selectUser();
        }
    }

    /**
     * Only the user load needs cleanup, stopping the refresh spinner; failures of the other two
     * calls are dropped silently.
     */
    @Override
    protected void onFailure(int requestCode, String result) {
        if (requestCode == 1) {
            refresh.finishRefresh();
        }
    }

    /**
     * Each CustomBean posted on the bus counts as one new interaction: a count of 2 becomes 3, is
     * saved, and is shown on the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customBean(CustomBean bean) {
        numMe++;
        PreferencesUtils.putSharePre(mContext, "interact", numMe);
        tvUnreadNum.setVisibility(View.VISIBLE);
        tvUnreadNum.setText("" + numMe);
    }

    /**
     * Marks every interaction as read by zeroing both the counter and the stored value and hiding
     * the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interactReadEvent(InteractReadEvent event) {
        numMe = 0;
        PreferencesUtils.putSharePre(mContext, "interact", numMe);
        tvUnreadNum.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void infoUpdateEvent(UpdateUserEvent event) {
        selectUser();
    }

    /**
     * Shows the guide overlay, then waits 100 ms before locating the target, giving the overlay
     * and target time to be laid out so their window positions are real.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGideEvent(ShowGideEvent event) {
        guidanceLayout.setVisibility(View.VISIBLE);
        guidanceLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showStep(guidanceLayout, showgide);
            }
        }, 100);
    }

    /**
     * Makes the guide target visible and clears hand icons from an earlier run before drawing a
     * new one; the target passed in is not used, since showgide is always the one highlighted.
     */
    private void showStep(GuidanceLayout layout, View target) {
        showgide.setVisibility(View.VISIBLE);
        layout.removeAllCustomViews();
        showStep1(layout, showgide);
    }

    /**
     * Places the highlight ripple over the target and adds a bouncing hand icon under it.
     */
    private void showStep1(GuidanceLayout layout, View target) {
        Context context = layout.getContext();
        int statusBarHeight = ViewDrawingCacheUtils.getStatusBarHeight(context);
        int actionBarSize = ViewDrawingCacheUtils.getActionBarSize(context);
        int[] location = ViewDrawingCacheUtils.getWindowLocation(target);
        int left = location[0];
        int top = location[1];
        // The window y position is turned into a y inside the overlay by subtracting the status
        // bar and action bar heights: a target at y 400 with a 60 px status bar and a 140 px
        // action bar is drawn at 200.
        layout.updateTargetViewLocation(target, left, top - statusBarHeight - actionBarSize,
                new GuidanceLayout.OnInitRippleViewSizeListener() {
                    @Override
                    public int onInitializeRippleViewSize(@NonNull Bitmap guideTargetCacheBitmap) {
                        // The ripple size is taken from the height of the target's cached bitmap.
                        return guideTargetCacheBitmap.getHeight();
                    }
                }, true, new GuidanceLayout.OnRippleViewLocationUpdatedCallback() {
                    @Override
                    public void onRippleViewLocationUpdated(@NonNull GuidanceRippleView rippleView, @NonNull Rect rect) {

                    }
                });

        ImageView view = new ImageView(layout.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageResource(R.mipmap.hand_o_up);
        layout.addCustomView(view, new GuidanceLayout.OnCustomViewAddListener<ImageView>() {
            @Override
            public void onViewInit(@NonNull ImageView itemView, @NonNull FrameLayout.LayoutParams itemViewLayoutParams, @NonNull Rect rippleViewRect) {
                // Measured with unspecified specs so the icon's natural width is known before its
                // margins are set.
                itemView.measure(0, 0);
                // The hand sits 12 px below the ripple's bottom edge.
                itemViewLayoutParams.topMargin = rippleViewRect.bottom + 12;
                // Centres the icon horizontally on the ripple: with a ripple at left 100 and 80 px
                // wide and an icon 120 px wide, the margin is 100 - (120 - 80) / 2 = 80.
                itemViewLayoutParams.leftMargin = rippleViewRect.left - ((itemView.getMeasuredWidth() - rippleViewRect.width()) / 2);
            }

            @Override
            public void onViewAdded(@NonNull ImageView itemView, @NonNull Rect rippleViewRect) {
                // Moves the hand down 32 px and back once a second, repeating until the overlay
                // goes away.
                ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_Y,
                        0, 32, 0).setDuration(1000);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
            }
        }, null);
    }

    /**
     * Opens the full-screen image viewer at the given index; the "head" extra is set to "me" for
     * this screen.
     */
    private void viewPluImg(int position, ArrayList<String> urls) {
        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putStringArrayListExtra("list", urls);
        intent.putExtra("position", position);
        intent.putExtra("head", "me");
        startActivity(intent);
    }

    /**
     * Shares the app itself. Each menu label maps to a ShareUtil target code from 1 to 5, the
     * copy-link label puts the service link on the clipboard, and the friend label does nothing
     * here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop() {
        SharePopupWin popupWin = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onItemClick(String str) {
                switch (str) {
                    case "微信":
                        new ShareUtil().shareApp(1, mContext);
                        break;
                    case "好友":

                        break;
                    case "朋友圈":
                        new ShareUtil().shareApp(2, mContext);
                        break;
                    case "微博":
                        new ShareUtil().shareApp(3, mContext);
                        break;
                    case "QQ":
                        new ShareUtil().shareApp(4, mContext);
                        break;
                    case "QQ空间":
                        new ShareUtil().shareApp(5, mContext);
                        break;
                    case "复制链接":
                        copy("https://service.example/account/cll");
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onCancelClick() {

            }

        });
        popupWin.setTitle("推荐月谈");
        // The friend entry is hidden because sharing the app has no friend target.
        popupWin.hideFriend();
        popupWin.show(llRoot, mContext.getWindow());
    }

    /**
     * Shares the user's own profile. The same labels map to the same codes, but through shareMe
     * with the stored user id. The friend entry forwards the loaded profile to FriendActivity, and
     * copy-link copies the same service link.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showShareMePop() {
        SharePopupWin popupWin = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onItemClick(String str) {
                switch (str) {
                    case "微信":
                        new ShareUtil().shareMe(1, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "好友":
                        // The friend share needs a loaded profile; without one the tap is ignored.
                        if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                            break;
                        }
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("img", bean.getData().get(0).getThHeadPortrait());
                        intent.putExtra("title", bean.getData().get(0).getThNickname());
                        // Sex, fans and post counts are sent as strings by joining them to an
                        // empty string.
                        intent.putExtra("sex", "" + bean.getData().get(0).getThUserSex());
                        intent.putExtra("fans", "" + bean.getData().get(0).getThFansNum());
                        intent.putExtra("trend", "" + bean.getData().get(0).getPositiveNum());
                        intent.putExtra("touid", bean.getData().get(0).getThUserId());
                        startActivity(intent);
                        break;
                    case "朋友圈":
                        new ShareUtil().shareMe(2, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "微博":
                        new ShareUtil().shareMe(3, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "QQ":
                        new ShareUtil().shareMe(4, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "QQ空间":
                        new ShareUtil().shareMe(5, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "复制链接":
                        copy("https://service.example/account/cll");
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onCancelClick() {

            }

        });
        popupWin.show(llRoot, mContext.getWindow());
    }

    /**
     * Puts plain text on the system clipboard and confirms it with a toast.
     */
    private void copy(String ss) {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(ss);
        ToastUtil.show("内容已复制到粘贴板");
    }

    /**
     * With all three permissions the picker opens at once; otherwise they are requested under code
     * 1, and the picker is not opened by this method.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            selectPic(1);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * Opens the picker for images only, allowing at most num choices; the background flow passes
     * 1.
     */
    private void selectPic(int num) {
        Matisse.from(mContext)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(num)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_SELECT_PHOTO);
    }

    /**
     * Any returned result that carries an Intent is handled as a picked background: its
     * "background" extra is posted to the server, with neither the request code nor the result
     * code checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            putBackground(data.getStringExtra("background"));
        }
    }

    /**
     * One handler for every clickable view in the layout, split by view id; it needs API 23
     * because both share popups do.
     */
    @OnClick({R.id.avatar, R.id.tv_fcous, R.id.tv_fans, R.id.rl_personal, R.id.rl_kefu, R.id.tv_signature, R.id.rl_black, R.id.iv_setting, R.id.ll_my_collection, R.id.iv_bg, R.id.guidance_layout, R.id.ll_my_thrends, R.id.rl_finger, R.id.iv_lock, R.id.rl_feed_back, R.id.ll_my_related, R.id.iv_share})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finger:
                showSharePop();
                break;
            case R.id.guidance_layout:
                // A tap outside the guide target only hides the overlay; the "show_gide" flag is
                // not written on this path.
                guidanceLayout.setVisibility(View.GONE);
                break;
            case R.id.avatar:
                // Shows the avatar alone in the viewer; before any profile is loaded the tap is
                // ignored.
                if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                    break;
                }
                ArrayList<String> urls = new ArrayList<>();
                urls.add(bean.getData().get(0).getThHeadPortrait());
                viewPluImg(0, urls);
                break;
            case R.id.tv_fcous:
                intent.setClass(mContext, FansFollowActivity.class);
                // Page 1 opens the follow tab and page 0 the fans tab; "type" "me" is sent on
                // both.
                intent.putExtra("page", 1);
                intent.putExtra("type", "me");
                startActivity(intent);
                break;
            case R.id.tv_fans:
                intent.setClass(mContext, FansFollowActivity.class);
                intent.putExtra("page", 0);
                intent.putExtra("type", "me");
                startActivity(intent);
                break;
            case R.id.rl_personal:
                intent.setClass(mContext, PersonalDataActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_signature:
                intent.setClass(mContext, SignatureActivity.class);
                // Passes the current signature only when user data is loaded and a signature is
                // set.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0
                        && !TextUtils.isEmpty(bean.getData().get(0).getThAutograph())) {
                    intent.putExtra("signature", bean.getData().get(0).getThAutograph());
                }
                startActivity(intent);
                break;
            case R.id.ll_my_thrends:
                intent.setClass(mContext, MyTrendsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_collection:
                intent.setClass(mContext, MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_kefu:
                // The support number is fetched only once phone permission is held; otherwise it
                // is requested under code 2.
                if (EasyPermissions.hasPermissions(mContext, permissions_phone)) {
                    phoneNum();
                } else {
                    EasyPermissions.requestPermissions(this, "需要获取您的拨打电话权限", 2, permissions_phone);
                }

                break;
            case R.id.rl_black:
                intent.setClass(mContext, BlackListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_feed_back:
                intent.setClass(mContext, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_lock:
                lockOkDialog = new LockOkDialog(mContext);
                // Single-button dialog that explains why the account is locked; the button only
                // closes it.
                lockOkDialog.setBlack("请发布动态分享生活，正式谈客正在为您解锁的路上。").setSingle(true).setOnClickBottomListener(new LockOkDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        lockOkDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                    }
                });
                lockOkDialog.show();
                break;
            case R.id.iv_bg:
                // Tapping the background starts the same permission and picker flow as finishing
                // the guide.
                getPermission();
                break;
            case R.id.ll_my_related:
                startActivity(new Intent(mContext, RelatedActivity.class));
                break;
            case R.id.iv_share:
                showShareMePop();
                break;
            case R.id.iv_setting:
                intent.setClass(mContext, SettingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
