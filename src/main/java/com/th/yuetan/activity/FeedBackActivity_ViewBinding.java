// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.th.yuetan.R;
import com.th.yuetan.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds FeedBackActivity's views and clicks under a root view and undoes both in unbind; rlBack
 * and tvSubmit both call the activity's onViewClicked with the clicked view, so that method tells
 * them apart by id.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept only so unbind can detach the rl_back listener; the field below does the same for
   * tv_submit.
   */
  private View view7f09027b;

  private View view7f090294;

  /**
   * Roots the lookups at the window's decor view, so the activity's content view must already be
   * set or the required lookups throw.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // view is not a RelativeLayout; the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f09027b = view;
    // DebouncingOnClickListener drops a repeat click that lands before it re-enables, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.my_grid, "field 'myGrid'", MyGridView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f090294 = view;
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
    FeedBackActivity target = this.target;
    // target is read and cleared before the fields, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.etContent = null;
    target.tvNum = null;
    target.myGrid = null;
    target.llRoot = null;
    target.tvSubmit = null;

    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
  }
}
