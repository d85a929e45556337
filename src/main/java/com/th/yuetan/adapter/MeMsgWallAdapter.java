/*
 * Binds the current user's own message-wall posts: avatar, time, text, like and comment counts,
 * and a voice bar when the post has a voice URL. Taps on delete, on the row and on the voice bar
 * go to an optional OnMsgMeWallClickListener. Each passes the item and
 * holder.getAdapterPosition(), read when the tap happens rather than at bind time, so the position
 * stays current after items are inserted or removed.
 */
package com.th.yuetan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.MsgMeBean;
import com.th.yuetan.view.LikeAnimationView;
import com.th.yuetan.view.LineWaveVoiceMoreView;

public class MeMsgWallAdapter extends BaseQuickAdapter<MsgMeBean.DataBean.ListBean> {
    /**
     * Public and also settable through setOnMsgMeWallListener, and it may be null.
     */
    public OnMsgMeWallClickListener listener;

    public MeMsgWallAdapter() {
        super(R.layout.item_me_msg_wall, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgMeBean.DataBean.ListBean item) {
        LineWaveVoiceMoreView horvoiceview = holder.getView(R.id.horvoiceview);
        // The voice length is padded with three spaces on each side for the bar's label.
        horvoiceview.setText("   " + item.getThVoiceLength() + "   ");
        // The avatar placeholder shows while Glide loads the head image.
        Glide.with(mContext).load(item.getHeadImage()).placeholder(R.mipmap.icon_avatar_placeholder).into((ImageView) holder.getView(R.id.avatar));
        LikeAnimationView like = holder.getView(R.id.like_start);
        holder.setText(R.id.tv_time, item.getThTime());
        holder.setText(R.id.tv_content, item.getThMessageText());
        // Appending "" turns the count into a String, so setText gets text rather than a number
        // that might be read as a resource id.
        holder.setText(R.id.tv_like_num, item.getLikeNumberTwo() + "");
        holder.setText(R.id.tv_comment_num, item.getThCommentNum() + "");
        // The like icon is always reset to the unliked moon image, whatever state the item has.
        like.setImage(R.mipmap.icon_like_moon_n);
        // Empty or null text hides the content view. Otherwise it is shown again, which matters
        // for recycled rows.
        if (TextUtils.isEmpty(item.getThMessageText())) {
            holder.setVisible(R.id.tv_content, false);
        } else {
            holder.setVisible(R.id.tv_content, true);
        }
        // The voice area appears only when the item has a voice URL.
        if (TextUtils.isEmpty(item.getThVoiceUrl())) {
            holder.setVisible(R.id.rl_voice, false);
        } else {
            holder.setVisible(R.id.rl_voice, true);

        }
        holder.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(item, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.rl_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes this row's voice view to the listener along with the item and
                    // position.
                    listener.onVoiceClick(item, holder.getAdapterPosition(), horvoiceview);
                }
            }
        });
    }

    public void setOnMsgMeWallListener(OnMsgMeWallClickListener listener) {
        this.listener = listener;
    }

    public interface OnMsgMeWallClickListener {
        void onDeleteClick(MsgMeBean.DataBean.ListBean item, int position);

        void onItemClick(MsgMeBean.DataBean.ListBean item, int position);

        void onVoiceClick(MsgMeBean.DataBean.ListBean item, int position, LineWaveVoiceMoreView horvoiceview);
    }
}
