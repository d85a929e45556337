/*
 * Shows a paged list of system push notices, with pull-to-refresh at the top and load-more at the
 * bottom. On start it clears the stored notice counters, posts a ReadNoticeEvent and asks
 * ImMessageUtil to recount unread messages, then starts an automatic refresh. Refresh and
 * load-more both send request flag 1. The shared isRefresh flag tells onSuccess and onFailure
 * whether to replace or append the list, and which loading indicator to close. pageNum tracks the
 * last page requested and is rolled back when a load-more fails.
 */
package com.th.yuetan.activity;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import com.th.yuetan.adapter.MasAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.ReadNoticeEvent;
import com.th.yuetan.bean.SystemPushBean;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private MasAdapter adapter;
    /**
     * Last page requested: reset to 1 on refresh and raised before each load-more request.
     */
    private int pageNum = 1;
    /**
     * Set by whichever request was sent last, so a response is handled as that kind of request.
     */
    private boolean isRefresh;

    @Override
    protected int getLayout() {
        return R.layout.activity_msg;
    }

    @Override
    protected void init() {
        // Zeroes the stored system count and sets the notice state to "2" while this screen is
        // open; onDestroy sets it back to "0".
        PreferencesUtils.putSharePre(mContext,"system_num",0);
        PreferencesUtils.putSharePre(mContext,"new_notice","2");
        initRecyView();
        initRefresh();
        EventBus.getDefault().post(new ReadNoticeEvent());
        ImMessageUtil.getInstance().refreshAllUnReadMsgCount();

    }

    private void initRecyView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvMsg.setLayoutManager(manager);
        adapter = new MasAdapter();
        rvMsg.setAdapter(adapter);
    }

    private void initRefresh() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.autoRefresh();
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPushLoad();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPushRefresh();
            }
        });
    }

    private void getPushRefresh() {
        isRefresh = true;
        pageNum = 1;
        Map<String,String> map = new HashMap<>();
        map.put("pageNum","1");
        map.put("pageSize","10");
        get("https://www.app-backend.example/jpush/getPush",1,map);
    }

    private void getPushLoad() {
        isRefresh = false;
        // Raised before sending so the request asks for the next page; after page 1 this sends
        // pageNum "2".
        pageNum++;
        Map map = new HashMap();
        map.put("pageNum",""+pageNum);
        map.put("pageSize","10");
        get("https://www.app-backend.example/jpush/getPush",1,map);
    }

    @Override
    protected void onSuccess(int flag, String response) {
        if (flag == 1){
            SystemPushBean msgBean = new Gson().fromJson(response, SystemPushBean.class);
            // A missing body or data block goes through onFailure, so the spinner still stops and
            // the page counter is rolled back.
            if (msgBean==null||msgBean.getData()==null){
                onFailure(flag, response);
                return;
            }
            if (isRefresh){
                // setNewData replaces the whole list with page 1, while addData below appends to
                // what is already shown.
                adapter.setNewData(msgBean.getData().getList());
                refresh.finishRefresh();
            }else {
                adapter.addData(msgBean.getData().getList());
                refresh.finishLoadMore();
            }
        }
    }

    @Override
    protected void onFailure(int flag, String response) {
        if (isRefresh){
            refresh.finishRefresh();
        }else {
            // Undoes the increment from getPushLoad so the next load-more asks for the same page
            // again.
            pageNum--;
            refresh.finishLoadMore();
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferencesUtils.putSharePre(mContext,"new_notice","0");
    }
}
