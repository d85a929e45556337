/*
 * Binds chat-room messages to one row layout styled three ways by sender. The three cases are the
 * current user (matched against the stored userId preference), the literal uid "system", and
 * everyone else. Each branch sets its own visibility, text size and colours because rows are
 * recycled. A tap on the avatar goes to one optional listener.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.bean.ChatRoomMyBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.TextRender;

public class ChatRoomMsgAdapter extends BaseQuickAdapter<ChatRoomMyBean> {
    private ChatRoomItemClickListener listener;

    public ChatRoomMsgAdapter() {
        super(R.layout.item_chat_room, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatRoomMyBean serverBean) {
        TextView contentTv = helper.getView(R.id.tv_content);
        TextView nikeName = helper.getView(R.id.tv_nike_name);
        ImageView ivSystem = helper.getView(R.id.iv_system);
        RoundedImageView headPhoto = helper.getView(R.id.riv_head_photo);
        contentTv.setText(TextRender.renderChatMessage(serverBean.getContent()));
        nikeName.setText(serverBean.getNike_name());
        // The user's own messages keep the avatar and name and use 15sp blue text; a null uid
        // throws here before any branch is chosen.
        if (serverBean.getUid().equals(PreferencesUtils.getSharePreStr(mContext, "userId"))) {
            Glide.with(mContext)
                    .load(serverBean.getPhoto())
                    .into((ImageView) helper.getView(R.id.riv_head_photo));
            nikeName.setVisibility(View.VISIBLE);
            headPhoto.setVisibility(View.VISIBLE);
            ivSystem.setVisibility(View.GONE);
            contentTv.setTextSize(15);
            contentTv.setTextColor(Color.parseColor("#49B3DD"));
        } else if (serverBean.getUid().equals("system")) { //官方消息
            // System rows hide the name and avatar and show the iv_system icon with 13sp red text.
            // The broadcast icon is still loaded into the hidden avatar view, and the avatar's
            // click handler cannot be reached for these rows.
            nikeName.setVisibility(View.GONE);
            headPhoto.setVisibility(View.GONE);
            ivSystem.setVisibility(View.VISIBLE);
            contentTv.setTextSize(13);
            contentTv.setTextColor(Color.parseColor("#F95252"));
            Glide.with(mContext)
                    .load(R.mipmap.icon_broadcast)
                    .into((ImageView) helper.getView(R.id.riv_head_photo));
        } else {
            nikeName.setVisibility(View.VISIBLE);
            headPhoto.setVisibility(View.VISIBLE);
            contentTv.setTextSize(15);
            ivSystem.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(serverBean.getPhoto())
                    .into((ImageView) helper.getView(R.id.riv_head_photo));
            contentTv.setTextColor(Color.parseColor("#585858"));
            // The nickname colour is set only in this branch, so other branches show whatever
            // colour the recycled view last had or its layout default.
            nikeName.setTextColor(Color.parseColor("#585858"));
        }
        helper.getView(R.id.riv_head_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when tapped, so it tracks moves after binding and may
                    // be RecyclerView.NO_POSITION once the item is gone.
                    listener.onHeadClick(serverBean, helper.getAdapterPosition());

                }
            }
        });


    }

    public void setChatRoomItemClickListener(ChatRoomItemClickListener listener) {
        this.listener = listener;

    }

    public interface ChatRoomItemClickListener {
        void onHeadClick(ChatRoomMyBean bean, int position);

    }
}
