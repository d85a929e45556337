/*
 * Shows the detail screen for one vote. It loads the vote and builds a header holding the
 * originator, the options and a follow button, then lists comments below it with pull-to-refresh
 * and paged loading, and lets the user post a comment from a text box with an emoji panel. Every
 * network call goes through the inherited post/get with a request type (1 detail, 2 vote, 3 post
 * comment, 4 comment page, 5 follow), and onSuccess/onFailure branch on that type. The detail
 * result kept in `bean` supplies the ids for every later request. The adapter and list exist only
 * after request 1 succeeds, because initHeader must inflate the header before initRecycler
 * attaches it.
 */
package com.th.yuetan.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.th.yuetan.adapter.ImChatFacePagerAdapter;
import com.th.yuetan.adapter.VoteAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.FollowBean;
import com.th.yuetan.bean.VoteCommentBean;
import com.th.yuetan.bean.VoteDetailBean;
import com.th.yuetan.listener.ChatRoomActionListener;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.utils.DpUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.ChatFaceDialog;
import com.th.yuetan.view.LockOkDialog;
import com.th.yuetan.view.SharePopupWin;
import com.th.yuetan.view.TextColorDialog;
import com.th.yuetan.view.vote.VoteListener;
import com.th.yuetan.view.vote.VoteSubView;
import com.th.yuetan.view.vote.VoteView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class VoteActivity extends BaseActivity implements ChatRoomActionListener, ChatFaceDialog.ActionListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.iv_top_more)
    ImageView ivTopMore;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Emoji panel view, built once by initFaceView on first use and reused each time the panel is
     * shown.
     */
    private View mFaceView;
    private VoteAdapter adapter;
    /**
     * Natural height of the emoji panel, measured in initFaceView and used as the bottom margin of
     * the root layout while the panel is open.
     */
    private int mFaceViewHeight;
    private ChatFaceDialog mChatFaceDialog;
    /**
     * Set to this activity in init, so the panel height changes handled by onPopupWindowChanged
     * come back to this class.
     */
    private ChatRoomActionListener mActionListener;
    private View headerView;
    private TextView follow;
    private LinearLayoutManager linearLayoutManager;
    private VoteView voteView;
    private TextColorDialog dialog;
    /**
     * Null until request type 1 succeeds; the refresh, load-more and send handlers check it before
     * reading the vote id.
     */
    private VoteDetailBean bean;
    /**
     * Set by refreshComment or loadComment just before a type 4 request, so the response knows
     * whether to replace the list or append to it.
     */
    private boolean isRefresh;
    /**
     * Last comment page requested; loadComment raises it before sending, and onFailure lowers it
     * again if that page fails.
     */
    private int pageNum = 1;
    private int refresh_position;
    /**
     * Holds the last option row touched by the loop in initHeader.
     */
    private VoteSubView childAt;

    @Override
    protected void init() {
        // Assigned first because showFace and onFaceDialogDismiss only report panel heights when
        // this is non-null.
        mActionListener = this;
        initRefresh();
        // Only the detail request is sent here; its success handler then builds the header and
        // list and requests the first comment page.
        getVoteInformation();
        initDialog();
    }

    /**
     * 投票详情
     */
    private void getVoteInformation() {
        // Request type 1; the JSON reply is parsed into VoteDetailBean in onSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        post("https://api.app-host.example/V2/vote/getVoteInformation", 1, params);
    }

    /**
     * 投票
     */
    private void putVote(String id, int option) {
        // The option number is 1-based: the vote listener in initHeader passes the row position
        // plus one.
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thVoteId", id);
        params.put("option", option);
        post("https://api.app-host.example/V2/vote/putVote", 2, params);
    }

    /**
     * 发送评论
     */
    private void putVoteComment(String content, String id) {
        // Request type 3; on success the input is cleared and the comments are reloaded from page
        // 1 so the new comment shows.
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thVoteId", id);
        params.put("commentContent", content);
        post("https://api.app-host.example/V2/vote/putVoteComment", 3, params);
    }

    /**
     * 刷新评论列表
     */
    private void refreshComment(String id) {
        // Setting isRefresh and resetting pageNum before sending makes the type 4 reply replace
        // the list and lets later load-more requests start again from page 2.
        isRefresh = true;
        pageNum = 1;
        Map<String, String> params = new HashMap<>();
        params.put("thVoteId", id);
        params.put("pageSize", "10");
        params.put("pageNum", "1");
        get("https://api.app-host.example/V2/vote/getVoteComment", 4, params);
    }

    /**
     * 加载更多评论
     */
    private void loadComment(String id) {
        // The page number is raised before the request: after page 1 this asks for page 2, and if
        // that fails onFailure drops it back to 1, so the next load-more asks for page 2 again.
        isRefresh = false;
        pageNum = pageNum + 1;
        Map<String, String> params = new HashMap<>();
        params.put("thVoteId", id);
        params.put("pageSize", "10");
        params.put("pageNum", pageNum + "");
        get("https://api.app-host.example/V2/vote/getVoteComment", 4, params);
    }

    /**
     * 关注
     */
    private void followUser(String id, int status) {
        // Status 1 is sent by the follow button and status 2 by the unfollow confirm dialog; the
        // resulting state comes back in request type 5.
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thToUserId", id);
        params.put("thFollowStart", status);
        post("https://api.app-host.example/user/follow", 5, params);
    }


    @Override
    protected void onSuccess(int requestType, String result) {
        if (requestType == 1) {
            // Header and list are built only when the reply has data; otherwise the screen stays
            // without a list and adapter.
            bean = new Gson().fromJson(result, VoteDetailBean.class);
            if (bean != null && bean.getData() != null) {
                initHeader(bean);
                initRecycler();
                // Loads the first comment page right after the list exists, since the type 4
                // handler writes into the adapter.
                refreshComment(bean.getData().getThVoteId() + "");
            }
        } else if (requestType == 2) {
            ToastImgUtil.show("投票成功！");
        } else if (requestType == 3) {
            ToastImgUtil.show("发布成功！");
            // After a successful post the input is emptied, page 1 is reloaded, and both the
            // keyboard and the emoji panel are closed.
            editText.setText("");
            refreshComment(bean.getData().getThVoteId() + "");
            hideSoftKeyboard(mContext);
            hideFace();
        } else if (requestType == 4) {
            VoteCommentBean commentBean = new Gson().fromJson(result, VoteCommentBean.class);
            if (commentBean != null && commentBean.getData() != null) {
                // Decided by the flag of the most recent comment request, which also tells which
                // spinner of the refresh layout to stop.
                if (isRefresh) {
                    adapter.setNewData(commentBean.getData());
                    refresh.finishRefresh();
                } else {
                    adapter.addData(commentBean.getData());
                    refresh.finishLoadMore();
                }
            }

        } else if (requestType == 5) {
            FollowBean followBean = new Gson().fromJson(result, FollowBean.class);
            if (followBean != null) {
                // The returned state is stored in the bean so the next tap on the follow button
                // chooses between the confirm dialog and a new follow request; states 1 and 3
                // count as followed, the same rule initHeader uses.
                bean.getData().setIsFollow(followBean.getData().getThFollowSturt());
                if (followBean.getData().getThFollowSturt() == 1 || followBean.getData().getThFollowSturt() == 3) {
                    ToastImgUtil.show("关注成功！");
                    follow.setText("已关注");
                    follow.setTextColor(Color.parseColor("#AFAFAF"));
                    follow.setBackgroundResource(R.drawable.bg_followt_gray);
                } else {
                    follow.setText("关注");
                    follow.setTextColor(Color.parseColor("#FFFFFF"));
                    follow.setBackgroundResource(R.drawable.bg_followt);
                }
            }
        }
    }

    @Override
    protected void onFailure(int requestType, String msg) {
        // Only comment paging is handled on failure; a failed detail, vote, post or follow request
        // changes nothing on screen.
        if (requestType == 4) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                // Undoes the increment made by loadComment so the failed page is asked for again
                // on the next load-more.
                pageNum = pageNum - 1;
                refresh.finishLoadMore();
            }
        }
    }

    private void initRefresh() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Before the detail has loaded there is no vote id, so the spinner is stopped at
                // once instead of sending a request.
                if (bean == null || bean.getData() == null) {
                    refresh.finishRefresh();
                    return;
                }
                refreshComment(bean.getData().getThVoteId() + "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (bean == null || bean.getData() == null) {
                    refresh.finishLoadMore();
                    return;
                }
                loadComment(bean.getData().getThVoteId() + "");
            }
        });
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new VoteAdapter();
        // The header must already be inflated by initHeader, which is why onSuccess calls
        // initHeader before this method.
        adapter.addHeaderView(headerView);
        recycler.setAdapter(adapter);
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list closes the emoji panel and keyboard; returning false lets
                // scrolling and item clicks go on as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideFace();
                    hideSoftKeyboard(mContext);
                }

                return false;
            }
        });
    }

    private void initHeader(VoteDetailBean bean) {
        // Inflated against a throwaway LinearLayout so the root's layout params are read without
        // attaching it; the adapter adds it as the list header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_vote, new LinearLayout(mContext), false);
        voteView = headerView.findViewById(R.id.vote_view);
        RoundedImageView avatar = headerView.findViewById(R.id.avatar);
        TextView nick = headerView.findViewById(R.id.tv_name);
        TextView mySign = headerView.findViewById(R.id.tv_signature);
        TextView content = headerView.findViewById(R.id.tv_content);
        TextView voteNum = headerView.findViewById(R.id.tv_vote_num);
        TextView timeEnd = headerView.findViewById(R.id.tv_time_out);
        follow = headerView.findViewById(R.id.tv_follow);
        Glide.with(mContext).load(bean.getData().getHeadImage()).placeholder(R.mipmap.icon_avatar_placeholder).into(avatar);
        nick.setText(bean.getData().getNickname());
        mySign.setText(bean.getData().getAutograph());
        content.setText(bean.getData().getThVoteTheme());
        voteNum.setText("已有" + bean.getData().getThUserNum() + "人参与投票哦~");
        timeEnd.setText("截止日期:" + bean.getData().getThTimeEnd());
        int voteStatus = bean.getData().getThVoteStatus();
        int followStatus = bean.getData().getIsFollow();
        // Follow states 1 and 3 show the grey followed style; any other value shows the follow
        // button.
        if (followStatus == 1 || followStatus == 3) {
            follow.setText("已关注");
            follow.setTextColor(Color.parseColor("#AFAFAF"));
            follow.setBackgroundResource(R.drawable.bg_followt_gray);
        } else {
            follow.setText("关注");
            follow.setTextColor(Color.parseColor("#FFFFFF"));
            follow.setBackgroundResource(R.drawable.bg_followt);
        }
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current state from the bean, which the type 5 reply updates: when
                // already followed it asks for confirmation first, otherwise it follows at once
                // with status 1.
                if (bean.getData().getIsFollow() == 1 || bean.getData().getIsFollow() == 3) {
                    dialog.show();
                } else {
                    followUser(bean.getData().getThOriginatorId(), 1);
                }
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", bean.getData().getThOriginatorId());
                mContext.startActivity(intent);
            }
        });
        // A LinkedHashMap keeps the options in server order so row i of the vote view matches
        // optionsDto index i; two options with the same text collapse into one entry that keeps
        // the first position and the later count.
        LinkedHashMap<String, Integer> listmap = new LinkedHashMap<>();
        for (int i = 0; i < bean.getData().getOptionsDto().size(); i++) {
            listmap.put(bean.getData().getOptionsDto().get(i).getThVoteOption(), bean.getData().getOptionsDto().get(i).getThOptionCount());
        }
        voteView.initVote(listmap);
        voteView.setAnimationRate(600);
        // Status 1 is treated as already voted: every row is marked selected, and only the row at
        // thChoose minus one gets status true, so thChoose 2 highlights row index 1.
        if (voteStatus == 1) {
            for (int i = 0; i < listmap.size(); i++) {
                if (i == bean.getData().getThChoose() - 1) {
                    childAt = (VoteSubView) voteView.getChildAt(i);
                    childAt.setSelected(true);
                    childAt.changeChildrenViewStatus(true);
                } else {
                    childAt = (VoteSubView) voteView.getChildAt(i);
                    childAt.setSelected(true);
                    childAt.changeChildrenViewStatus(false);
                }
            }
        }
        voteView.setVoteListener(new VoteListener() {
            @Override
            public boolean onItemClick(View v, int position, boolean isSelected) {
                // A vote is sent only when the tapped row reports it is selected; position 0 is
                // sent as option 1.
                if (isSelected) {
                    putVote(bean.getData().getThVoteId() + "", position + 1);
                    voteView.notifyUpdateChildren(v, true);
                }
                return true;
            }
        });
    }

    private void initDialog() {
        dialog = new TextColorDialog(mContext);
        // Single-button confirm dialog whose positive action sends status 2; it is shown only from
        // the follow button in the header, which exists only after the bean has loaded.
        dialog.setBlack("是否").setBlue("取消关注").setSingle(true).setOnClickBottomListener(new TextColorDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                followUser(bean.getData().getThOriginatorId(), 2);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.rl_back, R.id.iv_top_more, R.id.iv_emoji, R.id.edit_text, R.id
            .tv_send, R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the bottom bar or the input swaps the emoji panel for the keyboard.
            case R.id.ll_bottom:
            case R.id.edit_text:
                hideFace();
                showKeyBoard(editText);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_top_more:
                showSharePop();
                break;
            case R.id.tv_send:
                // Nothing can be sent before the detail has loaded, since the vote id comes from
                // it.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                // A freeze value of 1 blocks commenting and shows a dialog instead; only its
                // positive button does something, which is closing it.
                if (bean.getData().getMyFreeze() == 1) {
                    final LockOkDialog lockOkDialog = new LockOkDialog(mContext);
                    lockOkDialog.setBlack("冥冥之中似乎有什么阻隔了您和该用户的沟通，请尝试解锁破壁。")
                            .setSingle(true).setOnClickBottomListener(new LockOkDialog.OnClickBottomListener() {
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
                // Input is trimmed, so text made only of whitespace is rejected with a toast and
                // no request is sent.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtil.show("怎么也得说两个字吧");
                    return;
                }
                putVoteComment(editText.getText().toString().trim(), bean.getData().getThVoteId() + "");
                break;
            case R.id.iv_emoji:
                // The keyboard is hidden before the panel opens so the two do not show together.
                hideSoftKeyboard(mContext);
                showFace();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop() {
        new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onItemClick(String label) {
                // Five labels map to ShareUtil.shareApp codes 1 to 5, the friends label does
                // nothing, and the copy label puts a fixed link on the clipboard.
                switch (label) {
                    case "微信":
                        new ShareUtil().shareApp(1, mContext);

                        break;
                    case "朋友圈":
                        new ShareUtil().shareApp(2, mContext);
                        break;
                    case "微博":
                        new ShareUtil().shareApp(3, mContext);
                        break;
                    case "QQ":
                        new ShareUtil().shareApp(4, mContext);
                        break;
                    case "QQ空间":
                        new ShareUtil().shareApp(5, mContext);
                        break;
                    case "好友":
                        break;
                    case "复制链接":
                        copy("https://api.app-host.example/account/cll");
                        break;
                }
            }

            @Override
            public void onCancelClick() {


            }
        }).show(rlRoot, mContext.getWindow());
    }

    /**
     * 拷贝内容到粘贴板
     */
    private void copy(String value) {
        // Uses the plain-text setter of ClipboardManager, then confirms with a toast.
        ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context
                .CLIPBOARD_SERVICE);
        copy.setText(value);
        ToastUtil.show("内容已复制到粘贴板");
    }

    private View initFaceView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_chat_face, null);
        // Measuring with 0, which is an unspecified spec, gives the panel's natural height before
        // it is attached; that height later becomes the root layout's bottom margin.
        view.measure(0, 0);
        mFaceViewHeight = view.getMeasuredHeight();

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps up to ten emoji pages alive off screen so switching pages does not rebuild them.
        viewPager.setOffscreenPageLimit(10);

        ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(mContext, new
                OnFaceClickListener() {
            @Override
            public void onFaceClick(String content, int imageResId) {
                // Inserts the face image span at the cursor, not at the end of the text.
                if (editText != null) {
                    editText.getText().insert(editText.getSelectionStart(), TextRender.getFaceImageSpan(content,
                            imageResId));
                }
            }

            @Override
            public void onFaceDeleteClick() {
                if (editText != null) {
                    int position = editText.getSelectionStart();
                    String content = editText.getText().toString();

                    // Delete works backwards from the cursor: if the char before it is "]" and a
                    // "[" comes earlier, the whole token is removed; for "hi[smile]" with the
                    // cursor at 9, lastIndexOf finds 2 and deletes 2 to 9, leaving "hi". Otherwise
                    // one char is removed, and at position 0 nothing happens.
                    if (position > 0) {
                        String selectedContent = content.substring(position - 1, position);

                        if ("]".equals(selectedContent)) {
                            int index = content.lastIndexOf("[", position - 1);

                            if (index >= 0) {
                                editText.getText().delete(index, position);

                                return;
                            }
                        }

                        editText.getText().delete(position - 1, position);
                    }
                }
            }
        });

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One indicator dot is added per emoji page, with the first one checked to match the
        // starting page.
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, radioGroup,
                    false);

            // Each dot gets its own id, i plus 10000, so the RadioGroup can tell them apart when
            // one is checked.
            radioButton.setId(i + 10000);

            if (i == 0) {
                radioButton.setChecked(true);
            }

            radioGroup.addView(radioButton);
        }

        return view;
    }

    private void showFace() {
        // Does nothing while a panel is already open, so repeated taps do not stack dialogs.
        if (mChatFaceDialog != null && mChatFaceDialog.isShowing()) {
            return;
        }

        if (mFaceView == null) {
            mFaceView = initFaceView();
        }

        // The panel height is reported before the dialog shows, so the root layout is lifted by
        // that margin first.
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(mFaceViewHeight);
        }
        mChatFaceDialog = new ChatFaceDialog(rlRoot, mFaceView, false, this);
        mChatFaceDialog.show();
        // Scrolls the last item into view with a 20 dp offset; the item count includes the header,
        // so with no comments the header itself is the last item.
        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -DpUtil.dp2px(20));
    }

    /**
     * Returns whether a panel was open and dismissed; the reference is cleared so showFace creates
     * a new dialog next time.
     */
    private boolean hideFace() {
        if (mChatFaceDialog != null) {
            mChatFaceDialog.dismiss();

            mChatFaceDialog = null;
            Log.e("VoteActivity", "隐藏表情");

            return true;
        }

        return false;
    }

    public void showKeyBoard(final EditText editText) {
        // A null field does nothing; focus is requested first so the delayed showSoftInput has a
        // focused view to act on.
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            // showSoftInput runs 100 ms later on the main thread, after requestFocus, and any
            // exception there is only printed.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService
                                (Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, 100);
        }
    }

    public boolean hideSoftKeyboard(Activity activity) {
        // Hides the keyboard through the window token of the focused view, and returns false
        // without doing anything when no view has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    private void onKeyBoardChanged(int bottom) {
        if (rlRoot != null) {
            // The cast requires the root's parent to lay it out with FrameLayout params; the given
            // height becomes the bottom margin, and 0 removes it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
            params.setMargins(0, 0, 0, bottom);
            rlRoot.setLayoutParams(params);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vote;
    }

    /**
     * The voice, image, camera, location and close callbacks of ChatRoomActionListener do nothing
     * on this screen.
     */
    @Override
    public void onVoiceInputClick() {

    }

    @Override
    public void onPopupWindowChanged(int height) {
        // Receives the panel height from showFace and 0 from onFaceDialogDismiss, and turns it
        // into the root layout's bottom margin.
        onKeyBoardChanged(height);
    }

    @Override
    public void onChooseImageClick() {

    }

    @Override
    public void onCameraClick() {

    }

    @Override
    public void onLocationClick() {

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onVoiceClick() {

    }

    @Override
    public void onFaceDialogDismiss() {
        // Reports height 0 so the bottom margin added for the emoji panel is removed once the
        // panel is closed.
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(0);
        }
    }

    @Override
    public ViewGroup getImageParentView() {
        return null;
    }
}
