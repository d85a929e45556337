/*
 * Connects DeleteHomePopup's annotated fields and click method to views in its inflated layout.
 * The constructor looks up each id and fails with a message naming the field if it is absent. It
 * casts the two text rows and gives both a debounced listener that forwards to onViewClicked.
 * unbind clears those fields and listeners and can run only once.
 */
package com.th.yuetan.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;

public class DeleteHomePopup_ViewBinding implements Unbinder {
  private DeleteHomePopup target;

  private View viewTvCopy;

  private View viewTvDelete;

  @UiThread
  public DeleteHomePopup_ViewBinding(DeleteHomePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    viewTvCopy = view;
    // Both rows share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteHomePopup target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopy = null;
    target.tvDelete = null;
    target.view = null;

    // Detaching the listeners drops their captured reference to the popup.
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
