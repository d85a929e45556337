/*
 * Wires DeletePopup's seven annotated views and its four click targets to the inflated popup
 * layout. Each id is looked up as required, and a missing one fails with a message naming the
 * field. Copy, delete, report and reply are cast to TextView, kept in view fields and given a
 * debounced listener that forwards to onViewClicked. view, view1 and view2 are bound as plain
 * Views with no handler. unbind clears all of them, and only once.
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

public class DeletePopup_ViewBinding implements Unbinder {
  private DeletePopup target;

  private View viewTvCopy;

  private View viewTvDelete;

  private View viewTvReport;

  private View viewTvReply;

  @UiThread
  public DeletePopup_ViewBinding(DeletePopup target, View source) {
    this.target = target;

    // One local is reused for every lookup, so each field and listener takes it before the next
    // lookup reassigns it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    viewTvCopy = view;
    // All four rows forward to the same onViewClicked, which switches on the clicked view's id.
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
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletePopup target = this.target;
    // A repeat call fails here because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopy = null;
    target.tvDelete = null;
    target.view = null;
    target.tvReport = null;
    target.view1 = null;
    target.tvReply = null;
    target.view2 = null;

    // Removing the listeners drops their captured reference to the popup, and nulling the fields
    // stops this binder from holding the views.
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
  }
}
