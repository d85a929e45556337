package com.th.yuetan.listener;

/**
 * Clicks in the emoji panel: a face (its name such as "[微笑]" and image resource) or delete.
 */
public interface OnFaceClickListener {
    void onFaceClick(String name, int resId);

    void onFaceDeleteClick();
}
