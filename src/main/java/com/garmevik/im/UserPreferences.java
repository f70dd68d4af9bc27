/*
 * Reads IM user settings from the same file as Preferences; with no context set yet, the
 * notification toggle reads as on.
 */
package com.garmevik.im;

import android.content.SharedPreferences;

/**
 * IM 用户设置
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    /**
     * 消息提醒开关，默认开启
     */
    public static boolean getNotificationToggle() {
        SharedPreferences sp = Preferences.getSharedPreferences();
        return sp == null || sp.getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }
}
