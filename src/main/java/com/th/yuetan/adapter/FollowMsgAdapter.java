/*
 * Binds rows of follow notifications: avatar, nickname, signature and a follow-state button. Row
 * and button taps go to OnItemClickListener with the holder's adapter position.
 */
package com.th.yuetan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.MyFansBean;

public class FollowMsgAdapter extends BaseQuickAdapter<MyFansBean.DataBean.ListBean> {

    private OnItemClickListener listener;

    public FollowMsgAdapter() {
        super(R.layout.item_follow_msg, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansBean.DataBean.ListBean item) {
        Glide.with(mContext).load(item.getThHeadPortrait()).into((ImageView) helper.getView(R.id.riv_head));
        helper.setText(R.id.tv_nike_name, item.getThNickname());
        helper.setText(R.id.tv_signature, item.getThAutograph());

        TextView textView = helper.getView(R.id.tv_state);
        // States 0, 1 and 2 all show "follow" on a red background, and 3 shows mutual follow on
        // black. Any other value sets neither text nor background, so the holder keeps what its
        // earlier binding set.
        if (item.getThFollowSturt() == 2 || item.getThFollowSturt() == 1 || item.getThFollowSturt() == 0) {
            textView.setText("关注");
            textView.setBackgroundResource(R.drawable.bg_login_red);
        } else if (item.getThFollowSturt() == 3) {
            textView.setText("互相关注");
            textView.setBackgroundResource(R.drawable.bg_login_black);
        }

        // Taps on the row root and on the state button report separately, each with the adapter
        // position read at tap time.
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.tv_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the state view so the listener can restyle it once the follow request
                    // returns.
                    listener.onFollowClick(item, helper.getAdapterPosition(), helper.getView(R.id.tv_state));
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns both taps into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyFansBean.DataBean.ListBean bean, int position);

        void onFollowClick(MyFansBean.DataBean.ListBean bean, int position, TextView textView);
    }
}
