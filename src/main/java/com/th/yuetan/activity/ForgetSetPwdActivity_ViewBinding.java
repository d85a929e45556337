/*
 * Binds the password-reset screen's views to its activity. The constructor finds the back row,
 * both password fields and the submit label under the given root view and stores them in the
 * activity's fields. Clicks on the back row and the submit label go to the activity's
 * onViewClicked through debounced listeners. unbind clears the fields and detaches both listeners,
 * and a second call throws.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;

public class ForgetSetPwdActivity_ViewBinding implements Unbinder {
  private ForgetSetPwdActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view; tvSubmitView serves the
   * same purpose for the submit label.
   */
  private View rlBackView;

  private View tvSubmitView;

  @UiThread
  public ForgetSetPwdActivity_ViewBinding(ForgetSetPwdActivity target) {
    // Uses the window's decor view as the search root, so every bound id is looked up across the
    // whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetSetPwdActivity_ViewBinding(final ForgetSetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    ForgetSetPwdActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.tvSubmit = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
