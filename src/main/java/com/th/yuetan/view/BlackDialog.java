package com.th.yuetan.view;

import android.content.Context;

/**
 * Notice shown on the profile of a user who blacklisted me (or whom I blacklisted). It cannot be
 * closed with Back, so the user answers with one of its buttons.
 */
public class BlackDialog extends DeleteDialog {

    public BlackDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public interface OnClickBottomListener extends DeleteDialog.OnClickBottomListener {
    }
}
