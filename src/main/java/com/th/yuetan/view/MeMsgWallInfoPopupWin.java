/*
 * Shows a popup at the top of the screen with the current user's message-wall summary: avatar,
 * nickname, like, post and interaction counts, and a new-interaction badge whose flag is kept in
 * preferences under "msg_wall_interact". setData fills it first; each EventBus interaction event
 * then fetches fresh counts from the server, and onHttpSuccess writes them. The popup subscribes
 * to EventBus when built and unsubscribes when dismissed. show dims the host window, and the
 * dismiss listener restores it.
 */
package com.th.yuetan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.activity.MsgInteractActivity;
import com.th.yuetan.bean.DeleteMsgInteractEvent;
import com.th.yuetan.bean.MsgLikePubNumBean;
import com.th.yuetan.bean.MsgWallInteractEvent;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeMsgWallInfoPopupWin extends PopupWindow implements HttpCallBack {
    private Context m_context;
    private MsgLikePubNumBean bean;
    private final RoundedImageView riv_head_photo;
    private final TextView tv_nike_name;
    private final TextView tv_like_num;
    private final TextView tv_pub_num;
    private final TextView tv_interact_num;
    private final RelativeLayout ll_interact;
    /**
     * Set only in show; the dismiss listener reads it to undo the dimming.
     */
    private Window m_window;
    private final TextView tv_new_msg;
    private View m_view;

    public MeMsgWallInfoPopupWin(Activity context, final OnMenuItemClickListener listener) {
        super(context);
        this.m_context = context;
        // Registration lasts until the first dismissal, so an instance shown again after that gets
        // no events.
        EventBus.getDefault().register(this);

        LayoutInflater inflater = LayoutInflater.from(m_context);
        m_view = inflater.inflate(R.layout.pop_me_msg_wall_info, null);

        riv_head_photo = m_view.findViewById(R.id.riv_head_photo);
        tv_nike_name = m_view.findViewById(R.id.tv_nike_name);

        tv_new_msg = m_view.findViewById(R.id.tv_new_msg);

        tv_like_num = m_view.findViewById(R.id.tv_like_num);
        tv_pub_num = m_view.findViewById(R.id.tv_pub_num);
        tv_interact_num = m_view.findViewById(R.id.tv_interact_num);
        ll_interact = m_view.findViewById(R.id.ll_interact);

        int msgWallInteract = PreferencesUtils.getSharePreInt(m_context, "msg_wall_interact");
        // The badge follows the stored flag, which is 1 after a new interaction arrives and 0
        // after the interactions page is opened.
        if(msgWallInteract > 0){
            tv_new_msg.setVisibility(View.VISIBLE);
        }else{
            tv_new_msg.setVisibility(View.GONE);
        }

        this.setContentView(m_view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // One fifth of the display height; a 1920 px tall display gives 384 px.
        this.setHeight(context.getWindowManager().getDefaultDisplay().getHeight() / 5);
        this.setFocusable(false);
        this.setAnimationStyle(R.style.AppTopPopAlphaAnim);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pop_msg_wall_top));
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(MeMsgWallInfoPopupWin.this);
                // Undoes the 0.5 alpha that show applied to the host window.
                WindowManager.LayoutParams lp = m_window.getAttributes();
                lp.alpha = 1f;
                m_window.setAttributes(lp);
                if(listener != null) listener.onCancelClick();
            }
        });

        ll_interact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the badge and the stored flag are cleared, so popups built later also start
                // without the badge.
                tv_new_msg.setVisibility(View.GONE);
                PreferencesUtils.putSharePre(m_context,"msg_wall_interact", 0);
                m_context.startActivity(new Intent(m_context, MsgInteractActivity.class));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMsgInteractEvent(DeleteMsgInteractEvent event){ //删除互动后刷新数量
        // Deleting an interaction changes the counts, so they are fetched again and shown in
        // onHttpSuccess.
        messageWallTotalLikeNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MsgWallInteractEvent(MsgWallInteractEvent event){ //接收到新的互动
        tv_new_msg.setVisibility(View.VISIBLE);
        // Stored as 1 so a popup built later shows the badge from its constructor.
        PreferencesUtils.putSharePre(m_context,"msg_wall_interact", 1);
        messageWallTotalLikeNum();
    }

    public void setData(MsgLikePubNumBean bean){
        if(bean == null){return;}
        this.bean = bean;

        Glide.with(m_context).load(this.bean.getData().getThMessageHeadportrait()).into(riv_head_photo);
        // Counts are joined with "" so setText gets a String; an int would be read as a resource
        // id.
        tv_like_num.setText(this.bean.getData().getLikeNumberTwo() + "");
        tv_pub_num.setText(this.bean.getData().getThMessageFbnum() + "");
        tv_interact_num.setText(this.bean.getData().getThMessageHdnum() + "");
        tv_nike_name.setText(this.bean.getData().getThMessageNikename());
    }

    public void show(View anchor, Window window){
        // The window is saved only after showing, and the dismiss listener needs it.
        showAtLocation(anchor, Gravity.TOP, 0, 0);
        this.m_window = window;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }

    private void messageWallTotalLikeNum() {      //留言墙获赞总数
        Map<String, String> params = new HashMap<>();
        // Only the user id from preferences is sent; request id 1 lets onHttpSuccess pick out this
        // reply.
        params.put("thUserId", PreferencesUtils.getSharePreStr(m_context, "userId"));
        HttpManager.get(m_context, "MeMsgWallInfoPopupWin", "https://www.app-server.example/messageWall/messageWallTotalLikeNum",
                1, params, this);
    }

    @Override
    public void onHttpSuccess(int id, String result) {
        if (id == 1) {
            // Only the three counts are refreshed from the reply; the avatar and nickname keep the
            // values from setData.
            MsgLikePubNumBean bean = new Gson().fromJson(result, MsgLikePubNumBean.class);
            Log.e("zlg", "留言墙信息====" + result);
            tv_like_num.setText(bean.getData().getThMessageLikenum() + "");
            tv_pub_num.setText(bean.getData().getThMessageFbnum() + "");
            tv_interact_num.setText(bean.getData().getThMessageHdnum() + "");
        }
    }

    @Override
    public void onHttpFail(int id, String result) {

    }

    public interface OnMenuItemClickListener {
        /**
         * Called from the dismiss listener after the host window's alpha has been restored.
         */
        public void onCancelClick(); //点击消失
    }
}
