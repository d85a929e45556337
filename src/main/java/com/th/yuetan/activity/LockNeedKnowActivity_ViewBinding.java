/*
 * Looks up the back button and WebView of a LockNeedKnowActivity, stores them in its fields and
 * wires the back click; unbind undoes all of this once.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;

public class LockNeedKnowActivity_ViewBinding implements Unbinder {
  private LockNeedKnowActivity target;

  private View rlBackView;

  @UiThread
  public LockNeedKnowActivity_ViewBinding(LockNeedKnowActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockNeedKnowActivity_ViewBinding(final LockNeedKnowActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Debouncing drops a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockNeedKnowActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.web = null;

    // Removing the listener stops the view from keeping the activity reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
