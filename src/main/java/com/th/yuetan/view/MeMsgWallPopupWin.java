/*
 * Shows the user's own message wall entries as a list in a bottom popup and passes taps on to the
 * caller through OnMenuItemClickListener. The caller fills the list with setData and opens the
 * popup with show, which dims the host window; dismissing restores the window's alpha and reports
 * onCancelClick. Comment posting and comment-list loading go through HttpManager with this popup
 * as the callback. The integer request type (1 for post, 2 for list) picks the branch in
 * onHttpSuccess, and refresh_position carries the last tapped row from the item click to the list
 * response.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.adapter.MeMsgWallAdapter;
import com.th.yuetan.bean.MsgMeBean;
import com.th.yuetan.bean.MsgWallCommentListBean;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.IsAllScreenDevice;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MeMsgWallPopupWin extends PopupWindow implements HttpCallBack {

    private Context m_context;
    private View m_view;
    private Window m_window;
    private final MeMsgWallAdapter adapter;
    private TextView tvDetailLikeNum;
    /**
     * Row index of the last item click, kept so that a comment-list response (type 2) can look up
     * the same row in the adapter.
     */
    private int refresh_position;

    public MeMsgWallPopupWin(final Activity context, final OnMenuItemClickListener listener) {
        super(context);
        m_context = context;

        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_me_msg_wall, null);
        SlideRecyclerView recyclerView = m_view.findViewById(R.id.rv_me_msg_wall);
        recyclerView.setLayoutManager(new LinearLayoutManager(m_context));
        adapter = new MeMsgWallAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnMsgMeWallListener(new MeMsgWallAdapter.OnMsgMeWallClickListener() {

            @Override
            public void onDeleteClick(MsgMeBean.DataBean.ListBean item, int position) {
                // The row is only removed when a listener exists, so without one it stays; the
                // listener gets the message id before the row leaves the adapter.
                if (listener != null) {
                    listener.onDeleteClick(item.getThMessageId());
                    adapter.remove(position);
                    adapter.notifyItemChanged(position);

                }
            }

            @Override
            public void onVoiceClick(MsgMeBean.DataBean.ListBean item, int position, LineWaveVoiceMoreView view) {
            }

            @Override
            public void onItemClick(MsgMeBean.DataBean.ListBean item, int position) {
                refresh_position = position;
                if (listener != null) {
                    listener.onItemClick(item, position);
                }

            }

        });


        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();

        if (IsAllScreenDevice.isAllScreenDevice(context)) {
            // Both branches give two thirds of the screen height, e.g. 1800 px becomes 1800 - 600
            // = 1200 px.
            setHeight(screenHeight - screenHeight / 3);
        } else {
            setHeight(screenHeight - screenHeight / 3);
        }
        // Not focusable, so the popup does not take key input focus from the host window.
        setFocusable(false);

        setAnimationStyle(R.style.AppPopAlphaAnim);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pop_msg_wall_bottom));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // m_window is only set in show, so this listener expects show to have run before
                // any dismiss.
                m_window.getAttributes().alpha = 1.0f;
                m_window.setAttributes(m_window.getAttributes());
                if (listener != null) {
                    listener.onCancelClick();
                }

            }
        });
    }


    //发布回复
    private void messageWallComment(String content, String messageId, String toUserId) {
        // Sent as request type 1; the sender id is read from shared preferences under the userId
        // key.
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(m_context, "userId"));
        map.put("messageWallCommentText", content);
        map.put("messageId", messageId);
        map.put("toUserId", toUserId);

        HttpManager.post(m_context, "MeMsgWallPopupWin", "https://www.social-app.example/messageWall/messageWallComment", 1, map, this);

    }


    private void messageWallCommentSelect(String messageId) {
        Map<String, String> map = new HashMap<>();
        map.put("messageId", messageId);
        // Asks only for the first page of ten comments, and the response comes back as type 2.
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        HttpManager.get(m_context, "MeMsgWallPopupWin", "https://www.social-app.example/messageWall/messageWallCommentSelect", 2, map, this);
    }


    public void setData(MsgMeBean messageBean) {
        // Replaces the whole list, so getData() must not be null here.
        adapter.setNewData(messageBean.getData().getList());
    }

    public interface OnMenuItemClickListener {
        void onDeleteClick(String messageId);

        void onItemClick(MsgMeBean.DataBean.ListBean item, int position);


        void onCancelClick();
    }

    public void show(View view, Window window) {
        // The popup sits flush with the bottom edge, and the host window stays at half alpha until
        // dismiss.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        m_window = window;
        m_window.getAttributes().alpha = 0.5f;
        m_window.setAttributes(m_window.getAttributes());
    }

    /**
     * Returns the simple class name, which matches the tag string passed to HttpManager.
     */
    protected String getName() {
        return getClass().getSimpleName();
    }


    @Override
    public void onHttpSuccess(int type, String result) {
        // type is the request code given to HttpManager: 1 for a posted comment, 2 for a fetched
        // comment list.
        switch (type) {
            case 1:


                break;
            case 2:
                MsgWallCommentListBean commentBean = new Gson().fromJson(result, MsgWallCommentListBean.class);
                if (commentBean != null) {
                    MsgMeBean.DataBean.ListBean item = adapter.getItem(refresh_position);
                }

                break;

        }

    }


    @Override
    public void onHttpFail(int type, String result) {

    }


    private void showPopMsgWallDetail2Menu(View view, String messageId, Activity activity) {
        // The send callback passes parentId as the message id of the new comment; a like sends no
        // request and only shows a fixed toast.
        PopMsgWallDetai2lMenu msgWallDetail2Menu = new PopMsgWallDetai2lMenu(activity, new PopMsgWallDetai2lMenu.OnDetailClickListener() {
            @Override
            public void onSendClick(String etContent, String parentId, String toUserId) {

                messageWallComment(etContent, parentId, toUserId);
            }

            @Override
            public void onLikeClick(TextView tvLike, LikeAnimationView likeView) {
                ToastUtil.show("网警提醒你不要太自恋");

            }
        }, messageId);

        // Reuses the window stored by show, so this popup must already be showing.
        msgWallDetail2Menu.show(view, m_window);

    }


}
