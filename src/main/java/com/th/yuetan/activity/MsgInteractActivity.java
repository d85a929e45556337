/*
 * Shows a paged list from the messageWallConcerned endpoint for the stored user, with pull to
 * refresh, load more and per-row delete. Three requests go out through get/post and come back
 * through onSuccess/onFailure tagged by id: 1 fetches a page, 2 deletes a comment and 3 removes a
 * record. isRefresh and pageNum carry state from a request to its reply and decide whether a page
 * replaces or extends the list. refresh_position remembers which row a delete reply should drop.
 * Opening the screen also stores 0 under "msg_wall_interact" and posts ReadNewMsgEvent.
 */
package com.th.yuetan.activity;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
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
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.adapter.MsgInteractAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.DeleteMsgInteractEvent;
import com.th.yuetan.bean.MsgInteractBean;
import com.th.yuetan.bean.ReadNewMsgEvent;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.MsgFailPopup;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.util.SimpleAnimationUtils;

public class MsgInteractActivity extends BaseActivity {
    @BindView(R.id.riv_back)
    ImageView rivBack;
    @BindView(R.id.tv_home_recomm)
    TextView tvHomeRecomm;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Set by whichever list request was sent last. Delete requests leave it alone, so their
     * failures also stop the spinner it points to.
     */
    private boolean isRefresh;
    private MsgInteractAdapter adapter;
    /**
     * 1-based page index. For example, after a refresh it is 1, a load-more raises it to 2 and
     * sends "2", and a failure returns it to 1 so a retry asks for page 2 again.
     */
    private int pageNum = 1;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Adapter position of the row whose delete was clicked last. Each click overwrites it, and it
     * is read when the reply for request 2 or 3 arrives.
     */
    private int refresh_position;

    @Override
    protected int getLayout() {
        return R.layout.activity_msg_interact;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The header must be set before the first pull, and the first page is then fetched
        // directly rather than by triggering the header.
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        initRecycler();
        refreshMessageWallConcerned();
        // Stores 0 under this key, then posts the event so subscribers elsewhere can react.
        PreferencesUtils.putSharePre(mContext, "msg_wall_interact", 0);
        EventBus.getDefault().post(new ReadNewMsgEvent());
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MsgInteractAdapter();
        recycler.setAdapter(adapter);
        // Both pull gestures end only when onSuccess or onFailure calls finishRefresh or
        // finishLoadMore.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshMessageWallConcerned();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMessageWallConcerned();
            }
        });
        adapter.setMsgInteractClickListener(new MsgInteractAdapter.MsgInteractClickListener() {
            @Override
            public void onDeleteClick(MsgInteractBean.DataBean.ListBean listBean, int position) {
                //删除评论
                refresh_position = position;
                // Sent as request id 2 with a GET.
                deleteMsgComment(listBean.getIncrementId());
            }

            @Override
            public void onDeleteRecordClick(MsgInteractBean.DataBean.ListBean listBean, int position) {
                //删除记录
                refresh_position = position;
                // Sent as request id 3 with a POST; its map is typed Object to match post.
                deleteRecord(listBean.getIncrementId());
            }
        });
    }

    private void refreshMessageWallConcerned() {
        //刷新信息墙通知
        isRefresh = true;
        // Resets paging so a later load-more asks for page 2.
        pageNum = 1;
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        // Page size is fixed at 10 here and in loadMessageWallConcerned.
        params.put("pageSize", "10");
        params.put("toUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.host.example/messageWall/messageWallConcerned", 1, params);
    }

    private void loadMessageWallConcerned() {
        //加载更多
        isRefresh = false;
        // Incremented before sending; onFailure undoes it only for request id 1.
        pageNum++;
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("toUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.host.example/messageWall/messageWallConcerned", 1, params);
    }

    private void deleteMsgComment(int incrementId) {
        Map<String, String> params = new HashMap<>();
        params.put("incrementId", incrementId + "");
        get("https://www.host.example/messageWall/deleteComment", 2, params);
    }

    private void deleteRecord(int incrementId) {
        Map<String, Object> params = new HashMap<>();
        params.put("incrementId", incrementId + "");
        post("https://www.host.example/messageWall/removeCommunication", 3, params);
    }

    /**
     * Wraps the library helper. The delete popup uses mirrored ranges, -1 to 0 to show and 0 to -1
     * to dismiss, with 400 ms each.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(fromY, toY, duration);
    }

    @Override
    protected void onSuccess(int requestId, String response) {
        // Dispatches on the id given when the request was sent.
        if (requestId == 1) {
            //消息墙
            MsgInteractBean definedMsgWallBean = new Gson().fromJson(response, MsgInteractBean.class);
            if (definedMsgWallBean != null) {
                if (isRefresh) {
                    //刷新
                    adapter.setNewData(definedMsgWallBean.getData().getList());
                    refresh.finishRefresh();
                    // The slide-in layout animation is attached only on the refresh path, not
                    // after load-more.
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_from_right);
                    recycler.setLayoutAnimation(controller);
                } else {
                    // Appends the page after the rows already shown.
                    adapter.addData(definedMsgWallBean.getData().getList());
                    refresh.finishLoadMore();
                }
            }
        } else if (requestId == 2) {
            //删除
            adapter.remove(refresh_position);
            // Drops the row recorded in refresh_position when delete was clicked.
            adapter.notifyItemChanged(refresh_position);
            // Shows a popup at the top, anchored on llRoot, after a comment delete succeeds.
            MsgFailPopup msgCommentSuccessPopup = new MsgFailPopup(mContext);
            msgCommentSuccessPopup.setShowAnimation(getTranslateVerticalAnimation(-1, 0, 400));
            msgCommentSuccessPopup.setDismissAnimation(getTranslateVerticalAnimation(0, -1, 400));
            msgCommentSuccessPopup.setPopupGravity(Gravity.TOP);
            msgCommentSuccessPopup.showPopupWindow(llRoot);
            // Dismisses after 1000 ms on the main thread. Any exception from dismiss is caught and
            // printed.
            llRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        msgCommentSuccessPopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
            // Tells subscribers elsewhere that an item was deleted.
            EventBus.getDefault().post(new DeleteMsgInteractEvent());
        } else if (requestId == 3) {
            //删除
            adapter.remove(refresh_position);
            // Record removal follows the same steps as comment deletion but shows no popup.
            adapter.notifyItemChanged(refresh_position);
            EventBus.getDefault().post(new DeleteMsgInteractEvent());
        }
    }

    @Override
    protected void onFailure(int requestId, String errorMsg) {
        // Runs for every request id, a failed delete included. It stops the spinner that
        // isRefresh points to, steps pageNum back after a failed load-more and leaves the list
        // unchanged.
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            // Only request id 1 raised pageNum, so a failed delete leaves paging alone.
            if (requestId == 1) {
                pageNum--;
            }
            refresh.finishLoadMore();
        }
    }

    @OnClick(R.id.riv_back)
    public void onViewClicked() {
        finish();
    }
}
