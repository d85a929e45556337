package com.th.yuetan.bean;

/**
 * Posted when the chat history of a conversation was cleared; the open chat reloads.
 */
public class DeleteChatEvent {
}
