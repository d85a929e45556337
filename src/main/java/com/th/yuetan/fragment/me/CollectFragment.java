/*
 * Lists the current user's collected posts with load-more paging, and lets each row be opened,
 * liked, uncollected or shared. All requests go through the base class's get and post helpers with
 * request codes 1 (list), 2 (uncollect) and 3 (like), and the replies come back in onSuccess or
 * onFailure. Row handlers store the tapped row index in refresh_position and the like-count view
 * in tvLikeNum, and the reply handlers read those fields later. An EventBus event reloads the
 * first page.
 */
package com.th.yuetan.fragment.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.FriendActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.adapter.CollectAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.LikeBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.RefreshMyTrendsAndCollectEvent;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.SharePopupWin;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Last page requested: getCollectList resets it to 1, loadCollectList increments it, and a
     * failed load decrements it again.
     */
    private int pageNum = 1;
    /**
     * Set by whichever list request was sent last; decides whether the list reply replaces the
     * adapter data or appends to it.
     */
    private boolean isRefresh;
    private CollectAdapter adapter;
    /**
     * Index of the row last tapped by any handler; the like reply and the uncollect dialog both
     * read it.
     */
    private int refresh_position;
    /**
     * Snapshot of refresh_position taken when the uncollect dialog is confirmed; the uncollect
     * reply removes this row.
     */
    private int uncollect_position;
    private DeleteDialog dialog;
    private int thLikeStart;
    private Platform platform;
    private TextView tvLikeNum;
    private ImageView ivLike;

    @Override
    protected void init() {
        // The check keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With the pull gesture off, first-page reloads come from the call below and from
        // refreshData, not from pulling down.
        refresh.setEnableRefresh(false);
        initRecyView();
        initDialog();
        getCollectList();
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCollectList();
            }
        });
        //加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadCollectList();
            }
        });
    }

    private void initDialog() {
        dialog = new DeleteDialog(mContext);
        dialog.setTitle("是否取消收藏?")
                .setSingle(true)
                .setPositiveColor(Color.parseColor("#585858"))
                .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // The index is copied at confirm time, so a later tap that moves
                        // refresh_position does not change which row the uncollect reply removes.
                        uncollect_position = refresh_position;
                        unCollect(adapter.getItem(uncollect_position).getThPositiveId());
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                });
    }

    private void initRecyView() {
        adapter = new CollectAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean listBean, int refreshPostion, ImageView likeImageView, TextView likeNumberTextView) {
                // Row taps also record the row and its like views; the id sent on is read back
                // from the adapter at refresh_position, not from listBean.
                tvLikeNum = likeNumberTextView;
                ivLike = likeImageView;
                refresh_position = refreshPostion;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean listBean, TextView likeNumber, int position) {
                refresh_position = position;
                tvLikeNum = likeNumber;
                // A current state of 1 sends 2 and any other value sends 1, so taps switch between
                // the two states; the new state comes from the server in onSuccess.
                if (adapter.getItem(position).getThLikeStart() == 1) {
                    like(listBean.getThPositiveId(), 2,listBean.getThUserId());
                } else {
                    like(listBean.getThPositiveId(), 1,listBean.getThUserId());
                }
            }

            @Override
            public void onCollectClick(RecommBean.DataBean.ListBean listBean, int position) {
                refresh_position = position;
                dialog.show();
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onShareClick(RecommBean.DataBean.ListBean listBean, int position) {
                showSharePop(llRoot,listBean);
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean listBean, int position) {
                refresh_position = position;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                // The extra "comment" is the only difference from a plain row tap; both open
                // DetailActivity with the same post id.
                intent.putExtra("comment", "comment");
                startActivity(intent);
            }

            @Override
            public void onTagClick(String name) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View v, RecommBean.DataBean.ListBean listBean) {
        SharePopupWin popupWin = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onItemClick(String name) {
                // The first five option names map to ShareUtil modes 1 to 5 in order. The friend
                // option opens FriendActivity with the post's summary, and the copy-link option
                // puts the post's share address on the clipboard.
                switch (name) {
                    case "微信":
                        new ShareUtil().share(mContext, listBean, 1);
                        Log.e("dev", "微信分享");
                        break;
                    case "朋友圈":
                        new ShareUtil().share(mContext, listBean, 2);
                        Log.e("dev", "微信朋友圈分享");
                        break;
                    case "微博":
                        new ShareUtil().share(mContext, listBean, 3);
                        Log.e("dev", "微博分享");
                        break;
                    case "QQ":
                        new ShareUtil().share(mContext, listBean, 4);
                        Log.e("dev", "QQ分享");
                        break;
                    case "QQ空间":
                        new ShareUtil().share(mContext, listBean, 5);
                        Log.e("dev", "QQ空间分享");
                        break;
                    case "好友":
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("ThPositiveId", listBean.getThPositiveId());
                        // The first picture url is used when there is one, otherwise an empty
                        // string; user text falls back to empty in the same way.
                        intent.putExtra("img", (listBean.getPictureUrl().size() > 0) ? listBean.getPictureUrl().get(0).getThPictureUrl() : "");
                        intent.putExtra("title", listBean.getThNickname());
                        intent.putExtra("content", (TextUtils.isEmpty(listBean.getThUserText()) ? "" : listBean.getThUserText()));
                        intent.putExtra("head", listBean.getThHeadportrait());
                        startActivity(intent);
                        break;
                    case "复制链接":
                        copy("https://api.app.example/account/share?thPositiveId=" + listBean.getThPositiveId());
                        break;
                }
            }
        });
        popupWin.show(v, mContext.getWindow());
    }

    private void copy(String data) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(data);
        ToastUtil.show("内容已复制到粘贴板");
    }

    private void getCollectList() {
        // A reload always asks for page 1 and marks the request as a refresh, so its reply
        // replaces the adapter data instead of appending.
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", "1");
        get("https://api.app.example/collect/getCollectList", 1, map);
    }


    private void loadCollectList() {
        isRefresh = false;
        // The counter moves before the request is sent. For example, after pages 1 and 2 have
        // loaded, a failing call asks for page 3 and onFailure sets pageNum back to 2, so the next
        // load asks for 3 again.
        pageNum += 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum + "");
        get("https://api.app.example/collect/getCollectList", 1, map);
    }

    private void unCollect(String thPositiveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // A collection state of 2 asks the server to drop this collect; the reply arrives under
        // code 2.
        map.put("thCollectionStart", 2);
        map.put("thPositiveId", thPositiveId);
        post("https://api.app.example/positive/collection", 2, map);
    }

    private void like(String thPositiveId, int likeStart,String thOwnUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", thPositiveId);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // likeStart is the toggled state chosen in onLikeClick, 1 or 2.
        map.put("thLikeStart", likeStart);
        map.put("thOwnUserId",thOwnUserId);
        post("https://api.app.example/positive/like", 3, map);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_collect;
    }

    /**
     * Request codes are 1 for the list, 2 for uncollect and 3 for like. Handlers read isRefresh,
     * and the like handler reads refresh_position, at the moment the response arrives, so a later
     * tap changes which row is affected.
     */
    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 1) {
            RecommBean bean = new Gson().fromJson(response, RecommBean.class);
            // A reply with no body, data or list still ends the running refresh or load-more, so
            // the indicator does not stay spinning.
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
        } else if (requestCode == 2) {
            adapter.remove(uncollect_position);
            adapter.notifyItemChanged(uncollect_position);
            ToastImgUtil.show("取消收藏成功");
        }else if(requestCode==3){
            LikeBean likeBean = new Gson().fromJson(response, LikeBean.class);
            // The server's new state is stored on the row, so the next tap on that row sends the
            // opposite value.
            adapter.getItem(refresh_position).setThLikeStart(likeBean.getData().getThLikeStart());
            // tvLikeNum is the view recorded by the last like tap or row tap.
            if(tvLikeNum!=null){
                tvLikeNum.setText(likeBean.getData().getLikeNumberTwo()+"");
            }
        }
    }


    @Override
    protected void onFailure(int requestCode, String response) {
        // Only list requests have failure handling; a failed uncollect or like leaves the rows as
        // they were.
        if (requestCode == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                // Undoes the increment from loadCollectList so the same page is asked for again.
                pageNum -= 1;
                refresh.finishLoadMore();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed with the view so it does not stay open after the view is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Any posted RefreshMyTrendsAndCollectEvent reloads page 1 on the main thread; registration
     * happens in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshMyTrendsAndCollectEvent refreshMyTrendsEvent) {
        getCollectList();
    }
}
