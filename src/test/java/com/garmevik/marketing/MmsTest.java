/*
 * Drives the MMS template screens against a freshly reset server. Each screen is launched from the
 * intent the one before it started, so the taps follow the order of the screens. In the first
 * test, the list loads templates with their review states. A new template is built from a text
 * block and store info, previewed and submitted, and a reloaded list then shows it pending. An
 * approved template is sent to two ticked shops, and the fee and the remaining balance are
 * checked. The second test logs in as an uncertified store, which gets a toast instead of
 * templates and a dialog instead of store info.
 */
package com.garmevik.marketing;

import static com.garmevik.marketing.Screens.listed;
import static com.garmevik.marketing.Screens.row;
import static com.garmevik.marketing.Screens.shown;
import static com.garmevik.marketing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.my.AddMMSActivity;
import com.garmevik.activity.my.MMSListActivity;
import com.garmevik.activity.my.MmsPreviewActivity;
import com.garmevik.activity.my.MyMMSActivity;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MMS templates: made, previewed and sent for the operator's review, and an approved one sent. */
@RunWith(RobolectricTestRunner.class)
public class MmsTest {

    /**
     * Runs before each test because Robolectric keeps static state between tests. freshApp resets
     * the server data and clears the stored token, so every test begins logged out.
     */
    @Before
    public void serverUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void aNewTemplateGoesToReviewAndAnApprovedOneIsSent() throws Exception {
        // Grants location permissions, fixes a GPS location, logs in, then launches the main
        // screen as the admin who owns the seeded templates.
        Screens.openMain("13800000001", "Admin123");
        // The list is launched directly and fetches its templates on its own, so the checks below
        // wait with until rather than reading rows at once.
        MMSListActivity mmsList = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MMSListActivity.class));
        RecyclerView templates = mmsList.findViewById(R.id.mms_list_recycler);
        // Each until check idles the main looper 100 ms, which gives the server reply and the
        // list's layout time to land before rows are read.
        until(() -> listed(templates).contains("刹车片特价"));
        assertTrue(shown(row(templates, "春季保养配件促销")).contains("审核通过"));
        assertTrue(shown(row(templates, "刹车片特价")).contains("审核不通过"));

        mmsList.findViewById(R.id.mms_list_btn).performClick();
        // getNextStartedActivity pops the intent the click queued. Robolectric does not start it,
        // so launch has to build the add screen from it.
        AddMMSActivity add = AppTestSupport.launch(shadowOf(mmsList).getNextStartedActivity());
        add.findViewById(R.id.add_mms_btn_text).performClick();
        ((EditText) Screens.dialog().findViewById(R.id.dialog_input_edit)).setText("五一特惠：刹车片买四送一");
        // Confirming the input dialog with its right button adds the typed text as an item of the
        // template.
        Screens.dialog().findViewById(R.id.dialog_input_right).performClick();
        // click sleeps just over a second first, because the screens ignore a tap that comes
        // within a second of the last one.
        Screens.click(add.findViewById(R.id.add_mms_btn_store_info));
        RecyclerView items = add.findViewById(R.id.add_mms_recycler);
        // Waiting for at least three rows means the store info answer has arrived before the name
        // is set and preview is pressed.
        until(() -> Screens.rows(items).size() >= 3);
        ((EditText) add.findViewById(R.id.add_mms_edit_name)).setText("五一促销");
        Screens.click(add.findViewById(R.id.add_mms_btn_preview));

        MmsPreviewActivity preview = AppTestSupport.launch(shadowOf(add).getNextStartedActivity());
        assertTrue(shown(preview).contains("五一特惠：刹车片买四送一"));
        preview.findViewById(R.id.pre_mms_btn_preview).performClick();
        // The toast is the only sign that the submit went through; the loop waits until the latest
        // toast has exactly this text.
        until(() -> "提交运营商审核".equals(Screens.toast()));

        // A new list instance reloads from the server, which shows the server kept the template in
        // the pending state.
        MMSListActivity reloaded = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MMSListActivity.class));
        RecyclerView again = reloaded.findViewById(R.id.mms_list_recycler);
        until(() -> listed(again).contains("五一促销"));
        assertTrue(shown(row(again, "五一促销")).contains("审核中"));

        // The row button of an approved template opens the same preview screen, this time offering
        // to send instead of submitting.
        row(again, "春季保养配件促销").findViewById(R.id.item_mms_btn).performClick();
        MmsPreviewActivity approved = AppTestSupport.launch(shadowOf(reloaded).getNextStartedActivity());
        until(() -> shown(approved).contains("机油、三滤全场九折"));
        assertTrue(shown(approved).contains("马上群发"));
        approved.findViewById(R.id.pre_mms_btn_preview).performClick();

        // From an approved template the preview button starts the send screen.
        MyMMSActivity send = AppTestSupport.launch(shadowOf(approved).getNextStartedActivity());
        RecyclerView shops = send.findViewById(R.id.my_message_part_recycler);
        until(() -> listed(shops).contains("广州安途专修"));
        row(shops, "广州安途专修").findViewById(R.id.item_auto_im_img_ck).performClick();
        row(shops, "广州车匠快修").findViewById(R.id.item_auto_im_img_ck).performClick();
        send.findViewById(R.id.my_message_btn_right).performClick();
        // The confirm dialog states the count and the estimate: 2 shops selected, 1.0 in total.
        assertTrue(shown(Screens.dialog().getWindow().getDecorView()).contains("已选2项，本次预计1.0元"));
        Screens.tapDialog(R.id.btn_right);
        until(() -> Screens.toast() != null && Screens.toast().startsWith("成功发送"));
        assertEquals("成功发送2条彩信，扣费1.0元", Screens.toast());
        // 149.0 after a 1.0 charge means 150.0 before the send; compared to within 0.001.
        assertEquals(149.0, BulkSmsTest.balance(send), 0.001);
    }

    @Test
    public void anUncertifiedStoreHasNoTemplatesAndNoQrCard() throws Exception {
        // loginAs alone, with no location setup, signs in as the uncertified account.
        AppTestSupport.loginAs("13800000003", "Newbie123");
        MMSListActivity mmsList = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MMSListActivity.class));
        // Any toast ends the wait; the assertion then pins its text.
        until(() -> Screens.toast() != null);
        assertEquals("没有查询到彩信列表，请先创建", Screens.toast());
        mmsList.findViewById(R.id.mms_list_btn).performClick();
        AddMMSActivity add = AppTestSupport.launch(shadowOf(mmsList).getNextStartedActivity());
        add.findViewById(R.id.add_mms_btn_store_info).performClick();
        // dialog() returns null until a dialog is showing, so the check guards for null before
        // reading its texts.
        until(() -> Screens.dialog() != null && shown(Screens.dialog().getWindow().getDecorView()).contains("尚未认证"));
        // With no name typed, preview is refused with a toast instead of opening a screen. click
        // waits out the debounce first.
        Screens.click(add.findViewById(R.id.add_mms_btn_preview));
        assertEquals("请输入模板名称", Screens.toast());
    }
}
