/*
 * Binds MainActivity's layout views to its fields and sends clicks on the five bottom tab
 * containers to target.onViewClicked; unbind later reverses all of it. Each view is looked up by
 * id under a root view and cast to the field's declared type, and ButterKnife's Utils throw if a
 * required view is absent or of another type, so the layout must contain every id used here. The
 * five clickable containers are also kept in private fields, because unbind needs them to detach
 * their listeners after the activity's own fields are nulled. unbind may run only once per
 * instance.
 */
package com.th.yuetan;

import android.view.View;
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

import com.makeramen.roundedimageview.RoundedImageView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, and that null is what marks the
     * bindings as already cleared.
     */
    private MainActivity target;

    /**
     * This and the next four fields each hold one tab container that got a click listener, so
     * unbind can remove the listener without going back through the activity.
     */
    private View view7f0901c2;

    private View view7f0901c3;

    private View view7f0901c4;

    private View view7f0901c5;

    private View view7f0901c6;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so every id is found anywhere in the
        // activity's content, which means the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once as a plain View, kept for the listener
        // and then cast for the field.
        View view;
        target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.fl_main_container, "field 'flMainContainer'", FrameLayout.class);
        target.ivMainTab1 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_1, "field 'ivMainTab1'", ImageView.class);
        target.tvMainTab1 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_1, "field 'tvMainTab1'", TextView.class);
        // Tab 1's container is cast to RelativeLayout, while tabs 2 to 5 are cast to LinearLayout,
        // so the layout must use those exact types or the cast fails.
        view = Utils.findRequiredView(source, R.id.ll_main_tab_1, "field 'llMainTab1' and method 'onViewClicked'");
        target.llMainTab1 = Utils.castView(view, R.id.ll_main_tab_1, "field 'llMainTab1'", RelativeLayout.class);
        view7f0901c2 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // re-enabled on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMainTab2 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_2, "field 'ivMainTab2'", ImageView.class);
        target.tvMainTab2 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_2, "field 'tvMainTab2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_main_tab_2, "field 'llMainTab2' and method 'onViewClicked'");
        target.llMainTab2 = Utils.castView(view, R.id.ll_main_tab_2, "field 'llMainTab2'", LinearLayout.class);
        view7f0901c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMainTab3 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_3, "field 'ivMainTab3'", ImageView.class);
        target.tvMainTab3 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_3, "field 'tvMainTab3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_main_tab_3, "field 'llMainTab3' and method 'onViewClicked'");
        target.llMainTab3 = Utils.castView(view, R.id.ll_main_tab_3, "field 'llMainTab3'", LinearLayout.class);
        view7f0901c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMainTab4 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_4, "field 'ivMainTab4'", ImageView.class);
        target.tvMainTab4 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_4, "field 'tvMainTab4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_main_tab_4, "field 'llMainTab4' and method 'onViewClicked'");
        target.llMainTab4 = Utils.castView(view, R.id.ll_main_tab_4, "field 'llMainTab4'", LinearLayout.class);
        view7f0901c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Tab 5's icon is bound as a RoundedImageView, unlike the plain ImageView icons of the
        // other tabs.
        target.ivMainTab5 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_5, "field 'ivMainTab5'", RoundedImageView.class);
        target.tvMainTab5 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_5, "field 'tvMainTab5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_main_tab_5, "field 'llMainTab5' and method 'onViewClicked'");
        target.llMainTab5 = Utils.castView(view, R.id.ll_main_tab_5, "field 'llMainTab5'", LinearLayout.class);
        view7f0901c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views have no click handling and are only assigned to the activity's fields.
        target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
        target.tvUnreadNumMe = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_me, "field 'tvUnreadNumMe'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvUnreadNumYuedao = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_yuedao, "field 'tvUnreadNumYuedao'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails here instead of nulling fields again or calling into views that
        // are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the activity's fields are nulled, so even if a later step throws, a
        // repeat call still reports that the bindings were cleared.
        this.target = null;

        target.flMainContainer = null;
        target.ivMainTab1 = null;
        target.tvMainTab1 = null;
        target.llMainTab1 = null;
        target.ivMainTab2 = null;
        target.tvMainTab2 = null;
        target.llMainTab2 = null;
        target.ivMainTab3 = null;
        target.tvMainTab3 = null;
        target.llMainTab3 = null;
        target.ivMainTab4 = null;
        target.tvMainTab4 = null;
        target.llMainTab4 = null;
        target.ivMainTab5 = null;
        target.tvMainTab5 = null;
        target.llMainTab5 = null;
        target.tvUnreadNum = null;
        target.tvUnreadNumMe = null;
        target.llBottom = null;
        target.tvUnreadNumYuedao = null;

        // Removing each listener drops the anonymous listener, which holds the activity, so the
        // views no longer keep the activity reachable after unbind.
        view7f0901c2.setOnClickListener(null);
        view7f0901c2 = null;
        view7f0901c3.setOnClickListener(null);
        view7f0901c3 = null;
        view7f0901c4.setOnClickListener(null);
        view7f0901c4 = null;
        view7f0901c5.setOnClickListener(null);
        view7f0901c5 = null;
        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;
    }
}
