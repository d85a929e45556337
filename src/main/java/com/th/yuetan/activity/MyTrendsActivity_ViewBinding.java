// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MyTrendsActivity's back row, list, refresh layout and root, with a click listener on
 * rl_back only; unbind clears all four fields and that listener.
 */
public class MyTrendsActivity_ViewBinding implements Unbinder {
  private MyTrendsActivity target;

  private View view7f09027b;

  @UiThread
  public MyTrendsActivity_ViewBinding(MyTrendsActivity target) {
    // Roots the lookups at the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTrendsActivity_ViewBinding(final MyTrendsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rl_back is missing or is not a RelativeLayout, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, since only one view here is clickable.
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTrendsActivity target = this.target;
    // A second call throws, because target is nulled before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.recycler = null;
    target.refresh = null;
    target.llRoot = null;

    // Removing the listener drops its hold on target.
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
  }
}
