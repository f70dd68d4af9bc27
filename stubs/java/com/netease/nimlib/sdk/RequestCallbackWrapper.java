// Stand-in for the IM SDK (folds success, failure and exception into one onResult); written for this project from its callers.
package com.netease.nimlib.sdk;

/**
 * One-method form of {@link RequestCallback}: success gives code 200, failure its code with a null
 * result, an exception code 1000 with the throwable.
 */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(ResponseCode.RES_EXCEPTION, null, exception);
    }
}
