/*
 * Shows a full-width popup anchored to the bottom of a parent view, where the user types a room
 * name and taps one tag from a wrapping list, then passes both to the caller's listener. The
 * constructor inflates the layout, fills the tag list and wires every handler, so the popup only
 * needs show() to appear. show() records the host window and dims it to half opacity, and the
 * dismiss handler reads that same stored window to restore full opacity.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.th.yuetan.R;
import com.th.yuetan.adapter.ChannelAdapter;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro: 创建房间弹窗
 */
public class CreatRoomPopupWin extends PopupWindow {

    private Context m_context;
    private View m_view;
    /**
     * Tags shown in the list; the constructor replaces this with the caller's list, which is
     * handed to the adapter as is.
     */
    private List<String> mChannel = new ArrayList<>();
    /**
     * Starts empty, so create is refused until a tag is tapped; each later tap overwrites it, so
     * the last tapped tag wins.
     */
    private String channel = "";//房间类型
    /**
     * Set only in show() and read in the dismiss handler, so show() must run before the popup can
     * be dismissed.
     */
    private Window m_window;

    /**
     * 构造函数中填入点击回调以及可选的房间标签
     *
     * @param context
     * @param listener
     * @param list
     */
    public CreatRoomPopupWin(Context context, final OnMenuItemClickListener listener, List<String> list) {
        super(context);
        m_context = context;
        m_view = LayoutInflater.
                from(m_context). //获取LayoutInflater对象
                inflate(R.layout.pop_creat_room, // 选择控件布局
                null);//  获取View对象

        this.mChannel = list;

        setContentView(m_view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽度铺满

        // Focusable lets the EditText take keyboard input and lets the popup receive key events.
        setFocusable(true);

        // 显示和隐藏的动画
        setAnimationStyle(R.style.AppPopAlphaAnim);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A non-null background is what lets older platform versions close the popup on
            // outside taps or back; a fully transparent one leaves the layout's own look
            // unchanged.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }


        //根据父菜单的布局，声明控件


        RecyclerView recycler_channel = m_view.findViewById(R.id.recycler_channel);
        EditText et_room_name = m_view.findViewById(R.id.et_room_name);
        TextView tv_creat = m_view.findViewById(R.id.tv_creat);

        // 横向排列并自动换行，禁止纵向滚动
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(m_context, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recycler_channel.setLayoutManager(layoutManager);

        ChannelAdapter adapter = new ChannelAdapter();
        adapter.setNewData(mChannel);
        recycler_channel.setAdapter(adapter);

        adapter.setOnChannelClickLinsener(new ChannelAdapter.ChannelClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                channel = title;
            }
        });

        tv_creat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed both here and in the callback, so "  Music " is sent as
                // "Music" and a name of only spaces is rejected with a toast.
                if (TextUtils.isEmpty(et_room_name.getText().toString().trim())) {
                    ToastUtil.show("请输入房间名称");
                    return;
                }
                // Checked after the name, so the user sees the name prompt first when both are
                // missing.
                if (TextUtils.isEmpty(channel)) {
                    ToastUtil.show("请选择房间标签");
                    return;
                }

                // With no listener, a valid tap does nothing, and the popup stays open either way.
                if (null != listener) {
                    listener.onChannelClick(et_room_name.getText().toString().trim(), channel);
                }

            }
        });

        //消失时恢复窗口透明度
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha set in show() on the same stored window.
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
            }
        });

    }


    /**
     * Shows the popup first, then sets alpha 0.5 and FLAG_DIM_BEHIND so the screen behind looks
     * dimmed while it is open.
     */
    public void show(View parent, Window window, Activity activity) {

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        m_window = window;

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The same params object from the passed window is applied to both the activity window and
        // the passed window.
        activity.getWindow().setAttributes(lp);
        window.setAttributes(lp);

    }


    /**
     * 接口回调
     */
    public interface OnMenuItemClickListener {

        public void onCancelClick();

        public void onChannelClick(String title, String channel);

    }
}
