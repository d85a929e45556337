/*
 * Two-button confirm dialog whose texts live in fields and are copied to the views by refreshView.
 * The setters only store values; onCreate inflates the layout, wires both buttons and applies the
 * values once, and show calls refreshView again so values changed after the first creation still
 * appear. Since titleTv stays null until onCreate has run, refreshView does nothing before the
 * dialog is first created.
 */
package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.th.yuetan.R;

/**
 * Confirm dialog: a question and two buttons. The setters can be chained and take effect on the
 * next show(). A click only reports to the listener, which dismisses the dialog itself; without a
 * listener a click just closes it.
 */
public class DeleteDialog extends Dialog {

    private TextView titleTv;
    private TextView positiveBn;
    private TextView negtiveBn;
    private String title;
    /**
     * Default button labels, kept unless setPositive or setNegtive replace them; passing null
     * shows an empty button.
     */
    private String positive = "确定";
    private String negtive = "取消";
    private int positiveColor;
    /**
     * A separate flag is needed because every int is a valid colour, so positiveColor alone cannot
     * mean "not set"; while it is false the layout's own colour stays.
     */
    private boolean hasPositiveColor;
    private OnClickBottomListener onClickBottomListener;

    public DeleteDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        // A touch outside does not close the dialog; Back still does unless a subclass turns
        // cancelling off.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.title);
        positiveBn = findViewById(R.id.positive);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open after the click until the listener
                // calls dismiss.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                } else {
                    dismiss();
                }
            }
        });
        // Applies values that were set before the first show.
        refreshView();
    }

    @Override
    public void show() {
        // On the first call super.show runs onCreate, so the refreshView after it finds the views
        // bound.
        super.show();
        refreshView();
    }

    private void refreshView() {
        // Null until onCreate has bound the views.
        if (titleTv == null) {
            return;
        }
        titleTv.setText(title);
        positiveBn.setText(positive);
        negtiveBn.setText(negtive);
        // Once set, the colour is applied again on every later show.
        if (hasPositiveColor) {
            positiveBn.setTextColor(positiveColor);
        }
    }

    public DeleteDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DeleteDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public DeleteDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public DeleteDialog setPositiveColor(int color) {
        this.positiveColor = color;
        this.hasPositiveColor = true;
        return this;
    }

    /**
     * Kept for the callers, which all ask for the one-question form; both buttons always show.
     */
    public DeleteDialog setSingle(boolean single) {
        return this;
    }

    public DeleteDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
