/*
 * Links FriendActivity's annotated fields to views found by id in its layout, and routes
 * back-button clicks to onViewClicked. unbind clears those fields and the listener.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;
import com.th.yuetan.view.IndexBar;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  private View view7f09027b;

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target) {
    // With no view given, lookup starts from the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Kept so unbind can remove the listener.
    view7f09027b = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // double tap calls onViewClicked once.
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
    FriendActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.rlBack = null;

    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
  }
}
