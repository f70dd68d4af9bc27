/*
 * Tests changes to the lines of a seeded saved bill, plus adding lines to it, checking both the
 * toasts on screen and the server's lines and stock. The bill screens share the BillPartInfo
 * singleton. Setup clears it and resets its flags, and opening the bill's detail fills its request
 * list with the bill's three lines. openBill goes from the detail screen to the bill screen in
 * edit mode, and openLine taps a row and checks which editor class the bill chose for that line.
 * Tests then type values, save, and read quantities and DynamicQty back from the server.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.stock;
import static com.garmevik.sales.SalesTestSupport.tap;
import static com.garmevik.sales.SalesTestSupport.tapRow;
import static com.garmevik.sales.SalesTestSupport.voucherLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.bill.EditJiBillPartActivity;
import com.garmevik.activity.bill.EditNoStockPartActivity;
import com.garmevik.activity.bill.BuyPartListActivity;
import com.garmevik.activity.bill.EditSureBillPartActivity;
import com.garmevik.activity.bill.LatelyPriceActivity;
import com.garmevik.activity.bill.PartListActivity;
import com.garmevik.activity.bill.SaleBillPartActivity;
import com.garmevik.activity.bill.SaleOrderDetailsActivity;
import com.garmevik.activity.bill.SureBillPartActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.BillPartInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing a saved bill's lines: normal, urgent and negative-stock lines, and the checks before saving. */
@RunWith(RobolectricTestRunner.class)
public class EditLineTest {
    /**
     * Seeded bill with three lines: row 0 is a normal line for 101, row 1 a normal line for 109
     * with quantity 2, and row 2 an urgent line for 103.
     */
    private static final String BILL = "XS-202405120002";

    /**
     * The singleton outlives activities, so without clearing it an earlier test's lines and flags
     * would remain. The wait for exactly three lines in openBill would then not hold.
     */
    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        BillPartInfo.getInstance().getClear();
        BillPartInfo.getInstance().setBillNotPart(false);
        BillPartInfo.getInstance().setIgnoreTax(false);
        loginAs("13800000001", "Admin123");
    }

    /** Bill detail, 编辑, the bill screen in edit mode: the row tapped opens its editor. */
    private static SaleBillPartActivity openBill() throws Exception {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), SaleOrderDetailsActivity.class);
        detailIntent.putExtra("mVoucherCode", BILL);
        SaleOrderDetailsActivity detail = AppTestSupport.launch(detailIntent);
        // The detail screen loads the bill in the background. Waiting for all three lines makes
        // sure edit mode starts with the full bill.
        waitFor(() -> BillPartInfo.getInstance().getReqList().size() == 3);
        tap(detail, R.id.sale_order_bom_text_edit);
        Intent editIntent = next(detail);
        // Checks that the bill screen is opened in edit mode, so the saves below change the
        // existing bill rather than start a new one.
        assertTrue(editIntent.getBooleanExtra("isEdit", false));
        return AppTestSupport.launch(editIntent);
    }

    /**
     * The editor class passed in is asserted against the one the bill screen actually started for
     * that row. This pins down which editor each kind of line (normal, urgent or no-stock) gets.
     */
    private <T extends android.app.Activity> T openLine(int row, Class<T> editor) throws Exception {
        SaleBillPartActivity bill = openBill();
        tapRow((RecyclerView) bill.findViewById(R.id.sale_bill_part_recycler), row);
        Intent lineIntent = next(bill);
        assertEquals(editor.getName(), lineIntent.getComponent().getClassName());
        T line = AppTestSupport.launch(lineIntent);
        // the line's stock (14015) sets its outbound mode, which saving checks
        waitFor(() -> AppTestSupport.texts(line.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("库存: ")));
        return line;
    }

    /**
     * Matches both the inventory id and the urgency. IsUrgent is compared to the string "True", so
     * any other value counts as not urgent. Returns -1 when no line matches, which fails the
     * equality checks instead of throwing.
     */
    private static int quantityOf(String inventoryId, boolean urgent) {
        for (Object o : voucherLines(BILL)) {
            JSONObject line = ((JSONObject) o).getJSONObject("DeliveryVoucherDetail");
            if (line.getString("InventoryId").equals(inventoryId) && "True".equals(line.getString("IsUrgent")) == urgent) {
                return line.getIntValue("Quantity");
            }
        }
        return -1;
    }

    /**
     * Setting row 0 to quantity 4 must leave DynamicQty at 46. The cart test shows 101 back at 50
     * once all the bill's lines are gone, so 50 - 4 = 46.
     */
    @Test
    public void editNormalLineChangesQuantityAndStock() throws Exception {
        EditSureBillPartActivity line = openLine(0, EditSureBillPartActivity.class);
        // Waits until the editor has filled its sale price, so the line has loaded before the
        // quantity is typed.
        waitFor(() -> ((EditText) line.findViewById(R.id.sure_bill_part_edit_sale_price)).getText().length() > 0);
        ((EditText) line.findViewById(R.id.et_number)).setText("4");
        tap(line, R.id.sure_bill_part_btn_save);
        waitFor(line::isFinishing);
        assertEquals(4, quantityOf("101", false));
        assertEquals(46, stock("101").getIntValue("DynamicQty"));
    }

    @Test
    public void editUrgentLineKeepsItUrgentAndTakesNoStock() throws Exception {
        EditJiBillPartActivity line = openLine(2, EditJiBillPartActivity.class);
        waitFor(() -> ((EditText) line.findViewById(R.id.sure_bill_part_hor_item_cost_price)).getText().length() > 0);
        ((EditText) line.findViewById(R.id.et_number)).setText("2");
        tap(line, R.id.sure_bill_part_btn_save);
        waitFor(line::isFinishing);
        assertEquals(2, quantityOf("103", true));
        // the 12 air filters less the 2 a saved transfer holds: the urgent line takes none
        assertEquals(10, stock("103").getIntValue("DynamicQty"));
    }

    /**
     * With IgnoreTax on, typing 80 as the tax-exclusive price of the urgent 103 line must be saved
     * as its PrintPrice of 80. The loop keeps the last 103 line it finds and ignores urgency.
     */
    @Test
    public void aTaxExclusivePriceSetsTheSaleAndPrintPrices() throws Exception {
        BillPartInfo.getInstance().setIgnoreTax(true);
        EditJiBillPartActivity line = openLine(2, EditJiBillPartActivity.class);
        waitFor(() -> ((EditText) line.findViewById(R.id.sure_bill_part_hor_item_cost_price)).getText().length() > 0);
        EditText untaxed = line.findViewById(R.id.sure_bill_part_edit_no_tax_pirce);
        untaxed.requestFocus();
        untaxed.setText("80");
        tap(line, R.id.sure_bill_part_btn_save);
        waitFor(line::isFinishing);
        JSONObject saved = null;
        for (Object o : voucherLines(BILL)) {
            JSONObject l = ((JSONObject) o).getJSONObject("DeliveryVoucherDetail");
            if (l.getString("InventoryId").equals("103")) {
                saved = l;
            }
        }
        assertEquals(80, saved.getDoubleValue("PrintPrice"), 0.001);
    }

    /**
     * Typing "." then "5" gives a rate of .5. The expected 34.8259 matches a sale price of 35 at
     * 0.5 percent: 35 / 1.005 = 34.82587, which rounds to 34.8259.
     */
    @Test
    public void aTaxRateMayBeTypedFromItsDecimalPoint() throws Exception {
        BillPartInfo.getInstance().setIgnoreTax(true);
        EditSureBillPartActivity line = openLine(0, EditSureBillPartActivity.class);
        waitFor(() -> ((EditText) line.findViewById(R.id.sure_bill_part_edit_sale_price)).getText().length() > 0);
        EditText rate = line.findViewById(R.id.sure_bill_part_edit_sale_tax_rate);
        rate.requestFocus();
        rate.setText(".");
        rate.append("5");
        assertEquals("34.8259", ((EditText) line.findViewById(R.id.sure_bill_part_edit_no_tax_pirce)).getText().toString());
    }

    /**
     * With BillNotPart on, the second radio button lets the 109 line go past its stock. The line
     * screen shows 3 on hand and 1 available, since 3 - 2 = 1. Setting quantity 5 gives 3 - 5 =
     * -2. Reopened, the line gets the no-stock editor, and quantity 3 brings stock back to 3 - 3 =
     * 0.
     */
    @Test
    public void quantityBeyondStockIsSoldAsNegativeStockAndReopensInTheNoStockEditor() throws Exception {
        BillPartInfo.getInstance().setBillNotPart(true);
        EditSureBillPartActivity line = openLine(1, EditSureBillPartActivity.class);
        waitFor(() -> ((EditText) line.findViewById(R.id.sure_bill_part_edit_sale_price)).getText().length() > 0);
        ((EditText) line.findViewById(R.id.et_number)).setText("5");
        line.findViewById(R.id.make_inquiry_add_part_invoice_radio_btn_two).performClick();
        tap(line, R.id.sure_bill_part_btn_save);
        waitFor(line::isFinishing);
        assertEquals(5, quantityOf("109", false));
        assertEquals(-2, stock("109").getIntValue("DynamicQty"));

        EditNoStockPartActivity again = openLine(1, EditNoStockPartActivity.class);
        waitFor(() -> ((EditText) again.findViewById(R.id.sure_bill_part_edit_sale_price)).getText().length() > 0);
        ((EditText) again.findViewById(R.id.et_number)).setText("3");
        tap(again, R.id.sure_bill_part_btn_save);
        waitFor(again::isFinishing);
        assertEquals(3, quantityOf("109", false));
        assertEquals(0, stock("109").getIntValue("DynamicQty"));
    }

    /**
     * A new 109 line of 3 with only 1 available must be split: 1 from stock, leaving DynamicQty 1
     * - 1 = 0, and an urgent line of 2 from the picked supplier. That urgent line has an
     * OriVoucherCode starting "JJ-". The bill grows from 3 to 5 lines.
     */
    @Test
    public void quantityBeyondStockIsSplitIntoAStockLineAndAnUrgentLine() throws Exception {
        SaleBillPartActivity bill = openBill();
        tap(bill, R.id.sale_bill_part_btn_add_part);
        // The add button must open the part list. The test then skips that list and starts the
        // line screen directly with 109's stock record as the part.
        assertEquals(PartListActivity.class.getName(), next(bill).getComponent().getClassName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureBillPartActivity.class);
        intent.putExtra("partBean", JSON.parseObject(stock("109").toJSONString(), InventoriesGroupBean.class));
        intent.putExtra("isTabPosition", 1);
        SureBillPartActivity line = AppTestSupport.launch(intent);
        waitFor(() -> ((EditText) line.findViewById(R.id.sure_bill_part_edit_sale_price)).getText().length() > 0
                && AppTestSupport.texts(line.getWindow().getDecorView()).contains("库存: 3/1"));
        ((EditText) line.findViewById(R.id.et_number)).setText("3");
        // one in stock: the other two are bought in from a supplier
        tap(line, R.id.sure_bill_part_hor_item_company);
        Intent pickIntent = next(line);
        assertEquals("供应商", pickIntent.getStringExtra("type"));
        // The supplier picker is not run. Instead, the first supplier from the server's search is
        // serialized and delivered as the picker's result under the same request.
        shadowOf(line).receiveResult(pickIntent, 101, new Intent().putExtra("resultName",
                JSON.toJSONString(SalesTestSupport.erp("{\"Code\":16023,\"type\":\"供应商\",\"CustomerSupplier\":\"华诚\"}")
                        .getJSONArray("CustomerSupplierListGroup").getJSONObject(0).getJSONObject("CustomerSupplierItem"))));
        ((EditText) line.findViewById(R.id.sure_bill_part_hor_item_cost_price)).setText("25");
        tap(line, R.id.sure_bill_part_btn_save);
        waitFor(line::isFinishing);
        assertEquals(0, stock("109").getIntValue("DynamicQty"));
        JSONObject urgent = null;
        for (Object o : voucherLines(BILL)) {
            JSONObject l = ((JSONObject) o).getJSONObject("DeliveryVoucherDetail");
            if (l.getString("InventoryId").equals("109") && "True".equals(l.getString("IsUrgent"))) {
                urgent = l;
            }
        }
        assertEquals(2, urgent.getIntValue("Quantity"));
        assertEquals("华诚汽配供应", urgent.getString("Supplier"));
        assertTrue(urgent.getString("OriVoucherCode").startsWith("JJ-"));
        assertEquals(5, voucherLines(BILL).size());
    }

    /**
     * Without the BillNotPart preference, choosing negative stock is refused at once. Saving then
     * falls back to urgent buying, and the 109 line on the server keeps its quantity of 2.
     */
    @Test
    public void negativeStockNeedsThePreference() throws Exception {
        EditSureBillPartActivity line = openLine(1, EditSureBillPartActivity.class);
        waitFor(() -> ((EditText) line.findViewById(R.id.sure_bill_part_edit_sale_price)).getText().length() > 0);
        ((EditText) line.findViewById(R.id.et_number)).setText("5");
        line.findViewById(R.id.make_inquiry_add_part_invoice_radio_btn_two).performClick();
        assertEquals("您没有负库存的权限", ShadowToast.getTextOfLatestToast());
        tap(line, R.id.sure_bill_part_btn_save);
        // the line falls back to urgent buying, which wants a supplier first
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
        assertEquals(2, quantityOf("109", false));
    }

    @Test
    public void priceHistoryFillsThePickedPrice() throws Exception {
        // 13800000002 quotes the line's part (06A115561B) at 28 to an inquiry of this user's
        String inquiry = SalesTestSupport.erp("{\"Code\":25041,\"Info\":\"06A115561B\",\"AddImInquiryImKeyList\":[{\"ImKey\":\"13800000002\"}]}").getString("ImInquiryId");
        // The quote must come from the second user, so the test logs in as that user to quote and
        // then back as the first user before opening the line.
        loginAs("13800000002", "Staff123");
        SalesTestSupport.erp("{\"Code\":25039,\"ImInquiryId\":\"" + inquiry + "\",\"ImQuoteInfoList\":[{\"ZipCode\":\"06A115561B\",\"QuotePrice\":\"28\"}]}");
        loginAs("13800000001", "Admin123");
        EditSureBillPartActivity line = openLine(0, EditSureBillPartActivity.class);
        EditText sale = line.findViewById(R.id.sure_bill_part_edit_sale_price);
        waitFor(() -> sale.getText().length() > 0);
        tap(line, R.id.sure_bill_part_text_lately_price);
        Intent historyIntent = next(line);
        LatelyPriceActivity history = AppTestSupport.launch(historyIntent);
        // The history screen loads in the background. Waiting for the recent sale price first
        // means the other figures are there too when checked.
        waitFor(() -> AppTestSupport.texts(history.getWindow().getDecorView()).contains("近售价(当): 35.00"));
        assertTrue(AppTestSupport.texts(history.getWindow().getDecorView()).contains("批发价: 30.00"));
        assertTrue(AppTestSupport.texts(history.getWindow().getDecorView()).contains("近报价: 28.00"));
        // Picking this entry must put 30.00 into the sale price once the history screen's result
        // is passed back. 30.00 is the same value shown as the wholesale price.
        history.findViewById(R.id.lately_price_text9).performClick();
        SalesTestSupport.returnResult(line, historyIntent, history);
        assertEquals("30.00", sale.getText().toString());
    }

    /** The cart of the bill being edited: deleting lines, the last one taking the bill with it. */
    @Test
    public void cartDeletesLinesAndTheLastDeletesTheBill() throws Exception {
        // Opening a line loads the bill into the singleton in edit mode, and the cart screen is
        // then launched directly on top of that state.
        openLine(0, EditSureBillPartActivity.class);
        BuyPartListActivity cart = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), BuyPartListActivity.class));
        assertTrue(AppTestSupport.texts(cart.getWindow().getDecorView()).contains("5"));
        RecyclerView rows = cart.findViewById(R.id.buy_part_list_recycler);
        // Each pass deletes the row at position 0. left is the number of lines expected to remain
        // afterwards, so three passes expect 2, 1 and then 0 lines.
        for (int left = 2; left >= 0; left--) {
            SalesTestSupport.layout(rows);
            rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_sale_part_list_text_delete).performClick();
            // The lambda below can only capture an effectively final variable, so the loop counter
            // is copied.
            final int expected = left;
            waitFor(() -> BillPartInfo.getInstance().getReqList().size() == expected);
            assertEquals("删除配件明细成功", ShadowToast.getTextOfLatestToast());
        }
        // Deleting the last line removes the whole voucher. The stock checks then show every
        // quantity the bill held was given back, for example 109 returns to 3 available.
        assertEquals(null, SalesTestSupport.voucher(BILL));
        assertEquals(50, stock("101").getIntValue("Quantity"));
        assertEquals(50, stock("101").getIntValue("DynamicQty"));
        assertEquals(3, stock("109").getIntValue("DynamicQty"));
    }

    /**
     * A sale price of 40 above a print price of 30 must be refused with a toast, and the screen
     * must stay open with nothing saved.
     */
    @Test
    public void pricesAreCheckedBeforeSaving() throws Exception {
        EditSureBillPartActivity line = openLine(0, EditSureBillPartActivity.class);
        EditText sale = line.findViewById(R.id.sure_bill_part_edit_sale_price);
        EditText print = line.findViewById(R.id.sure_bill_part_edit_print_price);
        waitFor(() -> sale.getText().length() > 0);
        sale.setText("40");
        print.setText("30");
        tap(line, R.id.sure_bill_part_btn_save);
        assertEquals("开单单价不能小于销售单价", ShadowToast.getTextOfLatestToast());
        assertFalse(line.isFinishing());
    }

    @Test
    public void partMinimumPriceIsEnforced() throws Exception {
        // A voucher code and an empty header make the line screen treat the part as an addition to
        // this bill.
        BillPartInfo.getInstance().setVoucherCode(BILL);
        BillPartInfo.getInstance().setNewObj(new JSONObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureBillPartActivity.class);
        intent.putExtra("partBean", JSON.parseObject(stock("105").toJSONString(), InventoriesGroupBean.class));
        SureBillPartActivity line = AppTestSupport.launch(intent);
        EditText sale = line.findViewById(R.id.sure_bill_part_edit_sale_price);
        // the price history fills the price; the part's minimum price comes with its stock (14015)
        waitFor(() -> sale.getText().length() > 0
                && AppTestSupport.texts(line.getWindow().getDecorView()).contains("库存: 8/8"));
        // Both prices are set to 120, so the print-price check passes and only the minimum-price
        // rule can refuse the save.
        sale.setText("120");
        ((EditText) line.findViewById(R.id.sure_bill_part_edit_print_price)).setText("120");
        tap(line, R.id.sure_bill_part_btn_save);
        assertEquals("销售单价不能低于批发单价:  158.4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stockTakenMeanwhileIsRefusedByTheServer() throws Exception {
        // The header holds the code and the voucher code that the line screen's save sends for
        // this bill.
        BillPartInfo.getInstance().setVoucherCode(BILL);
        JSONObject header = new JSONObject();
        header.put("Code", 13205);
        header.put("VoucherCode", BILL);
        BillPartInfo.getInstance().setNewObj(header);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureBillPartActivity.class);
        intent.putExtra("partBean", JSON.parseObject(stock("109").toJSONString(), InventoriesGroupBean.class));
        SureBillPartActivity line = AppTestSupport.launch(intent);
        waitFor(() -> ((EditText) line.findViewById(R.id.sure_bill_part_edit_sale_price)).getText().length() > 0
                && AppTestSupport.texts(line.getWindow().getDecorView()).contains("库存: 3/1"));
        // another bill takes the last 正时皮带 before this one is saved
        SalesTestSupport.erp("{\"Code\":13205,\"StoreId\":\"1001\",\"Customer\":\"恒通汽修厂\",\"DeliveryVoucherDetailsGroup\":"
                + "[{\"DeliveryVoucherDetail\":{\"InventoryId\":\"109\",\"Quantity\":1,\"SellPrice\":260,\"PrintPrice\":260,\"UpdateFlag\":0}}]}");
        tap(line, R.id.sure_bill_part_btn_save);
        // The other bill left 0 available, so the server refuses the save. The screen stays open
        // and the bill's 109 line keeps its quantity of 2.
        waitFor(() -> "库存不足：正时皮带 可用数量 0".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(line.isFinishing());
        assertEquals(2, quantityOf("109", false));
    }
}
