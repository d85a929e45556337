/*
 * Shows keyword search results for posts in a paged list with pull-to-refresh and load-more, and
 * turns taps on a post into navigation, like, collect, report, image preview and image save
 * actions. A caller sets the keyword through setValue, which after a half-second delay runs
 * refreshData on the main thread. refreshData and loadData send request code 1, collection sends
 * code 2 and like sends code 3, and onSuccess and onFailure branch on that code. The tapped item's
 * adapter index is kept in refresh_position and its like views in fields, so network replies and
 * the CollectEvent and LikeBean subscribers update the item tapped most recently.
 */
package com.th.yuetan.fragment.search;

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

public class SearchTrendsFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Set by refreshData or loadData just before the request, and read by the code-1 reply to
     * choose between replacing the list and finishing the refresh, or appending and finishing the
     * load-more.
     */
    private boolean isRefresh;
    private RecommAdapter adapter;
    /**
     * The page last requested. refreshData resets it to 1 and loadData raises it before sending,
     * and a failed load-more steps it back. For example, after refresh (1), load (2) and a failed
     * load (3 then back to 2), the next load asks for page 3 again.
     */
    private int pageNum = 1;
    /**
     * Search keyword sent as keyWord; it stays null until setValue is called.
     */
    private String value;
    /**
     * Views of the last tapped post, kept so that likeEvent and the code-3 reply can change the
     * icon, colour and count in place.
     */
    private LikeAnimationView ivLike;
    private TextView tvCommentnum;
    /**
     * Adapter index of the post last acted on, stored as the callback position plus one; every
     * adapter lookup in this class uses this shifted index, and replies apply to whichever post it
     * holds when they arrive.
     */
    private int refresh_position;
    private LikeBean likeBean;
    private TextView tvLikeNum;
    /**
     * 1 when the pending collection request adds a collection, 2 when it removes one; the code-2
     * reply reads it to choose the event state and the toast.
     */
    private int iscollect;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_trends;
    }




    /**
     * Registers with EventBus before anything else so the subscriber methods below receive events;
     * no data is requested here, the first load comes from setValue.
     */
    @Override
    protected void init() {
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

    // 定义一个需要申请的权限数组
    private String[] permissions = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};


    /**
     * The inflated empty view, with the search-empty image, is shown by the adapter while it has
     * no items.
     */
    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_search, new LinearLayout(mContext), false);
        ImageView emptyImg = empty.findViewById(R.id.iv_empty);
        emptyImg.setImageResource(R.mipmap.icon_search_empty);
        adapter = new RecommAdapter();
        recycler.setAdapter(adapter);
        adapter.setEmptyView(true, empty);
        adapter.setOnItemClickListener(new RecommAdapter.OnItemClickListener() {
            @Override
            public void onShareClick(RecommBean.DataBean.ListBean bean) {

            }

            @Override
            public void onItemClickListener(View view) {

            }

            @Override
            public void onMoreClick(RecommBean.DataBean.ListBean bean, int position) {
                // The menu popup and its collect and report actions all read the item at this
                // index.
                refresh_position = position + 1;
                showMenuPopup(llRoot);
            }

            @Override
            public void onHeadPhotoClick(RecommBean.DataBean.ListBean bean, int position) {
                refresh_position = position + 1;
                // A post with no user id does nothing; the current user's own id posts
                // ToMeFragmentEvent instead of opening a homepage, and any other id opens the
                // homepage with the id taken from the item at the shifted index.
                if (bean.getThUserId() != null) {
                    if (bean.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                        EventBus.getDefault().post(new ToMeFragmentEvent());
                    } else {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id", adapter.getItem(refresh_position).getThUserId());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean bean, int position) {
                refresh_position = position + 1;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId",adapter.getItem(refresh_position).getThPositiveId());
                intent.putExtra("comment","comment");
                startActivity(intent);
            }

            @Override
            public void onTagClick(String tag) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name", tag);
                startActivity(intent);
            }

            @Override
            public void onCommentItemClick(RecommBean.DataBean.ListBean.ThCommenTwo bean, RecommBean.DataBean.ListBean item, LikeAnimationView ivLikeItem, TextView tvLikeNumItem, int position, int positionItem) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", item.getThPositiveId());
                intent.putExtra("commentBean", bean);
                intent.putExtra("reply", "reply");
                startActivity(intent);
            }


            @Override
            public void onCommentLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo bean, RecommBean.DataBean.ListBean item, LikeAnimationView ivLikeItem, TextView tvLikeNumItem, int position, int positionItem) {

            }

            @Override
            public void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo bean, int position, int positionItem) {

            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean bean, TextView tvLikeNum, int position) {
                SearchTrendsFragment.this.tvLikeNum = tvLikeNum;
                refresh_position = position + 1;
                // A like state of 1 means the post is liked, so 2 is sent to remove the like; any
                // other state sends 1. The code-3 reply then writes the server's state back onto
                // the item.
                if (adapter.getItem(refresh_position).getThLikeStart() == 1) {
                    like(bean.getThPositiveId(), 2, bean.getThUserId());
                } else {
                    like(bean.getThPositiveId(), 1, bean.getThUserId());
                }
            }

            @Override
            public void onImageClick(int position, List<String> imageList) {
                // With a single image the preview gets only the first URL; with more it gets the
                // whole list and opens at the tapped index. In both cases a long press opens the
                // save popup for the image at the pressed position.
                if (imageList.size() == 1) {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImage(imageList.get(0))
                            //是否启用下拉关闭界面,默认开启.不启用下拉返回图片会被裁剪显示，不能完全显示
                            .setEnableDragClose(true)

                            //是否启用上拉关闭界面,默认开启
                            .setEnableUpDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            //缩放动画时长，单位ms
                            .setZoomTransitionDuration(500)
                            //长按图片的回调
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), imageList.get(position));
                                    return false;
                                }
                            })
                            .start();
                } else {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImageList(imageList)
                            //是否启用下拉关闭界面,默认开启.不启用下拉返回图片会被裁剪显示
                            .setEnableDragClose(true)

                            //是否启用上拉关闭界面,默认开启
                            .setEnableUpDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            //长按图片的回调
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), imageList.get(position));
                                    return false;
                                }
                            })
                            //设置缩放动画时长
                            .setZoomTransitionDuration(500)
                            .start();
                }
            }

            //跳转明细
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean bean, int position, LikeAnimationView ivLike, LikeAnimationView ivLikeItem, TextView tvLikeNum, TextView tvLikeNumItem, TextView tvComment) {
                // For posts of type 2, ivLike and tvLikeNum keep whatever an earlier tap stored,
                // so likeEvent updates those views.
                if (bean.getThPositiveType() != 2){
                    SearchTrendsFragment.this.ivLike = ivLike;
                    SearchTrendsFragment.this.tvLikeNum = tvLikeNum;
                }
                tvCommentnum = tvComment;
                refresh_position = position + 1;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                startActivity(intent);
            }

        });
    }




    /**
     * 刷新
     */
    private void refreshData() {
        // Resets paging to the first page of 10 results; request code 1 sends the reply to the
        // list branch of onSuccess.
        isRefresh = true;
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", value);
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("type", 1);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        post("https://www.app.example/v2/search/getSearchList", 1, map);
    }

    /**
     * 加载
     */
    private void loadData() {
        // The page counter rises before the request, e.g. from 1 to 2, and onFailure lowers it
        // again if this request fails.
        isRefresh = false;
        pageNum++;
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", value);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("type", 1);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        post("https://www.app.example/v2/search/getSearchList", 1, map);
    }

    /**
     * start is 1 to collect and 2 to remove the collection, as chosen in onCollectClick; request
     * code 2 routes the reply.
     */
    private void collection(int start, String thPositiveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thCollectionStart", start);
        map.put("thPositiveId", thPositiveId);

        post("https://www.app.example/positive/collection", 2, map);
    }

    /**
     * 点赞
     */
    private void like(String thPositiveId, int thLikeStart, String thOwnUserId) {
        // thLikeStart is the requested state, 1 to like and 2 to unlike, and thOwnUserId is the
        // post author's id; request code 3 routes the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", thPositiveId);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thLikeStart", thLikeStart);
        map.put("thOwnUserId", thOwnUserId);

        post("https://www.app.example/positive/like", 3, map);
    }

    @Override
    protected void onSuccess(int requestCode, String msg) {
        // Every code-1 reply posts a SearchResultEvent with position 0 before the body is parsed,
        // whether or not it holds data.
        if (requestCode == 1) {
            SearchResultEvent event = new SearchResultEvent();
            event.setPosition(0);
            EventBus.getDefault().post(event);
            RecommBean bean = new Gson().fromJson(msg, RecommBean.class);
            // A reply with no body or no data only stops the spinner, so the items already shown
            // stay in the list.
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
            // The toast and the event state come from iscollect, not from the reply body. The
            // CollectEvent posted here also reaches collectEvent below, which is how the tapped
            // item gets its new collect state.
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
        } else if (requestCode == 3) {
            // The server's like state is written onto the item at refresh_position. A count of "0"
            // shows the like label instead of a number.
            LikeBean likeBean = new Gson().fromJson(msg, LikeBean.class);
            adapter.getItem(refresh_position).setThLikeStart(likeBean.getData().getThLikeStart());
            if (tvLikeNum != null) {
                if (likeBean.getData().getLikeNumberTwo().equals("0")){
                    tvLikeNum.setText("点赞");
                }else {
                    tvLikeNum.setText("" + likeBean.getData().getLikeNumberTwo());
                }
            }


        }
    }

    @Override
    protected void onFailure(int requestCode, String msg) {
        // Every failure, whatever its code, posts a SearchResultEvent with default values; only
        // list requests stop the spinner, and a failed load-more lowers pageNum so the same page
        // is requested next time.
        EventBus.getDefault().post(new SearchResultEvent());
        if (requestCode == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        // Copies the posted collect state onto the item at refresh_position; a null item is
        // skipped.
        RecommBean.DataBean.ListBean item = adapter.getItem(refresh_position);
        if (item != null) {
            item.setThCollectSturt(event.getThCollectSturt());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(LikeBean bean) {
        // The views need onItemClick to have stored ivLike and tvLikeNum; the item is updated
        // either way. A state of 1 shows the liked icon and colour, and any other value shows the
        // unliked ones.
        if (ivLike != null && tvLikeNum != null) {
            if (bean.getData().getThLikeStart() == 1){
                ivLike.setImage(R.mipmap.icon_like_moon_y);
                tvLikeNum.setTextColor(Color.parseColor("#FFCE54"));
            }else {
                ivLike.setImage(R.mipmap.icon_like_moon_n);
                tvLikeNum.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
        RecommBean.DataBean.ListBean item = adapter.getItem(refresh_position);
        if (item != null) {
            item.setThLikeStart(bean.getData().getThLikeStart());
            item.setLikeNumberTwo(bean.getData().getLikeNumberTwo());
        }
        // Unlike the code-3 reply, this shows the raw count text even when it is "0".
        if (tvLikeNum != null) {
            tvLikeNum.setText("" + bean.getData().getLikeNumberTwo());
        }
    }


    /**
     * Stores the keyword, then a background thread sleeps 500 ms and posts refreshData to the main
     * looper, so the request and the list updates start on the UI thread. An interrupted sleep is
     * printed and the refresh still runs. Each call starts its own thread, so two quick calls lead
     * to two refreshes.
     */
    public void setValue(String value) {
        this.value = value;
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

    private void getPermission(String url) {
        // Saves at once only when all three permissions in the array are granted; otherwise it
        // asks for them with request code 1 and returns without saving.
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            //有权限，直接操作sd卡
            ImageSaveUtil.save(mContext, url);
        } else {
            //请求权限
            EasyPermissions.requestPermissions(this,
                    "需要获取您的相册、照相使用权限",
                    1,
                    permissions);
        }
    }
    /**
     * Choosing save goes through getPermission with this image URL; cancel does nothing.
     */
    private void savePopWin(View view, Window window, String url) {
        SavePopupWin savePopupWin = new SavePopupWin(mContext, new SavePopupWin.OnMenuItemClickListener() {
            @Override
            public void onSaveClick() {
                getPermission(url);
            }

            @Override
            public void onCancelClick() {

            }
        });
        savePopupWin.show(view, window);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 底部菜单弹窗
     */
    private void showMenuPopup(View view) {
        MenuPopupWin menuPopupWin = new MenuPopupWin(mContext, new MenuPopupWin.OnMenuItemClickListener() {
            @Override
            public void onFollowClick(TextView tvFollow) {

            }

            @Override
            public void onReportClick() {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("bean", (Serializable) adapter.getItem(refresh_position));
                intent.putExtra("reportType", 0);
                startActivity(intent);
            }

            @Override
            public void onCollectClick() {
                // A collect state of 0 or 2 counts as not collected, so 1 is sent and iscollect
                // becomes 1; any other state, such as 1, sends 2.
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

        menuPopupWin.show(view, mContext.getWindow(), mContext);
    }

}
