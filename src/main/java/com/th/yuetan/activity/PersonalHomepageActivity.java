/*
 * Shows another user's profile page: a header with their profile and counts, and a paged list of
 * their posts with like, comment, share, collect, report and delete actions. init starts several
 * requests at once; each request carries a numeric code, and onSuccess and onFailure branch on
 * that code to update the views. Item callbacks store the tapped row's index in refresh_position,
 * and the later like, collect and delete responses apply to that index, so it must be set before
 * each request goes out. Profile data from the code-5 response is cached in bean and related
 * fields, and the follow, chat, lock and share handlers read it. Like and follow results are
 * posted on EventBus, and this class also subscribes to those events.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.adapter.TrendsAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.CollectEvent;
import com.th.yuetan.bean.FollowBean;
import com.th.yuetan.bean.FollowEvent;
import com.th.yuetan.bean.LikeBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.listener.MainAppBarLayoutListener;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.BlackDialog;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.LockOkDialog;
import com.th.yuetan.view.MenuPopupWin;
import com.th.yuetan.view.PersonalHomeMenu;
import com.th.yuetan.view.SavePopupWin;
import com.th.yuetan.view.SharePopupWin;
import com.th.yuetan.view.TextColorDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalHomepageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.id_age)
    TextView idAge;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_follow)
    ImageView tvFollow;
    @BindView(R.id.tv_creat_chat)
    ImageView tvCreatChat;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_fcous)
    TextView tvFcous;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_share_top)
    ImageView ivShareTop;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_fans_focus_seeme)
    RelativeLayout rlFansFocusSeeme;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_top_photo)
    RoundedImageView ivTopPhoto;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private TrendsAdapter adapter;
    /**
     * Index of the list row most recently tapped. likeEvent and the code 2, 4 and 7 branches of
     * onSuccess read it, so every item callback assigns it before it sends a request or opens a
     * dialog.
     */
    private int refresh_position;
    /**
     * Chooses how the pending code-1 response is applied: true replaces the list (page 1), false
     * appends a further page.
     */
    private boolean isRefresh;
    /**
     * Page most recently requested. A refresh resets it to 1, and load-more increments it before
     * sending. A failed load-more decrements it again, so after 1 → 2 → failure, the next
     * load-more asks for page 2 again.
     */
    private int pageNum = 1;
    private MenuPopupWin menu;
    private DeleteDialog dialog;
    /**
     * The viewed user's id, taken from the "id" intent extra. The post list, profile, lock and
     * report requests all use it as the target user.
     */
    private String id;
    /**
     * Lock flag of the viewed user, filled by the code-5 response. When it is 1, the lock icon
     * shows and the follow and chat buttons turn grey and only open explanation dialogs.
     */
    private int thFreeze;
    private LockOkDialog lockOkDialog;
    /**
     * Lock flag of the current user, also from the code-5 response. Only 0 lets the chat button
     * open a chat and lets the lock icon offer the unlock-help dialog.
     */
    private int myFreeze;
    /**
     * getPermission checks that all three are granted before it saves the enlarged avatar image.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Last profile response (code 5). Its first element feeds the follow state check, chat extras
     * and profile sharing. The code-3 branch writes the new follow state back into it.
     */
    private UserBean bean;
    private String thUserId;
    private String thNickname;
    private String thHeadportrait;
    private TextColorDialog colorDialog;
    private TextColorDialog followDialog;
    private BlackDialog blackDialog;
    private int isfollow;
    /**
     * Collect status sent by the last collection call, 1 to collect or 2 to remove. The code-4
     * branch reads it instead of parsing the response to pick the toast and the event value.
     */
    private int iscollect;
    /**
     * Row views of the last tapped item, handed over by the adapter callbacks. ivLike is set only
     * by onItemClick. tvLikeNum stays null until a row is tapped, which the code-2 branch checks.
     */
    private LikeAnimationView ivLike;
    private TextView tvLikeNum;
    private int thLikeStart;

    @Override
    protected void init() {
        // Keeps a light status bar font over the image header.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        // Read before any request is built, because isBlack, selectUser and both list loaders use
        // id.
        id = getIntent().getStringExtra("id");
        // Requests run in parallel: block check, profile (code 5), fan and follow counts (code 6),
        // then the first page of posts (code 1). The dialogs are built between them; their
        // responses arrive later, after all of these calls have been set up.
        isBlack();
        initRecycler();
        selectUser();
        selectUserFollow();
        initDialog();
        initColorDialog();
        refreshOtherUserPositiveList();
        initFollowDialog();
        // Fades in the compact top bar as the header collapses. Any alpha above 0.035 shows the
        // bar and applies that alpha to the background, name and more icon; 0.5 gives a
        // half-visible bar, while 0.02 hides it completely.
        mAppBarLayoutListener = new MainAppBarLayoutListener() {
            @Override
            public void onOffsetChanged(float alpha) {
                if (alpha > 0.035) {
                    top.setVisibility(View.VISIBLE);
                    ivTopBg.setAlpha(alpha);
                    tvTopName.setAlpha(alpha);

                    ivMore.setAlpha(alpha);
                } else {
                    top.setVisibility(View.INVISIBLE);
                }

            }
        };
        mNeedDispatch = true;
        // Pull-to-refresh and load-more both go through the code-1 list request; only isRefresh
        // and pageNum differ between them.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshOtherUserPositiveList();

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOtherUserPositiveList();

            }
        });

        // On the current user's own profile the bottom bar is hidden; it is shown for any other
        // user.
        if (id.equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread for any LikeBean on the bus, including the one the code-2 branch
     * posts. It recolors the stored row views (yellow when thLikeStart is 1, grey otherwise) and
     * copies the like state and count into the item at refresh_position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(LikeBean bean) {
        if (bean.getData().getThLikeStart() == 1) {
            ivLike.setImage(R.mipmap.icon_like_moon_y);
            tvLikeNum.setTextColor(Color.parseColor("#FFCE54"));
        } else {
            ivLike.setImage(R.mipmap.icon_like_moon_n);
            tvLikeNum.setTextColor(Color.parseColor("#CCCCCC"));
        }
        adapter.getItem(refresh_position).setThLikeStart(bean.getData().getThLikeStart());
        adapter.getItem(refresh_position).setLikeNumberTwo(bean.getData().getLikeNumberTwo());
        tvLikeNum.setText(bean.getData().getLikeNumberTwo() + "");

        if (bean.getData().getThLikeStart() == 1) {
            ivLike.setImage(R.mipmap.icon_like_moon_y);
        } else {
            ivLike.setImage(R.mipmap.icon_like_moon_n);
        }

    }

    /**
     * Any FollowEvent, including the one the code-3 branch posts, re-fetches the profile, so the
     * follow button and cached bean match the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followEvent(FollowEvent event) {
        selectUser();
    }

    /**
     * Confirmation shown only for the current user's own posts. Confirming deletes the post at
     * refresh_position through a code-7 request; cancelling only closes the dialog.
     */
    private void initDialog() {
        dialog = new DeleteDialog(mContext);
        dialog.setTitle("是否删除此条动态")
                .setPositiveColor(Color.parseColor("#585858"))
                .setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                delectMyPositive(adapter.getItem(refresh_position).getThPositiveId());
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
    }


    private void initRecycler() {
        // A throwaway LinearLayout parent with attach false lets the empty view's layout params
        // resolve without adding it anywhere; the adapter shows it when the list is empty.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_personal_home, new LinearLayout(mContext), false);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.icon_empty_coustom);
        tvEmpty.setText("对方没有发布内容呢！");
        adapter = new TrendsAdapter();
        adapter.setEmptyView(true, view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new TrendsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean data, int position, LikeAnimationView ivLike, TextView tvLikeNum) {
                // Keeps the row's like views so likeEvent can update them after the detail screen
                // changes the like state.
                refresh_position = position;
                PersonalHomepageActivity.this.ivLike = ivLike;
                PersonalHomepageActivity.this.tvLikeNum = tvLikeNum;

                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean data, TextView tvLikeNum, int position) {
                refresh_position = position;
                PersonalHomepageActivity.this.tvLikeNum = tvLikeNum;

                // thLikeStart 1 means already liked, so status 2 (unlike) is sent; any other value
                // sends 1. For example, a liked post with state 1 becomes like(postId, 2,
                // ownerId).
                if (adapter.getItem(position).getThLikeStart() == 1) {//已点赞,取消
                    like(data.getThPositiveId(), 2, data.getThUserId());
                } else {
                    like(data.getThPositiveId(), 1, data.getThUserId());
                }
            }

            @Override
            public void onDeleteClick(RecommBean.DataBean.ListBean data, int position) {
                refresh_position = position;
                // The current user's own post gets the delete dialog. Any other post gets the
                // report and collect menu, built fresh for that item and flagged with
                // setIsTrend(1) before it opens.
                if (data.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                    dialog.show();
                } else {
                    trendMenuPopup();
                    adapter.getItem(position).setIsTrend(1);
                    menu.show(rlRoot, mContext.getWindow(), mContext);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onShareClick(RecommBean.DataBean.ListBean data, int position) {
                showSharePop(rlRoot, data);
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean data, int position) {
                refresh_position = position;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                // The extra "comment" is added on top of the post id that a plain item tap sends;
                // it is the only difference between the two intents.
                intent.putExtra("comment", "comment");
                startActivity(intent);
            }

            @Override
            public void onTagClick(String tag) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name", tag);
                startActivity(intent);
            }


        });
    }

    /**
     * Always asks for page 1 with 10 items. Setting isRefresh true makes the code-1 response
     * replace the list.
     */
    private void refreshOtherUserPositiveList() {
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thToUserId", id);
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        get("https://www.app.example/indexUser/userPositiveList", 1, map);
    }

    /**
     * Increments pageNum before building the query, so from page 1 this requests page 2. onFailure
     * undoes the increment if the request fails.
     */
    private void loadOtherUserPositiveList() {
        isRefresh = false;
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thToUserId", id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        get("https://www.app.example/indexUser/userPositiveList", 1, map);
    }

    /**
     * status is 1 to like and 2 to unlike, as chosen in onLikeClick. The post owner's id is sent
     * along, and the response arrives as code 2.
     */
    private void like(String id, int status, String thOwnUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", id);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thLikeStart", status);
        map.put("thOwnUserId", thOwnUserId);
        post("https://www.app.example/positive/like", 2, map);
    }

    /**
     * status 1 follows the user and 2 unfollows; the follow button and follow dialog pick the
     * value. The response is handled as code 3.
     */
    private void follow(String data, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thToUserId", data);
        map.put("thFollowStart", status);
        post("https://www.app.example/user/follow", 3, map);
    }

    /**
     * status 1 collects the post and 2 removes it; trendMenuPopup stores the same value in
     * iscollect first. The response is handled as code 4.
     */
    private void collection(int status, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thCollectionStart", status);
        map.put("thPositiveId", id);
        post("https://www.app.example/positive/collection", 4, map);
    }

    /**
     * Fetches the viewed user's profile as seen by the current user, including follow state and
     * both lock flags (code 5).
     */
    private void selectUser() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thToUserId", id);
        get("https://www.app.example/indexUser/selectUser", 5, map);
    }

    /**
     * Sends only the viewed user's id; the code-6 response supplies the fan and follow counts.
     */
    private void selectUserFollow() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", id);
        get("https://www.app.example/user/selectUser", 6, map);
    }

    private void delectMyPositive(String thPositiveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", thPositiveId);
        post("https://www.app.example/user/delectMyPositive", 7, map);
    }

    /**
     * Asks the server to unlock the viewed user on behalf of the current user. A code-8 success
     * refreshes the profile and shows a confirmation.
     */
    private void lockUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thToUserId", id);
        post("https://www.app.example/user/updateFreeze", 8, map);
    }

    /**
     * Calls OkHttp directly, so the result does not go through onSuccess. A "data" value of 2
     * opens the block dialog, and any other value leaves the page usable. JSON errors are printed,
     * and network errors are ignored.
     */
    private void isBlack() {
        OkHttpUtils
                .get()
                .url("https://www.app.example/isFollow/isFollowPart")
                .addParams("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"))
                .addParams("toThUserId", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int data = object.getInt("data");
                            if (data == 2) {
                                initBlackDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    protected void onSuccess(int code, String response) {
        // Code 1 carries a page of posts. A response with no bean or no data changes neither the
        // list nor the refresh state.
        if (code == 1) {
            RecommBean bean = new Gson().fromJson(response, RecommBean.class);
            if (bean != null && bean.getData() != null) {
                if (isRefresh) {
                    adapter.setNewData(bean.getData().getList());
                    refresh.finishRefresh();
                } else {
                    adapter.addData(bean.getData().getList());
                    refresh.finishLoadMore();
                }
            }
        } else if (code == 2) {

            // Stores the new like state on the tapped row, shows the returned count if the row's
            // count view is known, then posts the bean so likeEvent updates the icon and color.
            LikeBean bean = new Gson().fromJson(response, LikeBean.class);
            adapter.getItem(refresh_position).setThLikeStart(bean.getData().getThLikeStart());

            if (tvLikeNum != null) {
                tvLikeNum.setText(bean.getData().getLikeNumberTwo() + "");
            }

            EventBus.getDefault().post(bean);
        } else if (code == 3) {
            FollowEvent event = new FollowEvent();
            FollowBean bean = new Gson().fromJson(response, FollowBean.class);
            // Writes the new follow state into the cached profile, so the next tap on the follow
            // button takes the correct branch. State 2 restores the follow icon; any other value
            // shows the followed icon.
            this.bean.getData().get(0).setThFollowSturt(bean.getData().getThFollowSturt());
            event.setThFollowSturt(bean.getData().getThFollowSturt());
            if (bean.getData().getThFollowSturt() == 2) {
                tvFollow.setBackgroundResource(R.mipmap.icon_follow_chat);
                ToastImgUtil.show("取消关注");
            } else {
                tvFollow.setBackgroundResource(R.mipmap.icon_unfollow_chat);
                ToastImgUtil.show("关注成功");
            }
            // UpdateUserEvent and FollowEvent are both posted. The FollowEvent also reaches
            // followEvent here, which reloads the profile.
            EventBus.getDefault().post(new UpdateUserEvent());
            EventBus.getDefault().post(event);
        } else if (code == 4) {
            CollectEvent event = new CollectEvent();

            // The response body is not read here; iscollect decides the result. With iscollect 1,
            // the row is marked collected, the success toast shows and a CollectEvent with 1 is
            // posted; otherwise 2 is used throughout.
            if (iscollect == 1) {
                adapter.getItem(refresh_position).setThCollectSturt(1);
                ToastImgUtil.show("收藏成功");
                event.setThCollectSturt(1);
            } else {
                adapter.getItem(refresh_position).setThCollectSturt(2);
                ToastImgUtil.show("取消收藏");
                event.setThCollectSturt(2);
            }
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new UpdateUserEvent());
            adapter.notifyItemChanged(refresh_position);

        } else if (code == 5) {
            // Replaces the cached profile, and all later header, follow and chat logic reads
            // element 0 of it. An empty data list leaves the lock flags and cached ids at their
            // previous values.
            bean = new Gson().fromJson(response, UserBean.class);

            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {

                thFreeze = bean.getData().get(0).getThFreeze();
                myFreeze = bean.getData().get(0).getMyFreeze();
                thHeadportrait = bean.getData().get(0).getThHeadPortrait();
                thNickname = bean.getData().get(0).getThNickname();
                thUserId = bean.getData().get(0).getThUserId();
                if (!TextUtils.isEmpty(bean.getData().get(0).getThNickname())) {
                    name.setText(bean.getData().get(0).getThNickname());
                    tvTopName.setText(bean.getData().get(0).getThNickname());
                }

                // A signature that contains the placeholder prompt text is hidden, and any other
                // signature is shown.
                if (bean.getData().get(0).getThAutograph().contains("介绍一下自己吧")) {
                    tvSignature.setVisibility(View.GONE);
                } else {
                    tvSignature.setVisibility(View.VISIBLE);
                    tvSignature.setText(bean.getData().get(0).getThAutograph());

                }
                Glide.with(mContext).load(bean.getData().get(0).getThBackground()).into(bg);
                Glide.with(mContext).load(bean.getData().get(0).getThBackground()).into(ivTopBg);

                Glide.with(mContext).load(bean.getData().get(0).getThHeadPortrait()).into(avatar);
                idAge.setText(bean.getData().get(0).getThUserAge() + "岁");

                if (bean.getData().get(0).getThUserSex() == 1) {
                    sex.setImageResource(R.mipmap.icon_search_man);
                } else {
                    sex.setImageResource(R.mipmap.icon_search_woman);
                }

                if (!TextUtils.isEmpty(bean.getData().get(0).getIslandPeopleId())) {
                    tvId.setText("用户ID:" + bean.getData().get(0).getIslandPeopleId());
                }

                // Button states: a locked viewed user greys both buttons. Otherwise, follow state
                // 1 or 3 shows the followed icon, and the chat button is grey whenever myFreeze is
                // nonzero. For example, thFreeze 0, myFreeze 1 and follow state 3 give the
                // followed icon and a grey chat button.
                if (thFreeze == 1) {
                    ivLock.setVisibility(View.VISIBLE);
                    tvFollow.setBackgroundResource(R.mipmap.icon_follow_chat_gray);
                    tvCreatChat.setBackgroundResource(R.mipmap.icon_private_chat_gray);
                } else {
                    ivLock.setVisibility(View.GONE);

                    if (myFreeze == 0) {//我未冻结
                        if (bean.getData().get(0).getThFollowSturt() == 1 || bean.getData().get(0).getThFollowSturt() == 3) {
                            tvFollow.setBackgroundResource(R.mipmap.icon_unfollow_chat);
                        } else {
                            tvFollow.setBackgroundResource(R.mipmap.icon_follow_chat);
                        }
                        tvCreatChat.setBackgroundResource(R.mipmap.icon_private_chat);
                    } else {
                        if (bean.getData().get(0).getThFollowSturt() == 1 || bean.getData().get(0).getThFollowSturt() == 3) {
                            tvFollow.setBackgroundResource(R.mipmap.icon_unfollow_chat);
                        } else {
                            tvFollow.setBackgroundResource(R.mipmap.icon_follow_chat);
                        }
                        tvCreatChat.setBackgroundResource(R.mipmap.icon_private_chat_gray);
                    }
                }

            }
        } else if (code == 6) {
            // Uses a local bean so the cached profile in the field stays untouched; only the two
            // count labels change.
            UserBean bean = new Gson().fromJson(response, UserBean.class);
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                tvFans.setText("粉丝 " + bean.getData().get(0).getThFansNum());
                tvFcous.setText("关注 " + bean.getData().get(0).getThFollowNum());
            }
        } else if (code == 7) {
            // Removes the deleted post at the stored index and shows a toast.
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除成功");
        } else if (code == 8) {
            // Reloads the profile so thFreeze matches the server, hides the lock icon right away
            // and shows a single-button success dialog.
            selectUser();
            ivLock.setVisibility(View.GONE);
            lockOkDialog = new LockOkDialog(mContext);
            lockOkDialog.setBlack("千山万水终得以相逢,").setBlue("解锁成功")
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
        }
    }

    /**
     * Shown when isBlack reports data 2. Confirming closes the dialog and finishes the activity;
     * the other button only closes the dialog and leaves the profile open.
     */
    private void initBlackDialog() {
        blackDialog = new BlackDialog(mContext);
        blackDialog.setTitle("已将此人拉黑，暂时不能做任何操作")
                .setSingle(true).setOnClickBottomListener(new BlackDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                blackDialog.dismiss();
                PersonalHomepageActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                blackDialog.dismiss();
            }
        });
        blackDialog.show();
    }

    @Override
    protected void onFailure(int code, String message) {
        // Only list requests (code 1) are handled. A failed refresh just stops the spinner, and a
        // failed load-more also steps pageNum back; page 3 failing leaves pageNum at 2.
        if (code == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({2131296337, 2131296630, 2131296551, 2131296605, 2131296646, 2131296650, 2131297173, 2131297156,
            2131297168, 2131297170, 2131296634, 2131296636, 2131296590})
    public void onViewClicked(View view) {
        // One intent is created up front, and only the chat and fans/follow branches fill it in
        // and start it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_top_back:
                finish();
                break;

            case R.id.avatar:
                // The avatar opens a full-screen preview only after the profile has supplied its
                // URL. A long press on the preview offers saving that image, and returning false
                // passes the long press on as not consumed.
                if (!TextUtils.isEmpty(thHeadportrait)) {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(0)
                            .setImage(thHeadportrait)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            .setZoomTransitionDuration(500)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), thHeadportrait);

                                    return false;
                                }
                            })
                            .start();
                }
                break;

            case R.id.iv_setting:
            case R.id.iv_more:
                showMenuPopup(rlRoot);
                break;
            case R.id.iv_lock:
                // With myFreeze 0 the current user is offered the unlock-help dialog, which can
                // send lockUser. Any other value shows a dialog that does not unlock.
                if (myFreeze == 0) {
                    colorDialog.show();
                } else {
                    lockOkDialog = new LockOkDialog(mContext);
                    lockOkDialog.setBlack("虽然本锁非常心动，但只有正式谈客才掌握着我的钥匙哦。")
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
                }
                break;
            case R.id.iv_share:
            case R.id.iv_share_top:
                showSharePopMe(rlRoot, bean);
                break;
            case R.id.tv_follow:
                // A locked viewed user only gets one of two explanation dialogs, chosen by
                // myFreeze. Otherwise, once a profile is loaded, follow state 1 or 3 asks for
                // confirmation before unfollowing, and any other state follows right away with
                // status 1.
                if (thFreeze == 1) {
                    if (myFreeze == 1) {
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
                        lockOkDialog = new LockOkDialog(mContext);
                        lockOkDialog.setBlack("嘿，你看这个提示，是不是像极了新晋谈客期待你去解锁的眼神？")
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
                    }
                } else if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    if (bean.getData().get(0).getThFollowSturt() == 1 || bean.getData().get(0).getThFollowSturt() == 3) {
                        followDialog.show();
                    } else {
                        follow(thUserId, 1);
                    }
                }
                break;
            case R.id.tv_creat_chat:
                // A chat opens only when thFreeze is not 1 and myFreeze is 0; it receives the
                // nickname, user id and avatar from the cached profile. Every other combination
                // shows an explanation dialog instead.
                if (thFreeze == 1) {
                    if (myFreeze == 1) {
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
                        lockOkDialog = new LockOkDialog(mContext);
                        lockOkDialog.setBlack("嘿，你看这个提示，是不是像极了新晋谈客期待你去解锁的眼神？")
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
                    }
                } else {
                    if (myFreeze == 0) {
                        intent.setClass(mContext, ChatActivity.class);
                        intent.putExtra("conv_title", thNickname);
                        intent.putExtra("target_id", thUserId);
                        intent.putExtra("head", bean.getData().get(0).getThHeadPortrait());
                        startActivity(intent);
                    } else {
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
                    }
                }


                break;
            case R.id.tv_fans:
                // Fans and follows open the same screen; page 0 selects fans and page 1 follows.
                // touid comes from the profile response, so it stays null until code 5 has
                // arrived.
                intent.setClass(mContext, FansFollowActivity.class);
                intent.putExtra("page", 0);
                intent.putExtra("type", "other");
                intent.putExtra("touid", thUserId);
                startActivity(intent);
                break;
            case R.id.tv_fcous:
                intent.setClass(mContext, FansFollowActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("type", "other");
                intent.putExtra("touid", thUserId);
                startActivity(intent);
                break;


        }
    }

    /**
     * Shares the profile itself rather than a post. The five platform tags map to share types 1 to
     * 5 in the order listed. The friend option opens FriendActivity with the profile's avatar,
     * name, sex, counts and id, and the last option copies a profile link.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePopMe(View view, UserBean bean) {
        new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onItemClick(String tag) {
                switch (tag) {
                    case "微信":
                        new ShareUtil().shareMe(1, mContext, bean.getData().get(0).getThUserId());
                        Log.e("zlg", "微信分享");
                        break;
                    case "朋友圈":
                        new ShareUtil().shareMe(2, mContext, bean.getData().get(0).getThUserId());
                        Log.e("zlg", "微信朋友圈分享");
                        break;
                    case "微博":
                        new ShareUtil().shareMe(3, mContext, bean.getData().get(0).getThUserId());
                        Log.e("zlg", "微博分享");
                        break;
                    case "QQ":
                        Log.e("zlg", "QQ分享");
                        new ShareUtil().shareMe(4, mContext, bean.getData().get(0).getThUserId());
                        break;
                    case "QQ空间":
                        Log.e("zlg", "QQ空间分享");
                        new ShareUtil().shareMe(5, mContext, bean.getData().get(0).getThUserId());
                        break;
                    case "好友":
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("img", bean.getData().get(0).getThHeadPortrait());
                        intent.putExtra("title", bean.getData().get(0).getThNickname());
                        intent.putExtra("sex", bean.getData().get(0).getThUserSex() + "");
                        intent.putExtra("fans", bean.getData().get(0).getThFansNum() + "");
                        intent.putExtra("trend", bean.getData().get(0).getPositiveNum() + "");
                        intent.putExtra("touid", bean.getData().get(0).getThUserId());
                        startActivity(intent);
                        break;
                    case "复制链接":
                        copy("https://www.app.example/account/shareUser?thUserId=" + bean.getData().get(0).getThUserId());
                        break;

                }
            }

            @Override
            public void onCancelClick() {

            }
        }).show(view, mContext.getWindow());
    }

    /**
     * Offers saving for the previewed avatar; choosing save goes through the permission check
     * first.
     */
    private void savePopWin(View view, Window window, String downloadUrl) {
        new SavePopupWin(mContext, new SavePopupWin.OnMenuItemClickListener() {
            @Override
            public void onSaveClick() {
                getPermission(downloadUrl);
            }

            @Override
            public void onCancelClick() {
            }
        }).show(view, window);
    }

    /**
     * Saves right away only if all three permissions are already granted. Otherwise it requests
     * them with request code 1, and this method itself does not save.
     */
    private void getPermission(String downloadUrl) {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSaveUtil.save(mContext, downloadUrl);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * Profile menu for the viewed user. It opens their personal data or a user report (reportType
     * 2); an empty id shows a toast instead of opening anything.
     */
    private void showMenuPopup(View view) {
        new PersonalHomeMenu(mContext, new PersonalHomeMenu.OnMenuItemClickListener() {
            @Override
            public void onPersonalClick() {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(mContext, UserPersonalDataActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请稍后再试");
                }
            }

            @Override
            public void onReportClick() {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    intent.putExtra("reportId", id);
                    intent.putExtra("reportType", 2);
                    startActivity(intent);
                } else {
                    ToastUtil.show("举报失败");
                }
            }

            @Override
            public void onCancelClick() {

            }
        }).show(view, mContext.getWindow());
    }

    /**
     * Built again on each tap for the item at refresh_position. A collect state of 0 or 2 counts
     * as not collected and sends 1; any other state sends 2. The chosen value is stored in
     * iscollect for the code-4 branch.
     */
    private void trendMenuPopup() {
        menu = new MenuPopupWin(mContext, new MenuPopupWin.OnMenuItemClickListener() {
            @Override
            public void onReportClick() {
                Intent intent = new Intent(mContext, ReportActivity.class);
                // The post report sends the whole item with reportType 0, unlike the profile
                // report, which sends only the id with reportType 2.
                intent.putExtra("bean", adapter.getItem(refresh_position));
                intent.putExtra("reportType", 0);
                startActivity(intent);
            }

            @Override
            public void onFollowClick(TextView tvFollow) {

            }

            @Override
            public void onCollectClick() {
                if (adapter.getItem(refresh_position).getThCollectSturt() == 2 || adapter.getItem(refresh_position).getThCollectSturt() == 0) {
                    iscollect = 1;
                    collection(1, adapter.getItem(refresh_position).getThPositiveId());
                } else {
                    iscollect = 2;
                    collection(2, adapter.getItem(refresh_position).getThPositiveId());
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, adapter.getItem(refresh_position));
    }

    /**
     * Shares a single post. The platform tags use the same type numbers 1 to 5 as the profile
     * share. The friend option passes the first picture URL, or an empty string when the post has
     * no pictures, and an empty string for missing text.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View view, RecommBean.DataBean.ListBean data) {
        new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onItemClick(String tag) {
                switch (tag) {
                    case "微信":
                        new ShareUtil().share(mContext, data, 1);
                        Log.e("zlg", "微信分享");
                        break;
                    case "朋友圈":
                        new ShareUtil().share(mContext, data, 2);
                        Log.e("zlg", "微信朋友圈分享");
                        break;
                    case "微博":
                        new ShareUtil().share(mContext, data, 3);
                        Log.e("zlg", "微博分享");
                        break;
                    case "QQ":
                        new ShareUtil().share(mContext, data, 4);
                        Log.e("zlg", "QQ分享");
                        break;
                    case "QQ空间":
                        new ShareUtil().share(mContext, data, 5);
                        Log.e("zlg", "QQ空间分享");
                        break;
                    case "好友":
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("ThPositiveId", data.getThPositiveId());
                        intent.putExtra("img", data.getPictureUrl().size() > 0 ? data.getPictureUrl().get(0).getThPictureUrl() : "");
                        intent.putExtra("title", data.getThNickname());
                        intent.putExtra("content", TextUtils.isEmpty(data.getThUserText()) ? "" : data.getThUserText());
                        intent.putExtra("head", data.getThHeadportrait());
                        startActivity(intent);
                        break;
                    case "复制链接":
                        copy("https://www.app.example/account/share?thPositiveId=" + data.getThPositiveId());
                        break;

                }
            }

            @Override
            public void onCancelClick() {

            }
        }).show(view, mContext.getWindow());
    }

    /**
     * Puts the link on the system clipboard and confirms with a toast.
     */
    private void copy(String data) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(data);
        ToastUtil.show("内容已复制到粘贴板");
    }

    /**
     * Unlock-help confirmation opened from the lock icon. Confirming sends lockUser, and its
     * response comes back as code 8.
     */
    private void initColorDialog() {
        colorDialog = new TextColorDialog(mContext);
        colorDialog.setBlack("是否帮助TA").setBlue("解锁权限")
                .setSingle(true).setOnClickBottomListener(new TextColorDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                colorDialog.dismiss();
                lockUser();
            }

            @Override
            public void onNegtiveClick() {
                colorDialog.dismiss();
            }
        });
    }

    /**
     * Unfollow confirmation opened when the viewed user is already followed. Confirming sends
     * follow with status 2.
     */
    private void initFollowDialog() {
        followDialog = new TextColorDialog(mContext);
        followDialog.setBlack("是否").setBlue("取消关注")
                .setSingle(true).setOnClickBottomListener(new TextColorDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                followDialog.dismiss();
                follow(thUserId, 2);
            }

            @Override
            public void onNegtiveClick() {
                followDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_personal_home;
    }

    /**
     * Left empty because init assigns mAppBarLayoutListener directly.
     */
    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener listener) {

    }
}
