/*
 * Fills FriendFragment's four bound view fields from the inflated view, and sets them back to null
 * on unbind. The constructor must run once the layout exists, and unbind may be called only once
 * for each binding.
 */
package com.th.yuetan.fragment.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.th.yuetan.R;
import com.th.yuetan.view.IndexBar;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  @UiThread
  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view or the view has another
    // type, naming the field in the message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'ivEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.ivEmpty = null;
  }
}
