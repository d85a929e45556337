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
import com.makeramen.roundedimageview.RoundedImageView;
import com.th.yuetan.R;
import com.th.yuetan.utils.RoundImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds FreeTagDetaileActivity's views under a root view, stores them in the activity's fields and
 * routes five clicks to onViewClicked(View); unbind reverses both. Every lookup is required, so
 * the layout must contain all seventeen ids or construction throws.
 */
public class FreeTagDetaileActivity_ViewBinding implements Unbinder {
  private FreeTagDetaileActivity target;

  /**
   * Each of these five fields (iv_back, iv_menu, et_content, tv_submit, iv_emoji) holds one
   * clickable view, kept only so unbind can remove its listener.
   */
  private View view7f090127;

  private View view7f09009f;

  private View view7f090048;

  private View view7f090294;

  private View view7f090085;

  /**
   * Uses the decor view as root, so the activity's content view must already be set.
   */
  @UiThread
  public FreeTagDetaileActivity_ViewBinding(FreeTagDetaileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeTagDetaileActivity_ViewBinding(final FreeTagDetaileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when iv_back is absent, and castView throws when it is not an
    // ImageView; the quoted text names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090127 = view;
    // All five listeners pass the clicked view to the same onViewClicked, which must branch on its
    // id; the debouncing base drops a repeat click that arrives before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view7f09009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.riv_head_photo, "field 'rivHeadPhoto'", RoundedImageView.class);
    target.tvNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'tvNikeName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rivImg is the project's RoundImageView while rivHeadPhoto is the library's RoundedImageView;
    // castView checks each class, so the layout must supply the matching type for each id.
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPartakeNum = Utils.findRequiredViewAsType(source, R.id.tv_partake_num, "field 'tvPartakeNum'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    // The EditText gets a click listener too, so a tap on the input field also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f090294 = view;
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
    target.llPub = Utils.findRequiredViewAsType(source, R.id.ll_pub, "field 'llPub'", LinearLayout.class);
    // Bound as a plain View with no cast, so a view of any type with this id fits.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rlRool = Utils.findRequiredViewAsType(source, R.id.rl_rool, "field 'rlRool'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeTagDetaileActivity target = this.target;
    // target is read and cleared before the fields, so a second unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivMenu = null;
    target.recycler = null;
    target.rivHeadPhoto = null;
    target.tvNikeName = null;
    target.tvTitle = null;
    target.rivImg = null;
    target.tvTime = null;
    target.tvPartakeNum = null;
    target.llTop = null;
    target.rlInfo = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.ivEmoji = null;
    target.llPub = null;
    target.view = null;
    target.rlRool = null;

    // Each anonymous listener holds target, so detaching it stops the views from reaching the
    // activity after unbind.
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
  }
}
