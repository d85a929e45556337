// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binds PubActivity's views under a root view into its fields and sends taps on five of them to
 * onViewClicked; unbind undoes both. Each binding must be created once and unbound once, on the UI
 * thread.
 */
public class PubActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is set to null, any further unbind call fails.
   */
  private PubActivity target;

  /**
   * One field per clickable view, kept only so unbind can detach that view's listener.
   */
  private View view7f0903f6;

  private View view7f09027b;

  private View view7f0902c1;

  private View view7f09041f;

  private View view7f090149;

  @UiThread
  public PubActivity_ViewBinding(PubActivity target) {
    // Searches from the window's decor view, so it must run after the activity has set its content
    // view; otherwise the first required view is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubActivity_ViewBinding(final PubActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and castView fails if the view is not a
    // TextView. The description string is what names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.tv_pub_submit, "field 'tvPubSubmit' and method 'onViewClicked'");
    target.tvPubSubmit = Utils.castView(view, R.id.tv_pub_submit, "field 'tvPubSubmit'", TextView.class);
    view7f0903f6 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap on submit reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share onViewClicked, which has to tell them apart by the id of
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast in a single call.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etPubUs = Utils.findRequiredViewAsType(source, R.id.et_pub_us, "field 'etPubUs'", EditText.class);
    target.gridViewPublishTrendsPhoto = Utils.findRequiredViewAsType(source, R.id.gridView_publish_trends_photo, "field 'gridViewPublishTrendsPhoto'", MyGridView.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_tag, "field 'rlSelectTag' and method 'onViewClicked'");
    target.rlSelectTag = Utils.castView(view, R.id.rl_select_tag, "field 'rlSelectTag'", RelativeLayout.class);
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // The layout must declare ll_root as a RelativeLayout, or this cast fails when the screen
    // opens.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tag_story, "field 'tvTagStory' and method 'onViewClicked'");
    target.tvTagStory = Utils.castView(view, R.id.tv_tag_story, "field 'tvTagStory'", TextView.class);
    view7f09041f = view;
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
    target.llEt = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'llEt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbind.
    target.tvPubSubmit = null;
    target.rlBack = null;
    target.rlTitle = null;
    target.etTitle = null;
    target.etPubUs = null;
    target.gridViewPublishTrendsPhoto = null;
    target.tvInputNum = null;
    target.rvTag = null;
    target.tvHint = null;
    target.rlSelectTag = null;
    target.rlContent = null;
    target.llRoot = null;
    target.tvTagStory = null;
    target.ivInputType = null;
    target.llEt = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity.
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f09041f.setOnClickListener(null);
    view7f09041f = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
