/*
 * Connects a HomeFragment to the views inside a root View and sends clicks on nine of those views
 * to the fragment's onViewClicked. The constructor finds each view by resource id, casts it to the
 * field's type and stores it on the fragment. For each clickable view it also keeps its own
 * reference, so that unbind can remove the listener after the fragment's fields have been cleared.
 * unbind may run only once per instance, and a second call throws.
 */
package com.th.yuetan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.th.yuetan.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null, and that null is what marks the
     * bindings as already cleared.
     */
    private HomeFragment target;

    /**
     * These nine references exist only so unbind can detach click listeners, because by that point
     * the matching fragment fields are already null.
     */
    private View ivSearchClick;
    private View llHomeRecommClick;
    private View llHomeFollowClick;
    private View ivMsgClick;
    private View ivRecommOrWallClick;
    private View rlRightClick;
    private View tvTypeNameClick;
    private View ivPubClick;
    private View llSearchClick;

    /**
     * Each lookup fails with its description string if the id is not in source or the view has the
     * wrong type, so a layout change that drops or retypes one of these ids breaks binding here
     * rather than later in the fragment.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // This local is reused for every clickable view, and each is saved to its private field
        // right after the cast so the listener can be removed later.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchClick = view;
        // The debouncing listener drops a click that arrives before the previous click's reset has
        // run on the main thread, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same handler, so the fragment has to tell the
                // sources apart by the clicked view's id.
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in one call and are not kept in this
        // class.
        target.tvHomeRecomm = Utils.findRequiredViewAsType(source, R.id.tv_home_recomm, "field 'tvHomeRecomm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_home_recomm, "field 'llHomeRecomm' and method 'onViewClicked'");
        target.llHomeRecomm = Utils.castView(view, R.id.ll_home_recomm, "field 'llHomeRecomm'", RelativeLayout.class);
        llHomeRecommClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHomeFollow = Utils.findRequiredViewAsType(source, R.id.tv_home_follow, "field 'tvHomeFollow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_home_follow, "field 'llHomeFollow' and method 'onViewClicked'");
        target.llHomeFollow = Utils.castView(view, R.id.ll_home_follow, "field 'llHomeFollow'", LinearLayout.class);
        llHomeFollowClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
        target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        ivMsgClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTrendsParent = Utils.findRequiredViewAsType(source, R.id.rl_trends_parent, "field 'rlTrendsParent'", RelativeLayout.class);
        target.viewpagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'viewpagerHome'", ViewPager.class);
        // viewRecomm and viewFollow are bound as plain View objects, so they are not cast.
        target.viewRecomm = Utils.findRequiredView(source, R.id.view_recomm, "field 'viewRecomm'");
        target.viewFollow = Utils.findRequiredView(source, R.id.view_follow, "field 'viewFollow'");
        view = Utils.findRequiredView(source, R.id.iv_recomm_or_wall, "field 'ivRecommOrWall' and method 'onViewClicked'");
        target.ivRecommOrWall = Utils.castView(view, R.id.iv_recomm_or_wall, "field 'ivRecommOrWall'", ImageView.class);
        ivRecommOrWallClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        // This assigns the fragment's field named view, not the local variable of the same name
        // used for clickable views.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.flMsgContainer = Utils.findRequiredViewAsType(source, R.id.fl_msg_container, "field 'flMsgContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName' and method 'onViewClicked'");
        target.tvTypeName = Utils.castView(view, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
        tvTypeNameClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_pub, "field 'ivPub' and method 'onViewClicked'");
        target.ivPub = Utils.castView(view, R.id.iv_pub, "field 'ivPub'", ImageView.class);
        ivPubClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        llSearchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * The CallSuper annotation means any subclass that overrides unbind must call this version, or
     * the listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A repeat call finds target already null and throws instead of clearing the fragment a
        // second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so later calls detect the cleared state even
        // though the fragment fields are still being nulled.
        this.target = null;

        // Nulling the 19 fields stops the fragment from keeping views alive after its layout is
        // discarded, so code that touches these fields after unbind gets null.
        target.ivSearch = null;
        target.tvHomeRecomm = null;
        target.llHomeRecomm = null;
        target.tvHomeFollow = null;
        target.llHomeFollow = null;
        target.ivMsg = null;
        target.rlTrendsParent = null;
        target.viewpagerHome = null;
        target.viewRecomm = null;
        target.viewFollow = null;
        target.ivRecommOrWall = null;
        target.rlRight = null;
        target.llRoot = null;
        target.view = null;
        target.flMsgContainer = null;
        target.tvTypeName = null;
        target.ivTriangle = null;
        target.ivPub = null;
        target.llSearch = null;

        // Each anonymous listener captures the fragment, so removing it stops the view tree from
        // keeping the fragment reachable through its click listeners.
        ivSearchClick.setOnClickListener(null);
        ivSearchClick = null;
        llHomeRecommClick.setOnClickListener(null);
        llHomeRecommClick = null;
        llHomeFollowClick.setOnClickListener(null);
        llHomeFollowClick = null;
        ivMsgClick.setOnClickListener(null);
        ivMsgClick = null;
        ivRecommOrWallClick.setOnClickListener(null);
        ivRecommOrWallClick = null;
        rlRightClick.setOnClickListener(null);
        rlRightClick = null;
        tvTypeNameClick.setOnClickListener(null);
        tvTypeNameClick = null;
        ivPubClick.setOnClickListener(null);
        ivPubClick = null;
        // llSearch is the last of the nine clickable views, and after this every field of this
        // object is null.
        llSearchClick.setOnClickListener(null);
        llSearchClick = null;
    }
}
