// Stand-in for the IM SDK (pending result of a service call); written for this project from its callers.
package com.netease.nimlib.sdk;

/**
 * Result of an asynchronous service call. The callback is run on the main thread.
 */
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
