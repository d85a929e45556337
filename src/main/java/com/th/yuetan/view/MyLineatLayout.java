package com.th.yuetan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Chat bubble layout that remembers the id of the message it shows.
 */
public class MyLineatLayout extends LinearLayout {

    private long msgId;

    public MyLineatLayout(Context context) {
        super(context);
    }

    public MyLineatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
