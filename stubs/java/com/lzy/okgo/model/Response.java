// Stand-in for OkGo (outcome of a request handed to a callback); written for this project from its callers.
package com.lzy.okgo.model;

/**
 * Either a converted body (success, fresh or from the cache) or the exception that ended the
 * request. An exception here always has a message.
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        Throwable e = exception;
        if (e.getMessage() == null) {
            e = new java.io.IOException(exception.toString(), exception);
        }
        return new Response<>(null, e);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
