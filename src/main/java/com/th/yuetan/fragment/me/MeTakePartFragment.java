/*
 * Shows the paged list of topics the signed-in user took part in, with pull-to-refresh, pull-up
 * load more, opening a post and deleting entries. List, comment-delete and record-delete requests
 * go out through the inherited get, tagged 1, 2 and 3, and onSuccess and onFailure branch on the
 * tag. isRefresh and pageNum are set before each list request and decide whether a page replaces
 * or extends the adapter data. refresh_position remembers the row a delete applies to until its
 * response arrives.
 */
package com.th.yuetan.fragment.me;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.adapter.TakePartAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.TakePartBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.SlideRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class MeTakePartFragment extends BaseFragment {

    @BindView(R.id.recycler)
    SlideRecyclerView recycler;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    private TakePartAdapter adapter;
    /**
     * Page last requested: 1 after a refresh, raised by each load more, lowered again when a list
     * load fails during load more.
     */
    private int pageNum=1 ;
    /**
     * True when the latest list request is a refresh. It picks setNewData with finishRefresh over
     * addData with finishLoadMore, and decides which indicator onFailure ends.
     */
    private boolean isRefresh;
    private DeleteDialog dialog;
    /**
     * Adapter position captured by the last delete click and read when a delete response arrives.
     */
    private int refresh_position;
    @Override
    protected void init() {
        refresh.autoRefresh();
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        dialog = new DeleteDialog(mContext);
        // initRecycler runs before the first request so the adapter exists by the time onSuccess
        // writes to it. The refresh and load-more listeners are attached only after that first
        // request has been sent.
        initRecycler();
        refreshTalkOthers();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshTalkOthers();
            }
        });
        //进行上拉加载的方法
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadTalkOthers();
            }
        });
    }

    private void initRecycler() {
        // Inflated with a throwaway LinearLayout parent and attachToRoot false, so it gets layout
        // params without being attached, then set as the adapter's empty view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_search, new LinearLayout(mContext), false);
        //设置布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new TakePartAdapter();
        recycler.setAdapter(adapter);
        adapter.setEmptyView(true, inflate);

        adapter.setOnItemClickListener(new TakePartAdapter.TakepartItemClickListener() {
            @Override
            public void onNameClick(TakePartBean.DataBean.ListBean bean, int position) {
            }

            @Override
            public void onItemClick(TakePartBean.DataBean.ListBean bean, int position) {
                // The position is not stored here; only delete requests store and read it.
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("thPositiveId",bean.getThPositiveId());  //帖子id值
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(TakePartBean.DataBean.ListBean bean, int position) {
                // Saved before any dialog so the later delete response removes the right row.
                refresh_position=position;
                // Related type 3 sends server delete type 1 and type 4 sends type 2. Any other
                // type opens no dialog and sends nothing.
                if (bean.getThRelatedType()==3){ //评论删除是1
                    dialog.setTitle("是否删除此评论").setSingle(true)
                            .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    delete(""+bean.getJpushId(),"1");

                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }else if (bean.getThRelatedType()==4){
                    dialog.setTitle("是否删除此回复").setSingle(true)
                            .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    delete(""+bean.getJpushId(),"2");

                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            }

            @Override
            public void onDeleteRecordClick(TakePartBean.DataBean.ListBean bean, int position) {
                refresh_position=position;
                // No confirmation here; the int id is turned into a string inside deleteRecord and
                // sent with tag 3.
                deleteRecord(bean.getJpushId());
            }
        });

    }

    //刷新我参与的话题
    private void refreshTalkOthers() {
        isRefresh=true;
        // Example: a refresh after loading page 5 resets pageNum to 1, so the next pull-up
        // requests page 2.
        pageNum =1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId",PreferencesUtils.getSharePreStr(mContext, "userId"));//用户id
        map.put("pageNum",1+"");  //Integer型，页数
        get("https://www.app-server.example/Communication/talkOthers",1,map);
    }

    private void loadTalkOthers() {
        isRefresh=false;
        // Raised before sending so the request carries the next page; a failed list response
        // lowers it back.
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId",PreferencesUtils.getSharePreStr(mContext, "userId"));//用户id
        map.put("pageNum",pageNum+"");  //Integer型，页数
        get("https://www.app-server.example/Communication/talkOthers",1,map);
    }
    //删除评论
    private void delete(String jpushId, String s) {
        Map<String, String> map = new HashMap<>();
        map.put("thPushId",""+jpushId);//thPushId:这条数据
        // Type 1 removes a comment and type 2 a reply; the response returns with tag 2.
        map.put("type",""+s);//type:1是删除评论  2是删除回复
        get("https://www.app-server.example/Communication/deleteComment",2,map);

    }

    //删除记录
    private void deleteRecord(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("thPushId",""+id);//thPushId:这条数据
        get("https://www.app-server.example/Communication/deleteRecord",3,map);

    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type==1){   //我参与的话题列表
            TakePartBean haveFollowBean = new Gson().fromJson(result, TakePartBean.class);
            Log.e("debug","ss");
            // A null body or missing data leaves the list untouched; the indicator ends either way.
            if (haveFollowBean != null && haveFollowBean.getData()!=null) {
                // A refresh replaces the list with page 1, and a load more appends the new page
                // after the current rows.
                if (isRefresh){
                    adapter.setNewData(haveFollowBean.getData().getList());
                    refresh.finishRefresh();
                }else {
                    adapter.addData(haveFollowBean.getData().getList());
                    refresh.finishLoadMore();
                }
            }else if (isRefresh){
                refresh.finishRefresh();
            }else {
                refresh.finishLoadMore();
            }
        }else if (type==2){
            // Tags 2 and 3 both remove the row saved in refresh_position by the last delete click
            // and then show a success toast.
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除成功");
        }else if (type==3){
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除成功");
        }

    }

    @Override
    protected void onFailure(int type, String message) {
        // Every failure ends an indicator, chosen by the isRefresh value of the latest list
        // request, but only a failed list load during load more rolls pageNum back, for example
        // from 3 to 2.
        if (isRefresh){
            refresh.finishRefresh();
        }else {
            if (type==1){
                pageNum--;
            }
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_me_take;
    }
}
