// Generated code from Butter Knife. Do not modify!
package com.th.yuetan.fragment;

import android.view.View;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.yuetan.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for NewYueDaoFragment: it fills 19 view fields from the layout and sends
 * clicks on 8 of them to onViewClicked, which unbind later detaches.
 */
public class NewYueDaoFragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind; its null state is what makes a second unbind
   * throw.
   */
  private NewYueDaoFragment target;

  /**
   * Eight saved clickable views, one per listener set below, kept so unbind can remove each
   * listener after the fragment's fields are cleared.
   */
  private View view7f090076;

  private View view7f0900ac;

  private View view7f0900f5;

  private View view7f090202;

  private View view7f09016f;

  private View view7f09018e;

  private View view7f09019c;

  private View view7f0901b4;

  /**
   * Runs on the UI thread against the inflated root. Any id missing from the layout, or a view of
   * the wrong class, throws IllegalStateException naming the quoted field.
   */
  @UiThread
  public NewYueDaoFragment_ViewBinding(final NewYueDaoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    view7f090076 = view;
    // The debouncing listener drops clicks that arrive before the main thread's next posted task,
    // so repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so the fragment distinguishes them by p0's
        // id.
        target.onViewClicked(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pub, "field 'ivPub' and method 'onViewClicked'");
    target.ivPub = Utils.castView(view, R.id.iv_pub, "field 'ivPub'", ImageView.class);
    view7f0900ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and refresh views are bound without listeners, so the fragment wires their adapter
    // and refresh callbacks itself.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ivMoon = Utils.findRequiredViewAsType(source, R.id.iv_moon, "field 'ivMoon'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_new_msg, "field 'llNewMsg' and method 'onViewClicked'");
    target.llNewMsg = Utils.castView(view, R.id.ll_new_msg, "field 'llNewMsg'", LinearLayout.class);
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These pop-up card views are bound as plain fields; only tvChat and the card container itself
    // receive clicks.
    target.tvPopLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_pop_like_num, "field 'tvPopLikeNum'", TextView.class);
    target.tvPopPubNum = Utils.findRequiredViewAsType(source, R.id.tv_pop_pub_num, "field 'tvPopPubNum'", TextView.class);
    target.tvPopName = Utils.findRequiredViewAsType(source, R.id.tv_pop_name, "field 'tvPopName'", TextView.class);
    target.popAvater = Utils.findRequiredViewAsType(source, R.id.pop_avater, "field 'popAvater'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card container is a click target too, separate from the chat button inside it.
    view = Utils.findRequiredView(source, R.id.rl_card_pop, "field 'rlCardPop' and method 'onViewClicked'");
    target.rlCardPop = Utils.castView(view, R.id.rl_card_pop, "field 'rlCardPop'", RelativeLayout.class);
    view7f09016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_liuyq, "field 'rlLiuyq' and method 'onViewClicked'");
    target.rlLiuyq = Utils.castView(view, R.id.rl_liuyq, "field 'rlLiuyq'", RelativeLayout.class);
    view7f09018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qunliao, "field 'rlQunliao' and method 'onViewClicked'");
    target.rlQunliao = Utils.castView(view, R.id.rl_qunliao, "field 'rlQunliao'", RelativeLayout.class);
    view7f09019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tucao, "field 'rlTucao' and method 'onViewClicked'");
    target.rlTucao = Utils.castView(view, R.id.rl_tucao, "field 'rlTucao'", RelativeLayout.class);
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first, so a repeat call fails fast with
    // IllegalStateException.
    NewYueDaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding a destroyed view tree.
    target.ivAvatar = null;
    target.tvDesc = null;
    target.ivPub = null;
    target.recycler = null;
    target.refresh = null;
    target.ivMoon = null;
    target.rlRoot = null;
    target.tvTitle = null;
    target.tvRedPoint = null;
    target.llNewMsg = null;
    target.tvPopLikeNum = null;
    target.tvPopPubNum = null;
    target.tvPopName = null;
    target.popAvater = null;
    target.tvChat = null;
    target.rlCardPop = null;
    target.rlLiuyq = null;
    target.rlQunliao = null;
    target.rlTucao = null;

    // Each removal drops the listener that captured the fragment, before the saved view reference
    // itself is cleared.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f09019c.setOnClickListener(null);
    view7f09019c = null;
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
  }
}
