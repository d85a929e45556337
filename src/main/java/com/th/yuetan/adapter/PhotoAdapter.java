/*
 * Shows a list of image paths or URLs, one rounded image per entry loaded by Glide with a
 * placeholder. Taps pass the position and the whole list to an OnItemClickListener. setNewData
 * swaps in a new list and refreshes; a null argument is ignored.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.th.yuetan.R;
import com.th.yuetan.utils.RoundImageView;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<String> mList = new ArrayList<>();
    private OnItemClickListener listener;

    public PhotoAdapter(Context mContext, ArrayList<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // A new view is inflated on every call and convertView is ignored, so no row view is
        // reused.
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        RoundImageView photoView = view.findViewById(R.id.iv_photo_round);
        Glide.with(mContext).load(mList.get(position)).apply(new RequestOptions().placeholder(R.drawable.bg_photo_num)).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // The list passed is the adapter's own list object, so changes the listener
                    // makes to it show up at the adapter's next refresh.
                    listener.onImgClick(position, mList);
                }
            }
        });

        return view;
    }

    /**
     * A null argument is ignored and the adapter keeps its current list.
     */
    public void setNewData(ArrayList<String> newData) {
        if (newData != null) {
            this.mList = newData;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onImgClick(int position, ArrayList<String> mList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
