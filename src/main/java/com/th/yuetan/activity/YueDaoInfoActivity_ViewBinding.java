/*
 * Binds YueDaoInfoActivity's header, list and back-button views to its fields and forwards clicks
 * on the back button, the avatar and the interaction row to its onViewClicked method. The
 * constructor looks up each id under a root view and throws if a view is missing or has the wrong
 * type. unbind may run once; it nulls those fields and removes the three click listeners.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.view.SlideRecyclerView;

public class YueDaoInfoActivity_ViewBinding implements Unbinder {
  private YueDaoInfoActivity target;

  private View ivBackView;

  private View avatarView;

  private View rlInteractView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public YueDaoInfoActivity_ViewBinding(YueDaoInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YueDaoInfoActivity_ViewBinding(final YueDaoInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is stored twice, in the activity and in a private field here, so unbind
    // can reach it after the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvPubNum = Utils.findRequiredViewAsType(source, R.id.tv_pub_num, "field 'tvPubNum'", TextView.class);
    target.tvInteractNum = Utils.findRequiredViewAsType(source, R.id.tv_interact_num, "field 'tvInteractNum'", TextView.class);
    target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_interact, "field 'rlInteract' and method 'onViewClicked'");
    target.rlInteract = Utils.castView(view, R.id.rl_interact, "field 'rlInteract'", RelativeLayout.class);
    rlInteractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is checked against the project's SlideRecyclerView, so a layout that declares a
    // plain RecyclerView under this id fails the type check.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YueDaoInfoActivity target = this.target;
    // Throws on a repeat call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.avatar = null;
    target.name = null;
    target.tvLikeNum = null;
    target.tvPubNum = null;
    target.tvInteractNum = null;
    target.tvNewMsg = null;
    target.rlInteract = null;
    target.recycler = null;

    // The listeners capture the activity, so removing them stops these views from holding a
    // reference to it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    rlInteractView.setOnClickListener(null);
    rlInteractView = null;
  }
}
