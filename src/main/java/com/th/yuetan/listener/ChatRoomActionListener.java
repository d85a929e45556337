package com.th.yuetan.listener;

/**
 * Told when the emoji panel opens (its height) or closes (0), so the input bar can follow.
 */
public interface ChatRoomActionListener {
    void onPopupWindowChanged(int height);
}
