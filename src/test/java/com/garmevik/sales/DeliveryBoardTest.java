/*
 * Drives the delivery board under Robolectric against the test server, checking that one freshly
 * made bill appears on the board's pages and that picking actions reach the server. Setup brings
 * the server up, logs in as the first user and creates a bill with two lines, keeping its code for
 * every test. The helpers force layout so the nested pagers build their pages, search fragment
 * managers for the wanted page by its arguments, and read the bill's lines back from the server to
 * check pick status and picker. The last test switches to a second user and reaches the detail
 * screen through ARouter.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.erp;
import static com.garmevik.sales.SalesTestSupport.newBill;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.voucherLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.order.OrderDetaActivity;
import com.garmevik.fragment.order.OrderSumFragment;
import com.garmevik.fragment.order.OrderUrgentFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.ARouterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** The delivery board: today's urgent lines to fetch, today's bills to pick, one bill's picking detail. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBoardTest {
    /**
     * Voucher code of the bill made in setup. Each test looks for it on screen and uses it to read
     * the bill's lines back from the server.
     */
    private String code;

    /**
     * Runs before every test, so each test sees a new bill. The item counts of one that the tests
     * wait for assume this bill is the only one listed.
     */
    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
        // Two line specs. The one for inventory 103 has a fourth field, and it matches the
        // supplier text the urgent page later shows for the bill.
        code = newBill("顺达汽车服务中心", "101:1:35", "103:2:60:华诚汽配供应");
    }

    /**
     * Depth-first search: each fragment is tested first, then its child manager is searched before
     * the next sibling, so the first match in that order wins. Returns null when nothing matches,
     * including for a manager with no fragments.
     */
    private static Fragment find(FragmentManager fm, Predicate<Fragment> which) {
        for (Fragment f : fm.getFragments()) {
            if (which.test(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), which);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Lets the nested pagers build their pages, then finds the page. */
    private static Fragment page(FragmentActivity host, Predicate<Fragment> which) {
        // Layout is forced on every poll because pager pages are only built when their pager is
        // laid out. Without it the wanted page might never exist.
        waitFor(() -> {
            SalesTestSupport.layout(host.getWindow().getDecorView());
            return find(host.getSupportFragmentManager(), which) != null;
        });
        return find(host.getSupportFragmentManager(), which);
    }

    /**
     * The predicates call this only after their instanceof check, thanks to short-circuit &&. So
     * only board page fragments have their arguments read.
     */
    private static int arg(Fragment f, String key) {
        return f.getArguments().getInt(key);
    }

    /**
     * Returns the first voucher line whose InventoryId matches, unwrapped from its
     * DeliveryVoucherDetail, or null. Callers dereference the result, so a missing line fails the
     * test with an exception rather than an assertion.
     */
    private static JSONObject line(String code, String inventoryId) {
        for (Object o : voucherLines(code)) {
            JSONObject l = ((JSONObject) o).getJSONObject("DeliveryVoucherDetail");
            if (l.getString("InventoryId").equals(inventoryId)) {
                return l;
            }
        }
        return null;
    }

    /**
     * Only the goType extra selects what the fragment host shows. All three tests reach the board
     * through this value.
     */
    private static ShowFragmentActivity openBoard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFragmentActivity.class);
        intent.putExtra("goType", 12);
        return AppTestSupport.launch(intent);
    }

    /**
     * The urgent page with all three arguments zero must list just this bill's 103 line, with its
     * supplier. Tapping the row's left button must set that line's PickStatus to 1 and record the
     * logged-in user as picker.
     */
    @Test
    public void todaysUrgentLineIsTakenOnFromTheBoard() throws Exception {
        ShowFragmentActivity board = openBoard();
        Fragment pending = page(board, f -> f instanceof OrderUrgentFragment
                && arg(f, "type1") == 0 && arg(f, "dateIndex") == 0 && arg(f, "index") == 0);
        RecyclerView list = pending.getView().findViewById(R.id.order_recycler);
        // The list fills asynchronously, so the test polls for an adapter holding exactly one item
        // before reading texts.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("销售单号：" + code));
        assertTrue(texts(list).contains("供应商：华诚汽配供应"));
        SalesTestSupport.layout(list);
        // The recycler only attaches item views after layout. Without the layout call above,
        // findViewByPosition(0) would return null.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_order_urgent_btn_left).performClick();
        // The click sends a request in the background, so the server's copy of the line is polled
        // until its status changes.
        waitFor(() -> line(code, "103").getIntValue("PickStatus") == 1);
        assertEquals("王建国", line(code, "103").getString("OrderPicker"));
    }

    /**
     * On the board's second page, the summary with all type arguments zero lists the bill. Tapping
     * the row starts the detail screen with the bill code, and marking the first line there sets
     * its PickStatus to 2 and shows the picker on the row.
     */
    @Test
    public void todaysBillOpensItsPickingDetailWhereLinesAreMarkedDone() throws Exception {
        ShowFragmentActivity board = openBoard();
        ViewPager kinds = board.findViewById(R.id.order_delivery_viewpager);
        // The summary pages are only searched for after the pager has moved to its second page.
        kinds.setCurrentItem(1);
        Fragment summary = page(board, f -> f instanceof OrderSumFragment
                && arg(f, "type2") == 0 && arg(f, "type3") == 0 && arg(f, "type4") == 0);
        RecyclerView list = summary.getView().findViewById(R.id.order_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).toString().contains(code));
        SalesTestSupport.layout(list);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_order_sum_lin).performClick();
        // Robolectric records started activities without running them. So the detail intent is
        // taken from the board and launched by hand below.
        Intent detailIntent = next(board);
        assertEquals(code, detailIntent.getStringExtra("Codes"));

        OrderDetaActivity detail = AppTestSupport.launch(detailIntent);
        ListView goods = detail.findViewById(R.id.order_deta_listview);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
        SalesTestSupport.layout(goods);
        goods.getChildAt(0).findViewById(R.id.item_order_deta_btn_right).performClick();
        waitFor(() -> line(code, "101").getIntValue("PickStatus") == 2);
        waitFor(() -> texts(goods).contains("备货人：王建国"));
    }

    @Test
    public void pushedOrderOpensItsDetailAndOthersCannotChangeALineBeingPicked() throws Exception {
        String id = line(code, "103").getString("DetailID");
        erp("{\"Code\":70073,\"Codes\":\"" + code + "\",\"Id\":" + id + ",\"OrderStatus\":1,\"IsUrgent\":1}");
        loginAs("13800000002", "Staff123");
        // ARouter keeps the first Application of the process; each Robolectric test makes a new one
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is static, so the value is set with a null target. Without this, ARouter would
        // start the activity from an earlier test's Application and nothing would be recorded on
        // the current one.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        ARouterUtils.onIntent(ARouterUtils.ORDER_DETA_URL, "Codes", code, "0", 0);
        // The route may start the activity after this call returns. Peek waits without consuming
        // the intent, and the following get takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetaActivity.class.getName(), pushed.getComponent().getClassName());

        OrderDetaActivity detail = AppTestSupport.launch(pushed);
        ListView goods = detail.findViewById(R.id.order_deta_listview);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
        SalesTestSupport.layout(goods);
        // Row 1 is the second line of the bill, 103, the line whose status is checked as unchanged
        // afterwards.
        goods.getChildAt(1).findViewById(R.id.item_order_deta_btn_right).performClick();
        waitFor(() -> "您没有权限修改他人状态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, line(code, "103").getIntValue("PickStatus"));
    }
}
