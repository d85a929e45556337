// Stand-in for NIM's Observer<T> (com.netease.nimlib.sdk): receives events from the observer services.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
