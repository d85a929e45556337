/*
 * A BasePopupWindow whose content is the message-failure layout, with nothing beyond inflating it.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.view.View;

import com.th.yuetan.R;

import razerdp.basepopup.BasePopupWindow;

public class MsgFailPopup extends BasePopupWindow {
    public MsgFailPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_msg_fail);
    }
}
