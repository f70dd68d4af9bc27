/*
 * Drives the stocktake screens through Robolectric as a user would. Before each test the admin is
 * logged in through the workbench, and after it every screen is closed. Most tests open the
 * stocktake list (TransferAndInventActivity with goType 2) and work through its dialogs. The step
 * helpers at the bottom chain together: newStocktake opens the warehouse dialog and starts the
 * bill screen, searchParts goes from that bill to the part search form and its result tabs, and
 * countPart uses searchParts to add one counted line. Assertions check the bill rows and also what
 * is left in MySelfInfo, such as the bill code and the pending line list.
 */
package com.garmevik.stock;

import static com.garmevik.stock.StockScreens.click;
import static com.garmevik.stock.StockScreens.fragment;
import static com.garmevik.stock.StockScreens.intent;
import static com.garmevik.stock.StockScreens.next;
import static com.garmevik.stock.StockScreens.open;
import static com.garmevik.stock.StockScreens.pickItem;
import static com.garmevik.stock.StockScreens.root;
import static com.garmevik.stock.StockScreens.rowWith;
import static com.garmevik.stock.StockScreens.shows;
import static com.garmevik.stock.StockScreens.start;
import static com.garmevik.stock.StockScreens.topRight;
import static com.garmevik.stock.StockScreens.type;
import static com.garmevik.stock.StockScreens.waitText;
import static com.garmevik.stock.StockScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.model.InventoryDetaActivity;
import com.garmevik.activity.model.TransferAndInventActivity;
import com.garmevik.fragment.stock.DetailedStockFragment;
import com.garmevik.fragment.transferware.PartsListFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Stocktakes: pick the warehouse, count parts, audit; the list and its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class StocktakeTest {

    /**
     * Runs before every test, so each test starts as the admin; a test that needs another user
     * logs in again on top of this.
     */
    @Before
    public void serverUp() throws Exception {
        StockScreens.workbench("13800000001", "Admin123");
    }

    @After
    public void leave() {
        // Closes every screen and dialog after each test so nothing carries over into the next
        // one.
        StockScreens.closeAll();
    }

    @Test
    public void countAndAuditAStocktake() throws Exception {
        ActivityController<ShowFragmentActivity> billC = newStocktake("主仓库");
        View bill = root(billC.get());
        assertTrue(shows(bill, "主仓库"));
        countPart(billC.get(), "101905617C", "火花塞", "38");
        // The bill is cycled through pause and resume after the part screen closes, so its rows
        // are read only once the bill is back in front.
        billC.pause().resume();
        View line = rowWith(bill, R.id.inventory_bill_recy, "火花塞");
        // With 38 counted against the 40 on hand, the difference is -2; an amount of -36.00 puts
        // the part at 18.00 a unit.
        assertTrue(shows(line, "差异数量:  -2"));
        assertTrue(shows(line, "差异金额:  -36.00"));
        // Saving the first counted line gives the bill its code, which is kept in MySelfInfo;
        // stocktake codes begin with PD-.
        assertTrue(MySelfInfo.getInstance().getStrXSCode().startsWith("PD-"));
        click(bill, R.id.cqd_parts_list_text_buy_btn_audit);
        waitToast("审核成功");
        // A successful audit finishes the bill screen.
        assertTrue(billC.get().isFinishing());

        // Opens the stock detail tabs for the same part, using the extras intSelete 0, Flag 1 and
        // ComponentCode.
        ShowTabActivity stock = open(intent(ShowTabActivity.class).putExtra("intSelete", 0).putExtra("Flag", 1)
                .putExtra("ComponentCode", "101905617C"));
        View rows = fragment(stock, DetailedStockFragment.class).getView();
        // After the audit, the counted 38 becomes the actual stock at that location.
        assertTrue(shows(rowWith(rows, R.id.stock_recycleview, "主仓库   A-02-01"), "实际库存：38"));
        TransferAndInventActivity list = open(intent(TransferAndInventActivity.class).putExtra("goType", 2));
        // The audited tab of the list should now count this bill as well, for 2 in all.
        waitText(root(list), "已审核 (2)");
    }

    @Test
    public void aCountedLineOpensTheLocationPicker() throws Exception {
        ActivityController<ShowFragmentActivity> billC = newStocktake("主仓库");
        countPart(billC.get(), "101905617C", "火花塞", "38");
        billC.pause().resume();
        // Edit in the counted row's swipe menu opens a dialog; its location field must start
        // ChoiceStockActivity with the bill's warehouse in the Repository extra.
        click(rowWith(root(billC.get()), R.id.inventory_bill_recy, "火花塞").findViewById(R.id.switch_menu_parts_edit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_inventory_in_postion));
        Intent picker = next(billC.get(), com.garmevik.activity.partadmin.ChoiceStockActivity.class);
        assertEquals("主仓库", picker.getStringExtra("Repository"));
    }

    @Test
    public void stocktakeDetail() throws Exception {
        TransferAndInventActivity list = open(intent(TransferAndInventActivity.class).putExtra("goType", 2));
        // Relies on the test data holding one saved stocktake, PD-202612030001, which carries a -1
        // difference.
        waitText(root(list), "已保存 (1)");
        pickItem(root(list), R.id.transfer_listview, "PD-202612030001");
        InventoryDetaActivity deta = open(next(list, InventoryDetaActivity.class));
        waitText(root(deta), "状态：已保存");
        assertTrue(shows(root(deta), "差异数量:-1"));
        click(root(deta), R.id.transfer_deta_top_btn_examine);
        waitToast("审核成功");
        waitText(root(deta), "状态：已审核");
        // the wipers now count 14
        View edit = root(open(intent(com.garmevik.activity.partadmin.StockPartEditActivity.class)
                .putExtra("mInventoryId", "107")));
        // Once the -1 difference is audited, inventory record 107 should read 14; waitFor polls
        // until the edit screen shows that value.
        AppTestSupport.waitFor(() -> "14".equals(StockScreens.field(edit, R.id.stock_part_edit_item_1)));
    }

    @Test
    public void aStocktakeCanTakeThePartsChangedInAPeriod() throws Exception {
        ActivityController<ShowFragmentActivity> billC = newStocktake("主仓库");
        View bill = root(billC.get());
        // Confirming the date dialog with its default range first finds no changed parts, and a
        // dialog says so.
        click(bill, R.id.transfer_deta_top_btn_time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_time_btn_sure));
        AppTestSupport.waitFor(() -> shows(StockScreens.dialog(), "此时间段内，无变动配件"));

        // today the spark plugs are recounted by hand to 41
        View edit = root(open(intent(com.garmevik.activity.partadmin.StockPartEditActivity.class)
                .putExtra("mInventoryId", "104")));
        // Record 104 is the spark plugs at 40; saving 41 makes them a part that changed within
        // today's range.
        AppTestSupport.waitFor(() -> "40".equals(StockScreens.field(edit, R.id.stock_part_edit_item_1)));
        StockScreens.typeItem(edit, R.id.stock_part_edit_item_1, "41");
        click(edit, R.id.stock_part_edit_bom_btn);
        waitToast("修改成功");

        // The same range picked again now pulls in the spark plugs with the recounted 41 as a
        // single line, and the bill gets its PD- code.
        click(bill, R.id.transfer_deta_top_btn_time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_time_btn_sure));
        View line = rowWith(bill, R.id.inventory_bill_recy, "火花塞");
        assertTrue(shows(line, "盘点数量:  41"));
        assertEquals(1, StockScreens.count(bill, R.id.inventory_bill_recy));
        assertTrue(MySelfInfo.getInstance().getStrXSCode().startsWith("PD-"));
    }

    @Test
    public void aPartCountedElsewhereCannotBeCountedAgain() throws Exception {
        // The second warehouse is used because the wipers there are already in another stocktake.
        ActivityController<ShowFragmentActivity> billC = newStocktake("配件二库");
        ShowTabActivity parts = searchParts(billC.get(), "76622-T2A-H01");
        View list = fragment(parts, PartsListFragment.class).getView();
        click(rowWith(list, R.id.search_parts_recycleview, "雨刮片").findViewById(R.id.item_trans_btn_add));
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.getWindow().getDecorView(), R.id.dialog_inventory_in_num, "15");
        click(d.findViewById(R.id.dia_sale_top_btn_confim));
        // The add is refused with a toast naming the part.
        waitToast("雨刮片 在其他盘点单中");
        // No pending line is kept after the refusal.
        assertTrue(MySelfInfo.getInstance().getInventList().isEmpty());
    }

    @Test
    public void staffWithoutStocktakeRightsSeeNoList() throws Exception {
        StockScreens.workbench("13800000002", "Staff123");
        TransferAndInventActivity list = open(intent(TransferAndInventActivity.class).putExtra("goType", 2));
        // For staff without the right, both the list pager and the top-right add action are
        // hidden.
        assertEquals(View.GONE, root(list).findViewById(R.id.transfer_list_viewpager).getVisibility());
        assertEquals(View.GONE, root(list).findViewById(com.telbefen.R.id.t_top_right_text).getVisibility());
    }

    // ---------------------------------------------------------------- steps

    /** From the stocktake list: new, pick the warehouse in its dialog, which opens the new stocktake. */
    static ActivityController<ShowFragmentActivity> newStocktake(String warehouse) throws Exception {
        // The top-right action on the stocktake list opens the warehouse dialog.
        TransferAndInventActivity list = open(intent(TransferAndInventActivity.class).putExtra("goType", 2));
        topRight(root(list));
        Dialog warehouses = ShadowDialog.getLatestDialog();
        pickItem(warehouses.getWindow().getDecorView(), R.id.dialog_ware_list_listview, warehouse);
        // The bill intent is read only after the dialog has closed.
        AppTestSupport.waitFor(() -> !warehouses.isShowing());
        Intent bill = next(list, ShowFragmentActivity.class);
        // goType 5 marks the started screen as a new stocktake bill.
        assertEquals(5, bill.getIntExtra("goType", 0));
        return start(bill);
    }

    /**
     * On the bill, transfer_deta_top_btn_examine starts the search form, whose partType must be
     * invent. The code is typed and searched there, and the result tabs are opened and returned.
     */
    static ShowTabActivity searchParts(ShowFragmentActivity bill, String code) throws Exception {
        click(root(bill), R.id.transfer_deta_top_btn_examine);
        Intent searching = next(bill, ShowFragmentActivity.class);
        assertEquals("invent", searching.getStringExtra("partType"));
        ShowFragmentActivity form = open(searching);
        type(root(form), R.id.cqd_parts_query_edit_code, code);
        click(root(form), R.id.cqd_parts_query_btn_search);
        return open(next(form, ShowTabActivity.class));
    }

    /** Adds a part from the stocktake's part list with the counted quantity. */
    static void countPart(ShowFragmentActivity bill, String code, String name, String counted) throws Exception {
        ShowTabActivity parts = searchParts(bill, code);
        View list = fragment(parts, PartsListFragment.class).getView();
        // Presses add on the first result row whose text contains the part name.
        click(rowWith(list, R.id.search_parts_recycleview, name).findViewById(R.id.item_trans_btn_add));
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.getWindow().getDecorView(), R.id.dialog_inventory_in_num, counted);
        click(d.findViewById(R.id.dia_sale_top_btn_confim));
        // The dialog closing is what shows the counted line was accepted.
        AppTestSupport.waitFor(() -> !d.isShowing());
        // Finishes the result tabs so that the bill is the screen in front again.
        parts.finish();
    }
}
