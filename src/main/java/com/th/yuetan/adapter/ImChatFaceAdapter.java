/*
 * Shows one page of face icons in a RecyclerView grid and reports taps through an
 * OnFaceClickListener. Each cell's ImageView stores its face code as its tag, and one shared click
 * listener reads that tag back. A "<" tag becomes a delete request. Any other non-empty code is
 * forwarded with the view id, which setData sets to the face's image resource id. Empty codes are
 * padding cells and are made unclickable.
 */
package com.th.yuetan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.th.yuetan.R;
import com.th.yuetan.listener.OnFaceClickListener;
import com.th.yuetan.utils.FaceUtil;

import java.util.List;

public class ImChatFaceAdapter extends RecyclerView.Adapter<ImChatFaceAdapter.Vh> {

    private List<String> mList;
    private LayoutInflater mInflater;
    /**
     * One listener is shared by every cell. It is built in the constructor so that it can capture
     * onFaceClickListener.
     */
    private View.OnClickListener mOnClickListener;


    public ImChatFaceAdapter(List<String> list, LayoutInflater inflater, final OnFaceClickListener onFaceClickListener) {
        mList = list;
        mInflater = inflater;
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag or a null listener makes the tap do nothing, and the next check also
                // drops the empty tags that padding cells carry.
                if (v.getTag() != null && onFaceClickListener != null) {
                    String tag = (String) v.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        if ("<".equals(tag)) {
                            onFaceClickListener.onFaceDeleteClick();
                        } else {
                            // v.getId() here is the drawable resource id that setData stored, not
                            // an id from the layout.
                            onFaceClickListener.onFaceClick(tag, v.getId());
                        }
                    }
                }
            }
        };
    }


    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_list_face, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class Vh extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public Vh(View itemView) {
            super(itemView);
            // The root of item_list_face must itself be an ImageView, or this cast throws.
            mImageView = (ImageView) itemView;
            mImageView.setOnClickListener(mOnClickListener);
        }

        void setData(String code) {
            // The tag is set on every bind, even for empty codes, so a recycled view never keeps
            // an earlier cell's code.
            mImageView.setTag(code);
            if (!TextUtils.isEmpty(code)) {
                if ("<".equals(code)) {
                    mImageView.setImageResource(R.mipmap.icon_face_delete);
                } else {
                    int resId = FaceUtil.getFaceImageRes(code);
                    mImageView.setId(resId);
                    mImageView.setImageResource(resId);
                }
            } else {
                // A padding cell is disabled, and its empty tag is also ignored by the shared
                // click listener.
                mImageView.setClickable(false);
            }
        }
    }
}
