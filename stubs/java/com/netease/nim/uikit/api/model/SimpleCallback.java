// Stand-in for the chat UI kit module (one-method result callback); written for this project from its callers.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {

    /**
     * @param success whether the call went through (a missing record still counts as success)
     * @param code    the service's result code
     */
    void onResult(boolean success, T result, int code);
}
