/*
 * Feeds an AdapterView with ImgBean pictures, loading each url with Glide into the RoundImageView
 * of a recycled or newly inflated cell. getCount caps the cells at MAX_CELLS, while getItem and
 * the click callback still see the whole list. setNewData swaps the list and redraws, and a null
 * list becomes an empty one in both the constructor and setNewData.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.th.yuetan.R;
import com.th.yuetan.bean.ImgBean;
import com.th.yuetan.utils.RoundImageView;

import java.util.ArrayList;

/**
 * Picture grid of a feed post. It shows at most six cells; with more pictures the sixth cell
 * carries "+n" for the ones not shown.
 */
public class HomePhotoAdapter extends BaseAdapter {

    private static final int MAX_CELLS = 6;
    private final Context context;
    private ArrayList<ImgBean> list;
    private OnItemClickListener listener;

    public HomePhotoAdapter(Context context, ArrayList<ImgBean> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<ImgBean>() : list;
    }

    public void setNewData(ArrayList<ImgBean> list) {
        this.list = list == null ? new ArrayList<ImgBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 2 pictures this gives 2 cells; with 9 it gives 6.
        return Math.min(MAX_CELLS, list.size());
    }

    @Override
    public ImgBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_photo, parent, false);
        }
        final RoundImageView iv = convertView.findViewById(R.id.iv_photo);
        TextView tvMore = convertView.findViewById(R.id.tv_more);
        Glide.with(context).load(list.get(position).getUrl()).into(iv);
        // hidden is zero or negative when all pictures fit; 9 pictures give 9 - 6 = 3, so the cell
        // at index 5 shows "+3".
        int hidden = list.size() - MAX_CELLS;
        // The else branch hides the label again, because a recycled cell may still show it from an
        // earlier bind.
        if (position == MAX_CELLS - 1 && hidden > 0) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText("+" + hidden);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the clicked index with the full list, not just the six
                    // shown, so it can reach the pictures beyond the sixth.
                    listener.onImgClick(position, list, iv);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onImgClick(int position, ArrayList<ImgBean> list, RoundImageView view);
    }
}
