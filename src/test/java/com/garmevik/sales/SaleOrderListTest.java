/*
 * Robolectric tests for the sales list screen. Setup makes two bills today through newBill: an
 * unaudited one for 恒通汽修厂 (one of item 101 at 35) and one for 顺达汽车服务中心 (two of item 107 at 88).
 * Setup audits the second at once through erp, so each audit state has one bill. Bills sit under a
 * day header, so each row count includes one header row. filter drives the chip bar and its popup,
 * and the customer search is simulated by handing a result straight back to the list.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.erp;
import static com.garmevik.sales.SalesTestSupport.newBill;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.rows;
import static com.garmevik.sales.SalesTestSupport.tap;
import static com.garmevik.sales.SalesTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.bill.SaleOrderDetailsActivity;
import com.garmevik.activity.bill.SaleOrderListActivity;
import com.garmevik.activity.bill.SearchOrderActivity;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sales list: this month's bills, filtered by audit state and customer, opening one. */
@RunWith(RobolectricTestRunner.class)
public class SaleOrderListTest {
    private String saved;
    private String audited;

    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
        saved = newBill("恒通汽修厂", "101:1:35");
        audited = newBill("顺达汽车服务中心", "107:2:88");
        // This audits the second bill on the server, so the list holds one bill in each audit
        // state.
        erp("{\"Code\":13209,\"VoucherCode\":\"" + audited + "\"}");
    }

    private static SaleOrderListActivity openList() throws Exception {
        SaleOrderListActivity list = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SaleOrderListActivity.class));
        RecyclerView rows = list.findViewById(R.id.sale_order_list_recycler);
        // Returns only after the first load has filled the list.
        waitFor(() -> rows(rows) > 0);
        return list;
    }

    /** Picks a choice in the popup of filter chip chip. */
    private static void filter(SaleOrderListActivity list, int chip, int choice) throws Exception {
        tapRow((RecyclerView) list.findViewById(R.id.sale_order_list_hor_recycler), chip);
        // The popup is read from the private orderPw field, since a PopupWindow's content is not
        // in the activity's view tree.
        PopupWindow popup = (PopupWindow) AppTestSupport.field(list, "orderPw");
        tapRow((RecyclerView) popup.getContentView().findViewById(R.id.item_pw_recycler), choice);
    }

    @Test
    public void listsThisMonthsBillsWithTheirTotals() throws Exception {
        SaleOrderListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.sale_order_list_recycler);
        // one day header and the two bills of today; the older bills of the data are last year's
        assertEquals(3, rows(rows));
        // The totals line gives 2 bills, quantity 1 + 2 = 3 and amount 35 + 2 × 88 = 211.00.
        assertTrue(texts(list.getWindow().getDecorView()).contains("共 2 笔       总数量 3     开单总额 211.00"));
        assertTrue(texts(rows).contains("已审核"));
        assertTrue(texts(rows).contains("未审核"));

        // Row 0 is the day header, and row 1 is expected to be the audited bill, the second one
        // made.
        tapRow(rows, 1);
        Intent detail = next(list);
        assertEquals(SaleOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(audited, detail.getStringExtra("mVoucherCode"));
    }

    @Test
    public void auditFilterAndCustomerSearchNarrowTheList() throws Exception {
        SaleOrderListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.sale_order_list_recycler);
        // Chip 1, choice 1 keeps unaudited bills only: the header plus the saved bill.
        filter(list, 1, 1);
        waitFor(() -> rows(rows) == 2 && texts(rows).contains(saved));
        assertTrue(texts(list.getWindow().getDecorView()).contains("共 1 笔       总数量 1     开单总额 35.00"));

        // Choice 0 of the same chip lifts the filter, so the list is back to three rows.
        filter(list, 1, 0);
        waitFor(() -> rows(rows) == 3);
        tap(list, R.id.search_order_store_text);
        Intent searchIntent = next(list);
        assertEquals(SearchOrderActivity.class.getName(), searchIntent.getComponent().getClassName());
        // the typed text comes back as the customer to look for
        shadowOf(list).receiveResult(searchIntent, 101, new Intent().putExtra("resultName", "{\"CustomerSupplier\":\"顺达\"}"));
        // Only 顺达's bill remains, under its day header.
        waitFor(() -> rows(rows) == 2 && texts(rows).contains(audited));
        assertTrue(texts(list.getWindow().getDecorView()).contains("顺达"));
    }
}
