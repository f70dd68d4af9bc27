// Stand-in for OkGo (cache modes of a request); written for this project from its callers.
package com.lzy.okgo.cache;

/**
 * How a request uses the in-memory cache. A request with no mode set neither reads nor writes it.
 */
public enum CacheMode {
    /** Serve a stored, unexpired body through onCacheSuccess; otherwise request and store the body. */
    IF_NONE_CACHE_REQUEST
}
