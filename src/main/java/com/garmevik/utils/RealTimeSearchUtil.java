package com.garmevik.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Search while typing: each call cancels the search still waiting from the call before and
 * schedules a new one after the given delay, so the search runs once the text has stopped changing
 * for that long. The listener runs on the main thread.
 */
public class RealTimeSearchUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable pending;

    public interface RealTimeSearchUtilLisetener {
        void handleUIMessage();
    }

    /**
     * @param text  the text typed so far (the listener reads the field itself when it runs)
     * @param delay milliseconds without a new call before the listener runs
     */
    public static void sendRealTimeSearchMessage(String text, long delay,
                                                 final RealTimeSearchUtilLisetener listener) {
        if (pending != null) {
            HANDLER.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    listener.handleUIMessage();
                }
            }
        };
        HANDLER.postDelayed(pending, delay);
    }
}
