/*
 * Shows friends as rows with nickname and avatar, and decides what a tap does from the isShare
 * flag fixed at construction. In share mode the tapped friend goes to the FriendClickLinstener
 * registered through setFriendClickLinstener. Otherwise a ChatActivity is started with the
 * friend's nickname, user id and avatar as extras. The list can be replaced with setDatas, and
 * getItemCount treats a null list as empty.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.th.yuetan.R;
import com.th.yuetan.activity.ChatActivity;
import com.th.yuetan.bean.FriendBean;

import java.util.List;

public class MyFriendAdapter extends RecyclerView.Adapter<MyFriendAdapter.ViewHolder> {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<FriendBean.DataBean> mDatas;
    private FriendClickLinstener linstener;
    /**
     * Set in the constructor and never changed; it decides for every row whether a tap shares or
     * opens a chat.
     */
    private boolean isShare;

    public MyFriendAdapter(Context context, List<FriendBean.DataBean> datas, boolean isShare) {
        this.mContext = context;
        this.mDatas = datas;
        this.isShare = isShare;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public List<FriendBean.DataBean> getDatas() {
        return mDatas;
    }

    /**
     * Only replaces the reference and returns this for chaining. It does not notify the
     * RecyclerView, so the caller must call a notify method afterwards.
     */
    public MyFriendAdapter setDatas(List<FriendBean.DataBean> datas) {
        this.mDatas = datas;
        return this;
    }

    @Override
    public MyFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_friend, parent, false);
        MyFriendAdapter.ViewHolder holder = new MyFriendAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyFriendAdapter.ViewHolder holder, final int position) {
        FriendBean.DataBean friendBean = mDatas.get(position);
        // A null entry is skipped, so its recycled holder keeps the text, image and click listener
        // of whichever row it showed before.
        if (friendBean != null) {
            holder.tvNikeName.setText(friendBean.getThNickname());
            Glide.with(mContext).load(friendBean.getThHeadPortrait()).into(holder.avatar);
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShare) {
                        // In share mode a tap does nothing if no listener has been set.
                        if (linstener != null) {
                            linstener.onShareClick(friendBean);
                        }
                    } else {
                        // The activity is started from mContext and receives the nickname, user id
                        // and avatar under the keys conv_title, target_id and head.
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("conv_title", friendBean.getThNickname());
                        intent.putExtra("target_id", friendBean.getThUserId());
                        intent.putExtra("head", friendBean.getThHeadPortrait());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built with null and filled later
        // through setDatas.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView tvNikeName;
        View content;

        public ViewHolder(View view) {
            super(view);
            tvNikeName = (TextView) view.findViewById(R.id.tv_nike_name);
            avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            content = view.findViewById(R.id.content);

        }
    }

    public void setFriendClickLinstener(FriendClickLinstener linstener) {
        this.linstener = linstener;
    }


    public interface FriendClickLinstener {

        void onShareClick(FriendBean.DataBean bean);

    }


}
