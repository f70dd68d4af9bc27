/*
 * Drives the warehouse transfer screens through Robolectric: the transfer list
 * (TransferAndInventActivity with goType 1), a new transfer bill (ShowFragmentActivity with goType
 * 4), its part search and the detail screen with its audit. Each test starts as the admin and
 * closes all screens afterwards. addLine is the main step: it uses searchParts to reach the result
 * tabs, presses add on a row, fills the dialog through chooseTarget and a quantity, and then
 * closes the tabs. Several tests wrap a step in AppTestSupport.whileServiceDown to make its
 * request fail, then repeat it with the service back and check what the screen kept.
 */
package com.garmevik.stock;

import static com.garmevik.stock.StockScreens.answer;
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
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.model.TransferAndInventActivity;
import com.garmevik.activity.model.TransferWareDetaActivity;
import com.garmevik.activity.partadmin.ChoiceStockActivity;
import com.garmevik.fragment.stock.DetailedStockFragment;
import com.garmevik.fragment.transferware.PartsListFragment;
import com.garmevik.fragment.transferware.TransferBillFragment;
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

/** Transfers between warehouses: list, create, audit, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TransferTest {

    @Before
    public void serverUp() throws Exception {
        // Logs in as the admin before every test; staff tests log in again on top of this.
        StockScreens.workbench("13800000001", "Admin123");
    }

    @After
    public void leave() {
        // Closes every screen after each test so that dialogs and activities do not leak into the
        // next.
        StockScreens.closeAll();
    }

    @Test
    public void createAndAuditATransfer() throws Exception {
        // Kept as a controller so the list can be paused and resumed after the new bill is closed.
        ActivityController<TransferAndInventActivity> transfersC = start(intent(TransferAndInventActivity.class)
                .putExtra("goType", 1));
        TransferAndInventActivity transfers = transfersC.get();
        // The test data starts with one saved transfer and one audited transfer.
        waitText(root(transfers), "已保存 (1)");
        waitText(root(transfers), "已审核 (1)");
        topRight(root(transfers));
        ActivityController<ShowFragmentActivity> billC = start(next(transfers, ShowFragmentActivity.class));
        // The row text selects the source location row of the spark plugs; the line moves 5 of
        // them to C-01-02 in the second warehouse.
        addLine(billC.get(), "101905617C", "主仓库   A-02-01", "配件二库", "C-01-02", "5");
        billC.pause().resume();
        View bill = root(billC.get());
        // rowWith serves as the check here: a row must exist that shows the target warehouse,
        // location and quantity.
        rowWith(bill, R.id.transfer_bill_recy, "调入仓库: 配件二库    调入库位: C-01-02    数量5");
        String code = MySelfInfo.getInstance().getStrXSCode();
        // Saving the first line gives the bill its code, which is kept in MySelfInfo; transfer
        // codes begin with YK-.
        assertTrue(code.startsWith("YK-"));
        billC.get().finish();
        // Resuming the list after the bill closes should bring the saved count from 1 to 2.
        transfersC.pause().resume();
        waitText(root(transfers), "已保存 (2)");

        View saved = root(transfers);
        // Opens the new transfer by its code.
        pickItem(saved, R.id.transfer_listview, code);
        TransferWareDetaActivity deta = open(next(transfers, TransferWareDetaActivity.class));
        waitText(root(deta), "状态：已保存");
        assertTrue(shows(root(deta), "调入库位:C-01-02"));
        click(root(deta), R.id.transfer_deta_top_btn_examine);
        waitToast("审核成功");
        waitText(root(deta), "状态：已审核");

        // 5 of the 40 spark plugs moved from A-02-01 to C-01-02
        ShowTabActivity stock = open(intent(ShowTabActivity.class).putExtra("intSelete", 0).putExtra("Flag", 1)
                .putExtra("ComponentCode", "101905617C"));
        View rows = fragment(stock, DetailedStockFragment.class).getView();
        // 40 less the 5 moved leaves 35 at A-02-01, and C-01-02 now holds 5.
        assertTrue(shows(rowWith(rows, R.id.stock_recycleview, "主仓库   A-02-01"), "实际库存：35"));
        assertTrue(shows(rowWith(rows, R.id.stock_recycleview, "配件二库   C-01-02"), "实际库存：5"));
    }

    @Test
    public void removingTheOnlyLineDeletesTheTransfer() throws Exception {
        // Starts a new bill directly with goType 4, without going through the list.
        ActivityController<ShowFragmentActivity> billC = start(intent(ShowFragmentActivity.class).putExtra("goType", 4));
        addLine(billC.get(), "06H109119", "正时皮带", "退货仓", "T-01", "1");
        billC.pause().resume();
        View bill = root(billC.get());
        View row = rowWith(bill, R.id.transfer_bill_recy, "正时皮带");
        // Removing the only line deletes the whole bill, so the saved count stays at the seeded 1.
        click(row.findViewById(R.id.switch_menu_parts_remove));
        waitToast("删除盘点单成功");
        TransferAndInventActivity transfers = open(intent(TransferAndInventActivity.class).putExtra("goType", 1));
        waitText(root(transfers), "已保存 (1)");
    }

    @Test
    public void aLineStaysInTheBillWhenItsRemovalFails() throws Exception {
        ActivityController<ShowFragmentActivity> billC = start(intent(ShowFragmentActivity.class).putExtra("goType", 4));
        addLine(billC.get(), "06H109119", "正时皮带", "退货仓", "T-01", "1");
        addLine(billC.get(), "101905617C", "主仓库   A-02-01", "配件二库", "C-01-02", "5");
        billC.pause().resume();
        View bill = root(billC.get());
        TransferBillFragment page = fragment(billC.get(), TransferBillFragment.class);
        // With the service down, the removal fails; the step waits for the progress dialog to
        // close because no success toast comes.
        AppTestSupport.whileServiceDown(() -> {
            click(rowWith(bill, R.id.transfer_bill_recy, "正时皮带").findViewById(R.id.switch_menu_parts_remove));
            AppTestSupport.waitFor(() -> !page.progressDialog.isShowing());
            return null;
        });
        // the other line goes; the timing belt stays, and so does the bill
        click(rowWith(bill, R.id.transfer_bill_recy, "火花塞").findViewById(R.id.switch_menu_parts_remove));
        AppTestSupport.waitFor(() -> !page.progressDialog.isShowing());
        assertEquals(1, StockScreens.count(bill, R.id.transfer_bill_recy));
        rowWith(bill, R.id.transfer_bill_recy, "正时皮带");
    }

    @Test
    public void aTapOnTheEmptyViewAfterAFailedLoadShowsTheParts() throws Exception {
        ShowFragmentActivity bill = open(intent(ShowFragmentActivity.class).putExtra("goType", 4));
        // Loading the results while the service is down leaves the list showing its empty text;
        // the failed view is returned so it can be tapped later.
        View list = AppTestSupport.whileServiceDown(() -> {
            View failed = fragment(searchParts(bill, "1K0129620D"), PartsListFragment.class).getView();
            waitText(failed, "暂无数据");
            return failed;
        });
        // A tap on the empty text reloads the search, now with the service up.
        StockScreens.tap(list, "暂无数据");
        waitText(list, "空气滤清器");
    }

    @Test
    public void aTransferCannotTakeMoreThanTheFreeStock() throws Exception {
        ShowFragmentActivity bill = open(intent(ShowFragmentActivity.class).putExtra("goType", 4));
        ShowTabActivity parts = searchParts(bill, "1K0129620D");
        View list = fragment(parts, PartsListFragment.class).getView();
        View row = rowWith(list, R.id.search_parts_recycleview, "空气滤清器");
        // 2 of the 12 are held by the saved transfer YK-202612020001
        assertTrue(shows(row, "动态库存：10"));
        click(row.findViewById(R.id.item_trans_btn_add));
        Dialog d = ShadowDialog.getLatestDialog();
        // A null location skips the location picker, so only the warehouse is chosen.
        chooseTarget(parts, d, "配件二库", null);
        // 11 is more than the 10 free.
        type(d.getWindow().getDecorView(), R.id.dialog_transfer_in_num, "11");
        click(d.findViewById(R.id.dia_sale_top_btn_confim));
        waitToast("库存不足");
        // After the refusal, the quantity field is reset to the free maximum of 10 and the dialog
        // stays open.
        assertEquals("10", ((android.widget.TextView) d.findViewById(R.id.dialog_transfer_in_num)).getText().toString());
        assertTrue(d.isShowing());
    }

    @Test
    public void aLineSurvivesAFailedNumberAndTakesAllItsStockWhenEdited() throws Exception {
        ActivityController<ShowFragmentActivity> billC = start(intent(ShowFragmentActivity.class).putExtra("goType", 4));
        ShowTabActivity parts = searchParts(billC.get(), "101905617C");
        View list = fragment(parts, PartsListFragment.class).getView();
        click(rowWith(list, R.id.search_parts_recycleview, "主仓库   A-02-01").findViewById(R.id.item_trans_btn_add));
        Dialog d = ShadowDialog.getLatestDialog();
        chooseTarget(parts, d, "配件二库", "C-01-02");
        type(d.getWindow().getDecorView(), R.id.dialog_transfer_in_num, "5");
        // The first confirm fails with a network toast; the dialog must stay open with its entries
        // so that the second confirm can save the line.
        AppTestSupport.whileServiceDown(() -> {
            click(d.findViewById(R.id.dia_sale_top_btn_confim));
            waitToast("网络数据请求失败，请稍后重试");
            return null;
        });
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.dia_sale_top_btn_confim));
        AppTestSupport.waitFor(() -> !d.isShowing());
        parts.finish();
        billC.pause().resume();

        // all 40 spark plugs: the 35 still free and the 5 this line already moves
        View bill = root(billC.get());
        // Opens the edit dialog from the swipe menu of the row that moves 5.
        click(rowWith(bill, R.id.transfer_bill_recy, "数量5").findViewById(R.id.switch_menu_parts_edit));
        Dialog edit = ShadowDialog.getLatestDialog();
        // The dialog offers 40: the 35 still free plus the 5 this line already holds, so the whole
        // stock can be moved.
        assertTrue(shows(edit.getWindow().getDecorView(), "库存数量：40"));
        type(edit.getWindow().getDecorView(), R.id.dialog_transfer_in_num, "40");
        click(edit.findViewById(R.id.dia_sale_top_btn_confim));
        AppTestSupport.waitFor(() -> !edit.isShowing());
        // The row now moves 40.
        rowWith(bill, R.id.transfer_bill_recy, "数量40");
    }

    @Test
    public void staffSeeTransfersButCannotAddOrAudit() throws Exception {
        // The staff login replaces the admin one from serverUp.
        StockScreens.workbench("13800000002", "Staff123");
        TransferAndInventActivity transfers = open(intent(TransferAndInventActivity.class).putExtra("goType", 1));
        waitText(root(transfers), "已保存 (1)");
        // Staff see the list, but its top-right add action is hidden.
        assertEquals(View.GONE, root(transfers).findViewById(com.telbefen.R.id.t_top_right_text).getVisibility());
        pickItem(root(transfers), R.id.transfer_listview, "YK-202612020001");
        TransferWareDetaActivity deta = open(next(transfers, TransferWareDetaActivity.class));
        waitText(root(deta), "状态：已保存");
        // The audit button on the detail screen is hidden for staff.
        assertEquals(View.GONE, root(deta).findViewById(R.id.transfer_deta_top_btn_examine).getVisibility());
    }

    // ---------------------------------------------------------------- steps

    /** From the new transfer (ShowFragment goType 4): add, search by code, pick the row, fill the dialog. */
    static void addLine(ShowFragmentActivity bill, String code, String rowText, String warehouse, String location,
                        String quantity) throws Exception {
        // Same chain as countPart in StocktakeTest, except that the dialog also needs a target
        // warehouse and location.
        ShowTabActivity parts = searchParts(bill, code);
        View list = fragment(parts, PartsListFragment.class).getView();
        // Presses add on the first result row whose text contains rowText, such as a warehouse and
        // location.
        click(rowWith(list, R.id.search_parts_recycleview, rowText).findViewById(R.id.item_trans_btn_add));
        Dialog d = ShadowDialog.getLatestDialog();
        chooseTarget(parts, d, warehouse, location);
        type(d.getWindow().getDecorView(), R.id.dialog_transfer_in_num, quantity);
        click(d.findViewById(R.id.dia_sale_top_btn_confim));
        // The dialog closing shows that the line was accepted.
        AppTestSupport.waitFor(() -> !d.isShowing());
        // Finishes the tabs so the bill comes back to the front.
        parts.finish();
    }

    /**
     * The bill's examine button starts the search form, which must carry partType transfer; the
     * code is searched and the result tabs are opened and returned.
     */
    static ShowTabActivity searchParts(ShowFragmentActivity bill, String code) throws Exception {
        click(root(bill), R.id.transfer_deta_top_btn_examine);
        Intent searching = next(bill, ShowFragmentActivity.class);
        assertEquals("transfer", searching.getStringExtra("partType"));
        ShowFragmentActivity form = open(searching);
        type(root(form), R.id.cqd_parts_query_edit_code, code);
        click(root(form), R.id.cqd_parts_query_btn_search);
        return open(next(form, ShowTabActivity.class));
    }

    /** Picks the target warehouse (and location) in the transfer dialog through its pickers. */
    static void chooseTarget(ShowTabActivity parts, Dialog d, String warehouse, String location) throws Exception {
        // The warehouse field starts ChoiceActivity from the parts screen.
        click(d.findViewById(R.id.dialog_transfer_in_warehouse));
        Intent wh = next(parts, ChoiceActivity.class);
        ChoiceActivity choice = open(wh);
        pickItem(root(choice), R.id.choice_listview, warehouse);
        // answer hands the picked warehouse back to the parts screen, which hosts the dialog.
        answer(parts, wh, choice);
        // The location is optional; when it is given, ChoiceStockActivity is used the same way.
        if (location != null) {
            click(d.findViewById(R.id.dialog_transfer_in_postion));
            Intent loc = next(parts, ChoiceStockActivity.class);
            ChoiceStockActivity locations = open(loc);
            click(rowWith(root(locations), R.id.part_choice_diction_recycler, location));
            answer(parts, loc, locations);
        }
    }
}
