/*
 * Binds user search results into item_search_user rows with avatar, nickname and a follow button.
 * The button's label and background reflect the follow status. Taps on the row and taps on the
 * follow button go to one OnItemClickListener. The follow callback also gets the button, so the
 * caller can restyle it.
 */
package com.th.yuetan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.SearchUserBean;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserBean.DataBean.ListBean> {

    private OnItemClickListener listener;

    public SearchUserAdapter() {
        super(R.layout.item_search_user, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchUserBean.DataBean.ListBean bean) {
        Glide.with(mContext).load(bean.getHeadImage()).into((ImageView) holder.getView(R.id.riv_head_photo));
        holder.setText(R.id.tv_nike_name, bean.getNickname());
        // Status 1 or 3 shows the followed label on bg_login_black. Every other value, including
        // unknown codes, shows the follow label on bg_followt.
        if (bean.getFollowStatus() == 1 || bean.getFollowStatus() == 3) {
            holder.setText(R.id.tv_follow, "已关注");
            holder.setBackgroundRes(R.id.tv_follow, R.drawable.bg_login_black);
        } else {
            holder.setText(R.id.tv_follow, "关注");
            holder.setBackgroundRes(R.id.tv_follow, R.drawable.bg_followt);
        }
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
        // The adapter never changes the status or the label itself. After a follow change, the
        // caller must update the bean or the passed button, otherwise a rebind shows the old
        // state.
        holder.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFollowClick(bean, holder.getAdapterPosition(), holder.getView(R.id.tv_follow));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SearchUserBean.DataBean.ListBean bean, int position);

        void onFollowClick(SearchUserBean.DataBean.ListBean bean, int position, TextView tvFollow);
    }
}
