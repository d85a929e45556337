/*
 * Binds five views from RecommFragment's layout, including the like-effect layout, to its fields
 * when constructed and clears them on unbind. The root view passed in must contain every id,
 * because findRequiredViewAsType fails if a view is missing or has the wrong type. unbind works
 * once: the stored target is nulled first, so a second call throws.
 */
package com.th.yuetan.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sum.slike.SuperLikeLayout;
import com.th.yuetan.R;

public class RecommFragment_ViewBinding implements Unbinder {
    private RecommFragment target;

    @UiThread
    public RecommFragment_ViewBinding(RecommFragment target, View source) {
        // The target is kept so that unbind can null the same fragment's fields.
        this.target = target;

        target.rvRecomm = Utils.findRequiredViewAsType(source, R.id.rv_recomm, "field 'rvRecomm'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
        target.tvNewData = Utils.findRequiredViewAsType(source, R.id.tv_new_data, "field 'tvNewData'", TextView.class);
        target.superLikeLayout = Utils.findRequiredViewAsType(source, R.id.super_like_layout, "field 'superLikeLayout'", SuperLikeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a repeat unbind hit the guard above and throw.
        this.target = null;

        target.rvRecomm = null;
        target.refresh = null;
        target.llRoot = null;
        target.tvNewData = null;
        target.superLikeLayout = null;
    }
}
