// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up 29 DetailActivity view fields under a source view, including a SmartRefreshLayout, a
 * CoordinatorLayout, an AppBarLayout and a RoundedImageView. Taps on 10 of them go to
 * onViewClicked(View) with the tapped view; unbind clears all of it, once.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here makes a second unbind throw.
   */
  private DetailActivity target;

  /**
   * This field and the 9 after it each keep one tappable view, so its listener can be removed
   * after the activity field is nulled.
   */
  private View view7f09027b;

  private View view7f0900c0;

  private View view7f090395;

  private View view7f0900c1;

  private View view7f09016b;

  private View view7f090223;

  private View view7f090048;

  private View view7f090085;

  private View view7f090294;

  private View view7f0902bc;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Searches from the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // Each tappable view goes through the same four steps on the shared view variable: find, cast
    // into the field, keep in a holder, attach a listener.
    View view;
    // Any required lookup throws IllegalStateException naming the field when the layout lacks its
    // id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f09027b = view;
    // The debouncing listener drops taps that follow the previous one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle gets no listener, so it is found and cast in one call without a holder.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_more, "field 'ivTopMore' and method 'onViewClicked'");
    target.ivTopMore = Utils.castView(view, R.id.iv_top_more, "field 'ivTopMore'", ImageView.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // tvFollow and tvFollowScroll further down both take taps and reach the same method; only the
    // passed view separates them.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivTopMore2 is a second more button besides ivTopMore, wired to the same method.
    view = Utils.findRequiredView(source, R.id.iv_top_more2, "field 'ivTopMore2' and method 'onViewClicked'");
    target.ivTopMore2 = Utils.castView(view, R.id.iv_top_more2, "field 'ivTopMore2'", ImageView.class);
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nine views from here to llDetailTop are display-only lookups with no listener.
    target.tvTopStoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_story_title, "field 'tvTopStoryTitle'", TextView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // refresh must be a SmartRefreshLayout in the layout, or this lookup throws.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.llEmptyHead = Utils.findRequiredViewAsType(source, R.id.ll_empty_head, "field 'llEmptyHead'", LinearLayout.class);
    target.llDetailTop = Utils.findRequiredViewAsType(source, R.id.ll_detail_top, "field 'llDetailTop'", LinearLayout.class);
    // rlBackScroll is a second back control besides rlBack; both call onViewClicked and are told
    // apart by the view passed.
    view = Utils.findRequiredView(source, R.id.rl_back_scroll, "field 'rlBackScroll' and method 'onViewClicked'");
    target.rlBackScroll = Utils.castView(view, R.id.rl_back_scroll, "field 'rlBackScroll'", RelativeLayout.class);
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The head photo must be a RoundedImageView; a plain ImageView at this id fails the cast.
    target.ivTopScrollHeadphoto = Utils.findRequiredViewAsType(source, R.id.iv_top_scroll_headphoto, "field 'ivTopScrollHeadphoto'", RoundedImageView.class);
    target.tvTopScrollNikename = Utils.findRequiredViewAsType(source, R.id.tv_top_scroll_nikename, "field 'tvTopScrollNikename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_scroll, "field 'tvFollowScroll' and method 'onViewClicked'");
    target.tvFollowScroll = Utils.castView(view, R.id.tv_follow_scroll, "field 'tvFollowScroll'", TextView.class);
    view7f090223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopScroll = Utils.findRequiredViewAsType(source, R.id.rl_top_scroll, "field 'rlTopScroll'", RelativeLayout.class);
    // The EditText itself gets a tap listener, so taps on the input box reach onViewClicked,
    // debounced like the buttons.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onViewClicked'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llEt and llBottom are bound without listeners, unlike etContent, ivEmoji and tvSubmit.
    target.llEt = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'llEt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    // tvSubmit must be a TextView; castView checks this before its listener is set.
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // viewBg is stored as a plain View, so no cast is done and any view class at view_bg is
    // accepted.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    target.viewBg = view;
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three lookups take no listener; an exception at any earlier step leaves them unset.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // coordinator and appBarLayout must be the AndroidX CoordinatorLayout and Material
    // AppBarLayout classes imported here.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 29 fields the constructor set.
    target.rlBack = null;
    target.tvTitle = null;
    target.ivTopMore = null;
    target.ivHead = null;
    target.tvFollow = null;
    target.ivTopMore2 = null;
    target.tvTopStoryTitle = null;
    target.tvTopName = null;
    target.rlTop = null;
    target.recycler = null;
    target.refresh = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.llEmptyHead = null;
    target.llDetailTop = null;
    target.rlBackScroll = null;
    target.ivTopScrollHeadphoto = null;
    target.tvTopScrollNikename = null;
    target.tvFollowScroll = null;
    target.rlTopScroll = null;
    target.etContent = null;
    target.ivEmoji = null;
    target.llEt = null;
    target.tvSubmit = null;
    target.llBottom = null;
    target.viewBg = null;
    target.rlRoot = null;
    target.coordinator = null;
    target.appBarLayout = null;

    // Listeners are removed through the 10 holder fields, because the activity fields are already
    // null; each holder is nulled afterwards.
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f090223.setOnClickListener(null);
    view7f090223 = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
  }
}
