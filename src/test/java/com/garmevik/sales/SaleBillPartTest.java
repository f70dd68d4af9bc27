/*
 * An end-to-end Robolectric walk through making a sale bill. The bill screen opens the store
 * picker, and returnResult feeds the picked customer back. A line screen is then launched directly
 * with a stock row, as the part list's quick add would, and saving it creates the voucher code in
 * the BillPartInfo singleton. Resuming the bill screen redraws it from that singleton, and its
 * print-and-save button hands the code to the completion screen. Last, the server's stored
 * customer, line tax rate, amount and stock are checked.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.returnResult;
import static com.garmevik.sales.SalesTestSupport.start;
import static com.garmevik.sales.SalesTestSupport.stock;
import static com.garmevik.sales.SalesTestSupport.tap;
import static com.garmevik.sales.SalesTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.bill.PartListActivity;
import com.garmevik.activity.bill.SaleBillPartActivity;
import com.garmevik.activity.bill.SaleCompleteActivity;
import com.garmevik.activity.bill.SearchStoreActivity;
import com.garmevik.activity.bill.SureBillPartActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.MySelfInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Creating a sale bill: header, customer, a line (taxed as the customer's receipt type), save. */
@RunWith(RobolectricTestRunner.class)
public class SaleBillPartTest {

    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        // Clears bill state a previous test may have left in the process-wide singleton.
        BillPartInfo.getInstance().getClear();
        loginAs("13800000001", "Admin123");
    }

    @Test
    public void createBillWithCustomerAndOneLine() throws Exception {
        // the workbench entry: FunctionFragment clears the codes and opens the bill screen
        MySelfInfo.getInstance().setStrXSCode("");
        BillPartInfo.getInstance().setVoucherCode("");
        ActivityController<SaleBillPartActivity> billCtl = start(new Intent(RuntimeEnvironment.getApplication(), SaleBillPartActivity.class));
        SaleBillPartActivity bill = billCtl.get();

        tap(bill, R.id.sale_bill_part_item_company);
        // next reads the intent the tap started, so the picker is launched exactly as the bill
        // screen asked for it.
        Intent pickIntent = next(bill);
        assertEquals(SearchStoreActivity.class.getName(), pickIntent.getComponent().getClassName());
        SearchStoreActivity pick = AppTestSupport.launch(pickIntent);
        ((EditText) pick.findViewById(R.id.filter_edit)).setText("顺风");
        RecyclerView rows = pick.findViewById(R.id.search_store_recycler);
        // Waits for the search reply before tapping the first row.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        tapRow(rows, 0);
        // Tapping a row finishes the picker, and returnResult delivers its result to the bill
        // screen as the platform would.
        assertTrue(pick.isFinishing());
        returnResult(bill, pickIntent, pick);
        assertTrue(texts(bill.getWindow().getDecorView()).contains("顺风汽车服务中心"));

        tap(bill, R.id.sale_bill_part_btn_add_part);
        // Only the launch of the part list is checked; that screen is not driven.
        assertEquals(PartListActivity.class.getName(), next(bill).getComponent().getClassName());

        // the part list's quick add opens the line screen with the listed stock row
        InventoriesGroupBean row = JSON.parseObject(stock("101").toJSONString(), InventoriesGroupBean.class);
        Intent lineIntent = new Intent(RuntimeEnvironment.getApplication(), SureBillPartActivity.class);
        lineIntent.putExtra("partBean", row);
        lineIntent.putExtra("isTabPosition", 1);
        SureBillPartActivity line = AppTestSupport.launch(lineIntent);
        EditText sale = line.findViewById(R.id.sure_bill_part_edit_sale_price);
        // the line's stock (14015) sets its outbound mode, which saving checks; the rate dictionary (10043) its tax rate
        waitFor(() -> sale.getText().length() > 0 && BillPartInfo.getInstance().getVoucherCode().length() > 0
                && ((EditText) line.findViewById(R.id.sure_bill_part_edit_sale_tax_rate)).getText().length() > 0
                && texts(line.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("库存: ")));
        // The line screen fills the sale price for item 101 as 35.00.
        assertEquals("35.00", sale.getText().toString());
        ((EditText) line.findViewById(R.id.et_number)).setText("3");
        tap(line, R.id.sure_bill_part_btn_save);
        waitFor(line::isFinishing);
        // Saving the first line is what gives the bill its XS- code, and the singleton's reqList
        // then holds that one line.
        String code = BillPartInfo.getInstance().getVoucherCode();
        assertTrue(code.startsWith("XS-"));
        assertEquals(1, BillPartInfo.getInstance().getReqList().size());

        // Pausing and resuming makes the bill screen redraw from the singleton, which is how the
        // new line count shows.
        billCtl.pause().resume();
        assertTrue(texts(bill.getWindow().getDecorView()).contains("销售明细 ( 1 )"));
        tap(bill, R.id.part_list_bom_text_print_save);
        Intent done = next(bill);
        assertEquals(SaleCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(code, done.getStringExtra("mVoucherCode"));

        assertEquals("顺风汽车服务中心", SalesTestSupport.voucher(code).getString("Customer"));
        // the customer's 增值税 receipt type takes the dictionary's rate (sales-taxrates.json)
        assertEquals(0.13, SalesTestSupport.voucherLines(code).getJSONObject(0).getJSONObject("DeliveryVoucherDetail").getDoubleValue("TaxRate"), 0.0001);
        // The amount is the quantity times the price: 3 × 35.00 = 105.0.
        assertEquals(105.0, SalesTestSupport.voucher(code).getDoubleValue("Amount"), 0.001);
        // Saving without an audit takes the 3 sold off DynamicQty; the audit tests show Quantity
        // changing only on audit.
        assertEquals(45, stock("101").getIntValue("DynamicQty"));
    }
}
