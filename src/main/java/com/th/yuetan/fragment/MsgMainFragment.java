/*
 * Shows either a message list or a friend list as child fragments in one container, and opens a
 * message activity from an icon. init registers for EventBus events and shows the message list.
 * isMsg records which list is visible, and the list-type toggle in onViewClicked flips it while
 * swapping the labels and icon. setTabSelection does the child swap: it hides both lists, then
 * shows or lazily adds the requested one. A NewFollowEvent reveals the new-follow marker, which
 * stays until the user switches to the friend list.
 */
package com.th.yuetan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.activity.HomeMsgActivity;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.NewFollowEvent;
import com.th.yuetan.fragment.msg.FriendFragment;
import com.th.yuetan.fragment.msg.MsgFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgMainFragment extends BaseFragment {
    @BindView(R.id.tv_list_type)
    TextView tvListType;
    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.fl_msg_container)
    FrameLayout flMsgContainer;
    @BindView(R.id.iv_list_type)
    ImageView ivListType;
    @BindView(R.id.ll_list_type)
    LinearLayout llListType;
    @BindView(R.id.tv_new_follow)
    TextView tvNewFollow;
    /**
     * Reassigned from the fragment manager on every setTabSelection call, so these track whatever
     * children the manager actually holds.
     */
    private MsgFragment msgFragment;
    private FriendFragment friendFragment;
    /**
     * True while the message list is shown; it starts true to match setTabSelection(0) in init.
     */
    private boolean isMsg = true;
    /**
     * setTabSelection adds children under these constants but looks them up with the same literal
     * strings, so a change here must be repeated there.
     */
    private final static String TAG_MSG = "tag_msg_fragment";
    private final static String TAG_FRIEND = "tag_friend_fragment";


    @Override
    protected void init() {
        // Registration must happen before any NewFollowEvent is posted, or the subscriber below
        // never runs.
        EventBus.getDefault().register(this);
        setTabSelection(0);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_msg_frame;
    }

    @Override
    protected void onFailure(int code, String msg) {

    }

    @Override
    protected void onSuccess(int code, String msg) {

    }

    /**
     * Delivered on the main thread because it changes a view. The null check covers events that
     * arrive while the view fields are unbound and nulled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newFollowEventEvent(NewFollowEvent event) {
        if (tvNewFollow != null) {
            tvNewFollow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_msg, R.id.ll_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_msg:
                // The icon is reset to the plain message icon before HomeMsgActivity opens with
                // request code 1.
                ivMsg.setImageResource(R.mipmap.icon_msg);
                startActivityForResult(new Intent(mContext, HomeMsgActivity.class), 1);
                break;
            case R.id.ll_list_type:
                // Example: the first tap, with isMsg true, shows index 1 (friends). It sets the
                // title to "好友" and makes the toggle offer "消息". The second tap reverses this and
                // shows index 0 again.
                if (isMsg) {
                    setTabSelection(1);
                    tvListType.setText("消息");
                    ivListType.setImageResource(R.mipmap.icon_msglist_msg);
                    tvMsgTitle.setText("好友");
                    // The new-follow marker is cleared only on switching to the friend list;
                    // switching back leaves it hidden until another event.
                    tvNewFollow.setVisibility(View.GONE);
                    isMsg = false;
                } else {
                    tvListType.setText("好友");
                    ivListType.setImageResource(R.mipmap.icon_msg_friend);
                    tvMsgTitle.setText("消息");
                    setTabSelection(0);
                    isMsg = true;
                }
                break;
            default:
                break;

        }
    }

    /**
     * Index 0 selects messages and 1 selects friends; any other value hides both and shows
     * nothing. Each child is created once on first selection and then only hidden or shown, so its
     * state survives switching.
     */
    private void setTabSelection(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Children are found by tag instead of trusting the fields, so a child the manager already
        // holds, including one it restored, is reused and not added twice.
        msgFragment = (MsgFragment) fm.findFragmentByTag("tag_msg_fragment");
        friendFragment = (FriendFragment) fm.findFragmentByTag("tag_friend_fragment");
        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }
        if (friendFragment != null) {
            transaction.hide(friendFragment);
        }
        switch (index) {
            case 0:
                if (msgFragment == null) {
                    // 如果MsgFragment为空，则创建一个并添加到界面上
                    msgFragment = new MsgFragment();
                    transaction.add(R.id.fl_msg_container, msgFragment, TAG_MSG);
                } else {
                    // 如果MsgFragment不为空，则直接将它显示出来
                    transaction.show(msgFragment);
                }
                break;
            case 1:
                if (friendFragment == null) {
                    // 如果FriendFragment为空，则创建一个并添加到界面上
                    friendFragment = new FriendFragment();
                    transaction.add(R.id.fl_msg_container, friendFragment, TAG_FRIEND);
                } else {
                    // 如果FriendFragment不为空，则直接将它显示出来
                    transaction.show(friendFragment);
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction rather than running it at once, so a child added here
        // is not attached until the manager executes it.
        transaction.commit();
    }
}
