// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import jsc.kit.guidance.GuidanceLayout;

/**
 * Butter Knife binding for NewMeFragment: it looks up 25 views in the fragment's layout, stores
 * them in the fragment's fields, and routes clicks on 17 of them to the single method
 * onViewClicked. unbind undoes all of it.
 */
public class NewMeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; after that, null marks the binding as already
   * cleared.
   */
  private NewMeFragment target;

  /**
   * Each viewXXXX field keeps one clickable view so unbind can detach its listener, because unbind
   * nulls the fragment's own fields before it gets to these.
   */
  private View view7f090051;

  private View view7f090392;

  private View view7f090390;

  private View view7f09028d;

  private View view7f090062;

  private View view7f090196;

  private View view7f0900f3;

  private View view7f0900f1;

  private View view7f09018c;

  private View view7f09016e;

  private View view7f09017f;

  private View view7f090181;

  private View view7f09014e;

  private View view7f090077;

  private View view7f0900f2;

  private View view7f09017a;

  private View view7f090176;

  /**
   * Must run on the UI thread with source as the inflated root. A missing id or a view of the
   * wrong class throws IllegalStateException, and the quoted description string only appears in
   * that message.
   */
  @UiThread
  public NewMeFragment_ViewBinding(final NewMeFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it is looked up, cast into the fragment field,
    // saved for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    // castView checks the found view against RoundedImageView, so the layout must declare that
    // class or a subclass for this id.
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    view7f090051 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its next posted task, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 17 listeners call the same method, so onViewClicked has to tell the views apart by
        // p0's id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast, and no extra field is kept for
    // them.
    target.nameSex = Utils.findRequiredViewAsType(source, R.id.name_sex, "field 'nameSex'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fcous, "field 'tvFcous' and method 'onViewClicked'");
    target.tvFcous = Utils.castView(view, R.id.tv_fcous, "field 'tvFcous'", TextView.class);
    view7f090392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tvSignature' and method 'onViewClicked'");
    target.tvSignature = Utils.castView(view, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFansFcous = Utils.findRequiredViewAsType(source, R.id.rl_fans_fcous, "field 'rlFansFcous'", RelativeLayout.class);
    // Stored as a plain View with no cast, so any view class is accepted for this id.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.showgide = Utils.findRequiredViewAsType(source, R.id.showgide, "field 'showgide'", TextView.class);
    // The guidance layout is bound as both a field and a click target, so taps on it go through
    // onViewClicked like the buttons.
    view = Utils.findRequiredView(source, R.id.guidance_layout, "field 'guidanceLayout' and method 'onViewClicked'");
    target.guidanceLayout = Utils.castView(view, R.id.guidance_layout, "field 'guidanceLayout'", GuidanceLayout.class);
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", FrameLayout.class);
    // The refresh layout gets no listener here; any pull-to-refresh handling has to be set up by
    // the fragment itself.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal' and method 'onViewClicked'");
    target.rlPersonal = Utils.castView(view, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_thrends, "field 'llMyThrends' and method 'onViewClicked'");
    target.llMyThrends = Utils.castView(view, R.id.ll_my_thrends, "field 'llMyThrends'", LinearLayout.class);
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "field 'llMyCollection' and method 'onViewClicked'");
    target.llMyCollection = Utils.castView(view, R.id.ll_my_collection, "field 'llMyCollection'", LinearLayout.class);
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kefu, "field 'rlKefu' and method 'onViewClicked'");
    target.rlKefu = Utils.castView(view, R.id.rl_kefu, "field 'rlKefu'", RelativeLayout.class);
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_black, "field 'rlBlack' and method 'onViewClicked'");
    target.rlBlack = Utils.castView(view, R.id.rl_black, "field 'rlBlack'", RelativeLayout.class);
    view7f09016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rlFeedBack' and method 'onViewClicked'");
    target.rlFeedBack = Utils.castView(view, R.id.rl_feed_back, "field 'rlFeedBack'", RelativeLayout.class);
    view7f09017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_finger, "field 'rlFinger' and method 'onViewClicked'");
    target.rlFinger = Utils.castView(view, R.id.rl_finger, "field 'rlFinger'", RelativeLayout.class);
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onViewClicked'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    view7f09014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_related, "field 'llMyRelated' and method 'onViewClicked'");
    // castView requires ll_my_related to be a RelativeLayout or a subclass in the layout, whatever
    // the field prefix suggests.
    target.llMyRelated = Utils.castView(view, R.id.ll_my_related, "field 'llMyRelated'", RelativeLayout.class);
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view7f090176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before any other work makes the null check a
    // one-shot guard against unbinding twice.
    NewMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the view tree be collected if the fragment instance
    // outlives its view.
    target.avatar = null;
    target.nameSex = null;
    target.tvId = null;
    target.tvFcous = null;
    target.tvFans = null;
    target.tvSignature = null;
    target.rlFansFcous = null;
    target.view = null;
    target.showgide = null;
    target.guidanceLayout = null;
    target.llRoot = null;
    target.refresh = null;
    target.rlPersonal = null;
    target.llMyThrends = null;
    target.llMyCollection = null;
    target.rlKefu = null;
    target.rlBlack = null;
    target.rlFeedBack = null;
    target.tvUnreadNum = null;
    target.rlFinger = null;
    target.ivLock = null;
    target.ivBg = null;
    target.llMyRelated = null;
    target.ivShare = null;
    target.ivSetting = null;

    // Each anonymous listener captured target, so removing the listeners drops the views'
    // references back to the fragment; the view fields are then nulled.
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f090392.setOnClickListener(null);
    view7f090392 = null;
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f09014e.setOnClickListener(null);
    view7f09014e = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
  }
}
