/*
 * Shows one post in full above a paged list of its comments: the author header, the text or HTML
 * story, photos, tags, and the like, share, follow and collect controls. It also lets the user
 * comment, reply, like and delete. init starts the post request and a read-count request. When the
 * post arrives, onSuccess stores it in bean, builds the header view, builds the comment adapter
 * around that header and then asks for the first comment page. Every network call carries a
 * request code, and onSuccess dispatches on that code. The reply target state (isReply, answer id,
 * reply user id, depth, type) is shared by the adapter callbacks, the keyboard listener, the emoji
 * panel and the submit button.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.adapter.DetailAdapter;
import com.th.yuetan.adapter.HomeTagAdapter;
import com.th.yuetan.adapter.ImChatFacePagerAdapter;
import com.th.yuetan.adapter.PhotoAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.CollectEvent;
import com.th.yuetan.bean.CommentBean;
import com.th.yuetan.bean.CommentCountBean;
import com.th.yuetan.bean.DeleteCommentEvent;
import com.th.yuetan.bean.FollowBean;
import com.th.yuetan.bean.FollowEvent;
import com.th.yuetan.bean.LikeBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.RootBean;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.listener.ChatRoomActionListener;
import com.th.yuetan.listener.MainAppBarLayoutListener;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.utils.DpUtil;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.RoundImageView;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.SoftKeyBoardListener;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.ChatFaceDialog;
import com.th.yuetan.view.DialogUtils;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.LockOkDialog;
import com.th.yuetan.view.MenuPopupWin;
import com.th.yuetan.view.MyGridView;
import com.th.yuetan.view.SavePopupWin;
import com.th.yuetan.view.SharePopupWin;
import com.th.yuetan.view.TextColorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 文章详情
 */
public class DetailActivity extends BaseActivity implements ChatFaceDialog.ActionListener, ChatRoomActionListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_top_more)
    ImageView ivTopMore;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_top_more2)
    ImageView ivTopMore2;
    @BindView(R.id.tv_top_story_title)
    TextView tvTopStoryTitle;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_empty_head)
    LinearLayout llEmptyHead;
    @BindView(R.id.ll_detail_top)
    LinearLayout llDetailTop;
    @BindView(R.id.rl_back_scroll)
    RelativeLayout rlBackScroll;
    @BindView(R.id.iv_top_scroll_headphoto)
    RoundedImageView ivTopScrollHeadphoto;
    @BindView(R.id.tv_top_scroll_nikename)
    TextView tvTopScrollNikename;
    @BindView(R.id.tv_follow_scroll)
    TextView tvFollowScroll;
    @BindView(R.id.rl_top_scroll)
    RelativeLayout rlTopScroll;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.ll_et)
    LinearLayout llEt;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * The post on screen. It is null until the code-7 response arrives and is replaced on each
     * pull-to-refresh. Header listeners, the debounced like handler, the menu and the follow
     * dialog all read it at tap time, so they see the latest server state.
     */
    private RecommBean.DataBean.ListBean bean;
    /**
     * Header inflated by initHeader on every post load; initRecyView attaches it to the new
     * adapter, so initHeader has to run first.
     */
    private View headerView;
    /**
     * Nickname of the comment being answered. showFace reuses it to put the reply hint back after
     * the keyboard listener has reset the hint.
     */
    private String replyName;
    /**
     * When true, submit sends a reply instead of a top-level comment. Reply taps and a non-empty
     * reply extra set it; a hidden keyboard, a tap on the comment icon or a successful reply clear
     * it.
     */
    private boolean isReply;
    /**
     * Comment id and author id of the current reply target. The adapter reply callbacks fill them,
     * and submit passes them to addCommentReply when no reply extra was given.
     */
    private String thCommentAnswerId;
    private String thCommentReplyUserid;
    /**
     * Reply depth sent with a reply: 2 when answering a comment of type 1 or when opened with a
     * reply extra, 3 otherwise.
     */
    private int thReplyDeep;
    private String thPositiveId;
    /**
     * Current comment page. getCommentList resets it to 1, getLoadCommentList advances it, and
     * onFailure steps it back when a load-more comment request fails.
     */
    private int pageNum;
    /**
     * Tells onSuccess and onFailure which kind of comment request ran last. True means a
     * first-page reload, which replaces the data and ends the refresh; false means a load-more,
     * which ends the load-more.
     */
    private boolean isRefresh;
    private DetailAdapter adapter;
    private TextColorDialog dialog;
    private MenuPopupWin menu;
    private DialogUtils loading;
    /**
     * Collect state chosen in the menu, 1 to collect and 2 to remove. The code-5 response reads it
     * back to pick the toast and the CollectEvent state.
     */
    private int iscollect;
    /**
     * Count view of the comment or reply whose like request is in flight. Codes 8 and 9 write the
     * returned count into it, or hide it when the count is "0".
     */
    private TextView tvLikeNum;
    private LikeAnimationView like_start;
    /**
     * Used only inside the header like tap, where it holds whether the post was liked before the
     * tap.
     */
    private boolean zanFlag;
    private TextView tv_header_follow;
    private TextView tv_like_num;
    private TextView tv_signature;
    private LikeAnimationView header_like_start;
    private String reply;
    private RecommBean.DataBean.ListBean.ThCommenTwo commentBean;
    /**
     * Saved when the keyboard hides: 1 if a reply was in progress, 2 if not. The keyboard listener
     * then clears isReply, and showFace uses this value to put reply mode back when the user
     * switches from keyboard to emoji panel.
     */
    private int type;
    private LockOkDialog lockOkDialog;
    /**
     * Adapter row of the comment acted on last. Like responses update the item at this row, and a
     * successful reply refreshes it.
     */
    private int refresh_position;
    private TextView tv_comment_num;
    private String aboutme;
    /**
     * Index inside that comment's reply list for a reply like in flight; code 9 uses it together
     * with refresh_position.
     */
    private int reply_position;
    /**
     * Built when a comment delete is requested and posted on EventBus only after the code-11
     * response arrives.
     */
    private DeleteCommentEvent deleteCommentEvent;
    /**
     * Message id and delay in milliseconds for the debounced post like. Each tap removes any
     * pending message of this id and schedules a new one, so only the last tap inside the 500 ms
     * window leads to a request.
     */
    private static final int DELAY_MESSAGE = 1065;//延迟消息
    private static final int delayTime = 500;//延迟时间
    /**
     * Permissions checked before saving a previewed image; getPermission saves only when all three
     * are already held.
     */
    private String permissions[] = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,};
    /**
     * Sends the debounced post like when the delayed message fires. It reads bean's like state at
     * that moment: state 1 sends 2 (unlike), any other state sends 1 (like). The tap handler never
     * changes bean, so a burst of taps sends a single request that flips the current server state
     * once. bean takes the new state only when the code-2 response arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (bean.getThLikeStart() == 1) {
                like(bean.getThPositiveId(), 2, bean.getThUserId());
            } else {
                like(bean.getThPositiveId(), 1, bean.getThUserId());
            }
        }
    };
    private ChatFaceDialog mChatFaceDialog;
    private int mKeyboardHeight;
    private View mFaceView;
    /**
     * Measured height of the emoji panel. It is passed through onPopupWindowChanged and becomes
     * rlRoot's bottom margin while the panel is open.
     */
    private int mFaceViewHeight;
    /**
     * Points back at this activity, so calls to onPopupWindowChanged end in onKeyBoardChanged.
     */
    private ChatRoomActionListener mActionListener;
    /**
     * Used only to delay showing the emoji panel until after the keyboard has been asked to hide.
     */
    private Handler mHandler;

    @Override
    protected int getLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected void init() {
        // mActionListener and mHandler are set first because the keyboard and emoji paths started
        // below use them.
        mActionListener=this;
        mHandler=new Handler();
        // The unfollow confirmation is built here so it exists before any follow button can be
        // tapped.
        initDialog();
        // The empty placeholder stays up and the list stays hidden until the code-7 response swaps
        // them.
        llEmptyHead.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.GONE);

        refresh.setRefreshHeader(new MaterialHeader(mContext));
        // thPositiveId has to be read before positiveLists and userReadCount, which both send it.
        thPositiveId = getIntent().getStringExtra("thPositiveId");
        loading = new DialogUtils(this, R.style.CustomDialog);
        // Present when the screen is opened to answer one comment. When the reply extra is set,
        // submit reads the target id and user id from it, and later reply taps rewrite those two
        // fields.
        commentBean = (RecommBean.DataBean.ListBean.ThCommenTwo) getIntent()
                .getSerializableExtra("commentBean");
        // The post request (code 7) and the read-count request (code 10) go out together; the
        // comment list waits until the post has arrived.
        positiveLists();
        userReadCount();
        aboutme = getIntent().getStringExtra("aboutme");
        reply = getIntent().getStringExtra("reply");
        // A non-empty reply extra opens the screen in reply mode at depth 2, with the keyboard up.
        // The hint reads the nickname from commentBean, so this extra has to come with a
        // commentBean.
        if (!TextUtils.isEmpty(reply)) {
            isReply = true;
            thReplyDeep = 2;
            if (!TextUtils.isEmpty(reply)) {
                etContent.setHint("回复:" + this.commentBean.getThCommentNickname());
                showKeyBoard(etContent);
            }
        }

        // Keeps the keyboard and the emoji panel from being open together: showing the keyboard
        // closes the panel, and both paths dim the background and tint the status bar in the same
        // way.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 键盘弹出
                hideFace();
                viewBg.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.touming));
                }

                if (!isReply) {
                    tvTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // 键盘收起
                viewBg.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.touming_tra));
                }

                // isReply is cleared just below, so its value is saved into type first. showFace
                // reads type to restore the same reply target and hint.
                if (isReply) {
                    type = 1;
                } else {
                    type = 2;
                }

                isReply = false;
                etContent.setHint("说点什么吧~");
            }
        });
        // offset serves both as the threshold test and as the alpha of the compact top bar, so the
        // bar fades in as the header scrolls away. Posts of type 2 show their story title there;
        // other posts show the author photo, nickname and follow button.
        mAppBarLayoutListener = new MainAppBarLayoutListener() {
            @Override
            public void onOffsetChanged(float offset) {
                // Above 0.035 the compact bar shows. At or below it the bar becomes INVISIBLE, so
                // it keeps its layout space, and the more button is shown.
                if (offset > 0.035) {
                    rlTopScroll.setVisibility(View.VISIBLE);
                    if (bean.getThPositiveType() != 2) {
                        tvTopStoryTitle.setVisibility(View.GONE);
                        llDetailTop.setVisibility(View.VISIBLE);
                        ivTopScrollHeadphoto.setAlpha(offset);
                        tvTopScrollNikename.setAlpha(offset);
                        tvFollowScroll.setAlpha(offset);
                    } else {
                        tvTopStoryTitle.setVisibility(View.VISIBLE);
                        llDetailTop.setVisibility(View.GONE);
                        tvTopStoryTitle.setAlpha(offset);
                    }
                } else {
                    rlTopScroll.setVisibility(View.INVISIBLE);
                    ivTopMore.setVisibility(View.VISIBLE);
                }
            }
        };
        mNeedDispatch = true;
        // Pull-to-refresh reloads the whole post. The code-7 response then rebuilds the header and
        // the adapter and loads the first comment page again.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                positiveLists();
            }

        });

    }

    /**
     * Called from the code-7 response right after initHeader. It creates a new DetailAdapter,
     * attaches headerView, sets the empty-comments view and wires the per-row callbacks that set
     * reply targets, send likes and request deletes.
     */
    private void initRecyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_comment, new LinearLayout(mContext), false);
        TextView tv_empty_content = view.findViewById(R.id.tv_empty_content);
        tv_empty_content.setText("暂时没有评论，快来给岛主评论吧！");
        adapter = new DetailAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // The empty view shows the "no comments yet" message when the adapter has no comment rows.
        adapter.setEmptyView(true, view);
        adapter.setOnDetailClickListener(new DetailAdapter.OnDetaileClick() {
            @Override
            public void onReplyClick(CommentBean.DataBean bean, int position) {
                // Turns a tap on a top-level comment into the reply target. commentBean is updated
                // as well when it exists, because submit reads commentBean instead of these fields
                // whenever the screen was opened with a reply extra.
                refresh_position = position;
                bean.setIsShowAll(bean.getIsShowAll());
                replyName = bean.getNickName();
                etContent.setHint("回复:" + replyName);
                DetailActivity.this.thCommentAnswerId = bean.getThCommentId() + "";
                thCommentReplyUserid = bean.getThCommentUserId();
                if (commentBean != null) {
                    commentBean.setThCommentId(thCommentAnswerId);
                    commentBean.setThCommentUserid(thCommentReplyUserid);
                }
                // A comment of type 1 is answered at depth 2; any other type gets depth 3.
                if (bean.getThCommentType() == 1) {
                    thReplyDeep = 2;
                } else {
                    thReplyDeep = 3;
                }
                isReply = true;
                showKeyBoard(etContent);

            }

            @Override
            public void onLikeClick(CommentBean.DataBean bean, TextView tvLike, int position) {
                tvLikeNum = tvLike;
                refresh_position = position;
                // The current like state is read from the adapter item: 1 sends 2 (unlike),
                // anything else sends 1. The count view and row are saved so the code-8 response
                // can update them.
                if (adapter.getItem(position).getThLikeState() == 1) {
                    commentLike(bean.getThCommentId(), 2);
                } else {
                    commentLike(bean.getThCommentId(), 1);
                }

            }

            @Override
            public void onReplyTwoClick(CommentBean.DataBean.CommentReplyListBean beantobean, int replyPosition, int position, CommentBean.DataBean itembean) {
                // Works like onReplyClick but for a nested reply. Its type arrives as a string, so
                // only "1" selects depth 2.
                refresh_position = position;
                replyName = beantobean.getThReplyNickName();
                etContent.setHint("回复:" + replyName);
                thCommentAnswerId = beantobean.getThCommentAnswerId();
                thCommentReplyUserid = beantobean.getThCommentThUserId();
                if (commentBean != null) {
                    commentBean.setThCommentId(thCommentAnswerId);
                    commentBean.setThCommentUserid(thCommentReplyUserid);
                }
                if (beantobean.getThCommentType().equals("1")) {
                    thReplyDeep = 2;
                } else {
                    thReplyDeep = 3;
                }
                isReply = true;
                showKeyBoard(etContent);
            }

            @Override
            public void onReplyLikeClick(CommentBean.DataBean.CommentReplyListBean bean, int replyPosition, int position, CommentBean.DataBean itembean, TextView tvLike) {
                refresh_position = position;
                reply_position = replyPosition;
                tvLikeNum = tvLike;
                // The state is read from the nested reply at replyPosition inside the comment at
                // position; both indexes are kept for the code-9 response.
                if (adapter.getItem(position).getCommentReplyList().get(replyPosition).getThLikeState() == 1) {
                    replyLike(bean.getThCommentReplyId(), 2);
                } else {
                    replyLike(bean.getThCommentReplyId(), 1);
                }

            }

            @Override
            public void onDeleteOneClick(CommentBean.DataBean bean, int position) {
                // The event is only prepared here; the code-11 response posts it once the server
                // confirms the delete.
                deleteCommentEvent = new DeleteCommentEvent();
                deleteCommentEvent.setCommentId(bean.getThCommentId() + "");
                deleteCommentEvent.setCommentUserId(bean.getThCommentUserId());
                // The event carries the row index plus one.
                deleteCommentEvent.setPosition(position + 1);
                // empty is set when the adapter reports exactly two items before the delete.
                if (adapter.getItemCount() == 2) {
                    deleteCommentEvent.setEmpty(true);
                } else {
                    deleteCommentEvent.setEmpty(false);
                }
                commentDelete(bean.getThCommentUserId(), bean.getThCommentId() + "");


            }

            @Override
            public void onDeleteTwoClick(CommentBean.DataBean.CommentReplyListBean bean, int replyPosition, CommentBean.DataBean itembean, int position) {
                // A reply delete sends only the reply id; its code-12 response only logs.
                replyDelete(bean.getThCommentReplyId());
            }

            @Override
            public void onReplayHeadClick(CommentBean.DataBean.CommentReplyListBean bean) {
                // Tapping a reply's avatar opens the replier's homepage with their user id.
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", bean.getThCommentThUserId());
                startActivity(intent);
            }
        });

        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list closes the keyboard and the emoji panel. Returning
                // false leaves the event to the list, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //隐藏键盘
                    hideSoftKeyboard(mContext);
                    hideFace();
                }
                return false;
            }
        });


    }

    /**
     * 拉取评论列表
     */
    private void getCommentList() {
        // Asks for page 1 with 10 comments. isRefresh true makes onSuccess replace the adapter
        // data and onFailure end the refresh animation.
        isRefresh = true;
        pageNum = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        params.put("thPositiveId", "" + thPositiveId);
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        post("https://server.example/comment/getReplyDeepList", 1, params);
    }

    private void getLoadCommentList() {
        isRefresh = false;
        // pageNum moves forward before the request. If this code-1 request fails, onFailure moves
        // it back, so a retry asks for the same page.
        pageNum += 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "10");
        params.put("thPositiveId", thPositiveId);
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        post("https://server.example/comment/getReplyDeepList", 1, params);
    }


    /**
     * 点赞
     */
    private void like(String thPositiveId, int sturt, String thownuserid) {
        // sturt is the requested state, 1 to like and 2 to unlike, as chosen by the debounced
        // handler; thownuserid is the post author's id.
        Map<String, Object> params = new HashMap<>();
        params.put("thPositiveId", thPositiveId);
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thLikeStart", sturt);
        params.put("thOwnUserId", thownuserid);
        post("https://server.example/positive/like", 2, params);
    }

    /**
     * 添加评论
     */
    private void addComment(String content, String userId) {
        // The post id is read from bean, so this needs the post to be loaded. Empty content shows
        // a toast and returns before anything is sent or the loading dialog appears.
        Map<String, Object> params = new HashMap<>();
        params.put("thPositiveId", bean.getThPositiveId());
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        params.put("thCommentText", content);
        params.put("thUserId", userId);
        params.put("thCommentUserid", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // The loading dialog opened after posting is closed by the code-3 response on success or
        // by onFailure.
        post("https://server.example/comment/addComment", 3, params);
        loading.show();
    }

    private void addCommentReply(String answerID, String content, String replyid, int deep) {
        // answerID is the comment being answered, replyid is the user being answered and deep is
        // the depth from thReplyDeep. Empty content returns before the request, as in addComment.
        Map<String, Object> params = new HashMap<>();
        params.put("thCommentThUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thCommentAnswerId", answerID);
        params.put("thCommentReplyUserid", replyid);
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        params.put("thCommentReplyText", content);
        params.put("thReplyDeep", deep);
        post("https://server.example/comment/addCommentReply", 4, params);
        loading.show();

    }

    /**
     * 收藏
     */
    private void collection(int collections, String id) {
        // collections is 1 to collect and 2 to remove; the code-5 response picks its toast from
        // iscollect, not from the response body.
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thCollectionStart", collections);
        params.put("thPositiveId", id);
        post("https://server.example/positive/collection", 5, params);
    }

    /***
     * 关注
     */
    private void follow(String id, int start) {
        // start is 1 to follow and 2 to unfollow. The code-6 response reads the resulting state
        // from the server and applies it to both buttons and to bean.
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thToUserId", id);
        params.put("thFollowStart", start);
        post("https://server.example/user/follow", 6, params);
    }

    private void positiveLists() {
        // Asks for the post itself. The code-7 response builds the whole screen from the first
        // item of the result.
        Map<String, String> params = new HashMap<>();
        params.put("thPositiveId", thPositiveId);
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://server.example/positive/positiveLists", 7, params);
    }

    /**
     * Likes or unlikes a top-level comment; thLikeState is the requested state, 1 or 2.
     */
    private void commentLike(int thCommentId, int thLikeState) {
        Map<String, Object> params = new HashMap<>();
        params.put("thCommentId", thCommentId);
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thLikeState", thLikeState);
        post("https://server.example/comment/commentLike", 8, params);
    }

    /**
     * Same as commentLike but for a nested reply, identified by its reply id; the response is
     * handled as code 9.
     */
    private void replyLike(String thReplyId, int thLikeState) {
        Map<String, Object> params = new HashMap<>();
        params.put("thReplyId", thReplyId);
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("thLikeState", thLikeState);
        post("https://server.example/reply/replyLike", 9, params);
    }

    //浏览记录
    private void userReadCount() {
        // Sent once from init to record a view of the post; its code-10 response only logs.
        Map<String, String> params = new HashMap<>();
        params.put("thPositiveId", thPositiveId);
        get("https://server.example/readCount/userReadCount", 10, params);
    }

    //删除评论
    private void commentDelete(String commentUserId, String commentAnswerId) {
        // commentUserId is the comment author, and commentAnswerId is sent as the comment id.
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        params.put("commentUserId", commentUserId);
        params.put("incrementId", commentAnswerId);
        post("https://server.example/comment/commentDelete", 11, params);
    }

    //删除回复
    private void replyDelete(String replyId) {
        // Deletes one nested reply by id with a GET request; the response is code 12.
        Map<String, String> params = new HashMap<>();
        params.put("replyId", replyId);
        get("https://server.example/comment/replyDelete", 12, params);
    }

    @Override
    protected void onSuccess(int code, String msg) {
        // Each branch handles the request that used the matching code. Branches read their parsed
        // response directly, and several of them also touch header views, so they rely on the
        // header having been built first.
        if (code == 1) {
            // Code 1, comment page. A refresh replaces the adapter data and ends the refresh
            // animation; a load-more only ends the load-more animation.
            RootBean result = RootBean.fromJson(msg, CommentBean.DataBean.class);
            if (result != null && result.getData() != null) {

                if (isRefresh) {
                    adapter.setNewData(result.getData());
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
            }

        } else if (code == 2) {
            // Code 2, post like. bean takes the server's like state, so the next debounced tap
            // toggles from it. A count of "0" shows the like label instead of a number, and the
            // LikeBean is broadcast on EventBus.
            LikeBean result = new Gson().fromJson(msg, LikeBean.class);
            bean.setThLikeStart(result.getData().getThLikeStart());
            if (result.getData().getLikeNumberTwo().equals("0")) {
                tv_like_num.setText("点赞");
            } else {
                tv_like_num.setText(result.getData().getLikeNumberTwo() + "");
            }
            EventBus.getDefault().post(result);
        } else if (code == 3) {
            //发布评论
            CommentCountBean bean = new Gson().fromJson(msg, CommentCountBean.class);
            // Code 3, new comment. The header count shows the server's new total, the keyboard
            // closes, the input clears, page 1 of the comments reloads, the count is broadcast and
            // the emoji panel closes.
            if (bean != null) {
                tv_comment_num.setVisibility(View.VISIBLE);
                tv_comment_num.setText(bean.getData().getThCommentNum() + "");
            }
            loading.dismiss();
            hideSoftKeyboard(mContext);
            etContent.setText("");
            getCommentList();
            EventBus.getDefault().post(bean);
            ToastUtil.show("发布评论成功");
            hideFace();

        } else if (code == 4) {
            // Code 4, reply added. Reply mode ends and the hint goes back to the default. The
            // touched row is refreshed unless it is row 0, and the list reloads from page 1.
            isReply = false;
            hideSoftKeyboard(mContext);
            etContent.setText("");
            etContent.setHint("说点什么吧~");
            loading.dismiss();
            if (refresh_position != 0) {
                adapter.notifyItemChanged(refresh_position);
            }
            getCommentList();
            hideFace();


        } else if (code == 5) {
            // Code 5, collect change. The toast and the event state come from iscollect, which the
            // menu set; UpdateUserEvent is posted as well.
            CollectEvent colledct = new CollectEvent();
            if (iscollect == 1) {
                colledct.setThCollectSturt(1);
                ToastImgUtil.show("收藏成功");
            } else {
                colledct.setThCollectSturt(2);
                ToastImgUtil.show("取消收藏");
            }
            EventBus.getDefault().post(colledct);
            EventBus.getDefault().post(new UpdateUserEvent());
        } else if (code == 6) {
            // Code 6, follow change. Both follow buttons and bean take the returned state, the
            // more button is shown, and UpdateUserEvent then FollowEvent are posted.
            FollowBean bean = new Gson().fromJson(msg, FollowBean.class);
            if (bean != null) {
                followUI(bean.getData().getThFollowSturt());
                this.bean.setThFollowSturt(bean.getData().getThFollowSturt());
                ivTopMore.setVisibility(View.VISIBLE);
                FollowEvent event = new FollowEvent();
                event.setThFollowSturt(bean.getData().getThFollowSturt());

                EventBus.getDefault().post(new UpdateUserEvent());
                EventBus.getDefault().post(event);
            }
        } else if (code == 7) {

            // Code 7, the post. The placeholder is swapped for the list before the result is
            // checked. Only the first item is used. Header, adapter and first comment page are
            // built in that order, because initRecyView attaches headerView and getCommentList
            // needs the adapter. With an empty result nothing after the swap runs.
            llEmptyHead.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            RootBean result = RootBean.fromJson(msg, RecommBean.DataBean.ListBean.class);
            if (result != null && result.getData() != null) {
                if (result.getData().size() > 0) {
                    bean = (RecommBean.DataBean.ListBean) result.getData().get(0);
                    initHeader();
                    initRecyView();
                    getCommentList();
                    Glide.with(mContext).load(bean.getThHeadportrait()).into(ivTopScrollHeadphoto);
                    tvTopScrollNikename.setText(bean.getThNickname());
                    if (bean.getThPositiveType() != 2) {
                        tvTopName.setText("动态全文");
                    } else {
                        tvTopName.setText("阅读");
                    }

                    // followUI writes to tv_header_follow, so it must run after initHeader. When
                    // the post belongs to the signed-in user, both follow buttons are hidden.
                    followUI(bean.getThFollowSturt());
                    if (!TextUtils.isEmpty(bean.getThUserId())) {
                        if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                            tvFollowScroll.setVisibility(View.GONE);
                            tv_header_follow.setVisibility(View.GONE);
                        }
                    }

                }
            }
        } else if (code == 8) {
            // Code 8, comment like. The item at refresh_position takes the parsed state. A count
            // of "0" hides the saved count view; any other count shows it.
            LikeBean result = new Gson().fromJson(msg, LikeBean.class);
            adapter.getItem(refresh_position).setThLikeState(Integer.parseInt(result.getData().getThLikeState()));
            if (result != null) {
                if (!result.getData().getLikeNumberTwo().equals("0")) {
                    tvLikeNum.setVisibility(View.VISIBLE);
                    tvLikeNum.setText(result.getData().getLikeNumberTwo() + "");
                } else {
                    tvLikeNum.setVisibility(View.GONE);
                }
            }

        } else if (code == 9) {
            // Code 9, reply like. The nested reply at reply_position inside the comment at
            // refresh_position takes the parsed state; the count view is updated only when one was
            // saved.
            LikeBean result = new Gson().fromJson(msg, LikeBean.class);
            adapter.getItem(refresh_position).getCommentReplyList().get(reply_position).setThLikeState(Integer.parseInt(result.getData().getThLikeState()));
            if (tvLikeNum != null) {
                if (!result.getData().getLikeNumberTwo().equals("0")) {
                    tvLikeNum.setVisibility(View.VISIBLE);
                    tvLikeNum.setText(result.getData().getLikeNumberTwo() + "");
                } else {
                    tvLikeNum.setVisibility(View.GONE);
                }
            }

        } else if (code == 10) {
            // Codes 10 and 12 only log. Code 11 broadcasts the deleteCommentEvent that
            // onDeleteOneClick prepared.
            Log.e("zlg", "浏览成功");
        } else if (code == 11) {
            //删除评论
            Log.e("zlg", "删除成功");

            //回传通知
            EventBus.getDefault().post(deleteCommentEvent);

        } else if (code == 12) {
            Log.e("zlg", "删除成功");
        }
    }

    @Override
    protected void onFailure(int code, String msg) {
        // Every failure closes the loading dialog. isRefresh comes from the last comment request,
        // whatever request failed, and decides which animation ends. During load-more, a failed
        // code-1 request undoes the page advance. A failed comment, reply or post load also closes
        // the keyboard and clears the input.
        if (loading != null) {
            loading.dismiss();
        }
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            if (code == 1) {
                pageNum--;
            }
            refresh.finishLoadMore();
        }
        if (code == 3 || code == 4 || code == 7) {
            hideSoftKeyboard(mContext);
            etContent.setText("");
        }

    }

    /**
     * States 0 and 2 mean not following and get the white follow style; any other value gets the
     * grey followed style. The header button and the compact-bar button are set together so they
     * match.
     */
    private void followUI(int status) {
        if (status == 2 || status == 0) {
            tv_header_follow.setText("关注");
            tv_header_follow.setTextColor(Color.parseColor("#FFFFFF"));
            tv_header_follow.setBackgroundResource(R.drawable.bg_followt);
            tvFollowScroll.setText("关注");
            tvFollowScroll.setTextColor(Color.parseColor("#FFFFFF"));
            tvFollowScroll.setBackgroundResource(R.drawable.bg_followt);

        } else {
            tv_header_follow.setText("已关注");
            tv_header_follow.setTextColor(Color.parseColor("#AFAFAF"));
            tv_header_follow.setBackgroundResource(R.drawable.bg_followt_gray);
            tvFollowScroll.setText("已关注");
            tvFollowScroll.setTextColor(Color.parseColor("#AFAFAF"));
            tvFollowScroll.setBackgroundResource(R.drawable.bg_followt_gray);
        }
    }

    /**
     * Keeps bean's collect state in step with CollectEvent posts, so the next menu tap sends the
     * opposite state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        bean.setThCollectSturt(event.getThCollectSturt());
    }

    private void initHeader() {
        // Runs on every post load and inflates a new header from bean. It chooses the text or
        // story layout, fills author, time, counts, tags and photos, and wires every header tap.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_detail, new LinearLayout(mContext), false);
        ImageView iv_user_photo = headerView.findViewById(R.id.iv_user_photo);
        RoundImageView iv_one_photo = headerView.findViewById(R.id.iv_one_photo);
        header_like_start = headerView.findViewById(R.id.like_start);
        RecyclerView rv_tag = headerView.findViewById(R.id.rv_tag);
        TextView tv_user_name = headerView.findViewById(R.id.tv_user_name);
        TextView tv_pub_time = headerView.findViewById(R.id.tv_pub_time);
        TextView tv_content = headerView.findViewById(R.id.tv_content);
        MyGridView gridview_photo = headerView.findViewById(R.id.gridview_photo);
        ImageView iv_share = headerView.findViewById(R.id.iv_share);
        TextView tv_share_num = headerView.findViewById(R.id.tv_share_num);
        ImageView iv_comment = headerView.findViewById(R.id.iv_comment);
        tv_comment_num = headerView.findViewById(R.id.tv_comment_num);
        tv_header_follow = headerView.findViewById(R.id.tv_header_follow);
        tv_like_num = headerView.findViewById(R.id.tv_like_num);
        RelativeLayout rl_detail_top = headerView.findViewById(R.id.rl_detail_top);
        RelativeLayout rl_story_detail_top = headerView.findViewById(R.id.rl_story_detail_top);
        TextView tv_story_title = headerView.findViewById(R.id.tv_story_title);
        TextView tv_story_nike_name = headerView.findViewById(R.id.tv_story_nike_name);
        TextView tv_story_time = headerView.findViewById(R.id.tv_story_time);
        TextView tv_story_browse = headerView.findViewById(R.id.tv_story_browse);
        RecyclerView rv_story_tag = headerView.findViewById(R.id.rv_story_tag);
        RoundedImageView riv_story_photo = headerView.findViewById(R.id.riv_story_photo);
        WebView webStory = headerView.findViewById(R.id.web_story);
        tv_signature = headerView.findViewById(R.id.tv_signature);

        // The signature keeps its layout text when the author has none.
        if (!TextUtils.isEmpty(bean.getThAutograph())) {
            tv_signature.setText(bean.getThAutograph());
        }

        // Type 2 posts are HTML stories shown in the WebView with the story header; every other
        // type shows text rendered by TextRender in tv_content.
        if (bean.getThPositiveType() != 2) {
            rl_detail_top.setVisibility(View.VISIBLE);
            rl_story_detail_top.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            webStory.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getThUserText())) {
                tv_content.setText(TextRender.renderChatMessage(bean.getThUserText()));
            }
            Log.e("zlg", "普通动态");
        } else {
            rl_detail_top.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            webStory.setVisibility(View.VISIBLE);
            rl_story_detail_top.setVisibility(View.VISIBLE);
            WebSettings webSettings = webStory.getSettings();
            // JavaScript must be on for the image click script that MyWebViewClient injects once
            // the page has loaded.
            webSettings.setJavaScriptEnabled(true);
            //关闭缩放
            webSettings.setSupportZoom(false);
            webStory.setHorizontalScrollBarEnabled(false);
            webSettings.setDisplayZoomControls(false);
            webStory.setVerticalScrollBarEnabled(false);

            // Story HTML comes from thStoryText when thUserText is empty, or from thUserText when
            // thStoryText is empty; when both or neither are set, the WebView loads nothing. Each
            // img tag gets an inline full-width style, the bridge named imagelistener is added for
            // image taps, and MyWebViewClient adds the click handlers once the page finishes.
            if (!TextUtils.isEmpty(bean.getThStoryText()) && TextUtils.isEmpty(bean.getThUserText())) {
                Log.e("zlg", "富文本故事======" + bean.getThStoryText());
                String body = bean.getThStoryText().replace("<img",
                        "<img style=width:100%;height:auto;margin-bottom:10px;border-radius:4px;");
                webStory.loadDataWithBaseURL(null, body.toString(), "text/html", "utf-8", null);
                // 添加点击图片放大支持
                webStory.addJavascriptInterface(new MJavascriptInterface(this, body), "imagelistener");
                // 页面加载完后给图片添加点击事件
                webStory.setWebViewClient(new DetailActivity.MyWebViewClient());
            } else {
                if (!TextUtils.isEmpty(bean.getThUserText()) && TextUtils.isEmpty(bean.getThStoryText())) {
                    Log.e("zlg", "老版本原生故事");
                    String body = bean.getThUserText().replace("<img",
                            "<img style=width:100%;height:auto;margin-bottom:10px;border-radius:4px;");
                    webStory.loadDataWithBaseURL(null, body.toString(), "text/html", "utf-8", null);
                    // 添加点击图片放大支持
                    webStory.addJavascriptInterface(new MJavascriptInterface(this, body), "imagelistener");
                    // 页面加载完后给图片添加点击事件
                    webStory.setWebViewClient(new DetailActivity.MyWebViewClient());
                }
            }

        }
        // A long press on the text copies the raw thUserText, not the rendered spans, to the
        // clipboard.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copy(bean.getThUserText());
                return false;
            }
        });

        // The story title, avatar, nickname, time and read count are filled for every post type,
        // but their views are visible only on type 2 posts.
        tvTopStoryTitle.setText(bean.getThStoryTitle());
        Glide.with(mContext).load(bean.getThHeadportrait()).into(riv_story_photo);
        tv_story_title.setText(bean.getThStoryTitle());
        tv_story_nike_name.setText(bean.getThNickname());
        tv_story_time.setText(bean.getThPublishTime());
        //浏览展位
        tv_story_browse.setText(bean.getReadNumber() + "浏览");
        // The share popup is opened with the current bean and anchored on rlRoot.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                //分享
                showSharePop(rlRoot, bean);
            }
        });

        // Tapping the author opens their homepage, unless the id is null or it belongs to the
        // signed-in user.
        iv_user_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getThUserId() != null) {
                    if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                        return;
                    } else {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id", bean.getThUserId());
                        startActivity(intent);
                    }
                }
            }
        });

        riv_story_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getThUserId() != null) {
                    if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                        return;
                    } else {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id", bean.getThUserId());
                        startActivity(intent);
                    }

                }


            }
        });

        tv_header_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A frozen author (thFreeze 1) only gets the blocked dialog. Otherwise states 0
                // and 2 follow right away, and any other state asks for confirmation through the
                // unfollow dialog built in initDialog.
                if (bean.getThFreeze() == 1) {
                    lockOkDialog = new LockOkDialog(mContext);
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
                } else {
                    if (bean.getThFollowSturt() == 2 || bean.getThFollowSturt() == 0) {
                        follow(bean.getThUserId(), 1);
                    } else {
                        dialog.show();
                    }
                }

            }
        });

        // Starts a top-level comment: reply mode is cleared before the keyboard opens, so submit
        // sends addComment.
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle.setVisibility(View.GONE);
                Log.e("zlg","title隐藏4");
                isReply=false;
                showKeyBoard(etContent);
            }
        });
        // The like icon shows the liked image and the count turns yellow only when thLikeStart is
        // 1.
        if (bean.getThLikeStart() != 1) {
            header_like_start.setImage(R.mipmap.icon_like_moon_n);
        } else {
            header_like_start.setImage(R.mipmap.icon_like_moon_y);
            tv_like_num.setTextColor(Color.parseColor("#FFCE54"));
        }

        //顶部标签
        if (!TextUtils.isEmpty(bean.getThLabel())) {
            // A label, when present, shows in rv_tag and keeps rv_story_tag hidden.
            rv_tag.setVisibility(View.VISIBLE);
            rv_story_tag.setVisibility(View.GONE);
            List<String> strlist = new ArrayList<>();
            // The first and last characters of thLabel are dropped and the rest is split on
            // commas; for example "[a,b]" gives "a" and "b". Parts are not trimmed, so "[a, b]"
            // gives " b". The label needs at least two characters for this substring.
            String[] tags = bean.getThLabel().substring(  1,bean.getThLabel().length() - 1).split(",");
            for (int i = 0; i < tags.length; i++) {
                strlist.add(tags[i]);
            }
            // One HomeTagAdapter serves both the wrapping flexbox list and the horizontal story
            // list; tapping a tag opens TagActivity with that tag's text.
            HomeTagAdapter storyAdapter = new HomeTagAdapter();
            // Vertical scrolling is turned off so the tag list does not scroll on its own inside
            // the header.
            rv_tag.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rv_tag.setAdapter(storyAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rv_story_tag.setLayoutManager(linearLayoutManager);
            rv_story_tag.setAdapter(storyAdapter);

            storyAdapter.setNewData(strlist);

            // LinkMovementMethod lets clickable spans in tv_content react to taps; the transparent
            // highlight hides the press colour.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

            storyAdapter.setOnItemClickListener(new HomeTagAdapter.OnBottomTagClicklistener() {
                @Override
                public void onBottomTagClick(String str) {
                    Intent intent = new Intent(mContext, TagActivity.class);
                    intent.putExtra("name", str);
                    startActivity(intent);

                }
            });


        } else {
            rv_tag.setVisibility(View.GONE);
            rv_story_tag.setVisibility(View.GONE);
        }

        //头像
        Glide.with(mContext).load(bean.getThHeadportrait()).apply(new RequestOptions().circleCrop()).into(iv_user_photo);
        //昵称
        tv_user_name.setText(bean.getThNickname());
        //时间
        tv_pub_time.setText(bean.getThPublishTime());

        // A comment count of 0 hides the number; the code-3 response shows it again after the
        // first comment.
        if (bean.getThCommentNum() == 0) {
            tv_comment_num.setVisibility(View.GONE);
        } else {
            tv_comment_num.setVisibility(View.VISIBLE);
            tv_comment_num.setText(bean.getThCommentNum() + "");

        }
        // A like count of "0" shows the like label instead of a number, the same rule the code-2
        // response uses.
        if (bean.getLikeNumberTwo().equals("0")) {
            tv_like_num.setText("点赞");
        } else {
            tv_like_num.setText(bean.getLikeNumberTwo() + "");
        }


        // Collects the photo URLs in order for the grid adapter and its preview; a null picture
        // list leaves it empty.
        ArrayList<String> photos = new ArrayList<>();
        if (bean.getPictureUrl() != null) {
            for (int i = 0; i < bean.getPictureUrl().size(); i++) {
                photos.add(bean.getPictureUrl().get(i).getThPictureUrl());
            }
        }


        PhotoAdapter photoAdapter = new PhotoAdapter(mContext, photos);
        gridview_photo.setAdapter(photoAdapter);
        // Two or more photos use the grid. Exactly one photo uses the single image view on
        // non-story posts and hides both views on type 2. A null list hides both; an empty list
        // changes neither.
        if (bean.getPictureUrl() != null) {

            if (bean.getPictureUrl().size() > 0) {
                if (bean.getPictureUrl().size() > 1) {
                    iv_one_photo.setVisibility(View.GONE);
                    gridview_photo.setVisibility(View.VISIBLE);
                    photoAdapter.setNewData(photos);
                } else {
                    if (bean.getThPositiveType() != 2) {
                        iv_one_photo.setVisibility(View.VISIBLE);
                        gridview_photo.setVisibility(View.GONE);
                        // A URL containing ".gif" anywhere is treated as animated.
                        if (bean.getPictureUrl().get(0).getThPictureUrl().contains(".gif")) {
                            // The first load only measures the drawable. The view is then resized
                            // by its shape, and the same URL is loaded again as a GIF into
                            // iv_one_photo.
                            Glide.with(mContext).load(bean.getPictureUrl().get(0).getThPictureUrl()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable placeholder, @Nullable Transition<? super Drawable> transition) {
                                    int width = placeholder.getIntrinsicWidth();
                                    int height = placeholder.getIntrinsicHeight();

                                    //重新测量控件的宽高
                                    ViewGroup.LayoutParams layoutParams = iv_one_photo.getLayoutParams();

                                    // Wider than tall gets 335×180 dp, taller than wide gets
                                    // 230×330 dp, and square gets 230×230 dp. For example, an
                                    // 800×600 image takes the 335×180 box. The existing
                                    // LayoutParams object is changed in place.
                                    if (width > height) {
                                        layoutParams.width = DpUtil.dp2px(335);
                                        layoutParams.height = DpUtil.dp2px(180);
                                    } else if (width < height) {
                                        layoutParams.width = DpUtil.dp2px(230);
                                        layoutParams.height = DpUtil.dp2px(330);
                                    } else {
                                        layoutParams.width = DpUtil.dp2px(230);
                                        layoutParams.height = DpUtil.dp2px(230);

                                    }
                                    Glide.with((Activity) mContext).asGif().load(bean.getPictureUrl().get(0).getThPictureUrl()).into(iv_one_photo);

                                }
                            });
                        } else {
                            // Still images are sized by the same rule, and the measured drawable
                            // is placed directly, without a second load.
                            Glide.with(mContext).load(bean.getPictureUrl().get(0).getThPictureUrl()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable placeholder, @Nullable Transition<? super Drawable> transition) {
                                    int width = placeholder.getIntrinsicWidth();
                                    int height = placeholder.getIntrinsicHeight();

                                    //重新测量控件的宽高
                                    ViewGroup.LayoutParams layoutParams = iv_one_photo.getLayoutParams();

                                    if (width > height) {
                                        layoutParams.width = DpUtil.dp2px(335);
                                        layoutParams.height = DpUtil.dp2px(180);
                                    } else if (width < height) {
                                        layoutParams.width = DpUtil.dp2px(230);
                                        layoutParams.height = DpUtil.dp2px(330);
                                    } else {
                                        layoutParams.width = DpUtil.dp2px(230);
                                        layoutParams.height = DpUtil.dp2px(230);

                                    }

                                    iv_one_photo.setImageDrawable(placeholder);

                                }
                            });
                        }
                        iv_one_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens a preview of the single photo that can be closed by
                                // dragging up or down; a long press offers to save it.
                                ImagePreview
                                        .getInstance()
                                        // 上下文
                                        .setContext(mContext)

                                        // 从第几张图片开始，索引从0开始
                                        .setIndex(0)

                                        // 设置需要显示的图片
                                        .setImage(bean.getPictureUrl().get(0).getThPictureUrl())

                                        // 是否允许下拉退出
                                        .setEnableDragClose(true)

                                        // 是否允许上拉退出
                                        .setEnableUpDragClose(true)

                                        // 出错时的占位图
                                        .setErrorPlaceHolder(R.drawable.bg_photo_num)

                                        // 是否显示下载按钮
                                        .setShowDownButton(false)

                                        // 长按图片弹出保存菜单
                                        .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                            @Override
                                            public boolean onLongClick(Activity activity, View view, int position) {
                                                savePopWin(view, activity.getWindow(), bean.getPictureUrl().get(0).getThPictureUrl());
                                                return false;
                                            }
                                        })

                                        // 退出时的动画持续时间
                                        .setZoomTransitionDuration(500)

                                        // 启动
                                        .start();
                            }
                        });
                    } else {
                        iv_one_photo.setVisibility(View.GONE);
                        gridview_photo.setVisibility(View.GONE);
                    }


                }
            }
        } else {
            gridview_photo.setVisibility(View.GONE);
            iv_one_photo.setVisibility(View.GONE);
        }
        // Grid taps open the preview at the tapped index over the whole list; a long press saves
        // the image shown at that page.
        photoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onImgClick(int position, ArrayList<String> photoList) {
                ImagePreview
                        .getInstance()
                        // 上下文
                        .setContext(mContext)

                        // 从第几张图片开始，索引从0开始
                        .setIndex(position)

                        // 设置需要显示的图片列表
                        .setImageList(photoList)

                        // 是否允许下拉退出
                        .setEnableDragClose(true)

                        // 是否允许上拉退出
                        .setEnableUpDragClose(true)

                        // 出错时的占位图
                        .setErrorPlaceHolder(R.drawable.bg_photo_num)

                        // 是否显示下载按钮
                        .setShowDownButton(false)

                        // 长按图片弹出保存菜单
                        .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                            @Override
                            public boolean onLongClick(Activity activity, View view, int position) {
                                savePopWin(view, activity.getWindow(), photoList.get(position));
                                return false;
                            }
                        })

                        // 退出时的动画持续时间
                        .setZoomTransitionDuration(500)

                        // 启动
                        .start();
            }
        });

        //点赞
        header_like_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking one's own post is refused with a toast. Otherwise the icon and count
                // colour switch at once, based on bean's current state, and the request waits for
                // the debounced handler.
                if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                    ToastUtil.show("此赞有失气质，不被建议啦~");
                    return;
                }
                zanFlag = bean.getThLikeStart() == 1;
                if (zanFlag) {
                    header_like_start.setImage(R.mipmap.icon_like_moon_n);
                    tv_like_num.setTextColor(Color.parseColor("#CCCCCC"));
                } else {
                    header_like_start.start();
                    tv_like_num.setTextColor(Color.parseColor("#FFCE54"));
                }
                zanFlag = !zanFlag;
                // 防连点：延迟发送请求，连续点击只发最后一次

                handler.removeMessages(DELAY_MESSAGE);
                // For example, taps at 0, 200 and 400 ms leave a single message due at 900 ms, and
                // it sends one request.
                handler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);


            }
        });

    }

    /**
     * Confirmation shown before unfollowing. Confirming sends state 2 for bean's author, so it can
     * only be confirmed after the post has loaded.
     */
    private void initDialog() {
        dialog = new TextColorDialog(mContext);
        dialog.setBlack("是否")
                .setBlue("取消关注")
                .setSingle(true).setOnClickBottomListener(new TextColorDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                follow(bean.getThUserId(), 2);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a SpannableString of thUserText in which each of up to three tags from thLabel
     * becomes a blue, un-underlined link. A tap on a link opens TagActivity with that tag's name.
     * Span bounds use the trimmed tag, while the intent carries the untrimmed one.
     */
    private SpannableString getClickableSpan(RecommBean.DataBean.ListBean bean) {
        String[] split = bean.getThLabel().substring(1, bean.getThLabel().length() - 1).split(",");
        SpannableString spannableString = new SpannableString(bean.getThUserText());
        // Only tag counts of 1, 2 and 3 add spans; with four or more tags no case matches and the
        // text comes back with no links.
        switch (split.length) {
            case 1:
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(mContext, TagActivity.class);
                        intent.putExtra("name", split[0]);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), bean.getThUserText()), getEnd(split[0].trim(), bean.getThUserText()),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(mContext, TagActivity.class);
                        intent.putExtra("name", split[0]);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), bean.getThUserText()), getEnd(split[0].trim(), bean.getThUserText()),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(mContext, TagActivity.class);
                        intent.putExtra("name", split[1]);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[1].trim(), bean.getThUserText()), getEnd(split[1].trim(), bean.getThUserText()),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(mContext, TagActivity.class);
                        intent.putExtra("name", split[0]);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[0].trim(), bean.getThUserText()), getEnd(split[0].trim(), bean.getThUserText()),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(mContext, TagActivity.class);
                        intent.putExtra("name", split[1]);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[1].trim(), bean.getThUserText()), getEnd(split[1].trim(), bean.getThUserText()),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(mContext, TagActivity.class);
                        intent.putExtra("name", split[2]);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, getStart(split[2].trim(), bean.getThUserText()), getEnd(split[2].trim(), bean.getThUserText()),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }
        return spannableString;
    }

    // 返回指定表达式最后一次匹配的起始位置，没有匹配时返回 0
    private int getStart(String exp, String character) {
        // The tag is compiled as a regular expression, so characters such as ( or * take their
        // regex meaning. For example, exp "ab" in "ab cab" matches at 0 and 4, so 4 is returned.
        int start = 0;
        Pattern p = Pattern.compile(exp);
        Matcher m = p.matcher(character);
        while (m.find()) {
            start = m.start();
        }
        return start;
    }

    // 返回指定表达式最后一次匹配的结束位置，没有匹配时返回 0
    private int getEnd(String exp, String character) {
        // Pairs with getStart: for "ab" in "ab cab" it returns 6, so the span covers the last
        // occurrence. With no match both return 0 and the span is empty.
        int end = 0;
        Pattern p = Pattern.compile(exp);
        Matcher m = p.matcher(character);
        while (m.find()) {
            end = m.end();
        }
        return end;
    }


    @OnClick({R.id.iv_top_more, R.id.tv_follow, R.id.iv_top_more2,
            R.id.rl_back, R.id.rl_back_scroll, R.id.tv_follow_scroll,
            R.id.tv_submit, R.id.et_content,
            R.id.view_bg,R.id.iv_emoji})
    public void onViewClicked(View view) {
        // Butter Knife sends taps from the listed views here; each case acts on the current bean.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Both more buttons close the keyboard and the emoji panel, then rebuild the menu with
            // the current bean before showing it.
            case R.id.iv_top_more:
                hideSoftKeyboard(mContext);
                hideFace();
                trendMenuPopup();
                menu.show(rlRoot, mContext.getWindow(),mContext);
                break;
            case R.id.tv_follow:
                follow(bean.getThUserId(), 1);


                break;
            case R.id.iv_top_more2:
                hideSoftKeyboard(mContext);
                hideFace();
                trendMenuPopup();
                menu.show(rlRoot, mContext.getWindow(),mContext);

                break;
            case R.id.rl_back_scroll:
                finish();
                break;

            // The compact-bar follow button follows the same freeze and state rules as the header
            // follow button.
            case R.id.tv_follow_scroll:
                if (bean.getThFreeze() == 1) {
                    lockOkDialog = new LockOkDialog(mContext);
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
                } else {
                    if (bean.getThFollowSturt() == 2 || bean.getThFollowSturt() == 0) {
                        follow(bean.getThUserId(), 1);
                    } else {
                        dialog.show();
                    }
                }
                break;
            case R.id.tv_submit:
                // myFreeze 1 blocks every comment and reply with the dialog and returns before the
                // text is read.
                if (bean.getMyFreeze() == 1) {
                    lockOkDialog = new LockOkDialog(mContext);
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
                // Only trimmed, non-empty text is sent. In reply mode, a non-empty reply extra
                // sends to commentBean's id and user id, and both aboutme branches make the same
                // call. Without that extra, the ids saved by the last adapter reply tap are used.
                // Outside reply mode, a top-level comment goes to bean's author.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    if (isReply) {
                        if (!TextUtils.isEmpty(reply)) {
                            if (!TextUtils.isEmpty(aboutme)) {
                                addCommentReply(commentBean.getThCommentId(), etContent.getText().toString().trim(), commentBean.getThCommentUserid(), thReplyDeep);
                            } else {
                                addCommentReply(commentBean.getThCommentId(), etContent.getText().toString().trim(),
                                        commentBean.getThCommentUserid(), thReplyDeep);

                            }
                        } else {
                            addCommentReply(thCommentAnswerId, etContent.getText().toString().trim(), thCommentReplyUserid, thReplyDeep);

                        }

                    } else {
                        addComment(etContent.getText().toString().trim(), bean.getThUserId());

                    }
                } else {
                    ToastUtil.show("怎么也得说两个字吧~~~");
                }
                break;

            // Tapping the input closes the emoji panel before asking for the keyboard, so the two
            // never overlap.
            case R.id.et_content:
                //弹出键盘
                hideFace();
                showKeyBoard(etContent);
                break;
            case R.id.iv_emoji:
                faceClick2();
                break;
            // The dim background closes both the emoji panel and the keyboard when tapped.
            case R.id.view_bg:
                hideFace();
                hideSoftKeyboard(mContext);
                break;
        }
    }

    /**
     * Asks the keyboard to hide, then opens the emoji panel 300 ms later on mHandler.
     */
    private void faceClick2() {
        //表情
        hideSoftKeyboard(mContext);
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFace();
                }
            }, 300);
        }

    }

    /**
     * 初始化表情布局
     */
    private View initFaceView() {

        // measure(0, 0) gives the panel its natural height before it is attached. That height
        // becomes rlRoot's bottom margin while the panel is open.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View faceView = layoutInflater.inflate(R.layout.view_chat_face, null);
        faceView.measure(0, 0);
        mFaceViewHeight = faceView.getMeasuredHeight();
        faceView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //展示表情
        RadioGroup radioGroup = (RadioGroup) faceView.findViewById(R.id.radio_group);
        ViewPager pager = (ViewPager) faceView.findViewById(R.id.viewPager);
        // Keeping up to ten pages alive on each side avoids rebuilding face pages while swiping.
        pager.setOffscreenPageLimit(10);
        ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(mContext,
                new OnFaceClickListener() {
                    @Override
                    public void onFaceClick(String faceName, int faceIndex) {
                        // The chosen face is inserted as an image span at the cursor instead of
                        // being appended at the end.
                        if (etContent != null) {
                            //将表情添加到EditText中
                            etContent.getText().insert(etContent.getSelectionStart(),
                                    TextRender.getFaceImageSpan(faceName, faceIndex));
                        }
                    }

                    @Override
                    public void onFaceDeleteClick() {
                        // Deletes one face token or one character before the cursor. For example,
                        // with "hi[smile]" and the cursor at 9, the character before it is "]",
                        // the search back finds "[" at 2, and 2..9 is deleted, leaving "hi".
                        // Without a matching "[" only one character goes, and a cursor at 0
                        // deletes nothing.
                        if (etContent != null) {
                            int selection = etContent.getSelectionStart();
                            String text = etContent.getText().toString();
                            if (selection > 0) {
                                String text2 = text.substring(selection - 1, selection);
                                if ("]".equals(text2)) {
                                    int start = text.lastIndexOf("[", selection - 1);//反向搜索
                                    if (start >= 0) {
                                        etContent.getText().delete(start, selection);//删除整个表情
                                    } else {
                                        etContent.getText().delete(selection - 1, selection);
                                    }
                                } else {
                                    etContent.getText().delete(selection - 1, selection);
                                }
                            }
                        }
                    }
                });
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the indicator dot in step with the page that was swiped to.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // One indicator is added per adapter page, so page index and child index match. Ids start
        // at 10000, and the first dot is checked to match page 0.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.view_chat_indicator, radioGroup, false);
            radioButton.setId(i + 10000);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        return faceView;
    }

    /**
     * Dims the background first, then returns early if the panel is already open. Otherwise it
     * builds the panel once, moves rlRoot up by the panel height, restores reply mode and hint
     * from type, and opens a new ChatFaceDialog anchored on rlRoot.
     */
    private void showFace() {
        viewBg.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.touming));
        }

        if (mChatFaceDialog != null && mChatFaceDialog.isShowing()) {
            return;
        }
        if (mFaceView == null) {
            mFaceView = initFaceView();
        }
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(mFaceViewHeight);
        }

        if (type == 1) {
            isReply = true;
            etContent.setHint("回复:" + replyName);
        } else {
            isReply = false;
            etContent.setHint("说点什么吧~");
        }


        mChatFaceDialog = new ChatFaceDialog(rlRoot, mFaceView, false, this);
        mChatFaceDialog.show();
    }

    /**
     * Undoes showFace's dimming and closes and drops the dialog. It returns true only when a
     * dialog existed.
     */
    private boolean hideFace() {
        viewBg.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.touming_tra));
        }
        if (mChatFaceDialog != null) {
            mChatFaceDialog.dismiss();
            mChatFaceDialog = null;

            Log.e("zlg", "隐藏表情");
            return true;
        }
        return false;
    }

    /**
     * Shows a save popup for one image URL; choosing save goes through the permission check first.
     */
    private void savePopWin(View v, Window window, String downloadUri) {

        SavePopupWin savePopupWin = new SavePopupWin(mContext, new SavePopupWin.OnMenuItemClickListener() {

            @Override
            public void onSaveClick() {
                getPermission(downloadUri);
            }

            @Override
            public void onCancelClick() {

            }
        });

        savePopupWin.show(v, window);
    }

    /**
     * Saves right away when all three permissions are held. Otherwise it requests them with
     * request code 1 and saves nothing in this call.
     */
    private void getPermission(String downloadUri) {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSaveUtil.save(mContext, downloadUri);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * Each share label maps to a ShareUtil channel number from 1 to 5. The friend entry opens
     * FriendActivity with the post id, the first photo URL or "", the nickname, the text or "" and
     * the avatar. The copy entry puts a share link with the post id on the clipboard.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View rlRoot, RecommBean.DataBean.ListBean bean) {
        SharePopupWin menuWindow = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {


            @Override
            public void onItemClick(String type) {
                switch (type) {
                    case "微信":
                        new ShareUtil().share(mContext, bean, 1);
                        Log.e("zlg", "微信分享");
                        break;
                    case "朋友圈":
                        new ShareUtil().share(mContext, bean, 2);
                        Log.e("zlg", "微信朋友圈分享");
                        break;
                    case "微博":
                        new ShareUtil().share(mContext, bean, 3);
                        Log.e("zlg", "微博分享");
                        break;
                    case "QQ":
                        new ShareUtil().share(mContext, bean, 4);
                        Log.e("zlg", "QQ分享");
                        break;
                    case "QQ空间":
                        new ShareUtil().share(mContext, bean, 5);
                        Log.e("zlg", "QQ空间分享");
                        break;
                    case "好友":
                        Intent intent = new Intent(mContext, FriendActivity.class);

                        intent.putExtra("ThPositiveId", bean.getThPositiveId());
                        intent.putExtra("img", bean.getPictureUrl() != null && bean.getPictureUrl().size() > 0 ? bean.getPictureUrl().get(0).getThPictureUrl() : "");
                        intent.putExtra("title", bean.getThNickname());
                        intent.putExtra("content", TextUtils.isEmpty(bean.getThUserText()) ? "" : bean.getThUserText());
                        intent.putExtra("head", bean.getThHeadportrait());
                        startActivity(intent);
                        break;
                    case "复制链接":
                        copy("https://server.example/account/share?thPositiveId=" + bean.getThPositiveId());

                        break;
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        menuWindow.show(rlRoot, mContext.getWindow());

    }

    /**
     * Puts the text on the system clipboard and confirms with a toast; used for both the post text
     * and the share link.
     */
    private void copy(String shareBaseUrl) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareBaseUrl);
        ToastUtil.show("内容已复制到粘贴板");
    }


    /**
     * Rebuilt each time it opens so it holds the current bean. Collect states 0 and 2 mean not
     * collected and send 1; any other state sends 2. iscollect records that choice for the code-5
     * toast.
     */
    private void trendMenuPopup() {
        menu = new MenuPopupWin(mContext, new MenuPopupWin.OnMenuItemClickListener() {

            @Override
            public void onReportClick() {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("reportType", 0);
                startActivity(intent);
            }

            @Override
            public void onFollowClick(TextView follow) {

            }

            @Override
            public void onCollectClick() {

                if (bean.getThCollectSturt() == 2 || bean.getThCollectSturt() == 0) {
                    iscollect = 1;
                    collection(1, bean.getThPositiveId());
                } else {
                    iscollect = 2;
                    collection(2, bean.getThPositiveId());
                }
            }


            @Override
            public void onCancelClick() {

            }


        }, bean);
    }


    /**
     * Turns JavaScript on when a page starts and when it finishes. Once the page is finished, it
     * injects a script that gives each img an onclick calling the imagelistener bridge with the
     * image's src.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            addImageClickListener(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);


            super.onPageStarted(view, url, favicon);
        }

        /**
         * 向webview中注入JS代码，给每个img标签添加点击响应事件
         */
        private void addImageClickListener(WebView webView) {
            // The bridge name imagelistener and the method openImage must match the name passed to
            // addJavascriptInterface in initHeader and the method in MJavascriptInterface.
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{    objs[i].onclick=function()  " +
                    "    {" +
                    "          window.imagelistener.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()");
        }
    }

    /**
     * Sets rlRoot's bottom margin to the given height: the panel height while the emoji panel is
     * open and 0 when it closes. The cast requires rlRoot's parent to give it
     * FrameLayout.LayoutParams.
     */
    private void onKeyBoardChanged(int keyboardHeight) {
        Log.e("zlg", "keyboardHeight====" + keyboardHeight);
        mKeyboardHeight = keyboardHeight;
        if (rlRoot != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keyboardHeight);
            rlRoot.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onCameraClick() {

    }

    @Override
    public void onChooseImageClick() {

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onVoiceClick() {

    }

    @Override
    public void onVoiceInputClick() {

    }

    @Override
    public void onLocationClick() {

    }

    /**
     * When the emoji dialog reports it has gone, the margin is reset to 0 through the same
     * onPopupWindowChanged path that set it.
     */
    @Override
    public void onFaceDialogDismiss() {
        //表情选择dialog消失
        if (mActionListener != null) {
            mActionListener.onPopupWindowChanged(0);
            Log.e("zlg", "隐藏表情回调");
        }
    }

    /**
     * Every height change from the emoji panel ends here and is turned into rlRoot's bottom
     * margin.
     */
    @Override
    public void onPopupWindowChanged(int height) {
        onKeyBoardChanged(height);
    }

    @Override
    public ViewGroup getImageParentView() {
        return null;
    }

    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener listener) {

    }

    /**
     * Unregisters from EventBus after the base teardown, so collectEvent gets no more posts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the field focusable and focused, then asks the input method to show 100 ms later. Any
     * exception from that call is printed and otherwise ignored.
     */
    public void showKeyBoard(final EditText editText) {

        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    /**
     * Hides the keyboard using the window token of the focused view; when nothing has focus it
     * does nothing.
     */
    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public class MJavascriptInterface {

        private Context context;
        private String imageUrls;

        public MJavascriptInterface(Context context, String imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        /**
         * Receives the src of the tapped img from the injected script and opens the preview at
         * index 0 with that single image.
         */
        @JavascriptInterface
        public void openImage(final String img) {
            ImagePreview
                    .getInstance()
                    // 上下文
                    .setContext(mContext)

                    // 从第几张图片开始，索引从0开始
                    .setIndex(0)

                    // 设置需要显示的图片
                    .setImage(img)

                    // 是否允许下拉退出
                    .setEnableDragClose(true)

                    // 是否允许上拉退出
                    .setEnableUpDragClose(true)

                    // 出错时的占位图
                    .setErrorPlaceHolder(R.drawable.bg_photo_num)

                    // 是否显示下载按钮
                    .setShowDownButton(false)

                    // 退出时的动画持续时间
                    .setZoomTransitionDuration(500)

                    // 长按图片弹出保存菜单
                    .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                        @Override
                        public boolean onLongClick(Activity activity, View view, int position) {
                            savePopWin(view, activity.getWindow(), img);
                            return false;
                        }
                    })

                    // 启动
                    .start();
        }
    }
}
