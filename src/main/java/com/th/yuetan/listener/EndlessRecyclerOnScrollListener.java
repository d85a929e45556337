/*
 * Works from each scroll delta: the sign of dx or dy along the list's orientation gives the
 * direction, and the first or last visible position decides between onStart and onLast.
 */
package com.th.yuetan.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a scroll reaches the last item (onLast) or comes back to the first one (onStart).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any other layout manager, or none, gets no callbacks.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int delta = manager.getOrientation() == RecyclerView.HORIZONTAL ? dx : dy;
        // This runs on every scroll step while the last item shows, so onLast can fire many times
        // in a row; a zero delta calls neither method.
        if (delta > 0 && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
            onLast();
        } else if (delta < 0 && manager.findFirstVisibleItemPosition() == 0) {
            onStart();
        }
    }

    public abstract void onLast();

    public abstract void onStart();
}
