/*
 * Butter Knife binding for SexAndOldActivity. The constructor finds each view by id, stores it in
 * the activity's fields and attaches debounced click listeners to the submit text and the two sex
 * images, each forwarding to onViewClicked. `unbind` reverses this once: it clears the activity
 * fields, removes the three listeners and throws if called again.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;
import com.zyyoona7.picker.DatePickerView;

import top.defaults.view.DateTimePickerView;

public class SexAndOldActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which also marks the binding as cleared.
   */
  private SexAndOldActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View view7f0902d4;

  private View view7f090199;

  private View view7f0901b8;

  @UiThread
  public SexAndOldActivity_ViewBinding(SexAndOldActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexAndOldActivity_ViewBinding(final SexAndOldActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type, naming the
    // field in the message.
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    target.datePickerView = Utils.findRequiredViewAsType(source, R.id.datePickerView, "field 'datePickerView'", DateTimePickerView.class);
    // Looked up as a plain View first so the same reference can be cast for the field and also
    // used for the listener.
    view = Utils.findRequiredView(source, R.id.tv_sex_old_submit, "field 'tvSexOldSubmit' and method 'onViewClicked'");
    target.tvSexOldSubmit = Utils.castView(view, R.id.tv_sex_old_submit, "field 'tvSexOldSubmit'", TextView.class);
    view7f0902d4 = view;
    // DebouncingOnClickListener ignores a repeat click that comes before the first one's handling
    // is reset, so a fast double tap on submit calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.datePick = Utils.findRequiredViewAsType(source, R.id.date_pick, "field 'datePick'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.iv_man, "field 'ivMan' and method 'onViewClicked'");
    target.ivMan = Utils.castView(view, R.id.iv_man, "field 'ivMan'", ImageView.class);
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_woman, "field 'ivWoman' and method 'onViewClicked'");
    target.ivWoman = Utils.castView(view, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
    view7f0901b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dpvDefault = Utils.findRequiredViewAsType(source, R.id.dpv_default, "field 'dpvDefault'", DatePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexAndOldActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMan = null;
    target.rbWomen = null;
    target.datePickerView = null;
    target.tvSexOldSubmit = null;
    target.rgSex = null;
    target.datePick = null;
    target.ivMan = null;
    target.ivWoman = null;
    target.dpvDefault = null;

    // Listeners are detached because each anonymous listener holds a reference to the activity.
    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;
  }
}
