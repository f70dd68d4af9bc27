/*
 * Exercises the shared-parts search (MyPartListActivity) and its price requests, signed in as the
 * asker. search opens the list for a part code and an in-stock flag, then waits until rows have
 * loaded and no dialog is left. A price request is made from a row's button and from the part's
 * detail screen, each confirmed by a dialog. The request is then checked from the receiving
 * supplier's side through the REST helpers. A third test clears the user's ERP id to reach the
 * bind prompt.
 */
package com.garmevik.inquiry;

import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.SUPPLIER;
import static com.garmevik.inquiry.InquiryTestSupport.SUPPLIER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.clickText;
import static com.garmevik.inquiry.InquiryTestSupport.content;
import static com.garmevik.inquiry.InquiryTestSupport.row;
import static com.garmevik.inquiry.InquiryTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.CQDValue;
import com.garmevik.activity.my.MyPartInfoActivity;
import com.garmevik.activity.my.MyPartListActivity;
import com.garmevik.activity.reglog.BindCQDCodeActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Searching the parts other stores share and asking them for a price. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    private final Screens screens = new Screens();

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void partsOfOtherStoresAreFoundAndAskedForAPrice() throws Exception {
        AppTestSupport.loginAs(ASKER, ASKER_PWD);
        MyPartListActivity parts = search("04465", false);
        RecyclerView list = parts.findViewById(R.id.my_part_recycler);
        // The header counts 2 parts for code 04465 without the stock filter; the next test gets 1
        // with the filter on.
        assertEquals("共有2条数据", ((TextView) parts.findViewById(R.id.my_part_text)).getText().toString());
        String first = texts(row(list, 0)).toString();
        assertTrue(first, first.contains("城东汽配经营部"));
        // The price label is matched with the full-width spaces the row shows.
        assertTrue(first.contains("单　　价:  320.00"));
        assertFalse(texts(list).toString().contains("示例汽配商行"));

        tap(row(list, 0).findViewById(R.id.item_my_part_btn));
        // dialogTexts gives an empty list while no dialog is open, so this condition can be polled
        // before the confirmation appears.
        waitFor(() -> dialogTexts().contains("共发送1次"));

        row(list, 1).performClick();
        MyPartInfoActivity info = screens.launch(InquiryTestSupport.nextScreen(parts));
        assertTrue(texts(content(info)).toString().contains("顺达汽车配件公司"));
        // The dialog showing now is kept so that the wait below can tell the new confirmation from
        // the one left by the first request, which has the same text.
        Dialog asked = InquiryTestSupport.shownDialog();
        tap(info.findViewById(R.id.my_part_init_btn_price));
        waitFor(() -> InquiryTestSupport.shownDialog() != asked && dialogTexts().contains("共发送1次"));

        // the store of the first part now has a second unread voucher, for that part
        AppTestSupport.loginAs(SUPPLIER, SUPPLIER_PWD);
        // After signing in as the supplier, this fetches the supplier's received vouchers,
        // filtered to those not yet read.
        JSONArray unread = JSON.parseObject(InquiryVoucherTest.rest("GetReceiveInquiryVoucherLsit", "isRead", false))
                .getJSONArray("Items");
        assertEquals(2, unread.size());
        // The first voucher's code is used to fetch its detail list, which must name the part that
        // was asked about.
        String code = unread.getJSONObject(0).getString("InquiryVoucherCode");
        assertTrue(InquiryTestSupport.rest(CQDValue.HTTP_SERVICE_NEW + "api/InquiryVoucher/GetInquiryVoucherDetailLsit/"
                + code, new JSONObject()).contains("前刹车片"));
    }

    @Test
    public void inStockOnlyLeavesOutPartsWithoutStock() throws Exception {
        AppTestSupport.loginAs(ASKER, ASKER_PWD);
        MyPartListActivity parts = search("04465", true);
        assertEquals("共有1条数据", ((TextView) parts.findViewById(R.id.my_part_text)).getText().toString());
    }

    @Test
    public void anAccountWithoutErpIsAskedToBindFirst() throws Exception {
        AppTestSupport.loginAs(ASKER, ASKER_PWD);
        MyPartListActivity parts = search("90915", false);
        // an account registered in the app alone has no ERP user id
        MySelfInfo.getInstance().setMyId("");
        tap(row(parts.findViewById(R.id.my_part_recycler), 0).findViewById(R.id.item_my_part_btn));
        View dialog = InquiryTestSupport.shownDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("您当前未绑定ERP,是否绑定？"));
        clickText(dialog, "确定");
        // Confirming starts the bind screen for a result, and the test checks both the target
        // class and request code 100.
        ShadowActivity.IntentForResult bind = shadowOf(parts).getNextStartedActivityForResult();
        assertEquals(BindCQDCodeActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(100, bind.requestCode);
    }

    MyPartListActivity search(String code, boolean inStockOnly) throws Exception {
        // text1 carries the part code and isCheck the in-stock-only flag.
        MyPartListActivity parts = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyPartListActivity.class)
                .putExtra("text1", code).putExtra("isCheck", inStockOnly));
        RecyclerView list = parts.findViewById(R.id.my_part_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // scrolled to the end of the list: the next page is asked for until none comes
        row(list, 0);
        // Returns only once no dialog is showing, so later dialog checks start from none.
        waitFor(() -> InquiryTestSupport.shownDialog() == null);
        return parts;
    }

    static List<String> dialogTexts() {
        Dialog d = InquiryTestSupport.shownDialog();
        // Handles the no-dialog case, so it can be called inside wait conditions before any dialog
        // exists.
        return d == null ? java.util.Collections.emptyList() : texts(d.getWindow().getDecorView());
    }
}
