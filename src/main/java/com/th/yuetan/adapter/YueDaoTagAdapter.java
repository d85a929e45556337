/*
 * Binds tag sections: each row shows a label name and a horizontal strip of that tag's images,
 * held in a nested RecyclerView with its own TagImgAdapter. Image clicks and the row's more button
 * are both forwarded to a single YueDaoTagClickListener set by the host.
 */
package com.th.yuetan.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.bean.MoonFirstTagBean;

public class YueDaoTagAdapter extends BaseQuickAdapter<MoonFirstTagBean.DataBean> {

    public YueDaoTagAdapter() {
        super(R.layout.item_yuedao_tag,null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MoonFirstTagBean.DataBean item) {
        // A new layout manager and TagImgAdapter are made on every bind, so a recycled row never
        // keeps the previous tag's images or click listener.
        RecyclerView rv_story_img=holder.getView(R.id.rv_story_img);
        LinearLayoutManager imgLayoutManager=new LinearLayoutManager(mContext);
        TagImgAdapter tagImgAdapter=new TagImgAdapter();
        imgLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_story_img.setLayoutManager(imgLayoutManager);
        rv_story_img.setAdapter(tagImgAdapter);
        holder.setText(R.id.tv_tag_name,item.getLabelName());
        tagImgAdapter.setNewData(item.getList());
        tagImgAdapter.setTagImgClickListener(new TagImgAdapter.TagImgClickListener() {
            @Override
            public void onItemClick(MoonFirstTagBean.DataBean.ListBean bean,int position) {
                // Clicks before a listener is set are dropped; bean and position are passed on
                // unchanged from TagImgAdapter.
                if (listener != null)
                    listener.onItemClick(bean,position);
            }
        });
        holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is read when tapped, so it follows inserts or removals made
                // after binding.
                if (listener != null)
                    listener.onMoreClick(item,holder.getAdapterPosition());
            }
        });
    }

    public void setYueDaoTagClickListenerClickListener (YueDaoTagClickListener listener){
        this.listener=listener;
    }

    /**
     * Shared by all rows; replacing it affects rows already bound, since their click handlers read
     * this field at click time.
     */
    private YueDaoTagClickListener listener;

    public interface YueDaoTagClickListener{
        void onItemClick(MoonFirstTagBean.DataBean.ListBean bean,int position);
        void onMoreClick(MoonFirstTagBean.DataBean item,int position);
    }
}
