/*
 * Defers a fragment's first data load until the fragment is really on screen. onCreateView
 * inflates the subclass layout, and onResume, setUserVisibleHint and onHiddenChanged each call
 * tryLoad, which runs lazyLoad() once when every condition holds. onDestroyView clears the view
 * and the flag, so a recreated view loads again.
 */
package com.th.yuetan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment that inflates setContentView() and calls lazyLoad() once per view, the first time it
 * is resumed, visible to the user (pager hint) and not hidden.
 */
public abstract class LazyLoadFragment extends Fragment {
    private View contentView;
    /**
     * Set to true before lazyLoad() runs, so a visibility callback fired during loading cannot
     * start a second load; only onDestroyView resets it.
     */
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(setContentView(), container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        isLoaded = false;
    }

    private void tryLoad() {
        // A null contentView means onCreateView has not run yet or the view is gone; a visible
        // hint that arrives that early is skipped, and the later onResume does the load instead.
        if (!isLoaded && contentView != null && isResumed() && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected View getContentView() {
        return contentView;
    }

    protected abstract int setContentView();

    protected abstract void lazyLoad();
}
