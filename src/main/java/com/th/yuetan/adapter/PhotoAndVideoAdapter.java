/*
 * Drives a picker grid of up to nine chosen images plus a trailing add tile. getCount adds one
 * slot after the images and drops it once the total would pass nine. getView draws an image with a
 * delete icon for positions inside the list, and the add tile past its end. Taps on a tile and on
 * its delete icon both go to a single DeleteClickListener with the list and position, so the
 * listener tells the add tile apart by position == list size.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.th.yuetan.R;
import com.th.yuetan.utils.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAndVideoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private DeleteClickListener listener;

    public PhotoAndVideoAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mList != null) {
            count = mList.size() + 1;
        } else {
            count = 1;
        }
        // Examples: 3 images give 4 slots with the add tile last, and 8 give 9. With 9 images the
        // count would be 10, over the cap, so 9 images are shown without an add tile. More than 9
        // show all the images.
        if (count > 9) {
            return mList.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only positions below the list size map to an entry; the add tile has none.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.publish_photo_item, parent, false);
        RoundImageView photoView = (RoundImageView) view.findViewById(R.id.iv_photo);
        ImageView deleteView = (ImageView) view.findViewById(R.id.delete_photo);
        // Positions below the list size are images. The position just past the end is the add
        // tile, whose delete icon is hidden.
        if (position < mList.size()) {
            String imgUrl = mList.get(position);
            Glide.with(mContext).load(imgUrl).into(photoView);
            File file = new File(imgUrl);
            deleteView.setImageResource(R.mipmap.icon_delete_black);
        } else {
            photoView.setImageResource(R.mipmap.icon_add_photo);
            deleteView.setVisibility(View.GONE);
        }
        // The long press is consumed, so it does nothing and no click follows.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Also sent for the add tile, where position equals the list size.
                    listener.onItemClick(mList, position);
                }
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(mList, position);
                }
            }
        });

        return view;
    }

    /**
     * A null argument keeps the current list; otherwise the new list replaces the old one and the
     * grid redraws.
     */
    public void setNewData(List<String> newData) {
        if (newData != null) {
            this.mList = newData;
            notifyDataSetChanged();
        }
    }

    public interface DeleteClickListener {
        void onDeleteClick(List<String> mList, int position);
        void onItemClick(List<String> mList, int position);
    }

    public void setOnDeleteClickListener(DeleteClickListener listener) {
        this.listener = listener;
    }

}
