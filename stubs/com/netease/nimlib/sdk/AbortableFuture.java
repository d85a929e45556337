// Stand-in for NIM's AbortableFuture<T> (com.netease.nimlib.sdk): an InvocationFuture whose callback can be dropped.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
