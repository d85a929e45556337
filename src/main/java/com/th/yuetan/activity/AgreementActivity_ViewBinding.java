// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.th.yuetan.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up AgreementActivity's rlBack and web views under a source view and sends rlBack taps to
 * onViewClicked; unbind undoes both and can run only once.
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  /**
   * Holds the back view apart from the activity field, so unbind can still remove its listener
   * after nulling rlBack.
   */
  private View view7f09027b;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Searches from the window's decor view, so the activity's content must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f09027b = view;
    // The debouncing listener ignores taps that follow the previous one too closely, so a burst of
    // quick taps does not run onViewClicked for each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.web = null;

    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
  }
}
