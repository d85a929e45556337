/*
 * Builds a dialog with a blue line, a black line and a fixed confirm label, filled from values
 * stored by chained setters, and sends clicks on its confirm and cancel views to one listener.
 * Setters only store values, and refreshView copies them into the views in onCreate and again on
 * every show, so values set before a show are displayed by it.
 */
package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.th.yuetan.R;

public class LockOkDialog extends Dialog {

    /**
     * Only assigned in initView; no text or listener is ever attached to it.
     */
    private TextView negtiveBn;
    private TextView positiveBn;
    private TextView cancel;
    private TextView blueTv, blackTv;
    private TextView messageTv;
    private ImageView imageIv;
    private String message, blue, black;
    private String positive, negtive;
    private int imageResId = -1;
    private boolean isSingle = false;

    public LockOkDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Null by default; each handler checks it, so with no listener a click does nothing, and
     * neither handler closes the dialog on its own.
     */
    public OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {

        void onPositiveClick();

        void onNegtiveClick();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_ok_layout);
        // An outside touch does not close the dialog, so it ends only through back or a dismiss
        // call made by the listener or other code.
        setCanceledOnTouchOutside(false);
        // Views must be looked up before refreshView and initEvent use them without null checks.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * Only the blue and black texts come from stored values; a null value leaves that TextView
     * empty.
     */
    private void refreshView() {
        positiveBn.setText("知道啦");
        blackTv.setText(black);
        blueTv.setText(blue);

    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        cancel = findViewById(R.id.cancel);
        blueTv = findViewById(R.id.tv_blue);
        blackTv = findViewById(R.id.tv_black);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
    }

    /**
     * Returning this lets calls chain, as in new
     * LockOkDialog(ctx).setBlue(a).setBlack(b).setOnClickBottomListener(l).show().
     */
    public LockOkDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public LockOkDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getBlue() {
        return blue;
    }

    public LockOkDialog setBlue(String blue) {
        this.blue = blue;
        return this;
    }

    public String getBlack() {
        return black;
    }

    public LockOkDialog setBlack(String black) {
        this.black = black;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public LockOkDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }



    public LockOkDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public LockOkDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public LockOkDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

}
