package com.th.yuetan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;

/**
 * Tags under a post. The tags come from splitting "[a, b]", so each is trimmed before it is shown
 * and handed to the listener.
 */
public class HomeTagAdapter extends BaseQuickAdapter<String> {

    private OnBottomTagClicklistener listener;

    public HomeTagAdapter() {
        super(R.layout.item_home_tag, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final String tag = item == null ? "" : item.trim();
        helper.setText(R.id.tv_tag, "#" + tag);
        helper.getView(R.id.tv_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomTagClick(tag);
                }
            }
        });
    }

    public void setOnItemClickListener(OnBottomTagClicklistener listener) {
        this.listener = listener;
    }

    public interface OnBottomTagClicklistener {
        void onBottomTagClick(String tag);
    }
}
