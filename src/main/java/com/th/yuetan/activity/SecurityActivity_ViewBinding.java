/*
 * Connects SecurityActivity to its layout. The constructor looks up each required view by ID,
 * casts it into the activity's annotated fields, and routes clicks on the five rows to
 * onViewClicked through debouncing listeners. It keeps its own references to the clickable views
 * so that unbind can detach their listeners and null every field. After unbind, the binding cannot
 * be used again.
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

/**
 * @ClassName: SecurityActivity_ViewBinding
 */
public class SecurityActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SecurityActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same applies to the four view
   * fields below.
   */
  private View rlBackView;

  private View rlChagePhoneView;

  private View rlPwdView;

  private View rlBindQqView;

  private View rlBindWxView;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it is used in the error raised when
    // this ID is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap yields a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views get no click listener, so they need no extra view reference for unbind.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chage_phone, "field 'rlChagePhone' and method 'onViewClicked'");
    target.rlChagePhone = Utils.castView(view, R.id.rl_chage_phone, "field 'rlChagePhone'", RelativeLayout.class);
    rlChagePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHavePwd = Utils.findRequiredViewAsType(source, R.id.tv_have_pwd, "field 'tvHavePwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pwd, "field 'rlPwd' and method 'onViewClicked'");
    target.rlPwd = Utils.castView(view, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    rlPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindQq = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'tvBindQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_qq, "field 'rlBindQq' and method 'onViewClicked'");
    target.rlBindQq = Utils.castView(view, R.id.rl_bind_qq, "field 'rlBindQq'", RelativeLayout.class);
    rlBindQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_wx, "field 'rlBindWx' and method 'onViewClicked'");
    target.rlBindWx = Utils.castView(view, R.id.rl_bind_wx, "field 'rlBindWx'", RelativeLayout.class);
    rlBindWxView = view;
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
    SecurityActivity target = this.target;
    // A second call fails here, before it could dereference the view references that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvPhone = null;
    target.rlChagePhone = null;
    target.tvHavePwd = null;
    target.rlPwd = null;
    target.tvBindQq = null;
    target.rlBindQq = null;
    target.tvBindWx = null;
    target.rlBindWx = null;

    // Detaching the listeners stops later taps from reaching the released activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlChagePhoneView.setOnClickListener(null);
    rlChagePhoneView = null;
    rlPwdView.setOnClickListener(null);
    rlPwdView = null;
    rlBindQqView.setOnClickListener(null);
    rlBindQqView = null;
    rlBindWxView.setOnClickListener(null);
    rlBindWxView = null;
  }
}
