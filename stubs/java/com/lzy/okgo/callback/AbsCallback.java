// Stand-in for OkGo (base of the request callbacks); written for this project from its callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives the outcome of a request on the main thread. convertResponse runs on the network
 * thread and turns the HTTP body into T.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** A body served from the cache instead of the network. */
    public void onCacheSuccess(Response<T> response) {
    }

    /** A failed connection, a non-2xx status or a body that could not be converted. */
    public void onError(Response<T> response) {
    }
}
