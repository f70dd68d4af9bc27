// Stand-in for the IM SDK (entry point: start-up and service lookup); written for this project from its callers.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.ImStore;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Hands out the services. All of them are answered by one in-process store that keeps accounts,
 * friends, teams and messages in memory.
 */
public class NIMClient {

    private static Context context;

    /**
     * Starts the client. A non-null login info makes its account the current one.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.context = context == null ? null : context.getApplicationContext();
        if (loginInfo != null) {
            ImStore.get().login(loginInfo.getAccount());
        }
    }

    /** The application context given to {@link #init}, or null before it. */
    public static Context getContext() {
        return context;
    }

    /**
     * One of AuthService, FriendService, MsgService, SystemMessageService, TeamService or
     * UserService.
     */
    public static <T> T getService(Class<T> clazz) {
        ImStore store = ImStore.get();
        if (clazz == null || !clazz.isInstance(store)) {
            throw new IllegalArgumentException("no such service: " + clazz);
        }
        return clazz.cast(store);
    }

    /**
     * Whether new messages raise notifications. Nothing arrives from outside the process here, so
     * there is nothing to notify about and the setting has no effect.
     */
    public static void toggleNotification(boolean on) {
    }
}
