// Stand-in for the Baidu speech SDK (speech recognition, not rebuilt: a start ends at once with an error); written for this project from its callers.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new UnavailableRecognizer();
    }

    /**
     * There is no recognition engine here: "asr.start" is answered, on the main thread, with
     * "asr.exit" carrying an error, so the caller leaves its listening state. Other commands have
     * nothing to stop.
     */
    private static class UnavailableRecognizer implements EventManager {
        private static final String EXIT_PARAMS =
                "{\"error\":-1,\"desc\":\"speech recognition is not available here\"}";

        private final List<EventListener> listeners = new ArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (!"asr.start".equals(name)) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<EventListener> current;
                    synchronized (listeners) {
                        current = new ArrayList<>(listeners);
                    }
                    for (EventListener listener : current) {
                        listener.onEvent("asr.exit", EXIT_PARAMS, null, 0, 0);
                    }
                }
            });
        }

        @Override
        public void registerListener(EventListener listener) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }
}
