/*
 * Drives the sales search forms in ShowFragmentActivity and checks the lists they open in
 * ShowTabActivity, against a server started before each test and an admin login. Each test builds
 * a form through form(), fills in or clears fields and presses search. It then takes the started
 * intent with SalesTestSupport.next and either checks its extras or launches it and reads the
 * texts shown.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search forms of the bill records and of the delivery board, and the lists they open. */
@RunWith(RobolectricTestRunner.class)
public class SalesSearchTest {

    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
    }

    /**
     * Launches the form for one goType plus one string extra that selects the fragment or part
     * type. It then waits until the search button can be found, because the fields only exist once
     * the fragment's view has been inflated.
     */
    private static ShowFragmentActivity form(int goType, String extra, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFragmentActivity.class);
        intent.putExtra("goType", goType);
        intent.putExtra(extra, value);
        ShowFragmentActivity form = AppTestSupport.launch(intent);
        waitFor(() -> form.findViewById(R.id.cqd_parts_query_btn_search) != null);
        return form;
    }

    @Test
    public void billSearchByNumberListsTheAuditedBill() throws Exception {
        // The number field takes only part of the bill number: "0001" lists the bill ending in
        // 0001, and the last assertion checks that the bill ending in 0002 is not listed.
        ShowFragmentActivity form = form(6, "showFrag", "SaleBillFragment");
        ((EditText) form.findViewById(R.id.search_order_edit_code)).setText("0001");
        form.findViewById(R.id.cqd_parts_query_btn_search).performClick();
        Intent found = next(form);
        assertEquals(ShowTabActivity.class.getName(), found.getComponent().getClassName());
        ShowTabActivity list = AppTestSupport.launch(found);
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("XS-202405100001"));
        assertFalse(texts(root).contains("XS-202405120002"));
    }

    @Test
    public void boardSearchBySaleNumberFindsTheBillAtAnyTime() throws Exception {
        ShowFragmentActivity form = form(13, "partType", "1");
        ((EditText) form.findViewById(R.id.search_sale_edit_bill_sale_code)).setText("XS-202405120002");
        form.findViewById(R.id.cqd_parts_query_btn_search).performClick();
        Intent found = next(form);
        // The board intent carries its tab index in the extra spelled intSelete, and a sale-number
        // search must open tab 10.
        assertEquals(10, found.getIntExtra("intSelete", 0));
        ShowTabActivity board = AppTestSupport.launch(found);
        View root = board.getWindow().getDecorView();
        // The layout runs inside every poll, because the board's rows only become child views
        // after the tree has been measured and laid out, and they arrive after the server reply.
        waitFor(() -> {
            SalesTestSupport.layout(root);
            return texts(root).toString().contains("XS-202405120002");
        });
        assertTrue(!texts(root).toString().contains("XS-202405100001"));
    }

    @Test
    public void clearingTheUrgentBoardSearchStillSearchesUrgentBills() throws Exception {
        ShowFragmentActivity form = form(13, "partType", "0");
        // Remove clears the form, yet the search intent must still carry the fixed title and an
        // IsUrgents of "1" in its SearchSaleBean. The part type from the launch extra therefore
        // outlives the cleared fields.
        AppTestSupport.tap(form.findViewById(R.id.cqd_parts_query_btn_remove));
        AppTestSupport.tap(form.findViewById(R.id.cqd_parts_query_btn_search));
        Intent found = next(form);
        assertEquals("急件单查询", found.getStringExtra("topTitle"));
        assertEquals("1", ((SearchSaleBean) found.getSerializableExtra("saleBean")).getIsUrgents());
    }
}
