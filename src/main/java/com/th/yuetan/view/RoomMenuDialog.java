/*
 * A full-screen room menu dialog that uses the CustomDialog theme and the pop_room_menu layout.
 * onCreate sets the content, background and MATCH_PARENT size and then wires the clicks; click
 * handlers read the listener only when tapped, so it can be set any time before the user taps. The
 * window and close items only forward to the listener and leave the dialog open. Tapping the root
 * layout dismisses it, while touches outside do not cancel it.
 */
package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.th.yuetan.R;

public class RoomMenuDialog extends Dialog {

    private Context m_context;
    private LinearLayout llWindow;
    private LinearLayout llClose;
    /**
     * The listener is public and can also be set through setOnMenuClickLinstener. While it is
     * null, taps on the window and close items do nothing.
     */
    public OnMenuClickLinstener linstener;

    public RoomMenuDialog(Context context) {
        super(context, R.style.CustomDialog);
        m_context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_room_menu);
        getWindow().setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.bg_room_menu));
        // The size is set after setContentView so the dialog fills the screen, which lets the root
        // layout receive taps anywhere outside the menu items.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        llWindow = (LinearLayout) findViewById(R.id.ll_window);
        llClose  = (LinearLayout) findViewById(R.id.ll_close);

        RelativeLayout rlRoot = (RelativeLayout)findViewById(R.id.rl_root);

        llWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null){
                    linstener.onWindowClick();
                }
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null){
                    linstener.onCloseClick();
                }
            }
        });
        // llWindow and llClose handle their own clicks, so this dismiss runs only for taps on the
        // root's remaining area.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setOnMenuClickLinstener(OnMenuClickLinstener linstener){
        this.linstener = linstener;
    }

    public interface OnMenuClickLinstener{
        void onWindowClick();
        void onCloseClick();
    }

}
