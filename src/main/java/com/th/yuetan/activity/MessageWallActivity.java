/*
 * Drives a message-wall screen: it pages a list of posts into a RecyclerView and lets the user
 * publish, like, unlike, comment on and delete posts through several popups. Each server call goes
 * through get or post with an integer type code, and onSuccess and onFailure branch on that code
 * to parse the JSON with Gson and update the list, header or popups. Click handlers first store
 * the tapped row's position and like views in shared fields, and the like response later writes
 * into whatever those fields hold. The isRefresh and pageNum fields decide whether a list response
 * replaces or extends the data. A Handler on the UI thread shows the "my messages" popups and
 * debounces likes made from the detail popup.
 */
package com.th.yuetan.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.adapter.MessageWallAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.MsgLikePubNumBean;
import com.th.yuetan.bean.MsgMeBean;
import com.th.yuetan.bean.MsgTitleBean;
import com.th.yuetan.bean.MsgWallBean;
import com.th.yuetan.bean.MsgWallCommentBean;
import com.th.yuetan.bean.MsgWallLikeBean;
import com.th.yuetan.bean.MsgWallPubBean;
import com.th.yuetan.bean.TestEvent;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.MeMsgWallInfoPopupWin;
import com.th.yuetan.view.MeMsgWallPopupWin;
import com.th.yuetan.view.MsgCommentSuccessPopup;
import com.th.yuetan.view.PopMsgWallDetai2lMenu;
import com.th.yuetan.view.PopMsgWallMenu;
import com.th.yuetan.view.PubMsgWallPop;
import com.th.yuetan.view.SimpleComponent2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.util.SimpleAnimationUtils;

/**
 * Opening the "my messages" area shows two popups over a dimmed background image, and tapping that
 * image closes all three again.
 */
public class MessageWallActivity extends BaseActivity {

    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.iv_pub_jia)
    ImageView ivPubJia;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.riv_head_photo)
    RoundedImageView rivHeadPhoto;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.riv_back)
    RoundedImageView rivBack;
    @BindView(R.id.ll_me_msg_wall)
    LinearLayout llMeMsgWall;
    @BindView(R.id.tv_home_recomm)
    TextView tvHomeRecomm;
    @BindView(R.id.view_recomm)
    View viewRecomm;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.iv_pop_bg)
    ImageView ivPopBg;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Set by refreshMsgWall and loadMsgWall, and read when the list response arrives, so it
     * applies to the most recent list request only.
     */
    private boolean isRefresh;
    /**
     * One-based page index, reset to 1 on refresh; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Header texts filled by the title response; they are copied into the header views only when a
     * later refresh response arrives and both are non-empty.
     */
    private String messageWallTitle;
    private String messageWallTitle1;
    private MsgLikePubNumBean msgLikePubNumBean;

    private View headerView;
    private MeMsgWallPopupWin msgWallPop;
    private MeMsgWallInfoPopupWin msgWallInfoPop;
    private TextView tv1, tv2;
    private MsgMeBean msgMeBean;
    private MsgWallLikeBean likeBean;
    private TextView tvLikeNum;
    private TextView tvDetailLikeNum;
    /**
     * Row index in the adapter that like and menu actions work on, overwritten by every row tap;
     * the like response and the debounced like both read the item at this index.
     */
    private int refresh_position;
    /**
     * Like icon and count views from the detail popup and from the tapped list row; they stay null
     * until a tap sets them, so the like response checks each before updating it.
     */
    private LikeAnimationView detaileLikeAnimationView;
    private LikeAnimationView mLikeAnimationView;
    /**
     * Records whether the current item was liked when the detail popup's like button was tapped;
     * it is flipped after the optimistic icon change.
     */
    private boolean zanFlag;
    /**
     * True when the detail popup was opened from the user's own messages, which blocks liking and
     * shows a toast instead.
     */
    private boolean myself;

    //待发布、发布
    boolean isPub = true;

    /**
     * Handles taps on the bound back, "my messages", publish and dim-background views.
     */
    @OnClick({R.id.riv_back, R.id.ll_me_msg_wall, R.id.iv_pub, R.id.iv_pop_bg})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.riv_back:
                finish();
                break;
            // Fetches the user's messages and totals again so the popups get fresh data, then asks
            // the UI-thread handler for message 0 to show them; the responses may arrive after the
            // popups are already open and then refill them through setData.
            case R.id.ll_me_msg_wall:
                messageWallOfMe();
                messageWallTotalLikeNum();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(0);
                    }
                }).start();
                break;
            // showPubMsgWallPub reads isPub before it is flipped here, so the editor opens only on
            // taps where isPub was true, and the cancel callback sets it back to true.
            case R.id.iv_pub:
                if (isPub) {
                    showPubMsgWallPub(llRoot);
                    isPub = false;
                } else {
                    showPubMsgWallPub(llRoot);
                    isPub = true;
                }
                break;
            // Dismisses both "my messages" popups together with the dimming image that was shown
            // behind them.
            case R.id.iv_pop_bg:
                msgWallPop.dismiss();
                msgWallInfoPop.dismiss();
                ivPopBg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected int getLayout() {
        // Colors the status bar while the layout resource id is handed back to the base class.
        setStatusBarColor(mContext, Color.parseColor("#434343"));
        return R.layout.activity_message_wall;
    }

    /**
     * Builds the list and popups, then starts the title, "my messages", first-page and totals
     * requests, which run independently and fill the views as each response arrives.
     */
    @Override
    protected void init() {
        initRecycler();
        showMeMsgWallPopup();
        showMeMsgWallInfoPopup();
        messageWallTitle();
        messageWallOfMe();
        refreshMsgWall();
        messageWallTotalLikeNum();
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        // Pull-to-refresh reloads page 1 and the header titles, while pull-up loads the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshMsgWall();
                messageWallTitle();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMsgWall();
            }
        });
        // The guide runs only while the "first" preference is false, and it is queued on ivPub so
        // it runs after init returns rather than inside it.
        if (!PreferencesUtils.getSharePreBoolean(mContext, "first"))
            ivPub.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });

    }

    /**
     * Highlights the publish button with a dimmed overlay and a rounded, padded cut-out; when the
     * overlay is dismissed it posts a TestEvent on the default EventBus and finishes the activity.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(ivPub)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        GuideBuilder.OnVisibilityChangedListener onVisibilityChangedListener = new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new TestEvent());
                finish();
            }
        };
        builder.setOnVisibilityChangedListener(onVisibilityChangedListener);
        builder.addComponent(new SimpleComponent2());
        Guide guide = builder.createGuide();
        guide.show(mContext);
    }

    /**
     * Inflates the list header once, using a throwaway LinearLayout as parent with attachToRoot
     * false, so its layout params resolve without attaching it; onSuccess re-adds this same header
     * on every list response.
     */
    private void initRecycler() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_msg_wall, new LinearLayout(mContext), false);
        tv1 = headerView.findViewById(R.id.tv_text1);
        tv2 = headerView.findViewById(R.id.tv_text2);
        adapter = new MessageWallAdapter();

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        // Each row callback stores the row position and the row's like views in fields before any
        // request is sent, because the like response (type 4) updates those stored views.
        adapter.setOnMsgWallClickListener(new MessageWallAdapter.OnMsgWallClickListener() {
            @Override
            public void onMenuClick(MsgWallBean.DataBean.ListBean bean, int position, TextView tvLikeNum) {
                MessageWallActivity.this.tvLikeNum = tvLikeNum;
                refresh_position = position;
                showPopMsgWallMenu(llRoot, bean);
            }

            @Override
            public void onLikeClick(MsgWallBean.DataBean.ListBean bean, TextView tvLikeNum, int position, LikeAnimationView likeAnimationView) {
                MessageWallActivity.this.tvLikeNum = tvLikeNum;
                refresh_position = position;
                mLikeAnimationView = likeAnimationView;
                // A like state of 1 means already liked, so it sends 2 to unlike; any other state
                // sends 1 to like.
                if (adapter.getItem(position).getThLikeState() == 1) {
                    msgLike(bean.getThMessageId(), 2);
                } else {
                    msgLike(bean.getThMessageId(), 1);
                }
            }

            @Override
            public void onItemClick(MsgWallBean.DataBean.ListBean bean, int position, TextView tvLikeNum, LikeAnimationView likeAnimationView) {
                mLikeAnimationView = likeAnimationView;
                refresh_position = position;
                MessageWallActivity.this.tvLikeNum = tvLikeNum;
                // Rows opened from the public list may be liked, unlike the user's own messages.
                myself = false;
                showPopMsgWallDetail2Menu(llRoot, bean.getThMessageId());
            }
        });
    }

    //刷新留言墙
    private void refreshMsgWall() {
        // Type 1 marks a list request; with isRefresh true the response replaces the adapter data.
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", "1");
        get("https://www.wall-server.example/messageWall/messageWallSelect", 1, map);
    }

    //加载留言墙
    private void loadMsgWall() {
        // pageNum is raised before the request; on failure onFailure lowers it again, so a failed
        // load of page 3 leaves pageNum at 2 and the next pull asks for page 3 again.
        isRefresh = false;
        pageNum++;
        Map map = new HashMap();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum + "");
        get("https://www.wall-server.example/messageWall/messageWallSelect", 1, map);
    }

    //留言墙发布
    private void pubMsgWall(String msg) {
        // Type 2 marks a publish request; its success handler puts the new post at the top of the
        // list.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thMessageText", msg);
        post("https://www.wall-server.example/messageWall/messageWallInsert", 2, map);
    }

    //留言墙总点赞数
    private void messageWallTotalLikeNum() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.wall-server.example/messageWall/messageWallTotalLikeNum", 3, map);
    }

    //点赞、取消点赞-留言墙
    private void msgLike(String messageId, int i) {
        // Type 4 marks a like request; thLikeState is 1 to like and 2 to unlike, matching how
        // every caller picks it from the current state.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thMessageId", messageId);
        map.put("thLikeState", i);
        post("https://www.wall-server.example/messageWall/messageWallLove", 4, map);
    }

    //留言墙列表头部
    private void messageWallTitle() {
        // Type 5 marks a title request; the titles reach the header only on the next refresh
        // response.
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.wall-server.example/messageWall/messageWallTitle", 5, map);
    }

    //我的留言列表
    private void messageWallOfMe() {
        // Type 6 marks a request for the user's own messages, whose result fills the "my messages"
        // popup.
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.wall-server.example/messageWall/messageWallOfMe", 6, map);
    }

    //留言墙-我的留言删除
    private void messageWallDelete(String messageId) {
        // Type 7 marks a delete request, which sends only the message id; its success handler
        // refreshes the totals.
        Map<String, String> map = new HashMap<>();
        map.put("thMessageId", messageId);
        get("https://www.wall-server.example/messageWall/messageWallDelete", 7, map);
    }

    //留言墙-评论
    private void messageWallComment(String commentText, String messageId, String toUserId) {
        // Type 8 marks a comment request; its success handler passes the result to the detail
        // popup and shows a brief confirmation.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("messageWallCommentText", commentText);
        map.put("messageId", messageId);
        map.put("toUserId", toUserId);
        post("https://www.wall-server.example/messageWall/messageWallComment", 8, map);
    }


    /**
     * Debounce window in milliseconds for likes from the detail popup.
     */
    private static final int delayTime = 500;/*设置延时时间*/
    /**
     * Message code for the delayed like, kept distinct from the code 0 that shows the popups.
     */
    private static final int DELAY_MESSAGE = 1065;/*设置请求双击Message*/

    /**
     * Created in a field initializer with no Looper argument, so it is bound to the thread that
     * creates the activity, and the background thread in onViewClicked reaches the UI through it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    msgWallInfoPop.show(llRoot, mContext.getWindow());
                    msgWallPop.show(llRoot, mContext.getWindow());
                    ivPopBg.setVisibility(View.VISIBLE);
                    break;
                // Runs once the 500 ms window has passed with no new like tap; three taps 200 ms
                // apart send a single request 500 ms after the last one, based on the like state
                // stored in the adapter at that moment.
                case DELAY_MESSAGE:/*判断接受过来的Message是否等于设定好的Message*/
                    if (adapter.getItem(refresh_position).getThLikeState() != 1) {
                        msgLike(adapter.getItem(refresh_position).getThMessageId(), 1);
                    } else {
                        msgLike(adapter.getItem(refresh_position).getThMessageId(), 2);
                    }
                    break;
            }
        }

        ;
    };

    private MessageWallAdapter adapter;

    /**
     * Dispatches on the type code passed with each request; a new Gson instance parses every
     * response.
     */
    @Override
    protected void onSuccess(int type, String response) {
        if (type == 1) {
            MsgWallBean bean = new Gson().fromJson(response, MsgWallBean.class);
            // Removing all headers before adding one keeps exactly one header, whatever the number
            // of list responses.
            adapter.removeAllHeaderView();
            adapter.addHeaderView(headerView);
            // A body without data or list still ends the matching refresh or load-more indicator,
            // so the spinner does not stay visible.
            if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                return;
            }
            if (isRefresh) {
                adapter.setNewData(bean.getData().getList());
                // Header texts change only if the title response has already arrived with both
                // values non-empty; otherwise the previous texts stay.
                if (!TextUtils.isEmpty(messageWallTitle) && !TextUtils.isEmpty(messageWallTitle1)) {
                    tv1.setText(messageWallTitle);
                    tv2.setText(messageWallTitle1);
                }
                // The layout animation slides rows in from the right after a refresh only; loaded
                // pages are appended without it.
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_from_right);
                recycler.setLayoutAnimation(controller);
                refresh.finishRefresh();
            } else {
                adapter.addData(bean.getData().getList());
                refresh.finishLoadMore();
            }
        } else if (type == 2) {
            // Closes the editor, then builds a list row from the publish response fields and
            // inserts it at index 0, so the new post appears without reloading.
            pubMsgWallPop.dismiss();
            MsgWallPubBean bean = new Gson().fromJson(response, MsgWallPubBean.class);
            if (bean != null) {
                MsgWallBean.DataBean.ListBean listBean = new MsgWallBean.DataBean.ListBean();
                listBean.setThLikeState(bean.getData().getThLikeState());
                listBean.setThLikeNum(bean.getData().getThLikeNum());
                listBean.setCommentNum(bean.getData().getCommentNum());
                listBean.setThHeadImg(bean.getData().getHeadImg());
                listBean.setThMessageId(bean.getData().getMessageId());
                listBean.setThNickname(bean.getData().getNickName());
                listBean.setThTime(bean.getData().getPublishTime());
                listBean.setThMessageText(bean.getData().getText());
                // The secondary like count is not in the publish response, so it starts at "0".
                listBean.setLikeNumberTwo("0");
                adapter.add(0, listBean);
                adapter.notifyDataSetChanged();
            }
            // Publishing changes the user's own list and totals, so both are fetched again.
            messageWallOfMe();
            messageWallTotalLikeNum();
            ToastUtil.show("您的心事我已知晓 ^_^ ");
        } else if (type == 3) {
            // Updates the head photo with Glide and fills the info popup from the totals response.
            msgLikePubNumBean = new Gson().fromJson(response, MsgLikePubNumBean.class);
            Log.e("wall", "留言墙信息====" + response);
            Glide.with(mContext).load(msgLikePubNumBean.getData().getThMessageHeadportrait()).into(rivHeadPhoto);
            msgWallInfoPop.setData(msgLikePubNumBean);
        } else if (type == 4) {
            // The response's like state is a string, parsed to int for the adapter item and
            // compared with "1" to choose the icons.
            likeBean = new Gson().fromJson(response, MsgWallLikeBean.class);
            if (likeBean != null) {
                adapter.getItem(refresh_position).setThLikeState(Integer.parseInt(likeBean.getData().getThLikeState()));
                // The list row shows the count followed by a suffix, while the detail popup shows
                // the bare number.
                if (tvLikeNum != null)
                    tvLikeNum.setText(likeBean.getData().getThLikeNum() + "人已点赞");
                if (tvDetailLikeNum != null)
                    tvDetailLikeNum.setText(likeBean.getData().getThLikeNum() + "");
                // A state of "1" sets the liked icon on the row and detail views; any other value
                // sets the two different unliked icons.
                if (likeBean.getData().getThLikeState().equals("1")) { //点赞了
                    if (mLikeAnimationView != null)
                        mLikeAnimationView.setImage(R.mipmap.icon_like_select);
                    if (detaileLikeAnimationView != null)
                        detaileLikeAnimationView.setImage(R.mipmap.icon_like_select);
                } else {
                    if (mLikeAnimationView != null)
                        mLikeAnimationView.setImage(R.mipmap.icon_like_msg_wall_un);
                    if (detaileLikeAnimationView != null)
                        detaileLikeAnimationView.setImage(R.mipmap.icon_like_no);
                }
            }
        } else if (type == 5) {
            // Stores the titles only; they are shown when the next refresh response arrives.
            MsgTitleBean bean = new Gson().fromJson(response, MsgTitleBean.class);
            if (bean != null) {
                messageWallTitle = bean.getData().getMessageWallTitle();
                messageWallTitle1 = bean.getData().getMessageWallTitle1();

            }
        } else if (type == 6) {
            // Fills the "my messages" popup with the user's own posts.
            msgMeBean = new Gson().fromJson(response, MsgMeBean.class);
            msgWallPop.setData(msgMeBean);
        } else if (type == 7) {
            ToastUtil.show("心事已消！");
            //删除后刷新留言墙统计信息
            messageWallTotalLikeNum();
        } else if (type == 8) {
            // The comment result is passed to the most recently opened detail popup.
            MsgWallCommentBean bean = new Gson().fromJson(response, MsgWallCommentBean.class);
            if (bean != null) {
                popMsgWallMenu.setData(bean);
            }
            MsgCommentSuccessPopup msgCommentSuccessPopup = new MsgCommentSuccessPopup(mContext);

            // The confirmation slides down from the top over 400 ms and slides back up over 400 ms
            // when dismissed.
            Animation myAnimationIn = getTranslateVerticalAnimation(-1, 0, 400);
            msgCommentSuccessPopup.setShowAnimation(myAnimationIn);
            Animation myAnimationOut = getTranslateVerticalAnimation(0, -1, 400);
            msgCommentSuccessPopup.setDismissAnimation(myAnimationOut);

            msgCommentSuccessPopup.setPopupGravity(Gravity.TOP);
            msgCommentSuccessPopup.showPopupWindow(llRoot);

            // Dismissed on the main thread after 1000 ms. Any exception from dismiss is caught and
            // printed.
            llRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        msgCommentSuccessPopup.dismiss();  //1000ms后关闭Popup
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);  // 表示 延时1000ms
        }
    }

    /**
     * Only list requests react to failure: a failed refresh just stops its indicator, and a failed
     * load-more also lowers pageNum.
     */
    @Override
    protected void onFailure(int type, String response) {
        if (type == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }

    /**
     * 我的留言
     */
    private void showMeMsgWallPopup() {
        // Built once in init and reused; deleting calls the delete request, and tapping an item
        // opens the detail popup with myself set to true.
        msgWallPop = new MeMsgWallPopupWin(mContext, new MeMsgWallPopupWin.OnMenuItemClickListener() {

            @Override
            public void onDeleteClick(String messageId) {
                messageWallDelete(messageId);
            }

            @Override
            public void onItemClick(MsgMeBean.DataBean.ListBean bean, int position) {
                // This position comes from the user's own list, yet it is stored in the same field
                // the main list uses.
                refresh_position = position;
                myself = true;
                showPopMsgWallDetail2Menu(llRoot, bean.getThMessageId());
            }

            @Override
            public void onCancelClick() {


            }
        });
    }

    /**
     * 留言墙消息
     */
    private void showMeMsgWallInfoPopup() {
        // Built once in init; the totals response fills it through setData.
        msgWallInfoPop = new MeMsgWallInfoPopupWin(mContext, new MeMsgWallInfoPopupWin.OnMenuItemClickListener() {

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * 编辑发布
     */
    private PubMsgWallPop pubMsgWallPop;

    /**
     * Creates a new editor on each call, replacing the stored reference, and shows it and rotates
     * the plus icon to 45 degrees only when isPub is true.
     */
    private void showPubMsgWallPub(View view) {
        pubMsgWallPop = new PubMsgWallPop(mContext, new PubMsgWallPop.OnMenuItemClickListener() {
            @Override
            public void onPubClick(String str) {

                // Empty text only shows a toast, and non-empty text is sent and closes the editor
                // on success.
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.show("怎么也得说两个字吧~~~");
                } else {
                    pubMsgWall(str);
                }
            }

            @Override
            public void onCancelClick() {
                // Cancelling rotates the plus icon back from 45 to 0 degrees with a bounce and
                // allows the next tap to open the editor again.
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivPubJia, "rotation", 45, 0).setDuration(200);
                animator.setInterpolator(new BounceInterpolator());
                animator.start();
                isPub = true;
            }
        });
        if (isPub) {
            pubMsgWallPop.show(view, mContext.getWindow());
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivPubJia, "rotation", 0, 45).setDuration(200);
            animator.setInterpolator(new BounceInterpolator());
            animator.start();
        }
    }

    /**
     * 点赞/其他
     *
     * @param view
     */
    private void showPopMsgWallMenu(View view, MsgWallBean.DataBean.ListBean bean) {
        // The menu receives the row's current like state, and its like action toggles that state
        // in the same way as the row's own like button.
        PopMsgWallMenu popMsgWallMenu = new PopMsgWallMenu(mContext, new PopMsgWallMenu.OnMenuItemClickListener() {

            @Override
            public void onLikeClick() {
                if (adapter.getItem(refresh_position).getThLikeState() != 1) { //未点赞则点赞
                    msgLike(bean.getThMessageId(), 1);
                } else {
                    msgLike(bean.getThMessageId(), 2);
                }

            }

            @Override
            public void onReportClick() {

            }

            @Override
            public void onCancelClick() {


            }
        }, adapter.getItem(refresh_position).getThLikeState());
        popMsgWallMenu.show(view, mContext.getWindow());
    }

    /**
     * Thin wrapper over the popup library's vertical translate helper, so subclasses can override
     * the animation.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(fromY, toY, duration);
    }

    /**
     * 评论、点赞
     *
     * @param view
     */
    private PopMsgWallDetai2lMenu popMsgWallMenu;

    /**
     * Stores the new popup in a field so the comment response (type 8) can pass its data to it.
     */
    private void showPopMsgWallDetail2Menu(View view, String messageId) {
        popMsgWallMenu = new PopMsgWallDetai2lMenu(mContext, new PopMsgWallDetai2lMenu.OnDetailClickListener() {

            @Override
            public void onLikeClick(TextView tvLikeNum, LikeAnimationView likeAnimationView) {
                // Liking is blocked for the user's own posts, so no request or debounce is
                // started.
                if (myself) {
                    ToastUtil.show("网警提醒您，请不要太自恋！");
                } else {
                    // Updates the icon at once, clearing it when already liked and playing the
                    // animation otherwise, while the request itself is delayed by the debounce
                    // below.
                    zanFlag = adapter.getItem(refresh_position).getThLikeState() == 1;
                    tvDetailLikeNum = tvLikeNum;
                    detaileLikeAnimationView = likeAnimationView;
                    Log.e("wall","zanFlag===="+zanFlag);
                    if (zanFlag) {
                        likeAnimationView.setImage(R.mipmap.icon_like_no);
                    } else {
                        likeAnimationView.start();
                    }
                    zanFlag = !zanFlag;
                    /*移除之前的Handler*/
                    mHandler.removeMessages(DELAY_MESSAGE);
                /*重新设置Handler延时*/
                    mHandler.sendEmptyMessageDelayed(DELAY_MESSAGE, delayTime);
                }
            }

            // Sends the comment with the ids the popup supplies; the reply goes to the popup
            // stored in popMsgWallMenu.
            @Override
            public void onSendClick(String commentText, String messageId, String toUserId) {
                messageWallComment(commentText, messageId, toUserId);
            }
        }, messageId);
        popMsgWallMenu.show(view, mContext.getWindow());
    }


    //设置状态栏颜色
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Drops the translucent status-bar flag and lets the window draw the bar background, which
        // setStatusBarColor requires for the color to show.
        Window window = activity.getWindow();
        // Clear translucent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Draw the app background behind the status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // System support changing the status bar color
        window.setStatusBarColor(statusColor);
        // Resets system UI flags to visible, clearing any fullscreen or layout-behind-bar flags
        // set before.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // The content view's first child stops fitting system windows and re-requests insets; when
        // the content has no child yet, this step is skipped.
        ViewGroup contentView = ((ViewGroup) window.findViewById(android.R.id.content));
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
            ViewCompat.requestApplyInsets(childView);
        }


    }

    /**
     * Adds nothing to the base teardown; pending handler messages and delayed runnables are not
     * removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
