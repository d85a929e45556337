/*
 * Renders room chat messages into item_room_message rows, each as a one-entry list handed to
 * CommentListTextView. The message type picks the style. Type 1 shows the avatar, a grey nickname
 * and white text. Type 2 shows light blue text with no avatar and no name. Glide runs in both
 * avatar branches, so a recycled row always gets a new request or the placeholder.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.bean.SimpleMessage;
import com.th.yuetan.view.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class RoomMessageAdapter extends BaseQuickAdapter<SimpleMessage> {

    public RoomMessageAdapter() {
        super(R.layout.item_room_message, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, SimpleMessage simpleMessage) {
        CommentListTextView messageView = holder.getView(R.id.message_chat);
        RoundedImageView avatar = holder.getView(R.id.avatar);
        // A new list is built on each bind and holds one entry, whose ID is the holder's adapter
        // position at bind time.
        List<CommentListTextView.CommentInfo> dataList = new ArrayList<>();
        // Avatar loads from the URL when present, otherwise the placeholder is shown.
        if (!TextUtils.isEmpty(simpleMessage.avatar)) {
            Glide.with(mContext)
                    .load(simpleMessage.avatar)
                    .placeholder(R.mipmap.icon_avatar_placeholder)
                    .into(avatar);
        } else {
            Glide.with(mContext)
                    .load((String) null)
                    .placeholder(R.mipmap.icon_avatar_placeholder)
                    .into(avatar);
        }
        if (simpleMessage.type == 1) {
            avatar.setVisibility(View.VISIBLE);
            messageView.setNameColor(Color.parseColor("#C1C1C1"));
            messageView.setCommentColor(Color.parseColor("#FFFFFF"));
            // The nickname gets a trailing colon and the content a trailing space. For example,
            // nick "a1" and content "hi" become the parts "a1:" and "hi ".
            dataList.add(new CommentListTextView.CommentInfo()
                    .setID(holder.getAdapterPosition())
                    .setComment(simpleMessage.content + " ")
                    .setNickname(simpleMessage.nick + ":"));
            messageView.setData(dataList);
        } else if (simpleMessage.type == 2) {
            avatar.setVisibility(View.GONE);
            messageView.setNameColor(Color.parseColor("#81D1FF"));
            messageView.setCommentColor(Color.parseColor("#81D1FF"));
            dataList.add(new CommentListTextView.CommentInfo()
                    .setID(holder.getAdapterPosition())
                    .setComment(simpleMessage.content)
                    .setNickname(""));
            messageView.setData(dataList);
        }
    }
}
