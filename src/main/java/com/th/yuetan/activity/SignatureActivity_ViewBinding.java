/*
 * Butter Knife binding for SignatureActivity. The constructor finds the back button, confirm text,
 * signature field and counter by id and routes clicks on the first two through debounced listeners
 * to onViewClicked. `unbind` clears the four fields and both listeners, and a second call throws.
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

public class SignatureActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which makes any later unbind fail.
   */
  private SignatureActivity target;

  /**
   * Back and confirm views are held so unbind can detach their listeners.
   */
  private View view7f0902c9;

  private View view7f0902dc;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f0902c9 = view;
    // Debounced so a quick repeat tap on back or confirm is handled only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvConfirm = null;
    target.etSignature = null;
    target.tvNum = null;

    // Removes the listeners that capture the activity.
    view7f0902c9.setOnClickListener(null);
    view7f0902c9 = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
  }
}
