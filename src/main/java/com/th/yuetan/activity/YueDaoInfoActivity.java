/*
 * Shows the current user's message-wall profile: a header with avatar, name and like, publish and
 * interaction counts, plus a list of the user's own posts that can be played as voice or deleted.
 * init builds the list before sending the two fetch requests. Their replies come back through
 * onSuccess, keyed by request code: 1 fills the header, 2 fills the list and 3 confirms a delete.
 * Deletes share a queue between the row callback and the reply handler. Voice playback shares one
 * lazily created player and one wave view between the row callback and a scroll listener that
 * stops playback when the visible range shifts.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.adapter.MeMsgWallAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.DeleteMsgInteractEvent;
import com.th.yuetan.bean.MsgLikePubNumBean;
import com.th.yuetan.bean.MsgMeBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.VoiceMediaPlayerUtil;
import com.th.yuetan.view.LineWaveVoiceMoreView;
import com.th.yuetan.view.SlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YueDaoInfoActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_pub_num)
    TextView tvPubNum;
    @BindView(R.id.tv_interact_num)
    TextView tvInteractNum;
    @BindView(R.id.tv_new_msg)
    TextView tvNewMsg;
    @BindView(R.id.rl_interact)
    RelativeLayout rlInteract;
    @BindView(R.id.recycler)
    SlideRecyclerView recycler;
    private MeMsgWallAdapter adapter;
    /**
     * Position of the most recently tapped delete row. It is used as-is only when a delete reply
     * finds the queue empty; otherwise the reply handler overwrites it.
     */
    private int refresh_position;
    /**
     * Rows whose delete requests are still in flight, oldest first. Each delete reply, success or
     * failure, takes one row from the front, so replies are matched to rows by arrival order, not
     * by message id.
     */
    private final List<MsgMeBean.DataBean.ListBean> pendingDeletes = new ArrayList<>();
    private VoiceMediaPlayerUtil voiceMediaPlayerUtil;
    /**
     * Starts at -1, so the first scroll with any visible item takes the upward branch and records
     * the visible range.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    /**
     * Wave view of the row most recently tapped for voice; both the player's end callback and the
     * scroll listener stop this view's animation.
     */
    private LineWaveVoiceMoreView horvoiceview;

    @Override
    protected int getLayout() {
        return R.layout.activity_yue_dao_info;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // The adapter must exist before the requests below are sent, because the list reply calls
        // setNewData on it.
        initRecycler();
        messageWallTotalLikeNum();
        messageWallOfMe();
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MeMsgWallAdapter();
        recycler.addOnScrollListener(new RvScrollListener());
        recycler.setAdapter(adapter);
        adapter.setOnMsgMeWallListener(new MeMsgWallAdapter.OnMsgMeWallClickListener() {
            @Override
            public void onItemClick(MsgMeBean.DataBean.ListBean bean, int position) {

            }

            @Override
            public void onDeleteClick(MsgMeBean.DataBean.ListBean bean, int position) {
                // Each tapped row is queued. A delete reply removes the oldest queued row wherever
                // it now sits.
                refresh_position = position;
                pendingDeletes.add(bean);
                // The row stays on screen until the server replies; only the success handler
                // removes it from the adapter.
                messageWallDelete(bean.getThMessageId());
            }

            @Override
            public void onVoiceClick(MsgMeBean.DataBean.ListBean bean, int position, LineWaveVoiceMoreView view) {
                // If something is playing, the previously tapped view's wave is stopped before
                // horvoiceview switches to the new view, so the old row does not keep animating.
                if (horvoiceview != null && voiceMediaPlayerUtil != null && voiceMediaPlayerUtil.isPlay()) {
                    horvoiceview.stopRecord();
                }
                horvoiceview = view;
                if (voiceMediaPlayerUtil == null) {
                    voiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                }
                // The listener is replaced on every tap and reads the field horvoiceview when
                // playback ends, so it stops whichever view was tapped last.
                voiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                    @Override
                    public void onPlayEnd() {
                        horvoiceview.stopRecord();
                    }
                });
                // Toggles the one shared player, so a tap while anything is playing only stops it,
                // even on a different row. Example: row A is playing and row B is tapped; A's wave
                // stops, B's wave is told to stop, playback stops, and B starts only on its next
                // tap.
                boolean play = voiceMediaPlayerUtil.isPlay();
                if (play) {
                    horvoiceview.stopRecord();
                    voiceMediaPlayerUtil.stopPlay();
                } else {
                    horvoiceview.startRecord();
                    voiceMediaPlayerUtil.startPlay(bean.getThVoiceUrl());
                }
            }
        });
    }

    /**
     * Refreshes the header counts when an interaction is deleted elsewhere; delivery on the main
     * thread lets the text views be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMsgInteractEvent(DeleteMsgInteractEvent event) {
        messageWallTotalLikeNum();
    }

    private void messageWallTotalLikeNum() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.server.example/messageWall/messageWallTotalLikeNum", 1, map);
    }

    private void messageWallOfMe() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.server.example/messageWall/messageWallOfMe", 2, map);
    }

    private void messageWallDelete(String thMessageId) {
        Map<String, String> map = new HashMap<>();
        map.put("thMessageId", thMessageId);
        get("https://www.server.example/messageWall/messageWallDelete", 3, map);
    }

    @Override
    protected void onFailure(int code, String exception) {
        // A failed delete still takes the oldest queued row, which keeps the queue in step with
        // the replies still to come; that row stays in the list.
        if (code == 3 && !pendingDeletes.isEmpty()) {
            pendingDeletes.remove(0);
        }
    }

    @Override
    protected void onSuccess(int code, String msg) {
        if (code == 1) {
            // Fills the header from the summary reply; the avatar shows a placeholder until its
            // image loads.
            MsgLikePubNumBean bean = new Gson().fromJson(msg, MsgLikePubNumBean.class);
            Glide.with(mContext).load(bean.getData().getThMessageHeadportrait()).placeholder(R.mipmap.icon_avatar_placeholder).into(avatar);
            tvInteractNum.setText("" + bean.getData().getThMessageHdnum());
            tvLikeNum.setText("" + bean.getData().getLikeNumberTwo());
            tvPubNum.setText("" + bean.getData().getThMessageFbnum());
            name.setText(bean.getData().getThMessageNikename());
        } else if (code == 2) {
            MsgMeBean bean = new Gson().fromJson(msg, MsgMeBean.class);
            adapter.setNewData(bean.getData().getList());
            // Setting the layout animation after the new data makes the freshly loaded rows
            // animate on the next layout pass.
            LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(
                    mContext, R.anim.layout_animation_from_right);
            recycler.setLayoutAnimation(animationController);
        } else if (code == 3) {
            if (!pendingDeletes.isEmpty()) {
                // Looks up the oldest queued row's current index rather than trusting the tapped
                // position, because earlier removals shift rows up. Example: rows 2 and 5 are
                // tapped quickly; the first reply removes row 2, and the second reply finds the
                // other row at index 4. indexOf returns -1 for a row that is gone, and the range
                // check below skips it.
                refresh_position = adapter.getData().indexOf(pendingDeletes.remove(0));
            }
            if (refresh_position >= 0 && refresh_position < adapter.getData().size()) {
                adapter.remove(refresh_position);
                adapter.notifyItemChanged(refresh_position);
            }
            // Removing a post changes the counts, so the header is fetched again.
            messageWallTotalLikeNum();
        }
    }

    /**
     * Stops voice playback when the visible window moves: upward when the first visible position
     * grows, downward when the last visible position shrinks.
     */
    public class RvScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                //可见的最后一条的position
                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                //可见的第一条item的position
                int _first_visible_item = linearManager.findFirstVisibleItemPosition();
                linearManager.getChildCount();
                //向上滑动
                if (_firstItemPosition < _first_visible_item) {
                    _firstItemPosition = _first_visible_item;
                    _lastItemPosition = lastItemPosition;
                    if (voiceMediaPlayerUtil != null) {
                        if (voiceMediaPlayerUtil.isPlay() && horvoiceview != null) {
                            voiceMediaPlayerUtil.stopPlay();
                            horvoiceview.stopRecord();
                        }
                    }
                } else if (_lastItemPosition > lastItemPosition) {
                    //向下滑动
                    _firstItemPosition = _first_visible_item;
                    _lastItemPosition = lastItemPosition;
                    if (voiceMediaPlayerUtil != null) {
                        if (voiceMediaPlayerUtil.isPlay() && horvoiceview != null) {
                            voiceMediaPlayerUtil.stopPlay();
                            horvoiceview.stopRecord();
                        }
                    }
                }
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.avatar, R.id.rl_interact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.avatar:
                break;
            case R.id.rl_interact:
                mContext.startActivity(new Intent(mContext, MsgInteractActivity.class));
                break;
        }
    }

    /**
     * The player is released and the field nulled, so any later scroll callback skips the playback
     * checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (voiceMediaPlayerUtil != null) {
            voiceMediaPlayerUtil.destroy();
            voiceMediaPlayerUtil = null;
        }
    }
}
