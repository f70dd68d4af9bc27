/*
 * Robolectric tests for the picking task pages. OrderFragment is hosted in a bare
 * FragmentActivity, its child pages are found by class, and a row's 确认 button is tapped to move a
 * task on. Each outcome is checked on the server. The lines of bill XS-202405120002 are fetched
 * through voucherLines, matched by InventoryId, and polled until PickStatus reaches the expected
 * value. Setup logs in as the admin before each test, so the picker recorded on a line is that
 * user.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.voucherLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.fragment.OrderFragment;
import com.garmevik.fragment.SaleFragment;
import com.garmevik.fragment.UrgentFragment;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The picking tasks: urgent lines to fetch from suppliers and stock lines to pick, each tapped on to its next state. */
@RunWith(RobolectricTestRunner.class)
public class PickingTaskTest {
    /**
     * This is the bill the tasks come from. line fetches its details on every call, so each poll
     * sees the server's current state.
     */
    private static final String BILL = "XS-202405120002";

    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
    }

    private static FragmentActivity openTasks() {
        // setup() takes the activity through create, start and resume, so the fragment can be
        // added at once; commitNow applies it synchronously.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderFragment()).commitNow();
        return host;
    }

    private static RecyclerView listOf(FragmentActivity host, Class<? extends Fragment> page) {
        // The idle waits on both sides of the forced layout let queued work run, so the child
        // pages and their views exist before the search.
        waitFor(() -> true);
        SalesTestSupport.layout(host.getWindow().getDecorView());
        waitFor(() -> true);
        // The pages are children of OrderFragment's own manager, hence the two loops. The first
        // child of the wanted class supplies its order_recycler.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (page.isInstance(child)) {
                    return child.getView().findViewById(R.id.order_recycler);
                }
            }
        }
        // This fails the test when the page is not attached.
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The row's 确认 button, which is what moves a task on. */
    private static void tapButton(RecyclerView list, int row) {
        // Laying out first gives the row a view; findViewByPosition returns null for a position
        // that has not been laid out.
        SalesTestSupport.layout(list);
        list.getLayoutManager().findViewByPosition(row).findViewById(R.id.order_item_btn).performClick();
        waitFor(() -> true);
    }

    private static JSONObject line(String inventoryId) {
        for (Object o : voucherLines(BILL)) {
            JSONObject l = ((JSONObject) o).getJSONObject("DeliveryVoucherDetail");
            if (l.getString("InventoryId").equals(inventoryId)) {
                return l;
            }
        }
        // Returns null when no line has that InventoryId.
        return null;
    }

    @Test
    public void urgentLineIsTakenOnByTheUserWhoTapsIt() {
        FragmentActivity host = openTasks();
        RecyclerView urgent = listOf(host, UrgentFragment.class);
        waitFor(() -> urgent.getAdapter() != null && urgent.getAdapter().getItemCount() == 1);
        View root = host.getWindow().getDecorView();
        // The tab titles carry the counts: one urgent line and four sale lines.
        waitFor(() -> texts(root).contains("急件单 (1)") && texts(root).contains("销售单 (4)"));
        assertTrue(texts(urgent).contains("供应商： 华诚汽配供应"));
        tapButton(urgent, 0);
        // One tap takes the urgent line to status 1 and records the tapping user as its
        // OrderPicker.
        waitFor(() -> line("103").getIntValue("PickStatus") == 1);
        assertEquals("王建国", line("103").getString("OrderPicker"));
    }

    @Test
    public void stockLineMovesOnAndTheListReloads() {
        FragmentActivity host = openTasks();
        RecyclerView sale = listOf(host, SaleFragment.class);
        waitFor(() -> sale.getAdapter() != null && sale.getAdapter().getItemCount() == 4);
        // newest bill first: its 机油滤清器 line
        assertTrue(texts(sale).contains("机油滤清器"));
        // This is remembered so the wait below can tell the reload's new progress dialog from one
        // that was already shown.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tapButton(sale, 0);
        waitFor(() -> line("101").getIntValue("PickStatus") == 1);
        // the change is followed by a reload of the list behind a progress dialog
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        // After the reload there are still four rows and row 0 is the same line, so a second tap
        // takes it from 1 to 2.
        assertEquals(4, sale.getAdapter().getItemCount());
        tapButton(sale, 0);
        waitFor(() -> line("101").getIntValue("PickStatus") == 2);
    }
}
