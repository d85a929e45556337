/*
 * Butter Knife binding for LoginNewActivity. The constructor finds each bound view by id under
 * source, casts it and writes it into the activity's package-private field. For the eight
 * clickable ids it also keeps the view and installs a debouncing listener that forwards to
 * onViewClicked. unbind reverses this once, nulling each field and detaching each listener, and
 * throws if called a second time. Every lookup is required, so a layout missing any id fails
 * during construction with an error naming the field.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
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
import com.th.yuetan.view.RegisterTimeCountTextView;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a repeated call.
   */
  private LoginNewActivity target;

  /**
   * Each clickable view is kept apart from the activity field so unbind can still remove its
   * listener after the field has been nulled.
   */
  private View tvXcodeClickView;

  private View tvLoginClickView;

  private View tvLoginTypeClickView;

  private View tvUnLoginClickView;

  private View ivLoginQqClickView;

  private View ivLoginWechatClickView;

  private View tvUserAgreementClickView;

  private View tvPrivacyPolicyClickView;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Uses the decor view as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and checks its class in one step; the quoted text only appears in the error
    // raised when the id is missing or the class does not match.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivLoginBg = Utils.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'ivLoginBg'", ImageView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.etPhoneXcode = Utils.findRequiredViewAsType(source, R.id.et_phone_xcode, "field 'etPhoneXcode'", EditText.class);
    target.etXcode = Utils.findRequiredViewAsType(source, R.id.et_xcode, "field 'etXcode'", EditText.class);
    // Views that need both a field and a click listener are looked up once with findRequiredView
    // and then cast, so the same instance is stored and listened to.
    view = Utils.findRequiredView(source, R.id.tv_xcode, "field 'tvXcode' and method 'onViewClicked'");
    target.tvXcode = Utils.castView(view, R.id.tv_xcode, "field 'tvXcode'", RegisterTimeCountTextView.class);
    tvXcodeClickView = view;
    // DebouncingOnClickListener drops further clicks on bound views until the first one has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each listener passes the clicked view on; onViewClicked decides what to do by switching
        // on its id.
        target.onViewClicked(clicked);
      }
    });
    target.llXcode = Utils.findRequiredViewAsType(source, R.id.ll_xcode, "field 'llXcode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onViewClicked'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    tvLoginTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_un_login, "field 'tvUnLogin' and method 'onViewClicked'");
    target.tvUnLogin = Utils.castView(view, R.id.tv_un_login, "field 'tvUnLogin'", TextView.class);
    tvUnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    ivLoginQqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onViewClicked'");
    target.ivLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
    ivLoginWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.ivBox = Utils.findRequiredViewAsType(source, R.id.iv_box, "field 'ivBox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    tvUserAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views have no click handler, so no view is kept for them.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and cleared before any field is touched, so a second call reaches the
    // exception instead of running the clearing again.
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.recycler = null;
    target.ivLoginBg = null;
    target.llAccount = null;
    target.etPhoneXcode = null;
    target.etXcode = null;
    target.tvXcode = null;
    target.llXcode = null;
    target.tvLogin = null;
    target.tvLoginType = null;
    target.tvUnLogin = null;
    target.ivLoginQq = null;
    target.ivLoginWechat = null;
    target.llLogin = null;
    target.ivBox = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.etPhone = null;
    target.etPwd = null;
    target.rlRoot = null;

    // The anonymous listeners capture target, so removing them is what stops these views from
    // referring to the activity.
    tvXcodeClickView.setOnClickListener(null);
    tvXcodeClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvLoginTypeClickView.setOnClickListener(null);
    tvLoginTypeClickView = null;
    tvUnLoginClickView.setOnClickListener(null);
    tvUnLoginClickView = null;
    ivLoginQqClickView.setOnClickListener(null);
    ivLoginQqClickView = null;
    ivLoginWechatClickView.setOnClickListener(null);
    ivLoginWechatClickView = null;
    tvUserAgreementClickView.setOnClickListener(null);
    tvUserAgreementClickView = null;
    tvPrivacyPolicyClickView.setOnClickListener(null);
    tvPrivacyPolicyClickView = null;
  }
}
