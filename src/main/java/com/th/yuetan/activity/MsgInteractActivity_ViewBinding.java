/*
 * Binds six views of MsgInteractActivity's layout into its fields, and makes a debounced click on
 * riv_back call the activity's no-argument onViewClicked. unbind clears all six fields and that
 * one listener, and because it nulls target first, a second call throws IllegalStateException.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;

public class MsgInteractActivity_ViewBinding implements Unbinder {
  private MsgInteractActivity target;

  /**
   * Held so unbind can remove the listener independently of the activity's field.
   */
  private View rivBackView;

  @UiThread
  public MsgInteractActivity_ViewBinding(MsgInteractActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgInteractActivity_ViewBinding(final MsgInteractActivity target, View source) {
    this.target = target;

    View view;
    // Throws if riv_back is missing, and the message names both the field and the click method
    // that need it.
    view = Utils.findRequiredView(source, R.id.riv_back, "field 'rivBack' and method 'onViewClicked'");
    target.rivBack = Utils.castView(view, R.id.riv_back, "field 'rivBack'", ImageView.class);
    rivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvHomeRecomm = Utils.findRequiredViewAsType(source, R.id.tv_home_recomm, "field 'tvHomeRecomm'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgInteractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivBack = null;
    target.tvHomeRecomm = null;
    target.rlTop = null;
    target.recycler = null;
    target.refresh = null;
    target.llRoot = null;

    // Removing the listener drops its reference to the activity.
    rivBackView.setOnClickListener(null);
    rivBackView = null;
  }
}
