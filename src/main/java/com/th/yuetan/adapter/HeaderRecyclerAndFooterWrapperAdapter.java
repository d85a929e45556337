package com.th.yuetan.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.th.yuetan.view.ViewHolder;

/**
 * Wraps a list adapter and puts header rows (and footer rows) around its rows. A header or footer
 * is a layout plus an optional data object; onBindHeaderHolder fills it. Notifications of the
 * wrapped adapter are passed on shifted by the header count.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_ITEM_TYPE_HEADER = 1000000;
    private static final int BASE_ITEM_TYPE_FOOTER = 2000000;

    private final SparseArray<int[]> mHeaderLayouts = new SparseArray<>();
    private final SparseArray<Object> mHeaderDatas = new SparseArray<>();
    private final SparseArray<int[]> mFooterLayouts = new SparseArray<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds a header row made from layoutId; data is handed to onBindHeaderHolder.
     */
    public void setHeaderView(int layoutId, Object data) {
        int index = mHeaderLayouts.size();
        mHeaderLayouts.put(index + BASE_ITEM_TYPE_HEADER, new int[]{layoutId});
        mHeaderDatas.put(index + BASE_ITEM_TYPE_HEADER, data);
    }

    /**
     * Replaces the data of the header at headerPos (0-based).
     */
    public void setHeaderData(int headerPos, Object data) {
        if (headerPos >= 0 && headerPos < mHeaderDatas.size()) {
            mHeaderDatas.setValueAt(headerPos, data);
        }
    }

    public void addFooterView(int layoutId) {
        mFooterLayouts.put(mFooterLayouts.size() + BASE_ITEM_TYPE_FOOTER, new int[]{layoutId});
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    public int getFooterViewCount() {
        return mFooterLayouts.size();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return mHeaderLayouts.keyAt(position);
        }
        if (isFooter(position)) {
            return mFooterLayouts.keyAt(position - getHeaderViewCount() - mInnerAdapter.getItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] layout = mHeaderLayouts.get(viewType);
        if (layout == null) {
            layout = mFooterLayouts.get(viewType);
        }
        if (layout != null) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, layout[0]);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            int key = mHeaderLayouts.keyAt(position);
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.get(key)[0], mHeaderDatas.get(key));
            return;
        }
        if (isFooter(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount() + getFooterViewCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position - getHeaderViewCount());
                }
            });
        }
    }

    /**
     * Fills a header row.
     *
     * @param headerPos 0-based index of the header
     * @param layoutId  the header's layout
     * @param o         the data given with setHeaderView
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);
}
