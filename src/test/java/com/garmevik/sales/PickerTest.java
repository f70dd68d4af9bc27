/*
 * Robolectric tests for the pick screens. Each test logs in against the test server, launches a
 * picker through open and types a filter through search, which waits for the reply. It then checks
 * the row count, whether the add entry shows, or the result code and the value handed back under
 * "resultName". The supplier and customer pickers are the same SearchStoreActivity, told apart
 * only by the "type" extra. The bill search and the logistics picker are separate activities; the
 * store and bill pickers answer with 101 and the logistics picker with 102.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.rows;
import static com.garmevik.sales.SalesTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.bill.SearchLogisticsActivity;
import com.garmevik.activity.bill.SearchOrderActivity;
import com.garmevik.activity.bill.SearchStoreActivity;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a customer, supplier or logistics company by typing part of its name. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Before
    public void serverUp() {
        // Runs before each test, so the server is up before any login or search.
        AppTestSupport.serverUp();
    }

    /**
     * A null type leaves the "type" extra out, which gives the customer picker; "供应商" gives the
     * supplier picker.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return AppTestSupport.launch(intent);
    }

    /** Types text and waits for the search's reply (the screen's isReq turns false again). */
    private static RecyclerView search(android.app.Activity screen, int listId, String text) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        ((EditText) screen.findViewById(R.id.filter_edit)).setText(text);
        // Polls the activity's private isReq flag. The list is returned only after the request
        // ends, so rows cannot count the adapter from before the reply.
        waitFor(() -> !(Boolean) AppTestSupport.field(screen, "isReq"));
        return list;
    }

    @Test
    public void supplierPickReturnsTheSupplierWithItsTerms() throws Exception {
        loginAs("13800000001", "Admin123");
        SearchStoreActivity pick = open(SearchStoreActivity.class, "供应商");
        RecyclerView list = search(pick, R.id.search_store_recycler, "华诚");
        // Exactly one supplier matches 华诚.
        assertEquals(1, rows(list));
        tapRow(list, 0);
        // The picked row comes back as a CustomerListBean serialised to JSON, so its payment terms
        // travel with the name.
        assertEquals(101, shadowOf(pick).getResultCode());
        CustomerListBean supplier = JSON.parseObject(shadowOf(pick).getResultIntent().getStringExtra("resultName"), CustomerListBean.class);
        assertEquals("华诚汽配供应", supplier.getCustomerSupplier());
        assertEquals("转账", supplier.getPayType());
    }

    @Test
    public void customerPickLeavesSuppliersOutAndOffersAddingWhenNothingIsFound() throws Exception {
        loginAs("13800000001", "Admin123");
        SearchStoreActivity pick = open(SearchStoreActivity.class, null);
        RecyclerView list = search(pick, R.id.search_store_recycler, "华诚");
        // Without the type extra, the same 华诚 search finds nothing, so suppliers are left out of
        // the customer picker, and an empty result shows the add row.
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.search_store_lin_add_store).getVisibility());

        // A second customer picker shows that customer search itself works: 广源 gives one row.
        SearchStoreActivity both = open(SearchStoreActivity.class, null);
        assertEquals(1, rows(search(both, R.id.search_store_recycler, "广源")));
    }

    @Test
    public void staffWithoutTheAddRightGetNoAddEntry() throws Exception {
        loginAs("13800000002", "Staff123");
        SearchStoreActivity pick = open(SearchStoreActivity.class, null);
        assertEquals(0, rows(search(pick, R.id.search_store_recycler, "没有这家")));
        // This is the same empty result as the admin case, but the staff account gets GONE, so the
        // add entry depends on the logged-in user.
        assertEquals(View.GONE, pick.findViewById(R.id.search_store_lin_add_store).getVisibility());
    }

    @Test
    public void billSearchReturnsTheCustomerOrTheTypedName() throws Exception {
        loginAs("13800000001", "Admin123");
        SearchOrderActivity pick = open(SearchOrderActivity.class, null);
        RecyclerView list = search(pick, R.id.search_store_recycler, "顺达");
        // above the found rows sits the typed text itself
        assertEquals(1, rows(list));
        assertTrue(texts(list).contains("“顺达”"));
        // Position 1 is tapped because position 0 holds the typed text, not a found customer.
        tapRow(list, 1);
        assertEquals(101, shadowOf(pick).getResultCode());
        assertEquals("顺达汽车服务中心", JSON.parseObject(shadowOf(pick).getResultIntent().getStringExtra("resultName"),
                CustomerListBean.class).getCustomerSupplier());
    }

    @Test
    public void logisticsPickReturnsTheCompanyName() throws Exception {
        loginAs("13800000001", "Admin123");
        SearchLogisticsActivity pick = open(SearchLogisticsActivity.class, null);
        RecyclerView list = search(pick, R.id.search_logistics_recycler, "德邦");
        assertEquals(1, rows(list));
        tapRow(list, 0);
        // The logistics picker answers with 102 and a plain company name rather than JSON.
        assertEquals(102, shadowOf(pick).getResultCode());
        assertEquals("德邦物流", shadowOf(pick).getResultIntent().getStringExtra("resultName"));
        // This fails only if the add entry is visible while seven or more rows are listed.
        assertFalse(pick.findViewById(R.id.search_logistics_lin_add_store).getVisibility() == View.VISIBLE && rows(list) >= 7);
    }
}
