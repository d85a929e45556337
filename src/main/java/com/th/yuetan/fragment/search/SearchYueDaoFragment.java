/*
 * Shows posts matching a search keyword in one unpaged list with pull-to-refresh, opening a post's
 * detail screen or a tag screen on tap. setValue stores the keyword and, after a 500 ms wait on a
 * background thread, calls searchResultList on the main thread, which sends a GET as request type
 * 1. onSuccess replaces the list with the returned items, or with an empty list when the body has
 * no data. Each response, whether it succeeds or fails, also posts a SearchResultEvent on
 * EventBus.
 */
package com.th.yuetan.fragment.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.TagActivity;
import com.th.yuetan.adapter.SearchTrendsAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.bean.SearchResultEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchYueDaoFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Keyword sent by searchResultList, read only when the request is built.
     */
    private String value;
    /**
     * Only ever set to true, in searchResultList, so the check in onSuccess passes for each search
     * response.
     */
    private boolean isRefresh;
    private SearchTrendsAdapter adapter;
    private int refresh_position;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_yuedao;
    }

    @Override
    protected void init() {
        initRecycler();
        // Only pull-to-refresh is wired, with no load-more; each pull re-runs the same keyword
        // search.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchResultList();
            }
        });
    }

    private void initRecycler() {
        // A throwaway LinearLayout parent with attachToRoot false gives the empty view layout
        // params without attaching it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_search, new LinearLayout(mContext), false);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchTrendsAdapter();
        recycler.setAdapter(adapter);
        adapter.setEmptyView(true, view);
        adapter.setOnItemClickListener(new SearchTrendsAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecommBean.DataBean.ListBean bean, int position) {
                refresh_position = position;
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId", bean.getThPositiveId());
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

    /**
     * Sends one GET with the keyword and type "tag" and no page parameters, so each response
     * replaces the whole list.
     */
    private void searchResultList() {
        isRefresh = true;
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", value);
        map.put("type", "tag");
        get("https://www.service.example/search/searchResultList", 1, map);
    }


    @Override
    protected void onSuccess(int requestType, String data) {
        if (requestType == 1) {
            SearchResultEvent resultEvent = new SearchResultEvent();
            // SearchResultEvent carries position 1 here and is posted on every successful
            // response, before parsing.
            resultEvent.setPosition(1);
            EventBus.getDefault().post(resultEvent);
            RecommBean recommBean = new Gson().fromJson(data, RecommBean.class);
            if (recommBean != null && recommBean.getData() != null) {
                // An empty result must also replace the previous results and end the refresh
                if (isRefresh) {
                    adapter.setNewData(recommBean.getData().getList());
                    refresh.finishRefresh();
                }
            } else {
                // A missing body or data clears the old results with an empty list and still ends
                // the refresh spinner.
                ArrayList<RecommBean.DataBean.ListBean> list = new ArrayList<>();
                adapter.setNewData(list);
                refresh.finishRefresh();
            }
        }
    }

    @Override
    protected void onFailure(int requestType, String data) {
        // A SearchResultEvent without a position is posted for every failure; the list keeps its
        // previous contents.
        EventBus.getDefault().post(new SearchResultEvent());
        if (requestType == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            }
        }
    }

    /**
     * The keyword is read when the request is built, about 500 ms later, posted to the main
     * thread from a new background thread.
     */
    public void setValue(String value) {
        // Each call starts its own delayed search; value is read when it runs, so calls made
        // within 500 ms of each other all search for the latest keyword.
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
                        searchResultList();
                    }
                });
            }
        }).start();
    }
}
