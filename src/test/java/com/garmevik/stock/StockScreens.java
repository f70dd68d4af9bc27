package com.garmevik.stock;

import static com.garmevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.garmevik.AppTestSupport;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.MySelfInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the stock and purchase tests share: starting screens as their callers do, finding and tapping. */
public final class StockScreens {
    private StockScreens() {
    }

    /**
     * Starts the activity the intent names and keeps its controller, to pause and resume it. The
     * intent goes through a Parcel first, as between two screens on a device, so the new screen
     * gets copies of the objects in its extras.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(cls.getClassLoader());
            ActivityController<T> c = Robolectric.buildActivity(cls, copy);
            OPENED.add(c);
            return c.setup();
        } finally {
            parcel.recycle();
        }
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Before a test: signs in and puts the shared bill state back as the workbench does each time
     * it shows (FunctionFragment.onResume), which every screen here is opened from.
     */
    public static void workbench(String mobile, String password) throws Exception {
        AppTestSupport.serverUp();
        AppTestSupport.loginAs(mobile, password);
        MySelfInfo.getInstance().setStrXSCode("");
        MySelfInfo.getInstance().getReqList().clear();
        MySelfInfo.getInstance().getTranList().clear();
        MySelfInfo.getInstance().getInventList().clear();
        MySelfInfo.getInstance().setMyStockHouse("");
        BillPartInfo.getInstance().getClear();
    }

    /**
     * After a test: lets the replies still on their way reach their screens, then closes every
     * screen the test opened, as leaving them would.
     */
    public static void closeAll() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself may refuse a second stop
            }
        }
        OPENED.clear();
    }

    /** Starts the activity the intent names (see start). */
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        ActivityController<T> c = start(intent);
        return c.get();
    }

    /** The intent the activity started last, which must open the given class. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until a text containing part shows under root. */
    public static void waitText(View root, String part) {
        try {
            waitFor(() -> AppTestSupport.withPart(root, part) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + part + "\" never showed; shown: " + AppTestSupport.texts(root));
        }
    }

    public static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" never showed; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The first shown view of a class under root. */
    public static <V extends View> V view(View root, Class<V> cls) {
        return AppTestSupport.first(root, cls, v -> true);
    }

    /** Taps the first shown text containing part (or its nearest clickable parent). */
    public static void tap(View root, String part) {
        View v = AppTestSupport.withPart(root, part);
        assertNotNull("no \"" + part + "\" in " + AppTestSupport.texts(root), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Clicks v as a user would (AppTestSupport.tap). */
    public static void click(View v) {
        AppTestSupport.tap(v);
    }

    /** Types into the field with this id under root, focusing it first as a finger would. */
    public static void type(View root, int id, String text) {
        TextView field = root.findViewById(id);
        assertNotNull("no field " + root.getResources().getResourceEntryName(id), field);
        field.requestFocus();
        field.setText(text);
        AppTestSupport.waitFor(() -> true);
    }

    /** Types into a custom edit row (CustomEditItemView, CustomPriceEditItemView) under root. */
    public static void typeItem(View root, int id, String text) {
        type(root.findViewById(id), com.telbefen.R.id.right_text, text);
    }

    /** The text of a custom edit row under root. */
    public static String field(View root, int id) {
        return ((TextView) root.findViewById(id).findViewById(com.telbefen.R.id.right_text)).getText().toString();
    }

    /** Taps the right-hand text or icon of the screen's title bar (BaseTopLayout). */
    public static void topRight(View root) {
        for (int id : new int[]{com.telbefen.R.id.t_top_right_text, com.telbefen.R.id.t_top_right_img}) {
            View v = root.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE && v.isShown()) {
                click(v);
                return;
            }
        }
        throw new AssertionError("the title bar has no right-hand item");
    }

    /** The text shown right after the text label (a label and value pair). */
    public static String after(View root, String label) {
        List<String> texts = AppTestSupport.texts(root);
        int i = texts.indexOf(label);
        assertTrue("no \"" + label + "\" in " + texts, i >= 0 && i + 1 < texts.size());
        return texts.get(i + 1);
    }

    /** Clicks the view with this id under root. */
    public static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        click(v);
    }

    /** Asserts that a text containing part shows under root, naming what shows when not. */
    public static void assertShows(View root, String part) {
        assertTrue("\"" + part + "\" not in " + AppTestSupport.texts(root), AppTestSupport.withPart(root, part) != null);
    }

    public static boolean shows(View root, String part) {
        return AppTestSupport.withPart(root, part) != null;
    }

    /** Lays the window out, then gives the row view at an adapter position. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out once and gives the row view at a position, or null. */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row (of a RecyclerView under root) with a text that is exactly text. */
    public static View rowNamed(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (AppTestSupport.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppTestSupport.texts(list));
    }

    /** The row (of a RecyclerView under root) showing part, waiting for the list to show it. */
    public static View rowWith(View root, int listId, String part) {
        RecyclerView list = root.findViewById(listId);
        View[] found = new View[1];
        try {
            waitFor(() -> {
                int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                for (int i = 0; i < n; i++) {
                    View row = laidOut(list, i);
                    if (row != null && AppTestSupport.withPart(row, part) != null) {
                        found[0] = row;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no row with \"" + part + "\" in " + AppTestSupport.texts(list));
        }
        return found[0];
    }

    /** How many rows the list (of a BaseQuickAdapter) under root holds now. */
    public static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** How many rows any RecyclerView under root shows. */
    public static int count(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the entry of a ListView under root whose text contains part. */
    public static void pickItem(View root, int listId, String part) {
        ListView list = root.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (AppTestSupport.withPart(item, part) != null || String.valueOf(list.getAdapter().getItem(i)).contains(part)) {
                list.performItemClick(item, i, list.getAdapter().getItemId(i));
                AppTestSupport.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no \"" + part + "\" in the list");
    }

    /** Whether a row of the list shows part. */
    public static boolean listShows(View root, int listId, String part) {
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; i < rows(root, listId); i++) {
            if (AppTestSupport.withPart(row(list, i), part) != null) {
                return true;
            }
        }
        return false;
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Hands the result that callee finished with back to caller, which had started it with started. */
    public static void answer(Activity caller, Intent started, Activity callee) {
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppTestSupport.waitFor(() -> true);
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The view of the fragment of type cls in the activity (also inside pagers). */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    public static List<String> texts(View root) {
        return AppTestSupport.texts(root);
    }
}
