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
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.th.yuetan.R;
import com.th.yuetan.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PubNewActivity's views into its fields and routes taps on seven of them, including the
 * text field, to onViewClicked; unbind clears them. The target is kept only between construction
 * and unbind.
 */
public class PubNewActivity_ViewBinding implements Unbinder {
  private PubNewActivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener later.
   */
  private View view7f090127;

  private View view7f090048;

  private View view7f090078;

  private View view7f09007b;

  private View view7f090295;

  private View view7f09008e;

  private View view7f0903f6;

  @UiThread
  public PubNewActivity_ViewBinding(PubNewActivity target) {
    // Uses the decor view as the lookup root, which only works once the content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubNewActivity_ViewBinding(final PubNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here, with the field name from the
    // description string in the error.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit field also gets a click listener, so tapping it goes through onViewClicked as well
    // as focusing it.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    view7f090048 = view;
    // Debouncing means a second tap arriving straight after the first is ignored rather than
    // handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler forwards the tapped view unchanged, so onViewClicked must switch on its id
        // to tell the seven apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_biao_qing, "field 'ivBiaoQing' and method 'onViewClicked'");
    target.ivBiaoQing = Utils.castView(view, R.id.iv_biao_qing, "field 'ivBiaoQing'", ImageView.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // gridView_photo must be a MyGridView in the layout, or the cast fails.
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridViewPhoto'", MyGridView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewClicked'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view7f090295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view7f09008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // Submit is bound last among the clickable views, but the order only affects which failure is
    // reported first if several ids are missing.
    view = Utils.findRequiredView(source, R.id.tv_pub_submit, "field 'tvPubSubmit' and method 'onViewClicked'");
    target.tvPubSubmit = Utils.castView(view, R.id.tv_pub_submit, "field 'tvPubSubmit'", TextView.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottom_action and ll_bottom must both be LinearLayouts, unlike the RelativeLayout rows
    // above.
    target.bottomAction = Utils.findRequiredViewAsType(source, R.id.bottom_action, "field 'bottomAction'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubNewActivity target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no reference to its views.
    target.rlRoot = null;
    target.ivBack = null;
    target.etContent = null;
    target.ivBiaoQing = null;
    target.rlTop = null;
    target.gridViewPhoto = null;
    target.rvTag = null;
    target.ivCamera = null;
    target.tvTag = null;
    target.ivImg = null;
    target.recycler = null;
    target.tvPubSubmit = null;
    target.bottomAction = null;
    target.llBottom = null;

    // Removing each listener also drops the listener's captured reference to the activity.
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090295.setOnClickListener(null);
    view7f090295 = null;
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
  }
}
