/*
 * Binds the views of YueDaoActivity's layout to its fields and routes clicks on five of them to
 * its onViewClicked method, and can later undo both. The two-argument constructor looks up each
 * required view id under a given root and stores it in the activity. For each clickable view it
 * also keeps a private reference and installs a debouncing click listener. unbind may be called
 * once after construction; it nulls every activity field the constructor set and strips the
 * listeners from the kept views.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;

/**
 * Holds the activity only until unbind runs, so a null target marks a binding that has already
 * been cleared.
 */
public class YueDaoActivity_ViewBinding implements Unbinder {
  private YueDaoActivity target;

  /**
   * Views with click listeners are kept here, apart from the activity's fields, so unbind can
   * still detach their listeners after it has nulled those fields.
   */
  private View ivAvatarView;

  private View ivPubView;

  private View tvChatView;

  private View rlCardPopView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or the required lookups throw.
   */
  @UiThread
  public YueDaoActivity_ViewBinding(YueDaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YueDaoActivity_ViewBinding(final YueDaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method if the id is absent, so
    // the field is never left null; castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    ivAvatarView = view;
    // Every listener forwards to the same onViewClicked, which must tell the views apart by id;
    // the debouncing wrapper ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call, and no reference
    // to them is kept here.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pub, "field 'ivPub' and method 'onViewClicked'");
    target.ivPub = Utils.castView(view, R.id.iv_pub, "field 'ivPub'", ImageView.class);
    ivPubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_pop_like_num, "field 'tvPopLikeNum'", TextView.class);
    target.tvPopPubNum = Utils.findRequiredViewAsType(source, R.id.tv_pop_pub_num, "field 'tvPopPubNum'", TextView.class);
    target.tvPopName = Utils.findRequiredViewAsType(source, R.id.tv_pop_name, "field 'tvPopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.popAvater = Utils.findRequiredViewAsType(source, R.id.pop_avater, "field 'popAvater'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_card_pop, "field 'rlCardPop' and method 'onViewClicked'");
    target.rlCardPop = Utils.castView(view, R.id.rl_card_pop, "field 'rlCardPop'", RelativeLayout.class);
    rlCardPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMoon = Utils.findRequiredViewAsType(source, R.id.iv_moon, "field 'ivMoon'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides it must still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    YueDaoActivity target = this.target;
    // A second call fails fast instead of passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity object outlives its
    // layout.
    target.ivAvatar = null;
    target.recycler = null;
    target.refresh = null;
    target.ivPub = null;
    target.tvPopLikeNum = null;
    target.tvPopPubNum = null;
    target.tvPopName = null;
    target.tvChat = null;
    target.popAvater = null;
    target.rlCardPop = null;
    target.rlRoot = null;
    target.tvTitle = null;
    target.ivMoon = null;
    target.tvDesc = null;
    target.tvRedPoint = null;
    target.ivBack = null;

    // The anonymous listeners capture target, so removing them breaks the link from these views
    // back to the activity.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivPubView.setOnClickListener(null);
    ivPubView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    rlCardPopView.setOnClickListener(null);
    rlCardPopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
