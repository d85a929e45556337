/*
 * Fills MeFragment's view fields from an inflated layout and attaches click handling, then undoes
 * both on unbind. The constructor looks up every view by resource id and checks its type. Ten of
 * those views get debounced click listeners that all forward to target.onViewClicked. unbind nulls
 * the target's view fields, removes the ten listeners and drops its own reference to the target.
 * After that, a second unbind throws, so each instance can be unbound only once.
 */
package com.th.yuetan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;
import com.th.yuetan.view.BTViewPager;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null here is how a repeated unbind
   * is detected.
   */
  private MeFragment target;

  /**
   * Each *ClickView field keeps the view that got a listener, apart from the target's own field,
   * so unbind can still reach it to detach the listener after the target's fields are nulled.
   */
  private View avatarClickView;

  private View tvFansClickView;

  private View tvFcousClickView;

  private View tvWhoSeeMeClickView;

  private View ivSettingClickView;

  private View rlSignatureClickView;

  private View llNewInteractClickView;

  private View ivShareClickView;

  private View tvNameTopClickView;

  private View ivSexTopClickView;

  /**
   * Must run on the UI thread with source as the root of the fragment's inflated layout. Lookups
   * run in order, and the first missing or mistyped id throws, so fields after it stay unset.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is absent from source, ButterKnife throws and puts the quoted
    // description in the message.
    target.iv_top_photo = Utils.findRequiredViewAsType(source, R.id.iv_top_photo, "field 'iv_top_photo'", RoundedImageView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    // Clickable views are found once and then cast into the target field. They are remembered for
    // unbind before the listener is set. The description names both the field and the handler so a
    // lookup error points at either.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    avatarClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // posted re-enable has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so it keeps the fragment reachable from the view
        // until unbind removes it. Every bound view shares this one handler, which must branch on
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idAge = Utils.findRequiredViewAsType(source, R.id.id_age, "field 'idAge'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // castView checks the view against the custom BTViewPager class; a plain ViewPager in the
    // layout under this id would fail here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", BTViewPager.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fcous, "field 'tvFcous' and method 'onViewClicked'");
    target.tvFcous = Utils.castView(view, R.id.tv_fcous, "field 'tvFcous'", TextView.class);
    tvFcousClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_who_see_me, "field 'tvWhoSeeMe' and method 'onViewClicked'");
    target.tvWhoSeeMe = Utils.castView(view, R.id.tv_who_see_me, "field 'tvWhoSeeMe'", TextView.class);
    tvWhoSeeMeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFansFocusSeeme = Utils.findRequiredViewAsType(source, R.id.rl_fans_focus_seeme, "field 'rlFansFocusSeeme'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.smtab, "field 'mTabLayout'", SmartTabLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_signature, "field 'rlSignature' and method 'onViewClicked'");
    target.rlSignature = Utils.castView(view, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    rlSignatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    target.rivNewInteract = Utils.findRequiredViewAsType(source, R.id.riv_new_interact, "field 'rivNewInteract'", RoundedImageView.class);
    target.tvNewInteractNum = Utils.findRequiredViewAsType(source, R.id.tv_new_interact_num, "field 'tvNewInteractNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_new_interact, "field 'llNewInteract' and method 'onViewClicked'");
    target.llNewInteract = Utils.castView(view, R.id.ll_new_interact, "field 'llNewInteract'", LinearLayout.class);
    llNewInteractClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name_top, "field 'tvNameTop' and method 'onViewClicked'");
    target.tvNameTop = Utils.castView(view, R.id.tv_name_top, "field 'tvNameTop'", TextView.class);
    tvNameTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_top, "field 'ivSexTop' and method 'onViewClicked'");
    target.ivSexTop = Utils.castView(view, R.id.iv_sex_top, "field 'ivSexTop'", ImageView.class);
    ivSexTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; unlike iv_setting, this view gets no listener here.
    target.ivSettingTop = Utils.findRequiredViewAsType(source, R.id.iv_setting_top, "field 'ivSettingTop'", ImageView.class);
  }

  /**
   * Releases everything the constructor set up. Callers must chain to it when overriding, and it
   * must be called at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Reached on a second unbind, because the line below nulls target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the old view tree be collected while the fragment object lives
    // on, for example after its view is destroyed. Code in the fragment that runs after this point
    // must expect null fields.
    target.iv_top_photo = null;
    target.top = null;
    target.bg = null;
    target.avatar = null;
    target.name = null;
    target.idAge = null;
    target.sex = null;
    target.appBarLayout = null;
    target.mViewPager = null;
    target.coordinator = null;
    target.ivTopBg = null;
    target.tvFans = null;
    target.tvFcous = null;
    target.tvWhoSeeMe = null;
    target.rlFansFocusSeeme = null;
    target.ivSetting = null;
    target.refresh = null;
    target.mTabLayout = null;
    target.tvSignature = null;
    target.rlSignature = null;
    target.ivSignature = null;
    target.rivNewInteract = null;
    target.tvNewInteractNum = null;
    target.llNewInteract = null;
    target.rlRoot = null;
    target.ivShare = null;
    target.tvNameTop = null;
    target.ivSexTop = null;
    target.ivSettingTop = null;

    // Detaching the listeners breaks the view-to-fragment path held by the captured target; the
    // local copy of target keeps this step independent of the field cleared above.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    tvFansClickView.setOnClickListener(null);
    tvFansClickView = null;
    tvFcousClickView.setOnClickListener(null);
    tvFcousClickView = null;
    tvWhoSeeMeClickView.setOnClickListener(null);
    tvWhoSeeMeClickView = null;
    ivSettingClickView.setOnClickListener(null);
    ivSettingClickView = null;
    rlSignatureClickView.setOnClickListener(null);
    rlSignatureClickView = null;
    llNewInteractClickView.setOnClickListener(null);
    llNewInteractClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    tvNameTopClickView.setOnClickListener(null);
    tvNameTopClickView = null;
    ivSexTopClickView.setOnClickListener(null);
    ivSexTopClickView = null;
  }
}
