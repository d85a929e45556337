/*
 * init walks ImMessageUtil's last-message list in order, picks the first conversation that holds a
 * QING_SU_LEFT message, and loads that conversation's text and confide messages into the adapter.
 * targetId is set only there, and it links send and the @Subscribe handler: both do nothing while
 * it is null. Messages are marked read on load and on each live arrival. onDestroy passes the
 * newest shown item to refreshLastMessage and then recounts unread messages.
 */
package com.th.yuetan.activity;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.th.yuetan.R;
import com.th.yuetan.adapter.ChatQingSuAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.jpush.ImMessageBean;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.jpush.ImUserMsgEvent;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轻诉 (BaseActivity's FloatingView after a QingSuEvent): the newest conversation that holds a
 * confide card, shown with ChatQingSuAdapter (text and confide cards), with text replies.
 */
public class ChatQingSuActivity extends BaseActivity {
    private ChatQingSuAdapter adapter;
    private RecyclerView rvChat;
    private EditText etContent;
    /**
     * The confiding user's id (the conversation), null when there is no confide card.
     */
    private String targetId;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_qing_su;
    }

    @Override
    protected void init() {
        rvChat = findViewById(R.id.rv_chat);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        rvChat.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChatQingSuAdapter();
        rvChat.setAdapter(adapter);

        // Filled only after a conversation is chosen, so it stays empty when none matches.
        List<ImMessageBean> shown = new ArrayList<>();
        for (ImUserMsgEvent conversation : ImMessageUtil.getInstance().getLastMsgEventList()) {
            List<ImMessageBean> messages = ImMessageUtil.getInstance().getChatMessageList(conversation.getUid());
            for (ImMessageBean bean : messages) {
                if (bean.getItemType() == ImMessageBean.QING_SU_LEFT) {
                    targetId = conversation.getUid();
                    // Ends only the scan of this conversation's messages; the outer break below
                    // ends the search.
                    break;
                }
            }
            if (targetId != null) {
                for (ImMessageBean bean : messages) {
                    // The whole history is copied through isShown, not just the messages from the
                    // confide card onward.
                    if (isShown(bean.getItemType())) {
                        shown.add(bean);
                    }
                }
                break;
            }
        }
        // With no match, the screen stays open and empty after the toast.
        if (targetId == null) {
            ToastUtil.show("暂时没有倾诉消息");
            return;
        }
        ImMessageUtil.getInstance().markAllMessagesAsRead(targetId);
        adapter.setNewData(shown);
        scrollToEnd();
    }

    /**
     * ChatQingSuAdapter draws text (1, 2) and confide cards (14, 15) only.
     */
    private static boolean isShown(int itemType) {
        // Applied both to the loaded history and to each live message in onMessage.
        return itemType == ImMessageBean.TEXT_LEFT || itemType == ImMessageBean.TEXT_RIGHT
                || itemType == ImMessageBean.QING_SU_LEFT || itemType == ImMessageBean.QING_SU_RIGHT;
    }

    private void scrollToEnd() {
        // With an empty list this would call scrollToPosition(-1).
        if (adapter.getItemCount() > 0) {
            rvChat.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void send() {
        String content = etContent.getText().toString().trim();
        // With no target, or with text that is blank after trimming, nothing is sent and the field
        // keeps its text.
        if (targetId == null || TextUtils.isEmpty(content)) {
            return;
        }
        ImMessageBean bean = ImMessageUtil.getInstance().createTextMessage(targetId, content);
        // A null from createTextMessage keeps the text in the field so it can be sent again.
        if (bean == null) {
            ToastUtil.show("消息发送失败");
            return;
        }
        // The bean is appended as soon as sendMessage returns, without waiting for any send
        // result.
        ImMessageUtil.getInstance().sendMessage(bean.getRawMessage(), targetId);
        etContent.setText("");
        adapter.addData(bean);
        scrollToEnd();
    }

    /**
     * ImMessageUtil posts each incoming message; the confiding user's are added here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ImMessageBean bean) {
        // Messages from other users, and types that isShown rejects, are ignored; each accepted
        // message is marked read straight away.
        if (targetId != null && targetId.equals(bean.getUid()) && isShown(bean.getItemType())) {
            ImMessageUtil.getInstance().markAllMessagesAsRead(targetId);
            adapter.addData(bean);
            scrollToEnd();
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped when no conversation was found or nothing was loaded; otherwise the newest shown
        // item, including one sent here, goes to refreshLastMessage.
        if (targetId != null && adapter.getItemCount() > 0) {
            ImMessageUtil.getInstance().refreshLastMessage(targetId, adapter.getItem(adapter.getItemCount() - 1));
        }
        // Runs even when no conversation was found, before super.onDestroy.
        ImMessageUtil.getInstance().refreshAllUnReadMsgCount();
        super.onDestroy();
    }

    /**
     * This screen makes no HTTP requests, so both callbacks are empty.
     */
    @Override
    protected void onSuccess(int type, String result) {
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
