package com.garmevik.part;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.mobile.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps the part-query tests share: signing in, finding screens, tapping as a user does. */
final class PartSteps {
    private PartSteps() {
    }

    /** Logs in and opens the main screen, whose first tab holds the part lookup. */
    static MainActivity mainAs(String mobile, String password) throws Exception {
        AppTestSupport.loginAs(mobile, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("logType", "noLog");
        return launch(intent);
    }

    /** The fragment of the given class anywhere below the activity. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (cls.isInstance(f)) {
                return (T) f;
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Waits for the next screen the activity starts, checks its class and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /** Waits for a dialog showing text and returns it. */
    static Dialog dialogWith(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.join("|", AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()))
                .contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the right-hand button ("确定", "去充值") of the app's dialog. */
    static void confirm(Dialog dialog) {
        AppTestSupport.tap(dialog.findViewById(R.id.btn_right));
    }

    static String waitToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        TextView v = activity.findViewById(id);
        assertNotNull(v);
        return v.getText().toString();
    }

    /** Waits until a recycler shows at least n rows. */
    static RecyclerView rows(View root, int id, int n) {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= n;
        });
        return list;
    }

    /** Taps a row of a list as a user does (the row, not one of its texts). */
    static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the visible view showing exactly text (keys of the plate keyboard, list rows). */
    static void tapText(View root, String text) {
        View v = AppTestSupport.withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + shown(root));
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String shown(View root) {
        return String.join("|", AppTestSupport.texts(root));
    }
}
