/*
 * Stores the IM account and token as strings in the private SharedPreferences file "Demo", reached
 * through the context held in DemoCache; UserPreferences reads the same file.
 */
package com.garmevik.im;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存 IM 登录帐号和 token
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            // apply writes in the background, but a get that follows still sees the new value from
            // memory.
            sp.edit().putString(key, value).apply();
        }
    }

    private static String getString(String key) {
        SharedPreferences sp = getSharedPreferences();
        // Returns null when the value was never saved or when no context has been set.
        return sp == null ? null : sp.getString(key, null);
    }

    // DemoCache.setContext 之前没有上下文，读写都不生效
    static SharedPreferences getSharedPreferences() {
        Context context = DemoCache.getContext();
        return context == null ? null : context.getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
