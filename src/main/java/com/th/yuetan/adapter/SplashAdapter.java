/*
 * Supplies item_splash pages to a RecyclerView with a count of Integer.MAX_VALUE, so the list can
 * be scrolled as if it had no end. Binding leaves each inflated view as its layout defines it.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.th.yuetan.R;
import com.th.yuetan.utils.ScreenUtils;

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.ViewHolder>{
    private int imgWidth;

    public SplashAdapter(Context context) {
        // Screen width read once, at construction, through ScreenUtils.
        this.imgWidth = ScreenUtils.getScreenWidth(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Every position uses the same layout, so the huge count only makes scrolling appear
        // endless.
        return Integer.MAX_VALUE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

       ImageView item_bg;

        public ViewHolder(View inflate) {
            super(inflate);
            item_bg = inflate.findViewById(R.id.item_bg);
        }
    }

}
