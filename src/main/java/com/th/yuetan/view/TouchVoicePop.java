/*
 * A full-screen backdrop popup for hold-to-record voice, showing a duration, a frame animation,
 * and cancel and test icons. setImg highlights an icon per touch state. setState(1, ...) starts a
 * countdown for playback, and setState(2, ...) shows the end state. show(View) assigns
 * animationDrawable, so setState(2, ...) needs a prior show. Dismissal cancels any countdown.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.th.yuetan.R;

import java.text.DecimalFormat;

public class TouchVoicePop extends PopupWindow {

    private Context m_context;
    private View m_view;
    /**
     * The final views are assigned once in the constructor from the inflated layout.
     */
    private final TextView tv_duration;
    private final ImageView iv_frame;
    private final ImageView iv_cancel;
    private final ImageView iv_test;
    private final TextView tv_state;
    private AnimationDrawable animationDrawable;
    private CountDownTimer timer;

    public interface OnMenuItemClickListener{
        void onCancelClick();
        void onSendClick();
    }

    public TouchVoicePop(final Context context, final OnMenuItemClickListener listener)
    {
        super(context);
        m_context=context;
        m_view=LayoutInflater.from(m_context).inflate(R.layout.pop_chat_touch_voice,null);

        tv_duration=(TextView)m_view.findViewById(R.id.tv_duration) ;
        iv_frame=(ImageView)m_view.findViewById(R.id.iv_frame) ;
        iv_cancel=(ImageView)m_view.findViewById(R.id.iv_cancel) ;
        iv_test=(ImageView)m_view.findViewById(R.id.iv_test) ;
        tv_state=(TextView)m_view.findViewById(R.id.tv_state) ;




        // With a null listener this click does nothing at all, whereas the cancel click below
        // always dismisses.
        iv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null) {
                    listener.onSendClick();
                    dismiss();
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                         if (listener != null) {
                                listener.onCancelClick();
                            }
                dismiss();

            }
        });
        this.setContentView(m_view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Disabling clipping lets the full-size popup extend past the screen bounds, with the ARGB
        // colour as its backdrop.
        this.setClippingEnabled(false);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Cancelling here stops ticks from writing to the text after close. Clearing the field
        // leaves setState to build a fresh timer.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });


    }
    /**
     * The value is divided by 100 and printed with two decimals: 345 gives "3.45" and 7 gives
     * "0.07".
     */
    public  void setDuration(int duration){
        DecimalFormat format=new DecimalFormat("0.00");
        String a=format.format(duration/100f);
        if (tv_duration!=null){
            tv_duration.setText(a);
        }
    }
    /**
     * 1 highlights test, 2 highlights cancel, and 3 highlights neither and shows the swipe hint.
     * Other values change nothing.
     */
    public void setImg(int state){
        switch ( state ){
            case 1:
                iv_cancel.setImageResource(R.mipmap.icon_chat_touch_cancel);
                iv_test.setImageResource(R.mipmap.icon_chat_touch_test_select);
                tv_state.setText("松开试听");

                break;
            case 2:
                iv_cancel.setImageResource(R.mipmap.icon_chat_touch_cancel_select);
                iv_test.setImageResource(R.mipmap.icon_chat_touch_test);
                tv_state.setText("松开取消发送");

                break;
            case 3:
                iv_cancel.setImageResource(R.mipmap.icon_chat_touch_cancel);
                iv_test.setImageResource(R.mipmap.icon_chat_touch_test);
                tv_state.setText("左滑取消，右滑试听");

                break;
        }
    }
    public void setState(int state,long duration){
        switch (state){
            case 1:
                iv_test.setImageResource(R.mipmap.icon_chat_touch_send);

                //进行倒计时
                if (timer != null) {
                    timer.cancel();
                }
                // Any earlier countdown is cancelled first, so only one timer writes to
                // tv_duration. It ticks every 1000 ms over duration ms.
                timer=new CountDownTimer(duration,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Remaining milliseconds become whole seconds, then go through the same
                        // /100 format: 5000 ms left gives 5, shown as "0.05".
                        int duration=(int)(millisUntilFinished / 1000);
                        DecimalFormat format=new DecimalFormat("0.00");
                        String a=format.format(duration/100f);
                        tv_duration.setText(a);
                    }

                    // Nothing runs at the end, so the last tick's text stays.
                    @Override
                    public void onFinish() {

                    }
                };
                timer.start();
                break;
            case 2:
                tv_state.setText("试听结束");
                // For example, 12000 ms gives 12, shown as "0.12".
                int duration2=(int)(duration / 1000);
                DecimalFormat format=new DecimalFormat("0.00");
                String a=format.format(duration2/100f);
                tv_duration.setText(a);
                // The animation jumps to frame index 2 and stops there. animationDrawable is null
                // unless show(View) ran first.
                animationDrawable.selectDrawable(2);
                animationDrawable.stop();


                break;

        }
    }
    /**
     * A second call while showing is ignored. Each real show fetches the background animation
     * again and starts it.
     */
    public void show(View view){
        if (!this.isShowing()){
            this.showAtLocation(view,Gravity.CENTER,0,0);
            animationDrawable=(AnimationDrawable)iv_frame.getBackground();
            animationDrawable.start();
        }
    }
}
