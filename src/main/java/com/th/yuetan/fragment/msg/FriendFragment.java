/*
 * Shows the user's friend list under a fixed header row with entries for follow messages and the
 * blacklist, plus a side index bar and sticky section labels. init wraps the real adapter in a
 * header adapter, gives the same data list to the section decoration and the index bar, then asks
 * for the list; it asks again each time the fragment is shown. A code-1 response pushes the new
 * list to the index bar, the adapter and the decoration together, so all three stay on the same
 * items. A red dot on the follow entry is set from the "new_follow" preference after each load and
 * from NewFollowEvent, and is hidden when that entry is tapped.
 */
package com.th.yuetan.fragment.msg;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.th.yuetan.R;
import com.th.yuetan.activity.BlackListActivity;
import com.th.yuetan.activity.FollowMsgActivity;
import com.th.yuetan.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.th.yuetan.adapter.MyFriendAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.FriendBean;
import com.th.yuetan.bean.NewFollowEvent;
import com.th.yuetan.bean.RootBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.IndexBar;
import com.th.yuetan.view.SuspensionDecoration;
import com.th.yuetan.view.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的好友列表
public class FriendFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    private MyFriendAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private List<FriendBean.DataBean> mDatas = new ArrayList<>();
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Stays null until the header is first bound, so the event handler and the response both check
     * it before use.
     */
    private TextView tvRedDrop;
    /**
     * One Intent reused by both header entries; setClass changes its target before each start.
     */
    private Intent intent;
    @BindView(R.id.ll_empty)
    LinearLayout ivEmpty;


    @Override
    protected int getLayout() {
        return R.layout.fragment_fragment;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        intent = new Intent();
        mManager = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(mManager);
        mAdapter = new MyFriendAdapter(mContext, mDatas, false);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                // Taken again on every bind, so the field always points at the red dot of the
                // header currently bound.
                tvRedDrop = holder.getView(R.id.tv_red_drop);
                holder.getView(R.id.rl_follow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.setClass(mContext, FollowMsgActivity.class);
                        tvRedDrop.setVisibility(View.GONE); //点了之后就隐藏
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.rl_black).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.setClass(mContext, BlackListActivity.class);
                        startActivity(intent);
                    }
                });
                LinearLayout ll_header_root = holder.getView(R.id.ll_header_root);
                View view = holder.getView(R.id.view);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indexBar.getLayoutParams();
                // Top margin of the index bar is the header height minus four times the height of
                // the view with id view; a 400px header and a 50px view give 200px. Both are
                // measured heights, so before layout they are 0 and the margin is 0.
                lp.setMargins(0, ll_header_root.getMeasuredHeight() - view.getMeasuredHeight() * 4, 10, 0);
            }
        };
        // Adds the one header row; its bind code is the onBindHeaderHolder above.
        mHeaderAdapter.setHeaderView(R.layout.item_friend_header, null);
        mRv.setAdapter(mHeaderAdapter);
        mDecoration = new SuspensionDecoration(mContext, mDatas);
        // The decoration is told the header count so that section labels start after the header
        // row.
        mRv.addItemDecoration(mDecoration.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        friendList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shown again after being hidden, the fragment reloads the list so friends added elsewhere
        // appear.
        if (!hidden) {
            //好友列表接口
            friendList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newFollowEventEvent(NewFollowEvent newFollowEvent) {
        //有关注消息过来就要显示小红点
        if (tvRedDrop != null) {
            tvRedDrop.setVisibility(View.VISIBLE);
            Log.e("zlg", "显示3");
        }
    }

    //好友的获取
    private void friendList() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.app-backend.example/friendList/friendList", 1, map);
    }

    @Override
    protected void onSuccess(int code, String result) {
        if (code == 1) {
            RootBean<FriendBean.DataBean> bean = RootBean.fromJson(result, FriendBean.DataBean.class);
            if (bean != null) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    ivEmpty.setVisibility(View.GONE);
                    // Both branches push the same list to the index bar, the adapter and the
                    // decoration; they differ only in whether the empty view is shown.
                    mDatas = bean.getData();
                    indexBar.setmSourceDatas(bean.getData())//设置数据
                            .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())//设置HeaderView数量(如果想刷新HeaderView,调用mHeaderAdapter.notifyDataSetChanged()方法)
                            .invalidate();
                    mAdapter.setDatas(bean.getData());
                    mHeaderAdapter.notifyDataSetChanged();//刷新HeaderAdapter
                    mDecoration.setmDatas(bean.getData());
                } else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    mDatas = bean.getData();
                    indexBar.setmSourceDatas(bean.getData())//设置数据
                            .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())//设置HeaderView数量(如果想刷新HeaderView,调用mHeaderAdapter.notifyDataSetChanged()方法)
                            .invalidate();
                    mAdapter.setDatas(bean.getData());
                    mHeaderAdapter.notifyDataSetChanged();//刷新HeaderAdapter
                    mDecoration.setmDatas(bean.getData());
                }
                //将我的好友消息设置状态
                String new_follow = PreferencesUtils.getSharePreStr(mContext, "new_follow");
                if (tvRedDrop != null) {
                    // Only the stored value "1" shows the dot; any other value hides it.
                    if (new_follow.equals("1")) {
                        tvRedDrop.setVisibility(View.VISIBLE);
                    } else {
                        tvRedDrop.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(int code, String result) {

    }

}
