/*
 * Looks up each annotated view of YueDaoFragment in the given root view, checks its type and
 * assigns it to the matching field. Clicks on three of those views are routed to onViewClicked
 * through debouncing listeners. The three clickable views are kept so that unbind can remove their
 * listeners after nulling every bound field. unbind can run only once per binding.
 */
package com.th.yuetan.fragment;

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

import com.th.yuetan.R;

public class YueDaoFragment_ViewBinding implements Unbinder {
  private YueDaoFragment target;

  /**
   * These three fields keep the clickable views so that unbind can still reach them after the
   * target's own fields are set to null.
   */
  private View view7f0902ca;

  private View view7f090295;

  private View view7f0901ea;

  @UiThread
  public YueDaoFragment_ViewBinding(final YueDaoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Clickable views are found and cast in two steps, because the same View object is needed both
    // for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.rl_today_recommend, "field 'rlTodayRecommend' and method 'onViewClicked'");
    target.rlTodayRecommend = Utils.castView(view, R.id.rl_today_recommend, "field 'rlTodayRecommend'", RelativeLayout.class);
    view7f0902ca = view;
    // A debouncing listener collapses rapid repeated clicks into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvYuedaoRecommend = Utils.findRequiredViewAsType(source, R.id.rv_yuedao_recommend, "field 'rvYuedaoRecommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_free_tag, "field 'rlFreeTag' and method 'onViewClicked'");
    target.rlFreeTag = Utils.castView(view, R.id.rl_free_tag, "field 'rlFreeTag'", RelativeLayout.class);
    view7f090295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvYuedaoFreeTag = Utils.findRequiredViewAsType(source, R.id.rv_yuedao_free_tag, "field 'rvYuedaoFreeTag'", RecyclerView.class);
    target.rvYuedaoTag = Utils.findRequiredViewAsType(source, R.id.rv_yuedao_tag, "field 'rvYuedaoTag'", RecyclerView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_yuedao_search, "field 'llYuedaoSearch' and method 'onViewClicked'");
    target.llYuedaoSearch = Utils.castView(view, R.id.ll_yuedao_search, "field 'llYuedaoSearch'", LinearLayout.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YueDaoFragment target = this.target;
    // target is cleared first, so a second call to unbind fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvName = null;
    target.rlTodayRecommend = null;
    target.rvYuedaoRecommend = null;
    target.rlFreeTag = null;
    target.rvYuedaoFreeTag = null;
    target.rvYuedaoTag = null;
    target.ivTime = null;
    target.llYuedaoSearch = null;
    target.tvSearch = null;

    // Removing the listeners stops the views from holding a reference to the fragment after the
    // bindings are cleared.
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f090295.setOnClickListener(null);
    view7f090295 = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
  }
}
