/*
 * Binds a fans list: avatar, nickname, fan count, a sex icon and a follow button. Taps on the row
 * and on the button go to OnItemClickListener together with the holder's adapter position.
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
import com.th.yuetan.bean.MyFansBean;

public class FansAdapter extends BaseQuickAdapter<MyFansBean.DataBean.ListBean> {

    private FansAdapter.OnItemClickListener listener;

    public FansAdapter() {
        super(R.layout.item_fans, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFansBean.DataBean.ListBean bean) {
        Glide.with(mContext).load(bean.getThHeadPortrait()).into((ImageView) holder.getView(R.id.riv_head_photo));
        holder.setText(R.id.tv_nike_name, bean.getThNickname());
        // The label is the fixed prefix followed by the fan count as returned.
        holder.setText(R.id.tv_fans_num, "粉丝 " + bean.getThFansNum());

        // Only 1 picks the man icon; any other value, including missing data, shows the woman
        // icon.
        if (bean.getThUserSex() == 1) {
            //男
            holder.setImageResource(R.id.iv_sex, R.mipmap.icon_search_man);
        } else {
            holder.setImageResource(R.id.iv_sex, R.mipmap.icon_search_woman);
        }
        TextView textView = holder.getView(R.id.tv_follow_state);
        // State 3 shows mutual follow. Every other value, including 1 and 2, shows "follow TA",
        // so a recycled row never keeps the previous row's button.
        if (bean.getThFollowSturt() != 3) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_follow_blue));
            textView.setText("关注TA");
            textView.setTextColor(Color.parseColor("#49B3DD"));
        } else if (bean.getThFollowSturt() == 3) {
            textView.setBackground(null);
            textView.setText("互相关注");
            textView.setTextColor(Color.parseColor("#AFAFAF"));
        }

        // Both callbacks pass the adapter position without adjustment, read at tap time rather
        // than at bind time.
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
                    // Passes the button itself so the listener can restyle it after a follow
                    // request.
                    listener.onFollowClick(bean, holder.getAdapterPosition(), holder.getView(R.id.tv_follow_state));
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns both callbacks into no-ops.
     */
    public void setOnItemClickListener(FansAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyFansBean.DataBean.ListBean bean, int position);

        void onFollowClick(MyFansBean.DataBean.ListBean bean, int position, TextView textView);
    }

}
