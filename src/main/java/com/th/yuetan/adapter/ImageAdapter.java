/*
 * Shows a list of images, each in a PhotoView loaded with Glide from the string at that position.
 * Taps and long presses go to an optional PhotoTabListener. setData replaces the whole list and
 * refreshes every row.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.th.yuetan.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns zero before setData is called.
     */
    private List<String> list = new ArrayList<>();
    private Context context;
    private PhotoTabListener listener;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = ((ImageViewHolder) holder);
        // Glide loads the string into this row's PhotoView, and the request is tied to the
        // adapter's context.
        Glide.with(context).load(list.get(position)).into(imageViewHolder.photoView);
        // A new listener is attached on each bind. With no PhotoTabListener set, a tap does
        // nothing.
        imageViewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoTap();
                }
            }
        });
        imageViewHolder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    // Reports the path at the position captured when the row was bound.
                    listener.onLongClickListener(list.get(position));
                }
                // Returning false leaves the long press unconsumed, so the view's other long-press
                // handling still runs.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<String> list) {
        // A null list becomes an empty one. A non-null list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    public void setOnPhotoTabListener(PhotoTabListener listener) {
        this.listener = listener;
    }

    public interface PhotoTabListener {
        void onPhotoTap();

        void onLongClickListener(String path);
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private PhotoView photoView;
        private RelativeLayout rl_root;

        public ImageViewHolder(View itemView) {
            super(itemView);
            photoView = (PhotoView) itemView.findViewById(R.id.photoview_adapter_item_image);
            rl_root = itemView.findViewById(R.id.rl_root);
        }
    }
}
