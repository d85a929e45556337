/*
 * Shows one message-wall post and its paged comments in a bottom popup, and lets the user post a
 * comment on it. The constructor inflates the layout, wires every listener and at once requests
 * the post detail. The detail response fills the header, stores the post and its freeze flag, and
 * then requests the first comment page. Pull-to-refresh, load-more and posting all send requests
 * that answer through the same onHttpSuccess/onHttpFail pair, told apart by request code 1, 2 or
 * 3. isRefresh and pageNum are shared by these paths. show must run before dismissal, because the
 * dismiss listener restores the alpha of the window that show stored.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.adapter.MsgWallCommentAdapter;
import com.th.yuetan.bean.MsgWallCommentBean;
import com.th.yuetan.bean.MsgWallCommentListBean;
import com.th.yuetan.bean.MsgWallDetailBean;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.IsAllScreenDevice;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.SoftKeyBoardListener;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.utils.VoiceMediaPlayerUtil;

import java.util.HashMap;
import java.util.Map;

import razerdp.util.SimpleAnimationUtils;

/**
 * Implements HttpCallBack so that the popup itself receives the responses to every request it
 * sends.
 */
public class PopYueDaoDetail extends PopupWindow implements HttpCallBack {

    private View m_view;
    private Context m_context;
    private Window m_window;
    private View viewParent;
    private final TextView tv_content;
    private final EditText et_content;
    private boolean isReport = false;
    /**
     * Last comment page requested: set to 1 by refresh, raised by load-more, and lowered again
     * when a load-more request fails.
     */
    private int pageNum = 1;
    private final SmartRefreshLayout refresh;
    /**
     * One footer is reused for both the no-comments message and the end-of-list message. Every
     * path removes it before adding it back.
     */
    private final View footView;
    private final TextView tv_tip;
    private final RoundedImageView avatar;
    private final TextView nikeName;
    private final TextView time;
    private final TextView content;
    private final LineWaveVoiceMoreView horvoiceview;
    private final RelativeLayout rl_voice;
    private final LikeAnimationView iv_like;
    private final TextView tv_like_num;
    private final TextView tv_comment_num;
    private final RecyclerView recycler;
    private final MsgWallCommentAdapter adapter;
    /**
     * Created on the first tap of the voice view and kept for later taps.
     */
    private VoiceMediaPlayerUtil voiceMediaPlayerUtil;
    /**
     * Playback length in milliseconds, used as the countdown's duration.
     */
    private long totalTime;
    /**
     * Seconds still to play, shown on the voice view while the countdown runs.
     */
    private int voiceLeng;
    private CountDownTimer timer;
    /**
     * Tells the response and failure handlers whether the last comment request was a refresh or a
     * load-more.
     */
    private boolean isRefresh;
    private String messageId;
    /**
     * Stays null until the detail response arrives. Every handler that needs the post id or author
     * id checks it first.
     */
    private MsgWallDetailBean bean;
    /**
     * Copied from the detail response. A value of 1 blocks posting and shows a dialog instead.
     */
    private int myFreeze;

    public PopYueDaoDetail(Activity context,OnDetailClickListener listener,String messageId) {
        super(context);
        this.m_context = context;
        this.messageId = messageId;
        // 这个是关于跳转一些事件的
        Intent intent=new Intent();
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_yue_dao_detail,null);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen devices get 7/8 of the display height and others get 3/4. A 2400 px display
        // gives 2100 px or 1800 px.
        final int height = context.getWindowManager().getDefaultDisplay().getHeight();
        if(IsAllScreenDevice.isAllScreenDevice(context)){
            setHeight(height-height/8);
        }else {
            setHeight(height-height/4);
        }

        // Focusable so that the popup can take touches and keyboard input while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pop_msg_wall_bottom));


        tv_content = m_view.findViewById(R.id.tv_content);
        final ImageView ivMenu = m_view.findViewById(R.id.iv_menu);
        final ImageView iv_report = m_view.findViewById(R.id.iv_report);
        final TextView tvSubmit = m_view.findViewById(R.id.tv_submit);
        et_content = m_view.findViewById(R.id.et_content);
        final LinearLayout ll_bottom = m_view.findViewById(R.id.ll_bottom);
        refresh = m_view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new MaterialHeader(m_context));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The freeze check runs before the text check, so a frozen user sees the dialog
                // even with an empty box.
                if(myFreeze == 1){
                    final LockOkDialog lockOkDialog = new LockOkDialog(context);
                    lockOkDialog.setBlack("冥冥之中似乎有什么阻隔了您和该用户的沟通，请尝试解锁破壁。").setSingle(true).setOnClickBottomListener(new LockOkDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            lockOkDialog.dismiss();
                        }
                        @Override
                        public void onNegtiveClick() {
                        }
                    });
                    lockOkDialog.show();
                    return;
                }
                // An empty box shows the placeholder "说点什么吧~" as text or as hint. Posting is
                // refused for that placeholder and for whitespace-only input, and until the detail
                // has arrived.
                if(tv_content.getText().equals("说点什么吧~") || TextUtils.isEmpty(tv_content.getText().toString().trim())){
                    ToastUtil.show("怎么也得说两个字吧~");
                    return;
                }
                // Posting needs the post id and author id, which only the detail bean holds.
                if(bean == null){
                    return;
                }

                // 这里获取的是 月潭详情的messageId不是评论的
                messageWallComment(tv_content.getText().toString(),bean.getData().getThMessageId(),bean.getData().getThUserId());
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ReportPopupWin(m_context, new ReportPopupWin.OnMenuItemClickListener() {
                    @Override
                    public void onReportClick() {
                        // Both report paths reuse the single Intent created above. putExtra
                        // overwrites the same keys, so each launch carries the current bean.
                        intent.setClass(context, ReportActivity.class);
                        intent.putExtra("bean",bean);
                        intent.putExtra("reportType",1);
                        context.startActivity(intent);
                        iv_report.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).show(viewParent,m_window);
            }
        });

        iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, ReportActivity.class);
                intent.putExtra("bean",bean);
                intent.putExtra("reportType",1);
                context.startActivity(intent);
                iv_report.setVisibility(View.GONE);
            }
        });

        // Text is edited in a separate PopEdit popup, and tv_content only displays the result. On
        // cancel the typed text is copied back, or the placeholder is restored when it is empty.
        final PopEdit popEdit = new PopEdit(context, new PopEdit.OnMenuItemClickListener() {
            @Override
            public void onCancel(String content) {
                ll_bottom.setFocusable(true);
                ll_bottom.setFocusableInTouchMode(true);
                if(TextUtils.isEmpty(content)){
                    tv_content.setText("说点什么吧~");
                }else {
                    tv_content.setText(content);
                }
            }

            @Override
            public void onSendClick(String content) {
                if(myFreeze == 1){
                    final LockOkDialog lockOkDialog = new LockOkDialog(context);
                    lockOkDialog.setBlack("冥冥之中似乎有什么阻隔了您和该用户的沟通，请尝试解锁破壁。").setSingle(true).setOnClickBottomListener(new LockOkDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            lockOkDialog.dismiss();
                        }
                        @Override
                        public void onNegtiveClick() {
                        }
                    });
                    lockOkDialog.show();
                    return;
                }

                // Posts only when a listener was supplied and the detail has arrived. The text
                // sent is whatever tv_content currently holds.
                if(listener!=null && bean!=null){
                    // 发送评论
                    messageWallComment(tv_content.getText().toString(),bean.getData().getThMessageId(),bean.getData().getThUserId());

                }
            }
        });

        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit.show(viewParent);
            }
        });
        // Hiding the keyboard also closes the editing popup.
        SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }
            @Override
            public void keyBoardHide(int height) {
                popEdit.dismiss();
            }
        });
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the root's layout
        // params are applied without attaching the view to a parent.
        View headView = LayoutInflater.from(m_context).inflate(R.layout.header_msg_detail,new LinearLayout(m_context),false);
        footView = LayoutInflater.from(m_context).inflate(R.layout.empty_msg_comment,new LinearLayout(m_context),false);
        tv_tip = footView.findViewById(R.id.tv_tip);

        // Avatar, nickname and time come from the fixed popup layout. Content, voice, like and
        // comment count come from the header row, which scrolls with the list.
        avatar = m_view.findViewById(R.id.riv_avatar);
        nikeName = m_view.findViewById(R.id.tv_nike_name);
        time = m_view.findViewById(R.id.tv_time);
        content = headView.findViewById(R.id.tv_content);
        horvoiceview = headView.findViewById(R.id.horvoiceview);
        rl_voice = headView.findViewById(R.id.rl_voice);
        iv_like = headView.findViewById(R.id.iv_like);
        tv_like_num = headView.findViewById(R.id.tv_like_num);
        tv_comment_num = headView.findViewById(R.id.tv_comment_num);
        recycler = m_view.findViewById(R.id.recycler);
        // Must run after the recycler field is assigned, since it reads that view's item animator.
        closeDefaultAnimator();
        adapter = new MsgWallCommentAdapter(context);
        recycler.setLayoutManager(new LinearLayoutManager(m_context));
        recycler.setAdapter(adapter);
        adapter.addHeaderView(headView);
        // Stops the voice animation, playback and countdown, then restores the full alpha of the
        // window that show dimmed.
        PopYueDaoDetail.this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                horvoiceview.stopRecord();
                if(voiceMediaPlayerUtil != null){
                    voiceMediaPlayerUtil.stopPlay();
                }
                if(timer != null){
                    timer.cancel();
                }
                final WindowManager.LayoutParams params = m_window.getAttributes();
                params.alpha = 1;
                m_window.setAttributes(params);
            }
        });
        // The detail request goes out during construction, so its response may arrive before or
        // after show is called.
        messageWallInformation();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no detail loaded there is no post id to query, so the spinner is finished
                // at once rather than left running.
                if(bean == null){
                    refreshLayout.finishRefresh();
                    return;
                }
                refreshCommentSelect(bean.getData().getThMessageId());
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(bean == null){
                    refreshLayout.finishLoadMore();
                    return;
                }
                loadCommentSelect(bean.getData().getThMessageId());
            }
        });

        // Like handling is delegated to the listener, which receives the count label and the icon
        // so it can update them.
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onLikeClick(tv_like_num,iv_like);
                }
            }
        });
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onLikeClick(tv_like_num,iv_like);
                }
            }
        });

        horvoiceview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceMediaPlayerUtil == null){
                    voiceMediaPlayerUtil = new VoiceMediaPlayerUtil(m_context);
                }

                // The end-of-playback listener is set again on every tap and replaces the previous
                // one.
                voiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                    @Override
                    public void onPlayEnd() {
                        horvoiceview.stopRecord();
                    }
                });
                // Tapping toggles playback. When playing, it cancels the countdown, restores the
                // length label and stops both the animation and the audio.
                if(voiceMediaPlayerUtil.isPlay()){
                    if(timer != null){
                        timer.cancel();
                        horvoiceview.setText(bean.getData().getThVoiceLength());
                    }
                    horvoiceview.stopRecord();
                    voiceMediaPlayerUtil.stopPlay();
                }else {
                    horvoiceview.startRecord();
                    voiceMediaPlayerUtil.startPlay(bean.getData().getThVoiceUrl());
                    // The length is in seconds, and appending "000" turns it into milliseconds:
                    // "12" gives 12000 ms and voiceLeng 12. A non-numeric length makes parseLong
                    // throw NumberFormatException.
                    totalTime = Long.parseLong(bean.getData().getThVoiceLength() + "000");
                    voiceLeng = Integer.parseInt(bean.getData().getThVoiceLength());
                    timer = new CountDownTimer(totalTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // CountDownTimer fires onTick right after start and then once a
                            // second, so a 12-second clip shows 11, 10 and so on.
                            voiceLeng = voiceLeng - 1;
                            horvoiceview.setText(voiceLeng + "");
                        }
                        @Override
                        public void onFinish() {
                            // At the end the label goes back to the raw length, without the
                            // padding spaces the detail handler adds.
                            horvoiceview.setText(bean.getData().getThVoiceLength());
                        }
                    };
                    timer.start();
                }
            }
        });
    }


    /**
     * Builds a list row from a posted-comment response, in the same way as the request-code-3
     * branch. It puts the row at the top, updates the comment count and drops the footer.
     */
    public void setData(MsgWallCommentBean bean){
        MsgWallCommentListBean.DataBean.ListBean reqBean = new MsgWallCommentListBean.DataBean.ListBean();
        reqBean.setHeadImg(bean.getData().getHeadImg());
        reqBean.setMessageWallCommentText(bean.getData().getMessageWallCommentText());
        reqBean.setMessageWallPublishTime(bean.getData().getMessageWallPublishTime());
        reqBean.setNickName(bean.getData().getNickName());
        tv_comment_num.setText("" + bean.getData().getCommentNum());
        adapter.removeFooterView(footView);
        adapter.add(0,reqBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Zero durations and disabled change animations let inserts at index 0 and full notifies
     * redraw without item animations. The cast relies on the recycler's animator being a
     * SimpleItemAnimator.
     */
    public void closeDefaultAnimator() {
        recycler.getItemAnimator().setAddDuration(0);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.getItemAnimator().setMoveDuration(0);
        recycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)recycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Anchors the popup to the bottom of viewParent. It keeps viewParent for the menu and editor
     * popups, and dims the host window to half alpha until dismissal.
     */
    public void show(View viewParent,Window m_window){
        this.viewParent = viewParent;
        showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
        this.m_window = m_window;
        WindowManager.LayoutParams params = m_window.getAttributes();
        params.alpha = 0.5f;
        m_window.setAttributes(params);
    }


    /**
     * Callbacks to the host. onLikeClick receives the like count label and icon so the host can
     * update them in place.
     */
    public interface OnDetailClickListener {
        void onSendClick(String content,String messageId,String toUserId);
        void onLikeClick(TextView tvLikeNum,LikeAnimationView iv_like);
    }

    /**
     * Marks the request as a refresh and resets the page to 1, asking for 10 comments under
     * request code 1.
     */
    private void refreshCommentSelect(String messageId){
        isRefresh = true;
        pageNum = 1;
        Map<String,String> params = new HashMap<>();
        params.put("messageId",messageId);
        params.put("pageNum","1");
        params.put("pageSize","10");
        HttpManager.get(m_context,"PopMsgWallDetai2lMenu", "https://www.server.example/messageWall/messageWallCommentSelect",1,params,this);
    }

    /**
     * Raises the page before sending, so page 1 is followed by page 2. onHttpFail lowers it again
     * if the request fails.
     */
    private void loadCommentSelect(String messageId){
        isRefresh = false;
        pageNum = pageNum + 1;
        Map<String,String> params = new HashMap<>();
        params.put("messageId",messageId);
        params.put("pageNum",pageNum+"");
        params.put("pageSize","10");
        HttpManager.get(m_context,"PopMsgWallDetai2lMenu", "https://www.server.example/messageWall/messageWallCommentSelect",1,params,this);
    }

    /**
     * Request code 2. It sends the post id given to the constructor and the current user's id from
     * preferences.
     */
    private void messageWallInformation(){
        Map<String,Object> params = new HashMap<>();
        params.put("messageId",messageId);
        params.put("thUserId", PreferencesUtils.getSharePreStr(m_context,"userId"));
        HttpManager.post(m_context,"PopMsgWallDetai2lMenu", "https://www.server.example/messageWall/messageWallInformation",2,params,this);
    }

    /**
     * Request code 3. Its response adds the new comment to the top of the list.
     */
    private void messageWallComment(String messageWallCommentText,String messageId,String toUserId){
        Map<String,Object> params = new HashMap<>();
        params.put("thUserId", PreferencesUtils.getSharePreStr(m_context,"userId"));
        params.put("messageWallCommentText",messageWallCommentText);
        params.put("messageId",messageId);
        params.put("toUserId",toUserId);
        HttpManager.post(m_context,"PopMsgWallDetai2lMenu", "https://www.server.example/messageWall/messageWallComment",3,params,this);
    }

    /**
     * Dispatches on the request code: 1 is a comment page, 2 is the post detail and 3 is a posted
     * comment.
     */
    @Override
    public void onHttpSuccess(int what, String s) {
        if(what == 1){
            final MsgWallCommentListBean bean = new Gson().fromJson(s, MsgWallCommentListBean.class);
            if(bean != null){
                if(isRefresh){
                    // On refresh the page replaces the list. The footer is shown with the
                    // no-comments text only when the page is empty.
                    if(bean.getData().getList().size() > 0){
                        adapter.removeFooterView(footView);
                    }else {
                        adapter.removeFooterView(footView);
                        tv_tip.setText("暂时还没有评论哦！");
                        adapter.addFooterView(footView);
                    }

                    adapter.setNewData(bean.getData().getList());
                    refresh.finishRefresh();
                }else {
                    // On load-more the footer text depends on the rows shown before this page is
                    // appended. With 10 rows already shown it uses the end-of-list text; with 0
                    // rows it uses the no-comments text.
                    if(adapter.getData().size() > 0){
                        adapter.removeFooterView(footView);
                        tv_tip.setText("底儿都被你看光了！");
                        adapter.addFooterView(footView);
                    }else {
                        adapter.removeFooterView(footView);
                        tv_tip.setText("暂时还没有评论哦！");
                        adapter.addFooterView(footView);
                    }
                    adapter.addData(bean.getData().getList());
                    refresh.finishLoadMore();
                }
            }
        }else if(what == 2){
            // Assigns the field, unlike the other branches, which parse into local variables.
            // Later posts, reports and refreshes use this value.
            bean = new Gson().fromJson(s, MsgWallDetailBean.class);
            if(bean != null){
                myFreeze = bean.getData().getMyFreeze();
                // A like count of "0" is replaced by a fixed label instead of showing the number.
                tv_like_num.setText(bean.getData().getLikeNumberTwo().equals("0") ? "同感" : bean.getData().getLikeNumberTwo());
                tv_comment_num.setText("" + bean.getData().getCommentNum());
                Glide.with(m_context).load(bean.getData().getThHeadImg()).into(avatar);
                nikeName.setText(bean.getData().getThNickname());
                time.setText(bean.getData().getThTime());
                if(!TextUtils.isEmpty(bean.getData().getThMessageText())){
                    content.setVisibility(View.VISIBLE);
                    content.setText(TextRender.renderChatMessage(bean.getData().getThMessageText()));
                }else {
                    content.setVisibility(View.GONE);
                }
                // The spaces pad the length text inside the voice view.
                horvoiceview.setText("   " + bean.getData().getThVoiceLength() + "   ");
                if(bean.getData().getThLikeState() == 1){
                    iv_like.setImage(R.mipmap.icon_like_moon_y);
                }else {
                    iv_like.setImage(R.mipmap.icon_like_moon_n);
                }

                // The voice row is shown only when the post has a voice URL.
                if(TextUtils.isEmpty(bean.getData().getThVoiceUrl())){
                    rl_voice.setVisibility(View.GONE);
                }else {
                    rl_voice.setVisibility(View.VISIBLE);
                }
                // The comment list is loaded only after the detail arrives, because its request
                // uses the post id taken from the detail.
                refreshCommentSelect(bean.getData().getThMessageId());
            }
        }else if(what == 3){
            // A local variable that shadows the detail field, so the stored post is left
            // untouched.
            MsgWallCommentBean bean = new Gson().fromJson(s, MsgWallCommentBean.class);
            if(bean != null){
                MsgWallCommentListBean.DataBean.ListBean reqBean = new MsgWallCommentListBean.DataBean.ListBean();
                reqBean.setHeadImg(bean.getData().getHeadImg());
                reqBean.setMessageWallCommentText(bean.getData().getMessageWallCommentText());
                reqBean.setMessageWallPublishTime(bean.getData().getMessageWallPublishTime());
                reqBean.setNickName(bean.getData().getNickName());
                tv_comment_num.setText("" + bean.getData().getCommentNum());
                adapter.removeFooterView(footView);
                adapter.add(0,reqBean);
                adapter.notifyDataSetChanged();
                // Clears both inputs and sets the placeholder as the hint, so the box looks empty
                // but still prompts for input.
                tv_content.setText("");
                et_content.setText("");
                tv_content.setHint("说点什么吧~");
                et_content.setHint("说点什么吧~");
            }

            // 发送评论 评论成功
            final MsgCommentSuccessPopup msgCommentSuccessPopup = new MsgCommentSuccessPopup(m_context);
            // Slides in from above over 400 ms and leaves the same way.
            msgCommentSuccessPopup.setShowAnimation(getTranslateVerticalAnimation(-1f, 0f, 400));
            msgCommentSuccessPopup.setDismissAnimation(getTranslateVerticalAnimation(0f, -1f, 400));
            msgCommentSuccessPopup.setPopupGravity(Gravity.TOP);
            msgCommentSuccessPopup.showPopupWindow(m_view);

            // Runs on the main thread, one second after the success popup appears. Any exception
            // from dismiss is caught and printed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        msgCommentSuccessPopup.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onHttpFail(int what, String errorMsg) {
        // isRefresh picks which spinner to finish. On a failed load-more page the page number is
        // rolled back, so if page 3 fails the next load-more asks for 3 again. Failures of codes 2
        // and 3 only finish a spinner.
        if(isRefresh){
            refresh.finishRefresh();
        }else {
            if(what == 1){
                pageNum--;
            }
            refresh.finishLoadMore();
        }
    }

    /**
     * Supplies the vertical slide used by the comment-success popup, built by
     * SimpleAnimationUtils.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(fromY, toY, duration);
    }

}
