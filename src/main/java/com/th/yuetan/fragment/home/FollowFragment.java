/*
 * Shows a paged feed of posts from followed users, pulled by swipe-to-refresh and load-more, and
 * falls back to a recommendation list with a header view when the server reports no follows.
 * Network requests go out through get and post with a request code (1 list, 2 like, 3 follow, 4
 * collect), and onSuccess and onFailure branch on that code. Each click handler first records the
 * tapped post's data index in refresh_position and sometimes the like views. Responses and
 * EventBus events posted from other screens then update that same post. EventBus registration
 * happens in init and is undone in onDestroyView.
 */
package com.th.yuetan.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.FriendActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.adapter.FollowTrendAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.CollectEvent;
import com.th.yuetan.bean.FollowEvent;
import com.th.yuetan.bean.LikeBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.ToMeFragmentEvent;
import com.th.yuetan.bean.ToTopEvent;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.LockOkDialog;
import com.th.yuetan.view.MenuPopupWin;
import com.th.yuetan.view.SavePopupWin;
import com.th.yuetan.view.SharePopupWin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class FollowFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private RecommBean bean;
    private LikeBean likeBean;
    private FollowTrendAdapter adapter;
    private View header;
    private boolean isRefresh;
    private TextView tvLikeNum;
    private LikeAnimationView ivLike;
    @BindView(R.id.rv_recomm)
    RecyclerView rvRecomm;
    private int refresh_position;
    private int pageNum = 1;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    /**
     * Camera and storage permissions checked as a group before a previewed image is saved; all
     * three must be granted or the request dialog is shown.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Collect state requested by the last collect tap (1 collect, 2 uncollect), kept so the type-4
     * success branch knows which event value and toast to use.
     */
    private int iscollect;
    /**
     * True when the last refresh returned the followed feed, false when it returned
     * recommendations. In the false case the header is in the list and click positions must be
     * shifted down by one.
     */
    private boolean isfollow;
    @BindView(R.id.tv_new_data)
    TextView tvNewData;
    private LockOkDialog lockOkDialog;


    /**
     * Guards the one-time auto refresh in setUserVisibleHint so later visibility changes do not
     * reload the feed.
     */
    private boolean firstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refresh is null until the layout is bound, so a visibility hint arriving before init is
        // ignored and firstVisible stays true for the next call.
        if (isVisibleToUser && firstVisible && refresh != null) {
            refresh.autoRefresh();
            firstVisible = false;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void init() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        // Starts a refresh as soon as the view is set up. The listeners that issue the request are
        // attached a few lines below.
        refresh.autoRefresh();
        // Registration here is matched by the unregister in onDestroyView, so the subscriber
        // methods below only run while the view exists.
        EventBus.getDefault().register(this);
        initRecyView();
        initRefresh();

    }

    private void initRefresh() {
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadFollowList();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshFollowList();
            }
        });
    }

    private void initRecyView() {
        // Empty view is shown by the adapter when its list is empty, including after a failed
        // refresh clears the data.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_recomm, new LinearLayout(mContext), false);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        imageView.setImageResource(R.mipmap.icon_empty_trend);
        header = LayoutInflater.from(mContext).inflate(R.layout.header_follow, new LinearLayout(mContext), false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvRecomm.setLayoutManager(manager);
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) rvRecomm.getItemAnimator();
        // Turning off change animations keeps an item from flashing when notifyItemChanged is
        // called after a collect toggle.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        adapter = new FollowTrendAdapter();
        adapter.setEmptyView(emptyView);
        rvRecomm.setAdapter(adapter);
        adapter.setOnItemClickListener(new FollowTrendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean bean, int position, LikeAnimationView ivLike, LikeAnimationView ivLikeTwo, TextView tvLikeNumber, TextView tvLikeNumberTwo, TextView userNewestPublisher) {
                // Posts with thPositiveType 2 use the second like icon and count in the row. The
                // views kept here are the ones likeEvent updates when the detail screen reports a
                // like change.
                if (bean.getThPositiveType()!=2){
                    FollowFragment.this.ivLike = ivLike;
                    FollowFragment.this.tvLikeNum = tvLikeNumber;
                }else {
                    FollowFragment.this.ivLike = ivLikeTwo;
                    FollowFragment.this.tvLikeNum = tvLikeNumberTwo;
                }
                // without follows a header sits at position 0, shifting the data index by one
                if (isfollow){
                    refresh_position =position;
                }else {
                    refresh_position =position-1;
                }
                Intent intent = new Intent(mContext, DetailActivity.class);
                // The item is looked up by the adjusted data index, not by the raw adapter
                // position. For example, a tap at position 3 with the recommendation header
                // present opens the post at data index 2.
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onMoreClick(RecommBean.DataBean.ListBean bean, int position) {
                if (isfollow){
                    refresh_position =position;
                }else {
                    refresh_position =position-1;
                }
                showMenuPopup(llRoot);
            }

            @Override
            public void onFollowClick(RecommBean.DataBean.ListBean bean, int position) {
                // A frozen post (thFreeze 1) cannot be followed from here; a single-button dialog
                // is shown instead. Its text depends on whether the current user is also frozen
                // (myFreeze 1).
                if (bean.getThFreeze() == 1) {
                    if (bean.getMyFreeze() == 1) {
                        lockOkDialog = new LockOkDialog(mContext);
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
                    } else {
                        lockOkDialog = new LockOkDialog(mContext);
                        lockOkDialog.setBlack("嘿，你看这个提示，是不是像极了新晋谈客期待你去解锁的眼神？").setSingle(true).setOnClickBottomListener(new LockOkDialog.OnClickBottomListener() {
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
                    // Follow code 1 means follow. Success lands in onSuccess type 3, which reloads
                    // the whole list.
                    follow(bean.getThUserId(), 1);
                }

            }

            @Override
            public void onHeadPhotoClick(RecommBean.DataBean.ListBean bean, int position) {
                if (isfollow){
                    refresh_position =position;
                }else {
                    refresh_position =position-1;
                }
                // A post with no user id does nothing. A post by the current user, matched against
                // the stored userId, switches to the own-profile tab through an event instead of
                // opening a profile screen.
                if (bean.getThUserId() != null) {
                    if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                        EventBus.getDefault().post(new ToMeFragmentEvent());
                    } else {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id",adapter.getItem(refresh_position).getThUserId());
                        startActivity(intent);
                    }
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onShareClick(RecommBean.DataBean.ListBean bean) {
                showSharePop(llRoot, bean);
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean bean, int position) {
                if (isfollow){
                    refresh_position =position;
                }else {
                    refresh_position =position-1;
                }
                // Clearing the captured like views means a LikeBean event coming back from the
                // detail screen only updates the item's count, not any on-screen view.
                FollowFragment.this.ivLike = null;
                FollowFragment.this.tvLikeNum = null;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                intent.putExtra("comment","comment");
                startActivity(intent);
            }

            @Override
            public void onTagClick(String tags) {
                Intent intent = new Intent(mContext,TagActivity.class);
                intent.putExtra("name",tags);
                startActivity(intent);
            }

            @Override
            public void onItemClickListener(View view) {

            }

            @Override
            public void onCommentItemClick(RecommBean.DataBean.ListBean.ThCommenTwo commentsBean, RecommBean.DataBean.ListBean bean, LikeAnimationView likeAnimationView, TextView commentNumberView, int commentTwo, int position) {
                if (isfollow){
                    refresh_position =position;
                }else {
                    refresh_position =position-1;
                }
                FollowFragment.this.ivLike = null;
                FollowFragment.this.tvLikeNum = null;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", bean.getThPositiveId());
                // The tapped second-level comment is passed on so the detail screen can open with
                // a reply to it.
                intent.putExtra("commentBean",commentsBean);
                intent.putExtra("reply","reply");
                startActivity(intent);
            }

            @Override
            public void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo commentsBean, int commentTwo, int position) {

            }

            @Override
            public void onCommentLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo commentsBean, RecommBean.DataBean.ListBean bean, LikeAnimationView likeAnimationView, TextView commentNumberView, int position, int commentTwo) {


            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean bean, TextView tvLikeNumber, int position) {
                tvLikeNum = tvLikeNumber;
                if (isfollow){
                    refresh_position=position;
                }else {
                    refresh_position=position-1;
                }
                // Toggles the like: a post already liked (thLikeStart 1) sends 2 to unlike,
                // anything else sends 1. The result is applied in onSuccess type 2 to the item at
                // refresh_position.
                if (adapter.getItem(refresh_position).getThLikeStart() == 1) {
                    like(bean.getThPositiveId(), 2,bean.getThUserId());
                } else {
                    like(bean.getThPositiveId(), 1,bean.getThUserId());
                }
            }

            @Override
            public void onImageClick(int index, List<String> urls) {

                // One image goes through setImage and several through setImageList. In both cases
                // a long press offers to save the URL at the pressed index, and returning false
                // leaves further handling to the preview library.
                if (urls.size() == 1) {
                    ImagePreview.getInstance()
                            .setContext(mContext)
                            .setIndex(index)
                            .setImage(urls.get(0))
                            .setEnableDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setEnableUpDragClose(true)
                            .setShowDownButton(false)
                            .setZoomTransitionDuration(500)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), urls.get(position));
                                    return false;
                                }
                            })
                            .start();
                } else {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(index)
                            .setImageList(urls)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), urls.get(position));
                                    return false;
                                }
                            })
                            .setZoomTransitionDuration(500)
                            .start();
                }


            }
        });
    }

    private void refreshFollowList() {
        // isRefresh tells onSuccess and onFailure whether to replace or append the data, and which
        // refresh indicator to finish.
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        // Pages are 1-based with 10 items each, and a refresh always asks for page 1 whatever
        // pageNum was before.
        map.put("pageNum", 1 + "");
        map.put("pageSize", 10 + "");
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.service.example/follow/followList", 1, map);
    }

    private void loadFollowList() {
        isRefresh = false;
        // The page is advanced before the request is made. onFailure steps it back, so a failed
        // load-more retries the same page next time.
        pageNum++;
        Map map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", 10 + "");
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.service.example/follow/followList", 1, map);
    }


    /**
     * thLikeStart is 1 to like and 2 to unlike. thOwnUserId is the post author, sent along with
     * the current user id. The reply arrives as request code 2.
     */
    private void like(String thPositiveId, int thLikeStart,String  thOwnUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", thPositiveId);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thLikeStart", thLikeStart);
        map.put("thOwnUserId",thOwnUserId);
        post("https://www.service.example/positive/like", 2, map);
    }

    /**
     * thFollowStart is 1 to follow and 2 to unfollow. The reply arrives as request code 3.
     */
    private void follow(String thUserId, int thFollowStart) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thToUserId", thUserId);
        map.put("thFollowStart", thFollowStart);
        post("https://www.service.example/user/follow", 3, map);
    }

    /**
     * thCollectionStart is 1 to collect and 2 to uncollect. iscollect must be set before calling
     * so the type-4 success branch reports the right state.
     */
    private void collection(int thCollectionStart,String thPositiveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thCollectionStart", thCollectionStart);
        map.put("thPositiveId", thPositiveId);
        post("https://www.service.example/positive/collection", 4, map);
    }
    @Override
    protected void onSuccess(int type, String  result) {

        if (type == 1) {
            // A response without data only stops the active indicator, leaving the current list in
            // place.
            bean = new Gson().fromJson(result, RecommBean.class);
            if (bean != null&&bean.getData() !=null) {
                if (isRefresh){
                    // these messages mean the user follows nobody yet and recommendations are shown instead
                    if (bean.getMsg().equals("宁还没有关注的人儿,先为宁推荐一下内容！")||bean.getMsg().equals("没发过动态")){
                        isfollow=false;
                        // All headers are removed before adding, so repeated refreshes in
                        // recommendation mode never stack a second copy of the header.
                        adapter.removeAllHeaderView();
                        adapter.addHeaderView(header);
                        refresh.setEnableLoadMore(false);
                        showNewDataTop();
                    }else {
                        isfollow=true;
                        adapter.removeHeaderView(header);
                        refresh.setEnableLoadMore(true);
                        showNewDataTop();
                    }
                    // setNewData replaces the list only on refresh, while load-more appends with
                    // addData below.
                    adapter.setNewData(bean.getData().getList());
                    refresh.finishRefresh();
                }else {
                    adapter.addData(bean.getData().getList());
                    refresh.finishLoadMore();
                }
            } else if (isRefresh) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }

        } else if (type == 2) {
            likeBean = new Gson().fromJson(result, LikeBean.class);
            // The server's new like state is written into the item, so the next tap on the same
            // post sends the opposite request.
            adapter.getItem(refresh_position).setThLikeStart(likeBean.getData().getThLikeStart());
            if (tvLikeNum!=null){
                // A count of "0" shows the label text instead of the number. The check is a string
                // comparison, so the label is used only when the server returns exactly "0".
                if (likeBean.getData().getLikeNumberTwo().equals("0")){
                    tvLikeNum.setText("点赞");
                }else {
                    tvLikeNum.setText("" + likeBean.getData().getLikeNumberTwo());
                }
            }

        } else if (type == 3) {
            // Any follow or unfollow reloads page 1, so follow flags and the header mode come from
            // the server rather than being patched locally. UpdateUserEvent lets other screens
            // refresh user data.
            refreshFollowList();
            EventBus.getDefault().post(new UpdateUserEvent());
        } else if (type == 4) {
            CollectEvent event = new CollectEvent();
            // The event value mirrors the request: 1 when collecting, 2 when uncollecting. This
            // fragment also receives the CollectEvent through collectEvent, which writes the state
            // into the item at refresh_position.
            if (iscollect == 1) {
                event.setThCollectSturt(1);
                ToastImgUtil.show("收藏成功");
            } else {
                event.setThCollectSturt(2);
                ToastImgUtil.show("取消收藏");
            }
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new UpdateUserEvent());
            adapter.notifyItemChanged(refresh_position);
        }
    }

    @Override
    protected void onFailure(int type, String res) {
        if (type == 1) {
            // A refresh failure replaces the data with an empty list so the empty view shows. A
            // load-more failure keeps the loaded posts and steps the page counter back.
            if (isRefresh) {
                List<RecommBean.DataBean.ListBean> list = new ArrayList<>();
                adapter.setNewData(list);
            } else {
                pageNum--;
            }
            // refresh is checked for null because a failure can arrive after the view is gone.
            if (refresh != null) {
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(LikeBean event) {
        // The count is stored on the item at refresh_position even when no row views were
        // captured. Views are only touched when both like views from a row click are still set.
        adapter.getItem(refresh_position).setLikeNumberTwo(event.getData().getLikeNumberTwo());
        if (tvLikeNum == null || ivLike == null) {
            return;
        }
        tvLikeNum.setText("" + event.getData().getLikeNumberTwo());
        // Like state 1 shows the active moon icon in yellow, and any other state shows the
        // inactive icon in grey.
        if (event.getData().getThLikeStart() == 1) {
            ivLike.setImage(R.mipmap.icon_like_moon_y);
            tvLikeNum.setTextColor(Color.parseColor("#FFCE54"));
        } else {
            ivLike.setImage(R.mipmap.icon_like_moon_n);
            tvLikeNum.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTopEvent(ToTopEvent event) {
        // Jumps straight to the top without smooth scrolling when another screen posts ToTopEvent.
        rvRecomm.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        // Updates only the stored collect state of the last touched post, not its row, when a
        // collect change is announced from here or another screen.
        if (adapter.getItem(refresh_position) != null) {
            adapter.getItem(refresh_position).setThCollectSturt(event.getThCollectSturt());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followEvent(FollowEvent event) {

        // The follow state is written only when refresh_position is not 0, so an event arriving
        // while index 0 is selected leaves the item unchanged.
        if (refresh_position != 0) {
            adapter.getItem(refresh_position).setThFollowSturt(event.getThFollowSturt());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View view, RecommBean.DataBean.ListBean data) {
        SharePopupWin shareWin = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onItemClick(String content) {

                // The chosen menu text picks the share channel. ShareUtil receives codes 1 to 5
                // for the five social targets, while the friend entry and copy-link entry are
                // handled here.
                switch (content) {
                    case "微信":
                        new ShareUtil().share(mContext,data,1);
                        Log.e("dev", "微信分享");
                        break;
                    case "朋友圈":
                        new ShareUtil().share(mContext,data,2);
                        Log.e("dev", "微信朋友圈分享");
                        break;
                    case "微博":
                        new ShareUtil().share(mContext,data,3);
                        Log.e("dev", "微博分享");
                        break;
                    case "QQ":
                        Log.e("dev", "QQ分享");
                        new ShareUtil().share(mContext,data,4);
                        break;
                    case "QQ空间":
                        Log.e("dev", "QQ空间分享");
                        new ShareUtil().share(mContext,data,5);
                        break;
                    case "好友":
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("ThPositiveId",data.getThPositiveId());
                        // The first picture is sent as the preview image when the post has any,
                        // and an empty string otherwise. Missing post text is also sent as an
                        // empty string.
                        intent.putExtra("img",data.getPictureUrl().size()>0?data.getPictureUrl().get(0).getThPictureUrl():"");
                        intent.putExtra("title",data.getThNickname());
                        intent.putExtra("content", TextUtils.isEmpty(data.getThUserText())?"":data.getThUserText());
                        intent.putExtra("head",data.getThHeadportrait());
                        startActivity(intent);
                        break;
                    case "复制链接":
                        // The copied link is built from the fixed share address plus the post id.
                        copy("https://www.service.example/account/share?thPositiveId="+data.getThPositiveId());
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onCancelClick() {
            }
        });

        shareWin.show(view, mContext.getWindow());
    }

    private void showMenuPopup(View view) {
        MenuPopupWin menuWin = new MenuPopupWin(mContext, new MenuPopupWin.OnMenuItemClickListener() {
            @Override
            public void onReportClick() {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("bean", adapter.getItem(refresh_position));
                intent.putExtra("reportType", 0);
                startActivity(intent);
            }

            @Override
            public void onCollectClick() {

                // Collect state 2 or 0 counts as not collected and sends a collect. Any other
                // value, such as 1, sends an uncollect.
                if (adapter.getItem(refresh_position).getThCollectSturt() == 2||adapter.getItem(refresh_position).getThCollectSturt() == 0){
                    iscollect=1;
                    collection(1,adapter.getItem(refresh_position).getThPositiveId());
                }else {
                    iscollect=2;
                    collection(2,adapter.getItem(refresh_position).getThPositiveId());
                }

            }

            @Override
            public void onFollowClick(TextView view) {

                // Same rule for following: state 2 or 0 sends follow code 1, and any other state
                // sends unfollow code 2. In both cases the list then reloads through onSuccess
                // type 3.
                if (adapter.getItem(refresh_position).getThFollowSturt() == 2||adapter.getItem(refresh_position).getThFollowSturt() == 0){
                    follow(adapter.getItem(refresh_position).getThUserId(),1);
                }else {
                    follow(adapter.getItem(refresh_position).getThUserId(),2);
                }

            }

            @Override
            public void onCancelClick() {

            }
        }, adapter.getItem(refresh_position));
        menuWin.show(view, mContext.getWindow(), mContext);
    }

    private void savePopWin(View view, Window window, String downloadUri) {
        SavePopupWin savePopupWin = new SavePopupWin(mContext, new SavePopupWin.OnMenuItemClickListener() {

            @Override
            public void onSaveClick() {
                // Saving goes through the permission check. When permissions are missing, the
                // image is not saved on this tap; only the system request is shown.
                getPermission(downloadUri);
            }

            @Override
            public void onCancelClick() {

            }
        });
        savePopupWin.show(view, window);
    }

    private void getPermission(String downloadUri) {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSaveUtil.save(mContext, downloadUri);
        } else {
            // Request code 1 identifies this permission request to EasyPermissions.
            EasyPermissions.requestPermissions(FollowFragment.this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only setText clipboard call, which replaces whatever the clipboard held
        // before.
        cmb.setText(content);
        ToastUtil.show("内容已复制到粘贴板");
    }
    private void showNewDataTop() {
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_refresh);
        // The banner is shown after every successful refresh, in either mode, and hidden again
        // 1500 ms later.
        tvNewData.setVisibility(View.VISIBLE);
        tvNewData.startAnimation(hyperspaceJumpAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed hide can run after the view is torn down, so the null check skips
                // hiding when tvNewData is no longer bound.
                if (tvNewData != null) {
                    tvNewData.setVisibility(View.GONE);

                }
            }
        }, 1500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose list and views are gone.
        // A later init registers it again.
        EventBus.getDefault().unregister(this);
    }
}
