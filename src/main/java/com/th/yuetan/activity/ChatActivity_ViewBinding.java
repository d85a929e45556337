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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up 25 ChatActivity view fields under a source view and sends taps on 13 of them to
 * onViewClicked(View), passing the tapped view as the argument; unbind clears all of it and can
 * run only once.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, whose null check is what refuses a second call.
   */
  private ChatActivity target;

  /**
   * This field and the 12 after it each keep one tappable view, so unbind can remove its listener
   * even after the matching activity field has been nulled.
   */
  private View view7f09027b;

  private View view7f0900c0;

  private View view7f090085;

  private View view7f0900c6;

  private View view7f09007b;

  private View view7f09015d;

  private View view7f090287;

  private View view7f090103;

  private View view7f09026c;

  private View view7f0900a8;

  private View view7f090271;

  private View view7f090288;

  private View view7f0900f6;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The one-argument constructor searches the activity's decor view, so the content view must
    // already be set or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // view is reused for every tappable view, in this order: found, cast into the activity field,
    // kept in its holder field, then given a listener.
    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the layout
    // lacks this id, so a missing view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    // castView throws when the found view is not a RelativeLayout, again naming the field.
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f09027b = view;
    // DebouncingOnClickListener ignores taps that come too soon after the previous one, so quick
    // double taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 13 listeners call the same method; the passed view is the only thing that tells them
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_more, "field 'ivTopMore' and method 'onViewClicked'");
    target.ivTopMore = Utils.castView(view, R.id.iv_top_more, "field 'ivTopMore'", ImageView.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that get no listener use findRequiredViewAsType, which finds and casts in one call and
    // needs no holder field.
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onViewClicked'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    // tvSend is cast to TextView, so a layout that uses another class for tv_send fails here.
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view7f090287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message list is bound without a listener; only its presence and type are checked here.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // llSend and tvSend both take taps and reach the same method with different views.
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'onViewClicked'");
    target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlTop, tvVoice and rlRoot are display-only and so have no holder fields.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onViewClicked'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    view7f09026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerPhoto is the second RecyclerView bound here and, like recycler, gets no listener.
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
    target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_photo, "field 'tvSendPhoto' and method 'onViewClicked'");
    target.tvSendPhoto = Utils.castView(view, R.id.tv_send_photo, "field 'tvSendPhoto'", TextView.class);
    view7f090288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llPhoto, llBottom, ivOriginal and tvOriginal get no listener; among the original-image views
    // only llOriginal below takes taps.
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivOriginal = Utils.findRequiredViewAsType(source, R.id.iv_original, "field 'ivOriginal'", ImageView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_original, "field 'llOriginal' and method 'onViewClicked'");
    // llOriginal is cast before its listener is set, so a wrong type fails before any listener is
    // attached.
    target.llOriginal = Utils.castView(view, R.id.ll_original, "field 'llOriginal'", LinearLayout.class);
    view7f0900f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvUnreadNum is the last lookup; a throw at any earlier step leaves the remaining fields
    // unset.
    target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before clearing, so the work below acts
    // on the activity that was bound.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 25 fields set in the constructor, so the activity stops holding views it has
    // unbound.
    target.rlBack = null;
    target.ivTopMore = null;
    target.tvTopName = null;
    target.etContent = null;
    target.ivEmoji = null;
    target.ivVoice = null;
    target.ivCamera = null;
    target.ivMore = null;
    target.tvSend = null;
    target.recycler = null;
    target.llSend = null;
    target.rlTop = null;
    target.tvVoice = null;
    target.rlRoot = null;
    target.tvPhoto = null;
    target.ivPhoto = null;
    target.recyclerPhoto = null;
    target.tvPreview = null;
    target.tvSendPhoto = null;
    target.llPhoto = null;
    target.llBottom = null;
    target.ivOriginal = null;
    target.tvOriginal = null;
    target.llOriginal = null;
    target.tvUnreadNum = null;

    // Listeners are removed through the holder fields, because the activity's fields were nulled
    // just above; each holder is then nulled too.
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f09026c.setOnClickListener(null);
    view7f09026c = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f090288.setOnClickListener(null);
    view7f090288 = null;
    view7f0900f6.setOnClickListener(null);
    view7f0900f6 = null;
  }
}
