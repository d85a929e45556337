/*
 * Links HomeMsgActivity's annotated fields to views found by id in its layout. It forwards clicks
 * on the system, push and interaction rows and the back button to the one onViewClicked(View)
 * method. Each clickable view is kept in a field so unbind can detach its listener after nulling
 * every bound field on the activity. unbind may run only once per binding.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;

public class HomeMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private HomeMsgActivity target;

  /**
   * view7f0902a7, view7f0902a6, view7f0902a5 and view7f09027b hold the rl_msg_system, rl_msg_push,
   * rl_msg_interact and rl_back views, in that order. They are kept only so their listeners can be
   * detached.
   */
  private View view7f0902a7;

  private View view7f0902a6;

  private View view7f0902a5;

  private View view7f09027b;

  @UiThread
  public HomeMsgActivity_ViewBinding(HomeMsgActivity target) {
    // With no view given, lookup starts from the window's decor view, so the content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMsgActivity_ViewBinding(final HomeMsgActivity target, View source) {
    this.target = target;

    View view;
    target.tvMsgTypeSystem = Utils.findRequiredViewAsType(source, R.id.tv_msg_type_system, "field 'tvMsgTypeSystem'", TextView.class);
    target.tvMsgTimeSystem = Utils.findRequiredViewAsType(source, R.id.tv_msg_time_system, "field 'tvMsgTimeSystem'", TextView.class);
    target.tvMsgContenSystem = Utils.findRequiredViewAsType(source, R.id.tv_msg_conten_system, "field 'tvMsgContenSystem'", TextView.class);
    target.tvMsgLookSystem = Utils.findRequiredViewAsType(source, R.id.tv_msg_look_system, "field 'tvMsgLookSystem'", TextView.class);
    // findRequiredView fetches the view once so it can serve as both the field and the click
    // source. castView then checks that it is a RelativeLayout. A missing id or wrong type throws
    // with the quoted description.
    view = Utils.findRequiredView(source, R.id.rl_msg_system, "field 'rlMsgSystem' and method 'onViewClicked'");
    target.rlMsgSystem = Utils.castView(view, R.id.rl_msg_system, "field 'rlMsgSystem'", RelativeLayout.class);
    view7f0902a7 = view;
    // Passes the clicked view through so onViewClicked can switch on its id. The debouncing base
    // class ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsgTypePush = Utils.findRequiredViewAsType(source, R.id.tv_msg_type_push, "field 'tvMsgTypePush'", TextView.class);
    target.tvMsgTimePush = Utils.findRequiredViewAsType(source, R.id.tv_msg_time_push, "field 'tvMsgTimePush'", TextView.class);
    target.tvMsgContenPush = Utils.findRequiredViewAsType(source, R.id.tv_msg_conten_push, "field 'tvMsgContenPush'", TextView.class);
    target.tvMsgLookPush = Utils.findRequiredViewAsType(source, R.id.tv_msg_look_push, "field 'tvMsgLookPush'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_push, "field 'rlMsgPush' and method 'onViewClicked'");
    target.rlMsgPush = Utils.castView(view, R.id.rl_msg_push, "field 'rlMsgPush'", RelativeLayout.class);
    view7f0902a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsgTypeInteract = Utils.findRequiredViewAsType(source, R.id.tv_msg_type_interact, "field 'tvMsgTypeInteract'", TextView.class);
    target.tvMsgTimeInteract = Utils.findRequiredViewAsType(source, R.id.tv_msg_time_interact, "field 'tvMsgTimeInteract'", TextView.class);
    target.tvMsgContenInteract = Utils.findRequiredViewAsType(source, R.id.tv_msg_conten_interact, "field 'tvMsgContenInteract'", TextView.class);
    target.tvMsgLookInteract = Utils.findRequiredViewAsType(source, R.id.tv_msg_look_interact, "field 'tvMsgLookInteract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_interact, "field 'rlMsgInteract' and method 'onViewClicked'");
    target.rlMsgInteract = Utils.castView(view, R.id.rl_msg_interact, "field 'rlMsgInteract'", RelativeLayout.class);
    view7f0902a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button uses the same handler; its id makes onViewClicked finish the activity.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so only the field is set.
    target.tvClearMsg = Utils.findRequiredViewAsType(source, R.id.tv_clear_msg, "field 'tvClearMsg'", TextView.class);
    target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMsgActivity target = this.target;
    // Calling unbind again after bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer refers to the views.
    target.tvMsgTypeSystem = null;
    target.tvMsgTimeSystem = null;
    target.tvMsgContenSystem = null;
    target.tvMsgLookSystem = null;
    target.rlMsgSystem = null;
    target.tvMsgTypePush = null;
    target.tvMsgTimePush = null;
    target.tvMsgContenPush = null;
    target.tvMsgLookPush = null;
    target.rlMsgPush = null;
    target.tvMsgTypeInteract = null;
    target.tvMsgTimeInteract = null;
    target.tvMsgContenInteract = null;
    target.tvMsgLookInteract = null;
    target.rlMsgInteract = null;
    target.rlBack = null;
    target.tvClearMsg = null;
    target.tvUnreadNum = null;

    // Listeners are removed from the stored views so they stop calling into the released activity.
    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
    view7f0902a6.setOnClickListener(null);
    view7f0902a6 = null;
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
  }
}
