/*
 * Drives the photo grid on a publish screen: up to nine chosen images, each with a delete icon,
 * plus an add tile after them while fewer than nine are chosen. getCount sizes the grid, and
 * getView decides for each position whether it shows an image or the add tile. Every tap on a tile
 * or a delete icon goes to the PubPhotoClickListener with the current list and the position.
 * setNewData replaces the list and redraws.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;

import java.util.ArrayList;
import java.util.List;

public class PubPhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private PubPhotoClickListener listener;

    public PubPhotoAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mList == null) {
            count = 0;
        } else {
            count = mList.size() + 1;
        }
        // Examples: 0 images give 1 slot, 8 give 9, and 9 give 9 with no add tile because 10 would
        // pass the cap.
        if (count > 9) {
            return mList.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.pub_photo_item, parent, false);
        RoundedImageView photoView = (RoundedImageView) view.findViewById(R.id.iv_photo);
        ImageView deleteView = (ImageView) view.findViewById(R.id.delete_photo);
        Log.e("zlg", "position====" + position);
        // Positions inside the list show the image and its delete icon.
        if (position < mList.size()) {
            photoView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            String imgUrl = mList.get(position);
            Glide.with(mContext).load(imgUrl)
                    .into(photoView);
            deleteView.setImageResource(R.mipmap.icon_delete_black);
        } else {
            // Past the end of the list the add tile is drawn, but only at positions other than 0.
            // With an empty list, the single slot at 0 sets neither an image nor visibility, so it
            // shows the inflated layout unchanged.
            if (position != 0) {
                photoView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                photoView.setImageResource(R.mipmap.icon_add_photo);
                // The delete icon is hidden on the add tile, after being made visible just above.
                deleteView.setVisibility(View.GONE);
            }
        }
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
     * A null argument is ignored. Otherwise the given list becomes the adapter's list by reference
     * and the grid redraws.
     */
    public void setNewData(List<String> newData) {
        if (newData != null) {
            this.mList = newData;
            notifyDataSetChanged();
        }
    }

    public void setOnPubPhotoClickListener(PubPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface PubPhotoClickListener {
        void onDeleteClick(List<String> Lists, int position);

        void onItemClick(List<String> Lists, int position);
    }

}
