/*
 * Home screen that shows a recommend feed and a follow feed, switches between them from a header,
 * checks for an app update and can offer a publish picker. init runs once and, in order, sets up
 * the download helper, fades, pager, dialogs and header, asks the server for update information
 * and adds the recommend fragment to the container. The reply arrives in onSuccess, which stores
 * thIsUpdate and thApkUrl; the update dialog's buttons and dismiss listener, and getPermission,
 * read them later. Header taps go through onViewClicked into switchTrend and setTabSelection, and
 * an EventBus TestEvent shows a guide overlay.
 */
package com.th.yuetan.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.activity.MessageWallActivity;
import com.th.yuetan.activity.PubNewActivity;
import com.th.yuetan.activity.PubStoryActivity;
import com.th.yuetan.activity.SearchActivity;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.TestEvent;
import com.th.yuetan.bean.VerisonBean;
import com.th.yuetan.fragment.home.FollowFragment;
import com.th.yuetan.fragment.home.RecommFragment;
import com.th.yuetan.utils.AppVersionUtils;
import com.th.yuetan.utils.BlurBitmap;
import com.th.yuetan.utils.DownLoadUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.ExplainDialog;
import com.th.yuetan.view.LottieComponent;
import com.th.yuetan.view.SimpleComponent;
import com.th.yuetan.view.UpDateDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The feeds appear in two places: as pages of viewpagerHome, and as fragments in fl_msg_container,
 * which setTabSelection shows and hides by tag.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.ll_home_recomm)
    RelativeLayout llHomeRecomm;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    /**
     * Target that showGuideView3 highlights.
     */
    @BindView(R.id.view)
    View view; //航标
    @BindView(R.id.view_recomm)
    View viewRecomm;
    @BindView(R.id.view_follow)
    View viewFollow;


    @BindView(R.id.tv_type_name)
    TextView tvTypeName;


    @BindView(R.id.rl_trends_parent)
    RelativeLayout rlTrendsParent;


    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Built by initViewPager; it always reports two pages.
     */
    private FragmentStatePagerAdapter pagerAdapter;

    //检查权限
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Checked by getPubPermission before the publish screen opens; it asks for them with request
     * code 2.
     */
    private String[] permissions_img = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    /**
     * Created in init; getPermission passes it thApkUrl to download the new package.
     */
    private DownLoadUtil downLoadUtil;

    @BindView(R.id.ll_home_follow)
    LinearLayout llHomeFollow;

    @BindView(R.id.tv_home_recomm)
    TextView tvHomeRecomm;
    @BindView(R.id.tv_home_follow)
    TextView tvHomeFollow;
    /**
     * Last value given to showSearch; switchTrend reads it only for the recommend tab, where it
     * decides whether the search icon shows.
     */
    private boolean isTop;

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    /**
     * Which fragment the tv_type_name toggle last put in the container; true (the start value)
     * means recommend.
     */
    private boolean isRecomm = true;
    /**
     * Set in onSuccess only when a newer version is reported, so it stays null until then.
     */
    private String thApkUrl;
    /**
     * Both are re-read from the child fragment manager by tag on each setTabSelection call, so
     * they follow what the manager holds.
     */
    private RecommFragment recommFragment;
    private FollowFragment followFragment;
    /**
     * setTabSelection looks fragments up with string literals equal to these tags; if one side
     * changes, lookups fail and duplicate fragments get added.
     */
    private static final String TAG_RECOMM = "tag_recomm_fragment";
    private static final String TAG_FOLLOW = "tag_follow_fragment";

    @BindView(R.id.iv_recomm_or_wall)
    ImageView ivRecommOrWall;
    @BindView(R.id.fl_msg_container)
    FrameLayout flMsgContainer;
    @BindView(R.id.viewpager_home)
    ViewPager viewpagerHome;
    @BindView(R.id.iv_triangle)
    ImageView ivTriangle;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    /**
     * The order matters: the dialogs must exist before getUpdateMessage, because its reply calls
     * updateDialog.show, and the pager adapter must be set before switchTrend calls
     * setCurrentItem.
     */
    @Override
    protected void init() {
        //注册EventBus
        EventBus.getDefault().register(HomeFragment.this);
        downLoadUtil = new DownLoadUtil(mContext);
        initAnim();
        initViewPager();
        //初始化弹窗
        initDialog();

        //顶部切换
        switchTrend(0);
        //检查版本更新
        getUpdateMessage();

        setTabSelection(0);
    }

    //    初始化弹窗
    private void initDialog() {
        explainDialog = new ExplainDialog(mContext);
        updateDialog = new UpDateDialog(mContext);
        updateDialog.setTitle("我们更新啦")
                .setSingle(true)
                .setOnClickBottomListener(new UpDateDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Starts the download if storage access is granted; otherwise it asks for
                        // access and leaves the dialog open.
                        getPermission();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // A value of 1 means the update is optional, so the dialog just closes;
                        // any other value closes the host activity.
                        if (thIsUpdate == 1) {
                            updateDialog.dismiss();
                        } else {
                            getActivity().finish();
                        }
                    }
                });

//        设置弹窗消失监听
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //如果是强制更新，直接关闭程序
                if (thIsUpdate == 2) {
                    getActivity().finish();
                }
                // Together with the write below, this shows the explain dialog only on the first
                // dismissal ever; later runs read "1" and skip it.
                if (!PreferencesUtils.getSharePreStr(mContext, "explain_dialog").equals("1")) {
                    explainDialog.show();
                }

                PreferencesUtils.putSharePre(mContext, "explain_dialog", "1");
            }
        });

    }

    private ExplainDialog explainDialog;
    private UpDateDialog updateDialog;

    /**
     * Fade in and fade out, each 300 ms, built by initAnim.
     */
    private AlphaAnimation mHiddenAmin, mShowAnim;
    /**
     * Force flag from the first entry of the update reply; it is 0 until a reply arrives.
     */
    private int thIsUpdate;


    /**
     * Overlays a guide with SimpleComponent on the recommend header item; closing it opens
     * MessageWallActivity. The host activity must be a MainActivity, or the cast fails.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(llHomeRecomm)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Runs when the user closes the guide, so the message wall opens only after the
                // overlay is gone.
                startActivity(new Intent(mContext, MessageWallActivity.class));
            }
        });
        builder.addComponent(new SimpleComponent());
        Guide guide = builder.createGuide();
        guide.show((MainActivity) getActivity());

    }

    @SuppressLint("ResourceType")
    public void showGuideView3() {
        // Stores "first" as true, the same flag onSuccess sets before an update dialog.
        PreferencesUtils.putSharePre(mContext, "first", true);
        MainActivity activity = (MainActivity) getActivity();
        GuideBuilder builder = new GuideBuilder();
        // Highlights the marker view with a Lottie component; auto-dismiss with a fade-out lets
        // any tap close it.
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setAutoDismiss(true)
                .setExitAnimationId(android.R.anim.fade_out);
        builder.addComponent(new LottieComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }


    /**
     * getItem makes a new fragment on each call, 0 for recommend and 1 for follow; getCount of 2
     * keeps positions inside the cases that return non-null.
     */
    private void initViewPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new RecommFragment();
                        break;
                    case 1:
                        fragment = new FollowFragment();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        viewpagerHome.setAdapter(pagerAdapter);
        viewpagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // switchTrend calls setCurrentItem with the page already current, which ViewPager
                // treats as a no-op, so no selection loop occurs.
                switchTrend(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAnim() {
        mShowAnim = new AlphaAnimation(0, 1);
        mShowAnim.setDuration(300);
        mHiddenAmin = new AlphaAnimation(1, 0);
        mHiddenAmin.setDuration(300);

    }


    /**
     * 接收TestEvent消息后显示引导图层
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void testEvent(TestEvent event) {
        // Delivered on the main thread because showing the guide touches views.
        showGuideView3();
    }

    /**
     * Sends the stored userId as thUserId; request code 1 routes the reply to the matching branch
     * of onSuccess.
     */
    private void getUpdateMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.app.example/updateApp/getUpdateMessage", 1, map);
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 1) {
            // The reply is parsed with Gson, and only the first entry of data is used; a null bean
            // or an empty list returns with no dialog.
            final VerisonBean bean = new Gson().fromJson(response, VerisonBean.class);
            if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                return;
            }
            thIsUpdate = bean.getData().get(0).getThIsforceUpdate();
            //如果版本不一样，就更新
            if (AppVersionUtils.checkVersionIsUpate(AppVersionUtils.getAppVersionName(mContext),
                    bean.getData().get(0).getThAppNewVersion())) {
                //需要更新App，显示更新弹窗
                PreferencesUtils.putSharePre(mContext, "first", true);
                thApkUrl = bean.getData().get(0).getThApkUrl();
                updateDialog.show();
                // The content is set in a runnable posted to the main queue, so it runs after show
                // has had its turn rather than during it.
                rlRight.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDialog.setContent(bean.getData().get(0).getThAppUpdateDescription());
                    }
                });
            } else {//检查不需要更新
                // Same once-only rule as the dismiss listener: when no update is needed, the
                // explain dialog shows on first launch only.
                if (!PreferencesUtils.getSharePreStr(mContext, "explain_dialog").equals("1")) {
                    explainDialog.show();
                }

                PreferencesUtils.putSharePre(mContext, "explain_dialog", "1");

                //检查是否显示过悬浮窗
                if (!(PreferencesUtils.getSharePreBoolean(mContext, "first"))) {
                    rlRight.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

        }

    }


    /**
     * 切换顶部关注推荐
     *
     * @param position 0为推荐，其他为关注
     */
    private void switchTrend(int position) {
        // Example: position 0 bolds "recommend" in #585858, greys "follow" in #747474 and moves
        // the marker under recommend; any other value does the reverse.
        if (position == 0) {
            //选中推荐
            tvHomeRecomm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
            tvHomeFollow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvHomeRecomm.setTextColor(Color.parseColor("#585858"));//选中后的颜色
            tvHomeFollow.setTextColor(Color.parseColor("#747474"));//未选中颜色

            viewFollow.setVisibility(View.INVISIBLE);//关注处航标不显示
            viewRecomm.setVisibility(View.VISIBLE);//推荐处航标显示

            // On the recommend tab the search icon follows isTop, as set by showSearch; on the
            // follow tab it is always visible.
            if (isTop) {
                ivSearch.setVisibility(View.VISIBLE);
            } else {
                ivSearch.setVisibility(View.INVISIBLE);
            }
        } else {
            //选中关注
            ivSearch.setVisibility(View.VISIBLE);
            tvHomeRecomm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvHomeFollow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvHomeRecomm.setTextColor(Color.parseColor("#747474"));
            tvHomeFollow.setTextColor(Color.parseColor("#585858"));
            //航标切换
            viewFollow.setVisibility(View.VISIBLE);
            viewRecomm.setVisibility(View.INVISIBLE);
        }

        // Keeps the pager in step when a header tap, not a swipe, made the change.
        viewpagerHome.setCurrentItem(position);

    }


    @OnClick({R.id.iv_search, R.id.ll_home_recomm, R.id.ll_home_follow, R.id.iv_msg, R.id.iv_recomm_or_wall, R.id.rl_right, R.id.tv_type_name, R.id.iv_pub, R.id.ll_search})
    public void onViewClicked(View view) {
        // Header taps call both switchTrend and setTabSelection, so the pager and the container
        // change together.
        switch (view.getId()) {
            case R.id.iv_msg:
                //发布图文，短视频，需要打开相机权限
                if (getPubPermission()) {
                    startActivity(new Intent(mContext, PubNewActivity.class));
                }
                break;
            case R.id.ll_home_recomm: //推荐
                switchTrend(0);
                setTabSelection(0);
                break;
            case R.id.ll_home_follow: //关注
                switchTrend(1);
                setTabSelection(1);
                break;
            case R.id.iv_search: //动态进入搜索页面
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.ll_search:

                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            // Acts like a tap on the recommend header item.
            case R.id.rl_right:
                switchTrend(0);
                setTabSelection(0);
                break;

            case R.id.tv_type_name:
                // Swaps only the container fragment and its label; the pager and the header marker
                // stay as they are. Search shows only while recommend is displayed.
                if (isRecomm) {//进入关注
                    setTabSelection(1);
                    tvTypeName.setText("关注");
                    llSearch.setVisibility(View.GONE);
                    isRecomm = false;
                } else {
                    llSearch.setVisibility(View.VISIBLE);
                    tvTypeName.setText("发现");
                    setTabSelection(0);
                    isRecomm = true;
                }
                break;
        }
    }

    /**
     * Returns true only when every permission in permissions_img is already granted; otherwise it
     * requests them with code 2 and returns false at once.
     */
    private boolean getPubPermission() {
        if (EasyPermissions.hasPermissions(mContext, permissions_img)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "需要获取您的相册、照相使用权限",
                    2, permissions_img);
        }
        return false;
    }

    /**
     * 两种类型帖子弹出层
     */
    private void pubTypePop() {

        final Dialog dialog = new Dialog(mContext, R.style.SquareEntranceDialogStyle);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // From API 21 the system window insets are consumed, so the dialog content is laid out
        // under the status and navigation bars.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    return insets.consumeSystemWindowInsets();
                }
            });
        }

        //设置透明背景模糊图片
        Bitmap blurBg = null;
        if (window != null) {

            System.currentTimeMillis();
            mContext.getWindow().getDecorView().setDrawingCacheEnabled(true);
            // The old cache is dropped before rebuilding, so the snapshot shows the screen as it
            // is now and not an earlier frame.
            mContext.getWindow().getDecorView().destroyDrawingCache();
            mContext.getWindow().getDecorView().buildDrawingCache();
            Bitmap bitmap = mContext.getWindow().getDecorView().getDrawingCache();//获取当前窗口的绘图缓存。

            // The blurred copy becomes the dialog window background; the dismiss listener recycles
            // it.
            blurBg = BlurBitmap.blur(mContext, bitmap);

            window.setBackgroundDrawable(new BitmapDrawable(getResources(), blurBg));
            bitmap.recycle();
        }

        final Bitmap finalBlurBg = blurBg;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //释放图片内存
                if (finalBlurBg != null && !finalBlurBg.isRecycled()) {
                    ObjectAnimator oa = ObjectAnimator.ofFloat(ivMsg, "rotation", 45, 0).setDuration(200);
                    oa.setInterpolator(new BounceInterpolator());
                    oa.start();
                    finalBlurBg.recycle();
                }
            }
        });


        View view = View.inflate(mContext, R.layout.pop_pub_type, null);
        dialog.setContentView(view);
        ImageView ivTrend = (ImageView) view.findViewById(R.id.iv_trend);
        ImageView ivStory = (ImageView) view.findViewById(R.id.iv_story);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.ll_root);
        ivTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the trend icon only closes the dialog.
                dialog.cancel();
            }
        });


        ivStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                startActivity(new Intent(mContext, PubStoryActivity.class));
            }
        });

        // Taps on the background area close the dialog.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.show();
    }

    @Override
    protected void onFailure(int code, String message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 1 resets the message icon to its default image.
        if (requestCode == 1) {
            ivMsg.setImageResource(R.mipmap.icon_msg);
        }
    }

    /**
     * Example: the first call with 0 adds RecommFragment; then 1 hides it and adds FollowFragment;
     * then 0 hides both and shows recommend again. Fragments are added once and then only shown or
     * hidden, so they keep their state.
     */
    private void setTabSelection(int i) {
        FragmentManager fragmentManager = getChildFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();//开启一个事务

        // 先隐藏所有fragment
        recommFragment = (RecommFragment) fragmentManager.findFragmentByTag("tag_recomm_fragment");
        followFragment = (FollowFragment) fragmentManager.findFragmentByTag("tag_follow_fragment");

        // Both are hidden first so that after the switch only the chosen one is visible.
        if (recommFragment != null) {
            transaction.hide(recommFragment);
        }
        if (followFragment != null) {
            transaction.hide(followFragment);
        }

        switch (i) {
            case 0:
                // 切换到第一个tab时要做的
                if (recommFragment == null) {
                    // 如果recommFragment为空，则创建一个并添加到界面上
                    recommFragment = new RecommFragment();
                    transaction.add(R.id.fl_msg_container, recommFragment, TAG_RECOMM);
                } else {
                    // 如果recommFragment不为空，则直接将它显示出来
                    transaction.show(recommFragment);
                }
                break;
            case 1:
                // 切换到第二个tab时要做的
                if (followFragment == null) {
                    // 如果followFragment为空，则创建一个并添加到界面上
                    followFragment = new FollowFragment();
                    transaction.add(R.id.fl_msg_container, followFragment, TAG_FOLLOW);
                } else {
                    // 如果followFragment不为空，则直接将它显示出来
                    transaction.show(followFragment);
                }
                break;


        }
        // commit is asynchronous, so the new fragment is not attached when this method returns.
        transaction.commit();
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // With storage access, the download of thApkUrl starts and the dismiss fires the dialog's
        // dismiss listener (forced-update finish and explain dialog); without it, request code 1
        // asks for access.
        if (EasyPermissions.hasPermissions(mContext, permissions)) {//已经打开权限
            downLoadUtil.download(thApkUrl);
            updateDialog.dismiss();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "需要获取您的储存权限",
                    1, permissions);
        }
    }

    /**
     * Applies the visibility at once, whichever tab is selected, and stores the flag so a later
     * switch to recommend restores the same state.
     */
    public void showSearch(boolean isTop) {
        this.isTop = isTop;

        if (isTop) {
            ivSearch.setVisibility(View.VISIBLE);
        } else {
            ivSearch.setVisibility(View.INVISIBLE);
        }
    }

}
