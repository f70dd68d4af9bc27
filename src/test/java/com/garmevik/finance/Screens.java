package com.garmevik.finance;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.withText;
import static com.garmevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.model.CustomerTabActivity;
import com.garmevik.mobile.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Walking the app's screens as a user does: the workbench, list rows, pickers, dialogs. */
final class Screens {
    /** A screen tall enough for the lists' rows to be laid out at once. */
    static final String TALL = "w400dp-h3000dp";

    private Screens() {
    }

    /** Logs in and opens the main screen's workbench tab (FunctionFragment). */
    static MainActivity workbench(String mobile, String password) throws Exception {
        AppTestSupport.loginAs(mobile, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("logType", "noLog");
        MainActivity main = launch(intent);
        main.findViewById(R.id.main_tab_function).performClick();
        idle();
        return main;
    }

    /** The admin's customer centre, opened from the workbench, its list loaded. */
    static CustomerTabActivity customerCenter() throws Exception {
        MainActivity main = workbench("13800000001", "Admin123");
        CustomerTabActivity tab = open(main, main.findViewById(R.id.function_logistics_recycle), "客户/物流");
        waitForText(tab, "宏达汽修厂");
        return tab;
    }

    /** Clicks the entry showing label in root, and opens the screen that click started. */
    static <T extends Activity> T open(Activity host, View root, String label) throws Exception {
        click(root, label);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing opened by " + label, next);
        return launch(next);
    }

    /** The screen host last started, opened as the system would. */
    static <T extends Activity> T next(Activity host) throws Exception {
        try {
            waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            fail("no screen started from " + host.getClass().getSimpleName());
        }
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("no screen started from " + host.getClass().getSimpleName(), next);
        return launch(next);
    }

    /** A click that the screens' one-click-per-second guard lets through (AppTestSupport.tap). */
    static void tap(View v) {
        AppTestSupport.tap(v);
    }

    static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            fail("no '" + text + "' in " + texts(root));
        }
        if (!itemClick(v)) {
            tap(clickable(v));
        }
    }

    /** The view itself or its nearest parent that has a click listener. */
    private static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A row of a ListView is clicked through its list's item click, as a touch would. */
    private static boolean itemClick(View v) {
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            if (v.hasOnClickListeners()) {
                return false;
            }
            v = (View) v.getParent();
        }
        if (!(v.getParent() instanceof AdapterView)) {
            return false;
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle();
        return true;
    }

    /** Clicks the (first) view showing text, or the nearest clickable parent of it. */
    static void click(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            fail("no '" + text + "' in " + texts(root));
        }
        if (!itemClick(v)) {
            clickable(v).performClick();
            idle();
        }
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until some text on the screen contains part. */
    static void waitForText(Activity a, String part) {
        try {
            waitFor(() -> shows(root(a), part));
        } catch (AssertionError e) {
            throw new AssertionError("'" + part + "' never shown; screen has " + texts(root(a)));
        }
    }

    static boolean shows(View root, String part) {
        for (String t : texts(root)) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    static void assertShows(View root, String part) {
        if (!shows(root, part)) {
            fail("'" + part + "' not shown; screen has " + texts(root));
        }
    }

    /** Texts containing part, in screen order. */
    static List<String> lines(View root, String part) {
        List<String> out = new ArrayList<>();
        for (String t : texts(root)) {
            if (t.contains(part)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Turns the open option picker's first wheel to label and confirms. */
    static void pick(Activity a, String label) {
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(a.findViewById(android.R.id.content), wheels);
        for (NumberPicker w : wheels) {
            String[] values = w.getDisplayedValues();
            for (int i = 0; values != null && i < values.length; i++) {
                if (label.equals(values[i])) {
                    w.setValue(i);
                    View overlay = w;
                    while (overlay.getParent() != a.findViewById(android.R.id.content)) {
                        overlay = (View) overlay.getParent();
                    }
                    click(overlay, "确定");
                    return;
                }
            }
        }
        fail("no picker offers " + label);
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Selects a tab as a touch on it does. */
    static void selectTab(Activity a, int tabLayoutId, int index) {
        ((TabLayout) a.findViewById(tabLayoutId)).getTabAt(index).select();
        idle();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type, int index) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && n++ == index) {
                return (F) f;
            }
        }
        fail("no " + type.getSimpleName() + " #" + index);
        return null;
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast '" + text + "' never shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
