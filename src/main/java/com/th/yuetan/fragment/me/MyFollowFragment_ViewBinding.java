// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.fragment.me;

import android.view.View;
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
 * Butter Knife binding for MyFollowFragment: it sets the fragment's refresh layout and recycler
 * from the layout and clears them on unbind. No listeners are attached.
 */
public class MyFollowFragment_ViewBinding implements Unbinder {
  private MyFollowFragment target;

  /**
   * Must run on the UI thread. A missing or wrongly typed view throws IllegalStateException rather
   * than leaving the field null.
   */
  @UiThread
  public MyFollowFragment_ViewBinding(MyFollowFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target becomes null before the fragment's fields are touched, which is what makes the guard
    // work.
    this.target = null;

    target.refresh = null;
    target.recycler = null;
  }
}
