/*
 * Shows the user's interaction records in a paged list with pull-to-refresh and load-more, and
 * lets the user delete a comment, a reply or a whole record. init requests page one, sets up the
 * list and refresh layout, and posts an InteractReadEvent on the EventBus. Every request goes
 * through the base class post or get with a request code (1 for a list page, 2 for a comment or
 * reply delete, 3 for a record delete), and onSuccess and onFailure branch on that code. isRefresh
 * and pageNum carry paging state from a request to its callback, and refresh_position carries the
 * row that a pending delete should remove.
 */
package com.th.yuetan.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.th.yuetan.adapter.RelatedAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.InteractReadEvent;
import com.th.yuetan.bean.RelatedBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.view.DeleteDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RelatedActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private RelatedAdapter adapter;
    /**
     * True while the latest list request is for page one; onSuccess uses it to replace rather than
     * append, and onFailure uses it to pick the finish call and decide whether to roll back
     * pageNum.
     */
    private boolean isRefresh;
    /**
     * Page last requested: refreshData resets it to 1, loadData increments it before sending, and
     * a failed load-more decrements it so the same page is asked for again.
     */
    private int pageNum = 1;
    private DeleteDialog dialog;
    /**
     * Adapter position of the row whose delete dialog was opened last; read when a code 2 or 3
     * response arrives to remove that row.
     */
    private int refresh_position;

    @Override
    protected int getLayout() {
        return R.layout.activity_relate;
    }

    @Override
    protected void init() {
        refreshData();
        initRecycler();
        initRefresh();
        EventBus.getDefault().post(new InteractReadEvent());
    }

    private void initRefresh() {
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.autoRefresh();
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
        // Inflated against a throwaway LinearLayout with attachToRoot false so its layout params
        // resolve without attaching it; the adapter shows this view while it has no rows.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty, new LinearLayout(mContext), false);
        ImageView iv_empty = empty.findViewById(R.id.iv_empty);
        TextView tv_empty = empty.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.icon_empty_coustom);
        tv_empty.setText("暂时没有互动哦！快去互动吧！");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RelatedAdapter();
        adapter.setEmptyView(empty);
        recycler.setAdapter(adapter);


        // Row callbacks only store the position and open a confirm dialog; the request is sent
        // from the positive button, and the row leaves the list only after the server answers.
        adapter.setOnRelatedClickListener(new RelatedAdapter.OnRelatedClickListener() {
            @Override
            public void onDeleteCommentReplay(RelatedBean.DataBean.ListBean bean, int position) {
                refresh_position = position;
                // Type 1 rows carry their data in getRelateWithMe and type 2 rows in
                // getTalkOthers; within either, thRelatedType 3 is deleted as a comment (delete
                // type "1") and 4 as a reply (delete type "2"), while other values open no dialog.
                if (bean.getType() == 1) {
                    if (bean.getRelateWithMe().getThRelatedType() == 3) {
                        dialog = new DeleteDialog(mContext);
                        dialog.setTitle("是否删除此评论")
                                .setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                delete(bean.getRelateWithMe().getJpushId(), "1");
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (bean.getRelateWithMe().getThRelatedType() == 4) {
                        dialog = new DeleteDialog(mContext);
                        dialog.setTitle("是否删除此回复")
                                .setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                delete(bean.getRelateWithMe().getJpushId(), "2");
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else if (bean.getType() == 2) {
                    if (bean.getTalkOthers().getThRelatedType() == 3) {
                        dialog = new DeleteDialog(mContext);
                        dialog.setTitle("是否删除此评论")
                                .setSingle(true).setPositiveColor(Color.parseColor("#585858")).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                delete(bean.getTalkOthers().getJpushId(), "1");
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (bean.getTalkOthers().getThRelatedType() == 4) {
                        dialog = new DeleteDialog(mContext);
                        dialog.setTitle("是否删除此回复")
                                .setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                delete(bean.getTalkOthers().getJpushId(), "2");
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onDeleteRecord(RelatedBean.DataBean.ListBean bean, int position) {
                refresh_position = position;
                dialog = new DeleteDialog(mContext);
                dialog.setTitle("是否删除此记录").setSingle(true).setPositiveColor(Color.parseColor("#585858")).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The record id comes from the sub-object matching the row's type; any
                        // type other than 1, for example 2, reads getTalkOthers().getJpushId().
                        deleteRecord(bean.getType() == 1 ? bean.getRelateWithMe().getJpushId() : bean.getTalkOthers().getJpushId());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Always asks for page 1 with a page size of 10 under request code 1, and sets isRefresh so
     * onSuccess replaces the adapter data instead of appending.
     */
    private void refreshData() {
        isRefresh = true;
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        post("https://app.example/V2/interactive/interactiveRecord", 1, map);
    }

    private void loadData() {
        isRefresh = false;
        // Incremented before the request, e.g. from 1 to 2 on the first load-more; onFailure
        // undoes this if the request fails.
        pageNum++;
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        post("https://app.example/V2/interactive/interactiveRecord", 1, map);
    }

    /**
     * type is "1" for a comment and "2" for a reply, as chosen by the row callbacks; the response
     * comes back under request code 2.
     */
    private void delete(String id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("thPushId", id);
        map.put("type", type);
        get("https://app.example/Communication/deleteComment", 2, map);
    }

    /**
     * Sent under request code 3; on success the row at refresh_position is removed.
     */
    private void deleteRecord(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("thPushId", id);
        get("https://app.example/Communication/deleteRecord", 3, map);
    }


    // 1: record list page, 2: comment/reply deleted, 3: record deleted
    @Override
    protected void onSuccess(int requestCode, String response) {
        // A list page is parsed with Gson; when the body or its data is null, the adapter and the
        // refresh indicator are left untouched.
        if (requestCode == 1) {
            Gson gson = new Gson();
            RelatedBean bean = gson.fromJson(response, RelatedBean.class);
            if (bean != null && bean.getData() != null) {
                if (isRefresh) {
                    adapter.setNewData(bean.getData().getList());
                    refresh.finishRefresh();
                } else {
                    adapter.addData(bean.getData().getList());
                    refresh.finishLoadMore();
                }
            }
        } else if (requestCode == 2) {
            // Both delete codes drop the row at refresh_position locally rather than reloading the
            // list.
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除成功");
        } else if (requestCode == 3) {
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除记录成功");
        }
    }

    @Override
    protected void onFailure(int requestCode, String response) {
        // Only list requests need cleanup here: the indicator is stopped, and on load-more the
        // page counter rolls back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
        if (requestCode == 1) {
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                pageNum--;
                refresh.finishLoadMore();
            }
        }
    }

    /**
     * Wired to the back bar by RelatedActivity_ViewBinding; closes the screen.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
