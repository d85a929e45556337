package com.th.yuetan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.th.yuetan.R;

/**
 * Loading dialog shown while a request runs. Back closes it, a touch outside does not.
 */
public class DialogUtils extends Dialog {

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
