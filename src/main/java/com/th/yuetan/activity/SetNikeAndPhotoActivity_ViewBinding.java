// Generated code from Butter Knife. Do not modify!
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the SetNikeAndPhotoActivity layout's views into the activity's fields, with four of them
 * forwarding taps to the activity's onViewClicked(View); unbind undoes both.
 */
public class SetNikeAndPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a second unbind throw.
   */
  private SetNikeAndPhotoActivity target;

  /**
   * These four fields hold the clickable views so unbind can detach their listeners.
   */
  private View view7f090127;

  private View view7f09028e;

  private View view7f0900a8;

  private View view7f090294;

  /**
   * Uses the window's decor view as the search root, so the content layout must be set before this
   * runs.
   */
  @UiThread
  public SetNikeAndPhotoActivity_ViewBinding(SetNikeAndPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type makes Utils throw IllegalStateException, naming the field in
   * its message.
   */
  @UiThread
  public SetNikeAndPhotoActivity_ViewBinding(final SetNikeAndPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090127 = view;
    // The four listeners all forward to one onViewClicked, which must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view7f09028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    // The avatar is cast to RoundedImageView, so the layout's iv_photo must be that class or this
    // cast throws.
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", RoundedImageView.class);
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llRoot and etNikeName are field bindings only, with no listener to undo later.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.etNikeName = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'etNikeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first, so a second call throws IllegalStateException instead of touching
   * nulled fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetNikeAndPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the views.
    target.ivBack = null;
    target.tvSkip = null;
    target.ivPhoto = null;
    target.llRoot = null;
    target.etNikeName = null;
    target.tvSubmit = null;

    // Removes each listener, which holds target, then drops the stored view.
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
  }
}
