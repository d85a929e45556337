/*
 * Wires the login screen's views from a root view into LoginActivity's fields, and sends taps on
 * ten of them to the activity's single onViewClicked handler. The constructor looks up each view
 * by id and casts it to the field's type. For a clickable view it also keeps its own reference and
 * attaches a ButterKnife DebouncingOnClickListener. unbind undoes this once: it nulls the
 * seventeen activity fields, then detaches and drops each kept view. A second unbind is refused by
 * the null check on target.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;
import com.th.yuetan.view.RegisterTimeCountTextView;

public class LoginActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound. unbind sets it to null and treats null as the sign that the
	 * bindings are already cleared.
	 */
	private LoginActivity target;

	/**
	 * One field per view that got a click listener, kept only so unbind can remove that listener.
	 * Views without a listener, such as viewPhone or ivLoginBg, are not kept here.
	 */
	private View llLoginPhoneView;
	private View llLoginAccountView;
	private View tvLoginGetcodeView;
	private View tvLoginView;
	private View tvUserAgreementView;
	private View tvForgetPwdView;
	private View ivLoginWechatView;
	private View ivLoginQqView;
	private View ivBoxView;
	private View tvPrivacyPolicyView;
	/**
	 * Searches the activity window's decor view, so the layout must already be set, or the first
	 * required lookup fails.
	 */
	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}
	/**
	 * Each findRequiredView call throws if source has no view with that id, and the quoted text
	 * names the field (and handler) in that error. castView likewise throws when the found view is
	 * not of the field's class, and any such exception stops binding at that view.
	 */
	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		target.tvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
		target.viewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
		// Clickable views are fetched as a plain View first, so the same object can be cast into
		// the activity field, stored here for unbind, and given its listener.
		View llLoginPhoneView = Utils.findRequiredView(source, R.id.ll_login_phone, "field 'llLoginPhone' and method 'onViewClicked'");
		target.llLoginPhone = Utils.castView(llLoginPhoneView, R.id.ll_login_phone, "field 'llLoginPhone'", LinearLayout.class);
		this.llLoginPhoneView = llLoginPhoneView;
		// Every listener calls the same onViewClicked, so the activity has to tell the ten views
		// apart by the id of v. Each listener captures the final target parameter, so it keeps the
		// activity reachable until unbind removes it.
		llLoginPhoneView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
		target.viewAccount = Utils.findRequiredView(source, R.id.view_account, "field 'viewAccount'");
		View llLoginAccountView = Utils.findRequiredView(source, R.id.ll_login_account, "field 'llLoginAccount' and method 'onViewClicked'");
		target.llLoginAccount = Utils.castView(llLoginAccountView, R.id.ll_login_account, "field 'llLoginAccount'", LinearLayout.class);
		this.llLoginAccountView = llLoginAccountView;
		llLoginAccountView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
		target.etCodePwd = Utils.findRequiredViewAsType(source, R.id.et_code_pwd, "field 'etCodePwd'", EditText.class);
		View tvLoginGetcodeView = Utils.findRequiredView(source, R.id.tv_login_getcode, "field 'tvLoginGetcode' and method 'onViewClicked'");
		// In the layout the get-code view must be a RegisterTimeCountTextView, not a plain
		// TextView, or castView throws.
		target.tvLoginGetcode = Utils.castView(tvLoginGetcodeView, R.id.tv_login_getcode, "field 'tvLoginGetcode'", RegisterTimeCountTextView.class);
		this.tvLoginGetcodeView = tvLoginGetcodeView;
		tvLoginGetcodeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View tvLoginView = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
		target.tvLogin = Utils.castView(tvLoginView, R.id.tv_login, "field 'tvLogin'", TextView.class);
		this.tvLoginView = tvLoginView;
		tvLoginView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View tvUserAgreementView = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
		target.tvUserAgreement = Utils.castView(tvUserAgreementView, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
		this.tvUserAgreementView = tvUserAgreementView;
		tvUserAgreementView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View tvForgetPwdView = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
		target.tvForgetPwd = Utils.castView(tvForgetPwdView, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
		this.tvForgetPwdView = tvForgetPwdView;
		tvForgetPwdView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View ivLoginWechatView = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onViewClicked'");
		target.ivLoginWechat = Utils.castView(ivLoginWechatView, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
		this.ivLoginWechatView = ivLoginWechatView;
		ivLoginWechatView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View ivLoginQqView = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
		target.ivLoginQq = Utils.castView(ivLoginQqView, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
		this.ivLoginQqView = ivLoginQqView;
		ivLoginQqView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Bound for display only, with no listener, so unbind just nulls the field.
		target.ivLoginBg = Utils.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'ivLoginBg'", ImageView.class);
		View ivBoxView = Utils.findRequiredView(source, R.id.iv_box, "field 'ivBox' and method 'onViewClicked'");
		target.ivBox = Utils.castView(ivBoxView, R.id.iv_box, "field 'ivBox'", ImageView.class);
		this.ivBoxView = ivBoxView;
		ivBoxView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		View tvPrivacyPolicyView = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
		target.tvPrivacyPolicy = Utils.castView(tvPrivacyPolicyView, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
		this.tvPrivacyPolicyView = tvPrivacyPolicyView;
		tvPrivacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Copied to a local before the field is cleared, so the nulling below can still reach the
		// activity.
		LoginActivity target = this.target;
		// A second unbind call throws here instead of failing on the already-null listener views
		// below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvLoginPhone = null;
		target.viewPhone = null;
		target.llLoginPhone = null;
		target.tvLoginAccount = null;
		target.viewAccount = null;
		target.llLoginAccount = null;
		target.etLoginAccount = null;
		target.etCodePwd = null;
		target.tvLoginGetcode = null;
		target.tvLogin = null;
		target.tvUserAgreement = null;
		target.tvForgetPwd = null;
		target.ivLoginWechat = null;
		target.ivLoginQq = null;
		target.ivLoginBg = null;
		target.ivBox = null;
		target.tvPrivacyPolicy = null;

		// Removing each listener breaks the chain from view to listener to activity, since every
		// listener captured the target. The field is then dropped so this binding no longer holds
		// the view.
		llLoginPhoneView.setOnClickListener(null);
		llLoginPhoneView = null;
		llLoginAccountView.setOnClickListener(null);
		llLoginAccountView = null;
		tvLoginGetcodeView.setOnClickListener(null);
		tvLoginGetcodeView = null;
		tvLoginView.setOnClickListener(null);
		tvLoginView = null;
		tvUserAgreementView.setOnClickListener(null);
		tvUserAgreementView = null;
		tvForgetPwdView.setOnClickListener(null);
		tvForgetPwdView = null;
		ivLoginWechatView.setOnClickListener(null);
		ivLoginWechatView = null;
		ivLoginQqView.setOnClickListener(null);
		ivLoginQqView = null;
		ivBoxView.setOnClickListener(null);
		ivBoxView = null;
		tvPrivacyPolicyView.setOnClickListener(null);
		tvPrivacyPolicyView = null;
	}
}
