/*
 * Binds a list of LocalMedia into RecyclerView cells and keeps a separate selection list, ordered
 * by when each picture was ticked. Each bind looks the picture up in the selection by path and
 * writes its 1-based place there on the tick. A tick click adds or removes the picture, redraws
 * every cell because the other numbers shift, and hands the live selection list to onChange.
 * updateSelectImages copies a selection in without redrawing, so callers follow it with
 * updateSelectPosition.
 */
package com.th.yuetan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.th.yuetan.R;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip or grid of the device's pictures with a tick on each. Ticking selects a picture (at most
 * nine, numbered in the order chosen) and reports the whole selection with onChange; a tap on the
 * picture itself reports onPictureClick. Pictures are matched by path.
 */
public class HorizontalPictureSelectAdapter2 extends RecyclerView.Adapter<HorizontalPictureSelectAdapter2.Holder> {

    public static final int MAX_SELECT = 9;
    private final Context context;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectedImages = new ArrayList<>();
    private OnImageSelectChangeListener listener;

    public HorizontalPictureSelectAdapter2(Context context) {
        this.context = context;
    }

    public void updateImagesData(List<LocalMedia> images) {
        this.images = images == null ? new ArrayList<LocalMedia>() : images;
        notifyDataSetChanged();
    }

    /**
     * Takes over the selection (e.g. after pictures were removed elsewhere).
     */
    public void updateSelectImages(List<LocalMedia> selected) {
        // A copy is kept, so later changes to the caller's list do not touch the selection.
        this.selectedImages = selected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selected);
    }

    /**
     * Redraws the ticks and numbers after the selection changed.
     */
    public void updateSelectPosition() {
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, the same one that onChange hands out.
     */
    public List<LocalMedia> getSelectedImages() {
        return selectedImages;
    }

    public void setImageSelectChangeListener(OnImageSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Linear scan by path; a selected entry with a null path never matches, and -1 means the
     * picture is not selected.
     */
    private int selectedIndex(LocalMedia media) {
        for (int i = 0; i < selectedImages.size(); i++) {
            String path = selectedImages.get(i).getPath();
            if (path != null && path.equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_horizontal_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final LocalMedia media = images.get(position);
        Glide.with(context).load(media.getPath()).into(holder.ivPicture);
        int index = selectedIndex(media);
        holder.tvCheck.setSelected(index >= 0);
        // The third picture ticked shows 3; unselected cells get an empty label, since a recycled
        // view may still carry an old number.
        holder.tvCheck.setText(index >= 0 ? String.valueOf(index + 1) : "");
        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again at click time, because the selection may have changed since this
                // cell was bound.
                int i = selectedIndex(media);
                if (i >= 0) {
                    selectedImages.remove(i);
                } else if (selectedImages.size() >= MAX_SELECT) {
                    // The toast says at most MAX_SELECT pictures can be chosen; with nine already
                    // selected a new pick is refused with no redraw and no onChange.
                    ToastUtil.show("最多只能选择" + MAX_SELECT + "张图片");
                    return;
                } else {
                    selectedImages.add(media);
                }
                // Full redraw: removing the 2nd of 4 selected pictures renumbers the 3rd and 4th
                // to 2 and 3.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChange(selectedImages);
                }
            }
        });
        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when tapped, so it matches the cell even after the list
                    // shifted.
                    listener.onPictureClick(media, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivPicture;
        final TextView tvCheck;

        Holder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            tvCheck = itemView.findViewById(R.id.tv_check);
        }
    }

    public interface OnImageSelectChangeListener {
        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia media, int position);
    }
}
