/*
 * Drives purchase bills end to end under Robolectric. A bill is started with a supplier injected
 * as the picker's result, a part is picked from the purchase part list into the part screen, where
 * quantity and price are entered and saved, and the bill is then saved into the completion, detail
 * and list screens. Other tests open seeded bills by voucher code to audit, view or edit them, or
 * check what a staff login may see. The step helpers at the bottom depend on the bill number in
 * the BillPartInfo singleton: newBill clears it, pick waits until the part screen has set it, and
 * tests read it back to find the saved bill.
 */
package com.garmevik.purchase;

import static com.garmevik.stock.StockScreens.click;
import static com.garmevik.stock.StockScreens.dialog;
import static com.garmevik.stock.StockScreens.intent;
import static com.garmevik.stock.StockScreens.next;
import static com.garmevik.stock.StockScreens.open;
import static com.garmevik.stock.StockScreens.root;
import static com.garmevik.stock.StockScreens.rowWith;
import static com.garmevik.stock.StockScreens.shows;
import static com.garmevik.stock.StockScreens.start;
import static com.garmevik.stock.StockScreens.tap;
import static com.garmevik.stock.StockScreens.type;
import static com.garmevik.stock.StockScreens.waitText;
import static com.garmevik.stock.StockScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.bill.SaleOrderListActivity;
import com.garmevik.activity.bill.SearchStoreActivity;
import com.garmevik.activity.bill.purchase.PurchaseBillActivity;
import com.garmevik.activity.bill.purchase.PurchaseBillPartActivity;
import com.garmevik.activity.bill.purchase.PurchaseCompleteActivity;
import com.garmevik.activity.bill.purchase.PurchaseOrderDetailsActivity;
import com.garmevik.activity.bill.purchase.PurchaseOrderPartDetailedActivity;
import com.garmevik.activity.bill.purchase.PurchasePartListActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.stock.StockScreens;
import com.garmevik.ui.jsonview.AddDeleteView;
import com.garmevik.utils.BillPartInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Purchase bills: create and edit, audit, detail; the rules their screens keep. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PurchaseBillTest {

    @Before
    public void serverUp() throws Exception {
        // Logs in as the admin account before every test; two tests log in again as staff.
        StockScreens.workbench("13800000001", "Admin123");
    }

    @After
    public void leave() {
        // Closes the screens a test left open so that the next test starts with none.
        StockScreens.closeAll();
    }

    @Test
    public void createPurchaseBill() throws Exception {
        // The bill and the list are started with controllers so that they can be paused and
        // resumed after a child screen finishes.
        ActivityController<PurchaseBillActivity> billC = newBill("华诚汽配供应");
        PurchaseBillActivity bill = billC.get();
        ActivityController<PurchasePartListActivity> listC = start(addPart(bill));
        PurchasePartListActivity list = listC.get();
        PurchaseBillPartActivity part = pick(list, "空气滤清器");
        waitText(root(part), "配件编码: 1K0129620D");
        // Five at 29.5 gives a line of 5 × 29.5 = 147.50, the figure checked on the list, the
        // bill, the detail and the purchase list.
        enterLine(part, 5, "29.5");
        click(root(part), R.id.sure_bill_part_btn_save);
        // The part screen finishes only after the line is saved, so the test waits on that.
        AppTestSupport.waitFor(part::isFinishing);
        // Read after the first line has created the bill, this number later finds the bill's row
        // in the purchase list.
        String code = BillPartInfo.getInstance().getVoucherCode();
        // Pausing and resuming the list makes it refresh, as on returning from the part screen, so
        // that the new line's amount shows.
        listC.pause().resume();
        waitText(root(list), "¥ 147.50");
        click(root(list), R.id.part_list_bom_text_part_finish);
        // The bill is resumed the same way after the list finishes, so that it shows one line and
        // the total.
        billC.pause().resume();
        waitText(root(bill), "采购明细 ( 1 )");
        assertTrue(shows(root(bill), "采购总额：147.50"));
        // Print-save finishes the bill and starts the completion screen, whose see button opens
        // the bill's detail.
        click(root(bill), R.id.part_list_bom_text_print_save);
        AppTestSupport.waitFor(bill::isFinishing);
        PurchaseCompleteActivity complete = open(next(bill, PurchaseCompleteActivity.class));
        click(root(complete), R.id.sale_complete_btn_see);
        PurchaseOrderDetailsActivity details = open(next(complete, PurchaseOrderDetailsActivity.class));
        // No freight was entered, so the freight-inclusive amount equals the purchase total of
        // 147.50.
        waitText(root(details), "含运费额：147.50");
        assertTrue(shows(root(details), "华诚汽配供应"));
        assertTrue(shows(root(details), "空气滤清器"));

        // the workbench's purchase list (12101) shows the saved bill
        SaleOrderListActivity purchases = open(intent(SaleOrderListActivity.class).putExtra("isPurchase", true));
        View row = rowWith(root(purchases), R.id.sale_order_list_recycler, code);
        assertTrue(shows(row, "¥ 147.50"));
        // Nothing has audited the new bill, so its row shows it as not audited.
        assertTrue(shows(row, "未审核"));
    }

    @Test
    public void auditPurchaseBill() throws Exception {
        PurchaseCompleteActivity complete = open(intent(PurchaseCompleteActivity.class)
                .putExtra("mVoucherCode", "CG-202612010001"));
        // The audit button first asks in a dialog that names the bill; the right button confirms.
        click(root(complete), R.id.sale_complete_btn_audited);
        assertTrue(shows(dialog(), "单据: CG-202612010001"));
        click(dialog().findViewById(R.id.dig_back_right));
        waitToast("审核成功");
        // After a successful audit the completion screen moves on to the order list.
        next(complete, SaleOrderListActivity.class);
        // the 20 bought spark plugs are in stock now (40 before)
        View stock = partDetail("104");
        // Stock row 104 holds this bill's spark plugs: the 40 before plus the 20 bought gives 60.
        waitText(stock, "60");
        PurchaseOrderDetailsActivity details = open(intent(PurchaseOrderDetailsActivity.class)
                .putExtra("mVoucherCode", "CG-202612010001"));
        // The same bill's detail now shows the audited status.
        waitText(root(details), "已审核");
    }

    @Test
    public void purchaseBillDetail() throws Exception {
        // This seeded bill is already audited, which auditingAnAuditedBillShowsTheServersRefusal
        // depends on.
        PurchaseOrderDetailsActivity details = open(intent(PurchaseOrderDetailsActivity.class)
                .putExtra("mVoucherCode", "CG-202611050001"));
        waitText(root(details), "采购总额：245.00");
        assertTrue(shows(root(details), "已审核"));
        // Tapping a line opens its line detail with code, price and storage location.
        click(rowWith(root(details), R.id.sale_bill_part_recycler, "机油滤清器"));
        PurchaseOrderPartDetailedActivity line = open(next(details, PurchaseOrderPartDetailedActivity.class));
        assertTrue(shows(root(line), "配件编码: 06A115561B"));
        assertTrue(shows(root(line), "24.50"));
        assertTrue(shows(root(line), "A-01-01"));
    }

    @Test
    public void aSavedBillIsEditedFromItsDetail() throws Exception {
        // The detail is started with a controller so that it can be resumed after the edit and
        // reload its total.
        ActivityController<PurchaseOrderDetailsActivity> detailsC = start(intent(PurchaseOrderDetailsActivity.class)
                .putExtra("mVoucherCode", "CG-202612010001"));
        PurchaseOrderDetailsActivity details = detailsC.get();
        // The seeded bill holds 20 spark plugs, and its 350.00 total is 20 × 17.5.
        waitText(root(details), "采购总额：350.00");
        click(root(details), R.id.sale_order_bom_text_edit);
        Intent editing = next(details, PurchaseBillActivity.class);
        // Edit starts the bill screen with isEdit set rather than as a new bill.
        assertTrue(editing.getBooleanExtra("isEdit", false));
        ActivityController<PurchaseBillActivity> billC = start(editing);
        PurchaseBillActivity bill = billC.get();
        assertTrue(shows(root(bill), "广源配件批发"));
        click(rowWith(root(bill), R.id.sale_bill_part_recycler, "火花塞"));
        PurchaseBillPartActivity part = open(next(bill, PurchaseBillPartActivity.class));
        // Raising the line to 30 at 17.5 changes the total to 30 × 17.5 = 525.00.
        enterLine(part, 30, "17.5");
        click(root(part), R.id.sure_bill_part_btn_save);
        AppTestSupport.waitFor(part::isFinishing);
        billC.pause().resume();
        click(root(bill), R.id.part_list_bom_text_print_save);
        AppTestSupport.waitFor(bill::isFinishing);
        // Unlike a new bill in createPurchaseBill, an edited bill finishes on save without
        // starting the completion screen.
        assertNull(shadowOf(bill).getNextStartedActivity());
        // Resuming the detail makes it reload, so that the saved total shows.
        detailsC.pause().resume();
        waitText(root(details), "采购总额：525.00");
    }

    @Test
    public void leavingAnEditedBillWithoutSavingKeepsIt() throws Exception {
        PurchaseOrderDetailsActivity details = open(intent(PurchaseOrderDetailsActivity.class)
                .putExtra("mVoucherCode", "CG-202612010001"));
        waitText(root(details), "采购总额：350.00");
        click(root(details), R.id.sale_order_bom_text_edit);
        PurchaseBillActivity bill = open(next(details, PurchaseBillActivity.class));
        // Back asks in a dialog, and its left button leaves without saving.
        click(root(bill), R.id.sale_bill_part_img_back);
        click(dialog().findViewById(R.id.dig_back_left));
        AppTestSupport.waitFor(bill::isFinishing);
        // A fresh detail of the same bill still shows 350.00 and stays open, so leaving neither
        // changed nor removed the bill.
        PurchaseOrderDetailsActivity again = open(intent(PurchaseOrderDetailsActivity.class)
                .putExtra("mVoucherCode", "CG-202612010001"));
        waitText(root(again), "采购总额：350.00");
        assertFalse(again.isFinishing());
    }

    @Test
    public void staffWithoutTheAuditRightSeesNoAudit() throws Exception {
        // Logs in again as staff, an account without the audit right, replacing the admin login
        // from serverUp.
        StockScreens.workbench("13800000002", "Staff123");
        PurchaseCompleteActivity complete = open(intent(PurchaseCompleteActivity.class)
                .putExtra("mVoucherCode", "CG-202612010001"));
        // The audit button on the completion screen is hidden outright, not only disabled.
        assertEquals(View.GONE, root(complete).findViewById(R.id.sale_complete_btn_audited).getVisibility());
        PurchaseOrderDetailsActivity details = open(intent(PurchaseOrderDetailsActivity.class)
                .putExtra("mVoucherCode", "CG-202612010001"));
        // Waiting for a line to load means the buttons are read after the detail has shown the
        // bill.
        waitText(root(details), "火花塞");
        assertEquals(View.GONE, root(details).findViewById(R.id.sale_order_bom_text_examine).getVisibility());
        assertEquals(View.GONE, root(details).findViewById(R.id.sale_order_bom_text_edit).getVisibility());
    }

    @Test
    public void auditingAnAuditedBillShowsTheServersRefusal() throws Exception {
        PurchaseCompleteActivity complete = open(intent(PurchaseCompleteActivity.class)
                .putExtra("mVoucherCode", "CG-202611050001"));
        // Confirming an audit of the already-audited bill brings the server's refusal as a toast;
        // the completion screen neither moves on nor closes.
        click(root(complete), R.id.sale_complete_btn_audited);
        click(dialog().findViewById(R.id.dig_back_right));
        waitToast("单据已审核");
        assertNull(shadowOf(complete).getNextStartedActivity());
        assertFalse(complete.isFinishing());
    }

    @Test
    public void partsNeedACompleteHeaderAndAPrice() throws Exception {
        // Clears the bill number so that the bill screen opens as a new bill with no supplier.
        BillPartInfo.getInstance().setVoucherCode("");
        PurchaseBillActivity bill = open(intent(PurchaseBillActivity.class));
        // Adding a part before a supplier is picked is refused by a toast and starts no part list.
        click(root(bill), R.id.sale_bill_part_btn_add_part);
        waitToast("请选择公司");
        assertNull(shadowOf(bill).getNextStartedActivity());

        PurchaseBillActivity bill2 = newBill("广源配件批发").get();
        PurchasePartListActivity list = open(addPart(bill2));
        PurchaseBillPartActivity part = pick(list, "火花塞");
        waitText(root(part), "配件编码: 101905617C");
        // An empty price is refused on save: the line list in BillPartInfo stays empty and the
        // part screen stays open.
        type(root(part), R.id.pur_bill_part_edit_sale_price, "");
        click(root(part), R.id.sure_bill_part_btn_save);
        waitToast("请输入采购单价");
        assertTrue(BillPartInfo.getInstance().getReqList().isEmpty());
        assertFalse(part.isFinishing());
    }

    @Test
    public void lastPriceFromTheSupplierIsOffered() throws Exception {
        PurchaseBillActivity bill = newBill("华诚汽配供应").get();
        PurchasePartListActivity list = open(addPart(bill));
        // the oil filters of the second warehouse, in stock at 24.00
        PurchaseBillPartActivity part = pick(list, "配件二库   C-01-01");
        // bought at 24.50 from this supplier on CG-202611050001
        AppTestSupport.waitFor(() -> "24.5".equals(text(root(part), R.id.pur_bill_part_edit_sale_price))
                || "24.50".equals(text(root(part), R.id.pur_bill_part_edit_sale_price)));
        // The lately-price link opens a screen with the last price paid to this supplier and the
        // maker's list price.
        click(root(part), R.id.sure_bill_part_text_lately_price);
        Intent prices = next(part, com.garmevik.activity.bill.purchase.PurchaseLatelyPriceActivity.class);
        View choices = root(open(prices));
        StockScreens.assertShows(choices, "近采价( 当 ): 24.50");
        StockScreens.assertShows(choices, "正厂价: 38.00");
    }

    @Test
    public void removingTheLastLineDeletesTheBill() throws Exception {
        ActivityController<PurchaseBillActivity> billC = newBill("华诚汽配供应");
        PurchaseBillActivity bill = billC.get();
        PurchasePartListActivity list = open(addPart(bill));
        PurchaseBillPartActivity part = pick(list, "火花塞");
        waitText(root(part), "配件编码: 101905617C");
        // Two at 18 makes the only line of a new bill.
        enterLine(part, 2, "18");
        click(root(part), R.id.sure_bill_part_btn_save);
        AppTestSupport.waitFor(part::isFinishing);
        // The number is kept so that the bill can be opened after its last line is gone.
        String code = BillPartInfo.getInstance().getVoucherCode();
        billC.pause().resume();
        View row = rowWith(root(bill), R.id.sale_bill_part_recycler, "火花塞");
        // Deleting the only line leaves zero lines, and the bill goes with it: its detail shows a
        // deleted-order toast and closes itself.
        click(row.findViewById(R.id.item_sale_part_list_text_delete));
        waitText(root(bill), "采购明细 ( 0 )");
        PurchaseOrderDetailsActivity details = open(intent(PurchaseOrderDetailsActivity.class)
                .putExtra("mVoucherCode", code));
        waitToast("订单已删除");
        assertTrue(details.isFinishing());
    }

    @Test
    public void freightIsSharedOverTheLines() throws Exception {
        ActivityController<PurchaseBillActivity> billC = newBill("华诚汽配供应");
        PurchaseBillActivity bill = billC.get();
        ActivityController<PurchasePartListActivity> listC = start(addPart(bill));
        PurchaseBillPartActivity part = pick(listC.get(), "火花塞");
        waitText(root(part), "配件编码: 101905617C");
        enterLine(part, 10, "20");
        click(root(part), R.id.sure_bill_part_btn_save);
        AppTestSupport.waitFor(part::isFinishing);
        billC.pause().resume();
        // Sharing freight before any is entered is refused by a toast.
        click(root(bill), R.id.purchase_bill_text_average);
        waitToast("请输入运费");
        // With 30 freight entered, sharing asks for confirmation, and the right button confirms.
        type(root(bill), R.id.sale_bill_part_item_intermediator, "30");
        click(root(bill), R.id.purchase_bill_text_average);
        click(dialog().findViewById(R.id.dig_back_right));
        waitToast("分摊运费成功");
        // 10 plugs at 20 with 30 freight: 23 each with the freight
        waitText(root(bill), "含运费额：230.00");
        // The detail of the same bill, found by the number in BillPartInfo, shows that the shared
        // freight was saved and not only displayed.
        PurchaseOrderDetailsActivity details = open(intent(PurchaseOrderDetailsActivity.class)
                .putExtra("mVoucherCode", BillPartInfo.getInstance().getVoucherCode()));
        waitText(root(details), "含运费额：230.00");
    }

    // ---------------------------------------------------------------- steps

    /** The purchase bill as the workbench opens it, with the supplier picked. */
    static ActivityController<PurchaseBillActivity> newBill(String supplier) throws Exception {
        // Clearing the bill number first makes the screen start a new bill rather than continue
        // the one an earlier step left in BillPartInfo.
        BillPartInfo.getInstance().setVoucherCode("");
        ActivityController<PurchaseBillActivity> billC = start(intent(PurchaseBillActivity.class));
        PurchaseBillActivity bill = billC.get();
        click(root(bill), R.id.sale_bill_part_item_company);
        Intent pick = next(bill, SearchStoreActivity.class);
        // The company field starts the picker in supplier mode.
        assertEquals("供应商", pick.getStringExtra("type"));
        // The supplier picker (customers and suppliers, another part) answers with the supplier.
        JSONObject chosen = new JSONObject();
        // The answer is one JSON string under resultName that carries the supplier together with
        // pay, fetch and receipt types.
        chosen.put("CustomerSupplier", supplier);
        chosen.put("PayType", "现金");
        chosen.put("FetchType", "自提");
        chosen.put("ReceiptType", "无票");
        // Delivers the answer as the result of the picker's intent, with request code 101, without
        // the picker screen ever running.
        shadowOf(bill).receiveResult(pick, 101, new Intent().putExtra("resultName", chosen.toJSONString()));
        // Checks that the answer was taken before the bill is used.
        assertTrue(shows(root(bill), supplier));
        return billC;
    }

    static Intent addPart(PurchaseBillActivity bill) {
        // Returns the intent the bill started for the part list, so that a caller can open it or
        // start it with a controller to resume it later.
        click(root(bill), R.id.sale_bill_part_btn_add_part);
        return next(bill, PurchasePartListActivity.class);
    }

    /** Taps the add button of the part's row in the purchase part list. */
    static PurchaseBillPartActivity pick(PurchasePartListActivity list, String name) throws Exception {
        // The row is matched by any text it shows, such as a part name or a warehouse and
        // location, and its add image opens the part screen.
        click(rowWith(root(list), R.id.part_list_recycler, name).findViewById(R.id.item_part_list_img_add));
        PurchaseBillPartActivity part = open(next(list, PurchaseBillPartActivity.class));
        // the screen asks for the bill's number (10007) while it loads the part
        AppTestSupport.waitFor(() -> !android.text.TextUtils.isEmpty(BillPartInfo.getInstance().getVoucherCode()));
        // Returning only once the number is set lets callers read it from BillPartInfo straight
        // away.
        return part;
    }

    /**
     * Sets the quantity through the plus-minus view itself and then types the unit price into its
     * field.
     */
    static void enterLine(PurchaseBillPartActivity part, int quantity, String price) {
        ((AddDeleteView) root(part).findViewById(R.id.sure_bill_part_buy_view)).setNumber(quantity);
        type(root(part), R.id.pur_bill_part_edit_sale_price, price);
    }

    /** The stock detail screen (ShowFragment goType 0) of a stock row. */
    static View partDetail(String inventoryId) throws Exception {
        // Only the inventory id is set on the bean, which is passed as detaBean with goType 0.
        InventoriesGroupBean bean = new InventoriesGroupBean();
        bean.setInventoryId(inventoryId);
        ActivityController<ShowFragmentActivity> c = start(intent(ShowFragmentActivity.class)
                .putExtra("goType", 0).putExtra("detaBean", bean));
        return root(c.get());
    }

    static String text(View root, int id) {
        // Reads a text view's current text, so that the price field can be compared in both of the
        // formats it may show.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
