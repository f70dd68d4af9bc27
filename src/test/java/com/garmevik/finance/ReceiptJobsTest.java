/*
 * Drives the receipt screens end to end in Robolectric: each test logs in through receipts(),
 * opens the receipt list from the workbench's finance grid, and walks on to detail, new-receipt or
 * search screens, reading results from their texts, toasts and the reconciliation screen. On a new
 * receipt the helpers run in a fixed order: establish lets the screen's delayed set-up finish,
 * chooseCounterpart loads that customer's open vouchers, and only then does enterAmount type into
 * the header. Audits are checked twice, once on the screen that made them and once on a screen
 * launched afresh, so the state must come from the server.
 */
package com.garmevik.finance;

import static com.garmevik.finance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.model.EstablishReceiptActivity;
import com.garmevik.activity.model.InputTextActivity;
import com.garmevik.activity.model.ReceiptDetaActivity;
import com.garmevik.activity.model.ReconReceiptActivity;
import com.garmevik.activity.model.ReconciliationActivity;
import com.garmevik.fragment.finance.ReceiptTabFragment;
import com.garmevik.fragment.finance.SettlementFragment;
import com.garmevik.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Receipts, from the workbench's 收款单: list, audit, create (with the amount spread over the
 * open sales) and search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class ReceiptJobsTest {

    /**
     * Runs before every test; the tests depend on it restoring the data, since one test audits
     * SK-0002 and several others expect it still unaudited.
     */
    @Before
    public void serverUp() {
        AppTestSupport.serverUp();
    }

    /**
     * Logs in as the admin, clicks the 收款单 entry in the finance grid and waits for the SK-0002
     * row, so callers see a loaded list rather than an empty one.
     */
    static ReconReceiptActivity receipts() throws Exception {
        MainActivity main = workbench("13800000001", "Admin123");
        ReconReceiptActivity list = open(main, main.findViewById(R.id.function_finance_recycle), "收款单");
        waitForText(list, "SK-0002");
        return list;
    }

    /** The new-receipt screen once its delayed set-up (preset customer, buttons) has run. */
    static <T extends Activity> T establish(Activity from) throws Exception {
        // The new-receipt screen is launched from the intent the host started last, so the caller
        // must have tapped its button first.
        T est = next(from);
        // Moving the main looper's clock on 1.6 s runs messages posted with a delay up to that;
        // idle() alone runs only what is already due, leaving the preset customer and buttons
        // unset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return est;
    }

    /**
     * The customer list in the dialog fills asynchronously, so the name is waited for before it is
     * clicked; the dialog is taken as the latest one shown.
     */
    static void chooseCounterpart(Activity est, String name) {
        tap(est.findViewById(R.id.head_establish_text_customer));
        View dialog = dialog().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> shows(dialog, name));
        click(dialog, name);
    }

    /** Types amount into the amount screen opened from the header and hands its result back. */
    static void enterAmount(Activity est, int field, String amount) throws Exception {
        // Tapping the header starts the amount screen for a result; the recorded intent carries
        // the request code, so the same intent is later handed to receiveResult to route the
        // reply.
        tap(est.findViewById(field));
        ShadowActivity.IntentForResult forResult = shadowOf(est).getNextStartedActivityForResult();
        InputTextActivity input = AppTestSupport.launch(forResult.intent);
        ((EditText) input.findViewById(R.id.input_text_bom_edittext)).setText(amount);
        tap(input.findViewById(R.id.input_text_bom_btn_save));
        // The assertion's message is the latest toast, so a refused amount reports its reason
        // instead of a bare failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), input.isFinishing());
        // Delivers the amount screen's result code and intent to the header's onActivityResult;
        // idle() then runs the recalculation it posts.
        shadowOf(est).receiveResult(forResult.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnauditedReceiptIsAuditedAndBookedOnItsSale() throws Exception {
        // The list opens with one receipt in each tab: SK-0002 unaudited for 1000 and one already
        // audited.
        ReconReceiptActivity list = receipts();
        waitForText(list, "未审核(1)");
        assertShows(root(list), "已审核(1)");
        View unaudited = fragment(list, ReceiptTabFragment.class, 0).getView();
        assertShows(unaudited, "往来单位：顺风汽车服务中心");
        assertShows(unaudited, "本次结款：1000.00");
        click(unaudited, "单据编号：SK-0002");
        ReceiptDetaActivity deta = next(list);
        waitForText(deta, "单据编号： SK-0002");
        // The receipt's detail lists the sale it settles, XS-20240004.
        assertShows(root(deta), "单据编号：XS-20240004");
        tap(deta.findViewById(R.id.receipt_deta_bom_audit));
        waitForToast("审核成功");
        // After the audit the bottom bar with the audit and edit buttons is hidden.
        assertEquals(View.GONE, deta.findViewById(R.id.receipt_deta_bom_lin).getVisibility());

        // A copy of the detail's intent launches a fresh screen, which must also hide the bar, so
        // the audited state comes from the server and not from the first screen's view.
        ReceiptDetaActivity again = AppTestSupport.launch(new Intent(deta.getIntent()));
        waitForText(again, "SK-0002");
        assertEquals(View.GONE, again.findViewById(R.id.receipt_deta_bom_lin).getVisibility());
        ReconciliationActivity recon = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ReconciliationActivity.class));
        View settlements = fragment(recon, SettlementFragment.class, 0).getView();
        AppTestSupport.waitFor(() -> shows(settlements, "顺风汽车服务中心"));
        // The customer's sales were open for 2300 in all, so receiving 1000 leaves 2300 − 1000 =
        // 1300.
        assertShows(settlements, "应收余额：1300.00");
    }

    @Test
    public void aNewReceiptTakesPartOfTheOpenSalesAndIsAudited() throws Exception {
        ReconReceiptActivity list = receipts();
        // The title bar's right-hand text starts the new-receipt screen.
        tap(list.findViewById(com.telbefen.R.id.t_top_right_text));
        EstablishReceiptActivity est = establish(list);
        chooseCounterpart(est, "宏达汽修厂");
        waitForText(est, "XS-20240001");
        // the open amount comes with its own reply (70113), apart from the vouchers (70099)
        AppTestSupport.waitFor(() -> "1610.00".equals(text(est, R.id.head_establish_text_unpaid_amount)));
        assertEquals("1610.00", text(est, R.id.head_establish_text_input_amount));
        // The open return XT-20240001 is listed with the sales; XS-20240003 is absent because it
        // is already settled.
        assertShows(root(est), "XT-20240001");
        assertFalse(shows(root(est), "XS-20240003"));

        enterAmount(est, R.id.head_establish_text_input_amount, "1000");
        assertEquals("1000.00", text(est, R.id.head_establish_text_input_amount));
        enterAmount(est, R.id.head_establish_text_input_discount, "20");
        // The actual amount is the amount less the discount: 1000 − 20 = 980.
        assertEquals("980.00", text(est, R.id.head_establish_text_actual_price));
        tap(est.findViewById(R.id.establish_buy_btn_save_audit));
        waitForToast("审核成功");
        ReceiptDetaActivity deta = next(est);
        waitForText(deta, "本次金额： 1000.00");
        assertShows(root(deta), "实收金额： 980.00");
        assertShows(root(deta), "单据编号：XS-20240001");
        assertEquals(View.GONE, deta.findViewById(R.id.receipt_deta_bom_lin).getVisibility());

        ReconciliationActivity recon = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ReconciliationActivity.class));
        View settlements = fragment(recon, SettlementFragment.class, 0).getView();
        AppTestSupport.waitFor(() -> shows(settlements, "宏达汽修厂"));
        // The balance falls by the receipt's amount, not by the actual amount: 1610 − 1000 = 610.
        assertShows(settlements, "应收余额：610.00");
    }

    @Test
    public void aSecondReceiptOnTheSameSaleCarriesWhatTheFirstSettled() throws Exception {
        // XS-20240001 (1200, first in line) takes each amount: the second receipt's line starts from
        // the 900 the first left open and leaves 700
        String[][] receipts = {{"300", "1610.00", "应收金额：1200.00", "未结金额：900.00"},
                {"200", "1310.00", "应收金额：900.00", "未结金额：700.00"}};
        for (String[] r : receipts) {
            // Clears the toast left by the previous pass, so waitForToast cannot match the first
            // receipt's 审核成功 on the second pass.
            ShadowToast.reset();
            // Each pass logs in and opens the list again, so the second receipt sees the server's
            // state after the first.
            ReconReceiptActivity list = receipts();
            tap(list.findViewById(com.telbefen.R.id.t_top_right_text));
            EstablishReceiptActivity est = establish(list);
            chooseCounterpart(est, "宏达汽修厂");
            waitForText(est, "XS-20240001");
            // The customer's open total falls by each receipt: 1610 − 300 = 1310 before the second
            // one.
            AppTestSupport.waitFor(() -> r[1].equals(text(est, R.id.head_establish_text_unpaid_amount)));
            enterAmount(est, R.id.head_establish_text_input_amount, r[0]);
            tap(est.findViewById(R.id.establish_buy_btn_save_audit));
            waitForToast("审核成功");
            ReceiptDetaActivity deta = next(est);
            // r[0] + ".00" gives the shown form, e.g. "300" becomes "300.00".
            waitForText(deta, "本次金额： " + r[0] + ".00");
            assertShows(root(deta), r[2]);
            assertShows(root(deta), r[3]);
        }
    }

    @Test
    public void aReceiptIsRefusedWithoutAmountOrBeyondWhatIsOpen() throws Exception {
        ReconReceiptActivity list = receipts();
        tap(list.findViewById(com.telbefen.R.id.t_top_right_text));
        EstablishReceiptActivity est = establish(list);
        // With no customer chosen the amount is still 0, and saving is refused with a toast.
        tap(est.findViewById(R.id.establish_buy_btn_save));
        assertEquals("本次金额为0，请重新输入", ShadowToast.getTextOfLatestToast());

        chooseCounterpart(est, "顺风汽车服务中心");
        waitForText(est, "XS-20240004");
        tap(est.findViewById(R.id.head_establish_text_input_amount));
        InputTextActivity input = AppTestSupport.launch(shadowOf(est).getNextStartedActivityForResult().intent);
        // The amount screen shows the customer's open total, so 2500 exceeds it by 200 and is
        // refused.
        assertShows(root(input), "未结金额总计：2300.00");
        ((EditText) input.findViewById(R.id.input_text_bom_edittext)).setText("2500");
        tap(input.findViewById(R.id.input_text_bom_btn_save));
        assertEquals("结算金额不能大于未结金额", ShadowToast.getTextOfLatestToast());
        // A refused amount keeps the amount screen open, and no result goes back to the header.
        assertFalse(input.isFinishing());

        // the whole 2300 is received and audited; the older unaudited SK-0002 then no longer fits
        tap(est.findViewById(R.id.establish_buy_btn_save_audit));
        waitForToast("审核成功");
        ReconReceiptActivity again = receipts();
        click(fragment(again, ReceiptTabFragment.class, 0).getView(), "单据编号：SK-0002");
        ReceiptDetaActivity deta = next(again);
        waitForText(deta, "单据编号： SK-0002");
        tap(deta.findViewById(R.id.receipt_deta_bom_audit));
        // SK-0002's 1000 now exceeds what is open on XS-20240004, so the audit fails with that
        // voucher named and the bottom bar stays visible.
        waitForToast("单据XS-20240004本次金额超过未结金额");
        assertEquals(View.VISIBLE, deta.findViewById(R.id.receipt_deta_bom_lin).getVisibility());
    }

    @Test
    public void aLineAmountEqualToItsUnpaidAmountIsAccepted() throws Exception {
        // The amount screen is launched directly with the extras it reads, skipping the header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputTextActivity.class);
        intent.putExtra("topTitle", "请输入本次金额");
        intent.putExtra("reqCode", 300);
        // 19.9 is not exact as a float, so the check against this limit has to accept a typed
        // "19.90" equal to it.
        intent.putExtra("unpaidAmt", 19.9f);
        InputTextActivity input = AppTestSupport.launch(intent);
        ((EditText) input.findViewById(R.id.input_text_bom_edittext)).setText("19.90");
        tap(input.findViewById(R.id.input_text_bom_btn_save));
        assertTrue(ShadowToast.getTextOfLatestToast(), input.isFinishing());
        // The typed amount comes back as the result intent's resultName extra.
        assertEquals("19.90", shadowOf(input).getResultIntent().getStringExtra("resultName"));
    }

    @Test
    public void editingAnUnauditedReceiptKeepsItsNumber() throws Exception {
        ReconReceiptActivity list = receipts();
        click(fragment(list, ReceiptTabFragment.class, 0).getView(), "单据编号：SK-0002");
        ReceiptDetaActivity deta = next(list);
        waitForText(deta, "单据编号： SK-0002");
        // The detail's edit button opens the new-receipt screen filled from SK-0002.
        tap(deta.findViewById(R.id.receipt_deta_bom_edit));
        EstablishReceiptActivity est = establish(deta);
        waitForText(est, "XS-20240004");
        // the open balance (70113) comes apart from the vouchers and sets the saved amount again
        AppTestSupport.waitFor(() -> !((java.util.List<?>) AppTestSupport.field(est, "arapList")).isEmpty());
        assertEquals("顺风汽车服务中心", text(est, R.id.head_establish_text_customer));
        assertEquals("1000.00", text(est, R.id.head_establish_text_input_amount));
        enterAmount(est, R.id.head_establish_text_input_amount, "1500");
        tap(est.findViewById(R.id.establish_buy_btn_save));
        waitForToast("保存成功");
        ReceiptDetaActivity saved = next(est);
        // Saving an edit starts the detail for the same voucher code, so no new receipt is made.
        assertEquals("SK-0002", saved.getIntent().getStringExtra("strVoucherCode"));
        waitForText(saved, "本次金额： 1500.00");

        ReconReceiptActivity again = receipts();
        waitForText(again, "未审核(1)");
        // The list still has one unaudited receipt, now carrying the edited 1500.
        assertShows(fragment(again, ReceiptTabFragment.class, 0).getView(), "本次结款：1500.00");
    }

    @Test
    public void searchListsTheAuditedReceipts() throws Exception {
        ReconReceiptActivity list = receipts();
        // The title bar's second right-hand image opens the receipt search.
        tap(list.findViewById(com.telbefen.R.id.t_top_right_img2));
        ShowFragmentActivity search = next(list);
        tap(search.findViewById(R.id.search_receipt_type));
        // Chooses 已审核 on the status picker's wheel and confirms it.
        pick(search, "已审核");
        tap(root(search), "搜索");
        ShowTabActivity result = next(search);
        waitForText(result, "SK-0001");
        assertShows(root(result), "审核状态：已审核");
        // SK-0002, still unaudited, must be left out of the results.
        assertFalse(shows(root(result), "SK-0002"));
    }
}
