/*
 * Shows the signed-in user's collected posts in a paged, pull-to-refresh list and handles the
 * actions on each row. Every network call goes through the base class get or post with a request
 * code (1 for a list page, 2 for uncollect, 3 for like), and onSuccess and onFailure branch on
 * that code to update the adapter and the refresh layout. Row callbacks store the clicked position
 * in fields before sending a request, and the reply handlers read those fields back, so each reply
 * is applied to whichever row was clicked last. The delete button opens a menu to uncollect or
 * report the post, and the share button opens a menu of share targets or copies a link.
 */
package com.th.yuetan.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.adapter.TrendsAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.LikeBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.CollectionPopWin;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.SharePopupWin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot ;

    private TrendsAdapter adapter;
    /**
     * Page number of the last list request: a refresh sets it to 1, each load-more increments it
     * before sending, and a failed load-more decrements it again.
     */
    private int pageNum = 1;
    /**
     * Set by whichever list request was sent last; onSuccess and onFailure use it to choose
     * between replacing the list and appending to it, and between ending the refresh or the
     * load-more indicator.
     */
    private boolean isRefresh;
    /**
     * Row index of the last delete or comment click. onSuccess and the report action read
     * it. Only one pending row is tracked, so a newer click replaces the older index.
     */
    private int refresh_position;
    /**
     * Row index of the last like click, read when the like reply arrives.
     */
    private int likePosition;
    /**
     * Like-count label of the last liked row, captured from the adapter callback; it stays null
     * until the first like click, which is why the like reply checks it before writing.
     */
    private TextView tvLikeNum;

    @Override
    protected int getLayout() {
        // The binding looks up rl_back, recycler, refresh and ll_root as required views, so this
        // layout must contain all four ids.
        return R.layout.activity_my_follow;
    }

    @Override
    protected void init() {
        // The adapter must exist before the first list request, because the list reply writes
        // straight into it.
        initReycler();
        initRefresh();
        // The first page is requested directly here rather than through the refresh listener, so
        // it takes the same refresh path (isRefresh true, page 1).
        getCollectList();
    }

    private void initRefresh() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCollectList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadCollectList();
            }
        });
    }

    private void initReycler() {
        // The throwaway LinearLayout parent only supplies layout params; with attachToRoot false
        // the empty view stays detached until the adapter shows it for an empty list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty, new LinearLayout(mContext), false);
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.icon_empty_coustom);
        tv_empty.setText("暂时没有收藏！快去发现探索吧！");

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        adapter = new TrendsAdapter();
        adapter.setEmptyView(view);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new TrendsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean bean, int position, LikeAnimationView img, TextView tvTag) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(position).getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onTagClick(String content) {

            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean bean, TextView tvLikeNum, int position) {
                MyCollectionActivity.this.likePosition = position;
                MyCollectionActivity.this.tvLikeNum = tvLikeNum;
                // Toggles on the row's current state: an item whose thLikeStart is 1 sends 2, and
                // any other value sends 1. The like reply writes the returned state back, so the
                // next tap toggles from the server's value.
                if (adapter.getItem(position).getThLikeStart() == 1) {
                    like(bean.getThPositiveId(), 2, bean.getThUserId());
                } else {
                    like(bean.getThPositiveId(), 1, bean.getThUserId());
                }
            }

            @Override
            public void onDeleteClick(RecommBean.DataBean.ListBean bean, int position) {
                // The popup is asynchronous, so the row index is saved now and read later by the
                // uncollect reply and by the report action.
                MyCollectionActivity.this.refresh_position = position;
                showPop(bean.getThPositiveId());
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onShareClick(RecommBean.DataBean.ListBean bean, int position) {
                showSharePop(llRoot, bean);
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean bean, int position) {
                // The id is read back through refresh_position, which was just set, so it is the
                // id of the clicked row.
                MyCollectionActivity.this.refresh_position = position;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                intent.putExtra("comment", "comment");
                startActivity(intent);
            }
        });
    }


    private void getCollectList() {
        // A refresh always restarts paging at page 1, whatever page was loaded before.
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", "1");
        get("https://app.example/collect/getCollectList", 1, map);
    }

    private void loadCollectList() {
        isRefresh = false;
        // Example: after pages 1 and 2 are loaded pageNum is 2, so this call asks for page 3; if
        // that fails, onFailure sets it back to 2 so the next load-more asks for page 3 again.
        pageNum++;
        Map map = new HashMap();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum + "");
        get("https://app.example/collect/getCollectList", 1, map);
    }

    private void unCollect(String thPositiveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // The uncollect reply comes back under request code 2, which removes the row stored in
        // refresh_position.
        map.put("thCollectionStart", 2);
        map.put("thPositiveId", thPositiveId);
        post("https://app.example/positive/collection", 2, map);
    }

    /**
     * thLikeStart is the state chosen in onLikeClick; the reply arrives under request code 3 and
     * is applied to the row in likePosition.
     */
    private void like(String thPositiveId, int thLikeStart, String thOwnUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", thPositiveId);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thLikeStart", thLikeStart);
        map.put("thOwnUserId", thOwnUserId);
        post("https://app.example/positive/like", 3, map);
    }

    @Override
    protected void onSuccess(int request, String json) {
        // A list reply with a null data list leaves the adapter unchanged; the existing comment
        // below covers how the indicator still ends.
        if (request == 1) {
            RecommBean bean = new Gson().fromJson(json, RecommBean.class);
            // Only a reply with a non-null data list touches the adapter; the refresh or
            // load-more indicator ends either way.
            if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                if (isRefresh) {
                    adapter.setNewData(bean.getData().getList());
                    refresh.finishRefresh();
                } else {
                    adapter.addData(bean.getData().getList());
                    refresh.finishLoadMore();
                }
            } else if (isRefresh) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
        } else if (request == 2) {
            // The row removed is the one saved at the last delete click, not one looked up by post
            // id.
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("取消收藏成功");
        } else if (request == 3) {
            LikeBean bean = new Gson().fromJson(json, LikeBean.class);
            // The returned thLikeStart is stored on the item so the next like click toggles from
            // the server's state instead of the old local one.
            adapter.getItem(likePosition).setThLikeStart(bean.getData().getThLikeStart());
            if (tvLikeNum != null) {
                tvLikeNum.setText(bean.getData().getLikeNumberTwo() + "");
            }
            // The LikeBean is also posted on the EventBus default instance, so any subscriber
            // elsewhere in the app receives the same like result.
            EventBus.getDefault().post(bean);
        }
    }

    @Override
    protected void onFailure(int request, String msg) {
        // Only list failures are handled; failures of uncollect (2) and like (3) give no feedback
        // on this screen.
        if (request == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                // Undoes the increment from loadCollectList so the failed page is requested again
                // on the next load-more.
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    private void showPop(String thPositiveId) {
        // The popup's uncollect action captures the post id passed in, while its report action
        // reads the row from refresh_position when it is tapped.
        new CollectionPopWin(mContext, new CollectionPopWin.OnMenuItemClickListener() {
            @Override
            public void onCollectionClick() {
                unCollect(thPositiveId);
            }

            @Override
            public void onReportClick() {
                Intent intent = new Intent(mContext, ReportActivity.class);
                // The item is passed whole as a Serializable extra, together with report type 0.
                intent.putExtra("bean", (Serializable) adapter.getItem(refresh_position));
                intent.putExtra("reportType", 0);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {

            }
        }).show(llRoot, mContext.getWindow());
    }

    /**
     * 分享弹窗：微信、朋友圈、微博、QQ、QQ空间、好友、复制链接
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View view, RecommBean.DataBean.ListBean bean) {
        // Each menu name is matched by its exact label; a name matching no case does nothing. The
        // platform labels map to ShareUtil codes 1 to 5, while the friend and copy-link entries
        // are handled here.
        new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onItemClick(String name) {
                switch (name) {
                    case "微信":
                        new ShareUtil().share(mContext, bean, 1);
                        Log.e("share", "微信分享");
                        break;
                    case "朋友圈":
                        new ShareUtil().share(mContext, bean, 2);
                        Log.e("share", "微信朋友圈分享");
                        break;
                    case "微博":
                        new ShareUtil().share(mContext, bean, 3);
                        Log.e("share", "微博分享");
                        break;
                    case "QQ":
                        new ShareUtil().share(mContext, bean, 4);
                        Log.e("share", "QQ分享");
                        break;
                    case "QQ空间":
                        new ShareUtil().share(mContext, bean, 5);
                        Log.e("share", "QQ空间分享");
                        break;
                    case "好友": // 好友
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("ThPositiveId", bean.getThPositiveId());
                        String img = "";
                        // The first picture becomes the image extra; a post without pictures sends
                        // an empty string.
                        if (bean.getPictureUrl().size() > 0) {
                            img = bean.getPictureUrl().get(0).getThPictureUrl();
                        }
                        intent.putExtra("img", img);
                        intent.putExtra("title", bean.getThNickname());
                        // Empty or null text is sent as an empty string, so the extra is never
                        // null.
                        String content = TextUtils.isEmpty(bean.getThUserText()) ? "" : bean.getThUserText();
                        intent.putExtra("content", content);
                        intent.putExtra("head", bean.getThHeadportrait());
                        startActivity(intent);
                        break;
                    case "复制链接":   //复制链接
                        // The link is built by appending the post id as a query parameter to a
                        // fixed share address.
                        copy("https://app.example/account/share?thPositiveId=" + bean.getThPositiveId());
                        break;
                }
            }

            @Override
            public void onCancelClick() {

            }
        }).show(view, mContext.getWindow());
    }

    /**
     * 复制
     */
    private void copy(String content) {
        // Puts the text on the system clipboard through the clipboard service, then shows a toast
        // confirming the copy.
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(content);
        ToastUtil.show("内容已复制到粘贴板");
    }
}
