/*
 * Keeps the conversation list in step with ImMessageUtil: init subscribes to EventBus, wires the
 * rows and loads the current list, and the list is reloaded each time the fragment is shown again.
 * In between, each event moves or inserts one row at the top. The empty placeholder follows the
 * adapter's contents through a data observer for full reloads and removals, and through a direct
 * call after each event.
 */
package com.th.yuetan.fragment.msg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.th.yuetan.R;
import com.th.yuetan.activity.ChatActivity;
import com.th.yuetan.adapter.MsgAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.jpush.ImUserMsgEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Conversation list in MsgMainFragment: one MsgAdapter row per IM conversation, newest first.
 * A row opens ChatActivity; MsgAdapter deletes a conversation after its confirmation dialog.
 * Rows are replaced by the ImUserMsgEvent that ChatActivity, FriendActivity and ImMessageUtil
 * post for a conversation.
 */
public class MsgFragment extends BaseFragment {
    /**
     * Created in init, so it is null before init runs.
     */
    private MsgAdapter adapter;
    private View ivEmpty;

    @Override
    protected int getLayout() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void init() {
        // EventBus throws if this instance is already registered, so init must run only once per
        // fragment instance.
        EventBus.getDefault().register(this);
        RecyclerView rvMsg = getView().findViewById(R.id.rv_msg);
        ivEmpty = getView().findViewById(R.id.iv_empty);
        rvMsg.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MsgAdapter();
        rvMsg.setAdapter(adapter);
        adapter.setOnMsgListItemClickListener((item, position) -> {
            // The unread count is cleared and the row redrawn before the chat opens, so the badge
            // is already gone when the user comes back.
            item.setUnReadCount(0);
            adapter.notifyItemChanged(position);
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("conv_title", item.getNikeName());
            intent.putExtra("target_id", item.getUid());
            intent.putExtra("head", item.getHeadImg());
            startActivity(intent);
        });
        // Only full changes and removals are observed; inserts made by add do not fire either
        // callback, which is why imUserMsgEvent calls showEmpty itself.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmpty();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showEmpty();
            }
        });
        load();
    }

    /**
     * The data observer above updates the empty view.
     */
    private void load() {
        // Replaces every row with ImMessageUtil's current list, which triggers onChanged and so
        // refreshes the empty view.
        adapter.setNewData(ImMessageUtil.getInstance().getLastMsgEventList());
    }

    private void showEmpty() {
        ivEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // adapter is null until init has run, so a visibility change before that point is ignored.
        if (!hidden && adapter != null) {
            load();
        }
    }

    /**
     * A conversation's newest state: its row moves to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imUserMsgEvent(ImUserMsgEvent event) {
        List<ImUserMsgEvent> data = adapter.getData();
        // At most the first row with the same uid is removed. For example, a match at index 3 is
        // removed and the event goes in at 0, so the count stays the same; an unknown uid just
        // adds one row.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getUid(), event.getUid())) {
                adapter.remove(i);
                break;
            }
        }
        // Inserting at position 0 puts the latest conversation first. The observer ignores
        // inserts, so the placeholder is updated on the next line.
        adapter.add(0, event);
        showEmpty();
    }

    @Override
    protected void onSuccess(int type, String result) {
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
