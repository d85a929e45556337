/*
 * Lists the signed-in user's own posts with pull-to-refresh and paging, and lets the user delete
 * or share a post. Request code 1 fetches a page of posts and code 2 deletes one, and onSuccess
 * and onFailure branch on those codes to update the adapter and the refresh layout. The delete
 * flow saves the row position before opening a confirm menu, and the delete reply removes the row
 * at that saved position. Like clicks reach this screen but take no action.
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
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.SharePopupWin;
import com.th.yuetan.view.TrendsDeletePopWin;

import java.util.HashMap;
import java.util.Map;

public class MyTrendsActivity extends BaseActivity {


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
     * Last requested page: reset to 1 by a refresh, incremented before each load-more, and
     * decremented again when a load-more fails.
     */
    private int pageNum = 1;
    /**
     * True when the last list request was a refresh; onSuccess then replaces the list instead of
     * appending to it.
     */
    private boolean isRefresh;
    /**
     * Row index of the last delete or comment click; the delete reply removes the row at this
     * index.
     */
    private int refresh_position;


    @Override
    protected int getLayout() {
        // Must contain rl_back, recycler, refresh and ll_root, because these views are bound as
        // required.
        return R.layout.activity_my_trends;
    }

    @Override
    protected void init() {
        initReycler();
        // No list request is made here directly; the first page depends on the autoRefresh call in
        // initRefresh reaching the refresh listener.
        initRefresh();
    }

    private void initRefresh() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        // Starts a refresh as soon as the screen opens, which is what triggers the first page load
        // through onRefresh.
        refresh.autoRefresh(); // 自动刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                userPositiveList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadUserPositiveList();
            }
        });
    }

    private void initReycler() {
        // The temporary parent only gives the empty view its layout params; it is not attached
        // because attachToRoot is false.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty, new LinearLayout(mContext), false);
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.icon_empty_coustom);
        tv_empty.setText("发布动态可以获得更多的关注呢！");

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        adapter = new TrendsAdapter();
        adapter.setEmptyView(view);
        recycler.setAdapter(adapter);
        // Every click handler reads the post through the row position or the bean it receives;
        // only delete and comment clicks store that position for later use.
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

            }

            @Override
            public void onDeleteClick(RecommBean.DataBean.ListBean bean, int position) {
                // The delete confirm popup is asynchronous, so the index is stored now for the
                // delete reply to use.
                MyTrendsActivity.this.refresh_position = position;
                showPop(bean.getThPositiveId());
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onShareClick(RecommBean.DataBean.ListBean bean, int position) {
                showSharePop(llRoot, bean);
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean bean, int position) {
                MyTrendsActivity.this.refresh_position = position;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                intent.putExtra("comment", "comment");
                startActivity(intent);
            }
        });
    }

    private void userPositiveList() {
        // Restarts paging at page 1 so the reply replaces the whole list.
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", "1");
        get("https://app.example/user/userPositiveList", 1, map);
    }

    private void loadUserPositiveList() {
        isRefresh = false;
        // Example: after pages 1 and 2 are loaded this asks for page 3; if that fails, onFailure
        // brings pageNum back to 2 so the next load-more asks for page 3 again.
        pageNum++;
        Map map = new HashMap();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum + "");
        get("https://app.example/user/userPositiveList", 1, map);
    }

    /**
     * Sends only the post id; the reply under request code 2 removes the row saved in
     * refresh_position and shows a success toast.
     */
    private void delectMyPositive(String positiveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", positiveId);
        post("https://app.example/user/delectMyPositive", 2, map);
    }

    @Override
    protected void onSuccess(int request, String json) {
        if (request == 1) {
            RecommBean bean = new Gson().fromJson(json, RecommBean.class);
            // The refresh or load-more indicator is ended only inside this check, and a reply that
            // parses to null leaves it running.
            if (bean != null) {
                if (isRefresh) {
                    adapter.setNewData(bean.getData().getList());
                    refresh.finishRefresh();
                } else {
                    adapter.addData(bean.getData().getList());
                    refresh.finishLoadMore();
                }
            }
        } else if (request == 2) {
            // The row is removed by the position saved at the delete click, not by matching the
            // post id.
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除成功");
        }
    }

    @Override
    protected void onFailure(int request, String msg) {
        if (request == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                // Undoes the increment made by loadUserPositiveList so the same page is requested
                // again next time.
                pageNum--;
                refresh.finishLoadMore();
            }
        } else if (request == 2) {
            // A failed delete shows the failure message as a toast and leaves the row in the list.
            ToastUtil.show(msg);
        }
    }

    private void showPop(String positiveId) {
        // The confirm action captures the post id of the clicked row; cancel does nothing.
        new TrendsDeletePopWin(mContext, new TrendsDeletePopWin.OnMenuItemClickListener() {
            @Override
            public void onDeleteClick() {
                delectMyPositive(positiveId);
            }

            @Override
            public void onCancelClick() {
            }
        }).show(llRoot, mContext.getWindow());
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View view, RecommBean.DataBean.ListBean bean) {
        // Labels are matched exactly: the five platform labels map to ShareUtil codes 1 to 5,
        // while the friend entry opens FriendActivity and the copy-link entry copies a share
        // address. Any other label does nothing.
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
                        // The post id extra uses the key ThPositiveId with a capital T, unlike the
                        // thPositiveId key used for DetailActivity.
                        intent.putExtra("ThPositiveId", bean.getThPositiveId());
                        String img = "";
                        // The first picture URL becomes the image extra, and a post without
                        // pictures sends an empty string.
                        if (bean.getPictureUrl().size() > 0) {
                            img = bean.getPictureUrl().get(0).getThPictureUrl();
                        }
                        intent.putExtra("img", img);
                        intent.putExtra("title", bean.getThNickname());
                        // Null or empty text is replaced by an empty string before being sent.
                        String content = TextUtils.isEmpty(bean.getThUserText()) ? "" : bean.getThUserText();
                        intent.putExtra("content", content);
                        intent.putExtra("head", bean.getThHeadportrait());
                        startActivity(intent);
                        break;
                    case "复制链接":   //复制链接
                        // The share address is built by appending the post id as a query
                        // parameter.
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
        // Writes the text to the system clipboard through the clipboard service, then confirms the
        // copy with a toast.
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(content);
        ToastUtil.show("内容已复制到粘贴板");
    }
}
