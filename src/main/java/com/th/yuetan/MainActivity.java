package com.th.yuetan;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.activity.RoomListActivity;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.bean.CustomBean;
import com.th.yuetan.bean.InteractReadEvent;
import com.th.yuetan.bean.MsgWallInteractEvent;
import com.th.yuetan.bean.NewFollowEvent;
import com.th.yuetan.bean.ReadNewMsgEvent;
import com.th.yuetan.bean.ReadNoticeEvent;
import com.th.yuetan.bean.ShowGideEvent;
import com.th.yuetan.bean.ToMeFragmentEvent;
import com.th.yuetan.bean.ToTopEvent;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.fragment.HomeFragment;
import com.th.yuetan.fragment.MsgMainFragment;
import com.th.yuetan.fragment.NewMeFragment;
import com.th.yuetan.fragment.NewYueDaoFragment;
import com.th.yuetan.http.HttpAliCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.jpush.ImUserMsgEvent;
import com.th.yuetan.service.OnLineService;
import com.th.yuetan.utils.PreferencesUtils;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen with five bottom tabs: 1 HomeFragment, 2 NewYueDaoFragment, 3 opens the voice room
 * list (RoomListActivity), 4 MsgMainFragment, 5 NewMeFragment (its icon is the user's avatar).
 * Fragments are added once into fl_main_container and then shown / hidden.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.fl_main_container)
    FrameLayout flMainContainer;
    @BindView(R.id.iv_main_tab_1)
    ImageView ivMainTab1;
    @BindView(R.id.tv_main_tab_1)
    TextView tvMainTab1;
    @BindView(R.id.ll_main_tab_1)
    RelativeLayout llMainTab1;
    @BindView(R.id.iv_main_tab_2)
    ImageView ivMainTab2;
    @BindView(R.id.tv_main_tab_2)
    TextView tvMainTab2;
    @BindView(R.id.ll_main_tab_2)
    LinearLayout llMainTab2;
    @BindView(R.id.iv_main_tab_3)
    ImageView ivMainTab3;
    @BindView(R.id.tv_main_tab_3)
    TextView tvMainTab3;
    @BindView(R.id.ll_main_tab_3)
    LinearLayout llMainTab3;
    @BindView(R.id.iv_main_tab_4)
    ImageView ivMainTab4;
    @BindView(R.id.tv_main_tab_4)
    TextView tvMainTab4;
    @BindView(R.id.ll_main_tab_4)
    LinearLayout llMainTab4;
    @BindView(R.id.iv_main_tab_5)
    RoundedImageView ivMainTab5;
    @BindView(R.id.tv_main_tab_5)
    TextView tvMainTab5;
    @BindView(R.id.ll_main_tab_5)
    LinearLayout llMainTab5;
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;
    @BindView(R.id.tv_unread_num_me)
    TextView tvUnreadNumMe;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_unread_num_yuedao)
    TextView tvUnreadNumYuedao;

    private static final String TAG_HOME = "tag_home_fragment";
    private static final String TAG_YUEDAO = "tag_yuedao_fragment";
    private static final String TAG_MSG = "tag_msg_main_fragment";
    private static final String TAG_ME = "tag_me_fragment";
    private static final String[] TAGS = {TAG_HOME, TAG_YUEDAO, TAG_MSG, TAG_ME};
    private static final int COLOR_SELECT = Color.parseColor("#30A1E2");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    /**
     * NewMeFragment's REQUEST_SELECT_PHOTO: its background picker is opened from this activity.
     */
    private static final int REQUEST_BACKGROUND = 0x01C8;
    /**
     * Index into TAGS of the tab on screen (tab 3 is a separate screen and never current).
     */
    private int current = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        ContextCompat.startForegroundService(mContext, new Intent(mContext, OnLineService.class));
        // Signing in may have happened after the application started (TmyApplication signs in only
        // a stored user).
        String userId = PreferencesUtils.getSharePreStr(mContext, "userId");
        if (!TextUtils.isEmpty(userId)) {
            TmyApplication.getInstance().loginIm(userId);
        }
        setTabSelection(0);
        showAvatar();
        selectUser();
        // The badges are read in onResume.
    }

    @OnClick({R.id.ll_main_tab_1, R.id.ll_main_tab_2, R.id.ll_main_tab_3, R.id.ll_main_tab_4, R.id.ll_main_tab_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_main_tab_1:
                // Tapping the home tab again scrolls the feeds back to the top.
                if (current == 0) {
                    EventBus.getDefault().post(new ToTopEvent());
                } else {
                    setTabSelection(0);
                }
                break;
            case R.id.ll_main_tab_2:
                setTabSelection(1);
                break;
            case R.id.ll_main_tab_3:
                startActivity(new Intent(mContext, RoomListActivity.class));
                break;
            case R.id.ll_main_tab_4:
                setTabSelection(2);
                break;
            case R.id.ll_main_tab_5:
                setTabSelection(3);
                // NewMeFragment's background guide, until it has been tapped once ("show_gide" 2).
                if (PreferencesUtils.getSharePreInt(mContext, "show_gide") != 2) {
                    EventBus.getDefault().post(new ShowGideEvent());
                }
                break;
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new NewYueDaoFragment();
            case 2:
                return new MsgMainFragment();
            default:
                return new NewMeFragment();
        }
    }

    /**
     * Shows TAGS[index] and hides the others. commitNow, so a fragment added here is resumed (and
     * registered on EventBus) before the caller goes on.
     */
    private void setTabSelection(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (String tag : TAGS) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAGS[index]);
        if (fragment == null) {
            transaction.add(R.id.fl_main_container, newFragment(index), TAGS[index]);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNow();
        current = index;
        ivMainTab1.setImageResource(index == 0 ? R.mipmap.icon_main_home_y : R.mipmap.icon_main_home_n);
        ivMainTab2.setImageResource(index == 1 ? R.mipmap.icon_main_yuedao_y : R.mipmap.icon_main_yuedao_n);
        ivMainTab4.setImageResource(index == 2 ? R.mipmap.icon_main_msg_y : R.mipmap.icon_main_msg_n);
        ivMainTab5.setBorderColor(COLOR_SELECT);
        ivMainTab5.setBorderWidth(index == 3 ? 4f : 0f);
        tvMainTab1.setTextColor(index == 0 ? COLOR_SELECT : COLOR_NORMAL);
        tvMainTab2.setTextColor(index == 1 ? COLOR_SELECT : COLOR_NORMAL);
        tvMainTab4.setTextColor(index == 2 ? COLOR_SELECT : COLOR_NORMAL);
        tvMainTab5.setTextColor(index == 3 ? COLOR_SELECT : COLOR_NORMAL);
    }

    private boolean isAdded(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private void showAvatar() {
        String head = PreferencesUtils.getSharePreStr(mContext, "headImg");
        Glide.with(mContext).load(TextUtils.isEmpty(head) ? null : head)
                .apply(new RequestOptions().placeholder(R.mipmap.icon_avatar_placeholder).error(R.mipmap.icon_avatar_placeholder))
                .into(ivMainTab5);
    }

    private void selectUser() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://service.example/user/selectUser", 1, map);
    }

    private static void showBadge(TextView badge, int count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Unread IM messages plus unread system notices (pref "system_num").
     */
    private void refreshMsgBadge() {
        int count = PreferencesUtils.getSharePreInt(mContext, "system_num");
        try {
            count += Integer.parseInt(ImMessageUtil.getInstance().getAllUnReadMsgCount());
        } catch (NumberFormatException ignored) {
        }
        showBadge(tvUnreadNum, count);
    }

    private void refreshMeBadge() {
        showBadge(tvUnreadNumMe, PreferencesUtils.getSharePreInt(mContext, "interact"));
    }

    private void refreshYueDaoBadge() {
        showBadge(tvUnreadNumYuedao, PreferencesUtils.getSharePreInt(mContext, "msg_wall_interact"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMeFragmentEvent(ToMeFragmentEvent event) {
        setTabSelection(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserEvent(UpdateUserEvent event) {
        showAvatar();
        ImMessageUtil.getInstance().updateMyInfo();
    }

    /**
     * A new interaction. NewMeFragment counts it into pref "interact" when it exists; before that
     * the count is kept here. The badge is read after every subscriber has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customBean(CustomBean bean) {
        if (!isAdded(TAG_ME)) {
            PreferencesUtils.putSharePre(mContext, "interact", PreferencesUtils.getSharePreInt(mContext, "interact") + 1);
        }
        llBottom.post(this::refreshMeBadge);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interactReadEvent(InteractReadEvent event) {
        PreferencesUtils.putSharePre(mContext, "interact", 0);
        refreshMeBadge();
    }

    /**
     * A new comment on my wall messages; NewYueDaoFragment counts it into "msg_wall_interact"
     * when it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgWallInteractEvent(MsgWallInteractEvent event) {
        if (!isAdded(TAG_YUEDAO)) {
            PreferencesUtils.putSharePre(mContext, "msg_wall_interact", PreferencesUtils.getSharePreInt(mContext, "msg_wall_interact") + 1);
        }
        llBottom.post(this::refreshYueDaoBadge);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readNewMsgEvent(ReadNewMsgEvent event) {
        refreshYueDaoBadge();
    }

    /**
     * FriendFragment shows its new-follow dot from pref "new_follow" "1"; FollowMsgActivity
     * clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newFollowEvent(NewFollowEvent event) {
        PreferencesUtils.putSharePre(mContext, "new_follow", "1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readNoticeEvent(ReadNoticeEvent event) {
        refreshMsgBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imUserMsgEvent(ImUserMsgEvent event) {
        refreshMsgBadge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMsgBadge();
        refreshMeBadge();
        refreshYueDaoBadge();
    }

    /**
     * NewMeFragment opens its background picker with Matisse.from(activity), so the pick arrives
     * here: it is uploaded and the URL is handed to the fragment under "background".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment me = getSupportFragmentManager().findFragmentByTag(TAG_ME);
        List<String> paths = Matisse.obtainPathResult(data);
        if (requestCode != REQUEST_BACKGROUND || resultCode != RESULT_OK || me == null || paths.isEmpty()) {
            return;
        }
        HttpManager.upAli(mContext, 2, paths.get(0), new HttpAliCallBack() {
            @Override
            public void onHttpSuccess(int type, String url, long id, long total) {
                me.onActivityResult(requestCode, resultCode, new Intent().putExtra("background", url));
            }

            @Override
            public void onHttpFail(int type, String msg) {
            }
        });
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            UserBean bean = new Gson().fromJson(result, UserBean.class);
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                UserBean.DataBean user = bean.getData().get(0);
                if (!TextUtils.isEmpty(user.getThHeadPortrait())) {
                    PreferencesUtils.putSharePre(mContext, "headImg", user.getThHeadPortrait());
                }
                if (!TextUtils.isEmpty(user.getThNickname())) {
                    PreferencesUtils.putSharePre(mContext, "nikeName", user.getThNickname());
                }
                showAvatar();
                ImMessageUtil.getInstance().updateMyInfo();
            }
        }
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
