// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): adapter choosing the row layout by item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int id = layouts.get(viewType, 0);
        if (id == 0) {
            // An unregistered type throws here; the library passes the missing layout id on to the
            // inflater, which fails there instead.
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return id;
    }
}
