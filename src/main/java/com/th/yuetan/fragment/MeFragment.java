/*
 * Shows the signed-in user's own profile: it fetches that user's record by the stored user id,
 * fills the header views from it, and hosts a two-page pager of trends and collections under a
 * collapsing app bar with pull-to-refresh. init runs first: it restores the pending
 * interaction-notice badge from preferences, registers for EventBus, sends the first user request
 * and builds the pager. The server reply comes back in onSuccess, which keeps the parsed record in
 * bean, and the click and share handlers later read from it. The notice count lives both in
 * interactCount and in the "interact" preference; CustomBean events raise it, and opening the
 * related list sets both back to zero.
 */
package com.th.yuetan.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.FansFollowActivity;
import com.th.yuetan.activity.FriendActivity;
import com.th.yuetan.activity.ImageActivity;
import com.th.yuetan.activity.RelatedActivity;
import com.th.yuetan.activity.SettingActivity;
import com.th.yuetan.activity.SignatureActivity;
import com.th.yuetan.adapter.MeFragmentAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.CustomBean;
import com.th.yuetan.bean.FragmentInfo;
import com.th.yuetan.bean.InteractReadEvent;
import com.th.yuetan.bean.RefreshMyTrendsAndCollectEvent;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.fragment.me.CollectFragment;
import com.th.yuetan.fragment.me.TrendsFragment;
import com.th.yuetan.listener.MainAppBarLayoutListener;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.BTViewPager;
import com.th.yuetan.view.ShareDialog;
import com.th.yuetan.view.SharePopupWin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

//me页
public class MeFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.id_age)
    TextView idAge;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_fcous)
    TextView tvFcous;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.smtab)
    SmartTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    BTViewPager mViewPager;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_name_top)
    TextView tvNameTop;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_setting_top)
    ImageView ivSettingTop;
    @BindView(R.id.iv_sex_top)
    ImageView ivSexTop;
    @BindView(R.id.top)
    RelativeLayout top;

    /**
     * Filled once by initViewPager, trends first and collections second, so a list index matches
     * both the tab index and the pager position.
     */
    ArrayList<FragmentInfo> pages = new ArrayList<>();
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_signature)
    ImageView ivSignature;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.rl_fans_focus_seeme)
    RelativeLayout rlFansFocusSeeme;
    @BindView(R.id.tv_who_see_me)
    TextView tvWhoSeeMe;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_new_interact)
    LinearLayout llNewInteract;
    @BindView(R.id.riv_new_interact)
    RoundedImageView rivNewInteract;
    @BindView(R.id.tv_new_interact_num)
    TextView tvNewInteractNum;
    Unbinder unbinder1;
    @BindView(R.id.iv_top_photo)
    RoundedImageView iv_top_photo;
    Unbinder unbinder3;

    /**
     * Latest parsed user reply, replaced on every successful tag-1 response. It is null before the
     * first reply and may hold an empty data list; hasUser checks both cases before get(0) is
     * read.
     */
    private UserBean bean;
    private boolean isRefresh;//是否属于刷新布局的控件数据
    /**
     * In-memory copy of the "interact" preference. It is seeded in init, incremented by customBean
     * and zeroed when the notice list is opened; each change is written back to the preference.
     */
    private int interactCount = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_me_two;
    }

    @Override
    protected void init() {
        // A count saved earlier is shown before any network data arrives. For example, a stored 3
        // shows "3条互动通知" and makes interactCount start at 3, so the next CustomBean event makes it
        // 4.
        if (PreferencesUtils.getSharePreInt(mContext, "interact") > 0) {
            interactCount = PreferencesUtils.getSharePreInt(mContext, "interact");
            llNewInteract.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(PreferencesUtils.getSharePreStr(mContext, "interact_img")).into(rivNewInteract);
            tvNewInteractNum.setText(PreferencesUtils.getSharePreInt(mContext, "interact") + "条互动通知");
        } else {
            llNewInteract.setVisibility(View.GONE);
        }

        // Paired with the unregister in onDestroyView; infoUpdateEvent and customBean receive
        // events only between these two calls.
        EventBus.getDefault().register(this);

        initView();
        initViewPager();

        // Only pull-down refresh is used here, so load-more is switched off and the header is a
        // material spinner.
        MaterialHeader header = new MaterialHeader(mContext);
        refresh.setRefreshHeader(header);
        refresh.setEnableLoadMore(false);

        // setOnClickListener replaces any handler already set on this view; the target is the same
        // settings screen as the iv_sex_top case in onViewClicked.
        ivSexTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
    }

    /**
     * Left empty because initView assigns mAppBarLayoutListener directly instead of receiving one.
     */
    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener mAppBarLayoutListener) {
    }

    /**
     * Sends the first user request, then wires pull-to-refresh and the app-bar offset listener
     * that fades the compact top bar in and out.
     */
    private void initView() {
        selectUser();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Besides reloading the user, a pull posts RefreshMyTrendsAndCollectEvent so that
                // subscribers such as the child pages can reload their lists too.
                selectUser();
                EventBus.getDefault().post(new RefreshMyTrendsAndCollectEvent());
            }
        });
        mAppBarLayoutListener = new MainAppBarLayoutListener() {
            @Override
            public void onOffsetChanged(float offset) {
                // The top bar appears only above a small threshold, and its views take the offset
                // directly as their alpha. For example, an offset of 0.5 gives half-opaque views,
                // while 0.035 or less hides the bar entirely.
                if (offset>0.035){
                    top.setVisibility(View.VISIBLE);
                    ivTopBg.setAlpha(offset);
                    tvNameTop.setAlpha(offset);
                    ivSettingTop.setAlpha(offset);
                    ivSexTop.setAlpha(offset);
                }else {
                    top.setVisibility(View.INVISIBLE);
                }
            }
        };
        mNeedDispatch = true;
    }


    /**
     * Opens the full-size image viewer at the given index in the list, tagged with head "me".
     */
    private void viewPluImg(int position, ArrayList<String> list) {
        //跳转到查看大图界面
        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putStringArrayListExtra("list", list);
        intent.putExtra("position", position);
        intent.putExtra("head", "me");
        startActivity(intent);
    }

    /**
     * True only when a reply has been parsed and holds at least one record. Callers check it
     * before reading get(0).
     */
    private boolean hasUser() {
        return bean != null && bean.getData() != null && bean.getData().size() > 0;
    }

    /**
     * Marks the request as a refresh so that its success or failure ends the header animation. The
     * tag 1 passed to get is the value onSuccess switches on.
     */
    private void selectUser() {
        isRefresh = true;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.app.example/user/selectUser", 1, map);
    }

    @Override
    protected void onSuccess(int tag, String result) {
        // Only tag 1 is handled, so replies to any other tag are ignored.
        switch (tag) {
            case 1:
                if (isRefresh) {
                    refresh.finishRefresh();
                }
                // Every field below is read from the first record only; a reply with no records
                // leaves the views as they were.
                bean = new Gson().fromJson(result, UserBean.class);
                if (bean != null) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        tvFans.setText(bean.getData().get(0).getThFansNum() + " 粉丝 ");
                        tvFcous.setText(bean.getData().get(0).getThFollowNum() + " 关注");
                        // The avatar URL and nickname are written to preferences on every reply,
                        // overwriting earlier values, and may be empty strings.
                        PreferencesUtils.putSharePre(mContext, "headImg", bean.getData().get(0).getThHeadPortrait());
                        PreferencesUtils.putSharePre(mContext, "nikeName", bean.getData().get(0).getThNickname());

                        // An empty nickname or signature leaves the previous text in place instead
                        // of blanking the view.
                        if (!TextUtils.isEmpty(bean.getData().get(0).getThNickname())) {
                            name.setText(bean.getData().get(0).getThNickname());
                            tvNameTop.setText(bean.getData().get(0).getThNickname());
                        }
                        if (!TextUtils.isEmpty(bean.getData().get(0).getThAutograph())) {
                            tvSignature.setText(bean.getData().get(0).getThAutograph());
                        }

                        if (!TextUtils.isEmpty(bean.getData().get(0).getThHeadPortrait())) {
                            // The same avatar URL is loaded four times: into the avatar, into the
                            // top photo, and as raw bitmaps for the two background images.
                            Glide.with(mContext).load(bean.getData().get(0).getThHeadPortrait()).into(this.avatar);
                            Glide.with(mContext).load(bean.getData().get(0).getThHeadPortrait()).into(iv_top_photo);
                            // SimpleTarget hands over the decoded bitmap, and the callback sets it
                            // on bg by hand instead of binding the request to that view.
                            Glide.with(this).asBitmap().load(bean.getData().get(0).getThHeadPortrait())

                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            bg.setImageBitmap(resource);
                                        }
                                    });

                            Glide.with(this)
                                    .asBitmap()
                                    .load(bean.getData().get(0).getThHeadPortrait())

                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            ivTopBg.setImageBitmap(resource);
                                        }
                                    }
                                    );
                        }
                        // Age is always set from the record, for example 20 becomes "20岁".
                        idAge.setText(bean.getData().get(0).getThUserAge() + "岁");
                        // Only the value 1 selects the male icon; every other value, 0 included,
                        // shows the female icon on both the header and the top bar.
                        if (bean.getData().get(0).getThUserSex() == 1) {
                            sex.setImageResource(R.mipmap.icon_search_man);
                            ivSexTop.setImageResource(R.mipmap.icon_search_man);
                        } else {
                            sex.setImageResource(R.mipmap.icon_search_woman);
                            ivSexTop.setImageResource(R.mipmap.icon_search_woman);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stops the header or footer animation so a failed request does not leave it spinning.
     */
    @Override
    protected void onFailure(int tag, String message) {
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void infoUpdateEvent(UpdateUserEvent event) {
        // autoRefresh shows the header and calls the onRefresh listener from initView, so an
        // edited profile reloads the user and posts the list-refresh event.
        refresh.autoRefresh();
    }

    /**
     * Each incoming notice adds one to the count and replaces the badge image with the newest
     * sender's avatar. For example, a count of 2 becomes 3 and shows "3条互动通知", and both values are
     * saved for the next init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customBean(CustomBean customBean) {
        interactCount++;
        PreferencesUtils.putSharePre(mContext, "interact", interactCount);
        PreferencesUtils.putSharePre(mContext, "interact_img", customBean.getHeadPortrait());
        llNewInteract.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(customBean.getHeadPortrait()).into(rivNewInteract);
        tvNewInteractNum.setText(interactCount + "条互动通知");
    }

    @OnClick({R.id.iv_sex_top, R.id.iv_setting, R.id.rl_signature, R.id.tv_fans, R.id.tv_fcous, R.id.iv_share, R.id.tv_who_see_me, R.id.tv_name_top, R.id.ll_new_interact, R.id.avatar})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewClicked(View view) {
        // Shared by the cases that add extras before starting an activity; the other cases build
        // their own intent inline.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.rl_signature:
                intent = new Intent(mContext, SignatureActivity.class);
                // The current signature is passed only when a record is loaded and the text is
                // non-empty, so the editor opens blank otherwise.
                if (hasUser() && !TextUtils.isEmpty(bean.getData().get(0).getThAutograph())) {
                    intent.putExtra("signature", bean.getData().get(0).getThAutograph());
                }
                startActivity(intent);
                break;
            case R.id.ll_new_interact:
                // Clears the count, the saved image and the badge, and posts InteractReadEvent to
                // other subscribers before opening the related list. The tv_who_see_me case below
                // does the same steps.
                interactCount = 0;
                PreferencesUtils.putSharePre(mContext, "interact_img", "");
                llNewInteract.setVisibility(View.GONE);
                PreferencesUtils.putSharePre(mContext, "interact", 0);
                EventBus.getDefault().post(new InteractReadEvent());
                startActivity(new Intent(mContext, RelatedActivity.class));
                break;
            case R.id.tv_who_see_me:
                interactCount = 0;
                PreferencesUtils.putSharePre(mContext, "interact", 0);
                PreferencesUtils.putSharePre(mContext, "interact_img", "");
                llNewInteract.setVisibility(View.GONE);
                EventBus.getDefault().post(new InteractReadEvent());
                startActivity(new Intent(mContext, RelatedActivity.class));
                break;
            case R.id.avatar:
                // Clicks made before a record has loaded are ignored; otherwise the viewer gets a
                // one-item list starting at index 0.
                if (!hasUser()) break;
                ArrayList<String> list = new ArrayList<>();
                list.add(bean.getData().get(0).getThHeadPortrait());
                viewPluImg(0, list);
                break;
            case R.id.tv_fans:
                intent = new Intent(mContext, FansFollowActivity.class);
                // Page 0 opens the fans list and page 1 the follow list, both with type "me".
                intent.putExtra("page", 0);
                intent.putExtra("type", "me");
                startActivity(intent);
                break;
            case R.id.tv_fcous:
                intent = new Intent(mContext, FansFollowActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("type", "me");
                startActivity(intent);
                break;
            case R.id.iv_share:
                showSharePop();
                break;
            case R.id.iv_sex_top:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.tv_name_top:
                // Scrolls the refresh layout's own content back to its origin.
                refresh.scrollTo(0,0);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop() {
        SharePopupWin mAddImgWin = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onItemClick(String item) {
                switch (item) {
                    case "复制链接":
                        // The link string is fixed and the same for every user.
                        copy("https://www.app.example/account/cll");
                        break;
                    case "微信":
                        new ShareUtil().shareMe(1, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "朋友圈":
                        new ShareUtil().shareMe(2, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "QQ":
                        new ShareUtil().shareMe(4, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "QQ空间":
                        new ShareUtil().shareMe(5, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "微博":
                        new ShareUtil().shareMe(3, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
                        break;
                    case "好友":
                        // The friend item needs a loaded record, because every extra below comes
                        // from its first entry.
                        if (!hasUser()) break;
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("img", bean.getData().get(0).getThHeadPortrait());
                        intent.putExtra("title", bean.getData().get(0).getThNickname());
                        intent.putExtra("sex", bean.getData().get(0).getThUserSex() + "");
                        intent.putExtra("fans", bean.getData().get(0).getThFansNum() + "");
                        intent.putExtra("trend", bean.getData().get(0).getPositiveNum() + "");
                        intent.putExtra("touid", bean.getData().get(0).getThUserId());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
        mAddImgWin.show(rlRoot, mContext.getWindow());
    }

    /**
     * Dialog version of the share menu. It uses the same shareMe codes per channel as the popup,
     * closes the dialog before sharing, and leaves the Weibo and report callbacks empty.
     */
    private void showShare() {
        ShareDialog shareDialog = new ShareDialog(mContext,true);
        shareDialog.setTitle("分享").setSingle(true).setOnClickBottomListener(new ShareDialog.OnClickBottomListener() {
            @Override
            public void onWechatClick() {
                shareDialog.dismiss();
                new ShareUtil().shareMe(1, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
            }

            @Override
            public void onWechatQuanClick() {
                shareDialog.dismiss();
                new ShareUtil().shareMe(2, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
            }

            @Override
            public void onQQClick() {
                shareDialog.dismiss();
                new ShareUtil().shareMe(4, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
            }

            @Override
            public void onQQzoomClick() {
                shareDialog.dismiss();
                new ShareUtil().shareMe(5, mContext, PreferencesUtils.getSharePreStr(mContext, "userId"));
            }

            @Override
            public void onWeiboClick() {

            }

            @Override
            public void onReportClick() {

            }

            @Override
            public void onCopyLinkClick() {
                shareDialog.dismiss();
                copy("https://www.app.example/account/cll");
            }

            @Override
            public void onFriendClick() {
                // Sends the same extras as the "好友" popup item, reading them directly from the
                // first record in bean.
                Intent intent = new Intent(mContext, FriendActivity.class);
                intent.putExtra("img", bean.getData().get(0).getThHeadPortrait());
                intent.putExtra("title", bean.getData().get(0).getThNickname());
                intent.putExtra("sex", bean.getData().get(0).getThUserSex() + "");
                intent.putExtra("fans", bean.getData().get(0).getThFansNum() + "");
                intent.putExtra("trend", bean.getData().get(0).getPositiveNum() + "");
                intent.putExtra("touid", bean.getData().get(0).getThUserId());
                mContext.startActivity(intent);
            }
        });
        shareDialog.show();
    }

    //复制分享链接
    private void copy(String data) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Writes the link as plain text, replacing whatever was on the clipboard, and then shows a
        // confirmation toast.
        cm.setText(data);
        ToastUtil.show("内容已复制到粘贴板");
    }

    /**
     * hasPermissions is true only when all three of these are granted; a single missing one sends
     * getPermission to the request branch.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Saves the image at str right away when all permissions are held. Otherwise it only asks for
     * them with request code 1 and saves nothing in this call.
     */
    private void getPermission(String str) {
        //先获取权限，然后保存图片
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSaveUtil.save(mContext, str);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * Called on page selection. The trends page shows the badge again if the saved count is above
     * zero, and the collections page always hides it. The pager is then moved to that index.
     */
    private void switchTrend(int page_index) {
        switch (page_index) {
            case 0:
                if (PreferencesUtils.getSharePreInt(mContext, "interact") > 0) {
                    llNewInteract.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                llNewInteract.setVisibility(View.GONE);
                break;
        }
        mViewPager.setCurrentItem(page_index);
    }

    private void initViewPager() {
        List<String> stringList = new ArrayList<>();
        stringList.add("动态");
        stringList.add("收藏");

        // Builds one FragmentInfo per title, so the loop order decides which page each title
        // labels.
        for (int i = 0; i < stringList.size(); i++) {
            FragmentInfo fragmentInfo = null;
            if (i == 0) {
                fragmentInfo = new FragmentInfo(new TrendsFragment(), stringList.get(0));
            } else if (i == 1) {
                fragmentInfo = new FragmentInfo(new CollectFragment(), stringList.get(1));
            }
            pages.add(fragmentInfo);
        }
        MeFragmentAdapter mAdapter = new MeFragmentAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 keeps both pages alive while the user swipes between them, so neither page
        // is rebuilt on return.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The tab views already exist here because setViewPager has run by the time the
                // pager scrolls.
                TextView tabTitleView1 = (TextView) mTabLayout.getTabAt(0);
                TextView tabTitleView2 = (TextView) mTabLayout.getTabAt(1);
                // position is the page on the left of the current scroll. While dragging from
                // trends toward collections it stays 0, so trends stays bold until the scroll
                // settles on page 1.
                switch (position) {
                    case 0:
                        tabTitleView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tabTitleView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        tabTitleView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tabTitleView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                switchTrend(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the tab views from the adapter's titles. It must come after setAdapter, and the
        // getTabAt call below must come after it.
        mTabLayout.setViewPager(mViewPager);

        //加粗
        TextView tabTitleView = (TextView) mTabLayout.getTabAt(0);
        tabTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
