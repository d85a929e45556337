/*
 * Connects `RoomListActivity`'s annotated fields and its click handler to the views of its layout.
 * The constructor looks up each required view by id, casts it into the target's field, and routes
 * clicks on back, notice and create to `onViewClicked`. The three clickable views are kept so
 * `unbind` can detach their listeners and clear every field.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class RoomListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which marks the binding as cleared.
   */
  private RoomListActivity target;

  private View ivBackView;

  private View tvCreatView;

  private View rlNoticeView;

  @UiThread
  public RoomListActivity_ViewBinding(RoomListActivity target) {
    // Uses the activity window's decor view as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomListActivity_ViewBinding(final RoomListActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here, and the description string names the field and
    // method involved.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to
    // `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onViewClicked'");
    target.tvCreat = Utils.castView(view, R.id.tv_creat, "field 'tvCreat'", TextView.class);
    tvCreatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and not kept in this class.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    rlNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.smtab = Utils.findRequiredViewAsType(source, R.id.smtab, "field 'smtab'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomListActivity target = this.target;
    // A second `unbind` throws instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCreat = null;
    target.rlTop = null;
    target.rlNotice = null;
    target.viewPager = null;
    target.llRoot = null;
    target.smtab = null;

    // Detaching listeners stops clicks after unbind from reaching the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCreatView.setOnClickListener(null);
    tvCreatView = null;
    rlNoticeView.setOnClickListener(null);
    rlNoticeView = null;
  }
}
