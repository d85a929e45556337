package com.th.yuetan.bean;

/**
 * 退出房间
 */
public class LeaveRoomeEvent {
}
