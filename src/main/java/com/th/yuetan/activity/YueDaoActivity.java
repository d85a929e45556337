/*
 * Shows a paged message wall in a RecyclerView with pull-to-refresh and load-more, a profile card,
 * like toggling, and playback of one voice clip at a time with a seconds countdown. Requests go
 * out through the inherited get and post with codes 1 (list page), 3 (profile card), 4 (like
 * toggle) and 5 (header avatar), and their replies come back to onSuccess and onFailure, which
 * branch on that code. Fields set by the adapter's click callbacks, such as refresh_position and
 * the remembered like views, tie a click to the later reply that updates it. The "play_position"
 * preference, the player, the timer, mBean and mVoiceMoreView track which row is playing, and the
 * scroll listener and the item click stop that playback.
 */
package com.th.yuetan.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.adapter.NewWallAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.MsgLikePubNumBean;
import com.th.yuetan.bean.MsgWallBean;
import com.th.yuetan.bean.MsgWallLikeBean;
import com.th.yuetan.bean.PersonCardBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.TimeCountAudioUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.VoiceMediaPlayerUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.LineWaveVoiceMoreView;
import com.th.yuetan.view.PopYueDaoDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 月岛
 */
public class YueDaoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_card_pop)
    RelativeLayout rlCardPop;
    @BindView(R.id.pop_avater)
    RoundedImageView popAvater;
    @BindView(R.id.tv_pop_like_num)
    TextView tvPopLikeNum;
    @BindView(R.id.tv_pop_pub_num)
    TextView tvPopPubNum;
    @BindView(R.id.tv_pop_name)
    TextView tvPopName;
    @BindView(R.id.iv_moon)
    ImageView ivMoon;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * The page last requested: a refresh resets it to 1, a load-more raises it before sending, and
     * a failed load-more lowers it again.
     */
    private int pageNum = 1;

    /**
     * The visible range seen on the last playback-stopping scroll. Starting at -1 means the first
     * onScrolled with a first visible index of 0 or more takes the stop branch.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    private NewWallAdapter adapter;
    /**
     * Set by refreshMsgWall and loadMsgWall; it picks whether a list reply replaces or appends
     * rows and which indicator is finished.
     */
    private boolean isRefresh;
    private MsgWallLikeBean likeBean;
    /**
     * The row whose voice was last clicked and its view; they are assigned together, so mBean is
     * set whenever mVoiceMoreView is.
     */
    private MsgWallBean.DataBean.ListBean mBean;
    private VoiceMediaPlayerUtil voiceMediaPlayerUtil;
    private LineWaveVoiceMoreView mVoiceMoreView;
    /**
     * Like views from the row and from the detail popup that were clicked last; the code-4 reply
     * updates whichever is non-null.
     */
    private TextView tvLikeNum;
    private TextView tvDetailLikeNum;
    private LikeAnimationView mLikeAnimationView;
    private LikeAnimationView detaileLikeAnimationView;

    /**
     * Liked state as the popup sees it, reread from the adapter item on each popup tap.
     */
    private boolean zanFlag;
    /**
     * Adapter position of the row last clicked or liked. The code-4 reply and the delayed handler
     * both act on this item.
     */
    private int refresh_position;
    /**
     * Popup like taps are debounced: each tap resets a 500 ms delayed message, and only that
     * message sends the request.
     */
    private static final int DELAY_MESSAGE = 1065;
    private static final int delayTime = 500;
    private CountDownTimer timer;
    /**
     * totalTime is the clip length in milliseconds for the CountDownTimer; voiceLeng is the
     * remaining seconds shown on the row.
     */
    private long totalTime;
    private int voiceLeng;
    private AnimatorSet animSet;

    @Override
    protected void init() {
        // The adapter must exist before the first list reply arrives, because onSuccess writes
        // rows into it.
        initRecycler();
        refreshMsgWall();
        messageWallTotalLikeNum();
        newMsg();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Code 5; its reply only loads the returned head portrait into ivAvatar.
     */
    private void messageWallTotalLikeNum() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://app.example/messageWall/messageWallTotalLikeNum", 5, map);
    }

    /**
     * Always asks for page 1 and marks the request as a refresh, so the reply replaces the adapter
     * data.
     */
    private void refreshMsgWall() {
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", "1");
        get("https://app.example/messageWall/messageWallSelect", 1, map);
    }

    /**
     * Raises pageNum before sending, so from page 1 the next request asks for page 2; onFailure
     * undoes the raise.
     */
    private void loadMsgWall() {
        isRefresh = false;
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum + "");
        get("https://app.example/messageWall/messageWallSelect", 1, map);
    }

    /**
     * Code 3 for the given user id, not the current user; the reply fills and shows the card.
     */
    private void personCard(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", userId);
        get("https://app.example/messageWall/personCard", 3, map);
    }

    /**
     * likeState 1 likes and 2 unlikes; every caller sends 2 when the item's current state is 1 and
     * 1 otherwise. The map holds Objects because the state is an int.
     */
    private void msgLike(String messageId, int likeState) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thMessageId", messageId);
        map.put("thLikeState", likeState);
        post("https://app.example/messageWall/messageWallLove", 4, map);
    }

    @Override
    protected void onSuccess(int requestCode, String responseInfo) {
        if (requestCode == 1) {
            MsgWallBean msgWallBean = new Gson().fromJson(responseInfo, MsgWallBean.class);
            // With no list in the reply, the indicator is still finished so it does not keep
            // spinning, and the adapter is left as it was.
            if (msgWallBean == null || msgWallBean.getData() == null || msgWallBean.getData().getList() == null) {
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                return;
            }
            if (isRefresh) {
                // A refresh replaces all rows and sets the slide-in-from-right layout animation on
                // the list.
                adapter.setNewData(msgWallBean.getData().getList());
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_from_right);
                recycler.setLayoutAnimation(controller);
                refresh.finishRefresh();
            } else {
                // A load-more appends the page below the existing rows.
                adapter.addData(msgWallBean.getData().getList());
                refresh.finishLoadMore();
            }
        } else if (requestCode == 3) {
            PersonCardBean card = new Gson().fromJson(responseInfo, PersonCardBean.class);
            // Only a null bean is checked here; getData() is used without a null test.
            if (card == null) {
                return;
            }
            Glide.with(mContext).load(card.getData().getThMessageHeadportrait())
                    .placeholder(R.mipmap.icon_avatar_placeholder).into(popAvater);
            tvPopLikeNum.setText(card.getData().getLikeNumberTwo() + "");
            tvPopPubNum.setText(card.getData().getThMessageFbnum() + "");
            tvPopName.setText(card.getData().getThMessageNikename());
            rlCardPop.setVisibility(View.VISIBLE);
        } else if (requestCode == 4) {
            likeBean = new Gson().fromJson(responseInfo, MsgWallLikeBean.class);
            if (likeBean != null && likeBean.getData() != null) {
                // The server's state is parsed to int and stored on the item, so the next toggle
                // reads the confirmed state. A count of "0" is shown as the fixed label instead of
                // the number.
                adapter.getItem(refresh_position).setThLikeState(Integer.parseInt(likeBean.getData().getThLikeState()));
                if (tvLikeNum != null) {
                    tvLikeNum.setText(likeBean.getData().getLikeNumberTwo().equals("0") ? "同感" : likeBean.getData().getLikeNumberTwo());
                }
                if (tvDetailLikeNum != null) {
                    tvDetailLikeNum.setText(likeBean.getData().getLikeNumberTwo().equals("0") ? "同感" : likeBean.getData().getLikeNumberTwo());
                }
                // State "1" means liked and gets the filled moon icon; any other value gets the
                // empty one.
                if (likeBean.getData().getThLikeState().equals("1")) {
                    if (mLikeAnimationView != null) {
                        mLikeAnimationView.setImage(R.mipmap.icon_like_moon_y);
                    }
                    if (detaileLikeAnimationView != null) {
                        detaileLikeAnimationView.setImage(R.mipmap.icon_like_moon_y);
                    }
                } else {
                    if (mLikeAnimationView != null) {
                        mLikeAnimationView.setImage(R.mipmap.icon_like_moon_n);
                    }
                    if (detaileLikeAnimationView != null) {
                        detaileLikeAnimationView.setImage(R.mipmap.icon_like_moon_n);
                    }
                }
            }
        } else if (requestCode == 5) {
            // Code 5 loads only the avatar, with the placeholder shown until the image loads.
            MsgLikePubNumBean msgLikePubNumBean = new Gson().fromJson(responseInfo, MsgLikePubNumBean.class);
            Glide.with(mContext).load(msgLikePubNumBean.getData().getThMessageHeadportrait())
                    .placeholder(R.mipmap.icon_avatar_placeholder).into(ivAvatar);
        }
    }

    @Override
    protected void onFailure(int requestCode, String responseInfo) {
        // Only a failed load-more rolls the page back: if page 3 fails, pageNum returns to 2, so
        // the next load-more asks for page 3 again.
        if (requestCode == 1 && !isRefresh) {
            pageNum--;
        }
        // isRefresh tells which indicator to finish, whatever the request code.
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }

    private void initRecycler() {
        // Both listeners are set at the end: a pull-down calls refreshMsgWall and a pull-up calls
        // loadMsgWall.
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewWallAdapter();
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RvScrollListener());
        // Adapter callbacks pass the row's bean, position and views; the activity keeps them in
        // fields so later replies can update that row.
        adapter.setWallItemClickListener(new NewWallAdapter.WallItemClickListener() {
            @Override
            public void onHeadClick(MsgWallBean.DataBean.ListBean bean, int mPosition) {
                personCard(bean.getThUserId());
            }

            @Override
            public void onItemClick(MsgWallBean.DataBean.ListBean bean, int mPosition, TextView likeNum, LikeAnimationView mLikeAnimationView) {
                // Kept so the popup's like taps and the code-4 reply update this row's count and
                // icon.
                refresh_position = mPosition;
                YueDaoActivity.this.tvLikeNum = likeNum;
                YueDaoActivity.this.mLikeAnimationView = mLikeAnimationView;
                // Stops any voice playback and its countdown before the detail popup opens, and
                // resets the playing row's duration text.
                TimeCountAudioUtil.stop();
                PreferencesUtils.putSharePre(mContext, "play_position", "");
                if (null != voiceMediaPlayerUtil) {
                    voiceMediaPlayerUtil.stopPlay();
                }
                if (timer != null) {
                    timer.cancel();
                }
                if (mVoiceMoreView != null) {
                    // Puts the full clip length back on the row that was playing, since its
                    // countdown was just cancelled.
                    mVoiceMoreView.setText(mBean.getThVoiceLength());
                }
                showPopDetail(rlRoot, bean.getThMessageId(), bean);
            }

            @Override
            public void onVoiceClick(MsgWallBean.DataBean.ListBean bean, int mPosition, LineWaveVoiceMoreView voiceMoreView) {

                // Created lazily and then reused for every clip.
                if (null == voiceMediaPlayerUtil) {
                    voiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                }
                mBean = bean;
                mVoiceMoreView = voiceMoreView;
                // The listener is replaced on each click, so a natural end resets the clicked
                // row's text and clears play_position.
                voiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                    @Override
                    public void onPlayEnd() {
                        voiceMoreView.setText(bean.getThVoiceLength());
                        TimeCountAudioUtil.stop();
                        PreferencesUtils.putSharePre(mContext, "play_position", "");
                    }
                });

                // While a clip plays there are three cases: the same row was clicked (stop),
                // another row (switch to it), or no recorded position (stop).
                if (voiceMediaPlayerUtil.isPlay()) {
                    if (timer != null) {
                        timer.cancel();
                        voiceMoreView.setText(bean.getThVoiceLength());
                    }
                    String play_position = PreferencesUtils.getSharePreStr(mContext, "play_position");
                    if (!TextUtils.isEmpty(play_position)) {
                        // A second tap on the playing row stops it, so a tap works as a toggle.
                        if (Integer.parseInt(play_position) == mPosition) {
                            TimeCountAudioUtil.stop();
                            voiceMediaPlayerUtil.stopPlay();
                        } else {
                            // Redraws the row that was playing so its view resets before the new
                            // clip starts.
                            adapter.notifyItemChanged(Integer.parseInt(play_position));
                            TimeCountAudioUtil.stop();
                            TimeCountAudioUtil.start(voiceMoreView);
                            voiceMediaPlayerUtil.stopPlay();
                            if (null == voiceMediaPlayerUtil) {
                                voiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                            }
                            voiceMediaPlayerUtil.startPlay(bean.getThVoiceUrl());
                            PreferencesUtils.putSharePre(mContext, "play_position", mPosition + "");
                            PreferencesUtils.putSharePre(mContext, "play_lengh", bean.getThVoiceLength());
                            // The seconds string gets "000" appended to make milliseconds: a
                            // length of "15" gives totalTime 15000 and voiceLeng 15. Each onTick
                            // lowers the shown value by one, and onFinish restores the full
                            // length.
                            totalTime = Long.parseLong(bean.getThVoiceLength() + "000");
                            voiceLeng = Integer.parseInt(bean.getThVoiceLength());
                            timer = new CountDownTimer(totalTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    voiceLeng = voiceLeng - 1;
                                    voiceMoreView.setText(voiceLeng + "");
                                }

                                @Override
                                public void onFinish() {
                                    voiceMoreView.setText(bean.getThVoiceLength());
                                }
                            };
                            timer.start();
                        }
                    } else {
                        TimeCountAudioUtil.stop();
                        voiceMediaPlayerUtil.stopPlay();
                        PreferencesUtils.putSharePre(mContext, "play_position", "");
                    }
                } else {
                    // Nothing is playing: record this row, start the counter view and the player,
                    // then start a countdown as in the switch case.
                    PreferencesUtils.putSharePre(mContext, "play_position", mPosition + "");
                    PreferencesUtils.putSharePre(mContext, "play_lengh", bean.getThVoiceLength());
                    TimeCountAudioUtil.start(voiceMoreView);
                    voiceMediaPlayerUtil.startPlay(bean.getThVoiceUrl());
                    totalTime = Long.parseLong(bean.getThVoiceLength() + "000");
                    voiceLeng = Integer.parseInt(bean.getThVoiceLength());

                    timer = new CountDownTimer(totalTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            voiceLeng = voiceLeng - 1;
                            voiceMoreView.setText(voiceLeng + "");
                        }

                        @Override
                        public void onFinish() {
                            voiceMoreView.setText(bean.getThVoiceLength());
                        }
                    };
                    timer.start();
                }
            }

            // Likes from the list go out at once with no debounce; the request is the opposite of
            // the item's stored state.
            @Override
            public void onLikeClick(MsgWallBean.DataBean.ListBean bean, TextView likeNum, int mPosition, LikeAnimationView mLikeAnimationView) {
                refresh_position = mPosition;
                YueDaoActivity.this.tvLikeNum = likeNum;
                YueDaoActivity.this.mLikeAnimationView = mLikeAnimationView;
                if (adapter.getItem(mPosition).getThLikeState() == 1) {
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
     * The popup's like is refused for the user's own message with a toast and no request.
     * Otherwise the icon changes at once and the request is delayed, so several taps within 500 ms
     * collapse into one request. The popup uses refresh_position, which onItemClick set before
     * opening it.
     */
    private void showPopDetail(View view, String messageId, MsgWallBean.DataBean.ListBean bean) {
        PopYueDaoDetail detail = new PopYueDaoDetail(mContext, new PopYueDaoDetail.OnDetailClickListener() {
            @Override
            public void onLikeClick(TextView likeNum, LikeAnimationView mLikeAnimationView) {
                if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                    ToastUtil.show("网警提醒您，请不要太自恋！");
                    return;
                } else {
                    zanFlag = adapter.getItem(refresh_position).getThLikeState() == 1;
                }
                tvDetailLikeNum = likeNum;
                detaileLikeAnimationView = mLikeAnimationView;
                if (zanFlag) {
                    mLikeAnimationView.setImage(R.mipmap.icon_like_moon_n);
                } else {
                    mLikeAnimationView.start();
                }
                zanFlag = !zanFlag;
                mHandler.removeMessages(DELAY_MESSAGE);
                mHandler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
            }

            @Override
            public void onSendClick(String sendNum, String chatId, String chatNoteId) {

            }
        }, messageId);
        detail.show(view, mContext.getWindow());
    }

    /**
     * The handler runs on the main thread. When the debounce fires, it decides like or unlike from
     * the adapter item's stored state at that moment, not from zanFlag, so the request toggles the
     * state the server last confirmed.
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

    private void newMsg() {
        // Pulses the moon icon: both axes scale 1 to 0.6 to 1 together over 1500 ms, and a repeat
        // count of -1 repeats without end.
        animSet = new AnimatorSet();//组合动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivMoon, "scaleX", 1f, 0.6f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivMoon, "scaleY", 1f, 0.6f, 1f);
        animator.setRepeatCount(-1);
        animator2.setRepeatCount(-1);
        animSet.setDuration(1500);
        animSet.play(animator).with(animator2);//两个动画同时开始
        animSet.start();
    }

    @OnClick({R.id.iv_back, R.id.iv_pub, R.id.rl_card_pop, R.id.iv_avatar, R.id.tv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pub:
                startActivity(new Intent(mContext, PubWallActivity.class));
                break;
            // Tapping the card area hides the profile card again.
            case R.id.rl_card_pop:
                rlCardPop.setVisibility(View.GONE);
                break;
            case R.id.iv_avatar:
                startActivity(new Intent(mContext, YueDaoInfoActivity.class));
                break;
            case R.id.tv_chat:
                ToastUtil.show("匿名聊天");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player and stops the countdown. A CountDownTimer keeps ticking
        // after the activity is gone unless it is cancelled.
        if (null != voiceMediaPlayerUtil) {
            voiceMediaPlayerUtil.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        // The pulse repeats without end, so it is cancelled along with the player and timer.
        if (animSet != null) {
            animSet.cancel();
        }
    }

    @Override
    protected int getLayout() {
        // The layout inflated by BaseActivity, which holds the views bound above.
        return R.layout.activity_yue_dao;
    }

    /**
     * Stops playback when the visible range moves. If the first visible index grows (scrolling
     * down) or the last one shrinks (scrolling up), it stops the player and the countdown and
     * restores the duration text. For example, range 0–4 then 1–5 stops on the first test, and 1–5
     * then 0–4 stops on the second.
     */
    public class RvScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int lastItem = linearManager.findLastVisibleItemPosition();
                int firstItem = linearManager.findFirstVisibleItemPosition();
                int childCount = linearManager.getChildCount();
                // The stored range is updated only when a branch fires, so later scrolls are
                // compared against the range at the last stop.
                if (_firstItemPosition < firstItem) {
                    _firstItemPosition = firstItem;
                    _lastItemPosition = lastItem;
                    //判断是否在播放
                    if (null != voiceMediaPlayerUtil && voiceMediaPlayerUtil.isPlay()) {
                        TimeCountAudioUtil.stop();
                        voiceMediaPlayerUtil.stopPlay();
                    }
                    // Needs the check on the duration string because the text is restored from
                    // mBean even after playback has already ended.
                    if (mVoiceMoreView != null && !TextUtils.isEmpty(mBean.getThVoiceLength())) {
                        mVoiceMoreView.setText(mBean.getThVoiceLength());
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                } else if (_lastItemPosition > lastItem) {
                    _firstItemPosition = firstItem;
                    _lastItemPosition = lastItem;
                    //判断是否在播放
                    if (null != voiceMediaPlayerUtil && voiceMediaPlayerUtil.isPlay()) {
                        TimeCountAudioUtil.stop();
                        voiceMediaPlayerUtil.stopPlay();
                    }
                    if (mVoiceMoreView != null && !TextUtils.isEmpty(mBean.getThVoiceLength())) {
                        mVoiceMoreView.setText(mBean.getThVoiceLength());
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }
    }
}
