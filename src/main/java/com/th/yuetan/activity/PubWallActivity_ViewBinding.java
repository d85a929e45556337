// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.th.yuetan.R;
import com.th.yuetan.view.LineWaveVoiceView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the PubWallActivity layout's views into the activity's fields and sends taps on twelve of
 * them to one method, target.onViewClicked(View); unbind undoes both.
 */
public class PubWallActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value tells unbind that the bindings were
   * already cleared.
   */
  private PubWallActivity target;

  /**
   * Each of the twelve View fields holds a view that got a click listener, so unbind can detach
   * that listener later; each is assigned once, in the constructor.
   */
  private View view7f0902b7;

  private View view7f090127;

  private View view7f090273;

  private View view7f0900f0;

  private View view7f0900a0;

  private View view7f090078;

  private View view7f090048;

  private View view7f090081;

  private View view7f090198;

  private View view7f090080;

  private View view7f090087;

  private View view7f090091;

  /**
   * Searches the whole window from its decor view, so the activity's layout must already be set,
   * or the lookups below throw.
   */
  @UiThread
  public PubWallActivity_ViewBinding(PubWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubWallActivity_ViewBinding(final PubWallActivity target, View source) {
    this.target = target;

    // view is a scratch variable reused for each clickable view before it is cast and stored.
    View view;
    // bgView is declared as a plain View, so it is stored without a cast.
    view = Utils.findRequiredView(source, R.id.view, "field 'bgView' and method 'onViewClicked'");
    target.bgView = view;
    view7f0902b7 = view;
    // All twelve listeners forward to the same target.onViewClicked, so that method has to tell
    // the views apart, for example by p0.getId(); DebouncingOnClickListener drops a repeat click
    // that arrives before it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view with this id is not an ImageView, so a
    // layout change of view type fails here rather than at first use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pub, "field 'tvPub' and method 'onViewClicked'");
    target.tvPub = Utils.castView(view, R.id.tv_pub, "field 'tvPub'", TextView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlRoot is only a field binding with no listener, so it has no stored View field and nothing
    // to detach in unbind.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // The llmic field is typed RelativeLayout; a layout that used another container for ll_mic
    // would fail at this cast.
    view = Utils.findRequiredView(source, R.id.ll_mic, "field 'llmic' and method 'onViewClicked'");
    target.llmic = Utils.castView(view, R.id.ll_mic, "field 'llmic'", RelativeLayout.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onViewClicked'");
    target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The EditText also gets a click listener, so taps inside the text field reach onViewClicked
    // as well as focusing it.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the delete-file button, the views are field bindings only: they are found and
    // type-checked but get no listener.
    target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
    target.ivLuyinState = Utils.findRequiredViewAsType(source, R.id.iv_luyin_state, "field 'ivLuyinState'", ImageView.class);
    target.tvLuyinState = Utils.findRequiredViewAsType(source, R.id.tv_luyin_state, "field 'tvLuyinState'", TextView.class);
    // horvoiceview and horvoiceviewFile, further down, are both cast to LineWaveVoiceView, so both
    // ids must use that view class in the layout.
    target.horvoiceview = Utils.findRequiredViewAsType(source, R.id.horvoiceview, "field 'horvoiceview'", LineWaveVoiceView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.llLuyin = Utils.findRequiredViewAsType(source, R.id.ll_luyin, "field 'llLuyin'", LinearLayout.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_file, "field 'ivDeleteFile' and method 'onViewClicked'");
    target.ivDeleteFile = Utils.castView(view, R.id.iv_delete_file, "field 'ivDeleteFile'", ImageView.class);
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.horvoiceviewFile = Utils.findRequiredViewAsType(source, R.id.horvoiceview_file, "field 'horvoiceviewFile'", LineWaveVoiceView.class);
    // rlPlay is a RelativeLayout yet still clickable; its taps go to onViewClicked like the image
    // buttons.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finsh, "field 'ivFinsh' and method 'onViewClicked'");
    target.ivFinsh = Utils.castView(view, R.id.iv_finsh, "field 'ivFinsh'", ImageView.class);
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFileDuration = Utils.findRequiredViewAsType(source, R.id.tv_file_duration, "field 'tvFileDuration'", TextView.class);
    target.rlMicBg = Utils.findRequiredViewAsType(source, R.id.rl_mic_bg, "field 'rlMicBg'", RelativeLayout.class);
    // The last clickable view; tvIsPourOut, bound right after it, is display only.
    view = Utils.findRequiredView(source, R.id.iv_is_pour_out, "field 'ivIsPourOut' and method 'onViewClicked'");
    target.ivIsPourOut = Utils.castView(view, R.id.iv_is_pour_out, "field 'ivIsPourOut'", ImageView.class);
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIsPourOut = Utils.findRequiredViewAsType(source, R.id.tv_is_pour_out, "field 'tvIsPourOut'", TextView.class);
  }

  /**
   * Must be called at most once: the first call clears target, and a second call throws before any
   * field is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared at once while the fields are still nulled through
    // the local reference.
    PubWallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so they are no
    // longer held after unbind.
    target.bgView = null;
    target.ivBack = null;
    target.tvPub = null;
    target.rlRoot = null;
    target.llmic = null;
    target.ivMic = null;
    target.ivBiaoQing = null;
    target.etContent = null;
    target.llBootom = null;
    target.ivLuyinState = null;
    target.tvLuyinState = null;
    target.horvoiceview = null;
    target.llBg = null;
    target.tvDuration = null;
    target.llLuyin = null;
    target.llFile = null;
    target.ivDeleteFile = null;
    target.horvoiceviewFile = null;
    target.rlPlay = null;
    target.wave = null;
    target.ivDelete = null;
    target.ivFinsh = null;
    target.tvFileDuration = null;
    target.rlMicBg = null;
    target.ivIsPourOut = null;
    target.tvIsPourOut = null;

    // Each listener captures target, so clearing it removes the view-to-listener-to-activity
    // reference; the field is then nulled so the view itself is no longer held here.
    view7f0902b7.setOnClickListener(null);
    view7f0902b7 = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
  }
}
