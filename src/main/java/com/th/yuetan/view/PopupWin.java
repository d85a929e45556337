/*
 * Shows a full-screen popup from pop_wall at the top of a parent view and dims the caller's window
 * while it is open. show() places the popup, stores the given Window, lowers its alpha to 0.5,
 * then plays fade-in animations on the top and bottom sections. The dismiss listener sets that
 * same stored Window back to alpha 1.0, so the window passed to show() is the one that gets
 * restored.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.th.yuetan.R;

public class PopupWin extends PopupWindow {
    private Context m_context;
    private View m_view;
    private Window m_window;
    /**
     * Top and bottom sections of the inflated layout, looked up once here so that show() can
     * animate them each time the popup is displayed.
     */
    private final RelativeLayout rlTop;
    private final LinearLayout llBottom;
    private final Animation topEnter;
    private final Animation topExit;
    private final Animation bottomEnter;
    private final Animation bottomExit;

    public PopupWin(Context context) {
        super(context);

        m_context = context;

        m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_wall, null);
        rlTop = (RelativeLayout) m_view.findViewById(R.id.rl_top);
        llBottom = (LinearLayout) m_view.findViewById(R.id.ll_bottom);

        // The animations are loaded once and reused on every show() call.
        topEnter = AnimationUtils.loadAnimation(m_context, R.anim.anim_pop_top_alpha_enter);
        topExit = AnimationUtils.loadAnimation(m_context, R.anim.anim_pop_top_alpha_exit);
        bottomEnter = AnimationUtils.loadAnimation(m_context, R.anim.anim_pop_alpha_entry);
        bottomExit = AnimationUtils.loadAnimation(m_context, R.anim.anim_pop_alpha_exit);

        setContentView(m_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AppPopAlphaAnim);
        setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_pop_bg));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
               // Undoes the dimming from show(). The alpha is changed on the params object, and
               // setAttributes has to be called before the window applies the change.
               m_window.getAttributes().alpha = 1.0f;
               m_window.setAttributes(m_window.getAttributes());

            }
        });

    }

    /**
     * parent only supplies the window token. With Gravity.TOP, zero offsets and MATCH_PARENT width
     * and height, the popup covers the whole screen from the top edge.
     */
    public void show(View parent, Window window) {
        showAtLocation(parent, Gravity.TOP, 0, 0);

        m_window = window;
        m_window.getAttributes().alpha = 0.5f;
        m_window.setAttributes(m_window.getAttributes());
        // startAnimation restarts the animation from its first frame on every show.
        rlTop.startAnimation(topEnter);
        llBottom.startAnimation(bottomEnter);

    }

    private void showMeMsgWallInfoPopup(View v)
    {

    }

    private void showMeMsgWallPopup(View v)
    {

    }

    public interface OnMenuItemClickListener{
        void onCancelClick();
    }
}
