/*
 * Drives the recharge screens against the test server started before each test, signing in as one
 * of two accounts whose balances the tests rely on: ¥ 150.0 for the admin account and ¥ 0.1 for
 * the staff account. Each test logs in, opens RechargeActivity through an ActivityController when
 * it must pause and resume the same screen, or through launch otherwise, and waits on the
 * server-filled texts and lists with the shared PartSteps helpers. Taps that leave the screen,
 * into the records or the free-credit screen, are followed with next.
 */
package com.garmevik.part;

import static com.garmevik.AppTestSupport.launch;
import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.AppTestSupport.tap;
import static com.garmevik.part.PartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.part.GivePriceActivity;
import com.garmevik.activity.part.RechargeActivity;
import com.garmevik.activity.part.RechargeRecordActivity;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Balance, recharge by WeChat Pay (which cannot pay here), recharge records and the free credit. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    @Test
    public void rechargeHandsTheOrderToWeChatAndTheBalanceStaysUnpaid() throws Exception {
        AppTestSupport.loginAs("13800000001", "Admin123");
        // Built through a controller rather than launch, so the test can later pause and resume
        // this same activity instance.
        org.robolectric.android.controller.ActivityController<RechargeActivity> screen =
                org.robolectric.Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity recharge = screen.get();
        // Waits for at least six package rows; the first four must read 10元, 30元, 50元 and 100元 in
        // that order.
        RecyclerView packages = rows(recharge.getWindow().getDecorView(), R.id.recharge_recycler, 6);
        assertTrue(shown(packages).startsWith("10元|30元|50元|100元"));
        // Position 2 is the third row, the 50元 package given the order checked above.
        tapRow(packages, 2);
        tap(recharge.findViewById(R.id.recharge_btn_recharge));
        waitFor(() -> recharge.progressDialog == null || !recharge.progressDialog.isShowing());
        // No toast appeared, so the order step showed no error message, although the payment
        // itself cannot finish here.
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        // back from WeChat: the screen asks for the balance again
        screen.pause().resume();
        // The balance is still ¥ 150.0, the admin account's starting value, so the 50元 package was
        // not credited.
        waitFor(() -> text(recharge, R.id.recharge_text_right).equals("¥ 150.0"));

        tap(recharge.findViewById(R.id.recharge_btn_record));
        RechargeRecordActivity records = next(recharge, RechargeRecordActivity.class);
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.recharge_record_recycler, 3);
        // Counts occurrences of 余额充值: with limit -1 the split keeps trailing empty pieces, so
        // three occurrences give four pieces and 4 − 1 = 3, the same three records the sorting
        // test finds.
        assertEquals(3, shown(list).split("余额充值", -1).length - 1);
    }

    @Test
    public void aWrongDiscountCodeIsRefused() throws Exception {
        RechargeActivity recharge = rechargeAs("13800000001", "Admin123");
        rows(recharge.getWindow().getDecorView(), R.id.recharge_recycler, 6);
        ((CheckBox) recharge.findViewById(R.id.recharge_check)).setChecked(true);
        tap(recharge.findViewById(R.id.recharge_btn_recharge));
        assertEquals("请输入车企典客户经理优惠码", waitToast());
        ((EditText) recharge.findViewById(R.id.recharge_edit)).setText("KJ0000");
        tap(recharge.findViewById(R.id.recharge_btn_recharge));
        // Waits on the toast text rather than calling waitToast, because the earlier toast stays
        // the latest until the server's answer replaces it.
        waitFor(() -> "优惠码无效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rechargeRecordsAreSortedByValueEitherWay() throws Exception {
        RechargeActivity recharge = rechargeAs("13800000001", "Admin123");
        tap(recharge.findViewById(R.id.recharge_btn_record));
        RechargeRecordActivity records = next(recharge, RechargeRecordActivity.class);
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.recharge_record_recycler, 3);
        // By default the larger value comes first (50元 before 30元); the message argument prints
        // the whole list when the order differs.
        assertTrue(shown(list), shown(list).startsWith("余额充值 50元|2026-11-20 11:03:27|50|余额充值 30元"));
        // Tapping the price header reverses the order, so the 10元 record moves to the top.
        tap(records.findViewById(R.id.recharge_record_price));
        waitFor(() -> shown(list).startsWith("余额充值 10元"));
    }

    @Test
    public void aFreeCreditCodeIsRefusedAndNothingIsCredited() throws Exception {
        RechargeActivity recharge = rechargeAs("13800000002", "Staff123");
        // The staff account holds ¥ 0.1, and the free-credit button is shown for it.
        waitFor(() -> text(recharge, R.id.recharge_text_right).equals("¥ 0.1"));
        View give = recharge.findViewById(R.id.recharge_btn_give);
        assertEquals(View.VISIBLE, give.getVisibility());
        tap(give);
        GivePriceActivity credit = next(recharge, GivePriceActivity.class);
        ((EditText) credit.findViewById(R.id.give_price_edit)).setText("TY100-0000");
        tap(credit.findViewById(R.id.give_price_btn));
        assertEquals("充值码无效", waitToast());
        // The credit screen stays open after the refused code.
        assertFalse(credit.isFinishing());
        // the balance asked again: nothing credited, the free credit still on offer
        RechargeActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        waitFor(() -> text(again, R.id.recharge_text_right).equals("¥ 0.1"));
        assertEquals("¥ 0.0", text(again, R.id.recharge_text_left));
        assertEquals(View.VISIBLE, again.findViewById(R.id.recharge_btn_give).getVisibility());
    }

    @Test
    public void freeCreditIsNotOfferedTwice() throws Exception {
        RechargeActivity recharge = rechargeAs("13800000001", "Admin123");
        waitFor(() -> text(recharge, R.id.recharge_text_right).equals("¥ 150.0"));
        // The admin account gets no free-credit button (GONE), unlike the staff account.
        assertEquals(View.GONE, recharge.findViewById(R.id.recharge_btn_give).getVisibility());
    }

    /**
     * Logs in and opens the recharge screen directly, without passing through the main screen.
     */
    private static RechargeActivity rechargeAs(String mobile, String password) throws Exception {
        AppTestSupport.loginAs(mobile, password);
        return launch(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
    }
}
