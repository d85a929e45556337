/*
 * Binds the list of users being followed: avatar, nickname, fan count, sex icon and a follow-state
 * button. Row and button taps go to OnItemClickListener with the holder's adapter position.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.MyFollowBean;

public class FollowAdapter extends BaseQuickAdapter<MyFollowBean.DataBean.ListBean> {

    private FollowAdapter.OnItemClickListener listener;

    public FollowAdapter() {
        super(R.layout.item_follow, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFollowBean.DataBean.ListBean bean) {
        Glide.with(mContext).load(bean.getThHeadPortrait()).into((ImageView) holder.getView(R.id.riv_head_photo));
        holder.setText(R.id.tv_nike_name, bean.getThNickname());
        holder.setText(R.id.tv_fan_num, "粉丝 " + bean.getThFansNum());

        TextView tvSate = holder.getView(R.id.tv_follow_state);
        // States 1 and 3 both show the plain grey "followed" label with no background. Every other
        // value shows the blue "follow TA" button, so each bind sets one of the two looks.
        if (bean.getThFollowSturt() == 1 || bean.getThFollowSturt() == 3) {
            tvSate.setBackground(null);
            tvSate.setText("已关注");
            tvSate.setTextColor(Color.parseColor("#AFAFAF"));
        } else {
            tvSate.setBackground(mContext.getResources().getDrawable(R.drawable.bg_follow_blue));
            tvSate.setText("关注TA");
            tvSate.setTextColor(Color.parseColor("#49B3DD"));
        }

        // Only 1 picks the man icon; any other value shows the woman icon.
        if (bean.getThUserSex() == 1) {
            //男
            holder.setImageResource(R.id.iv_sex, R.mipmap.icon_search_man);
        } else {
            holder.setImageResource(R.id.iv_sex, R.mipmap.icon_search_woman);
        }

        // The position is read when the tap happens, so it reflects inserts or removals after this
        // bind.
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.tv_follow_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Hands over the state view so the listener can change its text and background
                    // after a follow change.
                    listener.onFollowClick(bean, holder.getAdapterPosition(), holder.getView(R.id.tv_follow_state));
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null makes both taps do nothing.
     */
    public void setOnItemClickListener(FollowAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyFollowBean.DataBean.ListBean bean, int position);

        void onFollowClick(MyFollowBean.DataBean.ListBean bean, int position, TextView tv);
    }
}
