/*
 * Shows a strip of preview thumbnails where the row at index indexs gets a blue 5-pixel border. A
 * tap moves indexs to that row, toggles the bean's select flag, reports to the listener and
 * rebinds every row, so after the refresh only the tapped row has a border. setIndex lets the
 * caller move the highlight from outside.
 */
package com.th.yuetan.adapter;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.bean.PreviewBean;

public class PreViewPhotoAdapter extends BaseQuickAdapter<PreviewBean> {
    private onBottomImgClickListener listener;
    /**
     * Starts at 0, so the first thumbnail has the border until a tap or setIndex changes it.
     */
    private int indexs;

    public PreViewPhotoAdapter() {
        super(R.layout.item_previe_photo, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PreviewBean t) {
        final RoundedImageView riv = helper.getView(R.id.iv_photo_round);

        Glide.with(mContext).load(t.getPath()).into(riv);

        // The border at bind time depends only on indexs, not on the bean's select flag.
        if (helper.getAdapterPosition() == indexs) {
            riv.setBorderColor(Color.parseColor("#30A1E2"));
            riv.setBorderWidth(5f);
        } else {
            riv.setBorderWidth(0f);
        }

        riv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexs = helper.getAdapterPosition();
                if (t.isSelect()) {
                    t.setSelect(false);
                    // Example: tapping an already selected row clears its flag and border here,
                    // but the rebind below draws the border again because indexs now points to
                    // that row.
                    riv.setBorderWidth(0f);
                } else {
                    riv.setBorderColor(Color.parseColor("#30A1E2"));
                    riv.setBorderWidth(5f);
                    t.setSelect(true);
                }
                if (listener != null) {
                    listener.onClick(t, helper.getAdapterPosition(), riv);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setBottomImgClickListener(onBottomImgClickListener listener) {
        this.listener = listener;
    }

    public interface onBottomImgClickListener {
        void onClick(PreviewBean bean, int position, RoundedImageView imageView);
    }

    /**
     * Rebinds all rows so that both the old and the new highlighted rows redraw.
     */
    public void setIndex(int index) {
        this.indexs = index;
        notifyDataSetChanged();
    }
}
