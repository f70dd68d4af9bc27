/*
 * Checks the sales bill records against the seeded server. openSavedBill launches the records
 * screen, waits until both tabs report one bill, taps the only saved bill and launches the detail
 * it starts. One test audits that bill from its detail and reads the audited flag back from the
 * server. The other opens the bill in the cart, saves it again and checks that the server keeps
 * three lines and unchanged stock.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.tap;
import static com.garmevik.sales.SalesTestSupport.voucherLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.PartsNewInfoActivity;
import com.garmevik.activity.SaleBillActivity;
import com.garmevik.activity.SaleDetailedActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bill records: saved and audited tabs, a bill's detail, its audit and its editing in the cart. */
@RunWith(RobolectricTestRunner.class)
public class BillRecordTest {

    @Before
    public void serverUp() throws Exception {
        // Each test starts the seeded server and logs in as admin, so both tests see the same
        // single saved bill.
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
    }

    private static SaleDetailedActivity openSavedBill() throws Exception {
        SaleBillActivity records = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SaleBillActivity.class));
        View root = records.getWindow().getDecorView();
        // The tab labels carry counts; waiting on both means both lists have loaded before the
        // saved list is read.
        waitFor(() -> texts(root).contains("已保存 (1)") && texts(root).contains("已审核 (1)"));
        ListView saved = root.findViewById(R.id.sale_bill_record_listview);
        assertTrue(texts(saved).contains("XS-202405120002"));
        // Row 0 is the saved bill, the only one in that tab.
        SalesTestSupport.tapRow(saved, 0);
        Intent detailIntent = next(records);
        assertEquals(SaleDetailedActivity.class.getName(), detailIntent.getComponent().getClassName());
        SaleDetailedActivity detail = AppTestSupport.launch(detailIntent);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("XS-202405120002"));
        return detail;
    }

    @Test
    public void savedBillIsAuditedFromItsDetail() throws Exception {
        SaleDetailedActivity detail = openSavedBill();
        // The detail totals 650.00 over 3 items.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("合计金额（元）:650.00      数量: 3"));
        tap(detail, R.id.sale_detailed_btn_auditing);
        waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful audit the audit button is hidden, and the server's voucher carries
        // Audited as the string True.
        assertEquals(View.GONE, detail.findViewById(R.id.sale_detailed_btn_auditing).getVisibility());
        assertEquals("True", SalesTestSupport.voucher("XS-202405120002").getString("Audited"));
    }

    @Test
    public void savedBillOpensInTheCartAndSavesBackWithoutDuplicates() throws Exception {
        SaleDetailedActivity detail = openSavedBill();
        // The top bar's right-hand text opens the bill in the cart and makes it the current sales
        // bill in MySelfInfo.
        AppTestSupport.tap(detail.findViewById(R.id.sale_detailed_top_layout).findViewById(com.telbefen.R.id.t_top_right_text));
        Intent cartIntent = next(detail);
        assertEquals(PartsNewInfoActivity.class.getName(), cartIntent.getComponent().getClassName());
        assertEquals("XS-202405120002", MySelfInfo.getInstance().getStrXSCode());
        PartsNewInfoActivity cart = AppTestSupport.launch(cartIntent);
        // Opening the cart saves the bill at once, as the toast shows.
        assertEquals("单据已自动保存", ShadowToast.getTextOfLatestToast());
        tap(cart, R.id.cqd_parts_list_text_buy_btn_save);
        waitFor(cart::isFinishing);
        // Saving again keeps 3 lines rather than adding copies, and row 101 stays at 48, so the
        // quantities already held are not taken twice.
        assertEquals(3, voucherLines("XS-202405120002").size());
        assertEquals(48, SalesTestSupport.stock("101").getIntValue("DynamicQty"));
    }
}
