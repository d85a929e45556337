// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's list, pull-to-refresh container and root layout from the inflated view, and
 * releases all three on unbind.
 */
public class SearchTrendsFragment_ViewBinding implements Unbinder {
  private SearchTrendsFragment target;

  @UiThread
  public SearchTrendsFragment_ViewBinding(SearchTrendsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no view with this id, or the view is not of
    // the given class; the quoted field name goes into that error, so all three ids must be in the
    // layout.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTrendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null above and throws
    // instead of running twice.
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.llRoot = null;
  }
}
