/*
 * Shows a paged list of the users that the signed-in user, or another user whose id the hosting
 * activity supplies, follows, and lets the user follow or unfollow each row. List requests are
 * built by four methods chosen by whether that id is empty; all are tagged 1 and feed onSuccess,
 * which replaces rows after a refresh and appends them after a load-more. A follow tap records the
 * row, its button and the chosen action, sends a request with its own callback, and the code-2
 * branch of onSuccess redraws that row from those fields. onFailure stops the indicator and undoes
 * the page step of a failed load-more.
 */
package com.th.yuetan.fragment.me;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.FansFollowActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.adapter.FollowAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.MyFollowBean;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//我的关注
public class MyFollowFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * True after a page-1 request and false after a load-more; it selects finishRefresh with
     * setNewData or finishLoadMore with addData.
     */
    private boolean isRefresh;
    private FollowAdapter adapter;
    /**
     * 1-based index of the last page requested, rolled back when a load-more returns nothing or
     * fails.
     */
    private int pageNum;
    /**
     * Empty or null selects the signed-in user's own list; any other value selects that user's
     * list.
     */
    private String touid;
    /**
     * These hold the row and button of the latest follow tap. Each follow request puts back its
     * own tap's row, button and action before its code-2 reply writes to them.
     */
    private int refresh_position;
    private TextView tvFollowState;
    /**
     * Action of the latest follow tap, 1 or 2; the code-2 reply reads it to pick which button
     * state to draw.
     */
    private int isfollow;

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void init() {
        // The cast requires the host to be FansFollowActivity; any other host throws
        // ClassCastException.
        touid = ((FansFollowActivity) getActivity()).getTouid();
        initRecyView();
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.autoRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(TextUtils.isEmpty(touid)) {
                    refreshMe();
                }else{
                    refreshOther();
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(touid)) {
                    loadMe();
                }else{
                    loadOther();
                }
            }
        });
    }


    private void initRecyView() {
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the empty view
        // layout params without attaching it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty, new LinearLayout(mContext), false);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.icon_empty_coustom);
        tvEmpty.setText("关注列表太冷清啦，快去关注更多用户吧！");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(layoutManager);
        adapter = new FollowAdapter();
        recycler.setAdapter(adapter);
        adapter.setEmptyView(true, view);
        adapter.setOnItemClickListener(new FollowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyFollowBean.DataBean.ListBean item, int position) {
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", adapter.getItem(position).getThUserId());
                startActivity(intent);
            }

            @Override
            public void onFollowClick(MyFollowBean.DataBean.ListBean item, int position, TextView tvFollow) {
                refresh_position = position;
                tvFollowState = tvFollow;
                // Status 1 or 3 sends action 2; any other status sends action 1. A row at 3 tapped
                // once sends 2, the reply sets it to 2, and the next tap sends 1.
                if(adapter.getItem(position).getThFollowSturt() == 1 || adapter.getItem(position).getThFollowSturt() == 3){
                    isfollow = 2;
                    follow(adapter.getItem(refresh_position).getThUserId(), 2);
                }else{
                    isfollow = 1;
                    follow(adapter.getItem(refresh_position).getThUserId(), 1);
                }
            }
        });
    }

    /**
     * Starts over at page 1 with page size 10 for the id stored in preferences under "userId".
     */
    private void refreshMe() {
        isRefresh = true;
        pageNum = 1;
        Map<String, String> param = new HashMap<>();
        param.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "10");
        get("https://api.server.example/user/selectFollowList", 1, param);
    }

    /**
     * Raises the page first, so the first load-more after a refresh asks for page 2.
     */
    private void loadMe() {
        isRefresh = false;
        pageNum++;
        Map<String, String> param = new HashMap<>();
        param.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "10");
        get("https://api.server.example/user/selectFollowList", 1, param);
    }

    /**
     * Sends both the signed-in user's id and touid, paged the same way as refreshMe.
     */
    private void refreshOther() {
        isRefresh = true;
        pageNum = 1;
        Map<String, String> param = new HashMap<>();
        param.put("ownUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("otherUserId", touid);
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "10");
        get("https://api.server.example/otherFans/otherFollowList", 1, param);
    }
    private void loadOther() {
        isRefresh = false;
        pageNum++;
        Map<String, String> param = new HashMap<>();
        param.put("ownUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("otherUserId", touid);
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "10");
        get("https://api.server.example/otherFans/otherFollowList", 1, param);
    }


    //方法重写
    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 1) {
            MyFollowBean myFollowBean = new Gson().fromJson(response, MyFollowBean.class);
            // With no data the rows are kept; a load-more also rolls back the page, so an empty
            // page 3 sets pageNum back to 2 and the next load-more asks for page 3 again.
            if (myFollowBean == null || myFollowBean.getData() == null) {
                if (isRefresh) {
                    refresh.finishRefresh();
                    adapter.notifyDataSetChanged();
                } else {
                    refresh.finishLoadMore();
                    pageNum--;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            if (isRefresh) {
                refresh.finishRefresh();
                adapter.setNewData(myFollowBean.getData().getList());
            } else {
                refresh.finishLoadMore();
                adapter.addData(myFollowBean.getData().getList());
            }
        }else if(requestCode == 2){
            // Action 2 sets status 2 and draws the blue button; action 1 sets status 1, clears the
            // background and greys the text. notifyItemChanged then rebinds the row from its new
            // status.
            if(isfollow == 2){
                tvFollowState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_follow_blue));
                tvFollowState.setText("关注TA");
                adapter.getItem(refresh_position).setThFollowSturt(2);
                tvFollowState.setTextColor(Color.parseColor("#49B3DD"));
                adapter.notifyItemChanged(refresh_position);
            }else{
                tvFollowState.setBackground(null);
                tvFollowState.setText("已关注");
                adapter.getItem(refresh_position).setThFollowSturt(1);
                tvFollowState.setTextColor(Color.parseColor("#AFAFAF"));
                adapter.notifyItemChanged(refresh_position);
            }
            // Posted after either branch, whenever a follow request succeeds.
            EventBus.getDefault().post(new UpdateUserEvent());
        }
    }



    /**
     * Unlike the list requests, this sends through HttpManager with its own callback, which
     * snapshots the current row and button at send time.
     */
    private void follow(String id, final int isFollow) {
        Map<String, Object> param = new HashMap<>();
        param.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("thToUserId", id);
        param.put("thFollowStart", isFollow);
        final int position = refresh_position;
        final TextView button = tvFollowState;
        HttpManager.post(mContext, getName(), "https://api.server.example/user/follow", 2, param, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int type, String result) {
                refresh_position = position;
                tvFollowState = button;
                isfollow = isFollow;
                // The reply is passed on only after the fields are restored, so the code-2 branch
                // redraws the row this request was sent for.
                MyFollowFragment.this.onHttpSuccess(type, result);
            }

            @Override
            public void onHttpFail(int type, String error) {
                // A failure is passed on without restoring any fields, since onFailure does not
                // read them.
                MyFollowFragment.this.onHttpFail(type, error);
            }
        });
    }

    @Override
    protected void onFailure(int requestCode, String error) {
        // Stopping the indicator does not check requestCode, so a failed follow request also stops
        // whichever indicator the last list request set.
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            // Only list requests roll back the page; a failed load-more of page 2 leaves pageNum
            // at 1, while a failed follow leaves it unchanged.
            if (requestCode == 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
