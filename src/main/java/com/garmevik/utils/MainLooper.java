package com.garmevik.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread, for code that may run on another thread (e.g. ARouter
 * interceptors) and has to touch the UI.
 */
public class MainLooper extends Handler {
    private static final MainLooper INSTANCE = new MainLooper(Looper.getMainLooper());

    private MainLooper(Looper looper) {
        super(looper);
    }

    /**
     * Runs the task at once when already on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            INSTANCE.post(runnable);
        }
    }
}
