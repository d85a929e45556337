/*
 * Shows the signed-in user's own posts in a paged list and lets the user open, comment on, share
 * or delete each one. init registers for EventBus, builds the adapter and the delete dialog, then
 * asks for page 1. Each request carries a code (1 refresh, 3 next page, 2 delete) that comes back
 * to onSuccess or onFailure, which use pageNum and isRefresh to append or replace rows and to
 * finish the right indicator. refresh_position is shared by the item callbacks, the dialog's
 * confirm button and the delete response, so the row picked at tap time is the one whose id is
 * sent and whose row is removed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.FriendActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.adapter.TrendsAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.RefreshMyTrendsAndCollectEvent;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ShareUtil;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.SharePopupWin;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 动态列表
 */

public class TrendsFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Page of the last list request: reset to 1 by userPositiveList, raised before each load-more,
     * and lowered again in onFailure when that load-more fails, so with pages 1 and 2 shown a
     * failed request for 3 leaves it at 2 and the next pull asks for 3 again.
     */
    private int pageNum = 1;
    /**
     * True while the latest list request is a refresh. A refresh uses request code 1 and a
     * load-more uses request code 3; a load-more response is appended only while this is false.
     */
    private boolean isRefresh;
    private TrendsAdapter adapter;
    /**
     * Adapter position of the row last tapped for delete or comment; the dialog's confirm button
     * reads it to find the id to delete, and the delete response removes that position.
     */
    private int refresh_position;

    @Override
    protected void init() {
        // EventBus throws when the same subscriber registers twice, so the check lets init run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) { //加上判断
            EventBus.getDefault().register(this);
        }
        // Pulling down does nothing, so the refresh listener set below is not reached by a pull;
        // reloads come from refreshData instead.
        refresh.setEnableRefresh(false); //关闭下拉刷新功能
        initRecyView();
        initDialog();
        // Requests page 1 as a refresh, request code 1.
        userPositiveList();

        //设置刷新事件(下拉刷新)
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                userPositiveList();
            }
        });

        //设置加载事件(上拉加载)
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadUserPositiveList();
            }
        });

    }

    private void initRecyView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(layoutManager);
        adapter = new TrendsAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new TrendsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommBean.DataBean.ListBean item, int pos, LikeAnimationView likeAniView, TextView tvPraise) {
                //查看详情
                Intent intent = new Intent(mContext, DetailActivity.class);
                // The detail screen gets only the post id, read from the adapter at pos.
                intent.putExtra("thPositiveId", adapter.getItem(pos).getThPositiveId());
                startActivity(intent);
            }

            @Override
            public void onLikeClick(RecommBean.DataBean.ListBean item, TextView tvPraise, int position) {
                // Likes are not sent from this list; the tap only shows a toast.
                ToastUtil.show("太自恋了~~~");
            }

            @Override
            public void onDeleteClick(RecommBean.DataBean.ListBean item, int position) {
                //删除此条动态
                refresh_position = position;
                dialog.show();
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onShareClick(RecommBean.DataBean.ListBean bean, int position) {
                showSharePop(llRoot, bean);
            }

            @Override
            public void onCommentClick(RecommBean.DataBean.ListBean item, int pos) {
                refresh_position = pos;
                //查看详情
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", adapter.getItem(refresh_position).getThPositiveId());
                // The extra "comment" tells the detail screen that it was opened from the comment
                // button rather than from a row tap.
                intent.putExtra("comment", "comment");
                startActivity(intent);
            }

            @Override
            public void onTagClick(String tag_name) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("name",tag_name);
                startActivity(intent);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSharePop(View view, RecommBean.DataBean.ListBean bean) {
        SharePopupWin popupWin = new SharePopupWin(mContext, new SharePopupWin.OnMenuItemClickListener() {
            @Override
            public void onItemClick(String buttonTitle) {
                // Button titles are matched as literal strings, so a title not listed here does
                // nothing; each share case passes ShareUtil a different channel number with the
                // same bean.
                switch (buttonTitle) {
                    case "复制链接":
                        copy("https://www.app-backend.example/account/share?thPositiveId=" + bean.getThPositiveId());
                        break;
                    case "微信":
                        new ShareUtil().share(mContext, bean, 1);
                        Log.e("zlg", "微信分享");
                        break;
                    case "微博":
                        new ShareUtil().share(mContext, bean, 3);
                        Log.e("zlg", "微博分享");
                        break;
                    case "朋友圈":
                        new ShareUtil().share(mContext, bean, 2);
                        Log.e("zlg", "微信朋友圈分享");
                        break;
                    case "QQ":
                        new ShareUtil().share(mContext, bean, 4);
                        Log.e("zlg", "QQ分享");
                        break;
                    case "QQ空间":
                        new ShareUtil().share(mContext, bean, 5);
                        Log.e("zlg", "QQ空间分享");
                        break;
                    case "好友":
                        Intent intent = new Intent(mContext, FriendActivity.class);
                        intent.putExtra("ThPositiveId", bean.getThPositiveId());
                        // The first picture's URL is sent when the post has pictures, else an
                        // empty string; TextUtils.isEmpty is true for null, so a null text also
                        // becomes "".
                        String img = bean.getPictureUrl().size() > 0 ? bean.getPictureUrl().get(0).getThPictureUrl() : "";
                        intent.putExtra("img", img);
                        intent.putExtra("title", bean.getThNickname());
                        String content = TextUtils.isEmpty(bean.getThUserText()) ? "" : bean.getThUserText();
                        intent.putExtra("content", content);
                        intent.putExtra("head", bean.getThHeadportrait());
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        popupWin.show(view, mContext.getWindow());
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with the link as plain text.
        cmb.setText(content);
        ToastUtil.show("内容已复制到粘贴板");
    }


    private void userPositiveList() {
        // The flag is set before the request is sent so that onSuccess and onFailure know which
        // indicator to finish.
        isRefresh = true;
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // Sent as the literal "1" to match the pageNum reset above.
        map.put("pageNum", "1");
        get("https://www.app-backend.example/user/userPositiveList", 1, map);
    }

    private void loadUserPositiveList() {
        isRefresh = false;
        // Raised before the request; after page 1 the first load-more asks for "2".
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum + "");
        get("https://www.app-backend.example/user/userPositiveList", 3, map);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_trends;
    }

    private void delectMyPositive(String thPositiveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("thPositiveId", thPositiveId);
        // Sent with code 2; onSuccess then removes the row at refresh_position.
        post("https://www.app-backend.example/user/delectMyPositive", 2, map);
    }

    @Override
    protected void onSuccess(int code, String result) {
        // Code 1 is a refreshed page; code 3 is a next page; code 2 is a confirmed delete.
        if (code == 1 || code == 3) {
            // Gson returns null for an empty body; a non-null bean is needed before any rows are
            // changed.
            RecommBean bean = new Gson().fromJson(result, RecommBean.class);
            if (bean != null) {
                if (code == 1) {
                    // Replaces every row with page 1, so reloading after a delete or an event
                    // drops pages added earlier.
                    adapter.setNewData(bean.getData().getList());
                    refresh.finishRefresh();
                } else {
                    if (!isRefresh) {
                        adapter.addData(bean.getData().getList());
                    }
                    refresh.finishLoadMore();
                }
            }
        } else if (code == 2) {
            // Uses the position saved when delete was tapped, not one sent back by the server.
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除成功");
        }
    }

    @Override
    protected void onFailure(int code, String result) {
        // A failed load-more finishes its indicator and gives back its page. Any other failure,
        // including a delete, finishes the indicator chosen by the last list request.
        if (code == 3) {
            if (!isRefresh) {
                // Gives back the page number raised in loadUserPositiveList so that the same page
                // is asked for again.
                pageNum--;
            }
            refresh.finishLoadMore();
        } else if (isRefresh) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

    }

    private DeleteDialog dialog;

    private void initDialog() {
        dialog = new DeleteDialog(mContext);
        // Built once in init and reused for every delete; only the saved position changes between
        // uses.
        dialog.setTitle("是否删除此条动态")
                .setSingle(true)
                .setPositiveColor(Color.parseColor("#585858"))//确认的字体为深灰色
                .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the id is read at the saved position
                        // and sent.
                        delectMyPositive(adapter.getItem(refresh_position).getThPositiveId());
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshMyTrendsAndCollectEvent bean) {
        userPositiveList();
    }
}
