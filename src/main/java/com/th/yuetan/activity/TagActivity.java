/*
 * Shows a paged feed of posts for one tag, fetching pages into a RecyclerView and letting the user
 * like, collect, follow, report, open details or profiles, and preview and save images. Each row
 * action stores the tapped row's adapter index in refresh_position, and the popups, EventBus
 * subscribers and onSuccess all read the item at that index, so they act on the most recently
 * tapped row. Requests go out through the base class get and post with a request code, 1 list, 2
 * like, 3 follow, 4 collect, and the result comes back in onSuccess or onFailure keyed by that
 * code.
 */
package com.th.yuetan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.adapter.RecommAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.CollectEvent;
import com.th.yuetan.bean.FollowEvent;
import com.th.yuetan.bean.LikeBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.ToMeFragmentEvent;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.utils.ImageSaveUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.MenuPopupWin;
import com.th.yuetan.view.SavePopupWin;
import com.th.yuetan.view.SharePopupWin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class TagActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;


    /**
     * Tag name from the "name" intent extra, used both as the title and as the keyWord query for
     * every list page.
     */
    private String name;
    private RecommBean bean;
    /**
     * Tells onSuccess and onFailure whether the pending list response should replace the list
     * (true) or be appended (false).
     */
    private boolean isRefresh;
    /**
     * Page last requested; set back to 1 by a refresh and moved forward by one for each load-more.
     */
    private int pageNum = 1;
    private RecommAdapter adapter;
    /**
     * Adapter index of the row last acted on, always the callback position plus one; shared by the
     * like, follow and collect paths and the popups.
     */
    private int refresh_position;
    private LikeBean likeBean;
    /**
     * Collect state sent with the last collect request (1 collect, 2 uncollect), read again in
     * onSuccess to choose the toast and event value.
     */
    private int iscollect = 0;
    /**
     * Follow state sent with the last follow request (1 follow, 2 unfollow), read in onSuccess the
     * same way.
     */
    private int isfollow = 0;
    /**
     * All three must be granted before getPermission saves an image.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    //点赞的动画
    private LikeAnimationView ivLike;
    //点赞的数量
    private TextView tvLikeNum;
    /**
     * Neither field is read or written in this class.
     */
    private int th_like_start;
    private int th_like_num;

    @Override
    protected int getLayout() {
        return R.layout.activity_tag;
    }

    @Override
    protected void init() {
        // An empty or missing extra gives the generic title, but the same empty value is still
        // sent as keyWord.
        name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name)){
            tvTitle.setText("标签");
        }else {
            tvTitle.setText(name);
        }
        initRecyView();
        initRefresh();
    }

    private void initRefresh() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.autoRefresh();
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadLabelList();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLabelList();
            }
        });
    }

    private void initRecyView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        ((DefaultItemAnimator)recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new RecommAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean bean, int position, LikeAnimationView ivLike, LikeAnimationView ivLike_two, TextView tvLikeNum, TextView tvLikeNum_two, TextView tv_like_num_four) {
                // Posts of type 2 use the second set of like views, so likeEvent later updates
                // whichever pair matches the opened post.
                if (bean.getThPositiveType()!=2){
                    TagActivity.this.ivLike = ivLike;
                    TagActivity.this.tvLikeNum = tvLikeNum;
                }else {
                    TagActivity.this.ivLike = ivLike_two;
                    TagActivity.this.tvLikeNum = tvLikeNum_two;
                }
                // DetailActivity gets the id read from the adapter at the offset index rather than
                // from the bean passed in.
                refresh_position = position+1;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onItemClickListener(View v) {

            }

            @Override
            public void onMoreClick(RecommBean.DataBean.ListBean bean, int position) {
                refresh_position = position+1;
                showMenuPopup(llRoot);
            }

            @Override
            public void onHeadPhotoClick(RecommBean.DataBean.ListBean item, int position) {
                refresh_position = position+1;
                // A null user id does nothing; the current user's own avatar posts
                // ToMeFragmentEvent instead of opening a profile.
                if (item.getThUserId() != null) {
                    if (item.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
                        EventBus.getDefault().post(new ToMeFragmentEvent());
                    } else {
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("id", adapter.getItem(refresh_position).getThUserId());
                        startActivity(intent);
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onShareClick(RecommBean.DataBean.ListBean bean) {
                showSharePop(llRoot);
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean bean, int position) {
                refresh_position = position+1;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                intent.putExtra("comment", "comment");
                startActivity(intent);
            }

            @Override
            public void onTagClick(String labelName) {
                // Tapping a tag opens another instance of this activity filtered by that tag name.
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name", labelName);
                startActivity(intent);
            }

            @Override
            public void onCommentItemClick(RecommBean.DataBean.ListBean.ThCommenTwo bean, RecommBean.DataBean.ListBean mBean, LikeAnimationView mLikeAnim, TextView mLikeText, int position, int commentPosition) {

            }

            @Override
            public void onCommentNameClick(RecommBean.DataBean.ListBean.ThCommenTwo bean, int position, int commentPosition) {

            }

            @Override
            public void onCommentLikeClick(RecommBean.DataBean.ListBean.ThCommenTwo bean, RecommBean.DataBean.ListBean mBean, LikeAnimationView mLikeAnim, TextView mLikeText, int position, int commentPosition) {

            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean bean,TextView tvLikeNum,int position) {
                TagActivity.this.tvLikeNum = tvLikeNum;
                refresh_position = position+1;
                // The request sends the opposite of the current state: a state of 1 sends 2,
                // anything else sends 1.
                if (adapter.getItem(refresh_position).getThLikeStart() == 1){
                    like(bean.getThPositiveId(),2,bean.getThUserId());
                }else {
                    like(bean.getThPositiveId(),1,bean.getThUserId());
                }
            }

            @Override
            public void onImageClick(int position, List<String> imgUrls) {
                // A single URL goes through setImage, a list through setImageList; both open at
                // the tapped position and long-press opens the save popup for the URL shown.
                if (imgUrls.size() == 1) {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImage(imgUrls.get(0))
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            .setZoomTransitionDuration(500)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), imgUrls.get(position));
                                    // Returning false leaves the long press unconsumed for the
                                    // preview library.
                                    return false;
                                }
                            })
                            .start();
                } else {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImageList(imgUrls)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setErrorPlaceHolder(R.drawable.bg_photo_num)
                            .setShowDownButton(false)
                            .setZoomTransitionDuration(500)
                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    savePopWin(view, activity.getWindow(), imgUrls.get(position));
                                    return false;
                                }
                            })
                            .start();
                }
            }
        });
    }
    /**
     * Applies like results coming from other screens, such as DetailActivity, to the row at
     * refresh_position and to the like views captured when that row was opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(LikeBean bean) {
        adapter.getItem(refresh_position).setThLikeStart(bean.getData().getThLikeStart());
        adapter.getItem(refresh_position).setLikeNumberTwo(bean.getData().getLikeNumberTwo());
        tvLikeNum.setText(""+bean.getData().getLikeNumberTwo());
        // State 1 shows the selected icon and highlight colour; any other state shows the
        // unselected pair.
        if (bean.getData().getThLikeStart() == 1){
            ivLike.setImage(R.mipmap.icon_like_select);
            tvLikeNum.setTextColor(Color.parseColor("#FF5069"));
        }else {
            ivLike.setImage(R.mipmap.icon_like_no);
            tvLikeNum.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * Stores the collect state carried by the event on the row at refresh_position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        adapter.getItem(refresh_position).setThCollectSturt(event.getThCollectSturt());
    }

    /**
     * Stores the follow state carried by the event on the row at refresh_position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followEvent(FollowEvent event) {
        adapter.getItem(refresh_position).setThFollowSturt(event.getThFollowSturt());
    }
    private void refreshLabelList() {
        // Resets paging so that loadLabelList continues from page 2 after a refresh.
        isRefresh = true;
        pageNum =1;
        Map<String,String> params = new HashMap<>();
        params.put("keyWord",name);
        params.put("pageNum","1");
        get("https://www.server.example/label/labelList", 1, params);
    }
    private void loadLabelList() {
        isRefresh = false;
        // The page is incremented before the request; onFailure decrements it again, so with
        // pageNum 3 a failed load goes to 4 and back to 3, and the next scroll asks for page 4
        // again.
        pageNum++;
        Map<String, String> params = new HashMap<>();
        params.put("keyWord",name);
        params.put("pageNum",""+pageNum);
        get("https://www.server.example/label/labelList", 1, params);
    }
    //点赞
    private void like(String id,int likeStart,String userId){
        // thUserId is the signed-in user from preferences and thOwnUserId is the post author;
        // likeStart is the requested new state.
        Map<String,Object> params = new HashMap<>();
        params.put("thPositiveId",id);
        params.put("thUserId",PreferencesUtils.getSharePreStr(mContext,"userId"));
        params.put("thLikeStart",likeStart);
        params.put("thOwnUserId",userId);
        post("https://www.server.example/positive/like",2,params);
    }
    //关注
    private void follow(String id,int start){
        // thFollowStart is the requested state: 1 follow, 2 unfollow.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId",PreferencesUtils.getSharePreStr(mContext,"userId"));
        map.put("thToUserId",id);
        map.put("thFollowStart",start);
        post("https://www.server.example/user/follow",3,map);
    }
    //收藏
    private void collection(int i,String id){
        // thCollectionStart is the requested state: 1 collect, 2 uncollect.
        Map<String,Object> params = new HashMap<>();
        params.put("thUserId",PreferencesUtils.getSharePreStr(mContext,"userId"));
        params.put("thCollectionStart",i);
        params.put("thPositiveId",id);
        post("https://www.server.example/positive/collection", 4, params);
    }
    @Override
    protected void onSuccess(int code, String json) {
        // On refresh, a null body or null data clears the list and ends the refresh animation.
        // On load more it only ends the load-more animation.
        if (code == 1) {
            bean = new Gson().fromJson(json, RecommBean.class);
            if(bean == null || bean.getData() == null){
                if (isRefresh) {
                    List<RecommBean.DataBean.ListBean> listBeans = new ArrayList<>();
                    adapter.setNewData(listBeans);
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                return;
            }
            // A refresh replaces the adapter data with the page, and a load-more appends it.
            if (isRefresh) {
                adapter.setNewData(bean.getData().getList());
                refresh.finishRefresh();
            } else {
                adapter.addData(bean.getData().getList());
                refresh.finishLoadMore();
            }
        }else if (code == 2){
            likeBean = new Gson().fromJson(json, LikeBean.class);
            // Writes the server's like state and count onto the row at refresh_position; tvLikeNum
            // may still be null if no row was tapped first.
            adapter.getItem(refresh_position).setThLikeStart(likeBean.getData().getThLikeStart());
            adapter.getItem(refresh_position).setLikeNumberTwo(likeBean.getData().getLikeNumberTwo());
            if (tvLikeNum != null){
                // The count arrives as a string, and "0" is shown as the like label instead of a
                // number.
                if (likeBean.getData().getLikeNumberTwo().equals("0")) {
                    tvLikeNum.setText("点赞");
                } else {
                    tvLikeNum.setText("" + likeBean.getData().getLikeNumberTwo());
                }
            }
        }else if (code == 3) {
            FollowEvent event = new FollowEvent();
            // The state chosen before the request decides the result: isfollow 1 marks the row 1
            // (followed), otherwise 2, and the row is redrawn.
            if (isfollow == 1) {
                adapter.getItem(refresh_position).setThFollowSturt(1);
                adapter.notifyItemChanged(refresh_position);
                ToastImgUtil.show("关注成功");
                event.setThFollowSturt(1);
            } else {
                adapter.getItem(refresh_position).setThFollowSturt(2);
                adapter.notifyItemChanged(refresh_position);
                ToastImgUtil.show("取消关注");
                event.setThFollowSturt(2);
            }
            // UpdateUserEvent and the FollowEvent go to every registered subscriber, including
            // this activity's followEvent.
            EventBus.getDefault().post(new UpdateUserEvent());
            EventBus.getDefault().post(event);
        }else if (code == 4){
            // The row's collect field is not set here; it changes only when the posted
            // CollectEvent reaches collectEvent, and the row is then redrawn.
            CollectEvent event = new CollectEvent();
            if (iscollect==1) {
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
    protected void onFailure(int code, String json) {
        // Only list requests are handled; like, follow and collect failures leave state unchanged
        // and show nothing.
        if (code == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                // Undoes the increment from loadLabelList so the same page is requested again on
                // the next load-more.
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View v) {
        // Both share callbacks are empty, so choosing a platform or cancelling only closes the
        // popup.
        SharePopupWin popupWin = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {

            @Override
            public void onItemClick(String platform) {

            }

            @Override
            public void onCancelClick() {

            }
        });
        popupWin.show(v, mContext.getWindow());
    }

    private void showMenuPopup(View v) {
        // The popup gets the row at refresh_position, which onMoreClick set just before calling
        // this.
        MenuPopupWin popupWin = new MenuPopupWin(mContext, new MenuPopupWin.OnMenuItemClickListener() {
            @Override
            public void onReportClick() {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("bean", (Serializable) adapter.getItem(refresh_position));
                intent.putExtra("reportType", 0);
                startActivity(intent);
            }

            @Override
            public void onCollectClick() {
                // A collect state of 2 or 0 counts as not collected and sends 1; any other value
                // sends 2.
                if (adapter.getItem(refresh_position).getThCollectSturt() == 2 || adapter.getItem(refresh_position).getThCollectSturt() == 0) {
                    iscollect = 1;
                    collection(1,adapter.getItem(refresh_position).getThPositiveId());
                } else {
                    iscollect = 2;
                    collection(2,adapter.getItem(refresh_position).getThPositiveId());
                }

            }

            @Override
            public void onFollowClick(TextView tvFollow) {
                // A follow state of 2 or 0 counts as not followed and sends 1 for the row's
                // author; any other value sends 2.
                if (adapter.getItem(refresh_position).getThFollowSturt() == 2 || adapter.getItem(refresh_position).getThFollowSturt() == 0) {
                    isfollow = 1;
                    follow(adapter.getItem(refresh_position).getThUserId(),1);
                } else {
                    isfollow = 2;
                    follow(adapter.getItem(refresh_position).getThUserId(),2);
                }
            }

            @Override
            public void onCancelClick() {

            }
        },adapter.getItem(refresh_position));
        popupWin.show(v, mContext.getWindow(),mContext);
    }
    /**
     * The popup is shown on the preview activity's window passed in, not on this activity's
     * window.
     */
    private void savePopWin(View v, Window window, String downloadUri) {
        SavePopupWin popupWin = new SavePopupWin(mContext, new SavePopupWin.OnMenuItemClickListener() {
            @Override
            public void onSaveClick() {
                getPermission(downloadUri);
            }

            @Override
            public void onCancelClick() {

            }
        });
        popupWin.show(v, window);
    }
    private void getPermission(String downloadUri) {
        // With all permissions granted the image is saved at once; otherwise only the request
        // (code 1) is made and the save is not started here.
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            ImageSaveUtil.save(mContext, downloadUri);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
