/*
 * Binds twelve views of MessageWallActivity's layout into the activity's fields and routes clicks
 * on four of them (riv_back, ll_me_msg_wall, iv_pub and iv_pop_bg) to the activity's single
 * onViewClicked(View). That method must tell the four apart by the view it receives. The
 * constructor runs on the UI thread once the layout is in place. unbind then nulls every bound
 * field and detaches the four listeners, and because it clears target first, a second call fails
 * with IllegalStateException.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;

public class MessageWallActivity_ViewBinding implements Unbinder {
  private MessageWallActivity target;

  /**
   * This field and the three below exist only so unbind can remove the click listeners. Each
   * refers to the same view as the matching target field.
   */
  private View rivBackView;

  private View llMeMsgWallView;

  private View ivPubView;

  private View ivPopBgView;

  @UiThread
  public MessageWallActivity_ViewBinding(MessageWallActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageWallActivity_ViewBinding(final MessageWallActivity target, View source) {
    this.target = target;

    target.tvHomeRecomm = Utils.findRequiredViewAsType(source, R.id.tv_home_recomm, "field 'tvHomeRecomm'", TextView.class);
    // No type is requested, so viewRecomm is stored as a plain View with no cast check.
    target.viewRecomm = Utils.findRequiredView(source, R.id.view_recomm, "field 'viewRecomm'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    View view;
    // findRequiredView throws if the id is absent under source, and castView checks the view's
    // type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.riv_back, "field 'rivBack' and method 'onViewClicked'");
    target.rivBack = Utils.castView(view, R.id.riv_back, "field 'rivBack'", RoundedImageView.class);
    rivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, because the same handler serves all four listeners.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_msg_wall, "field 'llMeMsgWall' and method 'onViewClicked'");
    target.llMeMsgWall = Utils.castView(view, R.id.ll_me_msg_wall, "field 'llMeMsgWall'", LinearLayout.class);
    llMeMsgWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pub, "field 'ivPub' and method 'onViewClicked'");
    target.ivPub = Utils.castView(view, R.id.iv_pub, "field 'ivPub'", ImageView.class);
    ivPubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pop_bg, "field 'ivPopBg' and method 'onViewClicked'");
    target.ivPopBg = Utils.castView(view, R.id.iv_pop_bg, "field 'ivPopBg'", ImageView.class);
    ivPopBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPubJia = Utils.findRequiredViewAsType(source, R.id.iv_pub_jia, "field 'ivPubJia'", ImageView.class);
    target.rivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.riv_head_photo, "field 'rivHeadPhoto'", RoundedImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageWallActivity target = this.target;
    // Nulling target before clearing anything marks the binding as spent, so repeated calls are
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeRecomm = null;
    target.viewRecomm = null;
    target.recycler = null;
    target.refresh = null;
    target.rivBack = null;
    target.llMeMsgWall = null;
    target.ivPub = null;
    target.llRoot = null;
    target.ivPopBg = null;
    target.ivPubJia = null;
    target.rivHeadPhoto = null;
    target.rlTop = null;

    // Detaching the listeners drops the anonymous listeners, which capture the activity.
    rivBackView.setOnClickListener(null);
    rivBackView = null;
    llMeMsgWallView.setOnClickListener(null);
    llMeMsgWallView = null;
    ivPubView.setOnClickListener(null);
    ivPubView = null;
    ivPopBgView.setOnClickListener(null);
    ivPopBgView = null;
  }
}
