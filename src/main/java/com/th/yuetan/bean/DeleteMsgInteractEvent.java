package com.th.yuetan.bean;

/**
 * Posted when a comment on one of my wall messages was deleted; my wall totals reload.
 */
public class DeleteMsgInteractEvent {
}
