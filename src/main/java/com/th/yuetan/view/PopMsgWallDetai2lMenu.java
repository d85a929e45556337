/*
 * Shows one message-wall post and its comments in a bottom popup. The constructor builds the
 * views, wires the clicks and at once requests the post details. The detail response (code 2)
 * fills the header, stores bean, and then loads the first comment page (code 1). Refresh and
 * load-more reuse that bean's message id, and pageNum and isRefresh carry each request's mode into
 * its success or failure callback. Comments typed in the PopEdit editor go to the listener, while
 * the submit button posts here (code 3), prepends the new comment and briefly shows a success
 * popup. The host window's alpha is dimmed by show and restored on dismiss.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import java.util.HashMap;
import java.util.Map;

import razerdp.util.SimpleAnimationUtils;

/**
 * As the HttpCallBack for every request it sends, the popup tells the results apart only by the
 * state codes 1, 2 and 3 that it passes to HttpManager.
 */
public class PopMsgWallDetai2lMenu extends PopupWindow implements HttpCallBack{
    /**
     * True while the report icon is visible. It turns false only when the close animation ends,
     * not when the close starts.
     */
    private boolean isReport = false;
    private Context m_context;
    private Window m_window;
    private View m_view;
    /**
     * The comment page last requested. Refresh sets it to 1, load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int pageNum = 1;
    private final RoundedImageView avatar;
    private final TextView nikeName;
    private final TextView time;
    private final TextView content;
    private final LikeAnimationView iv_like;
    private final TextView tv_like_num;
    private final TextView tv_comment_num;
    private final RecyclerView recycler;
    private final MsgWallCommentAdapter adapter;
    /**
     * The anchor given to show, reused to place the PopEdit editor; it is null until show has run.
     */
    private View viewParent;
    /**
     * The parsed detail response. It stays null until a code-2 success, and the submit, refresh
     * and load-more handlers check it before reading the message id.
     */
    private MsgWallDetailBean bean;
    private String messageId;
    /**
     * Set by the latest comment request. onHttpSuccess uses it to choose between replacing and
     * appending the list, and onHttpFail uses it to choose which indicator to finish.
     */
    private boolean isRefresh;
    private final SmartRefreshLayout refresh;
    /**
     * Empty-state view, added as the adapter footer only when a refresh returns no comments.
     */
    private final View footView;

    public PopMsgWallDetai2lMenu(Activity context, OnDetailClickListener listener, String messageId) {
        super(context);
        this.m_context = context;
        this.messageId = messageId;

        // One Intent is shared by every report click; each click sets its class and extras again
        // before starting it.
        Intent intent = new Intent();
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_msg_wall_detail2_menu, null);
        // INPUT_METHOD_NEEDED with ADJUST_PAN lets the soft keyboard open over the popup and pans
        // the content instead of resizing it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(m_view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //全面屏导航栏适配
        int height = context.getWindowManager().getDefaultDisplay().getHeight();
        // Integer math on the display height, e.g. 2400 px: a full-screen device gets 2400 - 300 =
        // 2100, any other gets 2400 - 600 = 1800.
        if (IsAllScreenDevice.isAllScreenDevice(context)) {
            setHeight(height - (height / 8));
        } else {
            setHeight(height - (height / 4));
        }
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pop_msg_wall_bottom));

        // The draft preview in the bottom bar. It shares the id tv_content with the header's post
        // text, but that one is looked up in headView further down.
        TextView tv_content = (TextView) m_view.findViewById(R.id.tv_content);
        ImageView menu = (ImageView) m_view.findViewById(R.id.iv_menu);
        ImageView iv_report = m_view.findViewById(R.id.iv_report);
        TextView submit = m_view.findViewById(R.id.tv_submit);
        EditText etContent = m_view.findViewById(R.id.et_content);
        LinearLayout ll_bottom = m_view.findViewById(R.id.ll_bottom);
        iv_like = m_view.findViewById(R.id.iv_like);
        tv_like_num = m_view.findViewById(R.id.tv_like_num);
        tv_comment_num = m_view.findViewById(R.id.tv_comment_num);
        refresh = m_view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new MaterialHeader(m_context));
        //点赞
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the count text and the icon so it can update them itself;
                // after the detail load this class never changes the like state.
                if (listener != null) {
                    listener.onLikeClick(tv_like_num, iv_like);
                }
            }
        });
        //输入框发表
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the draft tv_content shows; the placeholder PopEdit's onCancel leaves there
                // is not sent, nor anything before the detail response (code 2) has set bean.
                String text = tv_content.getText().toString();
                if ("说点什么吧~".equals(text) || bean == null) {
                    return;
                }
                messageWallComment(text, bean.getData().getThMessageId(), bean.getData().getThUserId());
            }
        });
        //菜单栏举报
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the report icon. Opening shows it and sets isReport at once; closing
                // hides it only when the close animation ends.
                if (isReport) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.img_close_animation);
                    iv_report.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            iv_report.setVisibility(View.GONE);
                            isReport = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                } else {
                    iv_report.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.img_open_animation);
                    iv_report.startAnimation(animation);
                    isReport = true;
                }

            }
        });
        //举报
        iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ReportActivity with the detail bean and report type 1, then hides the
                // icon.
                intent.setClass(context, ReportActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("reportType", 1);
                context.startActivity(intent);
                iv_report.setVisibility(View.GONE);
            }
        });
        // The editor's two callbacks split the send path: cancelling puts the typed text, or the
        // placeholder if empty, back into the preview, while sending goes to the listener instead
        // of messageWallComment here.
        PopEdit popEdit = new PopEdit(context, new PopEdit.OnMenuItemClickListener() {
            @Override
            public void onCancel(String content) {
                // The bottom bar is made focusable again once the editor closes.
                ll_bottom.setFocusable(true);
                ll_bottom.setFocusableInTouchMode(true);
                if (TextUtils.isEmpty(content)) {
                    tv_content.setText("说点什么吧~");
                } else {
                    tv_content.setText(content);
                }
            }

            @Override
            public void onSendClick(String content) {
                // Without a listener or a loaded bean, the send is ignored and the preview keeps
                // its current text.
                if (listener!=null && bean!=null) {
                    tv_content.setText("说点什么吧~");
                    listener.onSendClick(content, bean.getData().getThMessageId(), bean.getData().getThUserId());
                }
            }
        });
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor is anchored to viewParent, so this relies on show having been called
                // first.
                popEdit.show(viewParent);
            }
        });
        //监听键盘隐藏
        SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                popEdit.dismiss();
            }
        });

        // Inflating against a throwaway LinearLayout with attachToRoot false gives the header and
        // footer LinearLayout params without attaching them anywhere.
        View headView = LayoutInflater.from(m_context).inflate(R.layout.header_msg_detail, new LinearLayout(m_context), false);
        footView = LayoutInflater.from(m_context).inflate(R.layout.empty_msg_comment, new LinearLayout(m_context), false);
        // Avatar, name and time are fixed in the popup layout, but the post text sits in the
        // header row, so it scrolls with the comments.
        avatar = m_view.findViewById(R.id.riv_avatar);
        nikeName = m_view.findViewById(R.id.tv_nike_name);
        time = m_view.findViewById(R.id.tv_time);
        content = headView.findViewById(R.id.tv_content);
        recycler = m_view.findViewById(R.id.recycler);
        //去除局部刷新闪动
        closeDefaultAnimator();
        adapter = new MsgWallCommentAdapter(context);
        recycler.setLayoutManager(new LinearLayoutManager(m_context));
        recycler.setAdapter(adapter);
        adapter.addHeaderView(headView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on the window that show recorded and dimmed.
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
            }
        });
        // Only the detail is requested here. Comments load after its success, because they need
        // the message id from the response.
        messageWallInformation();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Before the detail has loaded there is no message id, so the spinner is stopped
                // and nothing is requested.
                if (bean == null) {
                    refreshLayout.finishRefresh();
                    return;
                }
                refreshCommentSelect(bean.getData().getThMessageId());
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (bean == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                loadCommentSelect(bean.getData().getThMessageId());
            }
        });
    }

    /**
     * Turns a posted-comment response into a list row and prepends it, the same way the code-3
     * branch does. The host can use it to show a comment sent through the listener. The comment
     * count comes from the response, and the empty footer is removed.
     */
    public void setData(MsgWallCommentBean bean) {
        MsgWallCommentListBean.DataBean.ListBean listBean = new MsgWallCommentListBean.DataBean.ListBean();
        listBean.setHeadImg(bean.getData().getHeadImg());
        listBean.setMessageWallCommentText(bean.getData().getMessageWallCommentText());
        listBean.setMessageWallPublishTime(bean.getData().getMessageWallPublishTime());
        listBean.setNickName(bean.getData().getNickName());
        tv_comment_num.setText(""+bean.getData().getCommentNum());
        adapter.removeFooterView(footView);
        adapter.add(0,listBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * 去除局部刷新闪动
     */
    public void closeDefaultAnimator() {
        // Zero durations make inserts, changes, moves and removals appear at once. Turning off
        // change animations stops the crossfade on item updates. The cast expects the default
        // animator, which is a SimpleItemAnimator.
        recycler.getItemAnimator().setAddDuration(0);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.getItemAnimator().setMoveDuration(0);
        recycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void show(View parent, Window m_window) {
        this.viewParent = parent;
        // The window is stored for the dismiss listener, then its alpha is set to 0.5 to dim
        // everything behind the popup.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.m_window = m_window;
        //背景变暗
        WindowManager.LayoutParams lp = m_window.getAttributes();
        lp.alpha = 0.5f;
        m_window.setAttributes(lp);
    }

    /**
     * 刷新评论列表
     */
    private void refreshCommentSelect(String messageId) {
        // A refresh always restarts at page 1 with 10 items per page, and marks the response to
        // replace the list.
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("messageId", messageId);
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        HttpManager.get(m_context, "PopMsgWallDetai2lMenu", "https://www.backend.example/messageWall/messageWallCommentSelect", 1, map, this);
    }

    /**
     * 加载评论列表
     */
    private void loadCommentSelect(String messageId) {
        isRefresh = false;
        // Incremented before sending. After a refresh at page 1, the first load-more asks for page
        // 2; if it fails, onHttpFail puts pageNum back to 1.
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("messageId", messageId);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        HttpManager.get(m_context, "PopMsgWallDetai2lMenu", "https://www.backend.example/messageWall/messageWallCommentSelect", 1, map, this);
    }

    /**
     * 获取消息详情
     */
    private void messageWallInformation() {
        // Code-2 request for the post, sent with the stored message id and the user id from
        // preferences.
        Map<String, Object> map = new HashMap<>();
        map.put("messageId", messageId);
        map.put("thUserId", PreferencesUtils.getSharePreStr(m_context, "userId"));
        HttpManager.post(m_context, "PopMsgWallDetai2lMenu", "https://www.backend.example/messageWall/messageWallInformation", 2, map, this);
    }

    /**
     * 发表评论
     */
    private void messageWallComment(String messageWallCommentText, String messageId, String toUserId) {
        // Code-3 request. The comment is addressed to the post's author id taken from the detail
        // bean.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(m_context, "userId"));
        map.put("messageWallCommentText", messageWallCommentText);
        map.put("messageId", messageId);
        map.put("toUserId", toUserId);
        HttpManager.post(m_context, "PopMsgWallDetai2lMenu", "https://www.backend.example/messageWall/messageWallComment", 3, map, this);
    }

    @Override
    public void onHttpSuccess(int stateCode, String result) {
        if (stateCode==1) {
            MsgWallCommentListBean bean = new Gson().fromJson(result, MsgWallCommentListBean.class);
            if (bean!=null) {
                // On refresh the footer is always removed first and re-added only for an empty
                // page, so it never appears twice.
                if (isRefresh) {
                    if (bean.getData().getList().size()>0) {
                        adapter.removeFooterView(footView);
                    }else {
                        adapter.removeFooterView(footView);
                        adapter.addFooterView(footView);
                    }
                    adapter.setNewData(bean.getData().getList());
                    refresh.finishRefresh();
                } else {
                    // Load-more appends the page; an empty page adds nothing and leaves the footer
                    // as it was.
                    adapter.addData(bean.getData().getList());
                    refresh.finishLoadMore();
                }
            }

        } else if (stateCode==2) {
            // Assigns the field bean. The branches for codes 1 and 3 declare local beans that
            // shadow it.
            bean = new Gson().fromJson(result, MsgWallDetailBean.class);
            if (bean!=null) {
                tv_like_num.setText(""+bean.getData().getLikeNumberTwo());
                tv_comment_num.setText(""+bean.getData().getCommentNum());
                Glide.with(m_context).load(bean.getData().getThHeadImg()).into(avatar);
                nikeName.setText(bean.getData().getThNickname());
                time.setText(bean.getData().getThTime());
                content.setText(bean.getData().getThMessageText());
                // A like state of 1 shows the liked icon; every other value shows the not-liked
                // icon.
                if (bean.getData().getThLikeState()!=1) {
                    //未点赞
                    iv_like.setImage(R.mipmap.icon_like_no);
                } else {
                    //已点赞
                    iv_like.setImage(R.mipmap.icon_like_select);
                }
                // Chains the first comment page, using the message id from the response.
                refreshCommentSelect(bean.getData().getThMessageId());
            }
        } else if (stateCode==3) {
            MsgWallCommentBean bean = new Gson().fromJson(result, MsgWallCommentBean.class);
            if (bean!=null) {
                MsgWallCommentListBean.DataBean.ListBean listBean = new MsgWallCommentListBean.DataBean.ListBean();
                listBean.setHeadImg(bean.getData().getHeadImg());
                listBean.setMessageWallCommentText(bean.getData().getMessageWallCommentText());
                listBean.setMessageWallPublishTime(bean.getData().getMessageWallPublishTime());
                listBean.setNickName(bean.getData().getNickName());
                tv_comment_num.setText(""+bean.getData().getCommentNum());
                adapter.removeFooterView(footView);
                adapter.add(0,listBean);
                adapter.notifyDataSetChanged();
            }
            // The success popup appears even when parsing gave null. It slides in from the top
            // over 400 ms, and the Handler dismisses it 1000 ms later.
            MsgCommentSuccessPopup msgCommentSuccessPopup = new MsgCommentSuccessPopup(m_context);
            msgCommentSuccessPopup.setShowAnimation(getTranslateVerticalAnimation(-1f, 0f, 400));
            msgCommentSuccessPopup.setDismissAnimation(getTranslateVerticalAnimation(0f, -1f, 400));
            msgCommentSuccessPopup.setPopupGravity(Gravity.TOP);
            msgCommentSuccessPopup.showPopupWindow(m_view);
            Runnable timerTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        // run() executes on the main thread. An exception from dismiss is caught
                        // and printed.
                        msgCommentSuccessPopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            new Handler().postDelayed(timerTask, 1000);
        }
    }

    @Override
    public void onHttpFail(int stateCode, String msg) {
        // The last isRefresh decides, so failed detail or comment requests also finish the
        // refresh or the load-more; a failed comment page (code 1) gives its page number back.
        if (isRefresh) {
           refresh.finishRefresh();
        } else {
            if (stateCode == 1) {
                // Example: load-more for page 3 fails, pageNum goes back to 2, and the next
                // load-more asks for page 3 again.
                pageNum--;
            }
            refresh.finishLoadMore();
        }
    }

    /**
     * Delegates to SimpleAnimationUtils; the code-3 branch calls it with -1f to 0f to show and 0f
     * to -1f to dismiss, each over 400 ms.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(fromY, toY, duration);
    }

    /**
     * Callbacks to the host: like taps pass the count view and icon, and sends from the editor
     * pass the text, message id and author id.
     */
    public interface OnDetailClickListener {
        void onLikeClick(TextView tv_like_num, LikeAnimationView iv_like);
        void onSendClick(String content, String messageId, String toUserId);
    }
}
