/*
 * Drives the advanced part query of a sales bill under Robolectric. Each test opens the query
 * screen with a bill header in its extras, may filter by brand or code, and searches into a result
 * screen that holds the part rows in an own-stock fragment and a union-stock fragment. Adding a
 * row opens a sale dialog, where quantity and unit price either put a line on the bill, lead to an
 * urgent-bill prompt, or are refused below cost. The current sales bill number lives in MySelfInfo
 * and is shared by screens, so every test starts from the workbench login and ends with all
 * screens closed.
 */
package com.garmevik.purchase;

import static com.garmevik.stock.StockScreens.click;
import static com.garmevik.stock.StockScreens.dialog;
import static com.garmevik.stock.StockScreens.fragment;
import static com.garmevik.stock.StockScreens.intent;
import static com.garmevik.stock.StockScreens.next;
import static com.garmevik.stock.StockScreens.open;
import static com.garmevik.stock.StockScreens.pickItem;
import static com.garmevik.stock.StockScreens.popup;
import static com.garmevik.stock.StockScreens.root;
import static com.garmevik.stock.StockScreens.rowWith;
import static com.garmevik.stock.StockScreens.shows;
import static com.garmevik.stock.StockScreens.tap;
import static com.garmevik.stock.StockScreens.type;
import static com.garmevik.stock.StockScreens.waitText;
import static com.garmevik.stock.StockScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.CqdPartListActivity;
import com.garmevik.activity.CqdPartsQueryActivity;
import com.garmevik.activity.model.CqdPartListAdapActivity;
import com.garmevik.fragment.stock.MyStockFragment;
import com.garmevik.fragment.stock.UnionFragment;
import com.garmevik.mobile.R;
import com.garmevik.stock.StockScreens;
import com.garmevik.utils.MySelfInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The advanced part query of a sales bill: own and union stock, adding a line to the bill. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PartQueryTest {

    /**
     * Logs in as the admin account before every test; staffCannotSellBelowCost logs in again as
     * staff on top of this.
     */
    @Before
    public void serverUp() throws Exception {
        StockScreens.workbench("13800000001", "Admin123");
    }

    /**
     * Closes the screens a test left open so that the next test starts with none.
     */
    @After
    public void leave() {
        StockScreens.closeAll();
    }

    /** The query as the H5 order screen (PartsNewInfo) opens it, with its bill's customer. */
    private static CqdPartsQueryActivity query() throws Exception {
        // The extras carry a bill header of customer, pay, fetch and receipt types and a start
        // time, the values a bill already has when it reaches the query.
        return open(intent(CqdPartsQueryActivity.class).putExtra("customerName", "张三汽修").putExtra("payType", "现金")
                .putExtra("fetchType", "自提").putExtra("receiptType", "无票").putExtra("strTime", "20261217100000"));
    }

    private static CqdPartListAdapActivity search(CqdPartsQueryActivity query) throws Exception {
        // Tapping search starts the result screen; next takes the intent the query started and
        // open launches it, so the result must be the next activity the query started.
        click(root(query), R.id.cqd_parts_query_btn_search);
        return open(next(query, CqdPartListAdapActivity.class));
    }

    @Test
    public void advancedQueryAddsALineToTheSalesBill() throws Exception {
        CqdPartsQueryActivity query = query();
        click(root(query), R.id.cqd_parts_query_text_brand);
        // Filters by a brand picked from the popup list; that search returns 3 rows in own stock.
        pickItem(popup(), R.id.popup_listview, "曼牌");
        CqdPartListAdapActivity result = search(query);
        View own = fragment(result, MyStockFragment.class).getView();
        View row = rowWith(own, R.id.cqd_parts_list_listview, "1K0129620D");
        assertTrue(shows(row, "动态库存：10"));
        assertEquals(3, StockScreens.count(own, R.id.cqd_parts_list_listview));

        // Adds from the main-warehouse row; quantity 2 at unit price 50 gives the bill total of 2
        // × 50 = 100.00 checked below.
        click(rowWith(own, R.id.cqd_parts_list_listview, "主仓库   A-01-01").findViewById(R.id.item_cqd_part_btn_add));
        Dialog sale = ShadowDialog.getLatestDialog();
        type(sale.getWindow().getDecorView(), R.id.dia_sale_bill_num_edittext, "2");
        type(sale.getWindow().getDecorView(), R.id.dia_sale_bill_unit_price_edittext, "50");
        click(sale.findViewById(R.id.dia_sale_bill_btn_confirm));
        // The dialog closes once the line is accepted, so the test waits for that before it reads
        // the total.
        AppTestSupport.waitFor(() -> !sale.isShowing());
        waitText(root(result), "总金额¥ 100.00");
        // Adding the first line gives the bill a number, kept in MySelfInfo, that starts with XS-.
        assertTrue(MySelfInfo.getInstance().getStrXSCode().startsWith("XS-"));

        // A new query sees the 2 filters the bill holds (and the 2 the saved sale XS-202405120002
        // holds), and the union's stock.
        CqdPartListAdapActivity again = search(query());
        View row101 = rowWith(fragment(again, MyStockFragment.class).getView(), R.id.cqd_parts_list_listview, "主仓库   A-01-01");
        assertTrue(shows(row101, "动态库存：46"));
        // The union tab shows its rows in a separate fragment, found after the tab is tapped.
        tap(root(again), "联盟库存");
        View union = fragment(again, UnionFragment.class).getView();
        assertTrue(shows(rowWith(union, R.id.cqd_parts_list_listview, "城东总仓"), "06A115561B"));
    }

    @Test
    public void thePartListOfACodeShowsItsStock() throws Exception {
        // The plain part list takes a part code directly, with no query screen, and shows the same
        // dynamic stock of 10 as the advanced query.
        CqdPartListActivity list = open(intent(CqdPartListActivity.class).putExtra("customerName", "张三汽修")
                .putExtra("ComponentCode", "1K0129620D"));
        View row = rowWith(root(list), R.id.cqd_parts_list_listview, "1K0129620D");
        assertTrue(shows(row, "动态库存：10"));
    }

    @Test
    public void aTapOnTheEmptyViewAfterAFailedLoadShowsTheStock() throws Exception {
        CqdPartsQueryActivity query = query();
        // While the service is down both fragments fail and show the empty view; the union tab is
        // opened inside so that it also loads and fails.
        CqdPartListAdapActivity result = AppTestSupport.whileServiceDown(() -> {
            CqdPartListAdapActivity failed = search(query);
            waitText(fragment(failed, MyStockFragment.class).getView(), "暂无数据");
            tap(root(failed), "联盟库存");
            waitText(fragment(failed, UnionFragment.class).getView(), "暂无数据");
            return failed;
        });
        View own = fragment(result, MyStockFragment.class).getView();
        // With the service back, tapping an empty view reloads only that fragment, so each
        // fragment is tapped for its own rows to return.
        tap(own, "暂无数据");
        waitText(own, "1K0129620D");
        View union = fragment(result, UnionFragment.class).getView();
        tap(union, "暂无数据");
        waitText(union, "城东总仓");
    }

    @Test
    public void moreThanTheStockAsksForAnUrgentBill() throws Exception {
        CqdPartsQueryActivity query = query();
        // Filters by part code so that the row can then be found by the part's name.
        type(root(query), R.id.cqd_parts_query_edit_code, "06H109119");
        CqdPartListAdapActivity result = search(query);
        View own = fragment(result, MyStockFragment.class).getView();
        click(rowWith(own, R.id.cqd_parts_list_listview, "正时皮带").findViewById(R.id.item_cqd_part_btn_add));
        View sale = dialog();
        // Asking for 5 at 300 does not add a line; a second dialog reports that 4 items need an
        // urgent bill.
        type(sale, R.id.dia_sale_bill_num_edittext, "5");
        type(sale, R.id.dia_sale_bill_unit_price_edittext, "300");
        click(sale.findViewById(R.id.dia_sale_bill_btn_confirm));
        AppTestSupport.waitFor(() -> shows(dialog(), "4个商品,需要开急件单"));
    }

    @Test
    public void staffCannotSellBelowCost() throws Exception {
        // Logs in again as the staff account, replacing the admin login from serverUp.
        StockScreens.workbench("13800000002", "Staff123");
        CqdPartsQueryActivity query = query();
        type(root(query), R.id.cqd_parts_query_edit_code, "04465-02220");
        CqdPartListAdapActivity result = search(query);
        View own = fragment(result, MyStockFragment.class).getView();
        click(rowWith(own, R.id.cqd_parts_list_listview, "前刹车片").findViewById(R.id.item_cqd_part_btn_add));
        Dialog sale = ShadowDialog.getLatestDialog();
        type(sale.getWindow().getDecorView(), R.id.dia_sale_bill_num_edittext, "1");
        type(sale.getWindow().getDecorView(), R.id.dia_sale_bill_unit_price_edittext, "100");
        click(sale.findViewById(R.id.dia_sale_bill_btn_confirm));
        // A unit price of 100 is refused for this account by a below-cost toast, the dialog stays
        // open and no 100.00 total appears.
        waitToast("销售/开单单价低于成本价");
        assertTrue(sale.isShowing());
        assertFalse(shows(root(result), "总金额¥ 100.00"));
    }
}
