package com.th.yuetan.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.MsgInteractActivity;
import com.th.yuetan.activity.PubWallActivity;
import com.th.yuetan.activity.VoteActivity;
import com.th.yuetan.activity.YueDaoActivity;
import com.th.yuetan.activity.YueDaoInfoActivity;
import com.th.yuetan.adapter.NewWallAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.MsgLikePubNumBean;
import com.th.yuetan.bean.MsgWallBean;
import com.th.yuetan.bean.MsgWallInteractEvent;
import com.th.yuetan.bean.MsgWallLikeBean;
import com.th.yuetan.bean.PersonCardBean;
import com.th.yuetan.bean.ReadNewMsgEvent;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.TimeCountAudioUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.VoiceMediaPlayerUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.LineWaveVoiceMoreView;
import com.th.yuetan.view.PopYueDaoDetail;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class NewYueDaoFragment extends BaseFragment {
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_moon)
    ImageView ivMoon;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private NewWallAdapter adapter;

    private boolean isRefresh;
    private int pageNum = 1;

    private VoiceMediaPlayerUtil voiceMediaPlayerUtil;

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK};

    private TextView tvLikeNum;
    private LikeAnimationView mLikeAnimationView;

    private int refresh_position;
    /**
     * Starts at -1 so the first scroll event, even at row 0, records the visible range.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    private AnimatorSet animatorSet;

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_yuedao;
    }

    @Override
    protected void init() {
        // Needed for the two @Subscribe methods below to receive the interaction and read events.
        EventBus.getDefault().register(this);
        initRecycler();
        refreshMsgWall();
        messageWallTotalLikeNum();
        newMsg();
        // Restores the unread interaction count saved by MsgWallInteractEvent so the badge
        // survives a restart.
        if (PreferencesUtils.getSharePreInt(mContext, "msg_wall_interact") > 0) {
            numYueDao = PreferencesUtils.getSharePreInt(mContext, "msg_wall_interact");
            llNewMsg.setVisibility(View.VISIBLE);
            tvRedPoint.setText(PreferencesUtils.getSharePreInt(mContext, "msg_wall_interact") + "");
        } else {
            llNewMsg.setVisibility(View.GONE);
        }
    }

    /**
     * The reply to this request (code 5) is used only to load the user's avatar into ivAvatar.
     */
    private void messageWallTotalLikeNum() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://server.example/messageWall/messageWallTotalLikeNum", 5, map);
    }

    /**
     * Resets paging to page 1; the reply replaces the adapter data instead of appending.
     */
    private void refreshMsgWall() {
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", "1");
        get("https://server.example/messageWall/messageWallSelect", 1, map);
    }

    /**
     * pageNum is raised before the request, so the first load after a refresh asks for page 2, the
     * next for 3.
     */
    private void loadMsgWall() {
        isRefresh = false;
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum + "");
        get("https://server.example/messageWall/messageWallSelect", 1, map);
    }

    /**
     * 名片
     */
    private void personCard(String userId) {
        // Loads the tapped author's card; the reply fills and shows rlCardPop, which a tap on it
        // hides again.
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", userId);
        get("https://server.example/messageWall/personCard", 3, map);
    }

    /**
     * 点赞取消点赞
     */
    private void msgLike(String messageId, int like) {
        // like is 1 to like and 2 to cancel, matching the state values read back from the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thMessageId", messageId);
        map.put("thLikeState", like);
        post("https://server.example/messageWall/messageWallLove", 4, map);
    }
    private MsgWallLikeBean likeBean;
    /**
     * Request codes: 1 is the wall list page, 3 the person card, 4 the like toggle, 5 the total
     * like count with the user's avatar.
     */
    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 1) {
            MsgWallBean bean = new Gson().fromJson(result, MsgWallBean.class);
            // A reply with no data or no list leaves the list untouched but still ends the
            // spinner.
            if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                if (isRefresh) {
                    adapter.setNewData(bean.getData().getList());
                    // The slide-in layout animation is set only for a refresh, not for appended
                    // pages.
                    LayoutAnimationController controller =
                            AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_from_right);
                    recycler.setLayoutAnimation(controller);
                    refresh.finishRefresh();
                } else {
                    adapter.addData(bean.getData().getList());
                    refresh.finishLoadMore();
                }
            } else if (isRefresh) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
        } else if (requestCode == 3) {//名片
            PersonCardBean personCardBean = new Gson().fromJson(result, PersonCardBean.class);
            if (personCardBean != null) {
                Glide.with(mContext)
                        .load(personCardBean.getData().getThMessageHeadportrait())
                        .placeholder(R.mipmap.icon_avatar_placeholder)
                        .into(popAvater);
                tvPopLikeNum.setText(personCardBean.getData().getLikeNumberTwo() + "");
                tvPopPubNum.setText(personCardBean.getData().getThMessageFbnum() + "");
                tvPopName.setText(personCardBean.getData().getThMessageNikename());
                rlCardPop.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 4) {//点赞
            likeBean  = new Gson().fromJson(result, MsgWallLikeBean.class);
            // The item's like state is overwritten from the server reply so the next tap toggles
            // from what the server holds.
            if (likeBean != null && likeBean.getData() != null) {
                adapter.getItem(refresh_position).setThLikeState(Integer.parseInt(likeBean.getData().getThLikeState()));
                if (tvLikeNum != null) {
                    // A count of "0" is shown as the word "同感" instead of a number.
                    tvLikeNum.setText(likeBean.getData().getLikeNumberTwo().equals("0") ? "同感" : likeBean.getData().getLikeNumberTwo());
                }
                if(tvDetailLikeNum!=null){
                    tvDetailLikeNum.setText(likeBean.getData().getLikeNumberTwo().equals("0") ? "同感" : likeBean.getData().getLikeNumberTwo());
                }
                if (likeBean.getData().getThLikeState().equals("1")) {
                    if(mLikeAnimationView!=null){
                        mLikeAnimationView.setImage(R.mipmap.icon_like_select);
                    }
                    if (detaileLikeAnimationView!=null){
                        detaileLikeAnimationView.setImage(R.mipmap.icon_like_select);
                    }
                } else {
                    if(mLikeAnimationView!=null){
                        mLikeAnimationView.setImage(R.mipmap.icon_like_no);
                    }
                    if (detaileLikeAnimationView!=null){
                        detaileLikeAnimationView.setImage(R.mipmap.icon_like_no);
                    }
                }
            }


        } else if (requestCode == 5) {
            MsgLikePubNumBean msgLikePubNumBean = new Gson().fromJson(result, MsgLikePubNumBean.class);
            Glide.with(mContext)
                    .load(msgLikePubNumBean.getData().getThMessageHeadportrait())
                    .placeholder(R.mipmap.icon_avatar_placeholder)
                    .into(ivAvatar);
        }
    }

    /**
     * requestCode is checked only to step pageNum back after a failed list load-more; the refresh
     * or load-more spinner named by the last list request's isRefresh is ended.
     */
    @Override
    protected void onFailure(int requestCode, String result) {
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            if (requestCode == 1) {
                pageNum--;
            }
            refresh.finishLoadMore();
        }
    }

    private void initRecycler() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewWallAdapter();
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RvScrollListener());
        adapter.setWallItemClickListener(new NewWallAdapter.WallItemClickListener() {
            @Override
            public void onVoiceClick(MsgWallBean.DataBean.ListBean bean, int position, LineWaveVoiceMoreView waveView) {
                if (voiceMediaPlayerUtil == null) {
                    voiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                }
                // When playback ends by itself the wave timer stops and play_position is cleared,
                // so the next tap on any row starts afresh.
                voiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                    @Override
                    public void onPlayEnd() {
                        TimeCountAudioUtil.stop();
                        PreferencesUtils.putSharePre(mContext, "play_position", "");
                    }
                });
                // play_position holds the row index of the playing clip as a string, empty when
                // none. Tapping the playing row stops it; tapping another row stops the current
                // clip and starts the new one on that row's wave view.
                if (voiceMediaPlayerUtil.isPlay()) {
                    String s = PreferencesUtils.getSharePreStr(mContext, "play_position");
                    if (!TextUtils.isEmpty(s)) {
                        if (Integer.parseInt(s) == position) {
                            TimeCountAudioUtil.stop();
                            voiceMediaPlayerUtil.stopPlay();
                        } else {
                            TimeCountAudioUtil.stop();
                            TimeCountAudioUtil.start(waveView);
                            voiceMediaPlayerUtil.stopPlay();
                            if (voiceMediaPlayerUtil == null) {
                                voiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                            }
                            voiceMediaPlayerUtil.startPlay(bean.getThVoiceUrl());
                            PreferencesUtils.putSharePre(mContext, "play_position", position + "");
                        }
                    } else {
                        TimeCountAudioUtil.stop();
                        voiceMediaPlayerUtil.stopPlay();
                        PreferencesUtils.putSharePre(mContext, "play_position", "");
                    }
                } else {
                    PreferencesUtils.putSharePre(mContext, "play_position", position + "");
                    TimeCountAudioUtil.start(waveView);
                    voiceMediaPlayerUtil.startPlay(bean.getThVoiceUrl());
                }
            }

            @Override
            public void onHeadClick(MsgWallBean.DataBean.ListBean bean, int position) {
                personCard(bean.getThUserId());
            }

            @Override
            public void onItemClick(MsgWallBean.DataBean.ListBean bean, int position, TextView tvLikeNum, LikeAnimationView likeAnimationView) {
                // refresh_position, tvLikeNum and the animation view are remembered here so the
                // like response (request code 4) and the delayed handler update this row and not
                // another.
                refresh_position = position;
                NewYueDaoFragment.this.tvLikeNum = tvLikeNum;
                mLikeAnimationView = likeAnimationView;
                showPopDetail(rlRoot, bean.getThMessageId(), bean);
            }

            @Override
            public void onLikeClick(MsgWallBean.DataBean.ListBean bean, TextView tvLikeNum, int position, LikeAnimationView likeAnimationView) {
                refresh_position = position;
                NewYueDaoFragment.this.tvLikeNum = tvLikeNum;
                mLikeAnimationView = likeAnimationView;
                // State 1 means liked, so 2 is sent to cancel; any other state sends 1 to like.
                if (adapter.getItem(position).getThLikeState() == 1) {
                    msgLike(bean.getThMessageId(), 2);
                } else {
                    msgLike(bean.getThMessageId(), 1);
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshMsgWall();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMsgWall();
            }
        });

    }

    /**
     * Stops playback when the list scrolls. Scrolling down is seen when the first visible row
     * passes the stored one, scrolling up when the last visible row drops below the stored one.
     * With stored rows 2 to 6, a move to 3 to 7 or to 1 to 5 stops the clip.
     */
    public class RvScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();

                // The stored range is updated only when one of the two checks fires.
                if (_firstItemPosition < firstItem) {
                    _firstItemPosition = firstItem;
                    _lastItemPosition = lastItem;
                    if (voiceMediaPlayerUtil != null && voiceMediaPlayerUtil.isPlay()) {
                        TimeCountAudioUtil.stop();
                        voiceMediaPlayerUtil.stopPlay();
                    }
                } else if (_lastItemPosition > lastItem) {
                    _firstItemPosition = firstItem;
                    _lastItemPosition = lastItem;
                    if (voiceMediaPlayerUtil != null && voiceMediaPlayerUtil.isPlay()) {
                        TimeCountAudioUtil.stop();
                        voiceMediaPlayerUtil.stopPlay();
                    }
                }
            }
        }
    }

    private void showPopDetail(View view, String messageId, MsgWallBean.DataBean.ListBean bean) {
        new PopYueDaoDetail(mContext, new PopYueDaoDetail.OnDetailClickListener() {
            @Override
            public void onLikeClick(TextView tvLikeNum, LikeAnimationView likeAnimationView) {
                // Liking one's own message only shows a toast and sends nothing.
                if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                    ToastUtil.show("网警提醒您，请不要太自恋！");
                    return;
                }
                // The popup's icon is switched at once from the item's state at refresh_position;
                // the request itself is left to the delayed handler message.
                zanFlag = adapter.getItem(refresh_position).getThLikeState() == 1;
                tvDetailLikeNum = tvLikeNum;
                detaileLikeAnimationView = likeAnimationView;
                if (zanFlag) {
                    likeAnimationView.setImage(R.mipmap.icon_like_no);
                } else {
                    likeAnimationView.start();
                }
                zanFlag = !zanFlag;
                // Rapid taps collapse into one request: each tap drops the pending message and
                // restarts the 500 ms wait, so only the last tap within 500 ms reaches the server.
                mHandler.removeMessages(DELAY_MESSAGE);
                mHandler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
            }

            @Override
            public void onSendClick(String s, String thUserId, String nickName) {
            }
        }, messageId).show(view, mContext.getWindow());
    }

    /**
     * Message id used to cancel and repost the pending like.
     */
    private static final int DELAY_MESSAGE = 0x429;
    private boolean zanFlag;
    private static final int delayTime = 500;
    private LikeAnimationView detaileLikeAnimationView;
    private TextView tvDetailLikeNum;

    /**
     * Debounced like from the detail popup. It decides from the adapter item's current like state
     * at fire time, not from zanFlag, so an even number of quick taps still sends one toggle.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_MESSAGE) {
                if (adapter.getItem(refresh_position).getThLikeState() != 1) {
                    msgLike(adapter.getItem(refresh_position).getThMessageId(), 1);
                } else {
                    msgLike(adapter.getItem(refresh_position).getThMessageId(), 2);
                }
            }
        }
    };

    /**
     * Pulses the moon icon: each axis scales 1.0 to 0.6 and back over 1500 ms, and a repeat count
     * of -1 repeats it until onDestroyView cancels the set.
     */
    private void newMsg() {
        animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivMoon, "scaleX", 1.0f, 0.6f, 1.0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivMoon, "scaleY", 1.0f, 0.6f, 1.0f);
        animator.setRepeatCount(-1);
        animator1.setRepeatCount(-1);
        animatorSet.setDuration(1500);
        animatorSet.play(animator).with(animator1);
        animatorSet.start();
    }

    @Override
    public void onDestroyView() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDestroyView();
    }

    private int numYueDao = 0;

    /**
     * Each interaction event adds one to the unread count, saves it under msg_wall_interact and
     * shows the badge. Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MsgWallInteractEvent(MsgWallInteractEvent msgWallInteractEvent) {
        numYueDao++;
        PreferencesUtils.putSharePre(mContext, "msg_wall_interact", numYueDao);
        llNewMsg.setVisibility(View.VISIBLE);
        tvRedPoint.setText(numYueDao + "");
    }

    /**
     * Marks interactions as read: the in-memory count goes to 0 and the badge is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReadNewMsgEvent(ReadNewMsgEvent readNewMsgEvent) {
        numYueDao = 0;
        llNewMsg.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_avatar, R.id.iv_pub, R.id.tv_chat, R.id.rl_card_pop, R.id.rl_liuyq, R.id.rl_tucao, R.id.rl_qunliao, R.id.ll_new_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                startActivity(new Intent(mContext, YueDaoInfoActivity.class));
                break;
            case R.id.iv_pub:
                startActivity(new Intent(mContext, PubWallActivity.class));
                break;
            case R.id.ll_new_msg:
                mContext.startActivity(new Intent(mContext, MsgInteractActivity.class));
                break;
            case R.id.rl_card_pop:
                rlCardPop.setVisibility(View.GONE);
                break;
            case R.id.rl_liuyq:
                startActivity(new Intent(mContext, YueDaoActivity.class));
                break;
            case R.id.rl_qunliao:
                ToastUtil.show("更多功能正在完善，敬请期待");
                break;
            case R.id.rl_tucao:
                startActivity(new Intent(mContext, VoteActivity.class));
                break;
            case R.id.tv_chat:
                ToastUtil.show("匿名聊天");
                break;
            default:
                break;
        }
    }
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    @BindView(R.id.ll_new_msg)
    LinearLayout llNewMsg;

    @BindView(R.id.tv_pop_like_num)
    TextView tvPopLikeNum;
    @BindView(R.id.tv_pop_pub_num)
    TextView tvPopPubNum;
    @BindView(R.id.tv_pop_name)
    TextView tvPopName;
    @BindView(R.id.pop_avater)
    RoundedImageView popAvater;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.rl_card_pop)
    RelativeLayout rlCardPop;
    @BindView(R.id.rl_liuyq)
    RelativeLayout rlLiuyq;
    @BindView(R.id.rl_qunliao)
    RelativeLayout rlQunliao;
    @BindView(R.id.rl_tucao)
    RelativeLayout rlTucao;

    /**
     * Returns true only when every permission in the list is already granted; otherwise asks for
     * them with request code 1 and returns false.
     */
    private boolean getPermission() {
        if (!EasyPermissions.hasPermissions(mContext, permissions)) {
            EasyPermissions.requestPermissions(this, "需要获取您的储存，录音等使用权限", 1, permissions);
            return false;
        } else {
            return true;
        }

    }
}
