// Stand-in for the IM SDK (result callback of a service call); written for this project from its callers.
package com.netease.nimlib.sdk;

/**
 * Receives the outcome of an {@link InvocationFuture} on the main thread.
 */
public interface RequestCallback<T> {

    void onSuccess(T param);

    /** @param code a {@link ResponseCode} value */
    void onFailed(int code);

    void onException(Throwable exception);
}
