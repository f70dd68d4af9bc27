package com.telbefen.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the application for the library's helpers (SPUtils, ToastUtils) and keeps the activity
 * stack of ActivityUtils. The application calls init once from its onCreate; after that every
 * activity is tracked from its creation to its destruction, with nothing to call in the screens.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    private static final Application.ActivityLifecycleCallbacks LIFECYCLE =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ActivityUtils.push(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The resumed activity is the one the user sees, so it moves to the top.
                    ActivityUtils.push(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ActivityUtils.remove(activity);
                }
            };

    private Utils() {
    }

    /**
     * Stores the application and starts tracking activities. A second call with the same
     * application does nothing.
     */
    public static void init(Application app) {
        if (app == null || app == sApplication) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(LIFECYCLE);
        }
        sApplication = app;
        app.registerActivityLifecycleCallbacks(LIFECYCLE);
    }

    /**
     * The application given to init.
     *
     * @throws IllegalStateException if init has not run yet
     */
    public static Application getApp() {
        if (sApplication == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return sApplication;
    }
}
