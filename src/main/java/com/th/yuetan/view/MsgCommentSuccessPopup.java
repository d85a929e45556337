/*
 * A BasePopupWindow whose content is the comment-success layout; it adds nothing beyond inflating
 * that layout.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.view.View;

import com.th.yuetan.R;

import razerdp.basepopup.BasePopupWindow;

public class MsgCommentSuccessPopup extends BasePopupWindow {
    public MsgCommentSuccessPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_comment_success);
    }
}
