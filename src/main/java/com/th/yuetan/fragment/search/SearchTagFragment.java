/*
 * Shows a paged list of search results for a keyword and lets the user open, like, collect, report
 * and preview the images of each entry. setValue stores the keyword and schedules refreshData.
 * Pull-to-refresh calls refreshData and load-more calls loadData; both post to the search endpoint
 * with request code 1, and onSuccess or onFailure fill the RecommAdapter and close the indicator.
 * Item callbacks record the tapped entry's adapter index in refresh_position and sometimes its
 * like views. Later replies (codes 2 and 3) and EventBus events (CollectEvent, LikeBean) then
 * update that same entry through those fields.
 */
package com.th.yuetan.fragment.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.activity.ReportActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.adapter.RecommAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.CollectEvent;
import com.th.yuetan.bean.LikeBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.SearchResultEvent;
import com.th.yuetan.bean.ToMeFragmentEvent;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.MenuPopupWin;
import com.th.yuetan.view.SavePopupWin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class SearchTagFragment extends BaseFragment {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    Unbinder unbinder;
    /**
     * Search keyword sent as keyWord by both refreshData and loadData; it is null until setValue
     * is called.
     */
    private String value;
    /**
     * Page last requested: refreshData resets it to 1, loadData increments it before sending, and
     * a failed load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * Set by refreshData and cleared by loadData, so the shared reply handler knows whether to
     * replace or append rows and which indicator to finish.
     */
    private boolean isRefresh;
    private RecommAdapter adapter;
    /**
     * Collect state (1 or 2) sent by the latest collection call, read back in onSuccess to pick
     * the toast and the CollectEvent status.
     */
    private int iscollect;
    /**
     * Adapter index of the entry last acted on. Every callback stores the listener's position plus
     * one, and the reply and event handlers read the entry at this index.
     */
    private int refresh_position;
    /**
     * Like-count view of the entry last opened or liked, kept so an asynchronous like reply or
     * LikeBean event can update it in place.
     */
    private TextView tvLikeNum;
    private LikeAnimationView ivLike;
    private TextView tvCommentnum;
    /**
     * Permissions that must all be granted before a previewed image is saved.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Replaces the keyword; a blank list is not shown in between, since refreshData replaces the
     * adapter data only when the reply arrives.
     */
    public void setValue(String value) {
        this.value = value;
        // Waits 500 ms on a new thread and then posts refreshData to the main thread. An
        // interrupt is only printed, and the refresh still runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }
        }).start();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_tag;
    }

    @Override
    protected void init() {
        // Registers here so the collectEvent and likeEvent subscribers receive events.
        EventBus.getDefault().register(this);
        initRecycler();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

    }

    private void initRecycler() {
        // Inflated against a throwaway parent so its layout params resolve without attaching it;
        // the adapter shows it when the list is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_search, new LinearLayout(mContext), false);
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.icon_search_empty);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecommAdapter();
        recycler.setAdapter(adapter);
        adapter.setEmptyView(true, emptyView);
        adapter.setOnItemClickListener(new RecommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean item, int position, LikeAnimationView ivLike, LikeAnimationView ivOther, TextView tvLikeNum, TextView tvOther, TextView tvCommentNum) {
                // Entries of positive type 2 do not replace the stored like views, so a later
                // LikeBean event updates whichever views were stored before.
                if (item.getThPositiveType() != 2) {
                    SearchTagFragment.this.ivLike = ivLike;
                    SearchTagFragment.this.tvLikeNum = tvLikeNum;
                }
                tvCommentnum = tvCommentNum;
                // The adapter entry is looked up one past the listener's position, e.g. position 0
                // reads getItem(1); the same offset is used in every callback below.
                refresh_position = position + 1;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onItemClickListener(View view) {
            }

            @Override
            public void onMoreClick(RecommBean.DataBean.ListBean item, int position) {
                // Stores the index before the popup opens, because showMenuPopup and its report
                // and collect actions read the entry through refresh_position.
                refresh_position = position + 1;
                showMenuPopup(llRoot);
            }

            @Override
            public void onShareClick(RecommBean.DataBean.ListBean item) {

            }

            @Override
            public void onHeadPhotoClick(RecommBean.DataBean.ListBean item, int position) {
                refresh_position = position + 1;
                // A null user id makes the tap do nothing. The signed-in user's own id switches to
                // the profile tab through ToMeFragmentEvent instead of opening a homepage.
                if(item.getThUserId()!= null){
                if (item.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext,"userId"))) {
                    EventBus.getDefault().post(new ToMeFragmentEvent());
                } else {
                    Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                    intent.putExtra("id", adapter.getItem(refresh_position).getThUserId());
                    startActivity(intent);
                }
                }
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean item, int position) {
                refresh_position = position + 1;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                intent.putExtra("comment", "comment");
                startActivity(intent);
            }

            @Override
            public void onTagClick(String name) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }

            // Opens the detail screen with the tapped reply, and the extra "reply" marks it as a
            // reply action. The like views passed in are not stored.
            @Override
            public void onCommentItemClick(RecommBean.DataBean.ListBean.ThCommenTwo commenTwo, RecommBean.DataBean.ListBean item, LikeAnimationView ivLike, TextView tvLikeNum, int towPosition, int threePosition) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", item.getThPositiveId());
                intent.putExtra("commentBean", commenTwo);
                intent.putExtra("reply", "reply");
                startActivity(intent);
            }

            @Override
            public void onCommentLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo commenTwo, RecommBean.DataBean.ListBean item, LikeAnimationView ivLike, TextView tvLikeNum, int towPositon, int threePosition) {

            }

            @Override
            public void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo commenTwo, int towPositon, int threePosition) {

            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean item, TextView tvLikeNum, int position) {
                SearchTagFragment.this.tvLikeNum = tvLikeNum;
                refresh_position = position + 1;
                // Sends 2 when the entry is already liked (state 1) and 1 otherwise, so a tap
                // flips the state; the reply arrives in onSuccess under code 3.
                if (adapter.getItem(refresh_position).getThLikeStart() == 1) {
                    like(item.getThPositiveId(), 2, item.getThUserId());
                } else {
                    like(item.getThPositiveId(), 1, item.getThUserId());
                }
            }

            @Override
            public void onImageClick(int position, List<String> beans) {
                // One image is passed with setImage and the rest with setImageList. In both cases
                // the long-click handler indexes beans by the position the preview reports.
                if (beans.size() == 1) {
                    ImagePreview.getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImage(beans.get(0))
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            .setZoomTransitionDuration(500)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), beans.get(position));
                                    // Returning false leaves the long click unconsumed for the
                                    // preview itself after the save popup is shown.
                                    return false;
                                }
                            })
                            .start();
                } else {
                    ImagePreview.getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImageList(beans)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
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
                            .start();
                }
            }
        });
    }

    /**
     * Shows a save/cancel popup for one image URL; only the save choice goes on to the permission
     * check.
     */
    private void savePopWin(View view, Window window, final String itemStr) {
        new SavePopupWin(mContext, new SavePopupWin.OnMenuItemClickListener() {
            @Override
            public void onSaveClick() {
                getPermission(itemStr);
            }

            @Override
            public void onCancelClick() {

            }
        }).show(view, window);
    }

    private void getPermission(String uri) {
        // When all three permissions are granted the image is saved at once; otherwise they are
        // requested through EasyPermissions with request code 1.
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSaveUtil.save(mContext, uri);
        } else {
            EasyPermissions.requestPermissions(SearchTagFragment.this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private void showMenuPopup(View v) {
        new MenuPopupWin(mContext, new MenuPopupWin.OnMenuItemClickListener() {
            @Override
            public void onReportClick() {

                Intent intent = new Intent(mContext, ReportActivity.class);
                // Passes the whole entry at refresh_position to the report screen as a
                // Serializable extra.
                intent.putExtra("bean", (Serializable) adapter.getItem(refresh_position));
                intent.putExtra("reportType", 0);
                startActivity(intent);
            }

            @Override
            public void onFollowClick(TextView tv_follow) {

            }

            @Override
            public void onCollectClick() {

                // Collect state 0 or 2 counts as not collected and sends 1; any other value sends
                // 2. iscollect records the choice for the reply handler.
                if (adapter.getItem(refresh_position).getThCollectSturt() != 2 && adapter.getItem(refresh_position).getThCollectSturt() != 0) {
                    iscollect = 2;
                    collection(2, adapter.getItem(refresh_position).getThPositiveId());
                } else {
                    iscollect = 1;
                    collection(1, adapter.getItem(refresh_position).getThPositiveId());
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, adapter.getItem(refresh_position)).show(v, mContext.getWindow(), mContext);
    }


    /**
     * Always asks for page 1 with pageSize 10 and type 2, and marks the reply as a replacement of
     * the list.
     */
    private void refreshData() {
        isRefresh = true;
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", value);
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("type", 2);
        map.put("thUserId",  PreferencesUtils.getSharePreStr(mContext,"userId"));
        // Request code 1 routes the reply to the list branch of onSuccess and onFailure.
        post("https://www.app-server.example/v2/search/getSearchList", 1, map);
    }

    private void loadData() {
        isRefresh = false;
        // The page number advances before the request, e.g. from 1 to 2; onFailure undoes this for
        // a failed load-more.
        pageNum++;
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", value);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("type", 2);
        map.put("thUserId",  PreferencesUtils.getSharePreStr(mContext,"userId"));
        post("https://www.app-server.example/v2/search/getSearchList", 1, map);
    }

    private void collection(int type, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext,"userId"));
        map.put("thCollectionStart", type);
        map.put("thPositiveId", id);
        // Request code 2 routes the reply to the collect branch of onSuccess.
        post("https://www.app-server.example/positive/collection", 2, map);
    }

    /**
     * type is the like state to set (1 or 2); userId is the entry owner's id, sent as thOwnUserId.
     */
    private void like(String id, int type, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", id);
        map.put("thUserId",  PreferencesUtils.getSharePreStr(mContext,"userId"));
        map.put("thLikeStart", type);
        map.put("thOwnUserId", userId);
        // Request code 3 routes the reply to the like branch, which writes the result into the
        // entry at refresh_position.
        post("https://www.app-server.example/positive/like", 3, map);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Every list reply, even one without data, first posts a SearchResultEvent with position
        // 2.
        if (requestCode == 1) {
            SearchResultEvent event = new SearchResultEvent();
            event.setPosition(2);
            EventBus.getDefault().post(event);
            RecommBean bean = new Gson().fromJson(result, RecommBean.class);
            // When the reply has no data, only the active indicator is finished and the list is
            // left as it was.
            if (bean == null || bean.getData() == null) {
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                return;
            }
            if (isRefresh) {
                adapter.setNewData(bean.getData().getList());
                refresh.finishRefresh();
            } else {
                adapter.addData(bean.getData().getList());
                refresh.finishLoadMore();
            }
        } else if (requestCode == 2) {
            CollectEvent event = new CollectEvent();
            // The reply body is not read here; the toast and the broadcast status come from
            // iscollect. This fragment's own collectEvent then stores that status on the entry at
            // refresh_position.
            if (iscollect == 1) {
                event.setThCollectSturt(1);
                ToastImgUtil.show("收藏成功");
            } else {
                event.setThCollectSturt(2);
                ToastImgUtil.show("取消收藏");
            }
            EventBus.getDefault().post(event);
            // Also posts UpdateUserEvent after every successful collect or uncollect.
            EventBus.getDefault().post(new UpdateUserEvent());
        } else if (requestCode == 3) {
            LikeBean bean = new Gson().fromJson(result, LikeBean.class);
            // Stores the server's like state on the entry so the next tap in onLikeClick sends the
            // opposite value.
            adapter.getItem(refresh_position).setThLikeStart(bean.getData().getThLikeStart());
            if (tvLikeNum != null) {
                // A count of "0" shows a text label instead of the number; any other count is
                // shown as returned.
                if (bean.getData().getLikeNumberTwo().equals("0")) {
                    tvLikeNum.setText("点赞");
                } else {
                    tvLikeNum.setText("" + bean.getData().getLikeNumberTwo());
                }
            }
        }
    }

    @Override
    protected void onFailure(int requestCode, String result) {
        // A SearchResultEvent without a position is posted for every failed request, not just list
        // requests.
        EventBus.getDefault().post(new SearchResultEvent());
        if (requestCode == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                // Undoes the increment from loadData so the next load-more asks for the same page
                // again, e.g. a failed page 3 leaves pageNum at 2.
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        // Applies the broadcast collect status to the entry last acted on; a null entry is
        // skipped.
        RecommBean.DataBean.ListBean item = adapter.getItem(refresh_position);
        if (item != null) {
            item.setThCollectSturt(event.getThCollectSturt());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(LikeBean bean) {
        // Icon and colour change only when both stored views exist, e.g. after the entry was
        // opened or liked here.
        if (ivLike != null && tvLikeNum != null) {
            if (bean.getData().getThLikeStart() == 1) {
                ivLike.setImage(R.mipmap.icon_like_moon_y);
                tvLikeNum.setTextColor(Color.parseColor("#FFCE54"));
            } else {
                ivLike.setImage(R.mipmap.icon_like_moon_n);
                tvLikeNum.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
        // Copies the like state and count onto the entry so the adapter shows them when the row is
        // rebound.
        RecommBean.DataBean.ListBean item = adapter.getItem(refresh_position);
        if (item != null) {
            item.setThLikeStart(bean.getData().getThLikeStart());
            item.setLikeNumberTwo(bean.getData().getLikeNumberTwo());
        }
        if (tvLikeNum != null) {
            // Here the count is shown as returned, so "0" appears as a number rather than the
            // label that onSuccess uses.
            tvLikeNum.setText("" + bean.getData().getLikeNumberTwo());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
