package com.th.yuetan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.jpush.ImMessageUtil;
import com.th.yuetan.jpush.ImUserMsgEvent;
import com.th.yuetan.utils.TextRender;
import com.th.yuetan.view.DeleteDialog;

/**
 * Conversation list showing the unread count, a type badge, the last message and its time.
 * Deleting asks for confirmation first.
 */
public class MsgAdapter extends BaseQuickAdapter<ImUserMsgEvent> {
    public OnMsgListItemClickListener listener;

    public MsgAdapter() {
        super(R.layout.item_msg_list, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImUserMsgEvent item) {
        // A zero or negative count hides the unread badge.
        if (item.getUnReadCount() <= 0) {
            holder.setVisible(R.id.tv_unread_num, false);
        } else {
            holder.setVisible(R.id.tv_unread_num, true);
            holder.setText(R.id.tv_unread_num, "" + item.getUnReadCount());
        }
        // Type 0 has no badge. Types 1 and 2 each set their own text, color and background.
        if (item.getType() == 0) {
            holder.setVisible(R.id.tv_type, false);
        } else if (item.getType() == 1) {
            holder.setVisible(R.id.tv_type, true);
            holder.setText(R.id.tv_type, "临时");
            holder.setTextColor(R.id.tv_type, Color.parseColor("#29D5CA"));
            holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_green);
        } else if (item.getType() == 2) {
            holder.setVisible(R.id.tv_type, true);
            holder.setText(R.id.tv_type, "已屏蔽");
            holder.setTextColor(R.id.tv_type, Color.parseColor("#5B5B5B"));
            holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_black);
        }

        Glide.with(mContext).load(item.getHeadImg()).into((ImageView) holder.getView(R.id.riv_head_photo));
        holder.setText(R.id.tv_nike_name, item.getNikeName());
        if (TextUtils.isEmpty(item.getLastMessage())) {
            holder.setText(R.id.tv_content, "");
        } else {
            // The last message is passed through TextRender before display; an empty one shows
            // blank.
            holder.setText(R.id.tv_content, TextRender.renderChatMessage(item.getLastMessage()));
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Builds today's month-day in GMT+8 to compare with the item's time; for example, 15 March
        // gives "03-15".
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int monthDay = time.monthDay;
        // Time.month is zero-based; pad the shown month to two digits
        stringBuilder.append(month + 1 >= 10 ? month + 1 : ("0" + (month + 1))).append("-").append(monthDay);
        // getLastTime must be non-null and at least 5 characters long, or substring throws.
        String substring = item.getLastTime().substring(0, 5);
        if (stringBuilder.toString().equals(substring)) {

            // A message from today drops its 5-character date prefix and shows only the rest of
            // the string.
            holder.setText(R.id.tv_time, item.getLastTime().substring(5));
        } else {
            holder.setText(R.id.tv_time, item.getLastTime());
        }
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when delete is tapped and is used again when the dialog is
                // confirmed.
                showDialog(holder.getAdapterPosition(), item);

            }
        });
    }

    private void showDialog(int position, ImUserMsgEvent item) {
        // A new dialog is made on each tap. The field holds it so the button callbacks can dismiss
        // it.
        dialog = new DeleteDialog(mContext);
        dialog.setPositiveColor(Color.parseColor("#30A1E2")).setTitle("删除对话的同时删除聊天记录，真的要删除吗？").setPositive("确定").setNegtive("取消").setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // The conversation is removed from the IM store first, then from this list.
                ImMessageUtil.getInstance().removeConversation(item.getUid());
                remove(position);
                notifyItemChanged(position);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private DeleteDialog dialog;

    public void setOnMsgListItemClickListener(OnMsgListItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMsgListItemClickListener {
        void onItemClick(ImUserMsgEvent item, int position);
    }
}
