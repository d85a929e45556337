/*
 * Shows the topics from GET /topic/topicList and, on a tap, enters the topic's chat room before
 * opening its detail screen. init sets up the list and sends the request with tag 1 and no
 * parameters, and onSuccess puts the reply's data in the adapter. enterRoom handles the room
 * result: code 0 opens FreeTagDetaileActivity, code 851003 leaves the room and tries once more,
 * and any other code shows a toast.
 */
package com.th.yuetan.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.adapter.FreeTagAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.TopicListBean;
import com.th.yuetan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * All topics (YueDaoFragment 更多): GET /topic/topicList with FreeTagAdapter. A row enters the
 * topic's chat room and opens FreeTagDetaileActivity, as YueDaoFragment's rows do (851003: leave
 * and enter again).
 */
public class FreeTagListActivity extends BaseActivity {
    private FreeTagAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_tag_list;
    }

    @Override
    protected void init() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FreeTagAdapter();
        recycler.setAdapter(adapter);
        // retry true allows one leave-and-enter cycle for this tap.
        adapter.setOnItemClickListener(item -> enterRoom(item, true));
        get("https://app-server.example/topic/topicList", 1, new HashMap<String, String>());
    }

    private void enterRoom(final TopicListBean.DataBean item, final boolean retry) {
        // parseLong throws NumberFormatException if the topic's IM id is not a number, before any
        // room call is made.
        final long roomId = Long.parseLong(item.getTopicImid());
        ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, Conversation result) {
                if (responseCode == 0) {
                    Intent intent = new Intent(mContext, FreeTagDetaileActivity.class);
                    intent.putExtra("roomId", roomId);
                    // reportId and topicId carry the same value, the topic id as a string.
                    intent.putExtra("reportId", item.getTopicId() + "");
                    intent.putExtra("topicId", item.getTopicId() + "");
                    startActivity(intent);
                } else if (responseCode == 851003 && retry) {
                    // The leave result is ignored; enterRoom runs again with retry false, so a
                    // second 851003 ends at the toast instead of looping.
                    ChatRoomManager.leaveChatRoom(roomId, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            enterRoom(item, false);
                        }
                    });
                } else {
                    ToastUtil.show("进入聊天失败" + responseMessage);
                }
            }
        });
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            TopicListBean bean = new Gson().fromJson(result, TopicListBean.class);
            if (bean != null && bean.getData() != null) {
                // setNewData replaces the rows; a reply with no data keeps the current list.
                adapter.setNewData(bean.getData());
            }
        }
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
