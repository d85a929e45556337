/*
 * Shows header rows followed by the rows of an inner RecyclerView adapter: positions below the
 * header count are headers, and any later position p maps to inner position p minus that count.
 * Headers get view type BASE_ITEM_TYPE_HEADER plus their index, so onCreateViewHolder can tell
 * them from inner types and recover the index. The inner adapter's change events are passed on
 * with the same shift, and under a GridLayoutManager each header spans a full row. setHeaderView
 * sends no change notification, so headers added once the list is shown appear only after the next
 * refresh.
 */
package com.th.yuetan.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.th.yuetan.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and puts header rows around its rows. A header is a layout plus an
 * optional data object; onBindHeaderHolder fills it. Notifications of the wrapped adapter are
 * passed on shifted by the header count.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are 1000000 plus the header index, so with two headers they are 1000000 and
     * 1000001; an inner type that falls in that range would be taken for a header in
     * onCreateViewHolder.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 1000000;

    /**
     * Parallel lists: index i in both belongs to header i, and setHeaderView is the only place
     * that adds to them, keeping their sizes equal.
     */
    private final List<Integer> mHeaderLayouts = new ArrayList<>();
    private final List<Object> mHeaderDatas = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        // Forwards the inner adapter's events with positions shifted by the header count: with two
        // headers, three rows inserted at inner position 0 become notifyItemRangeInserted(2, 3).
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

            // A move is passed on as a full refresh rather than a shifted move.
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
        mHeaderLayouts.add(layoutId);
        mHeaderDatas.add(data);
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // The type encodes the header's position, so each header gets its own type even when
            // two share a layout.
            return BASE_ITEM_TYPE_HEADER + position;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only a value from 0 up to the header count counts as a header; every other view type,
        // including the inner adapter's own, is handed to the inner adapter.
        int headerPos = viewType - BASE_ITEM_TYPE_HEADER;
        if (headerPos >= 0 && headerPos < getHeaderViewCount()) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, mHeaderLayouts.get(headerPos));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            // The cast holds because header holders are only made by ViewHolder.createViewHolder
            // in onCreateViewHolder.
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.get(position), mHeaderDatas.get(position));
            return;
        }
        // The inner adapter sees its own positions: with one header, list position 5 binds inner
        // row 4.
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    /**
     * The inner adapter is told of the attach first; then a grid's span lookup is replaced,
     * keeping the old one for inner rows.
     */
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
                    // A header takes the full span count, so it fills a whole grid row.
                    if (isHeader(position)) {
                        return grid.getSpanCount();
                    }
                    // Inner rows keep the old lookup, called with the inner position (one header:
                    // list position 5 asks for inner 4); with no old lookup each row takes one
                    // span.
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
