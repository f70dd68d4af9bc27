package com.telbefen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file of the application. getInstance() uses the
 * library's default file; getInstance(name) the named one. Getters return "", false or -1 when a
 * key was never written.
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * The helper for the named file. The platform keeps one SharedPreferences object per file, so
     * helpers for the same name share their data.
     */
    public static SPUtils getInstance(String spName) {
        if (spName == null || spName.trim().length() == 0) {
            spName = DEFAULT_NAME;
        }
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The stored text, or "" when the key was never written. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /** The stored number, or -1 when the key was never written. */
    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    /** The stored flag, or false when the key was never written. */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
