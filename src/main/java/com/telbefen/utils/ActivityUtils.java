package com.telbefen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The stack of live activities, oldest first, and the screen-closing helpers built on it. The
 * stack is filled by the lifecycle callbacks that Utils.init registers, so screens do not add or
 * remove themselves.
 */
public final class ActivityUtils {

    private static final LinkedList<Activity> STACK = new LinkedList<>();

    private ActivityUtils() {
    }

    /** Puts the activity on top of the stack, moving it there if it is already in it. */
    static void push(Activity activity) {
        synchronized (STACK) {
            if (!STACK.isEmpty() && STACK.getLast() == activity) {
                return;
            }
            STACK.remove(activity);
            STACK.addLast(activity);
        }
    }

    static void remove(Activity activity) {
        synchronized (STACK) {
            STACK.remove(activity);
        }
    }

    private static List<Activity> snapshot() {
        synchronized (STACK) {
            return new ArrayList<>(STACK);
        }
    }

    private static void finish(Activity activity, boolean isLoadAnim) {
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
        if (!isLoadAnim) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Whether an activity of the given class name is in the stack, i.e. the user can still go back
     * to it. className is the full class name; pkg is the package it belongs to and is not needed
     * to find it.
     */
    public static boolean isActivityExists(String pkg, String className) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the activity from the top activity, or from the application in a new task when no
     * activity is alive.
     */
    public static void startActivity(Class<? extends Activity> clz) {
        Context context = topOrApp();
        startActivity(new Intent(context, clz));
    }

    public static void startActivity(Intent intent) {
        Context context = topOrApp();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Context topOrApp() {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) {
                return list.get(i);
            }
        }
        return Utils.getApp();
    }

    /** Finishes every activity of the given class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(clz)) {
                finish(activity, true);
            }
        }
    }

    /**
     * Finishes every activity above the newest one of the given class, and that one too when
     * isIncludeSelf is true. Returns false, finishing nothing, when no activity of that class is
     * in the stack.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        return finishToActivity(clz, isIncludeSelf, false);
    }

    /**
     * As finishToActivity(clz, isIncludeSelf); isLoadAnim false closes the screens without the
     * window transition.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf,
                                           boolean isLoadAnim) {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity.getClass().equals(clz)) {
                if (isIncludeSelf) {
                    finish(activity, isLoadAnim);
                }
                for (int j = list.size() - 1; j > i; j--) {
                    finish(list.get(j), isLoadAnim);
                }
                return true;
            }
        }
        return false;
    }

    /** Finishes every activity, newest first. */
    public static void finishAllActivities() {
        finishAllActivities(false);
    }

    public static void finishAllActivities(boolean isLoadAnim) {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            finish(list.get(i), isLoadAnim);
        }
    }
}
