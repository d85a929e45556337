/*
 * Binds SearchActivity's annotated fields to views found by ID, casting each to its declared type.
 * It routes the four click targets to onViewClicked through debouncing listeners. Those four views
 * are also kept in their own fields, so unbind can detach the listeners after the activity's
 * fields are nulled.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.th.yuetan.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field is nulled first.
   */
  private View tvSearchClearView;
  private View tvClearHistoryView;
  private View tvBackView;
  private View ivDeleteHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the window's decor view, so every ID is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an ID is missing from the layout or the view has the wrong
    // type; the quoted description names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search_clear, "field 'tvSearchClear' and method 'onViewClicked'");
    target.tvSearchClear = Utils.castView(view, R.id.tv_search_clear, "field 'tvSearchClear'", ImageView.class);
    tvSearchClearView = view;
    // The debouncing listener drops clicks that follow too closely on one already handled, so a
    // double tap on clear or back acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
    target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
    tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llStartView = Utils.findRequiredViewAsType(source, R.id.ll_start_view, "field 'llStartView'", LinearLayout.class);
    target.smtab = Utils.findRequiredViewAsType(source, R.id.smtab, "field 'smtab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "field 'ivDeleteHistory' and method 'onViewClicked'");
    target.ivDeleteHistory = Utils.castView(view, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
    ivDeleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearchClear = null;
    target.tvClearHistory = null;
    target.llStartView = null;
    target.smtab = null;
    target.viewPager = null;
    target.llSearchResult = null;
    target.tvBack = null;
    target.ivDeleteHistory = null;
    target.recyclerHistory = null;
    target.rvHot = null;
    target.rlHistory = null;

    // Removing the listeners stops a late click from calling onViewClicked on an activity whose
    // views are already null.
    tvSearchClearView.setOnClickListener(null);
    tvSearchClearView = null;
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivDeleteHistoryView.setOnClickListener(null);
    ivDeleteHistoryView = null;
  }
}
