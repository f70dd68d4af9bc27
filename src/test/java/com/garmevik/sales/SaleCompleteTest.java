/*
 * Robolectric tests for the screen shown after a bill is saved. Each test starts with an admin
 * login and a new bill for 恒通汽修厂 made through newBill, and the screen gets that bill's code as
 * mVoucherCode. The audit test confirms through the dialog and then checks the server's voucher
 * and stock. The print test drives PrintingActivity and ChoiceUserActivity by hand, passing the
 * chosen user back with returnResult before the push is sent.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.newBill;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.rows;
import static com.garmevik.sales.SalesTestSupport.returnResult;
import static com.garmevik.sales.SalesTestSupport.tap;
import static com.garmevik.sales.SalesTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.bill.ChoiceUserActivity;
import com.garmevik.activity.bill.PrintingActivity;
import com.garmevik.activity.bill.SaleCompleteActivity;
import com.garmevik.activity.bill.SaleOrderListActivity;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screen after saving a bill: audit it, or push it to a colleague's printer. */
@RunWith(RobolectricTestRunner.class)
public class SaleCompleteTest {
    /**
     * Holds the code of the bill made in setup; each test gets a new one.
     */
    private String code;

    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
        // The line spec reads item:quantity:price, here one of item 105 at 220; the list test's
        // totals confirm this layout.
        code = newBill("恒通汽修厂", "105:1:220");
    }

    private SaleCompleteActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleCompleteActivity.class);
        intent.putExtra("mVoucherCode", code);
        return AppTestSupport.launch(intent);
    }

    @Test
    public void auditAfterConfirmingOpensTheSalesList() throws Exception {
        SaleCompleteActivity done = open();
        done.findViewById(R.id.sale_complete_btn_audited).performClick();
        // The audit goes through a confirm dialog, and dig_back_right is the button that goes
        // ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.dig_back_right).performClick();
        Intent list = next(done);
        assertEquals(SaleOrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("True", SalesTestSupport.voucher(code).getString("Audited"));
        // The audit takes the 1 sold off item 105's Quantity, leaving 7.
        assertEquals(7, SalesTestSupport.stock("105").getIntValue("Quantity"));
    }

    @Test
    public void staffCannotAudit() throws Exception {
        loginAs("13800000002", "Staff123");
        // For the staff account the audit button is hidden outright rather than refused on tap.
        assertEquals(View.GONE, open().findViewById(R.id.sale_complete_btn_audited).getVisibility());
    }

    @Test
    public void printIsPushedToTheChosenColleague() throws Exception {
        SaleCompleteActivity done = open();
        done.findViewById(R.id.sale_complete_btn_printing).performClick();
        Intent printIntent = next(done);
        assertEquals(code, printIntent.getStringExtra("mVoucherCode"));
        PrintingActivity print = AppTestSupport.launch(printIntent);

        tap(print, R.id.printing_btn);
        // Pressing send before a receiver is chosen only shows this toast and starts no request.
        assertEquals("请先选择接收人", ShadowToast.getTextOfLatestToast());

        tap(print, R.id.printing_item_user);
        Intent chooseIntent = next(print);
        ChoiceUserActivity choose = AppTestSupport.launch(chooseIntent);
        ((EditText) choose.findViewById(R.id.filter_edit)).setText("李");
        RecyclerView users = choose.findViewById(R.id.search_store_recycler);
        // 李 matches exactly one colleague.
        waitFor(() -> rows(users) == 1);
        tapRow(users, 0);
        returnResult(print, chooseIntent, choose);
        assertTrue(AppTestSupport.texts(print.getWindow().getDecorView()).contains("李晓明"));

        ((EditText) print.findViewById(R.id.printing_edit)).setText("两联");
        tap(print, R.id.printing_btn);
        waitFor(print::isFinishing);
        assertEquals("推送打印订单成功", ShadowToast.getTextOfLatestToast());
        // The push is counted on the bill: PrintTimes becomes "1".
        assertEquals("1", SalesTestSupport.voucher(code).getString("PrintTimes"));
        // Picking a user has already finished the chooser.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aSearchFindingNobodyEmptiesTheShownList() throws Exception {
        ChoiceUserActivity choose = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ChoiceUserActivity.class));
        EditText box = choose.findViewById(R.id.filter_edit);
        RecyclerView users = choose.findViewById(R.id.search_store_recycler);
        box.setText("李");
        waitFor(() -> rows(users) == 1);
        // The list is laid out after each search so the recycler's children follow its adapter;
        // the final child count of 0 shows that no stale rows stay on screen.
        SalesTestSupport.layout(users);
        box.setText("无此人");
        waitFor(() -> rows(users) == 0);
        SalesTestSupport.layout(users);
        assertEquals(0, users.getChildCount());
    }
}
