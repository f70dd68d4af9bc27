/*
 * Drives the waybill screen, ShippingInformationActivity, both from a picking order and on its
 * own. The main test goes from the order detail through a title-bar tap to the waybill screen,
 * fills in the company dialog, the number and a gallery result, and saves. It then checks the
 * stored record with a direct server query and hands the waybill screen's result back so the
 * detail screen reloads. The second test only checks that a stored waybill pre-fills the form.
 */
package com.garmevik.sales;

import static com.garmevik.AppTestSupport.loginAs;
import static com.garmevik.AppTestSupport.texts;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.sales.SalesTestSupport.erp;
import static com.garmevik.sales.SalesTestSupport.next;
import static com.garmevik.sales.SalesTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.order.OrderDetaActivity;
import com.garmevik.activity.order.ShippingInformationActivity;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A bill's waybill, opened from its picking order: logistics company, number, photo, shipped or not. */
@RunWith(RobolectricTestRunner.class)
public class ShippingInformationTest {
    /**
     * The bill the first test gives a waybill; both screens are keyed by it through the Codes
     * extra.
     */
    private static final String BILL = "XS-202405120002";

    @Before
    public void serverUp() throws Exception {
        AppTestSupport.serverUp();
        loginAs("13800000001", "Admin123");
    }

    @Test
    public void waybillWithPhotoIsSavedAndTheBillShowsShipped() throws Exception {
        // the picking order, opened as the delivery board's row opens it; its title bar's right side opens the waybill
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), OrderDetaActivity.class);
        detailIntent.putExtra("Codes", BILL);
        OrderDetaActivity detail = AppTestSupport.launch(detailIntent);
        // Waiting for the status text ensures the order has loaded before its title bar is tapped.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("未发货"));
        // The right-hand title text is looked up inside the order's own top layout, so the tap
        // reaches that screen's title bar.
        AppTestSupport.tap(detail.findViewById(R.id.order_date_toplayout).findViewById(com.telbefen.R.id.t_top_right_text));
        Intent intent = next(detail);
        assertEquals(ShippingInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BILL, intent.getStringExtra("Codes"));
        ShippingInformationActivity ship = AppTestSupport.launch(intent);

        tap(ship, R.id.shipping_information_logistics_company);
        Dialog companies = ShadowDialog.getLatestDialog();
        ListView list = companies.findViewById(R.id.dialog_customer_listview);
        // the store's six logistics companies, enabled or not
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        SalesTestSupport.tapRow(list, 1);
        // Tapping row 1 writes that company's text into the screen; the saved record is later
        // checked for the company's logistics name.
        assertTrue(texts(ship.getWindow().getDecorView()).contains("物流园2号"));
        ((EditText) ship.findViewById(R.id.shipping_information_logistics_edit_codes)).setText("DB20240001");

        tap(ship, R.id.shipping_information_logistics_text_img);
        Intent gallery = next(ship);
        File photo = File.createTempFile("waybill", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9, 9, (byte) 0xFF, (byte) 0xD9});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The gallery answers with a list of file paths under SELECTED_PHOTOS. A small .jpg
        // written to a temp file is enough, and the saved JpgUrl is later checked to end in .jpg.
        shadowOf(ship).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));

        AppTestSupport.tap(ship.findViewById(R.id.shipping_information_top_layout).findViewById(com.telbefen.R.id.t_top_right_text));
        // The save ends with the screen finishing, a toast and result code 200; the finish is
        // polled for, and the toast and result code are asserted afterwards.
        waitFor(ship::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(ship).getResultCode());

        // Reads the waybill straight from the server by the bill's code, so the assertions check
        // what was stored, including IsSend of 1, rather than what the screen shows.
        JSONObject waybill = erp("{\"Code\":70083,\"Codes\":\"" + BILL + "\"}");
        assertEquals("德邦物流", waybill.getString("LogisticsName"));
        assertEquals("DB20240001", waybill.getString("LogisNo"));
        assertEquals(1, waybill.getIntValue("IsSend"));
        assertTrue(waybill.getString("JpgUrl").endsWith(".jpg"));
        assertEquals("李调度", waybill.getString("Contractor"));

        // back on the order, the 200 result reloads it
        SalesTestSupport.returnResult(detail, intent, ship);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("已发货"));
        // and its footer shows the waybill
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("物流单号：DB20240001"));
    }

    @Test
    public void theStoredWaybillIsShownForChanging() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShippingInformationActivity.class);
        intent.putExtra("Codes", "XS-202405100001");
        ShippingInformationActivity ship = AppTestSupport.launch(intent);
        EditText number = ship.findViewById(R.id.shipping_information_logistics_edit_codes);
        // Opened directly for a bill that already has a waybill, the screen fills its number field
        // from the server after launch, so the field is polled.
        waitFor(() -> "SF1000000001".equals(number.getText().toString()));
        assertTrue(texts(ship.getWindow().getDecorView()).contains("顺丰物流"));
    }
}
