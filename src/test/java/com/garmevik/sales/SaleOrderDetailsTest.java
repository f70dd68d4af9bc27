/*
 * Robolectric tests for one bill's detail screen against the test server's data, where SAVED is an
 * unaudited bill and AUDITED an audited one. open launches the screen and waits until the
 * BillPartInfo singleton holds the bill's lines. Setup clears that singleton, so the wait cannot
 * pass on an earlier test's lines. Server rules are also checked directly through erp, with JSON
 * requests whose refusal messages are read back, and effects are read back through voucher and
 * stock. moreMenu opens the title bar's right-hand menu dialog, which holds delete and print.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.erp;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.stock;
import static com.garmevik.sales.SalesTestSupport.tap;
import static com.garmevik.sales.SalesTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.QrCreateImgActivity;
import com.garmevik.activity.bill.PrintingActivity;
import com.garmevik.activity.bill.SaleOrderDetailsActivity;
import com.garmevik.activity.bill.SaleOrderPartDetailedActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.BillPartInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One bill's detail: audit, edit lock, delete, print, pay code, a line's detail. */
@RunWith(RobolectricTestRunner.class)
public class SaleOrderDetailsTest {
    private static final String SAVED = "XS-202405120002";
    private static final String AUDITED = "XS-202405100001";

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
        BillPartInfo.getInstance().getClear();
    }

    private static SaleOrderDetailsActivity open(String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleOrderDetailsActivity.class);
        intent.putExtra("mVoucherCode", code);
        SaleOrderDetailsActivity detail = AppTestSupport.launch(intent);
        // Waits on the singleton rather than on a view: lines appearing there means the bill has
        // loaded.
        waitFor(() -> !BillPartInfo.getInstance().getReqList().isEmpty());
        return detail;
    }

    private static Dialog moreMenu(SaleOrderDetailsActivity detail) {
        View top = detail.findViewById(R.id.sale_order_details_top);
        // The right-hand title text comes from a title-bar layout with its own R class, so it is
        // looked up inside the top view.
        AppTestSupport.tap(top.findViewById(com.telbefen.R.id.t_top_right_text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void auditTakesTheStockAndLocksTheBill() throws Exception {
        loginAs("13800000001", "Admin123");
        SaleOrderDetailsActivity detail = open(SAVED);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("顺达汽车服务中心"));
        tap(detail, R.id.sale_order_bom_text_examine);
        waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已审核"));
        assertEquals("True", SalesTestSupport.voucher(SAVED).getString("Audited"));
        // The audit takes each line's quantity off Quantity for every item on the bill.
        assertEquals(48, stock("101").getIntValue("Quantity"));
        assertEquals(1, stock("109").getIntValue("Quantity"));
        assertEquals(12, stock("103").getIntValue("Quantity"));
    }

    @Test
    public void staffSeeNeitherEditNorAuditAndTheServerRefusesTheirAudit() throws Exception {
        loginAs("13800000002", "Staff123");
        SaleOrderDetailsActivity detail = open(SAVED);
        assertEquals(View.GONE, detail.findViewById(R.id.sale_order_bom_text_edit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sale_order_bom_text_examine).getVisibility());
        // The hidden buttons are not the only guard: the same audit request sent straight to the
        // server as staff is refused, and Audited stays "False".
        assertEquals("您没有审核单据的权限",
                erp("{\"Code\":13209,\"VoucherCode\":\"" + SAVED + "\"}").getJSONObject("ErrorMessage").getString("ErrMsg"));
        assertEquals("False", SalesTestSupport.voucher(SAVED).getString("Audited"));
    }

    @Test
    public void anAuditedBillCannotBeEditedOrDeleted() throws Exception {
        loginAs("13800000001", "Admin123");
        SaleOrderDetailsActivity detail = open(AUDITED);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已审核"));
        tap(detail, R.id.sale_order_bom_text_edit);
        // The edit button stays usable on an audited bill but only answers with a toast.
        waitFor(() -> "此订单已被审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("单据已审核，不能删除",
                erp("{\"Code\":13211,\"VoucherCode\":\"" + AUDITED + "\"}").getJSONObject("ErrorMessage").getString("ErrMsg"));
    }

    @Test
    public void deleteGivesTheStockBack() throws Exception {
        loginAs("13800000001", "Admin123");
        SaleOrderDetailsActivity detail = open(SAVED);
        moreMenu(detail).findViewById(R.id.choice_btn_bom_img).performClick();
        waitFor(detail::isFinishing);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        assertNull(SalesTestSupport.voucher(SAVED));
        // Deleting releases the quantity the bill held, so item 101's DynamicQty is back at 50.
        assertEquals(50, stock("101").getIntValue("DynamicQty"));
    }

    @Test
    public void theSharedImageCountsTheLinesBeyondTheFiveItShows() throws Exception {
        loginAs("13800000001", "Admin123");
        // Six lines are one more than the five the shared image lists, so the remainder label
        // reads 1.
        String code = SalesTestSupport.newBill("恒通汽修厂", "101:1:35", "102:1:45", "104:1:32", "107:1:68", "201:1:46", "301:1:44");
        SaleOrderDetailsActivity detail = open(code);
        TextView rest = detail.findViewById(R.id.sale_bill_share_part_text_list_num);
        waitFor(() -> rest.getVisibility() == View.VISIBLE);
        assertEquals("剩余共有 1 项明细", rest.getText().toString());
    }

    @Test
    public void printPayCodeAndLineDetailOpenFromTheBill() throws Exception {
        loginAs("13800000001", "Admin123");
        SaleOrderDetailsActivity detail = open(SAVED);
        moreMenu(detail).findViewById(R.id.choice_btn_bom_print).performClick();
        Intent print = next(detail);
        assertEquals(PrintingActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(SAVED, print.getStringExtra("mVoucherCode"));

        tap(detail, R.id.sale_bill_part_item_create_qr);
        Intent qr = next(detail);
        assertEquals(QrCreateImgActivity.class.getName(), qr.getComponent().getClassName());
        // The pay code screen gets the bill total as a float price, 650.0, and a 32-character key.
        assertEquals(650.0, qr.getFloatExtra("price", 0), 0.001);
        assertEquals(32, qr.getStringExtra("key").length());

        tapRow((RecyclerView) detail.findViewById(R.id.sale_bill_part_recycler), 0);
        SaleOrderPartDetailedActivity line = AppTestSupport.launch(next(detail));
        // The line detail shows this line's stock as 50/48.
        waitFor(() -> texts(line.getWindow().getDecorView()).contains("库存: 50/48"));
    }
}
