/*
 * Drives billing that starts from a web shop part. webCartBilling builds the web page's order data
 * from a stock row read off the server, launches the header form with it, and picks the first
 * customer through pickFromDialog. The next-step button leads into the cart, which opens the line
 * editor for a line still at quantity 0; confirming it creates the bill number and holds the
 * stock. The cart lines and the bill number live in the MySelfInfo singleton, so setup empties
 * both before each test.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.stock;
import static com.garmevik.sales.SalesTestSupport.tap;
import static com.garmevik.sales.SalesTestSupport.voucherLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.BillingActivity;
import com.garmevik.activity.PartsNewInfoActivity;
import com.garmevik.activity.SaleBillActivity;
import com.garmevik.bean.backBean.H5PartBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Billing from the web shop's cart (H5): header form, cart, line dialog, save. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        // Emptying the singleton's lines and bill number keeps one test's cart out of the next.
        MySelfInfo.getInstance().getReqList().clear();
        MySelfInfo.getInstance().setStrXSCode("");
        loginAs("13800000001", "Admin123");
    }

    private static void pickFromDialog(int row) {
        // The customer dialog is the latest dialog shown; its list fills from the server, so a row
        // is tapped only once the adapter has items.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_customer_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        SalesTestSupport.tapRow(list, row);
    }

    /** The header form that the web page's order link opens for one part of the store's stock; customer 0 picked. */
    private static BillingActivity webCartBilling(String partId) throws Exception {
        JSONObject h5 = new JSONObject();
        // Type 1 with the stock row as data forms the web order; the JSON round trip turns it into
        // the H5PartBean that the form takes from its extras.
        h5.put("type", 1);
        h5.put("data", stock(partId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class);
        intent.putExtra("h5Bean", JSON.parseObject(h5.toJSONString(), H5PartBean.class));
        intent.putExtra("mIsAdd", 2);
        BillingActivity billing = AppTestSupport.launch(intent);
        tap(billing, R.id.bill_text_customer_name);
        pickFromDialog(0);
        return billing;
    }

    @Test
    public void webCartPartBecomesASavedBill() throws Exception {
        BillingActivity billing = webCartBilling("101");
        assertTrue(texts(billing.getWindow().getDecorView()).contains("恒通汽修厂"));
        tap(billing, R.id.bill_but_next_step);

        PartsNewInfoActivity cart = AppTestSupport.launch(next(billing));
        // The unpaid amount appears once the cart has loaded the web part's line.
        waitFor(() -> texts(cart.getWindow().getDecorView()).toString().contains("未收金额：530.00"));
        // a line still at quantity 0 opens its editor by itself
        Dialog editor = ShadowDialog.getLatestDialog();
        // The editor fills its own fields; waiting until the quantity is filled keeps that fill
        // from replacing the values typed next.
        waitFor(() -> ((EditText) editor.findViewById(R.id.dia_sale_bill_num_edittext)).getText().length() > 0);
        ((EditText) editor.findViewById(R.id.dia_sale_bill_num_edittext)).setText("2");
        ((EditText) editor.findViewById(R.id.dia_sale_bill_unit_price_edittext)).setText("36");
        ((EditText) editor.findViewById(R.id.dia_sale_bill_price_edittext)).setText("36");
        editor.findViewById(R.id.dia_sale_bill_btn_confirm).performClick();
        waitFor(() -> !editor.isShowing());
        // The first confirmed line creates the bill, and its 2 items take row 101's dynamic stock
        // from 48 to 46.
        String code = MySelfInfo.getInstance().getStrXSCode();
        assertTrue(code.startsWith("XS-"));
        assertEquals(46, stock("101").getIntValue("DynamicQty"));

        tap(cart, R.id.cqd_parts_list_text_buy_btn_save);
        // Saving moves on to the bill records, and the server's line holds quantity 2 at sell
        // price 36 under the customer picked in the header.
        assertEquals(SaleBillActivity.class.getName(), next(cart).getComponent().getClassName());
        JSONObject line = voucherLines(code).getJSONObject(0).getJSONObject("DeliveryVoucherDetail");
        assertEquals(2, line.getIntValue("Quantity"));
        assertEquals(36.0, line.getDoubleValue("SellPrice"), 0.001);
        assertEquals("恒通汽修厂", SalesTestSupport.voucher(code).getString("Customer"));
    }

    @Test
    public void customerSearchGoesOnAfterAFailedSearch() throws Exception {
        // Without web data the form opens empty, and the customer field still opens the customer
        // dialog.
        BillingActivity billing = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class));
        tap(billing, R.id.bill_text_customer_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_customer_listview);
        EditText search = dialog.findViewById(R.id.dialog_customer_edittext);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A one-character search goes out while the service is down; waiting for OkGo's running
        // calls to reach 0 makes sure the failed request is over before the service returns.
        AppTestSupport.whileServiceDown(() -> {
            search.setText("恒");
            waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            waitFor(() -> true);
            return null;
        });
        // A later search must still be sent and answered, and it narrows the list to one customer.
        search.setText("恒通");
        waitFor(() -> list.getAdapter().getCount() == 1 && "恒通汽修厂".equals(list.getAdapter().getItem(0)));
    }

    @Test
    public void billingNeedsEveryHeaderField() throws Exception {
        BillingActivity billing = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class));
        // With no customer picked, the next step is refused by a toast asking for a complete form.
        tap(billing, R.id.bill_but_next_step);
        assertEquals("请输入完整", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingAPartWithNoStockSendsThatPart() throws Exception {
        // Row 106 has no stock, yet the cart shows the same unpaid amount as for row 101.
        BillingActivity billing = webCartBilling("106");
        tap(billing, R.id.bill_but_next_step);
        PartsNewInfoActivity cart = AppTestSupport.launch(next(billing));
        waitFor(() -> texts(cart.getWindow().getDecorView()).toString().contains("未收金额：530.00"));
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.dia_sale_bill_num_edittext)).setText("2");
        ((EditText) editor.findViewById(R.id.dia_sale_bill_unit_price_edittext)).setText("300");
        ((EditText) editor.findViewById(R.id.dia_sale_bill_price_edittext)).setText("300");
        // Confirming 2 at 300 sends a line the server refuses; the toast names the part and the
        // editor stays open.
        editor.findViewById(R.id.dia_sale_bill_btn_confirm).performClick();
        // none in stock and none held: the line goes out with 0, which the server refuses
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("前刹车盘"));
        assertTrue(editor.isShowing());
    }
}
