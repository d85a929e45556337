/*
 * Lists the signed-in user's fans ten per page in a pull-to-refresh list and lets each row follow
 * back. init clears the "new_follow" flag, wires the adapter and refresh layout, and autoRefresh
 * then fires the first fansList(true). fansList and the follow tap send requests tagged 1 and 2,
 * and onSuccess and onFailure branch on that tag. pageNum, isRefresh, followPosition and
 * tvFollowState carry state from a request to its reply, so only the latest request of each kind
 * is tracked.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;
import com.th.yuetan.adapter.FollowMsgAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.MyFansBean;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * New followers (FriendFragment header 新关注, HomeMsgActivity 互动): my fans, pages of 10, with
 * follow-back. Opening it clears the "new_follow" red dot.
 */
public class FollowMsgActivity extends BaseActivity {
    private SmartRefreshLayout refresh;
    private FollowMsgAdapter adapter;
    /**
     * Page last requested; it starts at 1 and every refresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Whether the pending list request was a refresh, so the reply knows to stop the header or the
     * footer and whether to replace or append rows.
     */
    private boolean isRefresh;
    private int followPosition;
    private TextView tvFollowState;

    @Override
    protected int getLayout() {
        return R.layout.activity_follow_msg;
    }

    @Override
    protected void init() {
        PreferencesUtils.putSharePre(mContext, "new_follow", "0");
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        refresh = findViewById(R.id.refresh);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FollowMsgAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new FollowMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyFansBean.DataBean.ListBean bean, int position) {
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", bean.getThUserId());
                startActivity(intent);
            }

            @Override
            public void onFollowClick(MyFansBean.DataBean.ListBean bean, int position, TextView textView) {
                // 3 is already mutual: nothing to send.
                if (bean.getThFollowSturt() != 3) {
                    // Stores the row and its button for onSuccess type 2; a tap on another row
                    // before the reply comes back overwrites both.
                    followPosition = position;
                    tvFollowState = textView;
                    Map<String, Object> map = new HashMap<>();
                    map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
                    map.put("thToUserId", bean.getThUserId());
                    map.put("thFollowStart", 1);
                    post("https://api.server.example/user/follow", 2, map);
                }
            }
        });
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.setOnRefreshListener(refreshLayout -> fansList(true));
        refresh.setOnLoadMoreListener(refreshLayout -> fansList(false));
        // autoRefresh fires the refresh listener, which loads page 1.
        refresh.autoRefresh();
    }

    private void fansList(boolean refreshing) {
        isRefresh = refreshing;
        // Example: after pages 1 and 2 have loaded, a load-more asks for page 3, and a pull-down
        // goes back to page 1.
        pageNum = refreshing ? 1 : pageNum + 1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        get("https://api.server.example/user/selectFansList", 1, map);
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            if (isRefresh) {
                // The spinner stops before parsing, so it also stops when the reply has no list.
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
            MyFansBean bean = new Gson().fromJson(result, MyFansBean.class);
            if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
                return;
            }
            if (isRefresh) {
                // A refresh replaces all rows; a load-more appends the new page to them.
                adapter.setNewData(bean.getData().getList());
            } else {
                adapter.addData(bean.getData().getList());
            }
        } else if (type == 2) {
            // The stored button is updated at once because it is the visible one; the row data
            // below keeps the state for later rebinds.
            tvFollowState.setText("互相关注");
            tvFollowState.setBackgroundResource(R.drawable.bg_login_black);
            tvFollowState.setTextColor(Color.WHITE);
            // Setting status 3 means a rebind shows the row as mutual and a later tap sends
            // nothing.
            adapter.getItem(followPosition).setThFollowSturt(3);
            adapter.notifyItemChanged(followPosition);
            // Subscribers such as PersonalDataActivity reload the user on this event.
            EventBus.getDefault().post(new UpdateUserEvent());
        }
    }

    @Override
    protected void onFailure(int type, String error) {
        if (type == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                // Undoes fansList's increment: if page 2 fails, pageNum drops back to 1 and the
                // next load-more asks for page 2 again. A failed follow (type 2) changes nothing.
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }
}
