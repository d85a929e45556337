/*
 * Binds vote comments into item_vote rows, loading the avatar with Glide, rendering the comment
 * text, and wiring three gestures per row. A row touch listener records where the finger went down
 * in the shared x and y fields, and a long press opens one reused DemoPopup at that point,
 * offering delete only for the signed-in user's own comment. Delete posts the comment and user ids
 * to the server and removes a row on success. Tapping the avatar opens PersonalHomepageActivity
 * with the commenter's id.
 */
package com.th.yuetan.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.bean.VoteCommentBean;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DemoPopup;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class VoteAdapter extends BaseQuickAdapter<VoteCommentBean.DataBean> {

    public VoteAdapter() {
        super(R.layout.item_vote, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoteCommentBean.DataBean item) {
        Glide.with(mContext).load(item.getHeadImage())
                .placeholder(R.mipmap.icon_avatar_placeholder)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.tv_name,item.getNickname());
        holder.setText(R.id.tv_content, TextRender.renderChatMessage(item.getCommentContent()));
        holder.setText(R.id.tv_time,item.getCommentTime());
        // Returning false lets the event keep flowing, so the long-click listener below still
        // fires; ACTION_DOWN comes before the long press, so x and y hold the press point when
        // showPopup reads them.
        holder.getView(R.id.rl_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are screen-based, not relative to the row.
                        x = event.getRawX();
                        y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        y = 0;
                        x = 0;
                        break;
                }
                return false;
            }
        });
        holder.getView(R.id.rl_root).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter position is read at the moment of the long press and captured by the
                // delete callback.
                showPopup(v,item,holder.getAdapterPosition());
                return true;
            }
        });
        holder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id",item.getThUserId());
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Shared by every row: the latest ACTION_DOWN on any row sets them, and ACTION_UP resets both
     * to 0.
     */
    float x;
    float y;
    private DemoPopup mDemoPopup;
    private void showPopup(View v,VoteCommentBean.DataBean item,int position) {
        // Built once with the first long-pressed view's context and reused; delete flag, data and
        // listeners are set again on every call.
        if (mDemoPopup == null) {
            mDemoPopup = new DemoPopup(v.getContext());
        }
        // Delete is offered only when the comment's thUserId equals the userId saved in
        // preferences.
        if (item.getThUserId().equals(PreferencesUtils.getSharePreStr(mContext, "userId")))
            mDemoPopup.showDelete(true);
        else
            mDemoPopup.showDelete(false);
        mDemoPopup.setType(7);
        mDemoPopup.setDate(item);
        mDemoPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onDismissAnimationStart() {
                // Keeps the long-pressed row fully shown when the popup starts to close.
                v.animate()
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                v.setVisibility(View.VISIBLE);
                                // Clearing the listener stops later animations on this recycled
                                // row view from rerunning this callback.
                                v.animate().setListener(null);
                            }
                        })
                        .start();
            }
        });
        mDemoPopup.setBackgroundColor(Color.TRANSPARENT);
        mDemoPopup.setBlurBackgroundEnable(false)
                .showPopupWindow((int) x, (int) y);
        // Replaced on each call and set after the popup opens, so delete always acts on the most
        // recently long-pressed item.
        mDemoPopup.setonPopClickListener(new DemoPopup.onPopClickListener() {
            @Override
            public void onDelete() {
                Map<String, Object> map = new HashMap<>();
                map.put("commentId", item.getCommentId());
                map.put("thUserId", item.getThUserId());
                // Request type 1 is sent here and checked in onHttpSuccess; a failure only shows a
                // toast and keeps the row.
                HttpManager.post(mContext, "delete", "https://service.example/V2/vote/deleteVoteComment", 1, map, new HttpCallBack() {
                    @Override
                    public void onHttpSuccess(int type, String result) {
                        if (type == 1) {
                            ToastImgUtil.show("删除成功");
                            remove(position - 1);
                        }
                    }

                    @Override
                    public void onHttpFail(int type, String error) {
                        ToastUtil.show("删除失败");
                    }
                });
            }
        });
    }
}
