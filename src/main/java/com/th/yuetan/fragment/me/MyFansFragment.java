/*
 * Shows a paged list of fans, either the signed-in user's own or, when the hosting activity
 * supplies another user's id, that user's, and lets the user follow a fan back. Pull-to-refresh
 * and load-more each pick one of four request builders by whether that id is empty, and every list
 * request is tagged 1, while a follow tap sends a request tagged 2. onSuccess and onFailure branch
 * on the tag and on isRefresh, the flag the last list request set, to stop the right indicator and
 * either replace or append rows. pageNum, refresh_position and tvFollowState carry state from the
 * request side to the reply handlers.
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.FansFollowActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.adapter.FansAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.MyFansBean;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//我的粉丝
public class MyFansFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * True after a page-1 request and false after a load-more; the reply handlers read it to
     * choose finishRefresh with setNewData, or finishLoadMore with addData.
     */
    private boolean isRefresh;
    Unbinder unbinder;
    private FansAdapter adapter;
    /**
     * 1-based index of the last page requested; load-more raises it before sending, and an empty
     * or failed load-more lowers it again.
     */
    private int pageNum;
    /**
     * Empty or null selects the signed-in user's own fans; any other value selects that user's
     * fans.
     */
    private String touid;
    /**
     * Row position and button of the latest follow tap, read by the code-2 reply to redraw that
     * row.
     */
    private int refresh_position;
    private TextView tvFollowState;
    @Override
    protected int getLayout() {
        return R.layout.fragment_my_fans;
    }

    @Override
    protected void init() {
        // The cast requires the host to be FansFollowActivity; any other host throws
        // ClassCastException here.
        touid = ((FansFollowActivity) getActivity()).getTouid();
        initRecyView();
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.autoRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(touid)) {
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
        // layout params without adding it to any parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty, new LinearLayout(mContext), false);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.icon_empty_coustom);
        tvEmpty.setText("您尚未拥有粉丝，多发点动态试试？");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(layoutManager);
        adapter = new FansAdapter();
        recycler.setAdapter(adapter);
        adapter.setEmptyView(true, view);
        adapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyFansBean.DataBean.ListBean item, int position) {
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", adapter.getItem(position).getThUserId());
                startActivity(intent);
            }

            @Override
            public void onFollowClick(MyFansBean.DataBean.ListBean item, int position, TextView tvFollow) {
                tvFollowState = tvFollow;
                refresh_position = position;
                // A request goes out only when the row's status is not 3, so a row already at 3
                // ignores taps; the action sent from this list is always 1.
                if (adapter.getItem(position).getThFollowSturt() != 3) {
                    follow(adapter.getItem(position).getThUserId(), 1);
                }
            }
        });
    }

    /**
     * Starts over at page 1 with page size 10, taking the signed-in user's id from preferences
     * under "userId".
     */
    private void refreshMe() {
        isRefresh = true;
        pageNum = 1;
        Map<String, String> param = new HashMap<>();
        param.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "10");
        get("https://api.server.example/user/selectFansList", 1, param);
    }

    /**
     * Raises the page before building the request, so after a refresh (page 1) the first load-more
     * asks for page 2.
     */
    private void loadMe() {
        isRefresh = false;
        pageNum++;
        Map<String, String> param = new HashMap<>();
        param.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "10");
        get("https://api.server.example/user/selectFansList", 1, param);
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
        get("https://api.server.example/otherFans/otherFansList", 1, param);
    }
    private void loadOther() {
        isRefresh = false;
        pageNum++;
        Map<String, String> param = new HashMap<>();
        param.put("ownUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("otherUserId", touid);
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "10");
        get("https://api.server.example/otherFans/otherFansList", 1, param);
    }
    //方法重写
    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 1) {
            MyFansBean myFansBean = new Gson().fromJson(response, MyFansBean.class);
            // With no data the rows stay as they are; for a load-more the page is rolled back, so
            // if page 3 comes back empty pageNum returns to 2 and the next load-more asks for page
            // 3 again.
            if (myFansBean == null || myFansBean.getData() == null) {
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
                adapter.setNewData(myFansBean.getData().getList());
            } else {
                refresh.finishLoadMore();
                adapter.addData(myFansBean.getData().getList());
            }
        }else if(requestCode == 2){
            // When viewing another user's fans, the whole list is reloaded from page 1 rather than
            // editing the tapped row.
            if (!TextUtils.isEmpty(touid)) {
                refresh.autoRefresh();
                EventBus.getDefault().post(new UpdateUserEvent());
                return;
            }
            // On the own list only the tapped button and row change; setting the status to 3 makes
            // the check in onFollowClick ignore further taps on that row.
            tvFollowState.setBackground(null);
            tvFollowState.setText("互相关注");
            tvFollowState.setTextColor(Color.parseColor("#AFAFAF"));
            adapter.getItem(refresh_position).setThFollowSturt(3);
            adapter.notifyItemChanged(refresh_position);
            EventBus.getDefault().post(new UpdateUserEvent());
        }
    }

    /**
     * isFollow goes out as thFollowStart, and the reply returns under request code 2.
     */
    private void follow(String id, int isFollow) {
        Map<String, Object> param = new HashMap<>();
        param.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        param.put("thToUserId", id);
        param.put("thFollowStart", isFollow);
        post("https://api.server.example/user/follow", 2, param);
    }

    @Override
    protected void onFailure(int requestCode, String error) {
        // For a load-more list failure the page rolls back, so a failed request for page 2 leaves
        // pageNum at 1 and the next load-more retries page 2.
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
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
