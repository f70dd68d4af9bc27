/*
 * Tests the part list used to pick parts for a bill, with its four stock tabs, and the part search
 * screen, all through the StockScreens helpers. Before each test the admin account is signed in at
 * the workbench, and afterwards closeAll closes what the test opened. Lists open with intent
 * extras (isSale and search for the sales bill, isStock for the workbench stock query), rows are
 * found by their text with rowWith, and each tap that starts a screen is checked with next, whose
 * returned intent exposes the extras the list passes on. Results from the search and scanner
 * screens are delivered back to the list by hand.
 */
package com.garmevik.purchase;

import static com.garmevik.stock.StockScreens.click;
import static com.garmevik.stock.StockScreens.fragment;
import static com.garmevik.stock.StockScreens.intent;
import static com.garmevik.stock.StockScreens.next;
import static com.garmevik.stock.StockScreens.open;
import static com.garmevik.stock.StockScreens.popup;
import static com.garmevik.stock.StockScreens.root;
import static com.garmevik.stock.StockScreens.rowWith;
import static com.garmevik.stock.StockScreens.rows;
import static com.garmevik.stock.StockScreens.shows;
import static com.garmevik.stock.StockScreens.tap;
import static com.garmevik.stock.StockScreens.type;
import static com.garmevik.stock.StockScreens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.activity.bill.PartDetailsActivity;
import com.garmevik.activity.bill.PartListActivity;
import com.garmevik.activity.bill.SearchPartActivity;
import com.garmevik.activity.bill.SureBillPartActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.fragment.bill.AutoListFragment;
import com.garmevik.fragment.bill.PartListFragment;
import com.garmevik.fragment.bill.PartOtherListFragment;
import com.garmevik.fragment.bill.UnionListFragment;
import com.garmevik.mobile.R;
import com.garmevik.stock.StockScreens;
import com.garmevik.utils.BillPartInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Picking parts for a bill from own, other-store, union and spot stock; finding a part. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PartPickingTest {

    @Before
    public void serverUp() throws Exception {
        StockScreens.workbench("13800000001", "Admin123");
    }

    @After
    public void leave() {
        StockScreens.closeAll();
    }

    /** The part list as the sales bill opens it. */
    private static PartListActivity saleList() throws Exception {
        return open(intent(PartListActivity.class).putExtra("isSale", true).putExtra("search", true));
    }

    @Test
    public void pickFromOwnOtherStoreAndUnionStock() throws Exception {
        // The store's system settings (10083, read by the workbench) let it see its chain's stores.
        BillPartInfo.getInstance().setOtherStore(true);
        PartListActivity list = saleList();
        View own = fragment(list, PartListFragment.class).getView();
        View mine = rowWith(own, R.id.part_list_recycler, "空气滤清器");
        // The own tab lists nine parts, the air filter among them with the stock line shown.
        assertTrue(shows(mine, "库存: 12/10  个"));
        assertEquals(9, rows(own, R.id.part_list_recycler));
        // A tab is switched by tapping its text, and its fragment's view is then looked up by
        // class.
        tap(root(list), "其他门店");
        View other = fragment(list, PartOtherListFragment.class).getView();
        rowWith(other, R.id.part_list_recycler, "城西仓库   F-02");
        // The other-store tab has two rows and the spot tab four, each located by a text that only
        // that tab shows.
        assertEquals(2, rows(other, R.id.part_list_recycler));
        tap(root(list), "联盟");
        View union = fragment(list, UnionListFragment.class).getView();
        View unionRow = rowWith(union, R.id.part_list_recycler, "火花塞");
        // Union rows show the supplier's company and its price.
        assertTrue(shows(unionRow, "企业名称: 城东汽配经营部"));
        assertTrue(shows(unionRow, "¥ 28.00"));
        tap(root(list), "现货");
        View spot = fragment(list, AutoListFragment.class).getView();
        rowWith(spot, R.id.part_list_recycler, "城东汽配经营部");
        assertEquals(4, rows(spot, R.id.part_list_recycler));

        // Row views found before the tabs were switched are still used here: the own row's add
        // icon opens the bill confirmation carrying inventory 103.
        click(mine.findViewById(R.id.item_part_list_img_add));
        Intent sure = next(list, SureBillPartActivity.class);
        assertEquals("103", ((InventoriesGroupBean) sure.getSerializableExtra("partBean")).getInventoryId());
        // Tapping the other-store row itself, not an add icon, opens the part details carrying
        // inventory 202.
        click(rowWith(other, R.id.part_list_recycler, "城西仓库   F-02"));
        Intent detail = next(list, PartDetailsActivity.class);
        assertEquals("202", ((InventoriesGroupBean) detail.getSerializableExtra("partBean")).getInventoryId());
    }

    @Test
    public void searchPartByCodeOrBarcode() throws Exception {
        PartListActivity list = saleList();
        View own = fragment(list, PartListFragment.class).getView();
        rowWith(own, R.id.part_list_recycler, "机油滤清器");
        click(root(list), R.id.search_qr_part_edit);
        Intent searching = next(list, SearchPartActivity.class);
        SearchPartActivity search = open(searching);
        // A 13-digit barcode finds the brake disc; the same field takes a part code below.
        type(root(search), R.id.search_qr_part_edit, "6901234500059");
        rowWith(root(search), R.id.search_parts_recycleview, "前刹车盘");
        type(root(search), R.id.search_qr_part_edit, "101905");
        click(rowWith(root(search), R.id.search_parts_recycleview, "火花塞"));
        // Picking a row closes the search with result code 103, which answer delivers to the part
        // list that is waiting for it.
        assertEquals(103, shadowOf(search).getResultCode());
        StockScreens.answer(list, searching, search);
        rowWith(own, R.id.part_list_recycler, "火花塞");
        // The own list then holds only the chosen part: one row instead of nine.
        assertEquals(1, rows(own, R.id.part_list_recycler));

        // The scanner is a device camera: its answer, the brake pads' barcode, is handed back.
        click(root(list), R.id.search_qr_part_img);
        Intent scan = next(list, ZXingCodeActivity.class);
        // Delivers the scanner's result directly, with request code 104 and the barcode under
        // resultName.
        shadowOf(list).receiveResult(scan, 104, new Intent().putExtra("resultName", "6901234500042"));
        rowWith(own, R.id.part_list_recycler, "前刹车片");
        assertEquals(1, rows(own, R.id.part_list_recycler));
        // The list narrows to the brake pads and the scanned code appears on the screen.
        assertTrue(shows(root(list), "6901234500042"));
    }

    @Test
    public void zeroStockCanBeFilteredOut() throws Exception {
        PartListActivity list = saleList();
        View own = fragment(list, PartListFragment.class).getView();
        rowWith(own, R.id.part_list_recycler, "前刹车盘");
        // The fourth entry (index 3) of the horizontal bar opens a popup whose 筛选 row hides parts
        // without stock.
        click(StockScreens.row(own.findViewById(R.id.part_list_hor_recycler), 3));
        click(rowWith(popup(), R.id.item_pw_recycler, "筛选"));
        // 9 − 1 = 8: the brake disc disappears and every other part stays.
        AppTestSupport.waitFor(() -> rows(own, R.id.part_list_recycler) == 8);
        assertFalse(StockScreens.listShows(own, R.id.part_list_recycler, "前刹车盘"));
    }

    @Test
    public void stockQueryFromTheWorkbenchShowsTotalsAndNoAdd() throws Exception {
        // isStock without isSale opens the list as a workbench stock query.
        PartListActivity list = open(intent(PartListActivity.class).putExtra("isStock", true));
        View own = fragment(list, PartListFragment.class).getView();
        View row = rowWith(own, R.id.part_list_recycler, "蓄电池");
        // The add icon is hidden in a stock query, so no bill can be started from a row.
        assertEquals(View.GONE, row.findViewById(R.id.item_part_list_img_add).getVisibility());
        // 139 pieces; the saved transfer YK-202612020001 holds 2 air filters, the saved sale
        // XS-202405120002 2 oil filters and 2 timing belts
        waitText(own, "实际库存: 139         动态库存: 133");
        assertEquals(View.GONE, root(list).findViewById(R.id.part_list_bom_relative).getVisibility());
    }

    @Test
    public void aPartStoppedFromSaleCannotBeQuickAdded() throws Exception {
        PartListActivity list = saleList();
        View own = fragment(list, PartListFragment.class).getView();
        // The battery's add icon starts nothing, while the wiper's opens the confirmation screen.
        click(rowWith(own, R.id.part_list_recycler, "蓄电池").findViewById(R.id.item_part_list_img_add));
        assertNull(shadowOf(list).getNextStartedActivity());
        click(rowWith(own, R.id.part_list_recycler, "雨刮片").findViewById(R.id.item_part_list_img_add));
        next(list, SureBillPartActivity.class);
    }

    @Test
    public void aSearchTypedWhileTheLastIsPendingFollowsTheLastText() throws Exception {
        SearchPartActivity search = open(intent(SearchPartActivity.class));
        android.widget.TextView field = root(search).findViewById(R.id.search_qr_part_edit);
        // the second text is typed before the search for the first one answers
        field.setText("火花塞");
        field.setText("机油滤清器");
        rowWith(root(search), R.id.search_parts_recycleview, "机油滤清器");
        // The list must end with the 机油滤清器 results, with no row of the earlier 火花塞 search left
        // once they arrive.
        assertFalse(StockScreens.listShows(root(search), R.id.search_parts_recycleview, "火花塞"));
    }

    @Test
    public void aSearchWithoutMatchKeepsTheHistory() throws Exception {
        SearchPartActivity search = open(intent(SearchPartActivity.class));
        type(root(search), R.id.search_qr_part_edit, "不存在的配件");
        // With no match the scroll view becomes visible and the results list is hidden, while the
        // screen stays open.
        AppTestSupport.waitFor(() -> root(search).findViewById(R.id.search_part_scrollView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root(search).findViewById(R.id.search_parts_recycleview).getVisibility());
        assertFalse(search.isFinishing());
    }
}
