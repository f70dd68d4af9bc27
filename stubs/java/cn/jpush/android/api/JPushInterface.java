// Stand-in for JPush (push service, not rebuilt: every call does nothing); written for this project from its callers.
package cn.jpush.android.api;

import android.content.Context;

/**
 * There is no push service here, so registration, aliases and tags are never sent anywhere.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void cleanTags(Context context, int sequence) {
    }
}
