/*
 * Shows the friends of the user whose id is stored under "userId" in a list with a side index bar,
 * and sends an item described by the launching Intent to the friend the user taps, as a custom
 * instant message. init copies the Intent extras into fields, asks for the friend list with
 * request code 1, then sets up the RecyclerView, its header wrapper, the sticky section decoration
 * and the index bar. onSuccess gives the returned list to the index bar, the adapter and the
 * decoration together. A tap sends one of two payload shapes, chosen by whether a "ThPositiveId"
 * extra was passed. A successful send posts a conversation update on EventBus and closes the
 * screen.
 */
package com.th.yuetan.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.th.yuetan.R;
import com.th.yuetan.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.th.yuetan.adapter.MyFriendAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.FriendBean;
import com.th.yuetan.bean.RootBean;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.jpush.ImUserMsgEvent;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DividerItemDecoration;
import com.th.yuetan.view.IndexBar;
import com.th.yuetan.view.SuspensionDecoration;
import com.th.yuetan.view.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 选择好友
 */

public class FriendActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private List<FriendBean.DataBean> mDatas;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SuspensionDecoration mDecoration;
    private MyFriendAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Copied from the Intent by getData. thPositiveId decides which send method a tap uses, and
     * the other fields become message extras.
     */
    private String thPositiveId;
    private String img;
    private String title;
    private String content;
    private String sex;
    private String fans;
    private String trend;
    private String touid;
    private String head;

    @Override
    protected void init() {
        // getData must run before any click so the share fields are filled. friendList starts the
        // request whose reply onSuccess applies to mAdapter, mHeaderAdapter and mDecoration, which
        // are all created below.
        getData();
        friendList();

        rv.setLayoutManager(mManager = new LinearLayoutManager(mContext));
        mAdapter = new MyFriendAdapter(mContext, mDatas, true);
        // Wraps the friend adapter so header rows can be added, and the header binding does
        // nothing. The decoration here and the index bar in onSuccess both read their header count
        // from this wrapper, so they offset positions by the same amount.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
            }


        };
        rv.setAdapter(mHeaderAdapter);
        // The sticky decoration holds its own list reference, which onSuccess replaces through
        // setmDatas when new data arrives.
        rv.addItemDecoration(mDecoration = new SuspensionDecoration(mContext, mDatas).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
        rv.addItemDecoration(new DividerItemDecoration(mContext, 1));

        // The index bar gets the same layout manager the list uses, and shows the pressed index in
        // tvSideBarHint.
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        mAdapter.setFriendClickLinstener(new MyFriendAdapter.FriendClickLinstener() {
            @Override
            public void onShareClick(FriendBean.DataBean friendBean) {
                //发消息
                if (TextUtils.isEmpty(thPositiveId)) {

                    sendHomeMsg(friendBean.getThUserId(), img, title, sex, fans, trend, touid);

                } else {
                    sendTrendMsg(friendBean.getThUserId(), img, title, content, thPositiveId, head);

                }
            }
        });
    }

    /**
     * Every value comes from the launching Intent, and an absent extra leaves its field null.
     */
    private void getData() {
        thPositiveId = getIntent().getStringExtra("ThPositiveId");
        img = getIntent().getStringExtra("img");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        sex = getIntent().getStringExtra("sex");
        fans = getIntent().getStringExtra("fans");
        trend = getIntent().getStringExtra("trend");
        touid = getIntent().getStringExtra("touid");
        head = getIntent().getStringExtra("head");
    }

    /**
     * Request code 1 is what routes the reply to the first case in onSuccess.
     */
    private void friendList() {
        //获取好友列表
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.app.example/friendList/friendList", 1, map);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_friend;
    }

    /**
     * Puts the given fields into an extras map, builds a custom message to mTargetId, sends it,
     * and handles the outcome in the send-complete callback. If no raw message comes back, nothing
     * is sent and the user sees no feedback.
     */
    private void sendTrendMsg(String mTargetId, String img, String title, String content, String thPositiveId, String head) {
        Map extras = new HashMap();
        extras.put("img", img);
        extras.put("title", title);
        extras.put("content", content);
        extras.put("thPositiveId", thPositiveId);
        extras.put("head", head);
        Message message = ImMessageUtil.getInstance().createCustomMessage(mTargetId, extras).getRawMessage();
        if (message != null) {
            // The callback is attached before sendMessage, so it is already in place when the send
            // finishes.
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int result, String resultMsg) {
                    // A nonzero result counts as failure. Two toasts are shown and the screen
                    // stays open, so another friend can be tapped.
                    if (result != 0) {
                        ToastUtil.show("消息发送失败");
                        ToastImgUtil.show("分享失败");
                    } else {
                        Log.e("zlg", "自定义消息发送成功");
                        // Builds the conversation update for this target: uid, preview text,
                        // unread count, time string, and the target's nickname and avatar. It is
                        // then posted on EventBus.
                        ImUserMsgEvent zlgUserMsgEvent = new ImUserMsgEvent();
                        zlgUserMsgEvent.setUid(mTargetId);
                        // Types 3 or 4 show "[图片]", 5 or 6 show "[语音]", and 10 to 13 show "[分享]".
                        // Any other type shows the message's own text from getMessageString.
                        switch (ImMessageUtil.getInstance().getMessageType(message)) {
                            case 3:
                            case 4:
                                zlgUserMsgEvent.setLastMessage("[图片]");
                                break;
                            case 5:
                            case 6:
                                zlgUserMsgEvent.setLastMessage("[语音]");
                                break;
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                                zlgUserMsgEvent.setLastMessage("[分享]");
                                break;
                            default:
                                zlgUserMsgEvent.setLastMessage(ImMessageUtil.getInstance().getMessageString(message));
                                break;
                        }
                        zlgUserMsgEvent.setUnReadCount(ImMessageUtil.getInstance().getUnReadMsgCount(mTargetId));
                        zlgUserMsgEvent.setLastTime(ImMessageUtil.getInstance().getMessageTimeString(message));
                        // getTargetInfo is cast to UserInfo, so this path expects a conversation
                        // with a single user.
                        String headImg = ((UserInfo) message.getTargetInfo()).getAvatar();
                        String nikeName = ((UserInfo) message.getTargetInfo()).getNickname();
                        zlgUserMsgEvent.setNikeName(nikeName);
                        zlgUserMsgEvent.setHeadImg(headImg);
                        EventBus.getDefault().post(zlgUserMsgEvent);
                        ToastImgUtil.show("分享成功");
                        finish();
                    }
                }
            });
            ImMessageUtil.getInstance().sendMessage(message, mTargetId);
        }
    }

    /**
     * Same send-and-report flow as sendTrendMsg, but with the other set of extras. Concatenating
     * with "" turns a null sex, fans or trend into the text "null". A null img, title or touid is
     * stored as null.
     */
    private void sendHomeMsg(String mTargetId, String img, String title, String sex, String fans, String trend, String touid) {
        Map extras = new HashMap();
        extras.put("img", img);
        extras.put("title", title);
        extras.put("sex", sex + "");
        extras.put("fans", fans + "");
        extras.put("trend", trend + "");
        extras.put("touid", touid);
        Message message = ImMessageUtil.getInstance().createCustomMessage(mTargetId, extras).getRawMessage();
        if (message != null) {
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int result, String resultMsg) {
                    if (result != 0) {
                        ToastUtil.show("消息发送失败");
                        ToastImgUtil.show("分享失败");
                    } else {
                        Log.e("zlg", "自定义消息发送成功");
                        ImUserMsgEvent zlgUserMsgEvent = new ImUserMsgEvent();
                        zlgUserMsgEvent.setUid(mTargetId);
                        switch (ImMessageUtil.getInstance().getMessageType(message)) {
                            case 3:
                            case 4:
                                zlgUserMsgEvent.setLastMessage("[图片]");
                                break;
                            case 5:
                            case 6:
                                zlgUserMsgEvent.setLastMessage("[语音]");
                                break;
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                                zlgUserMsgEvent.setLastMessage("[分享]");
                                break;
                            default:
                                zlgUserMsgEvent.setLastMessage(ImMessageUtil.getInstance().getMessageString(message));
                                break;
                        }
                        zlgUserMsgEvent.setUnReadCount(ImMessageUtil.getInstance().getUnReadMsgCount(mTargetId));
                        zlgUserMsgEvent.setLastTime(ImMessageUtil.getInstance().getMessageTimeString(message));
                        String headImg = ((UserInfo) message.getTargetInfo()).getAvatar();
                        String nikeName = ((UserInfo) message.getTargetInfo()).getNickname();
                        zlgUserMsgEvent.setNikeName(nikeName);
                        zlgUserMsgEvent.setHeadImg(headImg);
                        EventBus.getDefault().post(zlgUserMsgEvent);
                        ToastImgUtil.show("分享成功");
                        finish();
                    }
                }
            });
            ImMessageUtil.getInstance().sendMessage(message, mTargetId);
        }
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Only request code 1, sent by friendList, is handled. Replies to any other code are
        // ignored.
        switch (requestCode) {
            case 1: {
                RootBean<FriendBean.DataBean> friendBean = RootBean.fromJson(result, FriendBean.DataBean.class);
                // A reply that fails to parse or carries no data list leaves the current list
                // untouched.
                if (friendBean != null && friendBean.getData() != null) {

                    // The same list is given to the index bar, the adapter and the sticky
                    // decoration so their positions agree. notifyDataSetChanged goes to the
                    // wrapper because that is the adapter the RecyclerView holds.
                    indexBar.setmSourceDatas(friendBean.getData())//设置数据
                            .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                            .invalidate();
                    mAdapter.setDatas(friendBean.getData());
                    mHeaderAdapter.notifyDataSetChanged();
                    mDecoration.setmDatas(friendBean.getData());

                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Failed requests are ignored and the list stays as it was.
     */
    @Override
    protected void onFailure(int requestCode, String result) {

    }


    /**
     * Closes the screen without sending anything.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
