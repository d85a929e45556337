/*
 * Binds the report screen's views to fields of a ReportActivity and sends clicks on nine of them
 * to its onViewClicked. The constructor finds each view by id under the source view, checks it
 * against the field's type and stores it on the target. Views that also get a click listener are
 * kept in private fields so that unbind can detach the listener later. unbind must run once, after
 * construction: it nulls the activity's view fields, removes every listener and drops the kept
 * views, and a second call throws.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.CheckBox;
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

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private ReportActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other View fields below serve
   * the same purpose for their widgets.
   */
  private View rlBackView;

  private View tvReportSubmitView;

  private View cbReportSexView;

  private View cbReportAdvertView;

  private View cbReportPoliticsView;

  private View cbReportFraudView;

  private View cbReportIllegalView;

  private View cbReportSpreadView;

  private View cbReportOtherView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    // Reused for each clickable widget: it is found, cast onto the target, remembered in its own
    // field and given a listener before the next one is handled.
    View view;
    // The description string is only used in the error thrown when the id is absent from source or
    // the view has the wrong class.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners forward to the same onViewClicked, so that method has to tell them
        // apart by the id of the view it is given.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_submit, "field 'tvReportSubmit' and method 'onViewClicked'");
    target.tvReportSubmit = Utils.castView(view, R.id.tv_report_submit, "field 'tvReportSubmit'", TextView.class);
    tvReportSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_report_sex, "field 'cbReportSex' and method 'onViewClicked'");
    target.cbReportSex = Utils.castView(view, R.id.cb_report_sex, "field 'cbReportSex'", CheckBox.class);
    cbReportSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row containers get no listener, so no private field keeps them and unbind only nulls the
    // activity's field for them.
    target.rlReportSex = Utils.findRequiredViewAsType(source, R.id.rl_report_sex, "field 'rlReportSex'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_report_advert, "field 'cbReportAdvert' and method 'onViewClicked'");
    target.cbReportAdvert = Utils.castView(view, R.id.cb_report_advert, "field 'cbReportAdvert'", CheckBox.class);
    cbReportAdvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlReportAdvert = Utils.findRequiredViewAsType(source, R.id.rl_report_advert, "field 'rlReportAdvert'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_report_politics, "field 'cbReportPolitics' and method 'onViewClicked'");
    target.cbReportPolitics = Utils.castView(view, R.id.cb_report_politics, "field 'cbReportPolitics'", CheckBox.class);
    cbReportPoliticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlReportPolitics = Utils.findRequiredViewAsType(source, R.id.rl_report_politics, "field 'rlReportPolitics'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_report_fraud, "field 'cbReportFraud' and method 'onViewClicked'");
    target.cbReportFraud = Utils.castView(view, R.id.cb_report_fraud, "field 'cbReportFraud'", CheckBox.class);
    cbReportFraudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlReportFraud = Utils.findRequiredViewAsType(source, R.id.rl_report_fraud, "field 'rlReportFraud'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_report_illegal, "field 'cbReportIllegal' and method 'onViewClicked'");
    target.cbReportIllegal = Utils.castView(view, R.id.cb_report_illegal, "field 'cbReportIllegal'", CheckBox.class);
    cbReportIllegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlReportIllegal = Utils.findRequiredViewAsType(source, R.id.rl_report_illegal, "field 'rlReportIllegal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_report_spread, "field 'cbReportSpread' and method 'onViewClicked'");
    target.cbReportSpread = Utils.castView(view, R.id.cb_report_spread, "field 'cbReportSpread'", CheckBox.class);
    cbReportSpreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlReportSpread = Utils.findRequiredViewAsType(source, R.id.rl_report_spread, "field 'rlReportSpread'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_report_other, "field 'cbReportOther' and method 'onViewClicked'");
    target.cbReportOther = Utils.castView(view, R.id.cb_report_other, "field 'cbReportOther'", CheckBox.class);
    cbReportOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlReportOther = Utils.findRequiredViewAsType(source, R.id.rl_report_other, "field 'rlReportOther'", RelativeLayout.class);
    // The counter text, edit field, photo grid and root layout are plain typed lookups; a view of
    // another class makes the lookup fail instead of binding.
    target.tvReportNum = Utils.findRequiredViewAsType(source, R.id.tv_report_num, "field 'tvReportNum'", TextView.class);
    target.etReport = Utils.findRequiredViewAsType(source, R.id.et_report, "field 'etReport'", EditText.class);
    target.gridViewPublishTrendsPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_publish_trends_photo, "field 'gridViewPublishTrendsPhoto'", MyGridView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of the method can still reach the
    // activity.
    ReportActivity target = this.target;
    // A second unbind throws here instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field on the activity is nulled, so after unbind the activity no longer holds the
    // view tree through these fields.
    target.rlBack = null;
    target.tvReportSubmit = null;
    target.cbReportSex = null;
    target.rlReportSex = null;
    target.cbReportAdvert = null;
    target.rlReportAdvert = null;
    target.cbReportPolitics = null;
    target.rlReportPolitics = null;
    target.cbReportFraud = null;
    target.rlReportFraud = null;
    target.cbReportIllegal = null;
    target.rlReportIllegal = null;
    target.cbReportSpread = null;
    target.rlReportSpread = null;
    target.cbReportOther = null;
    target.rlReportOther = null;
    target.tvReportNum = null;
    target.etReport = null;
    target.gridViewPublishTrendsPhoto = null;
    target.llRoot = null;

    // Listeners are removed before the references are dropped. Each listener captures target, so a
    // listener left on a view would keep the activity reachable through that view.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvReportSubmitView.setOnClickListener(null);
    tvReportSubmitView = null;
    cbReportSexView.setOnClickListener(null);
    cbReportSexView = null;
    cbReportAdvertView.setOnClickListener(null);
    cbReportAdvertView = null;
    cbReportPoliticsView.setOnClickListener(null);
    cbReportPoliticsView = null;
    cbReportFraudView.setOnClickListener(null);
    cbReportFraudView = null;
    cbReportIllegalView.setOnClickListener(null);
    cbReportIllegalView = null;
    cbReportSpreadView.setOnClickListener(null);
    cbReportSpreadView = null;
    cbReportOtherView.setOnClickListener(null);
    cbReportOtherView = null;
  }
}
