// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.activity;

import android.view.View;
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
 * Looks up PersonalHomepageActivity's views under a root view, stores them in the activity's
 * fields and sends the clicks of thirteen views to onViewClicked(View); unbind nulls all
 * twenty-nine fields and detaches those listeners. Every lookup is required, so a layout that
 * lacks an id, or has a view of another class at it, throws while binding.
 */
public class PersonalHomepageActivity_ViewBinding implements Unbinder {
  private PersonalHomepageActivity target;

  /**
   * One field per clickable view, kept only so unbind can clear its listener; they follow the
   * order in which the views are bound.
   */
  private View view7f090127;

  private View view7f090051;

  private View view7f090176;

  private View view7f09017a;

  private View view7f090395;

  private View view7f090384;

  private View view7f090390;

  private View view7f090392;

  private View view7f090186;

  private View view7f09015d;

  private View view7f09017c;

  private View view7f09018a;

  private View view7f09014e;

  /**
   * Roots the lookups at the window's decor view, which holds the layout only after the activity
   * has set its content.
   */
  @UiThread
  public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomepageActivity_ViewBinding(final PersonalHomepageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, naming the field and
    // method from the quoted text; castView throws when the view is not the stated class.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090127 = view;
    // Each listener passes the clicked view on, so onViewClicked must branch on view.getId(); the
    // debouncing base drops a repeat click on any of these views until it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar, like ivTopPhoto further down, is a library RoundedImageView and is clickable.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    view7f090051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // name, sex and idAge have no listener, so each is looked up and cast in one call.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.idAge = Utils.findRequiredViewAsType(source, R.id.id_age, "field 'idAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view7f090176 = view;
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
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // tvFollow is cast to ImageView, not TextView, so tv_follow in the layout must be an ImageView
    // or a subclass of it.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", ImageView.class);
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCreatChat is an ImageView as well, under the same rule.
    view = Utils.findRequiredView(source, R.id.tv_creat_chat, "field 'tvCreatChat' and method 'onViewClicked'");
    target.tvCreatChat = Utils.castView(view, R.id.tv_creat_chat, "field 'tvCreatChat'", ImageView.class);
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvFans and tvFcous are TextViews, and both route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fcous, "field 'tvFcous' and method 'onViewClicked'");
    target.tvFcous = Utils.castView(view, R.id.tv_fcous, "field 'tvFcous'", TextView.class);
    view7f090392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    // recycler, refresh and the two background images are bound without listeners.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    // ivTopBack, ivMore and ivShareTop follow the same pattern as ivBack and ivShare, each
    // reaching onViewClicked with its own view.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_top, "field 'ivShareTop' and method 'onViewClicked'");
    target.ivShareTop = Utils.castView(view, R.id.iv_share_top, "field 'ivShareTop'", ImageView.class);
    view7f09017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rlFansFocusSeeme = Utils.findRequiredViewAsType(source, R.id.rl_fans_focus_seeme, "field 'rlFansFocusSeeme'", RelativeLayout.class);
    // coordinator and appBarLayout are cast to the AndroidX and Material classes, so the layout
    // must use those classes or subclasses of them.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_photo, "field 'ivTopPhoto' and method 'onViewClicked'");
    target.ivTopPhoto = Utils.castView(view, R.id.iv_top_photo, "field 'ivTopPhoto'", RoundedImageView.class);
    view7f09018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivLock is the last clickable view; llBottom below it is bound without a listener.
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onViewClicked'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    view7f09014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageActivity target = this.target;
    // target is read and cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no views after unbind.
    target.ivBack = null;
    target.avatar = null;
    target.name = null;
    target.sex = null;
    target.idAge = null;
    target.ivSetting = null;
    target.ivShare = null;
    target.tvId = null;
    target.tvFollow = null;
    target.tvCreatChat = null;
    target.tvFans = null;
    target.tvFcous = null;
    target.tvSignature = null;
    target.recycler = null;
    target.refresh = null;
    target.bg = null;
    target.ivTopBg = null;
    target.ivTopBack = null;
    target.tvTopName = null;
    target.ivMore = null;
    target.ivShareTop = null;
    target.top = null;
    target.rlRoot = null;
    target.rlFansFocusSeeme = null;
    target.coordinator = null;
    target.appBarLayout = null;
    target.ivTopPhoto = null;
    target.ivLock = null;
    target.llBottom = null;

    // Each listener captured target, so removing it and nulling the field stops the views from
    // reaching the activity.
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
    view7f090392.setOnClickListener(null);
    view7f090392 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f09017c.setOnClickListener(null);
    view7f09017c = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
    view7f09014e.setOnClickListener(null);
    view7f09014e = null;
  }
}
