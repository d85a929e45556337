/*
 * Shows the users matching a search keyword in a paged list with pull-to-refresh and load-more,
 * and lets the user follow or unfollow a result in place. setValue stores the keyword and, after a
 * delay, calls refreshData; refreshData and loadData send the same search request with different
 * page numbers as request type 1, and onSuccess uses isRefresh to replace or append the list. A
 * follow tap keeps the row position and its button in fields, sends request type 2, and the
 * response repaints that button, updates the row's status and posts events on EventBus.
 */
package com.th.yuetan.fragment.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.adapter.SearchUserAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.FollowBean;
import com.th.yuetan.bean.FollowEvent;
import com.th.yuetan.bean.SearchResultEvent;
import com.th.yuetan.bean.SearchUserBean;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.DialogUtils;
import com.th.yuetan.view.LockOkDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * class:搜索用户
 */
public class SearchUserFragment extends BaseFragment{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    Unbinder unbinder;
    /**
     * Search keyword, read each time a search request is built rather than when it is stored.
     */
    private String value;
    /**
     * Page last requested: refreshData resets it to 1, loadData increments it before sending, and
     * onFailure steps it back when that load fails.
     */
    private int pageNum = 1;
    /**
     * Set by the last search request sent and read when its response arrives, to choose between
     * replacing and appending the list.
     */
    private boolean isRefresh;
    private SearchUserAdapter adapter;
    private DialogUtils loading;
    private LockOkDialog lockOkDialog;
    /**
     * Adapter position of the last tapped row; the follow response updates this row's status, so a
     * second tap before the response arrives moves the update to the newer row.
     */
    private int refresh_position;
    /**
     * Follow button of the last tapped row, repainted when the follow response arrives.
     */
    private TextView tvFollow;

    @Override
    protected int getLayout() {

        return R.layout.fragment_search_user;
    }

    @Override
    protected void init() {
        initRecycler();
        // Pull-down restarts the search from page 1; pull-up fetches the next page.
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
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the empty view
        // layout params without attaching it to any parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_search, new LinearLayout(mContext), false);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.icon_search_empty);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchUserAdapter();
        recycler.setAdapter(adapter);
        adapter.setEmptyView(true, view);
        adapter.setOnItemClickListener(new SearchUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchUserBean.DataBean.ListBean bean, int position) {
                refresh_position = position;
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", bean.getThUserId());
                startActivity(intent);
            }

            @Override
            public void onFollowClick(SearchUserBean.DataBean.ListBean bean, int position, TextView TvFollow) {
                // Position and button go into fields because the follow result arrives later in
                // onSuccess, which has no other way to know which row to repaint.
                refresh_position = position;
                tvFollow = TvFollow;
                Log.e("dev", "bean.getThFreeze()======" + bean.getThFreeze());
                Log.e("dev", "bean.getMyFreeze()======" + bean.getMyFreeze());
                // When getThFreeze is 1 no follow request is sent; a one-button dialog is shown
                // instead, its text chosen by getMyFreeze, and its positive button only dismisses
                // it.
                if (bean.getThFreeze() == 1) {
                    if (bean.getMyFreeze() == 1) {
                        lockOkDialog = new LockOkDialog(mContext);
                        lockOkDialog.setBlack("冥冥之中似乎有什么阻隔了您和该用户的沟通，请尝试解锁破壁。").setSingle(true).setOnClickBottomListener(new LockOkDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                lockOkDialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                            }
                        });
                        lockOkDialog.show();
                    } else {
                        lockOkDialog = new LockOkDialog(mContext);
                        lockOkDialog.setBlack("嘿，你看这个提示，是不是像极了新晋谈客期待你去解锁的眼神？").setSingle(true).setOnClickBottomListener(new LockOkDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                lockOkDialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                            }
                        });
                        lockOkDialog.show();
                    }
                } else {
                    // The status is read from the adapter item, not the tapped bean; 1 or 3 sends
                    // 2, any other value sends 1. onSuccess writes the returned status back into
                    // this item, so the next tap uses the new value.
                    if (adapter.getItem(refresh_position).getFollowStatus() == 1 || adapter.getItem(refresh_position).getFollowStatus() == 3) {//关注
                        follow(bean.getThUserId(), 2);//取消关注
                    } else {
                        follow(bean.getThUserId(), 1);//关注
                    }
                }
            }
        });
    }

    /**
     * Starts a new search at page 1 with page size 10; the response replaces the list.
     */
    private void refreshData() {
        isRefresh = true;
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", value);
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("type", 3);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // Request type 1 routes the response to the search branches of onSuccess and onFailure.
        post("https://www.service.example/v2/search/getSearchList", 1, map);
    }

    private void loadData() {
        isRefresh = false;
        // Incremented before sending: after a refresh the first load asks for page 2, and if it
        // fails onFailure steps back to 1 so the next pull-up asks for 2 again.
        pageNum++;
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", value);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("type", 3);
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        post("https://www.service.example/v2/search/getSearchList", 1, map);
    }

    /**
     * Sends the follow change for userId as request type 2, passing status through unchanged as
     * thFollowStart.
     */
    private void follow(String userId, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("thToUserId", userId);
        map.put("thFollowStart", status);
        post("https://www.service.example/user/follow", 2, map);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        if (requestType == 1) {
            // A SearchResultEvent with position 3 is posted on every successful search response,
            // before parsing, even when the body holds no list.
            SearchResultEvent resultEvent = new SearchResultEvent();
            resultEvent.setPosition(3);
            EventBus.getDefault().post(resultEvent);
            SearchUserBean searchBean = new Gson().fromJson(data, SearchUserBean.class);
            if (searchBean != null && searchBean.getData() != null) {
                if (isRefresh) {
                    adapter.setNewData(searchBean.getData().getList());
                    refresh.finishRefresh();
                } else {
                    adapter.addData(searchBean.getData().getList());
                    refresh.finishLoadMore();
                }
            } else if (isRefresh) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
        } else if (requestType == 2) {
            FollowBean followBean = new Gson().fromJson(data, FollowBean.class);
            if (followBean != null) {
                // A returned status of 2 or 0 shows the plain follow label and background; any
                // other value shows the followed label on the black background.
                if (followBean.getData().getThFollowSturt() == 2 || followBean.getData().getThFollowSturt() == 0) {
                    tvFollow.setText("关注");
                    tvFollow.setBackgroundResource(R.drawable.bg_followt);
                } else {
                    tvFollow.setText("已关注");
                    tvFollow.setBackgroundResource(R.drawable.bg_login_black);
                }
                // Storing the returned status on the row lets the next tap on it choose the
                // opposite action in onFollowClick.
                adapter.getItem(refresh_position).setFollowStatus(followBean.getData().getThFollowSturt());
                FollowEvent event = new FollowEvent();
                event.setThFollowSturt(followBean.getData().getThFollowSturt());
                // UpdateUserEvent is posted first, then a FollowEvent carrying the returned
                // status.
                EventBus.getDefault().post(new UpdateUserEvent());
                EventBus.getDefault().post(event);
            }

        }
    }

    @Override
    protected void onFailure(int requestType, String data) {
        // A SearchResultEvent without a position is posted for every failure, follow failures
        // included; only search failures touch the refresh layout.
        EventBus.getDefault().post(new SearchResultEvent());
        if (requestType == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                // Undoes the increment from loadData so the failed page is requested again on the
                // next pull-up.
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The keyword is read only when refreshData builds the request, about 500 ms later, posted
     * to the main thread from a new background thread.
     */
    public void setValue(String value) {
        // Each call starts its own delayed refresh; since value is read only when refreshData
        // runs, two calls within 500 ms both search for the latest keyword.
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
}
