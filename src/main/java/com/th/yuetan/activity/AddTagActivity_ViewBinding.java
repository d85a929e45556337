/*
 * Binds AddTagActivity's layout views to its fields and routes clicks on the back, search-clear,
 * submit and clear-history views to target.onViewClicked, which tells them apart by view id. Each
 * id is looked up under a root view and cast to the field's type; ButterKnife's Utils throw if a
 * required view is missing or of another type. The four clickable views are also kept in private
 * fields so unbind can detach their listeners after nulling the activity's fields, and unbind
 * works only once.
 */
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

public class AddTagActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; nulled by unbind, which then treats a second call as an error.
     */
    private AddTagActivity target;

    /**
     * This and the next three fields hold the clickable views, so unbind can remove their
     * listeners directly.
     */
    private View view7f09027b;

    private View view7f090173;

    private View view7f090372;

    private View view7f09041c;

    @UiThread
    public AddTagActivity_ViewBinding(AddTagActivity target) {
        // The decor view as root means every id is searched for across the whole window, so the
        // content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTagActivity_ViewBinding(final AddTagActivity target, View source) {
        this.target = target;

        View view;
        // Found as a plain View first, so the same reference serves for the listener, the stored
        // field and the cast to RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        view7f09027b = view;
        // The debouncing listener ignores a click that comes before the previous one is re-enabled
        // on the main thread, so a fast double tap on back or submit acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
        target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
        view7f090173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The RecyclerViews and section containers have no click handling here; the activity sets
        // their adapters and listeners itself.
        target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RecyclerView.class);
        target.llAboutTag = Utils.findRequiredViewAsType(source, R.id.ll_about_tag, "field 'llAboutTag'", LinearLayout.class);
        target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", RecyclerView.class);
        target.llHotTag = Utils.findRequiredViewAsType(source, R.id.ll_hot_tag, "field 'llHotTag'", LinearLayout.class);
        target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RecyclerView.class);
        target.llSelectTag = Utils.findRequiredViewAsType(source, R.id.ll_select_tag, "field 'llSelectTag'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view7f09041c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
        target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
        view7f090372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RecyclerView.class);
        target.llSelectHistory = Utils.findRequiredViewAsType(source, R.id.ll_select_history, "field 'llSelectHistory'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTagActivity target = this.target;
        // Calling unbind twice fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field that was bound is nulled, so the activity stops holding its views.
        target.rlBack = null;
        target.etSearch = null;
        target.ivSearchClear = null;
        target.rlAbout = null;
        target.llAboutTag = null;
        target.rlHot = null;
        target.llHotTag = null;
        target.rlSelect = null;
        target.llSelectTag = null;
        target.tvSubmit = null;
        target.tvClearHistory = null;
        target.rlHistory = null;
        target.llSelectHistory = null;

        // Removing the listeners drops the anonymous listeners that hold the activity, so the
        // views no longer keep it reachable.
        view7f09027b.setOnClickListener(null);
        view7f09027b = null;
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
        view7f09041c.setOnClickListener(null);
        view7f09041c = null;
        view7f090372.setOnClickListener(null);
        view7f090372 = null;
    }
}
