/*
 * Checks that the workbench tiles in FunctionFragment start the right screens with the right
 * extras, and that a staff account gets fewer stock tiles. Each tap is judged only by the intent
 * MainActivity starts, so the target screens are never opened.
 */
package com.garmevik.stock;

import static com.garmevik.stock.StockScreens.click;
import static com.garmevik.stock.StockScreens.fragment;
import static com.garmevik.stock.StockScreens.intent;
import static com.garmevik.stock.StockScreens.next;
import static com.garmevik.stock.StockScreens.open;
import static com.garmevik.stock.StockScreens.root;
import static com.garmevik.stock.StockScreens.rowNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garmevik.activity.MainActivity;
import com.garmevik.activity.bill.PartListActivity;
import com.garmevik.activity.bill.purchase.PurchaseBillActivity;
import com.garmevik.activity.model.TransferAndInventActivity;
import com.garmevik.activity.partadmin.PartAdminActivity;
import com.garmevik.fragment.FunctionFragment;
import com.garmevik.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The workbench entries that open purchase and stock screens, as each account's rights show them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WorkbenchEntriesTest {

    @Before
    public void serverUp() throws Exception {
        StockScreens.workbench("13800000001", "Admin123");
    }

    @After
    public void leave() {
        StockScreens.closeAll();
    }

    /**
     * Opens MainActivity with logType "noLog", then switches to the function tab, where the
     * workbench fragment lives.
     */
    private static MainActivity workbench() throws Exception {
        MainActivity main = open(intent(MainActivity.class).putExtra("logType", "noLog"));
        click(root(main), R.id.main_tab_function);
        return main;
    }

    @Test
    public void adminOpensPurchaseAndStockScreensFromTheWorkbench() throws Exception {
        MainActivity main = workbench();
        // The fragment's view is the root that the tile lists are searched under.
        View work = fragment(main, FunctionFragment.class).getView();
        click(rowNamed(work, R.id.function_recycle, "采购开单"));
        next(main, PurchaseBillActivity.class);
        click(rowNamed(work, R.id.function_stock_recycle, "库存查询"));
        // Stock query reuses PartListActivity, told apart only by isStock set to true.
        assertTrue(next(main, PartListActivity.class).getBooleanExtra("isStock", false));
        click(rowNamed(work, R.id.function_stock_recycle, "盘点"));
        // Stocktake and transfer open the same screen, with goType 2 for stocktake and 1 for
        // transfer; the default of 0 fails either check.
        assertEquals(2, next(main, TransferAndInventActivity.class).getIntExtra("goType", 0));
        click(rowNamed(work, R.id.function_stock_recycle, "移仓"));
        assertEquals(1, next(main, TransferAndInventActivity.class).getIntExtra("goType", 0));
        click(rowNamed(work, R.id.function_stock_recycle, "配件管理"));
        next(main, PartAdminActivity.class);
    }

    @Test
    public void staffWithoutStocktakeRightsHaveNoStocktakeEntry() throws Exception {
        // Signs in again as staff, replacing the admin sign-in from the setup.
        StockScreens.workbench("13800000002", "Staff123");
        MainActivity main = workbench();
        View work = fragment(main, FunctionFragment.class).getView();
        // rowNamed waits for the tiles to load, so the count below sees the loaded list and not an
        // empty one.
        rowNamed(work, R.id.function_stock_recycle, "移仓");
        // With stocktake missing, exactly 3 stock tiles remain.
        assertEquals(3, StockScreens.count(work, R.id.function_stock_recycle));
        assertFalse(StockScreens.texts(work.findViewById(R.id.function_stock_recycle)).contains("盘点"));
        click(rowNamed(work, R.id.function_stock_recycle, "配件管理"));
        Intent admin = next(main, PartAdminActivity.class);
        assertTrue(admin.getComponent() != null);
    }
}
