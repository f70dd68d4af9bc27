/*
 * Checks the stock screens against the server: the detail and summary tabs with their search forms
 * and warehouse choices, the path from a summary row to exactly that part's detail, and two ways
 * of changing a stock row, the stock edit screen and MobifyStockActivity. Screens are started from
 * the intents their callers leave, via StockScreens, and choices from lists are passed back with
 * answer. Several tests change stock and then reopen StockPartEditActivity for the same inventory
 * id to read the saved values back. The mobify helper builds the row bean and the request JSON
 * that a caller hands to that screen.
 */
package com.garmevik.stock;

import static com.garmevik.stock.StockScreens.after;
import static com.garmevik.stock.StockScreens.click;
import static com.garmevik.stock.StockScreens.fragment;
import static com.garmevik.stock.StockScreens.intent;
import static com.garmevik.stock.StockScreens.next;
import static com.garmevik.stock.StockScreens.open;
import static com.garmevik.stock.StockScreens.root;
import static com.garmevik.stock.StockScreens.rowWith;
import static com.garmevik.stock.StockScreens.shows;
import static com.garmevik.stock.StockScreens.start;
import static com.garmevik.stock.StockScreens.tap;
import static com.garmevik.stock.StockScreens.topRight;
import static com.garmevik.stock.StockScreens.type;
import static com.garmevik.stock.StockScreens.waitText;
import static com.garmevik.stock.StockScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.activity.MobifyStockActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.bill.PartDetailsActivity;
import com.garmevik.activity.bill.PartListActivity;
import com.garmevik.activity.model.StockTabActivity;
import com.garmevik.activity.partadmin.StockPartEditActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.fragment.bill.PartListFragment;
import com.garmevik.fragment.stock.DetailedStockFragment;
import com.garmevik.fragment.stock.SummaryStockFragment;
import com.garmevik.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Stock detail and summary queries, a part's stock detail, editing stock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class StockQueryTest {

    /**
     * Same setup as the part admin tests: the server is brought up, the admin is signed in and the
     * shared bill state is emptied.
     */
    @Before
    public void serverUp() throws Exception {
        StockScreens.workbench("13800000001", "Admin123");
    }

    /**
     * Drains pending replies and destroys every screen opened during the test.
     */
    @After
    public void leave() {
        StockScreens.closeAll();
    }

    @Test
    public void stockDetailAndSummaryQueries() throws Exception {
        StockTabActivity tabs = open(intent(StockTabActivity.class));
        // fragment finds the tab's fragment among the support fragments, even inside a pager, and
        // its view is where the rows live.
        View detail = fragment(tabs, DetailedStockFragment.class).getView();
        // Detail rows show the code and the name joined by two spaces, so the match text keeps
        // that spacing.
        rowWith(detail, R.id.stock_recycleview, "06H109119  正时皮带");
        // The tab titles carry row counts: 9 rows under detail and 8 under summary.
        waitText(root(tabs), "明细 (9)");
        tap(root(tabs), "汇总");
        View summary = fragment(tabs, SummaryStockFragment.class).getView();
        // A summary row totals a part's stock; the oil filter row shows an actual stock of 56 and
        // a cost total of 1069.00.
        View oil = rowWith(summary, R.id.stock_recycleview, "06A115561B  机油滤清器");
        assertTrue(shows(oil, "实际库存：56"));
        assertTrue(shows(oil, "成本总额：1069.00元"));
        waitText(root(tabs), "汇总 (8)");

        // the search form of the detail tab, by code and warehouse
        tap(root(tabs), "明细");
        // On the detail tab, the title bar's right-hand item opens the detail search form; start
        // keeps its controller because the form acts as caller for both the choice list and the
        // search.
        topRight(root(tabs));
        ActivityController<ShowFragmentActivity> formC = start(next(tabs, ShowFragmentActivity.class));
        View form = root(formC.get());
        type(form, R.id.search_deta_stock_edit_code, "06A115561B");
        click(form, R.id.search_deta_stock_text_warehouse);
        // The warehouse row opens a choice list; pickItem matches either an item's rendered text
        // or its toString, and answer returns the choice so the form shows it.
        Intent choosing = next(formC.get(), ChoiceActivity.class);
        ChoiceActivity choice = open(choosing);
        StockScreens.pickItem(root(choice), R.id.choice_listview, "配件二库");
        StockScreens.answer(formC.get(), choosing, choice);
        assertTrue(shows(form, "配件二库"));
        click(form, R.id.cqd_parts_query_btn_search);
        ShowTabActivity found = open(next(formC.get(), ShowTabActivity.class));
        View rows = fragment(found, DetailedStockFragment.class).getView();
        // Searching by code and warehouse leaves a single row, the one in the second warehouse at
        // its position; tapping its inner item view opens that stock row's details.
        click(rowWith(rows, R.id.stock_recycleview, "配件二库   C-01-01").findViewById(R.id.item_cqd_part_item));
        assertEquals(1, StockScreens.count(rows, R.id.stock_recycleview));
        View part = root(open(next(found, ShowFragmentActivity.class)));
        waitText(part, "库龄（天）");
        // after reads the text that follows each label in view order, giving that row's actual
        // stock, warehouse and supplier.
        assertEquals("6", after(part, "实际库存"));
        assertEquals("配件二库", after(part, "仓库"));
        assertEquals("华诚汽配供应", after(part, "供应商"));
    }

    @Test
    public void anotherWarehouseDropsThePositionOfTheFirst() throws Exception {
        // goType 1, started directly, gives the form with the detail search fields used below.
        ShowFragmentActivity form = open(intent(ShowFragmentActivity.class).putExtra("goType", 1));
        type(root(form), R.id.search_deta_stock_edit_code, "06A115561B");
        choose(form, R.id.search_deta_stock_text_warehouse, "主仓库");
        // A position is chosen under the first warehouse before the warehouse is changed; the old
        // position must no longer show, and the search then finds the row in the new warehouse.
        choose(form, R.id.search_deta_stock_text_part_postion, "A-01-01");
        choose(form, R.id.search_deta_stock_text_warehouse, "配件二库");
        assertFalse(shows(root(form), "A-01-01"));
        click(root(form), R.id.cqd_parts_query_btn_search);
        View rows = fragment(open(next(form, ShowTabActivity.class)), DetailedStockFragment.class).getView();
        rowWith(rows, R.id.stock_recycleview, "配件二库   C-01-01");
    }

    /**
     * Taps a field of the form, picks entry from the ChoiceActivity that it starts and passes the
     * result back to the form.
     */
    private static void choose(ShowFragmentActivity form, int field, String entry) throws Exception {
        click(root(form), field);
        Intent choosing = next(form, ChoiceActivity.class);
        ChoiceActivity choice = open(choosing);
        StockScreens.pickItem(root(choice), R.id.choice_listview, entry);
        StockScreens.answer(form, choosing, choice);
    }

    @Test
    public void aSummaryRowOpensTheDetailOfExactlyThatPart() throws Exception {
        // the summary tab's search form (StockTab, right icon on the summary tab)
        ShowFragmentActivity form = open(intent(ShowFragmentActivity.class).putExtra("goType", 2));
        type(root(form), R.id.search_summary_stock_edit_code, "1K0129620D");
        click(root(form), R.id.cqd_parts_query_btn_search);
        ShowTabActivity sums = open(next(form, ShowTabActivity.class));
        View summary = fragment(sums, SummaryStockFragment.class).getView();
        // Tapping the row's summlier_relat area starts another ShowTabActivity, whose intent must
        // carry Flag 1.
        click(rowWith(summary, R.id.stock_recycleview, "空气滤清器").findViewById(R.id.summlier_relat));
        assertEquals(1, StockScreens.count(summary, R.id.stock_recycleview));
        Intent exact = next(sums, ShowTabActivity.class);
        assertEquals(1, exact.getIntExtra("Flag", 0));
        ShowTabActivity found = open(exact);
        View rows = fragment(found, DetailedStockFragment.class).getView();
        // The detail list then holds exactly one row, for that code and name.
        View row = rowWith(rows, R.id.stock_recycleview, "1K0129620D  空气滤清器");
        assertEquals(1, StockScreens.count(rows, R.id.stock_recycleview));
        // 2 of the 12 are held by the saved transfer YK-202612020001
        assertTrue(shows(row, "动态库存：10"));
    }

    @Test
    public void editStockFromTheStockQuery() throws Exception {
        // With isStock set to true, the part list's PartListFragment holds the rows that are
        // tapped here.
        PartListActivity list = open(intent(PartListActivity.class).putExtra("isStock", true));
        View own = fragment(list, PartListFragment.class).getView();
        click(rowWith(own, R.id.part_list_recycler, "火花塞"));
        PartDetailsActivity details = open(next(list, PartDetailsActivity.class));
        topRight(root(details));
        // The details' title bar leads to the stock edit screen; start keeps its controller so the
        // test can check that the screen finishes.
        ActivityController<StockPartEditActivity> editC = start(next(details, StockPartEditActivity.class));
        View edit = root(editC.get());
        // The fields fill in after the screen loads, so typing waits for the loaded quantity of
        // 40.
        AppTestSupport.waitFor(() -> "40".equals(StockScreens.field(edit, R.id.stock_part_edit_item_1)));
        // The quantity becomes 45 and the item_4 price 35; saving shows the success toast and
        // closes the screen.
        StockScreens.typeItem(edit, R.id.stock_part_edit_item_1, "45");
        StockScreens.typeItem(edit, R.id.stock_part_edit_item_4, "35");
        click(edit, R.id.stock_part_edit_bom_btn);
        waitToast("修改成功");
        assertTrue(editC.get().isFinishing());
        // A fresh edit screen for inventory 104 reads the values back, with the price formatted as
        // 35.00.
        View again = root(open(intent(StockPartEditActivity.class).putExtra("mInventoryId", "104")));
        AppTestSupport.waitFor(() -> "45".equals(StockScreens.field(again, R.id.stock_part_edit_item_1)));
        assertEquals("35.00", StockScreens.field(again, R.id.stock_part_edit_item_4));
    }

    @Test
    public void stockBeingCountedOrHeldCanOnlyBePartlyEdited() throws Exception {
        // The wipers are counted by the saved stocktake PD-202612030001.
        View edit = root(open(intent(StockPartEditActivity.class).putExtra("mInventoryId", "107")));
        waitText(edit, "注：实际动态库存不一致或库存在盘点中，只能编辑部分");
        // The item_1 and item_6 rows are hidden, yet item_4 can still be changed and saved.
        assertEquals(View.GONE, edit.findViewById(R.id.stock_part_edit_item_1).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.stock_part_edit_item_6).getVisibility());
        StockScreens.typeItem(edit, R.id.stock_part_edit_item_4, "70");
        click(edit, R.id.stock_part_edit_bom_btn);
        waitToast("修改成功");
    }

    @Test
    public void mobifyStock() throws Exception {
        // Opened as a caller would open it, with inventory 104 at quantity 40; a quantity of 42
        // and a sale price of 33 are then entered and confirmed.
        MobifyStockActivity mobify = open(mobify("104", 40));
        type(root(mobify), R.id.dialog_mobify_stock_edit_num, "42");
        type(root(mobify), R.id.dialog_mobify_stock_edit_sale_price, "33");
        click(root(mobify), R.id.dia_sale_top_btn_confim);
        waitToast("修改成功");
        assertTrue(mobify.isFinishing());
        // Read back through the stock edit screen: a quantity of 42 and a price of 33.00.
        View again = root(open(intent(StockPartEditActivity.class).putExtra("mInventoryId", "104")));
        AppTestSupport.waitFor(() -> "42".equals(StockScreens.field(again, R.id.stock_part_edit_item_1)));
        assertEquals("33.00", StockScreens.field(again, R.id.stock_part_edit_item_4));
    }

    @Test
    public void mobifyStockRefusesStockHeldMeanwhile() throws Exception {
        // The screen was opened with 12 free air filters; a saved transfer holds 2 of them now.
        MobifyStockActivity mobify = open(mobify("103", 12));
        type(root(mobify), R.id.dialog_mobify_stock_edit_num, "15");
        click(root(mobify), R.id.dia_sale_top_btn_confim);
        // The change is refused with the stock-changed toast; the screen stays open, its quantity
        // field shows 12 again and can no longer take focus.
        waitToast("库存已变更，请重新修改");
        assertFalse(mobify.isFinishing());
        assertEquals("12", ((android.widget.TextView) root(mobify).findViewById(R.id.dialog_mobify_stock_edit_num))
                .getText().toString());
        assertFalse(root(mobify).findViewById(R.id.dialog_mobify_stock_edit_num).isFocusable());
    }

    @Test
    public void mobifyStockRefusesStockChangedMeanwhile() throws Exception {
        // Both screens were opened with 40 spark plugs; the other one saves 41 first.
        MobifyStockActivity mobify = open(mobify("104", 40));
        // Each open parcels its own copy of the row, so the two screens share no bean; the second
        // one saves 41 first.
        MobifyStockActivity other = open(mobify("104", 40));
        type(root(other), R.id.dialog_mobify_stock_edit_num, "41");
        click(root(other), R.id.dia_sale_top_btn_confim);
        waitToast("修改成功");
        type(root(mobify), R.id.dialog_mobify_stock_edit_num, "42");
        click(root(mobify), R.id.dia_sale_top_btn_confim);
        // The first screen, opened at 40, is refused and then shows 41, the quantity that the
        // other screen saved.
        waitToast("库存已变更，请重新修改");
        assertFalse(mobify.isFinishing());
        assertEquals("41", ((android.widget.TextView) root(mobify).findViewById(R.id.dialog_mobify_stock_edit_num))
                .getText().toString());
    }

    /** The stock edit screen for a stock row as a caller hands it over, with its 14015 check. */
    private static Intent mobify(String inventoryId, int quantity) {
        // The bean starts with quantity and dynamic quantity both set to the given number, cost
        // and fee cost 18, sell price 32 and wholesale price 26, in warehouse 1 at position
        // A-01-01.
        InventoriesGroupBean row = new InventoriesGroupBean();
        row.setInventoryId(inventoryId);
        row.setRepositoryId("1");
        row.setRepository("主仓库");
        row.setLocation("A-01-01");
        row.setQuantity(quantity);
        row.setDynamicQty(quantity);
        row.setCostPrice(18);
        row.setFeeCostPrice(18);
        row.setSellPrice(32);
        row.setWholesalePrice(26);
        // The request is {"Message":{"Code":14015,"Flag":1,"InventoryId":id}}, serialised with
        // fastjson and passed as the reqString extra beside the bean under detaBean.
        JSONObject check = new JSONObject();
        check.put("Code", 14015);
        check.put("Flag", 1);
        check.put("InventoryId", inventoryId);
        JSONObject req = new JSONObject();
        req.put("Message", check);
        return intent(MobifyStockActivity.class).putExtra("detaBean", row).putExtra("reqString", JSON.toJSONString(req));
    }
}
