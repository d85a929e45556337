/*
 * Looks up two text views in MateActivity's layout and stores them in the activity's fields, and
 * makes a click on tv_mate call the activity's onViewClicked through a debounced listener. unbind
 * later clears those fields and the listener, and a second unbind throws IllegalStateException.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;

public class MateActivity_ViewBinding implements Unbinder {
  private MateActivity target;

  /**
   * Kept apart from target.tvMate so unbind can still reach the view and remove its listener.
   */
  private View tvMateView;

  @UiThread
  public MateActivity_ViewBinding(MateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MateActivity_ViewBinding(final MateActivity target, View source) {
    this.target = target;

    target.tvMateeing = Utils.findRequiredViewAsType(source, R.id.tv_mateeing, "field 'tvMateeing'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_mate, "field 'tvMate' and method 'onViewClicked'");
    target.tvMate = Utils.castView(view, R.id.tv_mate, "field 'tvMate'", TextView.class);
    tvMateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMateeing = null;
    target.tvMate = null;

    tvMateView.setOnClickListener(null);
    tvMateView = null;
  }
}
