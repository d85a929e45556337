/*
 * Butter Knife binding for StoryActivity. The constructor finds each of the twenty views by id and
 * casts it into the matching activity field. Because the activity declares no click handlers, no
 * listeners are attached and no extra view references are kept. `unbind` nulls all twenty fields,
 * and a second call throws.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;

public class StoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which also marks the binding as cleared.
   */
  private StoryActivity target;

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target, View source) {
    // The target is stored before any lookup so unbind can reach it.
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message. A layout missing any of the twenty views fails here instead of later with a null
    // field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivTopMore = Utils.findRequiredViewAsType(source, R.id.iv_top_more, "field 'ivTopMore'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llEt = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'llEt'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlBackScroll = Utils.findRequiredViewAsType(source, R.id.rl_back_scroll, "field 'rlBackScroll'", RelativeLayout.class);
    target.ivTopScrollHeadphoto = Utils.findRequiredViewAsType(source, R.id.iv_top_scroll_headphoto, "field 'ivTopScrollHeadphoto'", RoundedImageView.class);
    target.tvTopScrollNikename = Utils.findRequiredViewAsType(source, R.id.tv_top_scroll_nikename, "field 'tvTopScrollNikename'", TextView.class);
    target.tvFollowScroll = Utils.findRequiredViewAsType(source, R.id.tv_follow_scroll, "field 'tvFollowScroll'", TextView.class);
    target.rlTopScroll = Utils.findRequiredViewAsType(source, R.id.rl_top_scroll, "field 'rlTopScroll'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // With no listeners attached, nulling the fields is all that is needed to release the views.
    target.rlBack = null;
    target.tvTopName = null;
    target.tvFollow = null;
    target.ivTopMore = null;
    target.rlTop = null;
    target.appBarLayout = null;
    target.recycler = null;
    target.coordinator = null;
    target.refresh = null;
    target.tvTitle = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.llEt = null;
    target.llBottom = null;
    target.rlBackScroll = null;
    target.ivTopScrollHeadphoto = null;
    target.tvTopScrollNikename = null;
    target.tvFollowScroll = null;
    target.rlTopScroll = null;
    target.rlRoot = null;
  }
}
