/*
 * Looks up RelatedActivity's back bar, list and refresh layout by id, assigns them to its fields
 * and routes back bar clicks to onViewClicked; unbind clears those fields and the listener.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;

public class RelatedActivity_ViewBinding implements Unbinder {
  private RelatedActivity target;

  private View rlBackView;

  @UiThread
  public RelatedActivity_ViewBinding(RelatedActivity target) {
    // Searches for the ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelatedActivity_ViewBinding(final RelatedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the view is kept so unbind can remove its click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.recycler = null;
    target.refresh = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
