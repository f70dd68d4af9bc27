/*
 * Keeps booleans and strings in the private "share_data" preferences file. A search history is
 * stored as one comma-joined string, newest first.
 */
package com.garmevik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Small SharedPreferences helper: flags and comma-separated search histories.
 */
public class SharedPreUtil {

    private static final String NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static String getData(Context context, String key) {
        // A missing key gives "", which addUniqeData splits into a single empty item and then
        // skips.
        return sp(context).getString(key, "");
    }

    /**
     * Puts value first in the comma-separated list under key, without repeating it.
     */
    public static void addUniqeData(Context context, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        StringBuilder sb = new StringBuilder(value);
        // With "b,a,c" stored, adding "a" gives "a,b,c". Matching is exact and case-sensitive.
        for (String old : getData(context, key).split(",")) {
            if (!old.isEmpty() && !old.equals(value)) {
                sb.append(',').append(old);
            }
        }
        // apply writes to disk in the background, but a following getData already sees the new
        // value.
        sp(context).edit().putString(key, sb.toString()).apply();
    }
}
