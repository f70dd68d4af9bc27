package com.garmevik.marketing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests of the marketing, merchant and cloud-shop screens share: finding and tapping views. */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts a test as a fresh app process would: the server's data reset, ButterKnife's app-wide
     * click debounce open and no shop login kept (Robolectric keeps static state from the
     * previous test).
     */
    public static void freshApp() throws Exception {
        AppTestSupport.serverUp();
        com.garmevik.utils.MySelfInfo.getInstance().setStrToken("");
    }

    /** Waits (letting the screen's clock run, so delayed posts and frames happen) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lets the screen's clock run for ms (delayed requests, frames). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first fragment of the class anywhere in the activity (child fragments included). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Every text shown under root (see AppTestSupport.texts), joined, for contains() checks. */
    public static String shown(View root) {
        return String.join("|", AppTestSupport.texts(root));
    }

    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /**
     * Taps v as a user does after a moment: the app's screens ignore a second tap that comes
     * within a second of the one before.
     */
    public static void click(View v) throws InterruptedException {
        Thread.sleep(1001);
        v.performClick();
        idle(10);
    }

    /** Taps the view with this text under root (or the clickable view that holds it). */
    public static void tap(View root, String text) {
        View v = AppTestSupport.withText(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text + " in " + shown(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(10);
    }

    /** The rows a RecyclerView shows now (after a layout pass). */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Every text the list's rows show now (after a layout pass), joined. */
    public static String listed(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (View row : rows(list)) {
            out.append(shown(row)).append('\n');
        }
        return out.toString();
    }

    /** Every text a ListView's rows show now (after a layout pass). */
    public static String listed(android.widget.ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return shown(list);
    }

    /** The row of the list that shows text. */
    public static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (shown(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The dialog shown last (still showing), or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the view id of the dialog shown last. */
    public static void tapDialog(int id) {
        // a dialog is drawn (attached) on the next frame; a user taps it after that
        idle(50);
        Dialog d = dialog();
        if (d == null) {
            throw new AssertionError("no dialog showing");
        }
        d.findViewById(id).performClick();
        // ButterKnife's click debounce is lifted by a post to the main looper: let it run
        idle(10);
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Logs in and opens the main screen as LoginFragment does, with the phone located in Guangzhou. */
    public static MainActivity openMain(String mobile, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1290);
        here.setLongitude(113.3300);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        AppTestSupport.loginAs(mobile, password);
        Intent intent = new Intent(app, MainActivity.class);
        intent.putExtra("logType", "noLog");
        return AppTestSupport.launch(intent);
    }

    /** The page a web view loads, as the server answers it. */
    public static String fetch(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection(java.net.Proxy.NO_PROXY);
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
