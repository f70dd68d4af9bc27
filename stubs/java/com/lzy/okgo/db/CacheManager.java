// Stand-in for OkGo (response cache, kept in memory); written for this project from its callers.
package com.lzy.okgo.db;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Converted response bodies stored by cache key, each with an optional expiry time.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Entry> entries = new HashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The body stored under key, or null when there is none or it has expired (an expired entry is
     * dropped).
     */
    public synchronized Object get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt >= 0 && SystemClock.elapsedRealtime() > entry.expiresAt) {
            entries.remove(key);
            return null;
        }
        return entry.body;
    }

    /** Stores body under key for cacheTime milliseconds; a negative cacheTime never expires. */
    public synchronized void put(String key, Object body, long cacheTime) {
        long expiresAt = cacheTime < 0 ? -1 : SystemClock.elapsedRealtime() + cacheTime;
        entries.put(key, new Entry(body, expiresAt));
    }

    public synchronized boolean remove(String key) {
        return entries.remove(key) != null;
    }

    public synchronized boolean clear() {
        entries.clear();
        return true;
    }

    private static final class Entry {
        final Object body;
        final long expiresAt;

        Entry(Object body, long expiresAt) {
            this.body = body;
            this.expiresAt = expiresAt;
        }
    }
}
