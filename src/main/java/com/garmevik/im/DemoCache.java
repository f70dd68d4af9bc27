/*
 * Static state shared by the IM code. Preferences reads its context to reach storage, and
 * getAccount prefers an account set here over the IM kit's.
 */
package com.garmevik.im;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * IM 全局缓存：应用上下文与当前 IM 帐号
 */
public class DemoCache {

    private static Context context;

    private static String account;

    public static void setContext(Context context) {
        // Keeps only the application context, so no activity is held here; a null argument throws.
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * 已保存的帐号；未保存时为 IM 当前登录的帐号
     */
    public static String getAccount() {
        if (!TextUtils.isEmpty(account)) {
            return account;
        }
        return NimUIKit.getAccount();
    }
}
