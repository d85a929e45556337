package com.th.yuetan.jpush;

/**
 * One result handed back asynchronously, e.g. the local file of a voice message.
 */
public interface CommonCallback<T> {
    void callback(T bean);
}
