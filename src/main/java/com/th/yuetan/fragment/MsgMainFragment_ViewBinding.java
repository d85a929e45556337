/*
 * Binds MsgMainFragment's seven view fields by resource id from the inflated layout. It gives the
 * message icon and the list-type toggle debounced click listeners that both call onViewClicked.
 * unbind nulls those fields, removes the two listeners and drops the target, and it throws if
 * called a second time.
 */
package com.th.yuetan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;

public class MsgMainFragment_ViewBinding implements Unbinder {
  private MsgMainFragment target;

  /**
   * Kept apart from the target's fields so unbind can remove the listeners after those fields are
   * nulled.
   */
  private View ivMsgClickView;

  private View llListTypeClickView;

  @UiThread
  public MsgMainFragment_ViewBinding(final MsgMainFragment target, View source) {
    this.target = target;

    View view;
    target.tvListType = Utils.findRequiredViewAsType(source, R.id.tv_list_type, "field 'tvListType'", TextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgClickView = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flMsgContainer = Utils.findRequiredViewAsType(source, R.id.fl_msg_container, "field 'flMsgContainer'", FrameLayout.class);
    target.ivListType = Utils.findRequiredViewAsType(source, R.id.iv_list_type, "field 'ivListType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_list_type, "field 'llListType' and method 'onViewClicked'");
    target.llListType = Utils.castView(view, R.id.ll_list_type, "field 'llListType'", LinearLayout.class);
    llListTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This field becomes null in unbind, which is why the fragment's event handler checks it
    // before use.
    target.tvNewFollow = Utils.findRequiredViewAsType(source, R.id.tv_new_follow, "field 'tvNewFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgMainFragment target = this.target;
    // The first unbind nulls target, so a repeated call fails here instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvListType = null;
    target.tvMsgTitle = null;
    target.ivMsg = null;
    target.flMsgContainer = null;
    target.ivListType = null;
    target.llListType = null;
    target.tvNewFollow = null;

    ivMsgClickView.setOnClickListener(null);
    ivMsgClickView = null;
    llListTypeClickView.setOnClickListener(null);
    llListTypeClickView = null;
  }
}
