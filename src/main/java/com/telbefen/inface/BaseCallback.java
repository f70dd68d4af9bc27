package com.telbefen.inface;

import java.util.List;

/**
 * Result listener of the request helpers (CQDHelper, LoginHelper and the other presenters). Each
 * request carries a code of the caller's choosing, and the helper hands that code back with the
 * result, so one listener can tell several requests apart.
 */
public interface BaseCallback {

    /**
     * A reply without a request code. Most listeners leave it empty, and some do not write it at
     * all, so it does nothing unless overridden.
     */
    default void onSuccess(Object data) {
    }

    /**
     * A successful reply to the request with this code: the raw response text, or the bean it
     * was parsed into.
     */
    void onSuccess(int code, Object data);

    /**
     * A successful reply to the request with this code, already parsed into a list.
     */
    void onSuccess(int code, List list);

    /**
     * The request with this code failed; msg is the server's message or a network-failure text.
     * Some listeners do not write it, so it does nothing unless overridden.
     */
    default void onError(int code, String msg) {
    }
}
