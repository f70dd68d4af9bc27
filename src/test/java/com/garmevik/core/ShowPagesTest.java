/*
 * Robolectric tests that open each page the two host activities offer. For every selector value,
 * the extras that page needs are put on an intent and the host is launched. The main looper is
 * idled so the host's fragment transaction commits. The fragment found in the host's frame must be
 * added, have a view, and carry the expected simple class name. Before every test the server is
 * started and the admin is logged in.
 */
package com.garmevik.core;

import static com.garmevik.AppTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.bean.reqbean.ReqSeaCustBean;
import com.garmevik.bean.reqbean.ReqSeaOrder;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The core's two host screens open every page their callers ask for (goType / intSelete), with the
 * extras those callers pass, and show it in their frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPagesTest {

    @Before
    public void up() throws Exception {
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
    }

    private static Fragment shown(Class<? extends FragmentActivity> host, Intent intent, int frame) {
        FragmentActivity a = Robolectric.buildActivity(host, intent).setup().get();
        // Fragment transactions run from the main looper, so without idling here findFragmentById
        // can still return null.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = a.getSupportFragmentManager().findFragmentById(frame);
        // The failure message names the extras, so a failing row of the table can be told apart.
        assertNotNull("no page for " + intent.getExtras(), f);
        // A page that is attached but never built its view fails here.
        assertTrue(f.isAdded() && f.getView() != null);
        return f;
    }

    private static Intent page(Class<?> host, String key, int value) {
        return new Intent(RuntimeEnvironment.getApplication(), host).putExtra(key, value);
    }

    @Test
    public void showFragmentActivityOpensEachSearchPage() {
        // Columns are goType, partType, showFrag and the expected page, and a null cell is put as
        // a null extra. Both 7 and 8 are expected to open the customer search.
        String[][] pages = {
                // goType, partType, showFrag, expected page
                {"0", null, null, "PartDetailedFragment"},
                {"1", null, null, "SearchStockFragment"},
                {"2", null, null, "SearchSummaryFragment"},
                {"3", "transfer", null, "SearchPartsFragment"},
                {"4", null, null, "TransferBillFragment"},
                {"5", null, null, "InventoryBillFragment"},
                {"6", null, "SaleBillFragment", "SearchOrderFragment"},
                {"7", null, null, "SearchCustomerFragment"},
                {"8", null, null, "SearchCustomerFragment"},
                {"9", null, null, "LogisticsSeaListFragment"},
                {"10", null, null, "SearchPartsGoodsFragment"},
                {"11", null, null, "PartTypeFragment"},
                {"12", null, null, "OrderDeliveryFragment1"},
                {"13", "0", null, "SearchSaleFragment"},
                {"14", "0", null, "SearchFinanceFragment"},
                {"15", null, "客户", "SearchContactsFragment"},
                {"16", "Receipt0", null, "SearchReceiptFragment"},
                {"17", "Receipt0", null, "SearchPaymentFragment"},
        };
        for (String[] p : pages) {
            Intent intent = page(ShowFragmentActivity.class, "goType", Integer.parseInt(p[0]));
            // The null cells of the table are stored as null extras, which the host reads as
            // absent.
            intent.putExtra("partType", p[1]).putExtra("showFrag", p[2]);
            // Only goType 0 reads a detail bean, so only that row gets one.
            if (p[0].equals("0")) {
                intent.putExtra("detaBean", new InventoriesGroupBean());
            }
            Fragment f = shown(ShowFragmentActivity.class, intent, R.id.show_fragment_frame);
            // Pages are matched by simple class name only, not by package.
            assertEquals(p[3], f.getClass().getSimpleName());
        }
    }

    @Test
    public void showTabActivityOpensEachResultPage() {
        SearchSaleBean sale = new SearchSaleBean();
        // Columns are intSelete, the extra's name, the extra's value and the expected page.
        Object[][] pages = {
                // intSelete, extra name, extra, expected page
                {0, "Flag", 1, "DetailedStockFragment"},
                {1, "Flag", 1, "SummaryStockFragment"},
                {2, "partBean", new ReqPartBean(), "PartsListFragment"},
                {3, "seaOrder", new ReqSeaOrder(), "TransferWareFragment"},
                {4, "seaOrder", new ReqSeaOrder(), "InventoryFragment"},
                {5, "seaOrder", new ReqSeaOrder(), "BillRecordFragment"},
                {6, "custBean", new ReqSeaCustBean(), "CustomerListFragment"},
                {7, "mCustBean", new CustomerListBean(), "CustomerAddFragment"},
                {8, "custBean", new ReqSeaCustBean(), "LogisticsListFragment"},
                {9, "mLogisBean", new LogisticsListBean(), "LogisticsAddFragment"},
                {10, "saleBean", sale, "OrderTimeTypeFragment3"},
                {11, "finBean", new ReqFinanceBean(), "SettlementFragment"},
                {12, "finBean", new ReqFinanceBean(), "SettlementSumFragment"},
                {13, "finBean", new ReqFinanceBean(), "SettlementDetaFragment"},
                {14, "finBean", new ReqFinanceBean(), "ReceiptTabFragment"},
                {15, "finBean", new ReqFinanceBean(), "PayMentOrderTabFragment"},
                {16, "topTitle", "营业报表", "ChartFragment"},
        };
        for (Object[] p : pages) {
            // Every row gets a topTitle and a partType; row 16 then replaces topTitle with its own
            // value, because a second putExtra on the same key overwrites the first.
            Intent intent = page(ShowTabActivity.class, "intSelete", (Integer) p[0]).putExtra("topTitle", "明细")
                    .putExtra("partType", "transfer");
            // The putExtra overload is chosen by the value's runtime type: Integer as an int
            // extra, String as a string, and anything else cast to Serializable, which throws
            // ClassCastException for a bean that is not one.
            if (p[2] instanceof Integer) {
                intent.putExtra((String) p[1], (Integer) p[2]);
            } else if (p[2] instanceof String) {
                intent.putExtra((String) p[1], (String) p[2]);
            } else {
                intent.putExtra((String) p[1], (java.io.Serializable) p[2]);
            }
            Fragment f = shown(ShowTabActivity.class, intent, R.id.show_tab_frame);
            assertEquals(p[3], f.getClass().getSimpleName());
        }
    }
}
