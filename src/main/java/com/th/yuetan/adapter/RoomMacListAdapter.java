/*
 * Binds RoomMember items into item_mac_list rows. For each row it loads the avatar with Glide,
 * shows a row number and shows a mac state icon. Taps on the avatar or on the icon go to one
 * OnMacClickListener. That listener can be set through setOnMacClickListener or through the public
 * field. With no listener set, taps do nothing.
 */
package com.th.yuetan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.RoomMember;

public class RoomMacListAdapter extends BaseQuickAdapter<RoomMember> {

    public OnMacClickListener listener;

    public RoomMacListAdapter() {
        super(R.layout.item_mac_list, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final RoomMember bean) {
        Glide.with(mContext)
                .load(bean.getAvatar())
                .placeholder(R.mipmap.icon_avatar_placeholder)
                .into((ImageView) holder.getView(R.id.avatar));
        TextView tvPosition = holder.getView(R.id.tv_position);
        ImageView ivMac = holder.getView(R.id.iv_mac);
        // The shown number is the adapter position plus two, so the first row reads "2" and the
        // fifth reads "6". The position is read at bind time, so a row keeps its number until it
        // is rebound.
        tvPosition.setText((holder.getAdapterPosition() + 2) + "");
        // getOnMac 2 shows the open icon and 3 shows the closed icon. Any other value hides the
        // icon with GONE, so it takes no space.
        if (bean.getOnMac() == 2) {
            ivMac.setVisibility(View.VISIBLE);
            ivMac.setImageResource(R.mipmap.icon_mac_open);
        } else if (bean.getOnMac() == 3) {
            ivMac.setVisibility(View.VISIBLE);
            ivMac.setImageResource(R.mipmap.icon_mac_close);
        } else {
            ivMac.setVisibility(View.GONE);
        }
        // Both click handlers read the position at tap time, so it follows later inserts or
        // removals. RecyclerView gives NO_POSITION (-1) for a holder that is no longer bound.
        holder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHeadClick(bean, holder.getAdapterPosition());
                }
            }
        });
        ivMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMacClick(bean, holder.getAdapterPosition(), holder.getView(R.id.iv_mac));
                }
            }
        });
    }

    public void setOnMacClickListener(OnMacClickListener listener) {
        this.listener = listener;
    }

    /**
     * onMacClick also receives the tapped icon view, so the caller can change that icon directly.
     */
    public interface OnMacClickListener {
        void onHeadClick(RoomMember bean, int position);

        void onMacClick(RoomMember bean, int position, ImageView ivMac);
    }
}
