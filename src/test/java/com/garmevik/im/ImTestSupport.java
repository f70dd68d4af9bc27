package com.garmevik.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.netease.nim.uikit.api.NimUIKit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the IM, contacts and organization tests share: signing in as the app does (which also signs
 * the IM in), opening the screens that an earlier screen asked for, and finding texts on them.
 * The IM keeps its data in this process, so each test starts it empty; screens opened here are
 * destroyed after each test, so none of them keeps listening on the event bus.
 */
public final class ImTestSupport {

    public static final String ADMIN = "13800000001";
    public static final String STAFF = "13800000002";
    public static final String NEWBIE = "13800000003";

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private ImTestSupport() {
    }

    /** Server data as the files have it, a fresh app and no screen left from earlier tests. */
    public static void reset() {
        AppTestSupport.serverUp();
        closeAll();
    }

    /** Destroys the screens opened through this class. */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        OPEN.clear();
    }

    public static String password(String mobile) {
        switch (mobile) {
            case ADMIN:
                return "Admin123";
            case STAFF:
                return "Staff123";
            default:
                return "Newbie123";
        }
    }

    /**
     * Logs in through LoginHelper and opens the main screen as LoginFragment does after a login
     * ("noLog"); the main screen signs the IM in with the login mobile.
     */
    public static MainActivity signIn(final String mobile) throws Exception {
        AppTestSupport.loginAs(mobile, password(mobile));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("logType", "noLog");
        MainActivity main = open(intent);
        AppTestSupport.waitFor(() -> mobile.equals(NimUIKit.getAccount()));
        return main;
    }

    /** Starts the activity the intent names, as the system would, and keeps it for closeAll. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        idle();
        return controller.get();
    }

    /** The controller of a screen opened here, to pause and resume it as the user leaves and returns. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controllerOf(T activity) {
        for (ActivityController<?> c : OPEN) {
            if (c.get() == activity) {
                return (ActivityController<T>) c;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /** Waits for the scanner's server-time request (21021) to be answered. */
    public static void waitServerTime(final Activity scanner) {
        AppTestSupport.waitFor(() -> !"".equals(AppTestSupport.field(scanner, "serViceTime")));
    }

    /** The user goes to another screen and comes back. */
    public static void leaveAndReturn(Activity activity) {
        controllerOf(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** Opens the screen that the activity started last (asserting that it started one). */
    public static <T extends Activity> T openNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(next);
    }

    /** The screen the activity asked for, without opening it, or null. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets the given time pass on the main looper (for screens that act after a delay). */
    public static void later(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the screen shows a text containing part. */
    public static void waitForText(final Activity a, final String part) {
        try {
            AppTestSupport.waitFor(() -> AppTestSupport.withPart(root(a), part) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + part + "\" on " + a.getClass().getSimpleName() + ": " + texts(a), e);
        }
    }

    public static List<String> texts(Activity a) {
        return AppTestSupport.texts(root(a));
    }

    public static boolean shows(Activity a, String part) {
        return AppTestSupport.withPart(root(a), part) != null;
    }

    /** Clicks the shown text containing part, or the nearest clickable view around it. */
    public static void clickText(Activity a, String part) {
        View v = AppTestSupport.withPart(root(a), part);
        if (v == null) {
            throw new AssertionError("no \"" + part + "\" on " + a.getClass().getSimpleName() + ": " + texts(a));
        }
        click(v);
    }

    /** Clicks the view or its nearest clickable ancestor. */
    public static void click(View v) {
        View target = v;
        while (target != null && !target.isClickable()) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target == null ? v : target).performClick();
        idle();
    }

    /** Clicks the text part on the dialog shown last. */
    public static void clickDialogText(String part) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) {
            throw new AssertionError("no dialog");
        }
        TextView v = AppTestSupport.withText(d.getWindow().getDecorView(), part);
        if (v == null) {
            throw new AssertionError("no \"" + part + "\" on the dialog: " + AppTestSupport.texts(d.getWindow().getDecorView()));
        }
        click(v);
    }

    /** BaseActivity takes a second click only a second after the first. */
    public static void pauseForNextClick() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
