/*
 * Binds FansFollowActivity's back view, title, tab layout and pager onto its fields and sends back
 * clicks to onViewClicked; unbind clears the fields and the listener.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.th.yuetan.R;

public class FansFollowActivity_ViewBinding implements Unbinder {
  private FansFollowActivity target;

  private View rlBackView;

  @UiThread
  public FansFollowActivity_ViewBinding(FansFollowActivity target) {
    // Uses the activity window's decor view as the lookup root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansFollowActivity_ViewBinding(final FansFollowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smtab = Utils.findRequiredViewAsType(source, R.id.smtab, "field 'smtab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFollowActivity target = this.target;
    // Calling unbind twice throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.smtab = null;
    target.viewPager = null;

    // rlBackView is kept only so that its listener can be removed here.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
