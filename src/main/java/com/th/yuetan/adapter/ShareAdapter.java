/*
 * Plain RecyclerView adapter that shows share targets as item_share rows, with name and icon taken
 * from each ShareBean. A tap on a row reports that target's name to OnItemClickListener. The list
 * starts as an empty ArrayList, so no rows show until setNewData is called.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.th.yuetan.R;
import com.th.yuetan.bean.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;

    private List<ShareBean> list = new ArrayList<>();

    public OnItemClickListener listener;

    public ShareAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareHolder(inflater.inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The unchecked cast holds because onCreateViewHolder creates a ShareHolder for every view
        // type.
        ShareHolder shareHolder= (ShareHolder) holder;
        shareHolder.tvShare.setText(list.get(position).getName());
        // getImage is used directly as a drawable resource id.
        shareHolder.ivShare.setImageResource(list.get(position).getImage());
        // The handler captures the position passed to this bind, not the holder's current
        // position, and looks up that item's name at tap time.
        shareHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(list.get(position).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the given list reference as it is and redraws all rows. Later edits to that list show
     * only after another notify call.
     */
    public void setNewData(List<ShareBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ShareHolder extends RecyclerView.ViewHolder {

        TextView tvShare;
        ImageView ivShare;
        LinearLayout llRoot;

        public ShareHolder(View itemView) {
            super(itemView);
            tvShare = itemView.findViewById(R.id.tv_share);
            ivShare = itemView.findViewById(R.id.iv_share);
            llRoot = itemView.findViewById(R.id.ll_root);
        }

    }
    public interface OnItemClickListener {
        void onItemClick(String name);
    }
}
