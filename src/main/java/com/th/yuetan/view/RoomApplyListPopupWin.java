/*
 * Shows the room owner a bottom sheet listing users who asked to join the mic, and sends the
 * owner's agree or refuse decision to the server. The constructor builds the list and requests its
 * data at once with request code 1. onHttpSuccess parses that response with Gson and passes the
 * entries to the adapter. An agree or refuse click posts the decision with code 2, notifies the
 * listener and dismisses without waiting for a reply. show() dims both the given window and the
 * activity's window.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.adapter.ApplyMacAdapter;
import com.th.yuetan.bean.ApplyMacListBean;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The popup is its own HttpCallBack, so both requests report to onHttpSuccess and onHttpFail and
 * are told apart only by the integer method code.
 */
public class RoomApplyListPopupWin extends PopupWindow implements HttpCallBack {
    private Context m_context;
    private View m_view;
    private Window m_window;
    private final ApplyMacAdapter adapter;
    private String m_roomId;
    private int refresh_position;

    public RoomApplyListPopupWin(Context context, OnMenuItemClickListener listener,String roomId) {
        super(context);

        m_context = context;
        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_room_apply_list, null);
        m_roomId = roomId;
        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  // API version >= API 16;

            setBackgroundDrawable(new ColorDrawable(0));
        }

        RecyclerView recyclerView = (RecyclerView)m_view.findViewById(R.id.recycler_apply);
        recyclerView.setLayoutManager(new LinearLayoutManager(m_context));
        adapter = new ApplyMacAdapter();
        recyclerView.setAdapter(adapter);

        // Both handlers work on the row's DataBean, and its thUserId identifies the user whose
        // request is being answered.
        adapter.setOnApplyMacClickListener(new ApplyMacAdapter.OnApplyMacClickListener() {
            @Override
            public void agreeClick(ApplyMacListBean.DataBean data, int position) {
                refresh_position = position;
                // Per upMike's parameter note, 1 means agree. The listener receives the same row
                // object so that the caller can update its own state.
                upMike(1,data.getThUserId());
                if (listener != null){
                listener.onAgreeClick(data);}
                // The popup closes before the upMike reply arrives. A success reply comes back as
                // method 2 and goes unhandled, while a failure still shows a toast.
                dismiss();
            }

            @Override
            public void refuseClick(ApplyMacListBean.DataBean data, int position) {
                refresh_position = position;
                upMike(0,data.getThUserId());
                if (listener != null){
                listener.onRefuseClick(data);}
                dismiss();
            }
        });
        // The list request starts during construction, before show(), so the data may arrive
        // before or after the popup appears.
        roomUpList(m_roomId);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
               // Restores full opacity on the window stored by show(); the activity window's
               // FLAG_DIM_BEHIND set there is not touched here.
               WindowManager.LayoutParams layoutParams = m_window.getAttributes();
                layoutParams.alpha = 1.0f;
                m_window.setAttributes(layoutParams);

            }
        });

    }

    /**
     * 申请接麦列表(房主)
     */
    private void roomUpList(String roomId)
    {
        Map<String, String> params = new HashMap<>();
        // The requesting user is read from the "userId" preference, and roomId limits the list to
        // this room.
        params.put("thUserId", PreferencesUtils.getSharePreStr(m_context, "userId"));
        params.put("roomId", roomId);
        HttpManager.get(m_context, "roomList", "https://www.app-host.example/v1/chatRoom/roomUpList", 1, params, this);
    }

    /**
     * 房主处理用户申请接麦
     * @param upRoom 1同意 0拒绝
     * @param userId 用户ID
     */
    private void upMike(int upRoom,String userId)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId", userId);
        params.put("roomId", m_roomId);
        // upRoom is sent as an Integer in an Object map, unlike the String-only map in roomUpList.
        params.put("upRoom", upRoom);

        HttpManager.post(m_context, "roomList", "https://www.app-host.example/v1/chatRoom/upMike", 2, params, this);
    }

    public void show(View parent, Window window,Activity activity) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        m_window = window;
        WindowManager.LayoutParams layoutParams = m_window.getAttributes();
        layoutParams.alpha = 0.5f;
        // The same params object, with alpha 0.5, is applied to the activity's window together
        // with FLAG_DIM_BEHIND. When window is that activity's own window, both setAttributes
        // calls apply identical values.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
        m_window.setAttributes(layoutParams);


    }


    @Override
    public void onHttpSuccess(int method, String result) {
        // Only the list response, code 1, is parsed here.
        if (method == 1){//房间麦上麦下列表
            ApplyMacListBean macListBean = new Gson().fromJson(result,ApplyMacListBean.class);
            // If parsing yields null, for example from an empty response body, the adapter keeps
            // its current data.
            if (macListBean != null){
                adapter.setNewData(macListBean.getData());
            }

        }
    }

    @Override
    public void onHttpFail(int method, String result) {
        // A failure from either request shows the raw result text as a toast.
        ToastUtil.show(result);
    }

    public interface OnMenuItemClickListener{
        void onCancelClick();
        void onAgreeClick(ApplyMacListBean.DataBean data);
        void onRefuseClick(ApplyMacListBean.DataBean data);
    }
}
