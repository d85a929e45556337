/*
 * Shows a paged, pull-to-refresh feed of posts rendered by RecommAdapter, and turns taps on a row
 * into detail, profile, tag, share, report, like, follow and collect actions. Each request goes
 * through the inherited get or post with a flag (1 list, 2 like, 3 follow, 4 collect, 5 comment
 * like, 6 publish), and onSuccess and onFailure branch on that same flag. Click handlers first
 * store the tapped row in refresh_position and, for likes and comments, that row's views. Later
 * replies and EventBus events then update that same row. A new click made before a reply arrives
 * moves that target.
 */
package com.th.yuetan.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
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
import com.sum.slike.BitmapProvider;
import com.sum.slike.SuperLikeLayout;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.FriendActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.SearchActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.adapter.RecommAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.CollectEvent;
import com.th.yuetan.bean.CommentCountBean;
import com.th.yuetan.bean.DeleteCommentEvent;
import com.th.yuetan.bean.FollowEvent;
import com.th.yuetan.bean.LikeBean;
import com.th.yuetan.bean.PubSuccessEvent;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.RefreshMyTrendsAndCollectEvent;
import com.th.yuetan.bean.ToMeFragmentEvent;
import com.th.yuetan.bean.ToTopEvent;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.fragment.HomeFragment;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.MenuPopupWin;
import com.th.yuetan.view.SavePopupWin;
import com.th.yuetan.view.SharePopupWin;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class RecommFragment extends BaseFragment {

    @BindView(R.id.tv_new_data)
    TextView tvNewData;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_recomm)
    RecyclerView rvRecomm;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.super_like_layout)
    SuperLikeLayout superLikeLayout;
    private RecommAdapter adapter;
    /**
     * True while a page-1 reload is in flight and false during load-more; onSuccess and onFailure
     * use it to choose between replacing and appending, and to pick which refresh indicator to
     * finish.
     */
    private boolean isRefresh;
    /**
     * One-based page index. Load-more increments it before the request and onFailure steps it
     * back, so a failed fetch of page 3 leaves 2 and the next load-more asks for page 3 again.
     */
    private int pageNum = 1;

    /**
     * Adapter position of the row most recently acted on. Every reply handler and bus subscriber
     * below writes to this row, so each click handler sets it before anything is sent.
     */
    private int refresh_position;
    /**
     * Index into the comment preview list of the row at refresh_position, used by the flag 5
     * reply.
     */
    private int comment_position;

    /**
     * Like icon and count of the row last opened or liked. The comment entry points set them to
     * null so that likeEvent changes only the data, not the screen.
     */
    private LikeAnimationView  ivLike;
    private TextView tvLikeNum;
    /**
     * Comment count view of the row opened through onItemClick; commentEvent writes to it only
     * while it is non-null.
     */
    private TextView tvCommentnum;

    /**
     * 1 when the pending collect request adds, 2 when it removes; the flag 4 reply reads it to
     * choose the toast and the event status.
     */
    private int iscollect;
    /**
     * 1 when the pending follow request follows, 2 when it unfollows; the flag 3 reply reads it.
     */
    private int isfollow;
    private HomeFragment parentFragment;
    /**
     * Picture paths for publish; when the list is non-empty they are sent with isPicture 1,
     * otherwise isPicture is 0.
     */
    private List<String> ossPath = new ArrayList<>();
    private List<Integer> ossTag = new ArrayList();
    /**
     * All three must already be granted before getPermission saves an image directly.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Like state last sent for a comment: 1 to like, 2 to unlike.
     */
    private int thLikeStart;
    /**
     * Last parsed reply from either a post like or a comment like.
     */
    private LikeBean likeBean;

    @Override
    protected int getLayout() {
        return R.layout.fragment_recomm2;
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroyView, so events are only delivered while the list
        // and adapter exist.
        EventBus.getDefault().register(this);
        // Supplies the twenty face drawables that superLikeLayout bursts with when
        // onItemClickListener calls launch.
        BitmapProvider.Provider provider = new BitmapProvider.Builder(mContext)
                .setDrawableArray(new int[]{
                        R.mipmap.face_001,
                        R.mipmap.face_002,
                        R.mipmap.face_003,
                        R.mipmap.face_004,
                        R.mipmap.face_005,
                        R.mipmap.face_006,
                        R.mipmap.face_007,
                        R.mipmap.face_008,
                        R.mipmap.face_009,
                        R.mipmap.face_010,
                        R.mipmap.face_011,
                        R.mipmap.face_012,
                        R.mipmap.face_013,
                        R.mipmap.face_014,
                        R.mipmap.face_015,
                        R.mipmap.face_016,
                        R.mipmap.face_017,
                        R.mipmap.face_018,
                        R.mipmap.face_019,
                        R.mipmap.face_020
                }).build();
        superLikeLayout.setProvider(provider);

        // initRecyView creates the adapter that list replies are written into, so it runs before
        // initRefresh starts the first load.
        initRecyView();
        initRefresh();

        // The scroll listener calls showSearch on this, so the parent must be a HomeFragment; any
        // other parent makes this cast throw.
        parentFragment = (HomeFragment) getParentFragment();
    }

    private void initRefresh() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        // Starts the first load through the refresh listener, which reloads page 1.
        refresh.autoRefresh();
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends the next page; completion is signalled in onSuccess or onFailure under
                // flag 1.
                loadPositiveList();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshPositiveList();
            }
        });
    }

    private void initRecyView() {
        // The header carries the search bar and scrolls with the list; the empty view is the one
        // the adapter shows when there are no rows.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_recomm, new LinearLayout(mContext), false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_recomm, new LinearLayout(mContext), false);
        ImageView imageView = view.findViewById(R.id.iv_empty);
        imageView.setImageResource(R.mipmap.icon_empty_trend);

        LinearLayout ll_search = headerView.findViewById(R.id.ll_search);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvRecomm.setLayoutManager(manager);
        adapter = new RecommAdapter();
        adapter.setEmptyView(true, view);
        adapter.addHeaderView(headerView);
        rvRecomm.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean bean, int position, LikeAnimationView ivLike, LikeAnimationView ivLike2, TextView tvLikeNum, TextView tvLikeNum2, TextView tv_commentnum) {
                // Type 2 posts put their like controls in the second view set, so the matching
                // pair is kept for likeEvent to update after DetailActivity returns.
                if (bean.getThPositiveType() != 2) {
                    RecommFragment.this.ivLike = ivLike;
                    RecommFragment.this.tvLikeNum = tvLikeNum;
                } else {
                    RecommFragment.this.ivLike = ivLike2;
                    RecommFragment.this.tvLikeNum = tvLikeNum2;
                }
                RecommFragment.this.tvCommentnum = tv_commentnum;
                // Set before DetailActivity opens so that the like, collect, follow and
                // comment-count events it causes land on this row.
                refresh_position = position;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onMoreClick(RecommBean.DataBean.ListBean bean, int position) {
                // showMenuPopup and its handlers read the post from refresh_position, so the
                // position is recorded first.
                refresh_position = position;
                showMenuPopup(llRoot);
            }

            @Override
            public void onHeadPhotoClick(RecommBean.DataBean.ListBean bean, int position) {
                refresh_position = position;
                // Posts without a user id do nothing. The current user's own posts switch to the
                // profile tab through ToMeFragmentEvent instead of opening a homepage.
                if (bean.getThUserId() != null) {
                    if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                        EventBus.getDefault().post(new ToMeFragmentEvent());
                    } else {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id", adapter.getItem(position).getThUserId());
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
                refresh_position = position;
                // Clearing the views means a later likeEvent updates only the row's data.
                // commentEvent also skips the on-screen count for rows opened this way.
                RecommFragment.this.ivLike = null;
                RecommFragment.this.tvLikeNum = null;
                RecommFragment.this.tvCommentnum = null;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                intent.putExtra("comment", "comment");
                startActivity(intent);
            }

            @Override
            public void onTagClick(String tag) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name", tag);
                startActivity(intent);
            }

            @Override
            public void onCommentLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo comment, RecommBean.DataBean.ListBean bean, LikeAnimationView ivLike, TextView tvLikeNum, int commentPosition, int position) {
                refresh_position = position;
                comment_position = commentPosition;
                RecommFragment.this.ivLike = ivLike;
                RecommFragment.this.tvLikeNum = tvLikeNum;
                // Toggle: a comment whose stored state is 1 is unliked with 2; any other state,
                // including 0, sends 1. The state is read from the adapter's copy of the comment,
                // and both positions are recorded so the flag 5 reply can find it.
                if (adapter.getItem(position).getThCommenTwo().get(commentPosition).getThLikeStart() != 1) {

                    thLikeStart = 1;
                    commentLike(comment.getThCommentId(), thLikeStart);

                } else {
                    thLikeStart = 2;
                    commentLike(comment.getThCommentId(), thLikeStart);
                }
            }

            @Override
            public void onCommentItemClick(RecommBean.DataBean.ListBean.ThCommenTwo comment, RecommBean.DataBean.ListBean bean, LikeAnimationView ivLike, TextView tvLikeNum, int commentPosition, int position) {
                refresh_position = position;
                RecommFragment.this.ivLike = null;
                RecommFragment.this.tvLikeNum = null;
                RecommFragment.this.tvCommentnum = null;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", bean.getThPositiveId());
                // The tapped comment travels as an intent extra, which needs ThCommenTwo to be
                // Serializable or Parcelable.
                intent.putExtra("commentBean", comment);
                intent.putExtra("reply", "reply");
                startActivity(intent);
            }

            @Override
            public void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo comment, int commentPosition, int position) {
                refresh_position = position;
                // As for post authors: no id means no action, and the current user's own name
                // switches to the profile tab.
                if (comment.getThCommentUserid() != null) {
                    if (comment.getThCommentUserid().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                        EventBus.getDefault().post(new ToMeFragmentEvent());
                    } else {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id", comment.getThCommentUserid());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean bean, TextView tvLikeNum, int position) {
                RecommFragment.this.tvLikeNum = tvLikeNum;
                refresh_position = position;
                // State 1 means already liked, so 2 is sent to unlike; anything else sends 1. The
                // flag 2 reply writes back the new state and count for refresh_position.
                if (adapter.getItem(position).getThLikeStart() == 1) {//已点赞
                    like(bean.getThPositiveId(), 2, bean.getThUserId());
                } else {
                    like(bean.getThPositiveId(), 1, bean.getThUserId());
                }
            }

            @Override
            public void onImageClick(int index, List<String> beans) {
                // A single image goes through setImage and several go through setImageList; both
                // start the viewer at the tapped index.
                if (beans.size() == 1) {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(index)
                            .setImage(beans.get(0))
                            // 开启下拉关闭
                            .setEnableDragClose(true)
                            // 开启上拉关闭
                            .setEnableUpDragClose(true)
                            // 设置错误占位图；
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            .setZoomTransitionDuration(500)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    // Long-press opens the save popup inside the preview
                                    // activity's window for the image at the viewer's current
                                    // position.
                                    savePopWin(view, activity.getWindow(), beans.get(position));

                                    return false;
                                }
                            })
                            // 开始预览
                            .start();
                } else {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(index)
                            .setImageList(beans)
                            // 开启下拉关闭
                            .setEnableDragClose(true)
                            // 开启上拉关闭
                            .setEnableUpDragClose(true)
                            // 设置错误占位图；
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), beans.get(position));

                                    return false;
                                }
                            })
                            .setZoomTransitionDuration(500)
                            // 开始预览
                            .start();
                }
            }

            @Override
            public void onItemClickListener(View view) {
                // Launch point is the centre of the tapped view, with y made relative to
                // superLikeLayout. A view at screen (100, 800) sized 60x40, over a layout whose
                // top is at 200, gives launch(130, 620).
                int[] location = new int[2];
                int[] location2 = new int[2];
                view.getLocationOnScreen(location);//获取一个数组，0位置为X坐标，1位置为Y坐标。
                superLikeLayout.getLocationOnScreen(location2);
                int xValue = location[0] + view.getWidth() / 2;
                int yValue = location[1] - location2[1] + view.getHeight() / 2;
                superLikeLayout.launch(xValue, yValue);
            }


        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Activity activity = (Activity) mContext;
                // Shared-element transition keyed by the name "search"; the search bar only
                // animates across if SearchActivity gives its view the same transition name.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, new Pair<View, String>(ll_search, "search"));
                Intent intent = new Intent(activity, SearchActivity.class);
                ActivityCompat.startActivity(activity, intent, activityOptionsCompat.toBundle());

            }
        });
        rvRecomm.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any downward scroll (dy > 0) shows the parent's search bar. It is hidden again
                // only once the list can no longer scroll up, that is, back at the very top.
                if (dy > 0) {
                    parentFragment.showSearch(true);
                } else if (!recyclerView.canScrollVertically(-1)) {
                    parentFragment.showSearch(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTopEvent(ToTopEvent event) {
        // Jumps without animation to the first position, which is the header.
        rvRecomm.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(LikeBean bean) {
        // The data is updated even when the views were cleared. refresh_position must still point
        // at the row the like came from, or another row's state is overwritten.
        adapter.getItem(refresh_position).setThLikeStart(bean.getData().getThLikeStart());
        adapter.getItem(refresh_position).setLikeNumberTwo(bean.getData().getLikeNumberTwo());
        if (ivLike == null || tvLikeNum == null) return;

        //主帖点赞
        if (bean.getData().getThLikeStart() == 1) {
            ivLike.setImage(R.mipmap.icon_like_moon_y);
            tvLikeNum.setTextColor(Color.parseColor("#FFCE54"));
        } else {
            ivLike.setImage(R.mipmap.icon_like_moon_n);
            tvLikeNum.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // Here the raw count is shown even when it is zero, unlike the flag 2 reply, which shows
        // placeholder text for a count of "0".
        tvLikeNum.setText(bean.getData().getLikeNumberTwo() + "");
        if (bean.getData().getThLikeStart() == 1) {
            ivLike.setImage(R.mipmap.icon_like_moon_y);
        } else {
            ivLike.setImage(R.mipmap.icon_like_moon_n);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pubSuccessEvent(PubSuccessEvent event) {
        // Reloads from page 1 and jumps to the top so the newly published post is in view.
        refreshPositiveList();
        rvRecomm.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        // This subscriber also receives the CollectEvent this fragment posts on a flag 4 reply,
        // and that is how the row's collect status gets stored.
        adapter.getItem(refresh_position).setThCollectSturt(event.getThCollectSturt());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followEvent(FollowEvent event) {

        // Also receives the FollowEvent posted by the flag 3 reply, writing again the status that
        // reply already set.
        adapter.getItem(refresh_position).setThFollowSturt(event.getThFollowSturt());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentEvent(CommentCountBean bean) {
        // The count is only shown, not stored on the adapter item, so it is lost if the row is
        // rebound.
        if (tvCommentnum != null) {
            tvCommentnum.setText(bean.getData().getThCommentNum() + "");
        }
    }

    /**
     * Both branches go through getFileSize. Any exception is logged and the result falls back to
     * 0.
     */
    public static long getFileOrFilesSize(String path) {
        File file = new File(path);
        long size = 0;
        try {
            if (file.isDirectory()) {
                size = getFileSize(file);
            } else {
                size = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return size;
    }

    /**
     * Size is taken from available() on a freshly opened stream, which try-with-resources then
     * closes. A path that does not exist is created as an empty file and 0 is returned.
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * The popup and every handler inside it act on the post at refresh_position, captured when the
     * more button was tapped.
     */
    private void showMenuPopup(View anchor) {
        MenuPopupWin menuPopupWin = new MenuPopupWin(mContext, new MenuPopupWin.OnMenuItemClickListener() {
            @Override
            public void onReportClick() {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("bean", (Serializable) adapter.getItem(refresh_position));
                intent.putExtra("reportType", 0);
                startActivity(intent);
            }

            @Override
            public void onCollectClick() {
                // Status 0 or 2 counts as not collected, so 1 is sent to collect; any other value
                // sends 2 to remove. iscollect keeps the choice for the reply.
                if (adapter.getItem(refresh_position).getThCollectSturt() != 2 && adapter.getItem(refresh_position).getThCollectSturt() != 0) {
                    iscollect = 2;

                    collection(2, adapter.getItem(refresh_position).getThPositiveId());
                } else {
                    iscollect = 1;

                    collection(1, adapter.getItem(refresh_position).getThPositiveId());
                }
            }

            @Override
            public void onFollowClick(TextView view) {
                // Same rule as collect: status 0 or 2 means not followed and sends 1, any other
                // value sends 2, and isfollow keeps the choice.
                if (adapter.getItem(refresh_position).getThFollowSturt() != 2 && adapter.getItem(refresh_position).getThFollowSturt() != 0) {
                    isfollow = 2;
                    follow(adapter.getItem(refresh_position).getThUserId(), 2);
                } else {
                    isfollow = 1;
                    follow(adapter.getItem(refresh_position).getThUserId(), 1);
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, adapter.getItem(refresh_position));
        menuPopupWin.show(anchor, mContext.getWindow(), mContext);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View anchor, RecommBean.DataBean.ListBean bean) {
        SharePopupWin sharePopupWin = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {

            @Override
            public void onItemClick(String item) {
                // Branches on the tapped item's label. The five external targets differ only in
                // the channel number, 1 to 5, handed to ShareUtil.
                switch (item) {
                    case "微信":
                        new ShareUtil().share(mContext, bean, 1);
                        Log.e("xyz", "微信分享");
                        break;
                    case "朋友圈":
                        new ShareUtil().share(mContext, bean, 2);
                        Log.e("xyz", "微信朋友圈分享");
                        break;
                    case "微博":
                        new ShareUtil().share(mContext, bean, 3);
                        Log.e("xyz", "微博分享");
                        break;
                    case "QQ":
                        Log.e("xyz", "QQ分享");
                        new ShareUtil().share(mContext, bean, 4);
                        break;
                    case "QQ空间":
                        Log.e("xyz", "QQ空间分享");
                        new ShareUtil().share(mContext, bean, 5);
                        break;
                    case "好友":
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("ThPositiveId", bean.getThPositiveId());
                        // Uses the first picture URL when the post has pictures, otherwise an
                        // empty string; post text that is empty is likewise sent as an empty
                        // string.
                        intent.putExtra("img", bean.getPictureUrl().size() > 0 ? bean.getPictureUrl().get(0).getThPictureUrl() : "");
                        intent.putExtra("title", bean.getThNickname());
                        intent.putExtra("content", TextUtils.isEmpty(bean.getThUserText()) ? "" : bean.getThUserText());
                        intent.putExtra("head", bean.getThHeadportrait());
                        startActivity(intent);
                        break;
                    case "复制链接":
                        // Builds the share link from the post id and puts it on the clipboard.
                        copy("https://www.share-app.example/account/share?thPositiveId=" + bean.getThPositiveId());
                        break;
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        sharePopupWin.show(anchor, mContext.getWindow());
    }

    private void savePopWin(View anchor, Window mWindow, String downloadUri) {
        SavePopupWin popupWin = new SavePopupWin(mContext, new SavePopupWin.OnMenuItemClickListener() {

            @Override
            public void onSaveClick() {
                // Saving is routed through the permission check rather than called directly.
                getPermission(downloadUri);
            }

            @Override
            public void onCancelClick() {

            }
        });
        popupWin.show(anchor, mWindow);

    }

    // 设置授权
    private void getPermission(String downloadUri) {
        // Saves immediately only when all three permissions are held. Otherwise it requests them
        // with request code 1, and this call saves nothing.
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSaveUtil.save(mContext, downloadUri);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        ToastUtil.show("内容已复制到粘贴板");
    }

    /**
     * 刷新正能量列表
     */
    private void refreshPositiveList() {
        // Resets to page 1 with the default page size; the flag 1 reply then replaces the
        // adapter's data.
        isRefresh = true;
        pageNum = 1;
        Map map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.share-app.example/positive/positiveList", 1, map);
    }

    private void refreshPositiveList(int position) {
        isRefresh = true;
        // Asks page 1 for enough rows to still include the given position, rounded up to a
        // multiple of ten. Position 24 gives num 25, 25 / 10 = 2, remainder 5, so (2 + 1) * 10 =
        // 30. Position 29 gives exactly 30, and positions up to 2 keep 10.
        int num = position + 1;
        pageNum = 1;
        int size = 10;
        if (num > 3) {
            size = num / 10;
            if (num % 10 > 0) size = (size + 1) * 10;
            else size *= 10;
        }
        Map map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", size + "");
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.share-app.example/positive/positiveList", 1, map);
    }

    private void loadPositiveList() {
        isRefresh = false;
        // Incremented before the request; onFailure decrements it, so a failed page is requested
        // again on the next load-more.
        pageNum++;
        Map map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.share-app.example/positive/positiveList", 1, map);
    }

    /**
     * 点赞
     *
     * @param positiveId
     * @param thLikeStart
     */
    private void like(String positiveId, int thLikeStart, String thOwnUserId) {
        Map map = new HashMap();
        map.put("thPositiveId", positiveId);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // 1 likes and 2 unlikes, as chosen in onLikeClick; thOwnUserId carries the post author's
        // id.
        map.put("thLikeStart", thLikeStart);
        map.put("thOwnUserId", thOwnUserId);
        post("https://www.share-app.example/positive/like", 2, map);
    }

    /**
     * 关注用户
     *
     * @param userId
     */
    private void follow(String userId, int thFollowStart) {
        Map map = new HashMap();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thToUserId", userId);
        // 1 follows and 2 unfollows; the flag 3 reply decides its toast and event from isfollow,
        // not from the response body.
        map.put("thFollowStart", thFollowStart);
        post("https://www.share-app.example/user/follow", 3, map);
    }

    /**
     * 收藏
     *
     * @param thCollectionStart
     * @param thPositiveId
     */
    private void collection(int thCollectionStart, String thPositiveId) {
        Map map = new HashMap();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // 1 collects and 2 removes; the flag 4 reply relies on iscollect for the outcome it
        // reports.
        map.put("thCollectionStart", thCollectionStart);
        map.put("thPositiveId", thPositiveId);
        post("https://www.share-app.example/positive/collection", 4, map);
    }

    /**
     * 点赞评论
     */
    private void commentLike(String commentId, int thLikeStart) {
        Map map = new HashMap();
        map.put("thCommentId", commentId);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // The state is sent under the key thLikeState, and the flag 5 reply reads the new state
        // back from getThLikeState.
        map.put("thLikeState", thLikeStart);
        post("https://www.share-app.example/comment/commentLike", 5, map);
    }

    /**
     * 发表正能量
     *
     * @param content
     * @param labels
     * @param type
     * @param StoryTitle
     */
    private void publish(String content, List<String> labels, int type, String StoryTitle) {
        List<String> list = new ArrayList<>();
        list.clear();
        HashMap map = new HashMap();
        // Pictures come from ossPath; an empty list sends isPicture 0 and no pictureUrl key.
        if (ossPath.size() > 0) {
            map.put("pictureUrl", ossPath);
            map.put("isPicture", 1);
        } else {
            map.put("isPicture", 0);
        }
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // Text is sent only when it has non-blank characters, so content must be non-null.
        if (content.trim().length() > 0) {
            map.put("thUserText", content);
        }
        // Labels are sent as the list's toString form, for example [a, b].
        map.put("thLabel", labels.toString());
        map.put("thPositiveType", type);
        map.put("thStoryTitle", StoryTitle);
        post("https://www.share-app.example/positive/publish", 6, map);
    }

    @Override
    protected void onSuccess(int flag, String result) {
        // Flag 1 is the list reply.
        if (flag == 1) {
            RecommBean bean = new Gson().fromJson(result, RecommBean.class);
            // A body that is missing or has no data still stops the active indicator. For a
            // load-more, pageNum stays incremented in this case.
            if (bean == null || bean.getData() == null) {
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                return;
            }
            if (isRefresh) {
                // A refresh replaces every row and flashes the new-data banner; a load-more
                // appends the page.
                adapter.setNewData(bean.getData().getList());
                refresh.finishRefresh();
                showNewDataTop();
            } else {
                adapter.addData(bean.getData().getList());
                refresh.finishLoadMore();
            }
        } else if (flag == 2) {
            // Like reply: the state and count go to the row at refresh_position, and a count
            // string of "0" shows placeholder text instead of a number.
            likeBean = new Gson().fromJson(result, LikeBean.class);
            adapter.getItem(refresh_position).setThLikeStart(likeBean.getData().getThLikeStart());
            adapter.getItem(refresh_position).setLikeNumberTwo(likeBean.getData().getLikeNumberTwo());
            if (tvLikeNum != null) {
                if (likeBean.getData().getLikeNumberTwo().equals("0")) {
                    tvLikeNum.setText("点赞");
                } else {
                    tvLikeNum.setText(likeBean.getData().getLikeNumberTwo() + "");
                }
            }
        } else if (flag == 3) {
            // Follow reply: the row is updated from isfollow, and both a user-refresh event and
            // the new status are broadcast.
            FollowEvent event = new FollowEvent();
            if (isfollow == 1) {
                adapter.getItem(refresh_position).setThFollowSturt(1);
                ToastImgUtil.show("关注成功");
                event.setThFollowSturt(1);
            } else {
                adapter.getItem(refresh_position).setThFollowSturt(2);
                ToastImgUtil.show("取消关注");
                event.setThFollowSturt(2);
            }

            EventBus.getDefault().post(new UpdateUserEvent());
            EventBus.getDefault().post(event);
        } else if (flag == 4) {
            // Collect reply does not touch the adapter itself; this fragment's collectEvent
            // receives the posted event and writes the status.
            CollectEvent event = new CollectEvent();

            if (iscollect == 1) {
                event.setThCollectSturt(1);
                ToastImgUtil.show("收藏成功");
            } else {
                event.setThCollectSturt(2);
                ToastImgUtil.show("取消收藏");
            }

            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new UpdateUserEvent());

        } else if (flag == 5) {
            // Comment-like reply: the returned state string is parsed to an int and stored on the
            // comment at comment_position in the row at refresh_position. A non-numeric state
            // makes parseInt throw NumberFormatException.
            likeBean = new Gson().fromJson(result, LikeBean.class);
            if (likeBean.getData().getThLikeState().equals("1")) {

                adapter.getItem(refresh_position).getThCommenTwo().get(comment_position).setThLikeStart(Integer.parseInt(likeBean.getData().getThLikeState()));
            } else {
                adapter.getItem(refresh_position).getThCommenTwo().get(comment_position).setThLikeStart(Integer.parseInt(likeBean.getData().getThLikeState()));
            }
        } else if (flag == 6) {
            // Publish reply clears the saved draft stored under pubContent and asks other screens
            // to refresh their post and collection lists.
            PreferencesUtils.putPubSaveBean(mContext, "pubContent", null);
            ToastUtil.show("发布成功");
            EventBus.getDefault().post(new RefreshMyTrendsAndCollectEvent());
        }
    }

    private void showNewDataTop() {
        // Shows the new-data banner with the anim_refresh animation after each successful page-1
        // reload.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_refresh);
        tvNewData.setVisibility(View.VISIBLE);
        tvNewData.startAnimation(animation);
        // The no-argument Handler is bound to the calling thread's Looper. After 1500 ms it hides
        // the banner, skipping the step if the view is already gone.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvNewData != null) {
                    tvNewData.setVisibility(View.GONE);
                }
            }
        }, 1500);
    }

    @Override
    protected void onFailure(int flag, String result) {
        // Only list failures are handled. A failed refresh just stops the spinner, while a failed
        // load-more also rolls pageNum back.
        if (flag == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus delivery before the view-bound fields that the subscribers use go away.
        EventBus.getDefault().unregister(this);
    }
}
