/*
 * Connects YueDaoOldActivity's annotated fields to views in its layout, routes taps on three of
 * those views to onViewClicked, and undoes both in unbind. The one-argument constructor looks
 * views up in the window's decor view, so the activity's content must already be set when it runs.
 * unbind may run only once per binding, and a second call throws IllegalStateException.
 */
package com.th.yuetan.activity;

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

import com.th.yuetan.R;

public class YueDaoOldActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the activity's fields; set to null there to mark the binding
     * cleared.
     */
    private YueDaoOldActivity target;

    /**
     * The three clickable views are stored so unbind can remove their listeners.
     */
    private View view7f0902ca;
    private View view7f090295;
    private View view7f0901ea;

    @UiThread
    public YueDaoOldActivity_ViewBinding(YueDaoOldActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YueDaoOldActivity_ViewBinding(final YueDaoOldActivity target, View source) {
        this.target = target;

        View view;
        // A view missing from the layout or of the wrong type makes this call throw, and the
        // quoted field name goes into that error message.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The view is looked up once and cast separately, so the same instance serves both the
        // field and the click listener.
        view = Utils.findRequiredView(source, R.id.rl_today_recommend, "field 'rlTodayRecommend' and method 'onViewClicked'");
        target.rlTodayRecommend = Utils.castView(view, R.id.rl_today_recommend, "field 'rlTodayRecommend'", RelativeLayout.class);
        view7f0902ca = view;
        // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
        // pending, so a double tap starts one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvYuedaoRecommend = Utils.findRequiredViewAsType(source, R.id.rv_yuedao_recommend, "field 'rvYuedaoRecommend'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_free_tag, "field 'rlFreeTag' and method 'onViewClicked'");
        target.rlFreeTag = Utils.castView(view, R.id.rl_free_tag, "field 'rlFreeTag'", RelativeLayout.class);
        view7f090295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvYuedaoFreeTag = Utils.findRequiredViewAsType(source, R.id.rv_yuedao_free_tag, "field 'rvYuedaoFreeTag'", RecyclerView.class);
        target.rvYuedaoTag = Utils.findRequiredViewAsType(source, R.id.rv_yuedao_tag, "field 'rvYuedaoTag'", RecyclerView.class);
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_yuedao_search, "field 'llYuedaoSearch' and method 'onViewClicked'");
        target.llYuedaoSearch = Utils.castView(view, R.id.ll_yuedao_search, "field 'llYuedaoSearch'", LinearLayout.class);
        view7f0901ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YueDaoOldActivity target = this.target;
        // Guards against a second unbind after the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvName = null;
        target.rlTodayRecommend = null;
        target.rvYuedaoRecommend = null;
        target.rlFreeTag = null;
        target.rvYuedaoFreeTag = null;
        target.rvYuedaoTag = null;
        target.ivTime = null;
        target.llYuedaoSearch = null;
        target.tvSearch = null;

        // Removing each listener drops the view's reference to the activity, and nulling the field
        // drops the binding's reference to the view.
        view7f0902ca.setOnClickListener(null);
        view7f0902ca = null;
        view7f090295.setOnClickListener(null);
        view7f090295 = null;
        view7f0901ea.setOnClickListener(null);
        view7f0901ea = null;
    }
}
