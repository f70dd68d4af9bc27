// Stand-in for OkGo (common part of GET and POST requests, run on okhttp); written for this project from its callers.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * A request under construction. execute sends it with the client of OkGo and delivers the outcome
 * to the callback on the main thread.
 *
 * @param <T> the type the callback converts the body to
 * @param <R> the concrete request type, returned by the chained setters
 */
public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode;
    private long cacheTime = -1;

    protected Request(String url) {
        this.url = url;
    }

    /** Sets the method and body; the url and tag are added by execute. */
    protected abstract okhttp3.Request.Builder newRequestBuilder();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Marks the call so that OkGo.cancelTag(tag) can cancel it. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** The cache entry used with a cache mode; the url when not set. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** How long, in milliseconds, a stored body stays usable; negative means forever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final String key = cacheKey != null ? cacheKey : url;
        final boolean cached = cacheMode == CacheMode.IF_NONE_CACHE_REQUEST;
        if (cached) {
            @SuppressWarnings("unchecked")
            final T body = (T) CacheManager.getInstance().get(key);
            if (body != null) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(Response.success(body));
                    }
                });
                return;
            }
        }
        Call call;
        try {
            okhttp3.Request request = newRequestBuilder().url(url).tag(tag).build();
            call = OkGo.getInstance().getOkHttpClient().newCall(request);
        } catch (RuntimeException e) {
            // A malformed url or body: reported like any other failure.
            deliverError(delivery, callback, e, null);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(delivery, callback, e, call);
            }

            @Override
            public void onResponse(final Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        deliverError(delivery, callback,
                                new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + url), call);
                        return;
                    }
                    final T body = callback.convertResponse(raw);
                    if (cached && body != null) {
                        CacheManager.getInstance().put(key, body, cacheTime);
                    }
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // a call cancelled by OkGo.cancelTag or cancelAll reports nothing
                            if (call.isCanceled()) {
                                return;
                            }
                            callback.onSuccess(Response.success(body));
                        }
                    });
                } catch (Throwable t) {
                    deliverError(delivery, callback, t, call);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <T> void deliverError(Handler delivery, final AbsCallback<T> callback, Throwable e,
            final Call call) {
        final Response<T> response = Response.error(e);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                callback.onError(response);
            }
        });
    }
}
