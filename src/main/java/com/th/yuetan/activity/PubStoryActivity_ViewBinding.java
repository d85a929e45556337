// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sendtion.xrichtext.RichTextEditor;
import com.th.yuetan.R;
import com.th.yuetan.utils.RoundImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PubStoryActivity's views into its fields and routes taps on eight of them to
 * onViewClicked; unbind reverses this. The title field, the rich editor and the layout rows are
 * bound without handlers. Construction must come first, and unbind may run only once.
 */
public class PubStoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between the constructor and the first unbind.
   */
  private PubStoryActivity target;

  /**
   * One field per clickable view, used by unbind to detach exactly the listeners set here.
   */
  private View view7f090127;

  private View view7f090074;

  private View view7f0902ad;

  private View view7f090149;

  private View view7f0903f6;

  private View view7f0902c1;

  private View view7f090090;

  private View view7f09008f;

  @UiThread
  public PubStoryActivity_ViewBinding(PubStoryActivity target) {
    // Looks views up under the decor view, so the content view must already be set or the first
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubStoryActivity_ViewBinding(final PubStoryActivity target, View source) {
    this.target = target;

    View view;
    // If iv_back is missing, findRequiredView fails with a message naming ivBack and
    // onViewClicked, taken from this string.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090127 = view;
    // The debouncing listener ignores a repeat tap that arrives immediately after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each handler passes the tapped view to the one onViewClicked, which separates the eight
        // sources by id.
        target.onViewClicked(p0);
      }
    });
    // The scroll view and title field are only looked up and typed, with no handler.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_cover, "field 'ivAddCover' and method 'onViewClicked'");
    // iv_add_cover must be a RoundImageView in the layout or this cast fails.
    target.ivAddCover = Utils.castView(view, R.id.iv_add_cover, "field 'ivAddCover'", RoundImageView.class);
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cover can be changed from the image and from the tv_update_cover text, and both taps
    // reach onViewClicked with their own view.
    view = Utils.findRequiredView(source, R.id.tv_update_cover, "field 'tvUpdateCover' and method 'onViewClicked'");
    target.tvUpdateCover = Utils.castView(view, R.id.tv_update_cover, "field 'tvUpdateCover'", TextView.class);
    view7f0902ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_type, "field 'ivInputType' and method 'onViewClicked'");
    target.ivInputType = Utils.castView(view, R.id.iv_input_type, "field 'ivInputType'", ImageView.class);
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pub_submit, "field 'tvPubSubmit' and method 'onViewClicked'");
    target.tvPubSubmit = Utils.castView(view, R.id.tv_pub_submit, "field 'tvPubSubmit'", TextView.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_tag, "field 'rlSelectTag' and method 'onViewClicked'");
    target.rlSelectTag = Utils.castView(view, R.id.rl_select_tag, "field 'rlSelectTag'", RelativeLayout.class);
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The photo and bold buttons are bound last; both forward to onViewClicked like the rest.
    view = Utils.findRequiredView(source, R.id.iv_input_photo, "field 'ivInputPhoto' and method 'onViewClicked'");
    target.ivInputPhoto = Utils.castView(view, R.id.iv_input_photo, "field 'ivInputPhoto'", ImageView.class);
    view7f090090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bold, "field 'ivInputBold' and method 'onViewClicked'");
    target.ivInputBold = Utils.castView(view, R.id.iv_input_bold, "field 'ivInputBold'", ImageView.class);
    view7f09008f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_new_content must be a RichTextEditor from the xrichtext library, not a plain EditText.
    target.etNewContent = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'etNewContent'", RichTextEditor.class);
    target.llEt = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'llEt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubStoryActivity target = this.target;
    // Calling unbind again throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer references its views after unbind.
    target.ivBack = null;
    target.scroll = null;
    target.etTitle = null;
    target.ivAddCover = null;
    target.tvUpdateCover = null;
    target.ivInputType = null;
    target.tvPubSubmit = null;
    target.rvTag = null;
    target.rlSelectTag = null;
    target.rlRoot = null;
    target.rlTop = null;
    target.ivInputPhoto = null;
    target.ivInputBold = null;
    target.etNewContent = null;
    target.llEt = null;

    // Detaching each listener removes the captured activity reference from the view, and the field
    // is then cleared as well.
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
  }
}
