/*
 * A small centred popup with a looping frame animation and a duration text updated through
 * setDuration. The animation starts in the constructor, before the popup is shown, and show opens
 * the popup only once while it is already visible.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.R;

import java.text.DecimalFormat;

public class VoicePop extends PopupWindow {

    private Context m_context;
    private View m_view;
    private final TextView tv_duration;


    public VoicePop(Context context)
    {
        super(context);
        m_context=context;
        m_view=LayoutInflater.from(m_context).inflate(R.layout.pop_chat_voice,null);
        tv_duration=(TextView)m_view.findViewById(R.id.tv_duration) ;
        ImageView iv_frame=(ImageView)m_view.findViewById(R.id.iv_frame) ;
        // The iv_frame background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable=(AnimationDrawable) iv_frame.getBackground();
        // Not one-shot, so the frames loop until the view goes away.
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        this.setContentView(m_view);
        this.setFocusable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_chat_touch_cancel));

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
    /**
     * The value is shown divided by 100 with two decimals, so 250 becomes "2.50".
     */
    public  void setDuration(int duration){
        DecimalFormat format=new DecimalFormat("0.00");
        String a=format.format(duration/100f);
        if (tv_duration!=null){
            tv_duration.setText(a);
        }


    }
    public void show(View view){
        if (!this.isShowing()){
            // Centred and shifted 150 pixels upward. Calls while already showing are ignored.
            this.showAtLocation(view, Gravity.CENTER,0,-150);
        }
    }
}
